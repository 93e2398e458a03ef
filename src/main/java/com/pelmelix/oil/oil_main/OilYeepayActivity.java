/*
 * Opens a payment page in a web view: on create it picks one of two request builders, depending on
 * whether a "YeepayParameter" extra is present. It posts the built request to the pay endpoint
 * through the application's request queue and loads the URL the response returns. A wait dialog is
 * shown while the request runs and is dismissed in both the success and error listeners. After the
 * page loads, the web view client checks each navigation: a success address opens the deal-follow
 * screen, sends a refresh broadcast and finishes with RESULT_OK, and a failure address shows a
 * toast and finishes.
 */
package com.pelmelix.oil.oil_main;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_data.pay.req.GetAccountRechargeUrlReq;
import com.pelmelix.oil.oil_data.pay.req.GetCardRechargeUrlReq;
import com.pelmelix.oil.oil_data.pay.rsp.GetRechargeUrlRsp;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.core.view.ProgressWebView;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

/**
 * 易宝支付
 */
public class OilYeepayActivity extends SubPageActivity {
    private ProgressWebView webview;
    private String url;
    /**
     * Filled from the INTENT_KEY_TITLE extra; onCreate replaces a null or empty value with the
     * default heading before building the layout.
     */
    private String title;
    public static final String INTENT_KEY_URL = "url";
    public static final String INTENT_KEY_TITLE = "title";
    /**
     * Holds the last response handed to processGetDeductMoneyUrlResponse, kept even when its URL
     * is null.
     */
    GetRechargeUrlRsp getDeductMoneyUrlRsp;
    //加载框
    private OilWaitDialog mWaitDialog;
    /**
     * Request for the card path built by getQueryChargeUrlObject; the account path uses
     * mAccountRechargeUrlRequest below.
     */
    private FastJsonRequest<GetRechargeUrlRsp> mRechargeUrlRequest;
    private FastJsonRequest<GetRechargeUrlRsp> mAccountRechargeUrlRequest;

    /**
     * Written by whichever request builder runs, by parsing the amount string it sends; e.g. an
     * amount of "50.5" gives 50.5, and an empty amount gives 0.
     */
    double chargeAmount = 0.0D;


    public static final String INTENT_KEY_CHARGE_AMOUNT = "charge_amount";

