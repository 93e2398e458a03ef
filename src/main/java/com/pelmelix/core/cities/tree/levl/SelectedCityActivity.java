/*
 * Hosts either the level picker or the often-used city picker, chosen by the "SELECTED_TAG" intent
 * extra, under a title bar with back and confirm buttons. Intent extras are copied into static
 * fields that the fragment factories read. On confirm it reaches the shared CityOftenFragment
 * instance and returns that fragment's selected list as the activity result.
 */
package com.pelmelix.core.cities.tree.levl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.cities.tree.CitySelectCallback;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.pltpsuper.core.R;

import java.io.Serializable;

public class SelectedCityActivity extends BaseFragmentActivity implements View.OnClickListener, CitySelectCallback {

    private static final String TAG = SelectedCityActivity.class.getSimpleName();

    public static final String KEY_SELECTED_CITIES = "selected_cities";

    public static String THIRD_COUNTRY_LEVEL = "THIRD_COUNTRY_LEVEL";// 三级行政区划(省级可选):选择地市和所辖区县
    public static String SECOND_CITY_LEVEL = "SECOND_CITY_LEVEL";// 两级行政区划（市级可选）:选择地市
    /**
     * These are static and overwritten by each initIntent, so they reflect the last intent any
     * instance of this activity read.
     */
    public static String DEFAULT_DIS = null;
    public static boolean SELECTED_ALL_PROVINCE = false;
    public static String LEVL = null;

    private TextView mTitleLeftContent;
    private TextView mTitleMiddleContent;
    private TextView mTitleRightContent;


    private SelectedCityActivity instance = this;

    private String KEY_SELECTED_TAG = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PltpLogs.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_city_layout);
        // The intent must be read first: initViews uses the title and tag, and selectThreeLevel
        // picks the fragment from the tag.
        initIntent();
        initViews();
        initListeners();
        selectThreeLevel();
    }

    private String title = null;

    private void initIntent() {
        title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to a default heading.
        title = TextUtils.isEmpty(title) ? "选择城市" : title;
        KEY_SELECTED_TAG = getIntent().getStringExtra("SELECTED_TAG");
        LEVL = getIntent().getStringExtra("SELECTED_LEVEL");
        DEFAULT_DIS = getIntent().getStringExtra("SELECTED_DEFAULT_DIS");
        SELECTED_ALL_PROVINCE = getIntent().getBooleanExtra("SELECTED_ALL_PROVINCE_DIS", false);
    }

    private void initViews() {
        mTitleLeftContent = (TextView) findViewById(R.id.leftContent);
        mTitleLeftContent.setVisibility(View.VISIBLE);
        mTitleMiddleContent = (TextView) findViewById(R.id.middleContent);
        mTitleMiddleContent.setText(title);
        mTitleRightContent = (TextView) findViewById(R.id.rightContent);
        mTitleRightContent.setText("确定");

        // "SHOW_LEVEL_SELECTED" hides the confirm button and "SHOW_OFTEN_SELECTED" shows it; any
        // other tag leaves the layout's visibility.
        if (!TextUtils.isEmpty(KEY_SELECTED_TAG)) {
            if (KEY_SELECTED_TAG.equals("SHOW_LEVEL_SELECTED")) {
                mTitleRightContent.setVisibility(View.GONE);
            } else if (KEY_SELECTED_TAG.equals("SHOW_OFTEN_SELECTED")) {
                mTitleRightContent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListeners() {
        mTitleLeftContent.setOnClickListener(this);
        mTitleRightContent.setOnClickListener(this);
    }

    private void selectThreeLevel() {
        FragmentManager fm = instance.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.found_vehicle_container, getFragmentByTag(KEY_SELECTED_TAG), null);
        // Commits even after the activity state is saved; such a commit may be lost if the
        // activity is later restored.
        ft.commitAllowingStateLoss();
    }

    private Fragment getFragmentByTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("SHOW_LEVEL_SELECTED")) {
                return CityFragment.newInstance(LEVL, DEFAULT_DIS,SELECTED_ALL_PROVINCE);
            } else if (tag.equals("SHOW_OFTEN_SELECTED")) {
                return CityOftenFragment.newInstance(LEVL,SELECTED_ALL_PROVINCE);
            }
        }
        // An empty or unrecognized tag yields no fragment.
        return null;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.leftContent){
            onBackPressed();
        }else if(v.getId() == R.id.rightContent){
            Intent intent = new Intent();
            // newInstance hands back the same static fragment created earlier, so this reads the
            // list the user built. It also rewrites that fragment's static level and flag with the
            // same values. The extra key equals the fragment's input key, so callers can pass the
            // result back in.
            intent.putExtra(KEY_SELECTED_CITIES, (Serializable) CityOftenFragment.newInstance(LEVL,SELECTED_ALL_PROVINCE).mSelectedCities);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void execute(Element element) {
    }
}
