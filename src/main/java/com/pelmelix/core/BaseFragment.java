package com.pelmelix.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.toast.OnScreenHint;
import com.pelmelix.core.view.NetStateAlert;

/**
 * Base for the app's fragments: the shared managers, the loading alert, toasts and screen
 * helpers, as BaseFragmentActivity gives the activities.
 */
public class BaseFragment extends Fragment {

    protected String TAG = "";

    protected Context mContext;

    protected DataManager mDataManager;

    protected PLTPConfig pltpConfig;

    protected SharedPreferences sharedPreferences;

    protected NetStateAlert waitDialog;

    protected OnScreenHint mRotateToast;

    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .considerExifParams(true)
            .build();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getName();
        mDataManager = DataManager.getInstance();
        pltpConfig = PLTPConfig.getInstance();
        sharedPreferences = mDataManager.getCommonSharedPreference();
        waitDialog = new NetStateAlert(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    public void showNetStateAlert() {
        Activity activity = getActivity();
        if (waitDialog != null && activity != null && !activity.isFinishing()) {
            waitDialog.show();
        }
    }

    public void hiddenNetStateAlert() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    protected void showToast(String msg) {
        Activity activity = getActivity();
        if (activity != null && !StringUtil.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToastCen(Context context, String message) {
        if (message != null) {
            if (mRotateToast == null) {
                mRotateToast = OnScreenHint.makeText(context, message);
            } else {
                mRotateToast.setText(message);
            }
            mRotateToast.showToast();
        }
    }

    protected void loginIntentForResult(int requestCode) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, requestCode);
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }
}