    /**
     * 显示对话框
     */
    private void showDialog() {
        // The dialog is created once and reused by later calls; it is cancelable, so the user can
        // close it before the response arrives.
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        // Showing only when it is not already visible keeps repeated calls from stacking shows on
        // the same dialog.
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }

    }

    /**
     * 取消对话框
     */
    private void dismissDialog() {
        // Does nothing when the dialog was never created or the activity is finishing.
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent data must be read before setContentLayout, because the title passed as the page
        // heading comes from it.
        super.onCreate(savedInstanceState);
        initInetenData();
        if (StringUtil.isEmpty(title)) {
            title = "一键支付";
        }
        setContentLayout(R.layout.oil_activity_webview, title, null);

        webview = (ProgressWebView) findViewById(R.id.webview);
        // JavaScript and zoom settings are applied here, before any URL is loaded, so the payment
        // page gets them from its first load.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);
        executeChargeRequest();
    }

    private void executeChargeRequest() {
        // The presence of this extra alone picks the request; getQueryChargeUrlObject reads the
        // same extra again to fill its fields.
        YeepayParameter yeepayParameter = (YeepayParameter) getIntent().getSerializableExtra("YeepayParameter");
        if (yeepayParameter != null) {
            executeQueryChargeUrlRequest();
        } else {
            executeAccountChargeUrlRequest();
        }
    }

    /**
     * 处理充值地址请求
     *
     * @param getDeductMoneyUrlRsp 充值地址请求
     */
    private void processGetDeductMoneyUrlResponse(GetRechargeUrlRsp getDeductMoneyUrlRsp) {
        // When the URL is non-null, the page is loaded and OilWebViewClient is installed to catch
        // the success and failure addresses; otherwise a busy toast is shown and the page stays
        // blank.
        this.getDeductMoneyUrlRsp = getDeductMoneyUrlRsp;
        String url = getDeductMoneyUrlRsp.getUrl();
        if (url != null) {
            webview.loadUrl(url);
            webview.setWebViewClient(new OilWebViewClient());
        } else {
            Toast.makeText(OilYeepayActivity.this, "系统繁忙，请稍候再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both branches fill the same fields with the same fixed values. They differ only in the
     * amount: it comes from the "GetAccountRechargeUrlReq" extra when that extra is present and
     * its amount is non-empty, and is "0" otherwise. The token and user ids come from the login
     * response, the account number from the application's user account, and the work order number
     * from the device id plus the current date.
     */
    private GetAccountRechargeUrlReq getAccountChargeUrlObject() {
        GetAccountRechargeUrlReq getDeductUrlReq = new GetAccountRechargeUrlReq();
        GetAccountRechargeUrlReq reqObj = (GetAccountRechargeUrlReq) getIntent().getSerializableExtra("GetAccountRechargeUrlReq");
        // When no device id is stored, a fresh random UUID is used, so each call then produces a
        // different prefix.
        String deviceNo = OilBaseApplication.getInstance().sharedPrefs.getString("AppConst.DEVICE_ID", UUID.randomUUID().toString());
        Date date = new Date();
        // Joins the device id with Date.toString(); e.g. device id "d1" gives "d1" followed by the
        // current date text.
        String no = deviceNo + date.toString();
        if (reqObj != null) {
            getDeductUrlReq.setTokenId(DataManager.getInstance().getmLoginBeanRsp().getTokenId());
            getDeductUrlReq.setUserId(DataManager.getInstance().getmLoginBeanRsp().getUaaId());
            getDeductUrlReq.setAccountNo(OilBaseApplication.getInstance().getUserAccount().getAccountNo());
            if(!StringUtil.isEmpty(reqObj.getAmount())) {
                getDeductUrlReq.setAmount(reqObj.getAmount());
                // The amount string is parsed as a double; a non-numeric value throws
                // NumberFormatException here.
                chargeAmount = Double.parseDouble(reqObj.getAmount());
            }else{
                getDeductUrlReq.setAmount("0");
                chargeAmount = 0D;
            }
            getDeductUrlReq.setClentType("MOBILE");
            getDeductUrlReq.setPayChannel("FASTPAY");
            getDeductUrlReq.setRemarks("帐户充值");
            getDeductUrlReq.setProductCatalog("2");
            getDeductUrlReq.setProductName("帐户充值");
            String ip = getIP();
            getDeductUrlReq.setUserIp(ip);
            getDeductUrlReq.setIdentityType("2");
            getDeductUrlReq.setIdentityId(DataManager.getInstance().getmLoginBeanRsp().getUaaId());
            getDeductUrlReq.setWorkOrderNo(no);
            getDeductUrlReq.setFcallbackUrl("android");
        } else{
            getDeductUrlReq.setTokenId(DataManager.getInstance().getmLoginBeanRsp().getTokenId());
            getDeductUrlReq.setUserId(DataManager.getInstance().getmLoginBeanRsp().getUaaId());
            getDeductUrlReq.setAccountNo(OilBaseApplication.getInstance().getUserAccount().getAccountNo());
            getDeductUrlReq.setAmount("0");
            chargeAmount = 0D;
            getDeductUrlReq.setClentType("MOBILE");
            getDeductUrlReq.setPayChannel("FASTPAY");
            getDeductUrlReq.setRemarks("帐户充值");
            getDeductUrlReq.setProductCatalog("2");
            getDeductUrlReq.setProductName("帐户充值");
            String ip = getIP();
            getDeductUrlReq.setUserIp(ip);
            getDeductUrlReq.setIdentityType("2");
            getDeductUrlReq.setIdentityId(DataManager.getInstance().getmLoginBeanRsp().getUaaId());
            getDeductUrlReq.setWorkOrderNo(no);
            getDeductUrlReq.setFcallbackUrl("android");
        }
        return getDeductUrlReq;
    }

    /**
     * 查询支付的URL
     */
    private GetCardRechargeUrlReq getQueryChargeUrlObject() {
        // With the "YeepayParameter" extra, each optional field falls back to a default when
        // empty: order number to the generated number, remark and product name to "油卡充值", amount
        // to "0", catalog to "1" and identity type to "2". Without the extra, fixed values are
        // used, including amount "100", and chargeAmount is left as it was.
        GetCardRechargeUrlReq getDeductUrlReq = new GetCardRechargeUrlReq();

        //设备号
        String deviceNo = OilBaseApplication.getInstance().sharedPrefs.getString("AppConst.DEVICE_ID", UUID.randomUUID().toString());
        Date date = new Date();
        String no = deviceNo + date.toString();
        YeepayParameter yeepayParameter = (YeepayParameter) getIntent().getSerializableExtra("YeepayParameter");
        if (yeepayParameter != null) {
            getDeductUrlReq.setAccountNo(OilBaseApplication.getInstance().getUserAccount().getAccountNo());
            // An empty merchant order number is replaced by the device-id-plus-date string built
            // above.
            if (StringUtil.isEmpty(yeepayParameter.getMerchantOrderNo())) {
                getDeductUrlReq.setMerchantOrderNo(no);
            } else {
                getDeductUrlReq.setMerchantOrderNo(yeepayParameter.getMerchantOrderNo());
            }
            if (StringUtil.isEmpty(yeepayParameter.getMerchantOrderRemark())) {
                getDeductUrlReq.setMerchantOrderRemark("油卡充值");
            } else {
                getDeductUrlReq.setMerchantOrderRemark(yeepayParameter.getMerchantOrderRemark());
            }
            if (StringUtil.isEmpty(yeepayParameter.getMerchantOrderAmount())) {
                getDeductUrlReq.setMerchantOrderAmount("0");
                chargeAmount = 0D;
            } else {
                getDeductUrlReq.setMerchantOrderAmount(yeepayParameter.getMerchantOrderAmount());
                // The parsed value mirrors the amount sent, so chargeAmount matches the request; a
                // non-numeric string throws NumberFormatException.
                chargeAmount = Double.parseDouble(yeepayParameter.getMerchantOrderAmount());
            }
            getDeductUrlReq.setCallbackURL("http://callbackurl.com");
            getDeductUrlReq.setFcallbackURL("http://callbackurl.com");
            getDeductUrlReq.setUserId(OilBaseApplication.getInstance().getUserAccount().getOwnerUserId());
            if (StringUtil.isEmpty(yeepayParameter.getProductCatalog())) {
                getDeductUrlReq.setProductCatalog("1");
            } else {
                getDeductUrlReq.setProductCatalog(yeepayParameter.getProductCatalog());
            }
            if (StringUtil.isEmpty(yeepayParameter.getProductName())) {
                getDeductUrlReq.setProductName("油卡充值");
            } else {
                getDeductUrlReq.setProductName(yeepayParameter.getProductName());
            }
            if (StringUtil.isEmpty(yeepayParameter.getIdentityType())) {
                getDeductUrlReq.setIdentityType("2");
            } else {
                getDeductUrlReq.setIdentityType(yeepayParameter.getIdentityType());
            }
            getDeductUrlReq.setIdentityId(OilBaseApplication.getInstance().getUserAccount().getOwnerUserId());
            getDeductUrlReq.setClentType("2");
            getDeductUrlReq.setClentId(OilBaseApplication.getInstance().getUserAccount().getOwnerUserId());
            getDeductUrlReq.setUserUa("商品显示图片");
            getDeductUrlReq.setUserLoginName(DataManager.getInstance().getmLoginBeanRsp().getLoginName());
            String ip = getIP();
            getDeductUrlReq.setUserIP(ip);
        } else {
            getDeductUrlReq.setAccountNo(OilBaseApplication.getInstance().getUserAccount().getAccountNo());
            getDeductUrlReq.setMerchantOrderNo(no);
            getDeductUrlReq.setMerchantOrderRemark("油卡充值");
            getDeductUrlReq.setMerchantOrderAmount("100");
            getDeductUrlReq.setCallbackURL("http://callbackurl.com");
            getDeductUrlReq.setFcallbackURL("http://callbackurl.com");
            getDeductUrlReq.setUserId(OilBaseApplication.getInstance().getUserAccount().getOwnerUserId());
            getDeductUrlReq.setProductCatalog("1");
            getDeductUrlReq.setProductName("油卡充值");
            getDeductUrlReq.setIdentityType("2");
            getDeductUrlReq.setIdentityId(OilBaseApplication.getInstance().getUserAccount().getOwnerUserId());
            getDeductUrlReq.setClentType("2");
            getDeductUrlReq.setClentId(OilBaseApplication.getInstance().getUserAccount().getOwnerUserId());
            getDeductUrlReq.setUserUa("商品显示图片");
            getDeductUrlReq.setUserLoginName(DataManager.getInstance().getmLoginBeanRsp().getLoginName());
            String ip = getIP();
            getDeductUrlReq.setUserIP(ip);
        }
        return getDeductUrlReq;
    }

    /**
     * Reads the wifi connection's integer address and formats it with intToIp; only when that
     * string is empty does it fall back to scanning network interfaces.
     */
    private String getIP() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            //检查Wifi状态
            wifiManager.setWifiEnabled(true);
            //如果wifi没打开，先打开wifi，必须获取一次ip，无论是否连接wifi
        }

        WifiInfo wifiinfo = wifiManager.getConnectionInfo();

        // WifiInfo gives the IPv4 address as an int with the first octet in the lowest byte, which
        // is the order intToIp expects.
        int i = wifiinfo.getIpAddress();//获取ip

        String ip = intToIp(i);
        if (StringUtil.isEmpty(ip)) {
            ip = getLocalIpAddress();
        }

        return ip;
    }

    /**
     * Returns the host address of the first non-loopback address found, in the order the
     * interfaces and addresses are enumerated; this can be an IPv6 address. Returns null when none
     * is found or the scan throws SocketException.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {

                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    /**
     * 把ip型地址转化为string型
     */

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);

    }

    /**
     * 执行充值请求
     */
    private void executeQueryChargeUrlRequest() {

        // The dialog is shown before the request is built and is dismissed in both listeners. The
        // body comes from getQueryChargeUrlObject at construction time, and the same code string
        // is passed to the request and as the queue tag.
        showDialog();
        String url = ProtocolDef.getOilPayAbsoluteUri();
        mRechargeUrlRequest = new FastJsonRequest<GetRechargeUrlRsp>(Request.Method.POST,
                url, getQueryChargeUrlObject(),
                "Z000005", GetRechargeUrlRsp.class, new Response.Listener<GetRechargeUrlRsp>() {

            @Override
            public void onResponse(GetRechargeUrlRsp response) {
                dismissDialog();
                // A null response only closes the dialog; nothing is loaded and no message is
                // shown.
                if (response != null) {
                    processGetDeductMoneyUrlResponse(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                String msg = error.getMessage();
                // Shows VolleyError's message text, which may be null for errors that carry no
                // message.
                UIUtil.showMessageText(OilYeepayActivity.this, msg);

            }
        }, mCommonApplication);
        OilBaseApplication.getInstance().addToRequestQueue(mRechargeUrlRequest, "Z000005", null,
                true);
    }

    private void executeAccountChargeUrlRequest() {

        // Same flow as executeQueryChargeUrlRequest, with the body built by
        // getAccountChargeUrlObject and its own code string used as both request code and queue
        // tag.
        showDialog();
        String url = ProtocolDef.getOilPayAbsoluteUri();
        mAccountRechargeUrlRequest = new FastJsonRequest<GetRechargeUrlRsp>(Request.Method.POST,
                url, getAccountChargeUrlObject(),
                "Z000011", GetRechargeUrlRsp.class, new Response.Listener<GetRechargeUrlRsp>() {

            @Override
            public void onResponse(GetRechargeUrlRsp response) {
                dismissDialog();
                if (response != null) {
                    processGetDeductMoneyUrlResponse(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                String msg = error.getMessage();
                UIUtil.showMessageText(OilYeepayActivity.this, msg);

            }
        }, mCommonApplication);
        OilBaseApplication.getInstance().addToRequestQueue(mAccountRechargeUrlRequest, "Z000011", null,
                true);
    }

    /**
     * 初始化数据
     */
    private void initInetenData() {
        Intent intent = getIntent();
        // Missing extras leave url and title null, and onCreate then uses the default title.
        if (intent != null) {
            url = intent.getStringExtra(INTENT_KEY_URL);
            title = intent.getStringExtra(INTENT_KEY_TITLE);
        }
    }

    @Override
    public void setLeftViewOnClick(View leftView) {
        super.setLeftViewOnClick(leftView);
        // The back button in the header closes the page whatever the web view's history holds,
        // unlike the hardware back key.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the web view's own history, so the user leaves the activity
        // only from the first page loaded.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {

            webview.goBack();

            return true;
        }
        // With no history left, back finishes the activity directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 跳转支付流程
    private void toFollwActivity() {
        // Builds a process bean at the submit step with from = 4 and three fixed track entries for
        // the follow screen, then opens that screen.
        Intent intent = new Intent();
        OilApplyProcessBean bean = new OilApplyProcessBean();
        bean.setStep(Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_SUBMIT);
        bean.setFrom(4);
        List<DealTrack> lists = new ArrayList<>();


        lists.add(new DealTrack("已提交充值申请", "今天", true));
        lists.add(new DealTrack("工作人员处理", "15分钟左右", true));
        lists.add(new DealTrack("充值成功", "", true));

        bean.setLists(lists);
        bean.setTitle("结果详情");
        intent.setClass(OilYeepayActivity.this, Oil_Deal_FollowActivity2.class);
        intent.putExtra("oil_deal_follow_data", bean);
        startActivity(intent);
        // After the follow screen starts, this broadcasts "oil_charge_refresh_action" for
        // receivers registered for it, sets RESULT_OK and finishes. The result is set before
        // finish so the caller receives it.
        Intent localIntent = new Intent("oil_charge_refresh_action");
        sendBroadcast(localIntent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returning true tells the web view not to load the URL itself. The pay interface address and
     * any other address are loaded by hand, while the success and failure addresses are
     * intercepted and never loaded. Matching uses substring checks in the order written.
     */
    private class OilWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("pay.vendor.example/interface")) {
                view.loadUrl(url);
            } else if (url.contains("http://zf_success.vendor.example")) {
                toFollwActivity();
            } else if (url.contains("http://zf_failuer.vendor.example")) {
                showToast("使用易宝支付失败，请重试");
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

}
