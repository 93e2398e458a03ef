/*
 * Shows one order on three tabs (details, trail and track), each a fragment inside its own
 * container layout. onCreate takes the order ID, type and status straight from the launching
 * intent. When the screen is opened from a notification, it instead fetches type and status from
 * the server by ID. Both paths end in init, which wires the back label and the tab indicator, and
 * then in setFragmentVisible(0). Tab changes reach setFragmentVisible through onIndicatorSelected;
 * it hides all containers, shows the chosen one and creates that tab's fragment on first use, with
 * the order fields as arguments.
 */
package com.pelmelix.pltpsuper.order.underway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.baidupush.NotificationManager;
import com.pelmelix.core.baidupush.NotificationUtil;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.TopIndicator;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerOperateRequest;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderQueryStatusResponse;

import java.util.List;

/**
 * Serves as its own tab listener and click listener; init registers it for both.
 */
public class UnderwayOrderDetailActivity extends BaseFragmentActivity implements TopIndicator.OnTopIndicatorListener, View.OnClickListener {
    public static final String TAG = "UnderwayOrderDetailActivity";
    private TextView mBack;
    private TextView mTitle;

    private TopIndicator mTopIndicator;

    /**
     * Order identity shared by every tab. It is copied into a fragment's arguments only when that
     * fragment is first created, so a later change does not reach that fragment.
     */
    private String orderID;
    private String orderType;
    private String orderStatus;

