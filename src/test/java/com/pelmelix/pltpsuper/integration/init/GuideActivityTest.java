package com.pelmelix.pltpsuper.integration.init;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Launcher;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class GuideActivityTest {

    @Before
    public void reset() {
        Session.freshBackend();
    }

    @Test
    public void firstStartSwipesThroughTheGuideToHomeAndTheNextStartGoesHome() {
        Activity guide = Launcher.start().get();
        assertTrue(guide instanceof GuideActivity);
        assertTrue(InitActivity.isFirst);

        Activity home = Launcher.swipeThrough((GuideActivity) guide).get();
        assertTrue(home instanceof MainActivity);
        assertTrue(guide.isFinishing());

        assertTrue(Launcher.start().get() instanceof MainActivity);
        assertFalse(InitActivity.isFirst);
    }

    @Test
    public void aSwipeBeforeTheLastPictureStaysInTheGuide() {
        GuideActivity guide = (GuideActivity) Launcher.start().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        Ui.idle();
        Launcher.dragLeft(pager);
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
        assertTrue(Launcher.start().get() instanceof GuideActivity);
    }
}
