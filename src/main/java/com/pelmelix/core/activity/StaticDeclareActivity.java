/*
 * Shows a web page whose title and URL come from the title and url intent extras. onCreate reads
 * the extras before inflating the layout, then sets up the title bar and a JavaScript-enabled
 * ProgressWebView. It then creates the back-click listener and attaches it; initListeners must run
 * before setupListeners, or a null listener would be attached. Links open inside the same WebView,
 * and Back walks its history.
 */
package com.pelmelix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.view.ProgressWebView;
import com.pelmelix.pltpsuper.core.R;

public class StaticDeclareActivity extends BaseFragmentActivity {

	public static final String KEY_TITLE = "title";
	public static final String KEY_URL = "url";

	private String mTitle;
	private String mUrl;

	private ProgressWebView webview;
	private TextView mTitleLeftContent;
	private TextView mTitleMiddleContent;

	private TextView mTitleRightContent;
	private View.OnClickListener mTitleBackClickListener;//关闭监听

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initInetenData();
		setContentView(R.layout.activity_static_declare_layout);
		
		initViews();
		initListeners();
		setupListeners();
	}

	private void initViews() {
		mTitleLeftContent = (TextView) findViewById(R.id.leftContent);
		mTitleLeftContent.setVisibility(View.VISIBLE);
		mTitleMiddleContent = (TextView) findViewById(R.id.middleContent);
		// When no title extra was given, mTitle is null and the title shows empty.
		mTitleMiddleContent.setText(mTitle);
		
		mTitleRightContent = (TextView)findViewById(R.id.rightContent);
		
		webview = (ProgressWebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.loadUrl(mUrl);
		webview.setWebViewClient(new StaticDeclareWebViewClient());
	}
	
	private void initListeners(){
		mTitleBackClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
	}
	
	private void setupListeners(){
		mTitleLeftContent.setOnClickListener(mTitleBackClickListener);
	}

	/**
	 * Checks the intent for null; either field stays null when its extra is missing.
	 */
	private void initInetenData() {
		Intent intent = getIntent();
		if (intent != null) {
			mTitle = intent.getStringExtra(KEY_TITLE);
			mUrl = intent.getStringExtra(KEY_URL);
		}
	}

	/**
	 * Loads every clicked link in this WebView and returns true, so navigation never leaves the
	 * page for another app.
	 */
	private class StaticDeclareWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Back steps through page history first, then finishes the activity; other keys are
		// handled normally.
		if (keyCoder == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		} else if (keyCoder == KeyEvent.KEYCODE_BACK) {
			finish();
			// Returns false after finish, so the key event is reported as unhandled.
			return false;
		}
		return super.onKeyDown(keyCoder, event);
	}
}
