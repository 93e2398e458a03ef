/*
 * Shows the car service introduction page in a WebView with JavaScript enabled, loading the URL
 * supplied by CarlocNetDataHelp. A WebViewClient shows the network alert while each page starts
 * loading and hides it when loading finishes. The title bar's right-hand text is hidden, since on
 * the multi-car page it opens this screen.
 */
package com.pelmelix.carloc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelmelix.carloc.R;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.core.BaseFragmentActivity;

/**
 * <br/>
 * <b>功能：</b> 无车 教学页<br/>
 */
public class NoCarActivity extends BaseFragmentActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carloc_nocar);
        initTitleName();
        initView();
        setViewListener();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.carloc_server_intruction_wb);
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL comes from CarlocNetDataHelp.getIntroductionPage on each create.
        webView.loadUrl(CarlocNetDataHelp.getIntroductionPage());
    }

    private void setViewListener() {
        // Navigation inside the page stays in this WebView, and every page load shows and then
        // hides the alert.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showNetStateAlert();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hiddenNetStateAlert();
            }
        });
    }

    private void initTitleName() {
        TextView carloc_title_main_text = (TextView) findViewById(R.id.carloc_title_main_text);
        carloc_title_main_text.setText(R.string.carloc_service_title);
        // Hides the right-hand title link so this page offers no link back to itself.
        findViewById(R.id.carloc_right_text).setVisibility(View.GONE);
    }

    public void goback(View view) {
        finish();
    }
}
