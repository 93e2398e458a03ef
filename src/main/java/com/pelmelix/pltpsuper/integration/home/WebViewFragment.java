/*
 * Hosts a ProgressWebView that loads the SNS page URL built by pltpConfig. When the user is logged
 * in, the login token and uaa id are passed into that URL. JavaScript is enabled, built-in zoom
 * controls are off, and OilWebViewClient keeps ordinary link navigation inside the same view.
 */
package com.pelmelix.pltpsuper.integration.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.view.ProgressWebView;
import com.pelmelix.oil.oil_utils.UrlUtils;
import com.pelmelix.pltpsuper.integration.R;

/**
 * Description: webView页面
 */
public class WebViewFragment extends BaseFragment{
    private View mView;
    private ProgressWebView webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.oil_activity_webview, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
    private void initView() {
        webview = (ProgressWebView) mView.findViewById(R.id.webview);
        // JavaScript must be enabled for the loaded page's scripts to run.
        webview.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript
        webview.setWebViewClient(new OilWebViewClient());
        webview.getSettings().setBuiltInZoomControls(false);//关闭内置缩放控件
        loadURL();
    }

    private void loadURL() {
        // Both ids stay null when logged out, and loadURL_SNS receives those nulls as they are.
        String tokenId = null;
        String uaaId = null;

        if (DataManager.getInstance().isLogin()) {
            tokenId = DataManager.getInstance().getmLoginBeanRsp().getTokenId();
            uaaId = DataManager.getInstance().getmLoginBeanRsp().getUaaId();
        }
        String url = pltpConfig.loadURL_SNS(tokenId, uaaId);
        webview.loadUrl(url);
    }

    private class OilWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with the "native:" prefix are never loaded in the view, while every other URL
            // is loaded here. Returning true stops the system from handing either kind to another
            // app.
            if (url.startsWith("native:")) {
                String className = UrlUtils.getParameterByKey(url, "android");
                if (!TextUtils.isEmpty(className)) {
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
