/*
 * Shows the new-user coupon popup with detail text taken from the launching intent. The share
 * button posts a share built from the BannerInfo passed in, chosen according to the app variant.
 * Tapping the background closes the popup with RESULT_OK. Tapping the image opens the coupon list
 * and leaves the popup in place.
 */
package com.pelmelix.oil.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.model.user.response.BannerInfo;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.oil.R;

/**
 * 新人注册优惠券弹出窗口
 *
 */
public class NewCouponWindowActivity extends BaseFragmentActivity implements View.OnClickListener{

    public static final String NEW_COUPON_DATA = "new_coupon_data";
    public static final String NEW_COUPON_TITLE = "new_coupon_title";
    public static final String NEW_COUPON_DETAIL = "new_coupon_detail";
    public static final String NEW_COUPON_SHARE_ID = "new_coupon_share_id";

    private TextView tv_newcoupon_title;
    private TextView tv_newcoupon_detail;
    private BannerInfo shareData;

    private String detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_coupon_window_activity);

        // initView must run before initIntent, because initIntent writes the detail text into
        // tv_newcoupon_detail.
        initView();
        initListener();
        initIntent();
    }

    private void initIntent(){
        // toShare reads every share field from shareData, so callers must pass a BannerInfo under
        // NEW_COUPON_DATA.
        shareData = (BannerInfo) getIntent().getSerializableExtra(NEW_COUPON_DATA);
        detail =getIntent().getStringExtra(NEW_COUPON_DETAIL);
        tv_newcoupon_detail.setText(detail);
    }

    private void  initView(){
        tv_newcoupon_title= (TextView) findViewById(R.id.tv_newcoupon_title);
        tv_newcoupon_detail= (TextView) findViewById(R.id.tv_newcoupon_detail);
    }

    private void initListener(){
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.layout_bg).setOnClickListener(this);
        findViewById(R.id.iv_newcoupon_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share){
            toShare();
        }else if (v.getId() == R.id.layout_bg){
            setResult(RESULT_OK);
            finish();
        }else if(v.getId() == R.id.iv_newcoupon_bg){
            // No amount extra is sent, so CouponListActivity opens in browse mode and queries
            // status "3" rather than acting as a picker.
            startActivity(new Intent(this,CouponListActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
    }

    private void toShare() {
        // The value defaults to 0. A variant of "full" also gives 0, "driver" gives 1, and an
        // empty or unknown variant keeps 0.
        int package_share=0;
        String appVersion = Utils.getAppVersion(this);
        if (!StringUtil.isEmpty(appVersion)) {
            if ("full".equals(appVersion)) {
                package_share = 0;
            } else if ("driver".equals(appVersion)) {
                package_share = 1;
            }
        }

        // The message fills the oil_coupon_share_message resource with the title and the short
        // URL. The title, description, image, full URL and short URL then go to postShare in that
        // order, with null as the last argument.
        String msgContent = getResources().getString(R.string.oil_coupon_share_message, shareData.getShareTitleWx(), shareData.getShortShareUrl());
        postShare(package_share,shareData.getShareTitleWx(), shareData.getShareDescWx(),msgContent,
                    shareData.getShareImgWx(),shareData.getShareUrl(),shareData.getShortShareUrl(),null);

    }

}
