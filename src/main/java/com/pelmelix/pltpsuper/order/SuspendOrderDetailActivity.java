/*
 * Shows one order's details from the order service and lets the user cancel, delete or complete
 * the order, or call the driver, sender or receiver. It starts in one of two ways: with orderID
 * and orderType extras, or from a notification that carries only an ID, in which case a
 * queryStatus call first finds the type and then calls the detail query. The detail response is
 * kept in orderOwnerViewResponse, written into the views by processOrderDetail, and then textWidth
 * fits the driver name to the row. A receiver registered in onCreate and removed in onDestroy
 * re-runs the detail query when another screen asks for a refresh. Cancel and delete send a
 * different broadcast so that other screens can refresh.
 */
package com.pelmelix.pltpsuper.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.baidupush.NotificationManager;
import com.pelmelix.core.baidupush.NotificationUtil;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.netbean.req.OrderDriverOperateRequest;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerOperateRequest;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderOwnerViewResponse;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderQueryStatusResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SuspendOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Hidden after a successful cancel, and the delete row is shown in its place.
     */
    LinearLayout llImproveOrder;
    LinearLayout llDeleteOrder;
    /**
     * Its text changes to the deleted message once a delete succeeds.
     */
    TextView tvDelete;
    /**
     * Hidden in init and shown only at the end of processOrderDetail, so the content appears only
     * after a detail response has been written into the views.
     */
    ScrollView svOrderDetail = null;
    /**
     * Comes from the intent extras. On the notification path it is replaced by the id that
     * queryStatus returns.
     */
    String orderID = null;
    /**
     * Kept as a string and parsed with Integer.parseInt for every request, so a non-numeric value
     * throws NumberFormatException when a request is built.
     */
    String orderType = null;
    private RefreshBroadCastReceiver receiver = null;
    private TextView mLeftBack;
    private TextView mTitle;
    private TextView mRightContent;
    /**
     * Null until the first successful detail load. The dial and checked-car click handlers read
     * from it.
     */
    OrderOwnerViewResponse orderOwnerViewResponse;
    NetStateAlert netStateAlert;
    ImageView iv_drivername_icon;
    ImageView iv_dial;
    TextView tv_driver_name;
    /**
     * True when the intent came from a notification. queryOrderDetail then skips showing the
     * progress dialog, because getOrderTypeByOrderID has already shown it.
     */
    private boolean isFromNotication = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_detail_suspend);
        // Registered before any request, so a refresh broadcast that arrives during the first load
        // still triggers a re-query. It is unregistered in onDestroy.
        registerRefreshBroadcastReceiver();
        // Must run before any query, because the request callbacks use netStateAlert and the views
        // bound here.
        init();
        if (getIntent() != null) {
            isFromNotication = getIntent().getBooleanExtra(NotificationUtil.FROM_NOTIFICATION, false);
            if (isFromNotication) {
                orderID = getIntent().getStringExtra(NotificationUtil.KID);
                if (!getIntent().getBooleanExtra("isFromMessage", false)) {
                    NotificationManager.getInstance(this).setOutLogin_notification_show(false);
                }
                // A notification supplies only the ID, so the type is fetched first. The detail
                // query then runs from that request's success callback.
                getOrderTypeByOrderID(orderID);
            } else {
                orderID = getIntent().getStringExtra("orderID");
                orderType = getIntent().getStringExtra("orderType");
                queryOrderDetail();
            }
        }
    }

    /**
     * Listens only for "action_order_detail_refresh_action". The broadcasts this activity sends
     * use a different action, so they do not trigger its own refresh.
     */
    private void registerRefreshBroadcastReceiver() {
        receiver = new RefreshBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_detail_refresh_action");
        registerReceiver(receiver, intentFilter);
    }

    private void init() {
        tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
        // Looked up with the same id as iv_dial, so both fields refer to one view and textWidth
        // measures that view twice.
        iv_drivername_icon = (ImageView) findViewById(R.id.iv_dial);
        iv_dial = (ImageView) findViewById(R.id.iv_dial);
        tvDelete = (TextView) findViewById(R.id.tv_delete);

        mLeftBack = (TextView) findViewById(R.id.leftContent);
        // The title and right-hand ids come from com.pelmelix.carloc.R, and onClick matches
        // rightContent against that same class.
        mTitle = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        mRightContent = (TextView) findViewById(com.pelmelix.carloc.R.id.rightContent);

        mTitle.setText(R.string.order_detail);
        // The right-hand header text acts as the cancel button, and onClick routes it to
        // processCancelOrder.
        mRightContent.setText(R.string.cancel_order);

        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);
        mRightContent.setOnClickListener(this);

        // The three phone icons are told apart in onClick by view id.
        findViewById(R.id.iv_dial).setOnClickListener(this);
        findViewById(R.id.iv_send_dial).setOnClickListener(this);
        findViewById(R.id.iv_receive_dial).setOnClickListener(this);
        llImproveOrder = (LinearLayout) findViewById(R.id.ll_improve_order);
        llImproveOrder.setOnClickListener(this);
        llDeleteOrder = (LinearLayout) findViewById(R.id.ll_delete_order);
        llDeleteOrder.setOnClickListener(this);
        svOrderDetail = (ScrollView) findViewById(R.id.sv_order_detail);
        svOrderDetail.setVisibility(View.GONE);
        // One NetStateAlert serves as the progress dialog for every request on this screen.
        netStateAlert = new NetStateAlert(this);
    }

    /**
     * 查看运单详情
     * orderID/orderType
     */
    private void queryOrderDetail() {
        // Both values must be set. On the notification path orderType exists only after
        // queryStatus succeeds.
        if (orderID != null && orderType != null) {
            // On the notification path the dialog is already open from getOrderTypeByOrderID. The
            // dismissDialog calls in this request's callbacks are what close it.
            if (!isFromNotication) {
                showDialog();
            }
            OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();
            request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/view");
            request.setOrderId(orderID);
            request.setOrderType(Integer.parseInt(orderType));
            BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
                @Override
                public void onSuccess(PLTPResponse response) {
                    if (StringUtil.isEqual(response.code, "0")) {
                        // Strips every '[' and ']' so a one-element array such as [{"a":1}]
                        // becomes {"a":1} and parses as a single object. Brackets inside field
                        // values are removed as well.
                        String data = response.returnData.replace("[","").replace("]","");
                        orderOwnerViewResponse = JSON.parseObject(data, OrderOwnerViewResponse.class);
                        processOrderDetail(orderOwnerViewResponse);
                        // Runs after processOrderDetail has set the driver name, so the measured
                        // width is that of the loaded name.
                        textWidth();
                    } else {
                        Toast.makeText(SuspendOrderDetailActivity.this, "很遗憾，获取运单详情失败！", Toast.LENGTH_SHORT).show();
                    }
                    // Runs for both the success and failure codes, so the dialog never stays open
                    // after a response.
                    dismissDialog();
                }

                @Override
                public void onError(String response) {
                    Log.i("response", response);
                    dismissDialog();
                    // An empty error message closes the dialog without showing a toast.
                    if (!StringUtil.isEmpty(response))
                        Toast.makeText(SuspendOrderDetailActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            }, PLTPResponse.class);
        } else {
            Toast.makeText(this, "请求的运单参数不合法！", Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissDialog() {
        // Skipped once the activity is finishing, so callbacks that arrive late do not touch the
        // dialog of a closing screen.
        if (!isFinishing()) {
            netStateAlert.dismiss();
        }
    }

    private void showDialog() {
        if (!isFinishing()) {
            netStateAlert.show();
        }
    }


    /**
     * Writes each field of the response into its view and uses "--" for empty text fields. Making
     * the scroll view visible is its last step.
     */
    private void processOrderDetail(OrderOwnerViewResponse orderOwnerViewResponse) {
        TextView tv = (TextView) findViewById(R.id.tv_create_time);
        if(!StringUtil.isEmpty(orderOwnerViewResponse.getCreateTime())){
            String rspDate = orderOwnerViewResponse.getCreateTime();
            // Removes any single quotes around the timestamp before parsing it as epoch
            // milliseconds. For example, "'1500000000000'" becomes 1500000000000. A non-numeric
            // value throws NumberFormatException.
            rspDate = rspDate.replace("'","");
            Date date = new Date(Long.parseLong(rspDate));
            // Formats in the device's default time zone, to minute precision.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateStr = sdf.format(date);
            if (StringUtil.isEmpty(dateStr)) {
                tv.setText("运单时间：--");
            } else {
                tv.setText("运单时间：" + dateStr);
            }

        }else{
            tv.setText("运单时间：--");
        }


        tv = (TextView) findViewById(R.id.tv_is_familiar_car);
        // The familiar-car tag is shown for any non-null value other than 0. Null or 0 hides it.
        if(orderOwnerViewResponse.getIsFamiliarCar() != null){
            if(orderOwnerViewResponse.getIsFamiliarCar() == 0){
                tv.setVisibility(View.GONE);
            }else{
                tv.setVisibility(View.VISIBLE);
            }
        }else{
            tv.setVisibility(View.GONE);
        }

        tv = (TextView) findViewById(R.id.tv_is_checked_car);
        final ImageView iv = (ImageView) findViewById(R.id.iv_is_checked_car);
        // The listener is attached here rather than in init, so the icon responds only after a
        // detail load.
        iv.setOnClickListener(this);
        // The text label is hidden in every branch. Only the icon is ever shown, and only when the
        // value is exactly 1.
        if(orderOwnerViewResponse.getIsCheckedCar() != null){
            int isCheckedCar = orderOwnerViewResponse.getIsCheckedCar();
            if(1 == isCheckedCar){
                tv.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
            }else{
                tv.setVisibility(View.GONE);
                iv.setVisibility(View.GONE);
            }
        }else{
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.GONE);
        }


        TextView tvVehicleType = (TextView) findViewById(R.id.tv_vehicle_type);
        tvVehicleType.setText(Utils.getVehicleName(orderOwnerViewResponse.getVehicleType()));

        TextView tvVehicleLength = (TextView) findViewById(com.pelmelix.oil.R.id.tv_vehicle_length);
        // The unit is appended to the raw value, so a null length displays as "null" followed by
        // the unit. The same applies to the load on the next field.
        tvVehicleLength.setText(orderOwnerViewResponse.getVehicleLength()+"米");

        TextView tvRatifyLoad = (TextView) findViewById(R.id.tv_vehicle_ratify_load);
        tvRatifyLoad.setText(orderOwnerViewResponse.getVehicleRatifyLoad()+"吨");

        tv = (TextView) findViewById(com.pelmelix.oil.R.id.tv_vehicle_no);
        // Three cases. A vehicle number is shown when present. Without one, a proxy road gives the
        // waiting-for-driver-confirmation text. With neither, the no-vehicle text is shown and
        // ll_end is hidden.
        if (StringUtil.isEmpty(orderOwnerViewResponse.getVehicleNo())) {
            if (StringUtil.isEmpty(orderOwnerViewResponse.getVehicleProxyRoad())) {
                tv.setText("无车辆信息");
                findViewById(com.pelmelix.oil.R.id.ll_end).setVisibility(View.GONE);
            } else {
                tv.setText("待司机确认");
            }
        } else {
            tv.setText(orderOwnerViewResponse.getVehicleNo());
        }

        tv = (TextView) findViewById(R.id.tv_driver_name);
        if(StringUtil.isEmpty(orderOwnerViewResponse.getDriverName())){
            tv.setText("--");
        }else{
            tv.setText(orderOwnerViewResponse.getDriverName());
        }

        tv = (TextView) findViewById(R.id.tv_vehicle_proxy_road);
        if(StringUtil.isEmpty(orderOwnerViewResponse.getVehicleProxyRoad())){
            tv.setText("--");
        }else{
            tv.setText(orderOwnerViewResponse.getVehicleProxyRoad());
        }

        tv = (TextView) findViewById(R.id.tv_send_addr);
        String SendProvinceName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendProvinceName());
        String SendCityName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendCityName());
        String SendCountyName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendCountyName());
        // The province is dropped when the city name already contains it. For example, province
        // "Shanghai", city "Shanghai City" and county "Pudong" give "Shanghai City Pudong" instead
        // of repeating the province.
        if (SendCityName.contains(SendProvinceName)) {
            tv.setText(SendCityName + " " + SendCountyName);
        } else {
            tv.setText(SendProvinceName + " " + SendCityName + " " + SendCountyName);
        }

        String sendAddress = orderOwnerViewResponse.getSendAddress();
        tv = (TextView) findViewById(R.id.tv_send_addr_info);
        if(StringUtil.isEmpty(sendAddress)){
            tv.setText("--");
        }else{
            tv.setText(orderOwnerViewResponse.getSendAddress());
        }

        TextView tvSendUserInfo = (TextView) findViewById(R.id.tv_send_user_info);
        String sendPhone = orderOwnerViewResponse.getSendPhone();
        String sendPerson = orderOwnerViewResponse.getSendPerson();
        // With no sender phone the dial icon is hidden and "--" is shown. When a phone is present,
        // onClick still checks it with isMobile before calling.
        if (StringUtil.isEmpty(sendPhone)) {
            findViewById(R.id.iv_send_dial).setVisibility(View.GONE);
            sendPhone = "--";
        } else {
            findViewById(R.id.iv_send_dial).setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(sendPerson)) {
            sendPerson = "--";
        }
        tvSendUserInfo.setText(sendPerson + " " + sendPhone);

        tv = (TextView) findViewById(R.id.tv_receive_addr);
        String ReceiveProvinceName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveProvinceName());
        String ReceiveCityName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveCityName());
        String ReceiveCountyName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveCountyName());
        // The same province-in-city rule as the send address.
        if (ReceiveCityName.contains(ReceiveProvinceName)) {
            tv.setText(ReceiveCityName + " " + ReceiveCountyName);
        } else {
            tv.setText(ReceiveProvinceName + " " + ReceiveCityName + " " + ReceiveCountyName);
        }

        String receiveAddress = orderOwnerViewResponse.getReceiveAddress();
        tv = (TextView) findViewById(R.id.tv_receive_addr_info);
        if(StringUtil.isEmpty(receiveAddress)){
            tv.setText("--");
        }else{
            tv.setText(orderOwnerViewResponse.getReceiveAddress());
        }

        TextView tvReceiveUserInfo = (TextView) findViewById(R.id.tv_receive_user_info);
        String receivePhone = orderOwnerViewResponse.getReceivePhone();
        String receivePerson = orderOwnerViewResponse.getReceivePerson();
        // Same rule as the sender: an empty phone hides the receiver's dial icon and shows "--".
        if (StringUtil.isEmpty(receivePhone)) {
            findViewById(R.id.iv_receive_dial).setVisibility(View.GONE);
            receivePhone = "--";
        } else {
            findViewById(R.id.iv_receive_dial).setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(receivePerson)) {
            receivePerson = "--";
        }
        tvReceiveUserInfo.setText(receivePerson + " " + receivePhone);

        TextView tvGoodName = (TextView) findViewById(R.id.tv_good_name);
        tvGoodName.setText(orderOwnerViewResponse.getGoodName());

        tv = (TextView) findViewById(R.id.tv_good_weight_volumn);
        // Weight takes priority over volume. For example, weight "5" and volume "20" show "5吨".
        // Volume is used only when weight is empty, and "--" only when both are empty.
        if(!StringUtil.isEmpty(orderOwnerViewResponse.getGoodWeight())){
            tv.setText(orderOwnerViewResponse.getGoodWeight()+"吨");
        }else if(!StringUtil.isEmpty(orderOwnerViewResponse.getGoodVolumn())){
            tv.setText(orderOwnerViewResponse.getGoodVolumn()+"方");
        }else{
            tv.setText("--");
        }

        tv = (TextView) findViewById(R.id.tv_customer_order_no);
        if(StringUtil.isEmpty(orderOwnerViewResponse.getCustomerOrderNo())){
            tv.setText("客户单号：--");
        }else{
            tv.setText("客户单号："+orderOwnerViewResponse.getCustomerOrderNo());
        }

        tv = (TextView) findViewById(R.id.tv_comp_code);
        if(StringUtil.isEmpty(orderOwnerViewResponse.getCompCode())){
            tv.setText("企业编码：--");
        }else{
            tv.setText("企业编码："+orderOwnerViewResponse.getCompCode());
        }

        // The same view as svOrderDetail, which init hid.
        findViewById(R.id.sv_order_detail).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.leftContent:
                finish();
                break;
            case R.id.ll_improve_order:
                // The improve screen receives the same ID and type strings this screen is using.
                Intent intent = new Intent(SuspendOrderDetailActivity.this, ImproveOrderActivity.class);
                intent.putExtra("orderID", orderID);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
                break;
            case R.id.ll_delete_order:
                deleteOrder();
                break;
            // Matched against the carloc R class, because init looked this view up there.
            case com.pelmelix.carloc.R.id.rightContent:
                processCancelOrder();
                break;
            case R.id.iv_dial://联系司机
                // Reads the loaded detail. The driver mobile must pass StringUtil.isMobile,
                // otherwise a failure toast is shown and no call is placed.
                String phoneNo = orderOwnerViewResponse.getDriverMobile();
                if (phoneNo == null || !StringUtil.isMobile(phoneNo)) {
                    Toast.makeText(this, "获取电话号码失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Utils.callPhone(this, phoneNo);
                break;
            case R.id.iv_send_dial://联系发货人
                // Same check as the driver call, applied to the sender's phone from the loaded
                // detail.
                String sendPhoneNo = orderOwnerViewResponse.getSendPhone();
                if (sendPhoneNo == null || !StringUtil.isMobile(sendPhoneNo)) {
                    Toast.makeText(this, "获取电话号码失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Utils.callPhone(this, sendPhoneNo);
                break;
            case R.id.iv_receive_dial://联系收货人
                // Same check again, for the receiver's phone.
                String receivePhoneNo = orderOwnerViewResponse.getReceivePhone();
                if (receivePhoneNo == null || !StringUtil.isMobile(receivePhoneNo)) {
                    Toast.makeText(this, "获取电话号码失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Utils.callPhone(this, receivePhoneNo);
                break;
            case R.id.iv_is_checked_car:
                // Converts the Integer to a string and back to an int. Only 1 shows the verified
                // message, which matches the only case in which processOrderDetail makes this icon
                // visible.
                String checkCar = orderOwnerViewResponse.getIsCheckedCar().toString();
                int isCheckedCar = Integer.parseInt(checkCar);
                if(1 == isCheckedCar){
                    showToastCen(SuspendOrderDetailActivity.this, "车辆资料已认证："+"车辆行驶证，车旺已审核通过");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the order on the server. On success it broadcasts "action_order_refresh_action",
     * disables the delete row, changes its label and leaves the screen through onBackPressed.
     */
    private void deleteOrder() {
        showDialog();
        OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();
        request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/delete/");
        request.setOrderId(orderID);
        request.setOrderType(Integer.parseInt(orderType));
        BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                if (StringUtil.isEqual(response.code, "0")) {
                    Toast.makeText(SuspendOrderDetailActivity.this, "删除订单成功！", Toast.LENGTH_SHORT).show();
                    // A different action from the one this activity listens for, so only other
                    // receivers refresh.
                    sendBroadcast(new Intent("action_order_refresh_action"));
                    // Disabling the row stops a second tap from sending another delete while the
                    // screen closes.
                    llDeleteOrder.setClickable(false);
                    tvDelete.setText("订单已删除");
                    onBackPressed();
                } else {
                    Toast.makeText(SuspendOrderDetailActivity.this, "很遗憾，删除订单失败！", Toast.LENGTH_SHORT).show();
                }
                dismissDialog();
            }

            @Override
            public void onError(String response) {
                Log.i("response", response);
                dismissDialog();
                if (!StringUtil.isEmpty(response))
                    Toast.makeText(SuspendOrderDetailActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        }, PLTPResponse.class);
    }

    /**
     * Cancels through the cancle endpoint, using an OrderDriverOperateRequest where the other
     * calls use the owner request. On success the screen switches to its cancelled state: the
     * status reads cancelled, the cancel action and improve row disappear, and the delete row is
     * offered.
     */
    private void processCancelOrder() {
        OrderDriverOperateRequest request = new OrderDriverOperateRequest();
        request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/cancle/");
        request.setOrderId(orderID);
        request.setOrderType(Integer.parseInt(orderType));
        showDialog();
        BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                if (StringUtil.isEqual(response.code, "0")) {
                    Toast.makeText(SuspendOrderDetailActivity.this, "取消订单成功！", Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent("action_order_refresh_action"));
                    llImproveOrder.setClickable(false);
                    // INVISIBLE rather than GONE, so the header keeps its spacing.
                    mRightContent.setVisibility(View.INVISIBLE);
                    // The status view and its colour come from com.pelmelix.oil.R.
                    TextView tvStatus = (TextView) findViewById(com.pelmelix.oil.R.id.tv_data);
                    tvStatus.setText("已取消");
                    tvStatus.setTextColor(getResources().getColor(com.pelmelix.oil.R.color.color_a1da48));
                    llImproveOrder.setVisibility(View.GONE);
                    llDeleteOrder.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SuspendOrderDetailActivity.this, "很遗憾，取消订单失败！", Toast.LENGTH_SHORT).show();
                }
                dismissDialog();
            }

            @Override
            public void onError(String response) {
                Log.i("response", response);
                dismissDialog();
                if (!StringUtil.isEmpty(response))
                    Toast.makeText(SuspendOrderDetailActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        }, PLTPResponse.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. Leaving a receiver registered after
        // destruction makes Android report a leaked receiver.
        unregisterReceiver(receiver);
    }

    /**
     * 广播接收者
     */
    class RefreshBroadCastReceiver extends BroadcastReceiver {

        /**
         * Re-runs queryOrderDetail with the current orderID and orderType whenever a broadcast
         * matches the filter. The intent's contents do not change what is queried.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            queryOrderDetail();
        }
    }

    /**
     * 根据运单id获取type
     *
     * @param orderId
     */
    private void getOrderTypeByOrderID(String orderId) {
        // The dialog shown here stays open through the chained detail query, which does not show
        // it again and closes it when that query finishes.
        showDialog();
        OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();
        request.setOrderId(orderId);
        // Only the ID is sent, because the type is what this call looks up.
        request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/queryStatus/");
        BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                if (response != null && response.returnData != null) {
                    // returnData is parsed as a JSON array and only its first element is used.
                    List<OrderQueryStatusResponse> result = JSON.parseArray(response.returnData, OrderQueryStatusResponse.class);
                    if (result != null && result.size() != 0) {
                        OrderQueryStatusResponse orderQueryStatusResponse = result.get(0);
                        // The type is stored as a string so queryOrderDetail can parse it like an
                        // intent extra.
                        orderType = orderQueryStatusResponse.getOrderType() + "";
                        // orderID is replaced with the server's id before the detail query runs.
                        orderID = orderQueryStatusResponse.getId();
                        queryOrderDetail();
                    } else {
                        // Calls this callback's own onError, which shows the message and closes
                        // the dialog. A null response or an empty list ends here.
                        onError("查询运单出错");
                    }
                } else {
                    onError("查询运单出错");
                }
            }

            @Override
            public void onError(String response) {
                showToast(response);
                SuspendOrderDetailActivity.this.dismissDialog();
            }
        }, PLTPResponse.class);
    }

    /**
     * Caps the driver name's width so it fits on one row with the icons. Available width is the
     * window width minus 20dp of padding and the measured widths of the two icon fields. A name
     * wider than that is clamped to it, and a narrower name keeps WRAP_CONTENT.
     */
    public void textWidth() {
        //压缩一下
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int windWidth = PltpUtil.windowWidth(SuspendOrderDetailActivity.this);
        // 20dp converted to pixels for the current screen density.
        int paddingWindow = PltpUtil.DensityUtil.dip2px(SuspendOrderDetailActivity.this,20);
        // The left margin applied at the end comes from the indicator_corner_radius dimension
        // resource.
        int margs = getResources().getDimensionPixelSize(com.pelmelix.oil.R.dimen.indicator_corner_radius);

        iv_drivername_icon.measure(w, h);
        int tipWidth = iv_drivername_icon.getMeasuredWidth();

        tv_driver_name.measure(w, h);
        int nameWidth = tv_driver_name.getMeasuredWidth();

        iv_dial.measure(w, h);
        int callWidth = iv_dial.getMeasuredWidth();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width;
        // Example: a 1080px window, 60px of padding, and 90px for each icon leave 840px. A 1000px
        // name is clamped to 840, while a 500px name keeps WRAP_CONTENT.
        if (nameWidth > windWidth - paddingWindow - callWidth - tipWidth) {
            width = windWidth - paddingWindow - callWidth - tipWidth;
        } else {
            width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // Replaces the view's layout params entirely, with wrap_content height and only a left
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margs, 0, 0, 0);
        tv_driver_name.setLayoutParams(layoutParams);
    }
}
