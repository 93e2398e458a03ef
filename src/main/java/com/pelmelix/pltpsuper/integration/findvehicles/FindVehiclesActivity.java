/*
 * Hosts two switchable vehicle-search fragments, platform and team, in one container, and records
 * the one showing in mPreviousFragmentTag. Tab clicks restyle both buttons and call
 * addFragmentByTag, which adds a fragment the first time its tag is used and afterwards only hides
 * and shows existing ones. The team tab and the call record button depend on DataManager's login
 * state. A successful login result or an "action_login" broadcast reveals the call record button.
 * The current tag is saved across recreation, and activity results not handled here are passed to
 * the fragment under that tag.
 */
package com.pelmelix.pltpsuper.integration.findvehicles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.pltpsuper.integration.R;

/**
 * 找车
 */
public class FindVehiclesActivity extends BaseFragmentActivity {

    private final static String TAG = FindVehiclesActivity.class.getSimpleName();

    /** 平台找车 */
    private final static String TAG_FRAGMENT_PLATFORM = "vehile_platform";

    /** 车队找车 */
    private final static String TAG_FRAGMENT_TEAM = "vehile_team";

    /** 保存前一个fragment的tag所用的key */
    private final static String KEY_PREVIOUS_FRAGMENT_TAG = "previous_fragment_tag";

    /** 返回按钮 */
    private TextView mBackBtn;

    /** 平台找车标签 */
    private Button mVehiclePlatformBtn;

    /** 车队找车标签 */
    private Button mVehicleTeambtn;

    /** 通话记录功能按钮 */
    private Button mCallRecordBtn;

    /** 前一个fragment的tag */
    private String mPreviousFragmentTag;

    /** 处理登录状态的广播 */
    private LoginStatusReceiver mLoginStatusReceiver;

    /**
     * Registers for the "action_login" broadcast, keeping the receiver in a field so onDestroy can
     * unregister the same instance.
     */
    private void registerLoginStatusReceiver() {
        mLoginStatusReceiver = new LoginStatusReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("action_login");
        this.registerReceiver(mLoginStatusReceiver, mFilter);
    }

    /**
     * Guarded because the field is only set once registerLoginStatusReceiver has run.
     */
    private void unregisterLoginStatusReceiver() {
        if (mLoginStatusReceiver != null) {
            this.unregisterReceiver(mLoginStatusReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PltpLogs.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_vehicles_layout);
        initViews();
        initListeners();
        // Must follow initListeners, because setupListeners attaches the listener fields that
        // initListeners creates; called earlier, it would attach null listeners.
        setupListeners();
        registerLoginStatusReceiver();
        if (savedInstanceState != null) {
            // The tag is restored before the click below so that addFragmentByTag takes its
            // hide/show path for fragments the FragmentManager has already restored, instead of
            // adding new ones into the container.
            mPreviousFragmentTag = savedInstanceState.getString(KEY_PREVIOUS_FRAGMENT_TAG);
        }
        // The activity always opens on the platform tab. With a restored team tag, the click hides
        // the team fragment, shows the platform one and sets the tag to platform, so the call in
        // onResume changes nothing.
        mVehiclePlatformBtn.performClick();
    }
    private void initViews() {
        mBackBtn = (TextView) findViewById(R.id.leftContent);
        mVehiclePlatformBtn = (Button) findViewById(R.id.vehicle_park);
        mVehicleTeambtn = (Button) findViewById(R.id.my_vehicle_team);
        mCallRecordBtn = (Button) findViewById(R.id.call_record_btn);
        mCallRecordBtn.setVisibility(View.VISIBLE);
        // The visibility set just above is immediately overridden here, so the login state decides
        // the button's starting visibility.
        initCallRecordButton();
    }
    private void initCallRecordButton() {
        boolean isLogin = DataManager.getInstance().isLogin();
        if (!isLogin) {
            mCallRecordBtn.setVisibility(View.GONE);
        } else {
            mCallRecordBtn.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener mOnBackBtnClickListener;
    private View.OnClickListener mVehiclePlatformBtnClickListner;
    private View.OnClickListener mVehicleTeamBtnClickListner;
    private View.OnClickListener mCallRecordBtnClickListener;
    private void initListeners() {
        mOnBackBtnClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                FindVehiclesActivity.this.onBackPressed();
            }
        };

        mVehiclePlatformBtnClickListner = new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The solid drawable with color_ff9000 text marks the selected tab, and the
                // stroke-only drawable with color_ffffff text marks the other one; the team
                // listener applies the reverse.
                mVehiclePlatformBtn.setBackgroundResource(R.drawable.btn_rectangle_white_stroke_solid);
                mVehiclePlatformBtn.setTextColor(FindVehiclesActivity.this.getResources()
                    .getColor(R.color.color_ff9000));
                mVehicleTeambtn.setBackgroundResource(R.drawable.btn_rectangle_white_stroke);
                mVehicleTeambtn.setTextColor(FindVehiclesActivity.this.getResources()
                    .getColor(R.color.color_ffffff));
                addFragmentByTag(TAG_FRAGMENT_PLATFORM);
            }
        };

