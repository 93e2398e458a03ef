/*
 * Shows a web page in a sub-page activity, and lets that page open native screens of the app.
 * onCreate reads the url and title extras, builds the layout with that title, then loads the url,
 * or shows a toast if the url is empty. Links starting with "native:" are intercepted, and their
 * "android" parameter is launched as an activity class when UrlAtils allows it. The back key walks
 * back through web history before closing the screen.
 */
package com.pelmelix.oil.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.core.view.ProgressWebView;
import com.pelmelix.oil.oil_utils.UrlUtils;

public class CouponWebViewActivity extends SubPageActivity {

	private String url, title ,key;

	/**
	 * Stays null when the url extra is empty, because only loadUrl assigns it; onKeyDown checks
	 * for that.
	 */
	private ProgressWebView webview;

	public static final String INTENT_KEY_URL = "url";
	public static final String INTENT_KEY_TITLE = "title";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initInetenData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With web history, back only steps back and consumes the key; without it, back finishes
		// the activity and still returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * @Title: loadUrl
	 * @Description: 加载网址
	 * @param url
	 * @return: void
	 */
	private void loadUrl(String url) {
		webview = (ProgressWebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.loadUrl(url);
		webview.setWebViewClient(new OilWebViewClient());
	}
    
	/**
	 * @Title: initInetenData 
	 * @Description: 初始化
	 * @return: void
	 */
	private void initInetenData() {
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra(INTENT_KEY_URL);
			title = intent.getStringExtra(INTENT_KEY_TITLE);
			// Must run before loadUrl, since findViewById needs this layout in place.
			setContentLayout(R.layout.oil_activity_webview, title, null);
			if (!StringUtil.isEmpty(url)) {
				loadUrl(url);
			} else {
				showToast("进入活动界面错误,请重试!");
			}
		}
	}

	@Override
	public void setLeftViewOnClick(View view) {
		super.setLeftViewOnClick(view);
		finish();
	}

	
	/** 页面加载 */
	private class OilWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("native:")) {
				// 以native:方式跳转应用内部页面
				final String android = UrlUtils.getParameterByKey(url, "android");
				// Only class names listed in NATIVE_TARGETS start an activity; any other value is
				// skipped, but the link is still handled here.
				if (UrlUtils.NATIVE_TARGETS.contains(android)) {// 类名在允许之列则跳转到相关的界面
					toActivity(android);
			    }
				view.loadUrl(url);
				return true;
			} 
			
			// Returning false lets the web view load every non-native link itself.
			return false;
		}

	}

	/**
	 * @Description: 跳原生界面
	 * @return: void
	 */
	private void toActivity(String urls) {
		Intent intent = new Intent();
		// The class name is resolved inside this app's own package.
		intent.setClassName(this, urls);
		PltpUtil.startIntentActivity(this, intent);
	}
}
