/*
 * Shows a web page in a progress WebView, loaded either from a URL passed in the launching Intent
 * or from a URL fetched by a POST request built from the "key" and "servCode" extras. onCreate
 * sets up the WebView first, then reads the extras (which starts loading), then sets the title and
 * the optional share button. Links with the "native:" scheme are turned into activity launches by
 * toActivity. A logged-out user is sent to LoginActivity with request code 25, and the saved
 * target is retried in onActivityResult. The title share button and the in-page share link both
 * use the share data passed in the Intent.
 */
package com.pelmelix.oil.oil_main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.model.user.response.BannerInfo;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_data.bean.OilGetUrlRsp;
import com.pelmelix.oil.oil_data.bean.OilInstrucationUrlReq;
import com.pelmelix.core.view.ProgressWebView;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class OilWebViewActivity extends SubPageActivity{
	private ProgressWebView webview;
	private BannerInfo shareData;
	/**
	 * 分享
	 */
	private boolean is_share = false;

	public static final String INTENT_KEY_URL = "url";
	public static final String INTENT_KEY_TITLE = "title";
	public static final String INTENT_KEY_SHARE_DATA = "share_data";
	public static final String INTENT_KEY_IS_SHARE = "is_share";
	/**
	 * key and servCode are set only when no url extra is given; key is also read by the chrome
	 * client to decide whether page titles replace the toolbar title.
	 */
	private String url,title,key,servCode;
	/**
	 * Target class waiting for login: written by toActivity when the user is logged out, read back
	 * in onActivityResult.
	 */
	private String className;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.oil_activity_webview);
		// initWebView has to run before initInetenData, because reading the extras may call
		// loadUrl on the webview right away.
		initWebView();
		initInetenData();
		initTitle();
	}

	/**
	 * 设置标题
	 */
	private void initTitle(){
		setTitle(title);

		// isShareNull returns true if the share data or any of its four share fields is missing,
		// so the button needs both the is_share flag and complete share data.
		if(is_share && !isShareNull()){
			setRightText("分享");
		}
	}

	private boolean isShareNull(){
		if(shareData == null || TextUtils.isEmpty(shareData.getShareUrl()) || TextUtils.isEmpty(shareData.getShareImgWx())
				|| TextUtils.isEmpty(shareData.getShareTitleWx()) || TextUtils.isEmpty(shareData.getShareDescWx())){
			return true;
		}else{
			return  false;
		}
	}


	/**
	 * 初始化webview
	 */
	private void initWebView(){
		webview = (ProgressWebView)findViewById(R.id.webview);
		WebSettings settings=webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		webview.setWebViewClient(new OilWebViewClient());
		webview.setWebChromeClient(new MyWebChromeClient());
		webview.setDownloadListener(new MyWebViewDownLoadListener());
	}

	private void loadUrl(String url) {
		Map<String, String> extraHeaders = new HashMap<String, String>();
		// Pages loaded through this method carry an "agent: app" header; links followed inside the
		// page go through view.loadUrl in OilWebViewClient without it.
		extraHeaders.put("agent", "app");
		webview.loadUrl(url, extraHeaders);
	}

	/**
	 * 获取传递过来的数据
	 */
	private void initInetenData(){
		Intent intent = getIntent();
		if(intent != null){
			url = intent.getStringExtra(INTENT_KEY_URL);
			title = intent.getStringExtra(INTENT_KEY_TITLE);
			is_share = intent.getBooleanExtra(INTENT_KEY_IS_SHARE,false);
			shareData = (BannerInfo)intent.getSerializableExtra(INTENT_KEY_SHARE_DATA);
			// A non-empty url extra wins; otherwise the address has to come from the server using
			// the key and servCode extras.
			if(!StringUtil.isEmpty(url)) {
				loadUrl(url);
			}else{
				key = intent.getStringExtra("key");
				servCode = intent.getStringExtra("servCode");
				getLoadUrl(key, servCode);
			}
		}
	}

	private void getLoadUrl(final String key , final String servCode) {
		//构造请求对象
		OilInstrucationUrlReq cardListRequest = new OilInstrucationUrlReq();
		cardListRequest.setKey(key);
		String url = ProtocolDef.getOilAbsoluteUri();
		// The network alert stays up until one of the two listeners hides it.
		showNetStateAlert();
		//创建发送请求对象
		FastJsonRequest<OilGetUrlRsp> mOilCardListRequest = new FastJsonRequest<OilGetUrlRsp>(Request.Method.POST,url,cardListRequest,servCode,OilGetUrlRsp.class,new Response.Listener<OilGetUrlRsp>() {
			@Override
			public void onResponse(OilGetUrlRsp response) {
				hiddenNetStateAlert();
				if(response != null){
					// A null response or an empty url hides the alert and leaves the page blank.
					if(!StringUtil.isEmpty(response.getUrl())){
						String url = response.getUrl();
						// For the points-mall key the login ids are appended as a query, e.g. "u"
						// becomes "u?uaaId=A&tokenId=B".
						if(URL_KEY_MALL.equals(key)){
							String uaaId = DataManager.getInstance().getmLoginBeanRsp().getUaaId();
							String tokenId = DataManager.getInstance().getmLoginBeanRsp().getTokenId();
							url = url +"?uaaId=" +uaaId +"&tokenId=" +tokenId;
						}
						loadUrl(url);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hiddenNetStateAlert();
			}
		},getApplicationContext());

		OilBaseApplication.getInstance().addToRequestQueue(mOilCardListRequest,"TAG",null,true);
	}
	public static final String URL_KEY_MALL = "POINTS_MALL_URL";

	@Override
	public void setLeftViewOnClick(View v) {
		super.setLeftViewOnClick(v);
		goBack();
	}

	@Override
	public void setRightViewOnClick(View v) {
		super.setRightViewOnClick(v);
		toShare();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key either steps back in the WebView history or finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
		}
		return false;
	}

	private boolean goBack(){
		if(webview.canGoBack() ){
			webview.goBack();
			return true;
		}else{
			finish();
			return false;
		}
	}
	private class OilWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// "native:" links are never loaded; their "android" parameter names a target that must
			// be in UrlUtils.NATIVE_TARGETS before anything is launched. Other URLs load in the
			// same WebView, and returning true skips the default handling.
			if(url.startsWith("native:")) {
				String className = UrlUtils.getParameterByKey(url, "android");
				if (UrlUtils.NATIVE_TARGETS.contains(className)) {
					toActivity(className);
				}
			}else{
				view.loadUrl(url);
			}
			return true;
		}
	}

	private void toActivity(String className){
		try {
			Intent intent = new Intent();
			// Sharing is handled before the login check, so it works while logged out.
			if("com.pelmelix.share".equals(className)){
				toShare();
				return;
			}else if("com.pelmelix.pltpsuper.integration.home.quited".equalsIgnoreCase(className)){
				if("full".equals(Utils.getAppVersion(this))){
					className = "com.pelmelix.pltpsuper.integration.home.MeActivity";
				}else if("driver".equals(Utils.getAppVersion(this))){
					className = "com.pelmelix.pltpsuper.driver.home.MeActivity";
				}
			}

			// When logged in, the register target is ignored, the points mall opens a new page of
			// this activity, and anything else is started by class name.
			if(DataManager.getInstance().isLogin()){
				if(!"com.pelmelix.core.activity.RegisterActivity".equals(className)){
					if("com.pelmelix.pointsmall".equals(className)){
						openSilver();
					}else{
						intent.setClassName(this, className);
						startActivity(intent);
					}
				}
			} else{
				this.className = className;
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 25);
			}

		} catch (Exception e) {
			showToast("调用本地应用失败!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The saved target is retried only after a successful login result for request 25, so it
		// now passes the login check.
		if(requestCode == 25 && resultCode == RESULT_OK){
			toActivity(className);
		}
	}


	private void toShare(){
		// package_share stays 0 for "full", empty or unknown versions and becomes 1 only for
		// "driver".
		int package_share = 0;
		String appVersion = Utils.getAppVersion(this);
		if (!StringUtil.isEmpty(appVersion)) {
			if ("full".equals(appVersion)) {
				package_share = 0;
			} else if ("driver".equals(appVersion)) {
				package_share = 1;
			}
		}

		String msgContent = getResources().getString(R.string.oil_coupon_share_message,shareData.getShareTitleWx(),shareData.getShortShareUrl());
		if(!StringUtil.isEmpty(shareData.getFromKey())) {
			// A fromKey of "Message" replaces the formatted message with the short URL alone.
			if("Message".equals(shareData.getFromKey())) {
				msgContent  = shareData.getShortShareUrl();
			}
		}

		postShare(package_share, shareData.getShareTitleWx(), shareData.getShareDescWx(), msgContent, shareData.getShareImgWx(), shareData.getShareUrl(), shareData.getShortShareUrl(), null);
	}

	private void openSilver(){
		// No url extra is passed, so the new page fetches the mall address through getLoadUrl with
		// URL_KEY_MALL.
		Intent i = new Intent(this,OilWebViewActivity.class);
		i.putExtra("title",getResources().getString(R.string.str_my_integral));
		i.putExtra("key",URL_KEY_MALL);
		i.putExtra("servCode","Y300000");
		startActivity(i);
	}

	private class MyWebChromeClient extends ProgressWebView.ProgressWebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Only mall pages let the page title override the title from the Intent.
			if(URL_KEY_MALL.equals(key)){
				//积分商城获取网页标题
				setTitle(title);
			}
		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {

			// Downloads are handed to whichever app handles ACTION_VIEW for the URL, not saved by
			// the WebView.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
}
