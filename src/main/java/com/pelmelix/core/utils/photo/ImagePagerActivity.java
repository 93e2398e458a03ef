package com.pelmelix.core.utils.photo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pelmelix.core.adapter.ImagePagerAdapter;
import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;

/**
 * 全屏左右翻看图片，extra "image_urls" 为图片地址列表，"image_index" 为先显示的一张，底部显示“当前/总数”
 */
public class ImagePagerActivity extends FragmentActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private TextView mIndicator;
    private int mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photodetail);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        mCount = urls.size();

        ViewPager pager = (ViewPager) findViewById(R.id.pager_photo);
        mIndicator = (TextView) findViewById(R.id.textview_indicator);
        pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        pager.setCurrentItem(index);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        mIndicator.setText((position + 1) + "/" + mCount);
    }
}
