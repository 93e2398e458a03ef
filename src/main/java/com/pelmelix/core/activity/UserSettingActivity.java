/*
 * Shows three reminder checkboxes and keeps each one in the user SharedPreferences from
 * DataManager, under its own SETTINGS_* key. initialView binds the title bar and the boxes. It
 * attaches a listener to each box that writes its state, then loads the stored values into the
 * boxes. Tapping the left title item closes the screen.
 */
package com.pelmelix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.pltpsuper.core.R;

public class UserSettingActivity  extends BaseFragmentActivity implements View.OnClickListener {
    ApplicationCache mApplication;
    TextView mLeftContent, mMiddleContent;

    CheckBox cb_set_msg, cb_set_voice, db_sayword_checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the application class to be ApplicationCache, otherwise it throws
        // ClassCastException.
        mApplication = (ApplicationCache) getApplication();
        setContentView(R.layout.activity_setting);
        initialView();

    }

    private void initialView() {
        mLeftContent = (TextView) findViewById(R.id.leftContent);
        mMiddleContent = (TextView) findViewById(R.id.middleContent);
        mLeftContent.setVisibility(View.VISIBLE);
        mLeftContent.setOnClickListener(this);
        mMiddleContent.setText("提醒设置");

        cb_set_voice = (CheckBox) findViewById(R.id.cb_set_voice);
        cb_set_msg = (CheckBox) findViewById(R.id.cb_set_msg);
        db_sayword_checkbox = (CheckBox) findViewById(R.id.db_sayword_checkbox);

        // Each change is saved with commit(), which writes synchronously on the UI thread and
        // ignores the boolean result.
        cb_set_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataManager.getInstance().getUserSharedPreferences().edit()
                        .putBoolean("SETTINGS_NOTIFICATION_ENABLED", isChecked).commit();
            }
        });
        cb_set_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataManager.getInstance().getUserSharedPreferences().edit()
                        .putBoolean("SETTINGS_SOUND_ENABLED", isChecked).commit();
            }
        });

        db_sayword_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataManager.getInstance().getUserSharedPreferences().edit()
                        .putBoolean("SETTINGS_WORDTOVOICE_ENABLED", isChecked).commit();
            }
        });

        // The listeners are already attached at this point. If a stored value differs from the
        // box's layout state, setChecked fires the listener and writes the same value back. A
        // missing key defaults to true, so every box starts checked until the user changes it.
        cb_set_msg.setChecked(DataManager.getInstance().getUserSharedPreferences()
                .getBoolean("SETTINGS_NOTIFICATION_ENABLED", true));
        cb_set_voice.setChecked(DataManager.getInstance().getUserSharedPreferences()
                .getBoolean("SETTINGS_SOUND_ENABLED", true));
        db_sayword_checkbox.setChecked(DataManager.getInstance().getUserSharedPreferences()
                .getBoolean("SETTINGS_WORDTOVOICE_ENABLED", true));

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the left title item is handled, and it ends the activity.
        if (i == R.id.leftContent) finish();
    }
}
