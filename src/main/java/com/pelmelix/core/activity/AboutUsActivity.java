/*
 * Shows a static about page: a title bar whose left control finishes the activity, and a WebView
 * that loads an HTML file bundled in the app's assets.
 */
package com.pelmelix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.pltpsuper.core.R;

/**
 * 关于我们界面
 * 
 */
public class AboutUsActivity extends BaseFragmentActivity implements
        View.OnClickListener {

	TextView mLeftContent;
	TextView mMiddleContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_deal_protocol);

		mLeftContent = (TextView) findViewById(R.id.leftContent);
		mMiddleContent = (TextView) findViewById(R.id.middleContent);
		mLeftContent.setVisibility(View.VISIBLE);
		mLeftContent.setOnClickListener(this);
		mMiddleContent.setText("关于我们");
		 WebView wv_container = (WebView)this.findViewById(R.id.wv_container);
		 wv_container.loadUrl("file:///android_asset/aboutus.htm");
		 
		 
	}

	@Override
	public void onClick(View v) {
		if (R.id.leftContent == v.getId()) {
			this.finish();

		}
	}

}