        mVehicleTeamBtnClickListner = new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only a logged-in user can switch to the team tab. Otherwise the tab styling and
                // the shown fragment stay as they are and a login prompt appears.
                boolean isLogin = DataManager.getInstance().isLogin();
                if (isLogin) {
                    mVehiclePlatformBtn.setBackgroundResource(R.drawable.btn_rectangle_white_stroke);
                    mVehiclePlatformBtn.setTextColor(FindVehiclesActivity.this.getResources()
                        .getColor(R.color.color_ffffff));
                    mVehicleTeambtn.setBackgroundResource(R.drawable.btn_rectangle_white_stroke_solid);
                    mVehicleTeambtn.setTextColor(FindVehiclesActivity.this.getResources()
                        .getColor(R.color.color_ff9000));
                    addFragmentByTag(TAG_FRAGMENT_TEAM);
                } else {
                    showTipLoginDialog();
                }
            }
        };

        mCallRecordBtnClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                startCallRecordHistoryActivity();
            }
        };
    }

    /**
     * 提示登录对话框
     */
    private void showTipLoginDialog() {
        String content = getResources().getString(R.string.str_login_dialog_content);
        String cancel = getResources().getString(R.string.str_login_dialog_cancel);
        String confirm = getResources().getString(R.string.str_login_dialog_confirm);
        // The empty initViewData leaves the dialog's views as showPromptAlertDialog sets them;
        // execute starts the login screen.
        ShowAlertDialog.showPromptAlertDialog(this, content, cancel, confirm, null, new CallInterface() {
            @Override public void initViewData(TextView titleTv, TextView contentTv, View callBtn, View enterBtn,
                ImageView closeImageView) {

            }

            @Override public void execute() {
                startLoginActivity();
            }
        });
    }

    private void startLoginActivity() {
        // Request code 2 is the code onActivityResult matches in order to switch to the team tab
        // after a successful login.
        loginIntentForResult(2);
    }

    private void startCallRecordHistoryActivity() {
        Intent intent = new Intent();
        intent.setClass(this, CallRecordActivity.class);
        startActivity(intent);
    }

    private void setupListeners() {
        mBackBtn.setOnClickListener(mOnBackBtnClickListener);

        mVehiclePlatformBtn.setOnClickListener(mVehiclePlatformBtnClickListner);

        mVehicleTeambtn.setOnClickListener(mVehicleTeamBtnClickListner);

        mCallRecordBtn.setOnClickListener(mCallRecordBtnClickListener);
    }

    /**
     * With no current tag, the fragment is added directly. With the same tag as the current one,
     * no transaction is made. Otherwise the current fragment is hidden and the target is shown, or
     * added if the FragmentManager has nothing under its tag. For example, platform then team then
     * platform adds platform, hides it and adds team, then hides team and shows the existing
     * platform fragment.
     */
    private void addFragmentByTag(String curFragmentTag) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (TextUtils.isEmpty(mPreviousFragmentTag)) {
            ft.add(R.id.found_vehicle_container, getFragmentByTag(curFragmentTag), curFragmentTag);
            // commitAllowingStateLoss lets the switch go through even after the state has been
            // saved, accepting that the change may be lost on recreation.
            ft.commitAllowingStateLoss();
        } else if (!curFragmentTag.equals(mPreviousFragmentTag)) {
            ft.hide(fm.findFragmentByTag(mPreviousFragmentTag));

            Fragment fragment = fm.findFragmentByTag(curFragmentTag);
            if (fragment == null) {
                ft.add(R.id.found_vehicle_container, getFragmentByTag(curFragmentTag), curFragmentTag);
            } else {
                ft.show(fragment);
            }

            ft.commitAllowingStateLoss();
        }
        // Assigned even when nothing changed, so the field always names the tag last requested,
        // which onActivityResult and onSaveInstanceState rely on.
        mPreviousFragmentTag = curFragmentTag;
    }

    /**
     * Each call creates a new fragment instance; a tag other than the two constants yields null.
     */
    private Fragment getFragmentByTag(String tag) {
        Fragment fragment = null;

        if (tag.equals(TAG_FRAGMENT_PLATFORM)) {
            fragment = FindPlatformVehiclesFragment.newInstance();
        } else if (tag.equals(TAG_FRAGMENT_TEAM)) {
            fragment = FindTeamVehiclesFragment.newInstance();
        }

        return fragment;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PltpLogs.d(TAG, "onActivityResult(), requestCode = " + requestCode + ", resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored entirely, including the ones that would
        // otherwise be forwarded.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                visibleCallRecordBtn();
                // performClick reruns the team listener, which checks the login state again before
                // switching tabs.
                mVehicleTeambtn.performClick();
            } else if (requestCode == 25) {
                visibleCallRecordBtn();
            } else {
                // Any other code goes to the fragment registered under the current tag; if no such
                // fragment exists, nothing happens.
                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(mPreviousFragmentTag);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private void visibleCallRecordBtn() {
        // This method only ever shows the button; hiding happens only in initCallRecordButton
        // during onCreate.
        if (mCallRecordBtn.getVisibility() != View.VISIBLE) {
            mCallRecordBtn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Registered in onCreate and unregistered in onDestroy, so it also receives the broadcast
     * while the activity is paused or stopped.
     */
    private class LoginStatusReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_login".equals(action)) {
                visibleCallRecordBtn();
            }
        }
    }

    @Override protected void onResume() {
        PltpLogs.d(TAG, "onResume()");
        super.onResume();

        // Reapplies the current tag. Because onCreate's click has already set it, this normally
        // leaves the shown fragment unchanged.
        addFragmentByTag(mPreviousFragmentTag);
    }

    @Override protected void onPause() {
        PltpLogs.d(TAG, "onPause()");
        super.onPause();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can read it back before the first tab click.
        outState.putString(KEY_PREVIOUS_FRAGMENT_TAG, mPreviousFragmentTag);
    }

    @Override protected void onDestroy() {
        PltpLogs.d(TAG, "onDestroy()");
        super.onDestroy();
        unregisterLoginStatusReceiver();
    }
}
