/*
 * Shows the user's vehicles on an AMap 2D map together with warning counts, status counts and a
 * filterable car list, and fetches all of it in one request. onCreate binds the views, sets up the
 * map and listeners, then calls requestCarInfoDatas(false). Its response is stored in mData and
 * passed to updataCarInfoViews, which fills the counters, feeds the list adapter and redraws the
 * markers. The count fields it sets are read later by the status tab handlers. The activity is
 * also the Runnable given to CarlocNetDataHelp.postDelayed, and its run() repeats the request with
 * shouldClean true so the list is replaced instead of appended.
 */
package com.pelmelix.carloc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.pelmelix.carloc.R;
import com.pelmelix.carloc.adapter.CarlocMyCarAdapter;
import com.pelmelix.carloc.bean.CarInfo;
import com.pelmelix.carloc.bean.CarLocCarInfosReq;
import com.pelmelix.carloc.bean.CarLocCarInfosRsp;
import com.pelmelix.carloc.bean.CarlocConstants;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.carloc.net.OnCarlocResponseListener;
import com.pelmelix.carloc.view.ListViewForScrollView;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.StringUtil;

import java.util.List;

/**
 * <br/>
 * <b>功能：</b>多车定位主页面<br/>
 */
public class MutilCarlocActivity extends BaseFragmentActivity implements Runnable, OnClickListener {

    /**
     * Tab containers for the four car status filters; exactly one gets the ic_carloc_slide
     * background when it gains focus, the rest turn white.
     */
    private LinearLayout mMyCarTotalLayout;
    private LinearLayout mMyCarDrivingLayout;
    private LinearLayout mMyCarStopLayout;
    private LinearLayout mMyCarOutlineLayout;
    /**
     * Tap targets for the four warning categories; each opens AlarmListActivity with its own type
     * code.
     */
    private LinearLayout mCarWarnTotalLayou;
    private LinearLayout mCarWarnOverSpeedLayou;
    private LinearLayout mCarFatigueDrivingLayou;
    private LinearLayout mCarEmergencyDrivingLayou;

    private TextView mCarWarnTotalTv;
    private TextView mCarWarnOverSpeedTv;
    private TextView mCarFatigueDrivingTv;
    private TextView mCarEmergencyDrivingTv;

    private TextView mCarTotalTv;
    private TextView mCarDrivingTv;
    private TextView mCarStopTv;
    private TextView mCarOutLineTv;

    private TextView mServerIntroduceTv;

    /**
     * Text shown in place of the warning counters when the response reports zero warnings in
     * total.
     */
    private TextView mHasWarnTextView;

    private RelativeLayout mDayWarnLayout;

    private RelativeLayout mWarnCountRl;

    /**
     * Holds the car list; it receives new data from updataCarInfoViews and a filter key from the
     * status tabs.
     */
    private CarlocMyCarAdapter mCarlocMyCarAdapter;

    private ListViewForScrollView mCarListView;

    private Context context;
    private MapView mMapView;
    
    private UiSettings mUiSettings;

    /**
     * Main-thread handler used to defer scrolling and passed to CarlocNetDataHelp.postDelayed
     * along with this activity as the Runnable.
     */
    private Handler handler = new Handler();

    /**
     * Last successful response, kept so the warning taps can forward the whole car list; it stays
     * null until the first response arrives.
     */
    private CarLocCarInfosRsp mData;
    private AMap aMap = null;
    
    ImageButton btn_zoomin = null;
    ImageButton btn_zoomout = null;
    /**
     * Integer part of the camera zoom, taken just before a zoom button moves the camera.
     */
    private int zoom;
    private CameraPosition cameraPosition = null;
    ScrollView scrol_content =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initAmap, which reads mMapView. Both must run before
        // setViewListener, which attaches listeners to the views bound here. The request comes
        // last so its callback finds every view in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carloc_mutilcarloc);
        context = this;
        initTitleName();
        initView(savedInstanceState);
        initAmap();
        setViewListener();
        requestCarInfoDatas(false);
		
