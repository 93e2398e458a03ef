/*
 * Base for vehicle list screens: it places the fleet car list layout inside the titled sub-page
 * frame, sets up an XListView for pull-to-refresh and load-more, and leaves data loading and item
 * clicks to subclasses. onCreate builds the list, onResume calls initListView every time the
 * screen is shown, and subclasses end a refresh or page load by calling stopRefresh or
 * stopLoadMore.
 */
package com.pelmelix.pltpsuper.integration.fleet.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.fleet.adapter.AdapterFleetBase;

/**
 * 车辆列表基类
 */
public abstract class FleetCarListBaseActivity extends SubPageBaseActivity implements XListView.IXListViewListener {
    /**
     * 列表控件
     */
    protected XListView xlist;
    protected View top_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fleet_car_list, "我的车队");
        top_bar_layout = findViewById(R.id.top_bar_layout);
        // xlist is null until this line runs, which is why stopRefresh and stopLoadMore check it
        // first.
        xlist = (XListView) findViewById(R.id.xListView);
        // OVER_SCROLL_NEVER and setOverScrollMode exist only from API level 9, so older devices
        // skip the call.
        if (Build.VERSION.SDK_INT >= 9) {
            xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 避免header点击
                if (position >= 1) {
                    // Subclasses get the raw list position, not an adapter index, so position 1 is
                    // the first row after the header.
                    setItemClickListener(parent, view, position);

                }
            }
        });
        xlist.setPullLoadEnable(true);
    }

    /**
     * The refresh and load-more listener is attached only here, so onRefresh and onLoadMore are
     * not wired to the list until a subclass supplies an adapter.
     */
    public <T extends AdapterFleetBase> void setAdaptersd(T adapter) {
        xlist.setAdapter(adapter);
        xlist.setXListViewListener(this);
    }

    /**
     * Empty default; subclasses override this and onLoadMore to fetch the first page or the next
     * page.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        if (xlist != null) {
            xlist.stopRefresh();
            xlist.setRefreshTime("刚刚");
        }
    }

    /**
     * 停止加载
     */
    public void stopLoadMore() {
        if (xlist != null) {
            xlist.stopLoadMore();
        }
    }

    /**
     * 刷新行驶中动画
     */
    public void refreshAnimation() {
        // Unlike the stop methods this does not check xlist, so it may only be called after
        // onCreate.
        xlist.refreshAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show and on every return to the screen, always after onCreate has set
        // xlist.
        initListView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract void initListView();

    protected abstract void setItemClickListener(AdapterView<?> parent,
                                                 View view, int position);

}
