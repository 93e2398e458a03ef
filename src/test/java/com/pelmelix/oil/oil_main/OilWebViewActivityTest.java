package com.pelmelix.oil.oil_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Ui;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.pltpsuper.integration.home.MeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class OilWebViewActivityTest {

    /** The personal centre's 我的积分 row opens the web page with the key and service code (MeFragment.openSilver). */
    @Test
    public void opensThePointsMallForTheUser() throws Exception {
        OilSteps.logIn();
        Intent fromMe = new Intent().putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.str_my_integral))
                .putExtra("key", "POINTS_MALL_URL").putExtra("servCode", "Y300000");
        OilWebViewActivity mall = OilSteps.start(OilWebViewActivity.class, fromMe);
        assertEquals("我的积分", Ui.text(mall, R.id.middleContent));
        WebView page = mall.findViewById(R.id.webview);
        Ui.waitUntil("mall page", () -> shadowOf(page).getLastLoadedUrl() != null);

        LoginBeanRsp login = DataManager.getInstance().getmLoginBeanRsp();
        String url = Backend.BASE + "/oil/pages/mall.html?uaaId=" + login.getUaaId() + "&tokenId=" + login.getTokenId();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("积分商城") && html.contains("您的积分：100"));
        }
    }

    /** A page's native link opens a screen only where the web views handle its name (UrlUtils.NATIVE_TARGETS). */
    @Test
    public void aPageLinkOpensOnlyTheScreensTheWebViewsHandle() {
        OilSteps.logIn();
        OilWebViewActivity page = OilSteps.start(OilWebViewActivity.class, new Intent()
                .putExtra("url", Backend.BASE + "/pages/banner1.html").putExtra("title", "新用户加油优惠"));
        WebView web = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "native:?android=com.pelmelix.oil.myaccount.OilSetPayPasswordActivity");
        assertNull(shadowOf(page).getNextStartedActivity());
        client.shouldOverrideUrlLoading(web, "native:?android=com.pelmelix.pltpsuper.integration.home.quited");
        assertEquals(MeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
