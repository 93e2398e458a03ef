package com.pelmelix.core.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.PltpCoreConst;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class UserSettingActivityTest {

    /** Taps a switch that starts checked (every reminder starts enabled) and checks it turned off. */
    private static void tap(UserSettingActivity screen, int id) {
        CheckBox box = screen.findViewById(id);
        assertTrue(box.isChecked());
        box.performClick();
        Ui.idle();
        assertFalse(box.isChecked());
    }

    @Test
    public void switchedOffRemindersStayOffAfterReopening() {
        Session.freshBackend();
        Session.logIn();
        UserSettingActivity screen = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        tap(screen, R.id.cb_set_msg);
        tap(screen, R.id.db_sayword_checkbox);
        screen.finish();

        UserSettingActivity again = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_set_msg)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_set_voice)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.db_sayword_checkbox)).isChecked());
        SharedPreferences prefs = DataManager.getInstance().getUserSharedPreferences();
        assertFalse(prefs.getBoolean(PltpCoreConst.SETTINGS_NOTIFICATION_ENABLED, true));
        assertTrue(prefs.getBoolean(PltpCoreConst.SETTINGS_SOUND_ENABLED, true));
        assertFalse(prefs.getBoolean(PltpCoreConst.SETTINTS_WORDTOVOICE_ENABLED, true));
    }
}
