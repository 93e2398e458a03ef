/*
 * Shows the detail screen for one past order. onCreate binds the views, hides the scroll view and
 * starts the lookup from the launching Intent. A normal launch carries the order id and type, so
 * the view request goes out at once. A notification launch carries only the id, so a queryStatus
 * request first supplies the type (and the server's id) before the same view request runs. A
 * successful view response fills every field, reveals the scroll view and caps the driver name
 * width. orderID, orderType and orderOwnerViewResponse are shared state: onClick and deleteOrder
 * read them later for dialing, the check badge and deletion.
 */
package com.pelmelix.pltpsuper.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerOperateRequest;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderOwnerViewResponse;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderQueryStatusResponse;

import java.util.List;

public class HistoryOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 司机信息显示
     */
    ImageView iv_drivername_icon;
    TextView tv_driver_name;

    TextView tvOrderNo;
    TextView tvOrderStatus;

    TextView tvVehicleNo;
    TextView tvIsFamiliarCar;
    TextView tvIsCheckedCar;
    TextView tvVehicleType;
    TextView tvVehicleLength;

    TextView tvVehicleRatifyLoad;

    TextView tvSendAddr;
    TextView tvSendAddrInfo;
    TextView tvSendUserInfo;
    TextView tvReceiveAddr;
    TextView tvReceiveAddrInfo;
    TextView tvReceiveUserInfo;

    TextView tvGoodName;
    TextView tvGoodWeightVolumn;

    TextView tvCompCode;

    TextView tvCustomerOrderNo;

    ImageView iv_dial;

    //是否验证车辆资料图片
    ImageView iv_is_checked_car;

    /**
     * Stays GONE from initUI until processOrderDetail has filled the fields, so a half-empty
     * layout is never shown while requests are pending.
     */
    ScrollView svOrderDetail = null;

    /**
     * Made visible by processOrderDetail only for statuses treated as cancelled; clicking it runs
     * deleteOrder.
     */
    LinearLayout llDeleteOrder;
    TextView tvDelete;

    // 取公共头部
    private TextView mLeftBack;
    private TextView mTitle;

    NetStateAlert netStateAlert;

    /**
     * Set from the Intent, then possibly replaced by the id returned from queryStatus; sent with
     * both the view and delete requests.
     */
    String orderID = null;
    /**
     * Kept as text and turned into an int with Integer.parseInt before each request, so it must
     * hold decimal digits or a NumberFormatException is thrown.
     */
    String orderType = null;

    /**
     * Assigned only after a view response with code "0"; the badge and dial cases in onClick read
     * it.
     */
    OrderOwnerViewResponse orderOwnerViewResponse;

    //是否是从通知打开的详情页面
    private boolean isFromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_detail_history);

        init();
    }

    private void init() {
        //左上角
        mLeftBack = (TextView) findViewById(R.id.leftContent);
        //头部标题
        mTitle = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        mTitle.setText(R.string.order_detail);
        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);
        // All clickable views share this activity as listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.iv_dial).setOnClickListener(this);
        findViewById(R.id.iv_send_dial).setOnClickListener(this);
        findViewById(R.id.iv_receive_dial).setOnClickListener(this);
        iv_drivername_icon = (ImageView) findViewById(R.id.iv_drivername_icon);
        iv_dial = (ImageView) findViewById(R.id.iv_dial);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);

        tvVehicleNo = (TextView) findViewById(com.pelmelix.oil.R.id.tv_vehicle_no);
        tvIsFamiliarCar = (TextView) findViewById(R.id.tv_is_familiar_car);
        tvIsCheckedCar = (TextView) findViewById(R.id.tv_is_checked_car);
        iv_is_checked_car = (ImageView) findViewById(R.id.iv_is_checked_car);
        // The check badge is clickable only to show an explanatory toast, and onClick shows it
        // only when the check value is 1.
        iv_is_checked_car.setOnClickListener(this);


        tvVehicleType = (TextView) findViewById(R.id.tv_vehicle_type);
        tvVehicleLength = (TextView) findViewById(com.pelmelix.oil.R.id.tv_vehicle_length);

        tvVehicleRatifyLoad = (TextView) findViewById(R.id.tv_vehicle_ratify_load);

        tvSendAddr = (TextView) findViewById(R.id.tv_send_addr);
        tvSendAddrInfo = (TextView) findViewById(R.id.tv_send_addr_info);
        tvSendUserInfo = (TextView) findViewById(R.id.tv_send_user_info);
        tvReceiveAddr = (TextView) findViewById(R.id.tv_receive_addr);
        tvReceiveAddrInfo = (TextView) findViewById(R.id.tv_receive_addr_info);
        tvReceiveUserInfo = (TextView) findViewById(R.id.tv_receive_user_info);
        tvGoodName = (TextView) findViewById(R.id.tv_good_name);
        tvGoodWeightVolumn = (TextView) findViewById(R.id.tv_good_weight_volumn);
        tvCustomerOrderNo = (TextView) findViewById(R.id.tv_customer_order_no);
        tvCompCode = (TextView) findViewById(R.id.tv_comp_code);

        //司机姓名
        tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
        // Runs after every view is bound, because initUI starts the network lookup whose callbacks
        // write into these views.
        initUI();
    }

    private void initUI() {
        svOrderDetail = (ScrollView) findViewById(R.id.sv_order_detail);
        // Hidden first so nothing appears until processOrderDetail makes it visible at its end.
        svOrderDetail.setVisibility(ScrollView.GONE);

        llDeleteOrder = (LinearLayout) findViewById(R.id.ll_delete_order);
        llDeleteOrder.setOnClickListener(this);
        tvDelete = (TextView) findViewById(R.id.tv_delete);

        // 获取对话框实例
        netStateAlert = new NetStateAlert(this);

        //查询历史订单详情
        queryOrderDetail();
    }


    /**
     * 查询历史订单详情
     */
    private void queryOrderDetail() {
        Intent intent = getIntent();
        // This flag picks the lookup path and also tells getHistoryOrderInfo whether a progress
        // dialog is already showing.
        isFromNotification = intent.getBooleanExtra(NotificationUtil.FROM_NOTIFICATION, false);

        // A normal launch already has both id and type, so the detail request can go straight out.
        if (!isFromNotification) {
            //不是消息推送打开的，直接获取ID和orderType
            orderID = intent.getStringExtra("orderID");
            orderType = intent.getStringExtra("orderType");
            //查询订单详情
            getHistoryOrderInfo();
        } else {
            // A notification supplies only the id under the KID key; the type has to be fetched by
            // getOrderTypeByOrderID.
            orderID = intent.getStringExtra(NotificationUtil.KID);
            // The notification manager flag is cleared unless the Intent marks the launch with
            // isFromMessage.
            if (!getIntent().getBooleanExtra("isFromMessage", false)) {
                NotificationManager.getInstance(this).setOutLogin_notification_show(false);
            }
            getOrderTypeByOrderID(orderID);
        }
    }

    /**
     * 从通知中打开时，先根据订单ID检索OrderType，然后再获取详情
     *
     * @param orderId 订单ID
     */
    private void getOrderTypeByOrderID(String orderId) {
        // The dialog opened here stays up across both requests; getHistoryOrderInfo skips
        // showDialog on this path, and the view callbacks dismiss it.
        showDialog();
        //通过订单ID获取orderType
        OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();
        request.setOrderId(orderId);

        request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/queryStatus/");

        BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {

            @Override
            public void onSuccess(PLTPResponse response) {
                // Only the first element of the returned array is used; a missing body, null list
                // or empty list all go to the error branch.
                if (response != null && response.returnData != null) {
                    List<OrderQueryStatusResponse> result = JSON.parseArray(response.returnData, OrderQueryStatusResponse.class);
                    if (null != result && result.size() != 0) {
                        OrderQueryStatusResponse orderQueryStatusResponse = result.get(0);
                        // The numeric type is turned into text by concatenation, for example 3
                        // becomes "3", ready for the later Integer.parseInt.
                        orderType = orderQueryStatusResponse.getOrderType() + "";
                        // The id from the server overwrites the one taken from the notification
                        // before the detail request is built.
                        orderID = orderQueryStatusResponse.getId();
                        getHistoryOrderInfo();
                    } else {
                        // Calls this callback's own onError, so failures here get the same toast
                        // and dialog dismissal as network errors.
                        onError("查询运单出错");
                    }
                } else {
                    onError("查询运单出错");
                }
            }

            @Override
            public void onError(String response) {
                showToast(response);
                dismissDialog();
            }

        }, PLTPResponse.class);
    }

    private void getHistoryOrderInfo() {

        // 参数有效性判断
        if (orderID == null || orderType == null) {
            // Neither value can be null here on a normal launch unless the Intent lacked the
            // extras; nothing is sent in that case.
            Toast.makeText(HistoryOrderDetailActivity.this, "请求的运单参数不合法！", Toast.LENGTH_SHORT).show();
            return;
        }

        // On the notification path the dialog was already opened by getOrderTypeByOrderID, so it
        // is not opened twice.
        if (!isFromNotification) {
            showDialog();
        }

        // 去请求网络获取历史订单详情
        OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();

        request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/view");

        request.setOrderId(orderID);
        // The view endpoint takes the order type as an int, so orderType is parsed here.
        request.setOrderType(Integer.parseInt(orderType));

        BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                // A code of "0" is the only case treated as success; any other code shows the
                // failure toast.
                if (StringUtil.isEqual(response.code, "0")) {
                    // All square brackets are removed so that a one-element JSON array such as
                    // [{...}] parses as a single object.
                    String data = response.returnData.replace("[", "").replace("]", "");
                    orderOwnerViewResponse = JSON.parseObject(data, OrderOwnerViewResponse.class);
                    // Fields are filled before textWidth runs, because textWidth measures the
                    // driver name text that was just set.
                    processOrderDetail(orderOwnerViewResponse);
                    textWidth();
                } else {
                    Toast.makeText(HistoryOrderDetailActivity.this, "很遗憾，获取运单详情失败！", Toast.LENGTH_SHORT).show();
                }
                // Dismissed in both branches so the dialog never outlives the response.
                dismissDialog();
            }

            @Override
            public void onError(String response) {
                Log.i("response", response);
                dismissDialog();
                if (!StringUtil.isEmpty(response)) {
                    Toast.makeText(HistoryOrderDetailActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            }
        }, PLTPResponse.class);
    }

    /**
     * Copies every response field into its view. Empty values get a "--" placeholder or hide their
     * view, and finally the scroll view is shown.
     */
    private void processOrderDetail(OrderOwnerViewResponse orderOwnerViewResponse) {
        tvOrderNo.setText("运单号：" + orderOwnerViewResponse.getOrderNo());

        //历史订单中是否显示删除按钮
        Integer status = orderOwnerViewResponse.getOrderStatus();
        // With a null status, both the status text and the delete row keep their layout defaults.
        if (status != null) {
            // Hidden first, so only the final else branch can show it. Any status other than 4, 5
            // or 6 counts as cancelled; for example, status 7 shows "已取消" and the delete row.
            llDeleteOrder.setVisibility(View.GONE);
            String sta = status.toString();
            if (StringUtil.isEqual(sta, "4")) {
                // 等待司机确认
                tvOrderStatus.setText("等待司机确认");
                //待接单（等待司机确认）
            } else if (StringUtil.isEqual(sta, "5")) {
                // 进行中
                tvOrderStatus.setText("进行中");
                //已接单（进行中～
            } else if (StringUtil.isEqual(sta, "6")) {
                // 已完成
                tvOrderStatus.setText("已完成");
                //已完成
            } else {
                // 已取消
                tvOrderStatus.setText("已取消");
                //已取消
                llDeleteOrder.setVisibility(View.VISIBLE);
            }
        }

        // 车牌号显示
        if (StringUtil.isEmpty(orderOwnerViewResponse.getVehicleNo())) {
            tvVehicleNo.setText("车牌号未知");
        } else {
            tvVehicleNo.setText(orderOwnerViewResponse.getVehicleNo());
        }

        /********************************* 司机信息显示 start *************************************/
        //司机姓名
        if (StringUtil.isEmpty(orderOwnerViewResponse.getDriverName())) {
            tv_driver_name.setText("--");
        } else {
            tv_driver_name.setText(orderOwnerViewResponse.getDriverName());
        }

        //是否是熟车，0、不是熟车，其他、是熟车
        if (orderOwnerViewResponse.getIsFamiliarCar() == null) {
            tvIsFamiliarCar.setVisibility(View.GONE);
        } else {
            // Only the value "0" hides the familiar-car tag; any other value, such as 2, shows it.
            String type = orderOwnerViewResponse.getIsFamiliarCar().toString();
            if (StringUtil.isEqual("0", type)) {
                //不是熟车
                tvIsFamiliarCar.setVisibility(View.GONE);
            } else {
                //是熟车
                tvIsFamiliarCar.setVisibility(View.VISIBLE);
            }
        }

        //是否验证车辆资料图片：1、已核验车辆行驶证   其他、未核验车辆行驶证
        if (orderOwnerViewResponse.getIsCheckedCar() == null) {
            tvIsCheckedCar.setVisibility(View.GONE);
            iv_is_checked_car.setVisibility(View.GONE);
        } else {
            String checkCar = orderOwnerViewResponse.getIsCheckedCar().toString();
            // The value goes through its string form before Integer.parseInt, so it must print as
            // an integer.
            int isCheckedCar = Integer.parseInt(checkCar);
            // Only 1 shows the badge image. The text label tvIsCheckedCar is hidden in all three
            // branches.
            if (1 == isCheckedCar) {
                tvIsCheckedCar.setVisibility(View.GONE);
                iv_is_checked_car.setVisibility(View.VISIBLE);
            } else {
                tvIsCheckedCar.setVisibility(View.GONE);
                iv_is_checked_car.setVisibility(View.GONE);
            }
        }

        /*****************************司机信息显示 end **********************************************/

        // 车辆类型
        tvVehicleType.setText(Utils.getVehicleName(orderOwnerViewResponse.getVehicleType()));
        // 车长
        if (StringUtil.isEmpty(orderOwnerViewResponse.getVehicleLength())) {
            // An empty length hides the view; otherwise the unit is appended, for example "9.6"
            // becomes "9.6米".
            tvVehicleLength.setVisibility(View.GONE);
        } else {
            tvVehicleLength.setText(orderOwnerViewResponse.getVehicleLength() + "米");
        }

        // 车核载
        if (StringUtil.isEmpty(orderOwnerViewResponse.getVehicleRatifyLoad())) {
            // Same pattern as the length: hidden when empty, otherwise suffixed with "吨".
            tvVehicleRatifyLoad.setVisibility(View.GONE);
        } else {
            tvVehicleRatifyLoad.setText(orderOwnerViewResponse.getVehicleRatifyLoad() + "吨");
        }

        // 发货地
        String SendProvinceName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendProvinceName());
        String SendCityName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendCityName());
        String SendCountyName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendCountyName());

        // When the city name contains the province name, the province is left out. For example,
        // province "北京市" with city "北京市" and county "朝阳区" shows "北京市 朝阳区" rather than repeating
        // the name.
        if (SendCityName.contains(SendProvinceName)) {
            tvSendAddr.setText(SendCityName + " " + SendCountyName);
        } else {
            tvSendAddr.setText(SendProvinceName + " " + SendCityName + " " + SendCountyName);
        }

        // 装货地
        if (StringUtil.isEmpty(orderOwnerViewResponse.getSendAddress())) {
            tvSendAddrInfo.setText("--");
        } else {
            tvSendAddrInfo.setText(orderOwnerViewResponse.getSendAddress());
        }
        // 装货人
        if (StringUtil.isEmpty(orderOwnerViewResponse.getSendPhone())) {
            tvSendUserInfo.setText("--");
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when there is no phone.
            findViewById(R.id.iv_send_dial).setVisibility(View.INVISIBLE);
        } else {
            // Once a phone exists, a missing person name becomes "--", for example "--
            // 13800000000".
            if (StringUtil.isEmpty(orderOwnerViewResponse.getSendPerson())) {
                tvSendUserInfo.setText("-- " + orderOwnerViewResponse.getSendPhone());
            } else {
                tvSendUserInfo.setText(orderOwnerViewResponse.getSendPerson() + " " + orderOwnerViewResponse.getSendPhone());
            }
        }
        // 卸货地
        String ReceiveProvinceName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveProvinceName());
        String ReceiveCityName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveCityName());
        String ReceiveCountyName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveCountyName());

        // Same province-in-city rule as the sending address.
        if (ReceiveCityName.contains(ReceiveProvinceName)) {
            tvReceiveAddr.setText(ReceiveCityName + " " + ReceiveCountyName);
        } else {
            tvReceiveAddr.setText(ReceiveProvinceName + " " + ReceiveCityName + " " + ReceiveCountyName);
        }
        // 卸货地
        if (StringUtil.isEmpty(orderOwnerViewResponse.getReceiveAddress())) {
            tvReceiveAddrInfo.setText("--");
        } else {
            tvReceiveAddrInfo.setText(orderOwnerViewResponse.getReceiveAddress());
        }
        // 收货人
        if (StringUtil.isEmpty(orderOwnerViewResponse.getReceivePhone())) {
            tvReceiveUserInfo.setText("--");
            // Hides the receiver dial icon in the same layout-preserving way as the sender's.
            findViewById(R.id.iv_receive_dial).setVisibility(View.INVISIBLE);
        } else {
            if (StringUtil.isEmpty(orderOwnerViewResponse.getReceivePerson())) {
                tvReceiveUserInfo.setText("-- " + orderOwnerViewResponse.getReceivePhone());
            } else {
                tvReceiveUserInfo.setText(
                        orderOwnerViewResponse.getReceivePerson() + " " + orderOwnerViewResponse.getReceivePhone());
            }
        }

        // 货物名称
        tvGoodName.setText(orderOwnerViewResponse.getGoodName());

        // 货物重量/体积
        if (!StringUtil.isEmpty(orderOwnerViewResponse.getGoodWeight())) {
            // Weight wins over volume when both are present. Weight "12" shows "12吨"; with no
            // weight and volume "30" it shows "30方"; with neither it shows "--".
            tvGoodWeightVolumn.setText(orderOwnerViewResponse.getGoodWeight() + "吨");
        } else if (!StringUtil.isEmpty(orderOwnerViewResponse.getGoodVolumn())) {
            tvGoodWeightVolumn.setText(orderOwnerViewResponse.getGoodVolumn() + "方");
        } else {
            tvGoodWeightVolumn.setText("--");
        }
        // 客户单号
        if (StringUtil.isEmpty(orderOwnerViewResponse.getCustomerOrderNo())) {
            // The label prefix is always kept, and only the value falls back to "--".
            tvCustomerOrderNo.setText("客户单号：--");
        } else {
            tvCustomerOrderNo.setText("客户单号：" + orderOwnerViewResponse.getCustomerOrderNo());
        }

        // 企业编码
        if (StringUtil.isEmpty(orderOwnerViewResponse.getCompCode())) {
            tvCompCode.setText("企业编码：--");
        } else {
            tvCompCode.setText("企业编码：" + orderOwnerViewResponse.getCompCode());
        }

        //显示订单详情
        svOrderDetail.setVisibility(ScrollView.VISIBLE);
    }

    private void dismissDialog() {
        // Callbacks can arrive after the activity has started finishing, so the dialog is only
        // touched while it is still alive.
        if (!this.isFinishing()) {
            netStateAlert.dismiss();
        }
    }

    private void showDialog() {
        // Same isFinishing guard as dismissDialog, so a late call does not show the dialog on a
        // closing screen.
        if (!this.isFinishing()) {
            netStateAlert.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The badge and the three dial cases read orderOwnerViewResponse, which is set once the
        // detail response has arrived.
        switch (v.getId()) {
            case R.id.iv_is_checked_car:
                String checkCar = orderOwnerViewResponse.getIsCheckedCar().toString();
                int isCheckedCar = Integer.parseInt(checkCar);
                // The toast appears only for value 1, matching the only case in which
                // processOrderDetail made the badge visible.
                if (1 == isCheckedCar) {
                    showToastCen(this, "车辆资料已认证：车辆行驶证，车旺已审核通过");
                }
                break;
            case R.id.iv_dial:
                // 拨打电话
                String driverPhoneNo = orderOwnerViewResponse.getDriverMobile();
                // The driver number must also pass StringUtil.isMobile before dialing, while the
                // sender and receiver numbers below are only checked for null.
                if (driverPhoneNo != null && StringUtil.isMobile(driverPhoneNo)) {
                    Utils.callPhone(this, driverPhoneNo);
                } else {
                    // 获取电话号码失败
                    Toast.makeText(this, "获取电话号码失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_send_dial:
                // 拨打电话
                String sendPhoneNo = orderOwnerViewResponse.getSendPhone();
                // An empty sender phone also hid this icon in processOrderDetail, so this branch
                // mainly sees non-empty numbers.
                if (sendPhoneNo != null) {
                    Utils.callPhone(this, sendPhoneNo);
                } else {
                    // 获取电话号码失败
                    Toast.makeText(this, "获取电话号码失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_receive_dial:
                // 拨打电话
                String receivePhoneNo = orderOwnerViewResponse.getReceivePhone();
                if (receivePhoneNo != null) {
                    Utils.callPhone(this, receivePhoneNo);
                } else {
                    // 获取电话号码失败
                    Toast.makeText(this, "获取电话号码失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_delete_order:
                // The delete row is visible only for orders treated as cancelled, which limits
                // deletion to them.
                deleteOrder();
                break;
            case R.id.leftContent:
                // The back control in the shared header closes the screen.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the delete request for the current id and type. On success it broadcasts a list
     * refresh and leaves the screen.
     */
    private void deleteOrder() {

        // 参数有效性判断
        if (orderID == null || orderType == null) {
            Toast.makeText(this, "请求的运单参数不合法！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown before the request and dismissed in both callbacks.
        showDialog();

        // 去请求网络删除运单
        OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();

        request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/delete/");

        request.setOrderId(orderID);
        // Parsed the same way as in getHistoryOrderInfo; the delete endpoint also takes the type
        // as an int.
        request.setOrderType(Integer.parseInt(orderType));

        BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                // As with the view request, only code "0" counts as success.
                if (StringUtil.isEqual(response.code, "0")) {
                    Toast.makeText(HistoryOrderDetailActivity.this, "删除订单成功！", Toast.LENGTH_SHORT).show();

                    //删除一条运单后，刷新整个运单列表
                    sendBroadcast(new Intent("action_order_refresh_action"));

                    // Disabling clicks and relabeling the row stops a second delete from being
                    // sent for the same order before the screen closes.
                    llDeleteOrder.setClickable(false);
                    tvDelete.setText("订单已删除");
                    // After the refresh broadcast, the user goes back to the previous screen.
                    onBackPressed();
                } else {
                    Toast.makeText(HistoryOrderDetailActivity.this, "很遗憾，删除运单失败！", Toast.LENGTH_SHORT).show();
                }
                dismissDialog();
            }

            @Override
            public void onError(String response) {
                Log.i("response", response);
                dismissDialog();
                if (!StringUtil.isEmpty(response)) {
                    Toast.makeText(HistoryOrderDetailActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            }
        }, PLTPResponse.class);
    }

    /**
     * Stops a long driver name from pushing the dial icon off screen. The icon, name and dial
     * views are measured at their natural size (UNSPECIFIED specs), then the room is window width
     * minus 20dp padding minus the dial and icon widths. For example, window 1080 px, padding 60
     * px at density 3, dial 90 and icon 60 leave 870; a 950 px name is capped at 870, while a
     * shorter name keeps WRAP_CONTENT.
     */
    public void textWidth() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int windWidth = PltpUtil.windowWidth(this);
        int paddingWindow = (int) (PltpUtil.DensityUtil.dip2px(this, 20.0F));
        // This dimension resource supplies the left margin put on the name view below.
        int margs = (int) getResources().getDimensionPixelSize(com.pelmelix.oil.R.dimen.indicator_corner_radius);
        // 测量器件宽度
        iv_drivername_icon.measure(w, h);
        int tipWidth = iv_drivername_icon.getMeasuredWidth();
        //名称宽度
        tv_driver_name.measure(w, h);
        int nameWidth = tv_driver_name.getMeasuredWidth();
        //call宽度
        iv_dial.measure(w, h);
        int callWidth = iv_dial.getMeasuredWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The name width is fixed only when the measured text exceeds the room left; otherwise
        // width stays WRAP_CONTENT.
        if (nameWidth > (windWidth - paddingWindow - callWidth - tipWidth)) {
            width = windWidth - paddingWindow - callWidth - tipWidth;
        }
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // New layout params replace the existing ones on the name view, so the left margin has to
        // be set again here along with the width.
        layoutParams.setMargins(margs, 0, 0, 0);
        tv_driver_name.setLayoutParams(layoutParams);
    }
}
