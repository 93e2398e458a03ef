/*
 * Binds a list of grabbed driver and vehicle rows for one cargo and lets the owner call a driver
 * or start or open a waybill from each row. getView fills each row through a ViewHolder, picks the
 * row's icon, label and target screen from its order status, and sizes the name text with
 * textWidth. The send action first runs queryCount: a vehicle with existing orders gets an alert
 * from showAlertDialog, and otherwise processCreateNewOrder creates an order and relabels the row
 * in place. Calls are logged by updateCallInfo. All three requests share one NetStateAlert and the
 * adapter-wide order fields that later clicks read.
 */
package com.pelmelix.pltpsuper.delivergoods.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.goods.request.SaveCallLogsRequest;
import com.pelmelix.core.net.model.goods.response.GrabDriverListResponse;
import com.pelmelix.core.net.model.order.request.QueryCountReq;
import com.pelmelix.core.net.model.order.response.OrderSaveRsp;
import com.pelmelix.core.net.model.order.response.QueryCountRsp;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.delivergoods.driver.DeliverDriverListActivity;
import com.pelmelix.pltpsuper.delivergoods.utils.DriverCallInterface;
import com.pelmelix.pltpsuper.delivergoods.utils.ShowDialogUtil;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.HistoryOrderDetailActivity;
import com.pelmelix.pltpsuper.order.ImproveOrderActivity;
import com.pelmelix.pltpsuper.order.OrderActivity;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerCreateRequest;
import com.pelmelix.pltpsuper.order.underway.UnderwayOrderDetailActivity;

import java.util.List;

public class DeliverGoodsDriverAdapter extends BaseAdapter implements android.view.View.OnClickListener {

    /**
     * Cast to Activity in textWidth and initItemData, so the adapter needs an Activity context
     * even though the field is typed as Context.
     */
    protected Context mContext;
    protected List<? extends Object> mList;
    protected LayoutInflater inflater;
    protected PLTPConfig pltpConfig;
    /**
     * Sent as the goods id when an order is created and as the cargo id of each saved call log.
     */
    protected String cargoId;
    /**
     * Hosts the send alert and starts OrderActivity from it; its isFinishing state decides whether
     * the NetStateAlert is shown or dismissed.
     */
    protected android.app.Activity instance;

    /**
     * 订单状态 挂起
     */
    private final String ORDERSTATUS_SUSPEND = "4";

    /**
     * 订单状态 执行中
     */
    private final String ORDERSTATUS_UNDERWAY = "5";

    /**
     * One alert shared by all requests: each request shows it before posting and dismisses it in
     * both callbacks, so overlapping requests show and hide the same alert.
     */
    NetStateAlert netStateAlert;

    /**
     * Overwritten with the current row on every getView call; the click handlers do not read it
     * but fetch or capture their own row.
     */
    GrabDriverListResponse driverListResponse;

    public boolean callBackBool = false;
    public int callBackPosition = 0;
    OrderSaveRsp orderSaveRsp;
    /**
     * Once any create or count query sets this to true, a status 0 row's action opens orderId and
     * orderType below, and a status 4 to 7 row does so only for the vehicle in createdVehicleId.
     * The flag and the order fields are shared by the whole adapter, not kept per row.
     */
    boolean createOrder = false;
    /**
     * Set together with orderId, orderStatus and orderType only by a successful create; queryCount
     * changes createOrder without touching these.
     */
    String createdVehicleId;
    String orderId;
    /**
     * Decides whether the create callback relabels the row: 4 and 5 change the icon and label, any
     * other value changes nothing on screen.
     */
    int orderStatus;
    String orderType;
    /**
     * Holds only the first element of the last queryCount reply.
     */
    private QueryCountRsp queryCountRsp;

