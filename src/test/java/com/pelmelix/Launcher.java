package com.pelmelix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.home.MainActivity;
import com.pelmelix.pltpsuper.integration.init.GuideActivity;
import com.pelmelix.pltpsuper.integration.init.InitActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher icon and follows the screens it opens, as a person does. */
public final class Launcher {

    private Launcher() {
    }

    /** Starts the launcher and opens the screen it goes to. */
    public static ActivityController<? extends Activity> start() {
        return next(Robolectric.buildActivity(InitActivity.class).setup().get());
    }

    /** Starts the app and, on a first start, swipes through the guide: the home screen. */
    public static ActivityController<MainActivity> home() {
        ActivityController<? extends Activity> screen = start();
        if (screen.get() instanceof GuideActivity) screen = swipeThrough((GuideActivity) screen.get());
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> main = (ActivityController<MainActivity>) screen;
        return main;
    }

    /** Swipes page by page to the guide's last picture and past it; opens the screen that follows. */
    public static ActivityController<? extends Activity> swipeThrough(GuideActivity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            Ui.idle();
        }
        dragLeft(pager);
        return next(guide);
    }

    /** A finger put down on the right of the view and lifted 400 px further left. */
    public static void dragLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 450, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300, 0));
        Ui.idle();
    }

    /** Opens the screen this one started last (created, started and resumed). */
    public static ActivityController<? extends Activity> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return open(intent);
    }

    public static ActivityController<? extends Activity> open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            Ui.idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
