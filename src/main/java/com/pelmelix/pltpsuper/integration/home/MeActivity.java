/*
 * Hosts a MeFragment placed in the layout_count container of the layout_me view.
 */
package com.pelmelix.pltpsuper.integration.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.pltpsuper.integration.R;

public class MeActivity extends BaseFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_me);
        // A MeFragment is added only on first creation; a recreated activity keeps its restored
        // one.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        MeFragment mMeFragment = new MeFragment();
        transaction.add(R.id.layout_count,mMeFragment);
        transaction.show(mMeFragment);
        // Unlike commit, this does not throw if the activity's state has already been saved.
        transaction.commitAllowingStateLoss();
    }
}