    /**
     * context inflates rows and starts order screens; activity hosts the alert dialogs and gates
     * the NetStateAlert.
     */
    public DeliverGoodsDriverAdapter(List<? extends Object> mList, Context context, android.app.Activity activity,
                                     PLTPConfig pltpConfig, String cargoId) {
        super();
        this.mList = mList;
        this.mContext = context;
        this.instance = activity;
        this.pltpConfig = pltpConfig;
        this.cargoId = cargoId;
        netStateAlert = new NetStateAlert(context);
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps the list without notifyDataSetChanged, so the rows show the new data only after a
     * later notify.
     */
    public void updateAdapter(List<? extends Object> newList) {
        mList = newList;
    }

    @Override
    public int getCount() {
        // mList must not be null; every list passed in through the constructor or the setters
        // becomes the data source as is.
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public void setmList(List<? extends Object> mList) {
        // clear() empties the list object currently held before the swap, so the caller's previous
        // list is emptied too, and passing that same object back would leave the adapter with an
        // empty list.
        this.mList.clear();
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Unlike setmList, the old list is left as it was.
     */
    public void setaddmList(List<? extends Object> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the row at position, sets the call listener, then picks icon, label and action from
     * the row's order status: 0 offers sending, 4 and 5 open the ongoing waybill screens, 6 and 7
     * open the history detail.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A recycled row keeps its ViewHolder in the view tag, so the child views are looked up
        // only once per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.activity_deliver_goods_finddriver_layout_item, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }


        driverListResponse = (GrabDriverListResponse) getItem(position);
        holder.initItemData(driverListResponse);

        holder.ib_deliver_goods_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Fetched again by position when clicked, so the number comes from whatever the
                // list holds at that moment.
                GrabDriverListResponse driverListResponse = (GrabDriverListResponse) getItem(position);
                String telephoneNum = driverListResponse.getTelephone();
                // An empty or null phone number makes the tap do nothing: no call and no log.
                if (!TextUtils.isEmpty(telephoneNum)) {
                    // The call is placed directly where the app may make calls, else the dialer
                    // opens with the number.
                    Intent intent = new Intent(PltpUtil.callAction(mContext), Uri.parse("tel:" + driverListResponse.getTelephone()));
                    mContext.startActivity(intent);
                    // The call log is saved right after the call screen is started; its reply is
                    // what switches the phone icon to the called look.
                    updateCallInfo(driverListResponse, holder, position);
                }
            }
        });

        // One Intent per bind, shared by this row's listener; each click overwrites the same two
        // extra keys, so the latest values win.
        final Intent intent = new Intent();
        // Statuses other than 0 and 4 to 7 set no icon, label or listener in this chain.
        if (((GrabDriverListResponse) getItem(position)).getOrderStatus() == 0) {
            holder.iv_goods_driver.setImageResource(com.pelmelix.oil.R.drawable.icon_driver);
            holder.tv_deliver_goods_driver_choseover.setText("给他发货");
            holder.ll_deliver_goods_complete.setOnClickListener(new View.OnClickListener() {
                // Captured when the listener is built, so queryCount works on the row this view
                // was bound to, not on a later lookup.
                GrabDriverListResponse driverListResponse = (GrabDriverListResponse) getItem(position);

                @Override
                public void onClick(View v) {

                    // Each action records the clicked row in the list screen's static
                    // selectionPosition.
                    DeliverDriverListActivity.selectionPosition = position;

                    // The label is read rather than the status because processCreateNewOrder can
                    // relabel this row in place without a rebind, and the same listener must then
                    // route to the waybill screens.
                    if ("给他发货".equals(String.valueOf(holder.tv_deliver_goods_driver_choseover.getText()))) {
                        // The request is asynchronous, so the label is unchanged when the checks
                        // below run and only one branch acts per click.
                        queryCount(holder, driverListResponse);
                    }

                    if ("完善运单".equals(String.valueOf(holder.tv_deliver_goods_driver_choseover.getText()))) {
                        // For a status 0 row the shared order fields are used for any vehicle once
                        // createOrder is true, without the vehicle check the other statuses make.
                        if (createOrder) {
                            intent.putExtra("orderID", orderId);
                            intent.putExtra("orderType", String.valueOf(orderType));
                        } else {
                            intent.putExtra("orderID", ((GrabDriverListResponse) getItem(position)).getOrderId());
                            intent.putExtra("orderType", String.valueOf(((GrabDriverListResponse) getItem(position)).getOrderType()));
                        }
                        intent.setClass(mContext, ImproveOrderActivity.class);
                        mContext.startActivity(intent);

                    } else if ("运单已成交".equals(String.valueOf(holder.tv_deliver_goods_driver_choseover.getText()))) {
                        if (createOrder) {
                            intent.putExtra("orderID", orderId);
                            intent.putExtra("orderType", String.valueOf(orderType));
                        } else {
                            intent.putExtra("orderID", ((GrabDriverListResponse) getItem(position)).getOrderId());
                            intent.putExtra("orderType", String.valueOf(((GrabDriverListResponse) getItem(position)).getOrderType()));
                        }
                        intent.setClass(mContext, UnderwayOrderDetailActivity.class);
                        mContext.startActivity(intent);
                    }


                }
            });
        } else if (((GrabDriverListResponse) getItem(position)).getOrderStatus() == 4) {
            // Status 4 always opens the waybill completion screen.
            holder.iv_goods_driver.setImageResource(com.pelmelix.oil.R.drawable.icon_check);
            holder.tv_deliver_goods_driver_choseover.setText("完善运单");
            holder.ll_deliver_goods_complete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DeliverDriverListActivity.selectionPosition = position;

                    // Example: after creating an order for vehicle "V1", a status 4 row for "V1"
                    // opens the created orderId, while a status 4 row for "V2" opens its own row's
                    // order.
                    if (createOrder && TextUtils.equals(createdVehicleId, ((GrabDriverListResponse) getItem(position)).getVehicleId())) {
                        intent.putExtra("orderID", orderId);
                        intent.putExtra("orderType", String.valueOf(orderType));
                    } else {
                        intent.putExtra("orderID", ((GrabDriverListResponse) getItem(position)).getOrderId());
                        intent.putExtra("orderType", String.valueOf(((GrabDriverListResponse) getItem(position)).getOrderType()));
                    }
                    intent.setClass(mContext, ImproveOrderActivity.class);
                    mContext.startActivity(intent);
                }
            });

        } else if (((GrabDriverListResponse) getItem(position)).getOrderStatus() == 5) {
            // Status 5 opens the ongoing order detail, with the same vehicle check for the created
            // order.
            holder.iv_goods_driver.setImageResource(com.pelmelix.oil.R.drawable.icon_check);
            holder.tv_deliver_goods_driver_choseover.setText("运单已成交");
            holder.ll_deliver_goods_complete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DeliverDriverListActivity.selectionPosition = position;

                    if (createOrder && TextUtils.equals(createdVehicleId, ((GrabDriverListResponse) getItem(position)).getVehicleId())) {
                        intent.putExtra("orderID", orderId);
                        intent.putExtra("orderType", String.valueOf(orderType));
                    } else {
                        intent.putExtra("orderID", ((GrabDriverListResponse) getItem(position)).getOrderId());
                        intent.putExtra("orderType", String.valueOf(((GrabDriverListResponse) getItem(position)).getOrderType()));
                    }
                    intent.setClass(mContext, UnderwayOrderDetailActivity.class);
                    mContext.startActivity(intent);
                }

            });

        } else if (((GrabDriverListResponse) getItem(position)).getOrderStatus() == 6) {
            // Statuses 6 and 7 differ only in label; both open the history detail screen.
            holder.iv_goods_driver.setImageResource(com.pelmelix.oil.R.drawable.icon_check);
            holder.tv_deliver_goods_driver_choseover.setText("运单已完成");
            holder.ll_deliver_goods_complete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DeliverDriverListActivity.selectionPosition = position;

                    if (createOrder && TextUtils.equals(createdVehicleId, ((GrabDriverListResponse) getItem(position)).getVehicleId())) {
                        intent.putExtra("orderID", orderId);
                        intent.putExtra("orderType", String.valueOf(orderType));
                    } else {
                        intent.putExtra("orderID", ((GrabDriverListResponse) getItem(position)).getOrderId());
                        intent.putExtra("orderType", String.valueOf(((GrabDriverListResponse) getItem(position)).getOrderType()));
                    }
                    intent.setClass(mContext, HistoryOrderDetailActivity.class);
                    mContext.startActivity(intent);

                }
            });

        } else if (((GrabDriverListResponse) getItem(position)).getOrderStatus() == 7) {
            holder.iv_goods_driver.setImageResource(com.pelmelix.oil.R.drawable.icon_check);
            holder.tv_deliver_goods_driver_choseover.setText("运单已取消");
            holder.ll_deliver_goods_complete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DeliverDriverListActivity.selectionPosition = position;

                    if (createOrder && TextUtils.equals(createdVehicleId, ((GrabDriverListResponse) getItem(position)).getVehicleId())) {
                        intent.putExtra("orderID", orderId);
                        intent.putExtra("orderType", String.valueOf(orderType));
                    } else {
                        intent.putExtra("orderID", ((GrabDriverListResponse) getItem(position)).getOrderId());
                        intent.putExtra("orderType", String.valueOf(((GrabDriverListResponse) getItem(position)).getOrderType()));
                    }
                    intent.setClass(mContext, HistoryOrderDetailActivity.class);
                    mContext.startActivity(intent);

                }
            });
        }

        // Runs after the auth views are set, since the name width depends on whether the auth text
        // is visible.
        textWidth(holder);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    /**
     * Creates an order for the grabbed vehicle and the cargo with order source "2". On success
     * with code "0", it updates the row label in place for status 4 or 5 and points status 0 rows
     * and this vehicle's rows at the new order.
     */
    private void processCreateNewOrder(final ViewHolder holder, final GrabDriverListResponse grabbedResponse) {
        // The request path comes from the order URL in pltpConfig; the vehicle comes from the
        // grabbed row and the goods id from cargoId.
        OrderOwnerCreateRequest request = new OrderOwnerCreateRequest();
        request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/save");
        request.setVehicleId(grabbedResponse.getVehicleId());
        request.setGoodsId(cargoId);
        request.setOrderSource("2");
        showDialog();
        BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                String data = response.returnData;
                // A non-"0" code makes no changes and only dismisses the alert.
                if (StringUtil.isEqual(response.code, "0")) {
                    String code = response.code;
                    String message = response.message;
                    int total = response.total;
                    long serviceTime = response.serviceTime;
                    // The reply data is a JSON array; only its first element is used as the new
                    // order.
                    List<OrderSaveRsp> list = JSON.parseArray(data, OrderSaveRsp.class);
                    orderSaveRsp = new OrderSaveRsp();
                    orderSaveRsp = list.get(0);
                    // From here on status 0 rows, and rows of this vehicle with status 4 to 7,
                    // open the order just created.
                    createOrder = true;
                    createdVehicleId = grabbedResponse.getVehicleId();
                    orderId = orderSaveRsp.getOrderId();
                    orderStatus = orderSaveRsp.getOrderStatus();
                    orderType = orderSaveRsp.getOrderType();
                    // The row is relabeled through the captured holder, which makes the status 0
                    // listener route later taps to the waybill screens without a rebind.
                    if (orderStatus == 4) {
                        holder.iv_goods_driver.setImageResource(com.pelmelix.oil.R.drawable.icon_check);
                        holder.tv_deliver_goods_driver_choseover.setText("完善运单");
                        Toast.makeText(mContext, "已向司机提交运单，请等待司机确认", Toast.LENGTH_SHORT).show();
                    }
                    if (orderStatus == 5) {
                        holder.iv_goods_driver.setImageResource(com.pelmelix.oil.R.drawable.icon_check);
                        holder.tv_deliver_goods_driver_choseover.setText("运单已成交");
                    }
                }
                // Dismissed for every code, after any relabeling.
                dismissDialog();
            }

            @Override
            public void onError(String response) {
                dismissDialog();
            }
        }, PLTPResponse.class);
    }

    /**
     * Asks how many orders the vehicle already has: any in transport gives an alert with status
     * "5", else any new order gives an alert with status "4", else both zero create an order at
     * once.
     */
    private void queryCount(final ViewHolder holder, final GrabDriverListResponse grabbedResponse) {
        QueryCountReq request = new QueryCountReq();
        request.setVehicleId(grabbedResponse.getVehicleId());
        request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/queryCount");
        showDialog();
        BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                // Dismissed before the reply is parsed, because the create path shows the alert
                // again for its own request.
                dismissDialog();
                String data = response.returnData;
                String code = response.code;
                String message = response.message;
                int total = response.total;
                long serviceTime = response.serviceTime;
                // The reply data is a JSON array whose first element holds both counts.
                List<QueryCountRsp> list = JSON.parseArray(data, QueryCountRsp.class);
                queryCountRsp = new QueryCountRsp();
                queryCountRsp = list.get(0);

                // Example: transported 1 and new 2 gives the transport alert, since the transport
                // count is checked first; transported 0 and new 0 creates the order.
                if (queryCountRsp.getCountOfOrderTransported() > 0) {
                    createOrder = true;
                    showAlertDialog(holder, "此车有您的运单正在运输中", "查看运单", "给他发货", grabbedResponse, "5");
                } else if (queryCountRsp.getCountOfOrderTransported() == 0) {
                    if (queryCountRsp.getCountOfOrderNew() > 0) {
                        createOrder = true;
                        showAlertDialog(holder, "此车有您的运单待司机确认承运", "查看运单", "给他发货", grabbedResponse, "4");
                    } else if (queryCountRsp.getCountOfOrderNew() == 0) {
                        // A negative count matches no branch, so nothing happens after the alert
                        // is dismissed.
                        createOrder = false;
                        processCreateNewOrder(holder, grabbedResponse);
                    }
                }
            }

            @Override
            public void onError(String response) {
                dismissDialog();
            }
        }, PLTPResponse.class);
    }

    /**
     * 更新单个车辆的拨打电话次数
     */
    public void updateCallInfo(final GrabDriverListResponse driverListResponse, final ViewHolder holder, final int position) {
        // Posts a call log for this cargo, number and vehicle; the row's phone icon changes only
        // when the reply code is "0".
        SaveCallLogsRequest req = new SaveCallLogsRequest();
        req.OPERATION_CODE = pltpConfig.loadPLTPGoodsURL("/goods/callLogs/save");
        req.setCargoId(cargoId);
        req.setCalledNumber(driverListResponse.getTelephone());
        req.setType(2);
        req.setVehicleId(driverListResponse.getVehicleId());
        showDialog();
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                String code = response.code;
                if ("0".equals(code)) {
                    // White background and the called drawable mark the row as called until the
                    // next rebind, which draws the icon from the row's callCount again.
                    holder.ib_deliver_goods_phone.setBackgroundResource(com.pelmelix.oil.R.color.color_ffffff);
                    holder.ib_deliver_goods_phone.setImageResource(R.drawable.called_selector);
                    // Set only on a successful log, unlike the row actions, which set it on every
                    // tap.
                    DeliverDriverListActivity.selectionPosition = position;
                }
                dismissDialog();
            }

            @Override
            public void onError(String response) {
                dismissDialog();
            }
        }, PLTPResponse.class);
    }


    /**
     * Touching a dialog window of a finishing activity can fail, so the alert is left alone once
     * the activity is finishing.
     */
    private void dismissDialog() {
        if (!instance.isFinishing()) {
            netStateAlert.dismiss();
        }
    }

    private void showDialog() {
        if (!instance.isFinishing()) {
            netStateAlert.show();
        }
    }


    /**
     * The three texts go to the dialog's content, confirm and cancel views; orderStatus is the
     * string passed to OrderActivity.
     */
    public void showAlertDialog(final ViewHolder holder, final String contentText, final String confirmText, final String cancleText, final GrabDriverListResponse grabbedResponse, final String orderStatus) {
        ShowDialogUtil.showExitGameAlert(instance, new DriverCallInterface() {
            @Override
            public void initViewData(TextView dialog_content, TextView dialog_confirm, TextView dialog_cancel) {
                dialog_content.setText(contentText);
                dialog_confirm.setText(confirmText);
                dialog_cancel.setText(cancleText);
            }

            @Override
            public void execute() {
                // Opens the order list with the status string chosen in queryCount, "5" for
                // transported orders and "4" for new ones.
                Intent intent = new Intent();
                intent.putExtra("orderStatus", orderStatus);
                intent.setClass(mContext, OrderActivity.class);
                instance.startActivity(intent);
            }

            @Override
            public void executeCancle() {
                // This callback goes ahead and creates a new order for the same vehicle even
                // though one exists.
                processCreateNewOrder(holder, grabbedResponse);
            }
        });

    }

    /**
     * 截取文本显示长度
     */
    public void textWidth(ViewHolder holder) {
        // UNSPECIFIED specs with size 0 let each view report its natural width, free of the row's
        // layout limits.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int windWidth = PltpUtil.windowWidth((Activity) mContext);
        // 69 dp of fixed horizontal room, converted to pixels for the current density.
        int paddingWindow = PltpUtil.DensityUtil.dip2px(mContext, 69);
        int margs = mContext.getResources().getDimensionPixelSize(R.dimen.deliver_goods_spacingtb);

        holder.iv_icon.measure(w, h);
        int tipWidth = holder.iv_icon.getMeasuredWidth();
        holder.tv_deliver_goods_driver_name.measure(w, h);
        int textWidth = holder.tv_deliver_goods_driver_name.getMeasuredWidth();
        int approveWidth;
        holder.tv_driverauthstate.measure(w, h);
        // Measured in every case, but counted only while visible; a hidden auth text adds 0.
        if (holder.tv_driverauthstate.getVisibility() == View.VISIBLE) {
            approveWidth = holder.tv_driverauthstate.getMeasuredWidth();
        } else {
            approveWidth = 0;
        }

        DisplayMetrics dm = new DisplayMetrics();
        Activity instance = (Activity) mContext;
        instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Example: window 1080, padding 207, icon 60, auth text hidden: limit 1080 - 207 - 60 - 0
        // = 813, so a name measuring 900 is capped at 813 while one measuring 500 keeps
        // WRAP_CONTENT.
        if (textWidth > windWidth - paddingWindow - tipWidth - approveWidth) {
            width = windWidth - paddingWindow - tipWidth - approveWidth;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin is reapplied because new layout params replace the name's old margins.
        layoutParams.setMargins(margs, 0, 0, 0);
        holder.tv_deliver_goods_driver_name.setLayoutParams(layoutParams);
    }

    /**
     * Inner class, so it reaches the adapter's mContext; it holds the row's views and fills them
     * from one response.
     */
    class ViewHolder {
        static final int UNAUTHERIZED = 0; // 未认证
        static final int AUTHERIZED = 1; // 已认证
        TextView tv_deliver_goods_driver_name;// 司机姓名
        TextView tv_deliver_goods_driver_car;// 车牌号
        TextView tv_deliver_goods_type;// 车类型
        TextView tv_deliver_goods_length;// 车长
        TextView tv_deliver_goods_load;// 载重
        TextView tv_deliver_goods_location;// 定位

        LinearLayout ll_deliver_goods_complete;// 底部有背景色的布局
        TextView tv_driverauthstate;// 驾驶员认证状态
        ImageView iv_driverauthstate; // 驾驶员认证背景图
        TextView tv_vehicleauthstate;// 车辆认证状态
        ImageView iv_vehicleauthstate; // 车辆认证背景图
        ImageView ib_deliver_goods_phone;// 电话

        ImageView iv_goods_driver; // 发货图片
        TextView tv_deliver_goods_driver_choseover; // 给他发货
        TextView tv_vehiclesource; //车辆来源
        ImageView iv_icon;

        LinearLayout ll_deliver_goods_check;// 发货按钮
        /**
         * The ids must exist in the item layout; a missing one leaves its field null.
         */
        public ViewHolder(View view) {
            tv_deliver_goods_driver_name = (TextView) view.findViewById(R.id.tv_deliver_goods_driver_name);
            tv_deliver_goods_driver_car = (TextView) view.findViewById(R.id.tv_deliver_goods_driver_car);
            tv_deliver_goods_type = (TextView) view.findViewById(R.id.tv_deliver_goods_type);
            tv_deliver_goods_length = (TextView) view.findViewById(R.id.tv_deliver_goods_length);
            tv_deliver_goods_load = (TextView) view.findViewById(R.id.tv_deliver_goods_load);
            tv_deliver_goods_location = (TextView) view.findViewById(R.id.tv_deliver_goods_location);

            ll_deliver_goods_complete = (LinearLayout) view.findViewById(R.id.ll_deliver_goods_complete);
            tv_driverauthstate = (TextView) view.findViewById(R.id.tv_driverauthstate);
            iv_driverauthstate = (ImageView) view.findViewById(R.id.iv_driverauthstate);
            tv_vehicleauthstate = (TextView) view.findViewById(R.id.tv_vehicleauthstate);
            iv_vehicleauthstate = (ImageView) view.findViewById(R.id.iv_vehicleauthstate);
            ib_deliver_goods_phone = (ImageView) view.findViewById(R.id.ib_deliver_goods_phone);
            iv_goods_driver = (ImageView) view.findViewById(R.id.iv_goods_driver);
            tv_deliver_goods_driver_choseover = (TextView) view.findViewById(R.id.tv_deliver_goods_driver_choseover);
            tv_vehiclesource = (TextView) view.findViewById(R.id.tv_vehiclesource);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        }

        /**
         * Fills the text views, auth marks, call icon and source tag from one row; order id, type,
         * status, driver id, vehicle id and phone are read but not shown here.
         */
        public void initItemData(GrabDriverListResponse driverListResponse) {
            int orderType = driverListResponse.getOrderType();
            int orderStatus = driverListResponse.getOrderStatus();
            String orderID = driverListResponse.getOrderId();

            String driverID = StringUtil.isEmptyByStr(driverListResponse.getDriverId(), "");
            String vehicleId = StringUtil.isEmptyByStr(driverListResponse.getVehicleId(), "");
            String phone = StringUtil.isEmptyByStr(driverListResponse.getTelephone(), "");
            String driverName = StringUtil.isEmptyByStr(driverListResponse.getDriverName(), "");
            String verhicleNo = StringUtil.isEmptyByStr(driverListResponse.getVehicleNo(), "");
            int driverAuthState = driverListResponse.getDriverAuthState();
            int vehicleAuthState = driverListResponse.getVehicleAuthState();
            String vehicleTypeName = StringUtil.isEmptyByStr(driverListResponse.getVehicleTypeName(), "");
            Double vehicleLength = driverListResponse.getVehicleLength();
            String vehicleLengthStr = "";
            // A null length leaves the text empty; otherwise Java prints the Double as is, so 9.6
            // shows as "9.6" and 13 shows as "13.0", each followed by the unit.
            if (vehicleLength != null) {
                vehicleLengthStr = vehicleLength + "米";
            }
            Double vehicleRatifyload = driverListResponse.getVehicleRatifyload();
            String vehicleRatifyloadStr = "";
            if (vehicleRatifyload != null) {
                vehicleRatifyloadStr = vehicleRatifyload + "吨";
            }
            tv_deliver_goods_driver_name.setText(driverName);
            tv_deliver_goods_driver_car.setText(verhicleNo);
            tv_deliver_goods_type.setText(vehicleTypeName);
            tv_deliver_goods_length.setText(vehicleLengthStr);
            tv_deliver_goods_load.setText(vehicleRatifyloadStr);
            // The fallback label stays when the response location is null or empty.
            String vehicleLocation = "未能定位";
            String vehicleLocationRep = driverListResponse.getVehicleLocation();
            if (!TextUtils.isEmpty(vehicleLocationRep)) {
                vehicleLocation = StringUtil.isEmptyByStr(driverListResponse.getVehicleLocation(), "");
            }
            tv_deliver_goods_location.setText(vehicleLocation);

            Activity instance = (Activity) mContext;

            // For states 5 and 6 the text is set but hidden; only the icon shows which kind of
            // auth it is.
            if (driverAuthState == 5) {
                tv_driverauthstate.setVisibility(View.GONE);
                tv_driverauthstate.setText("认证个人");
                iv_driverauthstate.setVisibility(View.VISIBLE);
                iv_driverauthstate.setImageDrawable(instance.getResources().getDrawable(com.pelmelix.oil.R.drawable.icon_approve_person));
            } else if (driverAuthState == 6) {
                tv_driverauthstate.setVisibility(View.GONE);
                tv_driverauthstate.setText("认证企业");
                iv_driverauthstate.setVisibility(View.VISIBLE);
                iv_driverauthstate.setImageDrawable(instance.getResources().getDrawable(com.pelmelix.oil.R.drawable.icon_approve_company));
            } else if (driverAuthState == 0) {
                // States other than 0, 5 and 6 leave both auth views as the reused row view last
                // had them.
                tv_driverauthstate.setVisibility(View.GONE);
                iv_driverauthstate.setVisibility(View.GONE);
            }

            // A vehicle state of 1 shows the auth image, 0 hides it; other values leave the prior
            // visibility.
            if (vehicleAuthState == 1) {
                tv_vehicleauthstate.setVisibility(View.GONE);
                iv_vehicleauthstate.setVisibility(View.VISIBLE);
            } else if (vehicleAuthState == 0) {
                tv_vehicleauthstate.setVisibility(View.GONE);
                iv_vehicleauthstate.setVisibility(View.GONE);
            }

            // A count of 0 shows the plain call drawable; any other count shows the called one.
            int callCount = driverListResponse.getCallCount();
            if (callCount == 0) {
                ib_deliver_goods_phone.setImageResource(R.drawable.call_selector);
            } else {
                ib_deliver_goods_phone.setImageResource(R.drawable.called_selector);
            }

            // Source 2 shows the source tag; every other value hides it.
            if (driverListResponse.getVehicleSource() == 2) {
                tv_vehiclesource.setText("熟车");
                tv_vehiclesource.setVisibility(View.VISIBLE);
            } else {
                tv_vehiclesource.setVisibility(View.GONE);
            }

        }
    }

}
