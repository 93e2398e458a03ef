/*
 * Hosts a three-tab order list, where each tab is an OrderFragment that loads the same paged order
 * endpoint and is told its tab position. The ViewPager and TopIndicator keep each other in step: a
 * tap on the indicator moves the pager, and a page change redraws the indicator. An optional
 * "orderStatus" extra picks the starting tab. The vehicle extras are passed into each fragment as
 * it is created.
 */
package com.pelmelix.pltpsuper.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.integration.R;

public class OrderActivity extends BaseFragmentActivity implements TopIndicator.OnTopIndicatorListener,
        View.OnClickListener {

    public static final String TAG = "HomeFragment";

    private TextView mTitle;

    private TextView mRightContent;

    private TextView mTitleTv;

    private TextView mBack;

    private TopIndicator mTopIndicator;


    private ViewPager mViewPager;

    private TabPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order);
        init();
    }

    private void init() {
        mBack = (TextView) findViewById(R.id.leftContent);
        mTitle = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mTitle.setText("运单");

        mRightContent = (TextView) findViewById(com.pelmelix.carloc.R.id.rightContent);
        mRightContent.setText("创建订单");
        // The create-order action is wired but starts hidden, so CreateOrder runs only if this
        // view is made visible.
        mRightContent.setVisibility(View.GONE);
        mRightContent.setOnClickListener(this);

        // The pager must be found before the adapter is built, because the adapter's constructor
        // registers itself as the pager's page listener.
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mTopIndicator = (TopIndicator) findViewById(R.id.top_indicator);
        mTopIndicator.setOnTopIndicatorListener(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.invalidate();
        mPagerAdapter.notifyDataSetChanged();

        // Status 4 opens tab 0, status 5 opens tab 1, and any other number opens tab 2, so "7"
        // lands on tab 2. A missing or empty status keeps the pager's first tab. A non-numeric
        // status makes parseInt throw.
        Intent intent = getIntent();
        if(intent != null){
            String orderStatus = intent.getStringExtra("orderStatus");
            if(!StringUtil.isEmpty(orderStatus)){
                int status = Integer.parseInt(orderStatus);
                if(status == 4){
                    mViewPager.setCurrentItem(0);
                }else if(status == 5){
                    mViewPager.setCurrentItem(1);
                }else {
                    mViewPager.setCurrentItem(2);
                }
            }

        }
    }

    @Override
    public void onIndicatorSelected(int index) {
        // This handles the indicator-to-pager direction. onPageSelected handles the reverse.
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftContent:
                finish();
                break;
            case com.pelmelix.carloc.R.id.rightContent:
                CreateOrder();
                break;

            default:
                break;
        }
    }

    /**
     * A state pager adapter can drop and recreate off-screen fragments, so getItem may run more
     * than once per position. Each fragment's setup must therefore come only from getItem's
     * arguments and the intent.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            mViewPager.setOnPageChangeListener(this);
        }

        @Override
        public Fragment getItem(int position) {
            OrderFragment mFragment = null;
            String vehicleNo = getIntent().getStringExtra("vehicleNo");
            String vehicleId = getIntent().getStringExtra("vehicleId");
            // The three branches build the same fragment with the same URL, so the tab position is
            // the only thing that tells them apart.
            if (position == 0) {
                mFragment = (OrderFragment) Fragment.instantiate(OrderActivity.this, OrderFragment.class.getName());
                mFragment.setPosition(position);
                mFragment.setVehicleId(vehicleNo);
                mFragment.setVehicleId(vehicleId);
                mFragment.setRequestUrl(pltpConfig.loadPLTPOrderURL("/order/ownerApi/page/"));

            } else if (position == 1) {
                mFragment = (OrderFragment) Fragment.instantiate(OrderActivity.this, OrderFragment.class.getName());
                mFragment.setPosition(position);
                mFragment.setVehicleId(vehicleNo);
                mFragment.setVehicleId(vehicleId);
                mFragment.setRequestUrl(pltpConfig.loadPLTPOrderURL("/order/ownerApi/page/"));

            } else {
                mFragment = (OrderFragment) Fragment.instantiate(OrderActivity.this, OrderFragment.class.getName());
                mFragment.setPosition(position);
                mFragment.setVehicleId(vehicleNo);
                mFragment.setVehicleId(vehicleId);
                mFragment.setRequestUrl(pltpConfig.loadPLTPOrderURL("/order/ownerApi/page/"));
            }
            return mFragment;
        }

        @Override
        public int getCount() {
            // The count must match the three positions that getItem and the status mapping in init
            // use.
            return 3;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Redraws the indicator for swipes as well as programmatic setCurrentItem calls, so
            // the highlighted tab follows the page.
            mTopIndicator.setTabsDisplay(OrderActivity.this, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 创建订单
     */
    private void CreateOrder() {
        // Opens the create-order screen without extras and without waiting for a result.
        Intent intent = new Intent(this,CreateOrderActivity.class);
        startActivity(intent);
    }

}
