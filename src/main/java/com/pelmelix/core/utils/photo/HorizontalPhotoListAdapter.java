package com.pelmelix.core.utils.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.pltpsuper.core.R;

import java.util.List;

/**
 * 横向图片列表：列表为空时显示一个“添加图片”格子，否则逐张显示图片（本地路径或网络地址）
 */
public class HorizontalPhotoListAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;

    public HorizontalPhotoListAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void updaedataChange(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.isEmpty() ? 1 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.isEmpty() ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_horizontal_photolist, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview_photo);
        if (mList.isEmpty()) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(R.drawable.add_bg);
        } else {
            ImageLoader.getInstance().displayImage(UriUtil.getUriPath(mList.get(position)), imageView);
        }
        return convertView;
    }
}
