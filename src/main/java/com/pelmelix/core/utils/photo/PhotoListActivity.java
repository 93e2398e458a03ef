package com.pelmelix.core.utils.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;

/**
 * 图片列表页：extra IMAGE_DATA 图片列表、TITLE 标题、ISEDIT 是否可编辑、PIC_MAX 最多张数。
 * 可编辑时可删除图片、在末尾格子添加图片，点“完成”以 RESULT_OK 返回 IMAGE_DATA；点图片全屏浏览
 */
public class PhotoListActivity extends BaseFragmentActivity {

    public static final String KEY_IMAGE_DATA = "IMAGE_DATA";

    private static final int REQUEST_SELECT_PHOTO = 1;

    private ArrayList<String> mImages;
    private boolean mIsEdit;
    private int mPicMax;
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolist_layout);
        Intent intent = getIntent();
        mImages = intent.getStringArrayListExtra(KEY_IMAGE_DATA);
        if (mImages == null) {
            mImages = new ArrayList<String>();
        }
        mIsEdit = intent.getBooleanExtra("ISEDIT", false);
        mPicMax = intent.getIntExtra("PIC_MAX", 0);

        ((TextView) findViewById(R.id.middleContent)).setText(intent.getStringExtra("TITLE"));
        TextView left = (TextView) findViewById(R.id.leftContent);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView right = (TextView) findViewById(R.id.rightContent);
        if (mIsEdit) {
            right.setVisibility(View.VISIBLE);
            right.setText("完成");
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putStringArrayListExtra(KEY_IMAGE_DATA, mImages);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        } else {
            right.setVisibility(View.GONE);
        }

        GridView gridView = (GridView) findViewById(R.id.listview_photolist);
        mAdapter = new PhotoAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == mImages.size()) {
                    startActivityForResult(new Intent(PhotoListActivity.this, PhotoSelectActivity.class), REQUEST_SELECT_PHOTO);
                } else {
                    ArrayList<String> urls = new ArrayList<String>();
                    for (String path : mImages) {
                        urls.add(UriUtil.getUriPath(path));
                    }
                    Intent pager = new Intent(PhotoListActivity.this, ImagePagerActivity.class);
                    pager.putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
                    pager.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, position);
                    startActivity(pager);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(PhotoSelectActivity.KEY_IMAGE_PATH);
            if (path != null && path.length() > 0) {
                mImages.add(path);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mIsEdit && mImages.size() < mPicMax ? mImages.size() + 1 : mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return position < mImages.size() ? mImages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoListActivity.this).inflate(R.layout.listitem_photolist, parent, false);
            }
            ImageView photo = (ImageView) convertView.findViewById(R.id.imageview_photo);
            View remove = convertView.findViewById(R.id.imageview_remove_pic);
            if (position == mImages.size()) {
                ImageLoader.getInstance().cancelDisplayTask(photo);
                photo.setImageResource(R.drawable.add_bg);
                remove.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(UriUtil.getUriPath(mImages.get(position)), photo);
                remove.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImages.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }
}
