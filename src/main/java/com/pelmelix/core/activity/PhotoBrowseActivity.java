/*
 * Shows a swipeable gallery of photo URLs passed in the launching intent, starting at a given
 * index. onCreate reads and checks the extras and builds an ImagePagerAdapter over the URL list.
 * It then creates and attaches a page listener that records the selected index in mCurPosition.
 * The lifecycle overrides only log before calling super.
 */
package com.pelmelix.core.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.pelmelix.core.adapter.ImagePagerAdapter;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.view.EViewPager;
import com.pelmelix.pltpsuper.core.R;

import java.util.List;

public class PhotoBrowseActivity extends FragmentActivity {
    public static final String KEY_PHOTOS_URL = "photos_url";
    public static final String KEY_DISPLAYING_PHOTO_POSITION = "photo_position";
    private EViewPager mPhotosBrowseViewPager;
    private ImagePagerAdapter mImagePagerAdapter;
    private List<String> mPhotosUrl;
    private int mDisplayingPhotoPosition;
    private static final String TAG = PhotoBrowseActivity.class.getSimpleName();
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mCurPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_photos);
        initArguments();
        initViews();
        initListeners();
        setupListeners();
    }

    /**
     * When extras exist, both must be valid: a non-empty URL list and a position in [0, size). For
     * example, three URLs accept 0 to 2, and a missing position reads as -1 and throws. Without
     * extras nothing is checked and mPhotosUrl stays null.
     */
    private void initArguments() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mPhotosUrl = bundle.getStringArrayList(KEY_PHOTOS_URL);
            mDisplayingPhotoPosition = bundle.getInt(KEY_DISPLAYING_PHOTO_POSITION, -1);
            if (mPhotosUrl == null || mPhotosUrl.size() <= 0) {
                throw new IllegalArgumentException("Photos' url conn't be null.");
            }
            if (mDisplayingPhotoPosition < 0 || mDisplayingPhotoPosition >= mPhotosUrl.size()) {
                throw new IllegalArgumentException(
                        "Photo's position conn't be less than zero or more than urls's number.");
            }
            PltpLogs.d(TAG, "mDisplayingPhotoPosition = " + mDisplayingPhotoPosition);
            PltpLogs.d(TAG, "mPhotosUrl = " + mPhotosUrl);
        }
    }

    private void initViews() {
        mPhotosBrowseViewPager = (EViewPager) findViewById(R.id.photos_browse_view_pager);
        mImagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mPhotosUrl);
        mPhotosBrowseViewPager.setAdapter(mImagePagerAdapter);
        // mCurPosition starts at the checked index; from then on, the page listener updates it on
        // each page change.
        mPhotosBrowseViewPager.setCurrentItem(mDisplayingPhotoPosition);
        mCurPosition = mDisplayingPhotoPosition;
    }

    /**
     * Must run before setupListeners, which attaches this field; in the other order a null
     * listener would be attached.
     */
    private void initListeners() {
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                PltpLogs.d(TAG, "arg0 = " + arg0);
                mCurPosition = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
    }

    private void setupListeners() {
        mPhotosBrowseViewPager.setOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    protected void onResume() {
        PltpLogs.d(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        PltpLogs.d(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        PltpLogs.d(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        PltpLogs.d(TAG, "onDestroy()");
        super.onDestroy();
    }

}