		// Both lookups return the same ScrollView, so the two calls move it to a spot near its top
		// once the content is set.
		ScrollView scrollView = (ScrollView)findViewById(R.id.scrol_content);
		scrollView.smoothScrollTo(0, 20);
		ScrollView scrollView1 = (ScrollView) findViewById(R.id.scrol_content);
		scrollView1.scrollTo(10, 10);
        
    }
    
	private void initAmap() {
		// The null check means the map and its UiSettings are fetched only once, even if this
		// method is called again.
		if (aMap == null) {
			aMap = mMapView.getMap();
			mUiSettings = aMap.getUiSettings();
			mUiSettings.setZoomControlsEnabled(false);// 隐藏地图自带的缩放控件
		}
	}


    public void initView(Bundle savedInstanceState) {

    	// The zoom buttons use this activity's onClick, which tells them apart by view id.
    	scrol_content=(ScrollView)findViewById(R.id.scrol_content);
        btn_zoomin = (ImageButton) findViewById(R.id.btn_zoomin);
        btn_zoomout = (ImageButton) findViewById(R.id.btn_zoomout);

        btn_zoomin.setOnClickListener(this);
        btn_zoomout.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.map);// 获取地图控件引用
        // The MapView has to be given the activity lifecycle by hand; onCreate here pairs with
        // onResume, onPause and onDestroy below.
        mMapView.onCreate(savedInstanceState);

        mDayWarnLayout = (RelativeLayout) findViewById(R.id.carloc_warn_title_rl);
        // This text view is looked up inside the warning title layout rather than the whole
        // content view.
        mHasWarnTextView = (TextView) mDayWarnLayout.findViewById(R.id.carloc_has_warns_tv);
        mWarnCountRl = (RelativeLayout) findViewById(R.id.carloc_warn_rl);
        mMyCarTotalLayout = (LinearLayout) findViewById(R.id.carloc_mycar_total_ll);
        mMyCarDrivingLayout = (LinearLayout) findViewById(R.id.carloc_mycar_driving_ll);
        mMyCarStopLayout = (LinearLayout) findViewById(R.id.carloc_mycar_stop_ll);
        mMyCarOutlineLayout = (LinearLayout) findViewById(R.id.carloc_mycar_outline_ll);
        mCarWarnTotalLayou = (LinearLayout) findViewById(R.id.carloc_alarm_total_ll);
        mCarWarnOverSpeedLayou = (LinearLayout) findViewById(R.id.carloc_alarm_over_speed_ll);
        mCarFatigueDrivingLayou = (LinearLayout) findViewById(R.id.carloc_alarm_fatigue_driving_ll);
        mCarEmergencyDrivingLayou = (LinearLayout) findViewById(R.id.carloc_alarm_emergency_alarm_ll);
        mCarWarnTotalTv = (TextView) findViewById(R.id.carloc_warn_all_count_tv);
        mCarWarnOverSpeedTv = (TextView) findViewById(R.id.carloc_warn_overspeed_count_tv);
        mCarFatigueDrivingTv = (TextView) findViewById(R.id.carloc_warn_fatigue_driving_count_tv);
        mCarEmergencyDrivingTv = (TextView) findViewById(R.id.carloc_warn_emergency_alarm_count_tv);
        mCarTotalTv = (TextView) findViewById(R.id.carloc_my_car_all_conunt_tv);
        mCarDrivingTv = (TextView) findViewById(R.id.carloc_my_car_car_travel_count_tv);
        mCarStopTv = (TextView) findViewById(R.id.carloc_my_car_stop_travel_count_tv);
        mCarOutLineTv = (TextView) findViewById(R.id.carloc_my_car_not_online_count_tv);
        mServerIntroduceTv = (TextView) findViewById(R.id.carloc_right_text);

        // 车辆列表及其适配器
        mCarListView = (ListViewForScrollView) findViewById(R.id.carloc_mycar_list);
        // The adapter uses the application context, so it keeps no reference to this activity.
        mCarlocMyCarAdapter = new CarlocMyCarAdapter(getApplicationContext());
        mCarListView.setAdapter(mCarlocMyCarAdapter);
        setAlarmListener();
    }
    
    
    private void initTitleName() {
        TextView carloc_title_main_text = (TextView) findViewById(R.id.carloc_title_main_text);
        carloc_title_main_text.setText(R.string.carloc_mutilcarloc_title);
    }


    /**
     * 设置告警监听
     */
    private void setAlarmListener() {
        // The type codes are 0 for all warnings, 1 for over-speed, 2 for fatigue driving and 3 for
        // emergency. AlarmListActivity receives them as the "TYPE" extra.
        mCarWarnTotalLayou.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                intentData(0);
            }
        });

        mCarWarnOverSpeedLayou.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                intentData(1);
            }
        });

        mCarFatigueDrivingLayou.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                intentData(2);
            }
        });

        mCarEmergencyDrivingLayou.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                intentData(3);
            }
        });
    }

    /**
     * 跳转到告警列表页
     *
     * @param type 告警类型
     */
    private void intentData(int type) {
        // Navigates only when a response has arrived and holds at least one car. A null response
        // and an empty list each get their own toast. The full response goes along as
        // "all_car_info", so the alarm list works from the same data without a new request.
        Intent alarmListIntent = new Intent(getApplicationContext(), AlarmListActivity.class);
        if (mData != null) {
            List<CarInfo> carInfos = mData.getReturnList();
            if (carInfos != null && carInfos.size() > 0) {
                alarmListIntent.putExtra("all_car_info", mData);
                alarmListIntent.putExtra("TYPE", type);
                startActivity(alarmListIntent);
            } else {
                Toast.makeText(getApplicationContext(), "无车辆数据！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "当前数据为空", Toast.LENGTH_SHORT).show();
        }

    }

    int selectType;

    /**
     * The four counts are filled from each response in updataCarInfoViews. They stay 0 before the
     * first one, so a status tab then never scrolls.
     */
    int totalCarCount;

    int onlineCount;

    int stoplineCount;

    int offlineCount;

    private void setViewListener() {

        // Tapping the warning title opens the alarm list with type 0, the same as the
        // total-warnings counter.
        mDayWarnLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                intentData(0);
            }
        });

        // The four status tabs react to focus, not clicks. Each one sets itself as the only
        // highlighted tab, scrolls down if its category has cars, and passes the adapter a filter
        // key. The keys "1", "2" and "3" match the status codes drawMapInfo uses for driving,
        // stopped and offline, and "TOTAL" selects all cars.
        mMyCarTotalLayout.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setScrollBottom(totalCarCount);
                    mMyCarTotalLayout.setBackgroundResource(R.drawable.ic_carloc_slide);
                    mMyCarDrivingLayout.setBackgroundResource(R.color.white);
                    mMyCarStopLayout.setBackgroundResource(R.color.white);
                    mMyCarOutlineLayout.setBackgroundResource(R.color.white);
                    mCarlocMyCarAdapter.onMyCarTypeChange("TOTAL");
                }
            }
        });

        mMyCarDrivingLayout.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setScrollBottom(onlineCount);
                    mMyCarTotalLayout.setBackgroundResource(R.color.white);
                    mMyCarDrivingLayout.setBackgroundResource(R.drawable.ic_carloc_slide);
                    mMyCarStopLayout.setBackgroundResource(R.color.white);
                    mMyCarOutlineLayout.setBackgroundResource(R.color.white);
                    mCarlocMyCarAdapter.onMyCarTypeChange("1");
                }
            }
        });

        mMyCarStopLayout.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setScrollBottom(stoplineCount);
                    mMyCarTotalLayout.setBackgroundResource(R.color.white);
                    mMyCarDrivingLayout.setBackgroundResource(R.color.white);
                    mMyCarStopLayout.setBackgroundResource(R.drawable.ic_carloc_slide);
                    mMyCarOutlineLayout.setBackgroundResource(R.color.white);
                    mCarlocMyCarAdapter.onMyCarTypeChange("2");
                }
            }
        });

        mMyCarOutlineLayout.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setScrollBottom(offlineCount);
                    mMyCarTotalLayout.setBackgroundResource(R.color.white);
                    mMyCarDrivingLayout.setBackgroundResource(R.color.white);
                    mMyCarStopLayout.setBackgroundResource(R.color.white);
                    mMyCarOutlineLayout.setBackgroundResource(R.drawable.ic_carloc_slide);
                    mCarlocMyCarAdapter.onMyCarTypeChange("3");
                }
            }
        });

        // Each list item is a CarInfo, and it is handed to SingleCarlocActivity as "car_info" to
        // show that one car.
        mCarListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarInfo carInfo = (CarInfo) parent.getItemAtPosition(position);
                Intent carInfoIntent = new Intent(getApplicationContext(), SingleCarlocActivity.class);
                carInfoIntent.putExtra("car_info", carInfo);
                startActivity(carInfoIntent);
            }
        });

        // The right-hand title text opens the service introduction page.
        mServerIntroduceTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), NoCarActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 有车辆时将页面滚动到底部
     *
     * @param num 车辆数
     */
    private void setScrollBottom(final int num) {
        // Posting moves the scroll to a later pass of the main looper, after the current focus or
        // click handling has finished. A count of 0 or less leaves the scroll position alone. For
        // example, stoplineCount 2 scrolls to the bottom, and 0 does nothing.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (num > 0) {
                    scrol_content.fullScroll(ScrollView.FOCUS_DOWN);
                }

            }
        });
    }

    private void requestCarInfoDatas(final boolean shouldClean) {
        // Passes this activity as the Runnable; its run() calls back into this method with
        // shouldClean true.
        CarlocNetDataHelp.postDelayed(handler, this, false);
        CarLocCarInfosReq requestParams = new CarLocCarInfosReq();
        String phoneNum = CarlocNetDataHelp.getPhoneNumber();
        String tokenId = CarlocNetDataHelp.getTokenId();
        requestParams.setVehicleOwnerPhone(phoneNum);
        requestParams.setTokenId(tokenId);
        // The start and end indexes are sent as the strings "0" and "10" on every call, including
        // refreshes.
        requestParams.setStartIndex("0");
        requestParams.setEndIndex("10");
        // 选中或者不选中都不进行车牌号和车牌类型的搜索（初始页）
        requestParams.setVehicleNo("");
        requestParams.setVehiclePlateColor("");

        // The network alert is shown before the request and hidden at the start of both callbacks,
        // so it is cleared on success, on a null body and on failure.
        showNetStateAlert();
        CarlocNetDataHelp.reqCarinfos(getApplicationContext(), requestParams,
                new OnCarlocResponseListener<CarLocCarInfosRsp>() {

                    @Override
                    public void onResponse(CarLocCarInfosRsp data) {
                        hiddenNetStateAlert();
                        if (data != null) {
                            // mData is replaced only by a non-null response; a null body leaves
                            // the earlier data in place and goes to the error handler.
                            mData = data;
                            updataCarInfoViews(data, shouldClean);
                        } else {
                            CarlocNetDataHelp.handleError(MutilCarlocActivity.this, true, getString(R.string.carloc_error_data_null));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hiddenNetStateAlert();
                        CarlocNetDataHelp.handleError(MutilCarlocActivity.this, true, getString(R.string.carloc_error_net));
                    }
                });

    }

    /**
     * @param data 车辆信息响应
     * @param shouldClean 是否先清空列表数据
     */
    private void updataCarInfoViews(CarLocCarInfosRsp data, boolean shouldClean) {
        String emAlarmCountStr = data.getEmAlarmCount();
        String overSpeedCountStr = data.getOverSpeedCount();
        String fatigueDrivingCountStr = data.getFatigueDrivingCount();

        // Integer.valueOf throws NumberFormatException on a null or non-numeric count string, so
        // every count must be a decimal integer. The string forms are shown as received, and only
        // the totals are re-formatted.
        int emAlarmCount = Integer.valueOf(emAlarmCountStr);
        int overSpeedCount = Integer.valueOf(overSpeedCountStr);
        int fatigueDrivingCount = Integer.valueOf(fatigueDrivingCountStr);
        // For example, emergency 1, over-speed 2 and fatigue 0 give a warning total of 3. Online
        // 4, stopped 2 and offline 1 give a car total of 7.
        int totalCount = overSpeedCount + fatigueDrivingCount + emAlarmCount;

        String onlineCountStr = data.getOnlineCount();
        String stoplineCountStr = data.getStoplineCount();
        String offlineCountStr = data.getOfflineCount();
        onlineCount = Integer.valueOf(onlineCountStr);
        stoplineCount = Integer.valueOf(stoplineCountStr);
        offlineCount = Integer.valueOf(offlineCountStr);
        totalCarCount = onlineCount + stoplineCount + offlineCount;

        // With zero warnings, the "no warning" text is shown and the counter block removed.
        // Otherwise the text becomes INVISIBLE, keeping its space, and the counters are shown.
        if (totalCount == 0) {
            mHasWarnTextView.setVisibility(View.VISIBLE);
            mWarnCountRl.setVisibility(View.GONE);
        } else {
            mHasWarnTextView.setVisibility(View.INVISIBLE);
            mWarnCountRl.setVisibility(View.VISIBLE);
        }

        // 告警信息初始化
        mCarWarnTotalTv.setText(String.valueOf(totalCount));
        mCarWarnOverSpeedTv.setText(overSpeedCountStr);
        mCarFatigueDrivingTv.setText(fatigueDrivingCountStr);
        mCarEmergencyDrivingTv.setText(emAlarmCountStr);

        mCarTotalTv.setText(String.valueOf(totalCarCount));
        mCarDrivingTv.setText(onlineCountStr);
        mCarStopTv.setText(stoplineCountStr);
        mCarOutLineTv.setText(offlineCountStr);

        // shouldClean is false on the first load and true on each refresh through run(), which
        // replaces the list instead of growing it.
        if (shouldClean) {
            mCarlocMyCarAdapter.addDatasAfterClean(data.getReturnList());
        } else {
            mCarlocMyCarAdapter.addDatas(data.getReturnList());
        }

        List<CarInfo> carInfos = data.getReturnList();
        // Markers are redrawn only when the list has cars; an empty or missing list leaves the old
        // markers on the map.
        if (carInfos != null && carInfos.size() > 0) {
            drawMapInfo(carInfos);
        }
    }

    /**
     * @param carInfos 要在地图上标注的车辆
     */
    private void drawMapInfo(List<CarInfo> carInfos) {
    	// 重新绘制之前，先清除一下覆盖物
    	aMap.clear();
        // The array is indexed like carInfos. Cars without both coordinates leave a null slot, and
        // the bounds loop skips those slots.
        LatLng[] latLngs = new LatLng[carInfos.size()];

        for (int i = 0; i < carInfos.size(); i++) {
            CarInfo carInfo = carInfos.get(i);
            // Status "1" is driving, "2" stopped, "3" offline, and "4" or any other value gets the
            // alarm icon. The checks are independent, but the values exclude each other, so at
            // most one overrides the default.
            int drawableId = R.drawable.ic_carloc_alarm;
            if ("1".equals(carInfo.getStatus())) {
                drawableId = R.drawable.ic_carloc_drive;
            }
            if ("2".equals(carInfo.getStatus())) {
                drawableId = R.drawable.ic_carloc_stopline;
            }
            if ("3".equals(carInfo.getStatus())) {
                drawableId = R.drawable.ic_carloc_offline;
            }
            if ("4".equals(carInfo.getStatus())) {
                drawableId = R.drawable.ic_carloc_alarm;
            }
            if(!StringUtil.isEmpty(carInfo.getLat()) && !StringUtil.isEmpty(carInfo.getLng())){
            	// The coordinate strings are parsed as doubles and divided by
            	// CarlocConstants.LONLAT_DIVIDE before use. A non-numeric value throws
            	// NumberFormatException.
            	LatLng latlng = new LatLng(Double.valueOf(carInfo.getLat())/CarlocConstants.LONLAT_DIVIDE, Double.valueOf(carInfo.getLng())/CarlocConstants.LONLAT_DIVIDE);
            	aMap.addMarker(new MarkerOptions().title("车牌号：").snippet(carInfo.getVehicleNo()).position(latlng).icon(BitmapDescriptorFactory.fromResource(drawableId))
            			.draggable(false));
            	latLngs[i] = latlng;
            }
        }
        // The bounds cover only the cars that got a marker.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		for (int j = 0; j < latLngs.length; j++) {
			if (latLngs[j] != null) {
				bounds.include(latLngs[j]).build();
			}
		}
		
		// The current zoom, truncated to an int, is passed into newLatLngBounds together with the
		// collected bounds.
		cameraPosition = aMap.getCameraPosition();
    	int zoom = (int) cameraPosition.zoom;
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), zoom));

    }

    public void goback(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed after the activity's own teardown. Then postDelayed is called
        // with true, using the same handler and Runnable as the request.
        super.onDestroy();
        mMapView.onDestroy();
        CarlocNetDataHelp.postDelayed(handler, this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void run() {
        requestCarInfoDatas(true);
    }
    
    @Override
    public void onClick(View v) {
    	// The zoom is read before moving, so a toast appears when the pre-move zoom already equals
    	// the limit. For example, zoom 3.7 truncates to 3, and with a minimum level of 3 a
    	// zoom-out shows the minimum toast. The status layout branches below do what the focus
    	// listeners do, but without changing any tab background.
    	if (v.getId() == R.id.btn_zoomout) {
			cameraPosition = aMap.getCameraPosition();
			zoom = (int) cameraPosition.zoom;
			aMap.moveCamera(CameraUpdateFactory.zoomOut());
			if (zoom == aMap.getMinZoomLevel()) {
				Toast.makeText(context, "地图已缩放至最小级别", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.btn_zoomin) {
			cameraPosition = aMap.getCameraPosition();
			zoom = (int) cameraPosition.zoom;
			aMap.moveCamera(CameraUpdateFactory.zoomIn());
			if (zoom == aMap.getMaxZoomLevel()) {
				Toast.makeText(context, "地图已缩放至最大级别", Toast.LENGTH_SHORT).show();
			}
		}else if(v.getId() == R.id.carloc_mycar_total_ll){
				mCarlocMyCarAdapter.onMyCarTypeChange("TOTAL");
				setScrollBottom(totalCarCount);
		}else if(v.getId() == R.id.carloc_mycar_driving_ll){
				mCarlocMyCarAdapter.onMyCarTypeChange("1");
				setScrollBottom(onlineCount);
		}else if(v.getId() == R.id.carloc_mycar_stop_ll){
			mCarlocMyCarAdapter.onMyCarTypeChange("2");
			setScrollBottom(stoplineCount);
		}else if(v.getId() == R.id.carloc_mycar_outline_ll){
			mCarlocMyCarAdapter.onMyCarTypeChange("3");
			setScrollBottom(offlineCount);
		}
    }
}
