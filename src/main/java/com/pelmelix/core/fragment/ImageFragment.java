package com.pelmelix.core.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelmelix.pltpsuper.core.R;

/**
 * 图片浏览页中的一张图片，加载时显示进度
 */
public class ImageFragment extends Fragment {

    private static final String ARG_URL = "url";

    public static ImageFragment newInstance(String imageUrl) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_detail, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view_photo);
        final View progress = view.findViewById(R.id.progressbar_loading);
        ImageLoader.getInstance().displayImage(getArguments().getString(ARG_URL), imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                progress.setVisibility(View.GONE);
            }
        });
        return view;
    }
}
