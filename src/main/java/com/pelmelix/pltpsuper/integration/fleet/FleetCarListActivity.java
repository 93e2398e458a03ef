/*
 * Shows the user's fleet as a paged vehicle list with pull-to-refresh, load more and a keyword
 * search bar. Every load goes through netVehicleList, which posts the server result to the
 * handler. The handler stops the refresh and load-more indicators, re-enables the search button,
 * lets httpHandler merge the page into vehicleList according to httpType, and then switches
 * between the list and the empty-data panel. httpType, page and isLoadMore are shared state: each
 * entry point sets httpType and page before calling netVehicleList, and the response callback
 * reads them later. While the search bar is visible, refresh and load more reuse the typed
 * keyword.
 */
package com.pelmelix.pltpsuper.integration.fleet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.baidupush.NotificationManager;
import com.pelmelix.core.baidupush.NotificationUtil;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.fleet.adapter.FleetCarListAdapter;
import com.pelmelix.pltpsuper.integration.fleet.base.FleetCarListBaseActivity;
import com.pelmelix.pltpsuper.integration.fleet.net.RequestTools;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;
import com.pelmelix.pltpsuper.integration.fleet.tools.Configs;
import com.pelmelix.core.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class FleetCarListActivity extends FleetCarListBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Rows shown by the list. It is handed to the adapter at creation and is replaced by the
     * parsed page on a first load or refresh, so this field and the adapter are updated together
     * through httpHandler.
     */
    private List<VehicleResponse> vehicleList;

    private FleetCarListAdapter adapter;

    private int httpType = 0;  //0首次加载 1加载更多 2刷新

    private FrameLayout fl_no_data;

    private Button btn_no_data_add_car;

    private LinearLayout ll_search, ll_search_for_button;

    private ClearEditText filter_edit;

    private TextView tv_search_cancel, tv_no_data_alert;

    private boolean isLoadMore = true;//判断是否能加载更多的标志

    /**
     * Page number last requested. It is reset to 1 for a first load, a refresh and each new
     * search, and it is incremented before each load-more request.
     */
    public int page = 1;

    /**
     * Runs on the main thread and receives both list results from netVehicleList and the adapter's
     * messages, since the adapter is given this handler in onCreate. Every message, including ones
     * with no case here, ends with the indicators stopped, the search button re-enabled and the
     * empty panel chosen from the size of vehicleList.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Drops messages once the activity is finishing, so late replies do not touch its
            // views.
            if (isFinishing()) return;
            super.handleMessage(msg);
            stopRefresh();
            stopLoadMore();
            // Undoes the disable done in netVehicleList, so the search button can be tapped again
            // once a reply has been handled.
            ll_search_for_button.setEnabled(true);
            switch (msg.what) {
                case Configs.MSG_VEHICLE_LIST:
                    List<VehicleResponse> netVehicleList = (List<VehicleResponse>) msg.obj;
                    httpHandler(netVehicleList);
                    break;
                case Configs.MSG_REGISTER_INVATATION_OK:
                    showToast("邀请注册成功");
                    break;
                case Configs.MSG_REGISTER_INVATATION_NO:
                    showToast("邀请注册失败");
                    break;

                case Configs.MSG_MOBILE_POSITION_OK:
                    showToast("申请手机定位成功");
                    break;
                case Configs.MSG_MOBILE_POSITION_NO:
                    showToast("申请手机定位失败");
                    break;
                case Configs.MSG_VEHICLE_BIND_DRIVER_OK:
                    showToast("邀请司机同意成功");
                    break;
                case Configs.MSG_VEHICLE_BIND_DRIVER_NO:
                    showToast("邀请司机同意失败");
                    break;

                default:
                    break;
            }

            // Messages such as list empty or list end fall to default and reach only this check.
            // With no rows the empty panel is shown; otherwise the list is made visible, since
            // onResume and initView hide it.
            if (vehicleList != null && vehicleList.size() > 0) {
                showEmptyDataLayout(false);
                xlist.setVisibility(View.VISIBLE);
            } else {
                showEmptyDataLayout(true);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fleet_car_list, "我的车队");
        initView();
        rightContent.setVisibility(View.VISIBLE);
        rightContent.setText("加车");
        rightContent.setOnClickListener(this);
        // The list must exist before the adapter is built, because the adapter is handed this same
        // list.
        vehicleList = new ArrayList<VehicleResponse>();
        adapter = new FleetCarListAdapter(vehicleList, this);
        adapter.setHandler(handler);
    }

    public void initIntent() {
        // When the screen is opened from a notification but not from the message screen, the
        // notification manager is told that the out-login notification is no longer shown.
        boolean isFromNotification = getIntent().getBooleanExtra(NotificationUtil.FROM_NOTIFICATION, false);
        boolean isFromMessage = getIntent().getBooleanExtra("isFromMessage", false);
        if (isFromNotification && !isFromMessage) {
            NotificationManager.getInstance(this).setOutLogin_notification_show(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initIntent();
        // Hides any loading prompt that is left over, then shows a fresh one for the reload below.
        hiddenNetStateAlert();
        showNetStateAlert();
        // Each time the screen comes back, page 1 is fetched with no keyword as a first load, for
        // example after returning from the add-car screen.
        httpType = 0;
        page = 1;
        // The list stays hidden until the handler finds at least one row.
        xlist.setVisibility(View.GONE);
        netVehicleList(page, "");
    }

    private void initView() {
        fl_no_data = (FrameLayout) findViewById(R.id.fl_no_data);
        btn_no_data_add_car = (Button) findViewById(R.id.btn_no_data_add_car);
        btn_no_data_add_car.setOnClickListener(this);
        fl_no_data.setVisibility(View.GONE);

        ll_search_for_button = (LinearLayout) findViewById(R.id.ll_search_for_button);
        ll_search_for_button.setOnClickListener(this);
        tv_no_data_alert = (TextView) findViewById(R.id.tv_no_data_alert);

        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_search.setVisibility(View.GONE);
        filter_edit = (ClearEditText) findViewById(R.id.filter_edit);
        filter_edit.setOnFocusChangeListener(this);
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        tv_search_cancel.setOnClickListener(this);

        xlist.setVisibility(View.GONE);
    }

    @Override
    public void onOpen(int pageid) {

    }

    @Override
    protected void initListView() {
        // Hands the adapter built in onCreate to the base list setup.
        setAdaptersd(adapter);
    }

    @Override
    public void onRefresh() {
        // A refresh replaces the rows with page 1 and keeps the search keyword if the search bar
        // is open.
        httpType = 2;
        page = 1;
        if (ll_search.getVisibility() == View.VISIBLE) {
            netVehicleList(page, filter_edit.getText().toString());
        } else {
            netVehicleList(page, "");
        }
    }

    @Override
    public void onLoadMore() {
        // isLoadMore turns false once the server total is reached or a request fails. In that case
        // no request is sent and only the end message is posted.
        if (isLoadMore) {
            httpType = 1;
            // The page is advanced before the request, so after pages 1 and 2 are shown this
            // requests page 3.
            page++;
            if (ll_search.getVisibility() == View.VISIBLE) {
                netVehicleList(page, filter_edit.getText().toString());
            } else {
                netVehicleList(page, "");
            }
        } else {
            stopLoadMore();
            handler.sendEmptyMessage(Configs.MSG_VEHICLE_LIST_END);
        }
    }

    @Override
    protected void setItemClickListener(AdapterView<?> Adapter, View viewHolder, int position) {
        Bundle bundle = new Bundle();
        // List positions are one ahead of vehicleList indexes, so position 1 opens
        // vehicleList.get(0).
        bundle.putString("vehicleId", vehicleList.get(position - 1).getVehicleId());
        openActivity(FleetCarDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_search_for_button: //显示搜索
                // Entering search hides the title bar and the search button and empties the rows.
                // Nothing is loaded until the search field loses focus.
                top_bar_layout.setVisibility(View.GONE);
                ll_search_for_button.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                vehicleList.clear();
                break;
            case R.id.tv_search_cancel: //取消搜索
                top_bar_layout.setVisibility(View.VISIBLE);
                ll_search_for_button.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                fl_no_data.setVisibility(View.GONE);
                // Cancelling search reloads page 1 with an empty key, as a first load.
                httpType = 0;
                page = 1;
                netVehicleList(page, "");
                break;
            case R.id.btn_no_data_add_car: //无数据 加车按钮
            case R.id.rightContent:
                Bundle bundle = new Bundle();
                // Both the empty-panel button and the title-bar button open the add-car screen,
                // tagged with Configs.ACTIVITY_FROM_WCY as its caller.
                bundle.putInt("activity_add_car_from", Configs.ACTIVITY_FROM_WCY);
                openActivity(FleetAddCarActivity.class, bundle);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (ll_search.getVisibility() == View.VISIBLE) {
                // Leaving the search field runs a new search for page 1, as a first load.
                vehicleList.clear();
                httpType = 0;
                page = 1;
                netVehicleList(page, filter_edit.getText().toString());
            }
        }
    }


    /**
     * 车辆信息列表请求
     */
    private void netVehicleList(final int pageNum, String key) {
        // Each request starts with load more allowed. The reply turns it off when the total is
        // reached or nothing comes back.
        isLoadMore = true;
        // Stays disabled until the handler processes a reply, so search cannot be opened while a
        // request is running.
        ll_search_for_button.setEnabled(false);
        BuildRequestFactory.getInstance().createRequestSessionPOST(
                RequestTools.vehicleListRequest(pageNum, key),
                new BuildRequestFactory.IPLTPResponse() {

                    @Override
                    public void onSuccess(PLTPResponse response) {
                        stopRefresh();
                        stopLoadMore();
                        String data = response.returnData;
                        // No data on page 1 means the fleet or the search has no vehicles, so load
                        // more stops and the handler shows the empty panel. On later pages nothing
                        // is posted.
                        if (data == null) {
                            if (pageNum == 1)
                            {
                                isLoadMore = false;
                                handler.sendEmptyMessage(Configs.MSG_VEHICLE_LIST_EMPTY);
                            }
                        } else {

                            // Parses the JSON array of vehicles. The page's rows are then posted
                            // to the handler, which merges them according to httpType.
                            List<VehicleResponse>   netVehicleList = JSON.parseArray(data, VehicleResponse.class);
                            if (netVehicleList != null && netVehicleList.size() > 0) {
                                // On load more, counts the rows already shown plus the new page
                                // against the server total; otherwise the new page replaces them.
                                // For example, 20 shown plus 10 new against a total
                                // of 30 gives 30 >= 30, so load more is turned off.
                                int totalCount = (httpType == 1 ? vehicleList.size() : 0) + netVehicleList.size();
                                if (totalCount >= response.total) {
                                    isLoadMore = false;
                                    if (httpType == 1) {
                                        // The end message is posted only for load more; first
                                        // loads and refreshes just turn load more off.
                                        handler.sendEmptyMessage(Configs.MSG_VEHICLE_LIST_END);
                                    }
                                }
                                Message msg = Message.obtain();
                                msg.obj = netVehicleList;
                                msg.what = Configs.MSG_VEHICLE_LIST;
                                handler.sendMessage(msg);
                            } else {
                                // An empty page ends load more. The end message goes out only on
                                // load more when the rows already shown reach the server total.
                                isLoadMore = false;
                                int totalCount = vehicleList.size();
                                if (httpType == 1 && totalCount >= response.total) {
                                    handler.sendEmptyMessage(Configs.MSG_VEHICLE_LIST_END);
                                }
                            }
                        }
                        hiddenNetStateAlert();
                    }

                    @Override
                    public void onError(String response) {
                        // A failed request turns off load more and posts the empty message, so the
                        // handler shows the empty panel unless rows are already shown.
                        isLoadMore = false;
                        hiddenNetStateAlert();
                        handler.sendEmptyMessage(Configs.MSG_VEHICLE_LIST_EMPTY);
                        // Shows the server's error text only when there is some.
                        if (!TextUtils.isEmpty(response) && !"".equals(response)) {
                            showToast(response);
                        }
                    }
                }, PLTPResponse.class);
    }


    /**
     * Merges a page according to httpType. First load (0) and refresh (2) replace vehicleList with
     * the new page and give it to the adapter. Load more (1) appends to the current list, so 20
     * rows plus 10 gives 30, and passes that list on.
     */
    public void httpHandler(List<VehicleResponse> netVehicleList) {
        switch (httpType) {
            case 0:
                vehicleList.clear();
                vehicleList = netVehicleList;
                adapter.setmList(vehicleList);
                break;
            case 1:
                vehicleList.addAll(netVehicleList);
                adapter.setaddmList(vehicleList);
                break;
            case 2:
                vehicleList.clear();
                vehicleList = netVehicleList;
                adapter.setmList(vehicleList);
                break;

            default:
                break;
        }
    }

    /**
     * Shows or hides the empty panel. In search mode the panel asks the user to change the search
     * terms and hides the add-car button; otherwise it says no car has been added and offers the
     * button. The search button is hidden while the panel shows or while the search bar is open.
     */
    private void showEmptyDataLayout(boolean isShow) {
        if (isShow) {
            fl_no_data.setVisibility(View.VISIBLE);
            ll_search_for_button.setVisibility(View.GONE);
            if (ll_search.getVisibility() == View.VISIBLE) {
                btn_no_data_add_car.setVisibility(View.GONE);
                tv_no_data_alert.setText("没有找到您期望的车辆\n换搜索条件试试吧~");
            } else {
                btn_no_data_add_car.setVisibility(View.VISIBLE);
                tv_no_data_alert.setText("您还没有添加车辆");
            }
        } else {
            fl_no_data.setVisibility(View.GONE);
            if (ll_search.getVisibility() == View.VISIBLE) {
                ll_search_for_button.setVisibility(View.GONE);
            } else {
                ll_search_for_button.setVisibility(View.VISIBLE);
            }
        }
    }


}
