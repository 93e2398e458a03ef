package com.pelmelix.pltpsuper.integration.findvehicles.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 车辆照片网格：每项按地址加载一张照片
 */
public class VehiclePhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mPhotoUrls;

    public VehiclePhotoAdapter(Context context, List<String> photoUrls) {
        this.mContext = context;
        this.mPhotoUrls = photoUrls;
    }

    @Override
    public int getCount() {
        return mPhotoUrls != null ? mPhotoUrls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mPhotoUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        ImageLoader.getInstance().displayImage((String) getItem(position), imageView);
        return imageView;
    }
}
