/*
 * Shows the detail of one intercity route. onCreate reads a title and a dash-separated time string
 * from the intent, then takes route data from the static CityRoadCache, preferring its traffic
 * info over a single segment. It hands that data to the GraphicsHighWayInfoView for drawing and
 * fills two ListViews through IntercityTrafficeInfoAdapter. Each row's status label and color come
 * from setTrafficStaticView, whose branch depends on whether the cache holds a segment. Clicking
 * either header toggles the lower-half panel, and the drawing view's bitmap is recycled on back or
 * on destroy.
 */
package com.pelmelix.pltpsuper.map_highway.highway.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.pltpsuper.map_highway.R;
import com.pelmelix.pltpsuper.map_highway.highway.activity.widget.GraphicsHighWayInfoView;
import com.pelmelix.pltpsuper.map_highway.highway.cache.CityRoadCache;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayInfoBean;
import com.pelmelix.pltpsuper.map_highway.highway.data.prefence.HighWayCityPrefence;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.Inject;

/**
 * @ClassName: IntercityTrafficInfoActivity
 * @Description: 区域道路详情
 */
@SuppressLint("ResourceAsColor")
public class IntercityTrafficInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView trafficeDetailContent;
    TextView dti;
    ListView traffic_detail_listview;
    TextView trafficFirstStatus;
    TextView trafficeFirstContent;
    TextView updateTimeView;
    TextView updateTimeView2;
    ListView traffic_detail_listview2;
    TextView appTitle;
    GraphicsHighWayInfoView screen;
    /**
     * The raw "time" extra. The part before the first dash is the update time, and the part after
     * it goes to the dti view.
     */
    String time;
    HighWayInfoBean data;
    LinearLayout trafficStatusFirstLayout;
    SimpleDateFormat dtiFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    String titleStr;
    ImageView trafficDetailImg;
    ImageView trafficDetailImg2;
    LinearLayout trafficeFrameLayout;
    RelativeLayout trafficeStatusUpdateTimeLayout;
    RelativeLayout trafficStatusUpdateTimeLayout2;
    private TextView leftContent;
    /**
     * Rows of the second list, filled from ydRoad.
     */
    List<HighWayInfoBean.Segment> traffic_data_2 = new ArrayList<>();
    /**
     * Rows of the first list: the froad segments followed by the rroad segments, or else the
     * single cached segment.
     */
    List<HighWayInfoBean.Segment> segmentList = new ArrayList<>();
    @Inject
    HighWayCityPrefence cityPrefence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercitytraffic_detail);
        findViews();
        // Replaces any injected preference with a new instance.
        cityPrefence = new HighWayCityPrefence();
        time = getIntent().getStringExtra("time");
        titleStr = getIntent().getStringExtra("title");
        appTitle.setText(titleStr);
        trafficStatusFirstLayout = findViewById(R.id.item_highway_trafficstatus_layout);
        trafficFirstStatus = trafficStatusFirstLayout.findViewById(R.id.traffic_status);
        trafficeFirstContent = trafficStatusFirstLayout.findViewById(R.id.content);
        // isEmpty guards contains against a null extra. For "A-B-C", split gives ["A","B","C"], so
        // dti shows "B", both update labels use "A", and the remaining parts are dropped.
        if (!TextUtils.isEmpty(time) && time.contains("-")) {
            dti.setText(time.split("-")[1]);
            updateTimeView.setText(getResources().getString(R.string.last_update_time, time.split("-")[0]));
            updateTimeView2.setText(getResources().getString(R.string.last_update_time, time.split("-")[0]));
        }
        // When both cache entries are set, traffic info wins; the segment is drawn only when
        // traffic info is null.
        if (CityRoadCache.getTrafficInfo() != null) {
            screen.setHighWayInfoData(CityRoadCache.getTrafficInfo());
        } else if (CityRoadCache.getSegment() != null) {
            screen.setSegmentData(CityRoadCache.getSegment());
        }

        if (CityRoadCache.getTrafficInfo() != null) {
            segmentList.addAll(CityRoadCache.getTrafficInfo().getFroad());
            segmentList.addAll(CityRoadCache.getTrafficInfo().getRroad());
            List<HighWayInfoBean.Segment> yRoadList = CityRoadCache.getTrafficInfo().ydRoad;
            // An empty ydRoad shows the whole route as clear (全程畅通) and hides the second list; any
            // other ydRoad feeds traffic_data_2 and the second list.
            if (yRoadList != null && yRoadList.size() == 0) {
                trafficeDetailContent.setText("全程畅通");
                trafficeDetailContent.setVisibility(View.VISIBLE);
                trafficStatusFirstLayout.setVisibility(View.GONE);
                traffic_detail_listview2.setVisibility(View.GONE);
            } else {
                trafficeDetailContent.setVisibility(View.GONE);
                trafficStatusFirstLayout.setVisibility(View.VISIBLE);
                traffic_detail_listview2.setVisibility(View.VISIBLE);
                traffic_data_2.addAll(yRoadList);
                traffic_detail_listview2.setAdapter(new IntercityTrafficeInfoAdapter(IntercityTrafficInfoActivity.this, traffic_data_2));
            }
        } else if (CityRoadCache.getSegment() != null) {
            List<HighWayInfoBean.Segment> list = new ArrayList<>();
            list.add(CityRoadCache.getSegment());
            segmentList.addAll(list);
            // Passing null as the status view works here because this path runs only when
            // getSegment() is non-null, and that branch of setTrafficStaticView checks trafficView
            // before using it.
            setTrafficStaticView(segmentList.get(0), trafficeDetailContent, null);
            trafficeDetailContent.setVisibility(View.VISIBLE);
        }

        trafficeStatusUpdateTimeLayout.setOnClickListener(this);
        trafficStatusUpdateTimeLayout2.setOnClickListener(this);
        // Set after both branches have filled segmentList; the adapter keeps a reference to this
        // list rather than its own copy.
        traffic_detail_listview.setAdapter(new IntercityTrafficeInfoAdapter(IntercityTrafficInfoActivity.this, segmentList));

        new DisplayMetrics();
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800px）
        // The frame is full width and half height, with a top margin of half the height, so it
        // covers the lower half of the screen. On a 480x800 screen it is 480x400 and starts 400px
        // down.
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(screenWidth, screenHeight / 2);
        params.topMargin = (screenHeight / 2);
        trafficeFrameLayout.setLayoutParams(params);
    }

    private void findViews() {
        trafficeDetailContent = findViewById(R.id.traffic_detail_content);
        appTitle = findViewById(R.id.middleContent);
        appTitle.setVisibility(View.VISIBLE);
        screen = findViewById(R.id.screen);
        traffic_detail_listview = findViewById(R.id.traffic_detail_listview);
        trafficDetailImg = findViewById(R.id.traffice_detail_img);
        updateTimeView = findViewById(R.id.update_time);
        trafficDetailImg2 = findViewById(R.id.traffice_detail_img2);
        updateTimeView2 = findViewById(R.id.update_time2);
        dti = findViewById(R.id.dti);
        trafficeFrameLayout = findViewById(R.id.traffic_frame_layout);
        trafficeStatusUpdateTimeLayout = findViewById(R.id.traffic_status_updateTime_layout);
        trafficStatusUpdateTimeLayout2 = findViewById(R.id.traffic_status_updateTime_layout2);
        traffic_detail_listview2 = findViewById(R.id.traffic_detail_listview2);
        leftContent = findViewById(R.id.leftContent);
        leftContent.setVisibility(View.VISIBLE);
        leftContent.setOnClickListener(this);
    }

    /**
     * The label and color depend on whether CityRoadCache holds a segment, not on the item passed
     * in. With a segment, the text is ":" plus start--end, and the status, if a view is given, is
     * always 拥堵. Without one, the item's trafficlist decides.
     */
    private void setTrafficStaticView(HighWayInfoBean.Segment item, TextView contentView, TextView trafficView) {
        if (CityRoadCache.getSegment() != null) {
            if (trafficView != null) {
                trafficView.setText("拥堵:");
            }
            contentView.setText(":" + item.getStartname() + "--" + item.getEndname());
        } else {
            String trafficContent = "畅通:";
            // Any status "a" (ignoring case) sets 拥堵 and locks it; "b" gives 缓行 unless 拥堵 is
            // already set; with no "a" or "b", or an empty list, it stays 畅通. For example, [b, a,
            // c] becomes 缓行, then 拥堵, and stays 拥堵.
            for (HighWayInfoBean.Segment.Traffic traffic : item.trafficlist) {
                if (traffic.getTraffic_status().equalsIgnoreCase("a")) {
                    trafficContent = "拥堵:";
                    continue;
                }
                if (!trafficContent.equals("拥堵:")) {
                    if (traffic.getTraffic_status().equalsIgnoreCase("b")) {
                        trafficContent = "缓行:";
                    }
                }
            }
            // Unlike the segment branch, this branch writes to trafficView without a null check,
            // so callers must pass a real view.
            trafficView.setText(trafficContent);
            contentView.setText(item.getStartname() + "--" + item.getEndname());
            // 畅通 takes the traffic_status_c color, 拥堵 takes traffic_status_a, and 缓行 falls through
            // to traffic_status_b.
            if (trafficContent.equalsIgnoreCase("畅通:")) {
                trafficView.setTextColor(getResources().getColor(R.color.traffic_status_c));
            } else if (trafficContent.equals("拥堵:")) {
                trafficView.setTextColor(getResources().getColor(R.color.traffic_status_a));
            } else {
                trafficView.setTextColor(getResources().getColor(R.color.traffic_status_b));
            }
        }
    }

    /**
     * 关闭界面
     */
    public void back(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The bitmap is recycled and the activity finished only on the first back press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // After recycling, the bitmap reference is nulled so onDestroy skips it, and the key
            // event is still passed to super afterwards.
            if (screen.bitmap != null && !screen.bitmap.isRecycled()) {
                screen.bitmap.recycle();
                screen.bitmap = null;
            }
            // 关闭Activity
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The first header expands: it hides itself and shows the frame. The second header
        // collapses: it shows the first header again and hides the frame.
        if (v.getId() == R.id.traffic_status_updateTime_layout) {
            trafficDetailImg.setImageResource(R.drawable.abs_ic_list_expanded);
            trafficDetailImg2.setImageResource(R.drawable.abs_ic_list_closed);
            trafficeStatusUpdateTimeLayout.setVisibility(View.GONE);
            trafficeFrameLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.traffic_status_updateTime_layout2) {
            trafficDetailImg2.setImageResource(R.drawable.abs_ic_list_expanded);
            trafficDetailImg.setImageResource(R.drawable.abs_ic_list_expanded);
            trafficeStatusUpdateTimeLayout.setVisibility(View.VISIBLE);
            trafficeFrameLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.leftContent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers exits other than the back key; after onKeyDown has run, the bitmap is already
        // null and this step is skipped.
        if (screen != null && screen.bitmap != null) {
            screen.bitmap.recycle();
            screen.bitmap = null;
        }
    }

    /**
     * Binds segments to item_highwaycity_trafficstatus rows; the text and color of each row come
     * from the enclosing activity's setTrafficStaticView.
     */
    class IntercityTrafficeInfoAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<HighWayInfoBean.Segment> segmentListItems;

        public IntercityTrafficeInfoAdapter(Context context, List<HighWayInfoBean.Segment> lists) {
            inflater = LayoutInflater.from(context);
            segmentListItems = lists;
        }

        @Override
        public int getCount() {
            // The row count follows the shared list, so the list must be filled before the adapter
            // is attached, as onCreate does.
            return segmentListItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A new row is inflated once and keeps its views in a Holder tag; recycled rows reuse
            // that tag instead of searching the layout again.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.item_highwaycity_trafficstatus, null);
                holder.content = convertView.findViewById(R.id.content);
                holder.trafficStatus = convertView.findViewById(R.id.traffic_status);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            HighWayInfoBean.Segment item = segmentListItems.get(position);
            // A row whose layout lacks the content view is returned without binding.
            if (null != holder && null != holder.content) {
                setTrafficStaticView(item, holder.content, holder.trafficStatus);
            }
            return convertView;
        }
    }

    class Holder {
        TextView content;
        TextView trafficStatus;
    }

}
