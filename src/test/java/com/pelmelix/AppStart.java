package com.pelmelix;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.init.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Backend;

/**
 * The start command (mvn -q -B test -Dtest=AppStart): the backend stand-in on 127.0.0.1, then the launcher
 * under Robolectric, twice; prints the screen each start reaches.
 */
@RunWith(AppTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Backend.start();
        Activity first = Launcher.start().get();
        System.out.println("==> First start: " + describe(first));
        Activity after = Launcher.swipeThrough((GuideActivity) first).get();
        System.out.println("==> After the guide: " + describe(after));
        System.out.println("==> Next start: " + describe(Launcher.start().get()));
    }

    private static String describe(Activity screen) {
        String name = screen.getClass().getName();
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tab_widget);
        if (tabs == null) return name;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            CheckedTextView tab = (CheckedTextView) tabs.getChildAt(i).findViewById(R.id.item_name);
            if (tab.isChecked()) return name + ", tab \"" + tab.getText() + "\"";
        }
        return name;
    }
}
