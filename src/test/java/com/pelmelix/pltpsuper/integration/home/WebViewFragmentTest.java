package com.pelmelix.pltpsuper.integration.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Launcher;
import com.pelmelix.Session;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class WebViewFragmentTest {

    @Before
    public void reset() {
        Session.freshBackend();
    }

    private static String community() {
        MainActivity main = Launcher.home().get();
        MessageFragmentTest.tab(main, 3);
        return shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void communityTabLoadsTheStandInsPageForTheUser() throws IOException {
        Session.logIn();
        Backend.user(Session.PHONE).name = "张师傅";
        LoginBeanRsp login = DataManager.getInstance().getmLoginBeanRsp();
        String url = community();
        assertEquals(Backend.BASE + "/sns/index.php?app=w3g&mod=Index&tokenId=" + login.getTokenId() + "&user_id=" + login.getUaaId(), url);
        assertTrue(fetch(url).contains("欢迎您，张师傅"));
    }

    @Test
    public void loggedOutTheCommunityPageAsksToLogIn() throws IOException {
        String url = community();
        assertEquals(Backend.BASE + "/sns/", url);
        assertTrue(fetch(url).contains("登录后可参与讨论"));
    }
}
