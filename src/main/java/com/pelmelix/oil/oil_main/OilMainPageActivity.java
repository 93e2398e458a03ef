/*
 * Fetches the fuel-card summary with a POST request and, from the card count in the reply, puts
 * either a have-card or a no-card fragment into the page. If the request fails, it shows a no-data
 * view that reloads when tapped. The broadcast receiver registered in onCreate only sets
 * isNeedRefresh, and the reload itself runs in the next onResume. A successful login started from
 * this page also reloads the data. A single lazily created wait dialog is shown before each
 * request and dismissed in both the success and error callbacks.
 */
package com.pelmelix.oil.oil_main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.OilMainInfoDataReq;
import com.pelmelix.oil.oil_data.bean.OilMainInfoDataRsp;
import com.pelmelix.oil.oil_deal_new.Oil_New_Deal_ListActivity;
import com.pelmelix.core.view.NoDataView;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_main_new.OilMainPageHaveCardFragment;
import com.pelmelix.oil.oil_main_new.OilMainPageNoCardFragment;
import com.pelmelix.oil.oil_net.FastJsonRequest;

/**
 * Class discription :加油卡主要信息
 */
public class OilMainPageActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Passed to startActivityForResult in toLoginActivity and checked in onActivityResult; only
     * RESULT_OK with this code reloads the data.
     */
    public static final int FLAG_REQUER_CODE_LOGIN = 1; //登录请求码
    private TextView mRightContent;
    private OilWaitDialog mWaitDialog;
    /**
     * Tag under which each summary request is queued.
     */
    private String volleyTag = "getOiltMainInfo";
    private NoDataView mNoDataView;//加载失败的View

    private static final String TAG_FRAGMENT_HAVE_CARD = "TAG_FRAGMENT_HAVE_CARD";
    private static final String TAG_FRAGMENT_NO_CARD = "TAG_FRAGMENT_NO_CARD";
    private RefreshOilMainBroadCastReceiver receiver = null;
    /**
     * Set by the receiver and cleared in onResume, so several broadcasts while the page is in the
     * background cause a single reload.
     */
    private boolean isNeedRefresh = false;//是否需要刷新数据
    /**
     * Card count from the last response that reported at least one card; a later no-card response
     * leaves it unchanged.
     */
    private int finshCardNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_mainpage);
        initTitle();
        initView();
        getOilMainData();
        // The receiver is registered after the first request is queued, so only broadcasts sent
        // after onCreate set the refresh flag.
        registerRefreshBroadcastReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // The flag is cleared before the request starts, so a broadcast that arrives while the
            // request runs schedules another reload.
            isNeedRefresh = false;
            getOilMainData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isNeedRefresh = false;
        // The null check covers the case where the activity is destroyed before
        // registerRefreshBroadcastReceiver ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * @description 初始化title
     * @params
     * @return
     */
    private void initTitle() {
        TextView mLeftBack = (TextView) findViewById(R.id.leftContent);
        TextView mTitle = (TextView) findViewById(R.id.middleContent);
        mRightContent = (TextView) findViewById(R.id.rightContent);
        mTitle.setText("车旺加油卡");
        mRightContent.setText("交易记录");
        mRightContent.setVisibility(View.VISIBLE);
        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);
        mRightContent.setOnClickListener(this);
    }

    /**
     * @description 初始化布局
     * @params
     * @return
     */
    private void initView() {
        mNoDataView = (NoDataView) findViewById(R.id.mainPageNoDataView);
    }


    /**
     * @description 注册刷新数据的广播
     * @params
     * @return
     */
    private void registerRefreshBroadcastReceiver() {
        receiver = new RefreshOilMainBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // These three actions match the ones onReceive tests; any other action would be filtered
        // out before onReceive.
        intentFilter.addAction("oil_charge_refresh_action");
        intentFilter.addAction("oil_card_apply_success");
        intentFilter.addAction("com.sinoivo.login.success");
        registerReceiver(receiver, intentFilter);
    }


    class RefreshOilMainBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e(TAG, "接收到的广播为 -- " + action);
            // The first two actions are compared ignoring case, the login action exactly; the
            // receiver does no UI work and leaves the reload to onResume.
            if (!TextUtils.isEmpty(action) && (action.equalsIgnoreCase("oil_charge_refresh_action") || action.equalsIgnoreCase("oil_card_apply_success") || action.equals("com.sinoivo.login.success"))) {
                isNeedRefresh = true;

            }

        }
    }

    /**
     * @description 点击事件
     * @params v
     * @return
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftContent) {
            finish();
        } else if (v.getId() == R.id.rightContent) {
            // Trade records need a login; otherwise the login screen opens, and a successful
            // result reloads this page through onActivityResult.
            if (DataManager.getInstance().isLogin()) {
                startActivity(new Intent(OilMainPageActivity.this, Oil_New_Deal_ListActivity.class));
            } else {
                toLoginActivity();
            }
        } else if (v.getId() == R.id.no_data_tips_layout) {
            // A click with this id reloads only while the no-data view is visible;
            // setGetInfoErrorView(true) attaches this activity as its listener.
            if (mNoDataView.getVisibility() == View.VISIBLE) {
                getOilMainData();
            }
        }
    }

    /**
     * @description 返回到登陆
     * @params requestCode, resultCode, data
     * @return
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLAG_REQUER_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            getOilMainData();
        }
    }

    /**
     * @description 跳转到登录
     * @params
     * @return
     */
    private void toLoginActivity() {
        Intent intent = new Intent(OilMainPageActivity.this, LoginActivity.class);
        startActivityForResult(intent, FLAG_REQUER_CODE_LOGIN);
    }

    /**
     * @description 是否有加油卡
     * @params response
     * @return 有加油卡返回true
     */
    private boolean isHaveCard(OilMainInfoDataRsp response) {
        boolean haveCard = false;
        try {
            // An exception while reading the count leaves the result false, so the no-card
            // fragment is shown; a count of 0 or less also gives false.
            if (response.getCardCount() > 0) {
                haveCard = true;
            }
        } catch (Exception e) {

        }
        return haveCard;
    }

    /**
     * Adds either the have-card or the no-card fragment into R.id.layout_count, chosen by card
     * count, with the whole response in "data". Each call replaces any fragment already in the
     * container.
     */
    private void showFragment(OilMainInfoDataRsp response) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", response);
        if (isHaveCard(response)) {//有加油卡
            // For example, a count of 3 is stored here and boxed as an Integer under
            // "finshCardNum", alongside the full response under "data".
            finshCardNum = response.getCardCount();
            bundle.putSerializable("finshCardNum", finshCardNum);
            OilMainPageHaveCardFragment mOilMainPageHaveCardFragment = new OilMainPageHaveCardFragment();
            mOilMainPageHaveCardFragment.setArguments(bundle);
            ft.replace(R.id.layout_count, mOilMainPageHaveCardFragment, TAG_FRAGMENT_HAVE_CARD);
        } else {//没有加油卡
            OilMainPageNoCardFragment mOilMainPageNoCardFragment = new OilMainPageNoCardFragment();
            mOilMainPageNoCardFragment.setArguments(bundle);
            ft.replace(R.id.layout_count, mOilMainPageNoCardFragment, TAG_FRAGMENT_NO_CARD);
        }
        // The network callback can arrive after onSaveInstanceState, where a plain commit would
        // throw; no commit is made at all while finishing.
        if (!isFinishing()) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * @description 得到主要信息
     * @params
     * @return
     */
    private void getOilMainData() {
        // The dialog is shown before the request is built, and each of the two callbacks dismisses
        // it first.
        showDialog();
        OilMainInfoDataReq req = new OilMainInfoDataReq();
        String url = ProtocolDef.getOilAbsoluteUri();
        // POSTs to the oil base URI with the operation code string and OilMainInfoDataRsp as the
        // target class, so the reply arrives parsed.
        FastJsonRequest<OilMainInfoDataRsp> mainPageRequest = new FastJsonRequest<OilMainInfoDataRsp>(Request.Method.POST, url, req, "Y300001", OilMainInfoDataRsp.class, new Response.Listener<OilMainInfoDataRsp>() {
            @Override
            public void onResponse(OilMainInfoDataRsp response) {
                dismissDialog();
                // A null parsed reply counts as a failure: it shows the retry view and the generic
                // network toast, and no fragment is shown.
                if (response != null) {
                    setGetInfoErrorView(false);
                    showFragment(response);
                } else {
                    setGetInfoErrorView(true);
                    // 数据异常、Toast信息提示用户
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception_tips), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                // 错误码E0000002时不做提示
                if (error.getMessage() == null || !error.getMessage().equalsIgnoreCase("E0000002")) {
                    String message = VolleyNetErrorHelper.getMessage(error, OilMainPageActivity.this);
                    Log.e(TAG, "错误的message---" + message);
                    setGetInfoErrorView(true);
                    // If the helper returns an empty message, the generic network text is used
                    // instead.
                    if (StringUtil.isEmpty(message)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception_tips), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, volleyTag, null, true);
    }

    /**
     * True shows the retry view and makes this activity its click listener; false hides it, which
     * each successful reply does before showing a fragment.
     */
    private void setGetInfoErrorView(boolean flag) {
        if (flag) {
            mNoDataView.setVisibility(View.VISIBLE);
            mNoDataView.setOnClickListener(this);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    /**
     * @description 开始dialog
     * @params
     * @return
     */
    private void showDialog() {
        // The dialog is built once and reused for later requests; it is cancelable, so it can be
        // dismissed before the reply arrives.
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    /**
     * @description 结束dialog
     * @params
     * @return
     */
    private void dismissDialog() {
        // Dismissal is skipped while the activity is finishing.
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }
}
