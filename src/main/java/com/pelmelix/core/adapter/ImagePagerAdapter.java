/*
 * Feeds a ViewPager one ImageFragment per image URL, built on demand for the requested position.
 */
package com.pelmelix.core.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelmelix.core.fragment.ImageFragment;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> mPhotosUrl;

    /**
     * Leaves the URL list null, so getCount and getItem need the other constructor.
     */
    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ImagePagerAdapter(FragmentManager fm, List<String> photoUrl) {
        super(fm);
        mPhotosUrl = photoUrl;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(mPhotosUrl.get(position));
    }

    @Override
    public int getCount() {
        return mPhotosUrl.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A failed restore is caught and dropped rather than propagated.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
        }
    }
}