    OrderDetailFragment orderDetailFragment;
    OrderTrailFragment orderTrailFragment;
    OrderTrackFragment orderTrackFragment;
    LinearLayout llTrail;
    LinearLayout llTrack;
    LinearLayout llDetail;
    /**
     * Decides in onCreate whether the order fields come from the intent extras or from the server
     * query.
     */
    private boolean isFromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_underway_order);

        llDetail = (LinearLayout) findViewById(R.id.ll_detail);
        llTrail = (LinearLayout) findViewById(R.id.ll_trail);
        llTrack = (LinearLayout) findViewById(R.id.ll_track);
        // After a recreation the fragment manager has put back the tabs already added; they are
        // found by their tags, so none is added a second time.
        orderDetailFragment = (OrderDetailFragment) getSupportFragmentManager().findFragmentByTag("orderDetailFragment");
        orderTrailFragment = (OrderTrailFragment) getSupportFragmentManager().findFragmentByTag("orderTrailFragment");
        orderTrackFragment = (OrderTrackFragment) getSupportFragmentManager().findFragmentByTag("orderTrackFragment");

        // Starts with every container gone, so nothing shows while a notification's query is in
        // flight; restored fragments stay attached but hidden.
        hideAllFragment();

        netStateAlert = new NetStateAlert(this);
        Intent intent = getIntent();
        isFromNotification = intent.getBooleanExtra(NotificationUtil.FROM_NOTIFICATION, false);
        // Without the notification flag, the extras carry all three order fields and the first tab
        // is built at once.
        if (!isFromNotification) {
            orderID = intent.getStringExtra("orderID");
            orderType = intent.getStringExtra("orderType");
            orderStatus = intent.getStringExtra("orderStatus");
            init();
            setFragmentVisible(0);
        } else {
            // A notification carries only the ID, under the KID key; type and status must be
            // fetched before any tab is built.
            orderID = intent.getStringExtra(NotificationUtil.KID);
            // Unless the launch also came through the message path, the manager's out-login
            // notification flag is cleared.
            if (!getIntent().getBooleanExtra("isFromMessage", false)) {
                NotificationManager.getInstance(this).setOutLogin_notification_show(false);
            }
            getOrderTypeByOrderID(orderID);
        }
    }

    /**
     * Posts the ID to the queryStatus endpoint and fills the three order fields from the first
     * result before building the tabs. On a null body or an empty list it calls its own onError,
     * which shows a toast with the message and builds nothing.
     */
    private void getOrderTypeByOrderID(String orderId) {
        OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();
        request.setOrderId(orderId);
        showNetStateAlert();
        request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/queryStatus/");
        BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                dismissNetStateDialog();
                // An answer after the user closed the screen is dropped.
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.returnData != null) {
                    List<OrderQueryStatusResponse> orderQueryStatusResponseList = JSON.parseArray(response.returnData, OrderQueryStatusResponse.class);
                    if (orderQueryStatusResponseList == null || orderQueryStatusResponseList.size() == 0) {
                        this.onError("查询运单出错");
                    } else {
                        // Only the first entry is used; any others are ignored.
                        OrderQueryStatusResponse orderQueryStatusResponse = orderQueryStatusResponseList.get(0);
                        // Appending an empty string turns whatever getOrderType returns into text
                        // (e.g. 2 becomes "2"), the form the fragments' arguments take.
                        orderType = orderQueryStatusResponse.getOrderType() + "";
                        orderID = orderQueryStatusResponse.getId();
                        orderStatus = orderQueryStatusResponse.getOrderStatus();
                        init();
                        setFragmentVisible(0);
                    }
                } else {
                    this.onError("查询运单出错");
                }
            }

            @Override
            public void onError(String response) {
                showToast(response);
                dismissNetStateDialog();
            }
        }, PLTPResponse.class);
    }

    /**
     * Hides the container layouts, not the fragments, so a hidden tab's fragment keeps its state
     * and shows again unchanged.
     */
    private void hideAllFragment() {
        visiable(llDetail, false);
        visiable(llTrail, false);
        visiable(llTrack, false);
    }

    /**
     * The null check lets this run even if the layout lacks one of the containers.
     */
    private void visiable(View v, boolean b) {
        if (v != null) {
            v.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The only place that wires the back label and the tab listener. In the notification path,
     * they respond only after the status query succeeds.
     */
    private void init() {
        mBack = (TextView) findViewById(R.id.leftContent);
        // The title ID comes from a different resource class than the rest of this layout's views.
        mTitle = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mTitle.setText(R.string.order_detail);

        mTopIndicator = (TopIndicator) findViewById(R.id.top_indicator);
        mTopIndicator.setOnTopIndicatorListener(this);

        // Label order matches the indices setFragmentVisible uses: 0 details, 1 trail, 2 track.
        CharSequence[] mLabels = {"运单信息", "运单跟踪", "在途监控"};
        mTopIndicator.reInstallTopIndicator(mLabels);
    }


    @Override
    public void onIndicatorSelected(int index) {
        setFragmentVisible(index);
        // Passes the same index to the indicator so its tab display follows the shown container.
        mTopIndicator.setTabsDisplay(this, index);
    }

    @Override
    public void onClick(View view) {
        // Only the back label is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.leftContent:
                finish();
                break;
        }
    }

    /**
     * Any index other than 0 or 1 falls to the track tab, so 2 shows llTrack. A tab's fragment is
     * made only while its field is null; later selections just toggle visibility. The detail tab
     * gets no status while the other two do, and each tab gets its own endpoint URL.
     */
    private void setFragmentVisible(int index) {
        hideAllFragment();
        if (index == 0) {
            visiable(llDetail, true);
            if (orderDetailFragment == null) {
                orderDetailFragment = new OrderDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("orderID", orderID);
                bundle.putString("orderType", orderType);
                bundle.putString("detailUrl", pltpConfig.loadPLTPOrderURL("/order/ownerApi/view"));
                bundle.putString("receiveUrl", pltpConfig.loadPLTPOrderURL("/order/ownerApi/receive/"));
                orderDetailFragment.setArguments(bundle);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.ll_detail, orderDetailFragment, "orderDetailFragment");
                // The answer to a notification's status query may come after the user left the
                // screen and its state was saved; the tab is added all the same.
                ft.commitAllowingStateLoss();
                // Runs the add at once rather than on a later pass of the main thread, so the
                // fragment is attached when this method returns.
                getSupportFragmentManager().executePendingTransactions();//提交

            }
        } else if (index == 1) {
            // Only tab selections reach this branch and the next; both startup paths pass 0.
            visiable(llTrail, true);
            if (orderTrailFragment == null) {
                orderTrailFragment = new OrderTrailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("orderID", orderID);
                bundle.putString("orderType", orderType);
                bundle.putString("trailUrl", pltpConfig.loadPLTPOrderURL("/order/ownerApi/trail/"));
                bundle.putString("orderStatus", orderStatus);
                orderTrailFragment.setArguments(bundle);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.ll_trail, orderTrailFragment, "orderTrailFragment");
                ft.commit();//这里使用commit
                getSupportFragmentManager().executePendingTransactions();//提交
            }
        } else {
            visiable(llTrack, true);
            if (orderTrackFragment == null) {
                orderTrackFragment = new OrderTrackFragment();
                Bundle bundle = new Bundle();
                bundle.putString("orderID", orderID);
                bundle.putString("orderType", orderType);
                bundle.putString("trackUrl", pltpConfig.loadPLTPOrderURL("/order/ownerApi/track"));
                bundle.putString("orderStatus", orderStatus);
                orderTrackFragment.setArguments(bundle);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.ll_track, orderTrackFragment, "orderTrackFragment");
                ft.commit();//这里使用commit
                getSupportFragmentManager().executePendingTransactions();//提交
            }
        }
    }

    /**
     * Assigned in onCreate before any status query can start.
     */
    NetStateAlert netStateAlert;
}
