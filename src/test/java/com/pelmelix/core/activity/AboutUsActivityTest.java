package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(AppTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void aboutRowShowsTheLocalAboutPage() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        Ui.click(more, R.id.rl_me_about);
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());

        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertEquals("关于我们", Ui.text(screen, R.id.middleContent));
        WebView page = screen.findViewById(R.id.wv_container);
        assertEquals("file:///android_asset/aboutus.htm", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = screen.getAssets().open("aboutus.htm")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("关于我们"));
        }
    }
}
