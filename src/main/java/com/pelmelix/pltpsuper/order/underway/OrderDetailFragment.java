/*
 * Shows the details of one order. The fragment arguments supply the order id, the order type and
 * two operation codes. queryOrderDetail posts a detail request; on success the reply is parsed
 * into OrderOwnerViewResponse, processOrderDetail copies it into the views, and textWidth caps the
 * driver-name width. A broadcast receiver is registered in onActivityCreated and unregistered in
 * onDestroyView, and it re-runs the query whenever the refresh action arrives. Clicks are routed
 * through onClick, which reads the last parsed response. Confirming receipt posts a second request
 * and, on success, marks the order finished on screen and broadcasts a list refresh. The progress
 * alert is shown before each request and hidden in each callback.
 */
package com.pelmelix.pltpsuper.order.underway;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.toast.CustomToast;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.ImproveOrderActivity;
import com.pelmelix.pltpsuper.order.Utils;
import com.pelmelix.pltpsuper.order.netbean.req.OrderDriverOperateRequest;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerOperateRequest;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderOwnerViewResponse;

/**
 * 订单详情
 */
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Stays hidden until processOrderDetail has filled the fields, so a half-filled layout is not
	 * shown while the request runs.
	 */
	ScrollView svOrderDetail = null;
	LinearLayout llOk;
	
	/**
	 * Both operation codes are copied into the request's OPERATION_CODE, so the caller's arguments
	 * decide which server operation each request runs.
	 */
	String detailUrl;//详情接口ID
	String receiveUrl;//订单完成接口ID
	
	String orderID;
	/**
	 * Kept as a string and parsed with Integer.parseInt at each request, so a non-numeric value
	 * throws NumberFormatException at that point rather than here.
	 */
	String orderType;
	/**
	 * Holds the last successfully parsed detail. onClick reads its getters directly, and each
	 * successful refresh replaces it.
	 */
	OrderOwnerViewResponse orderOwnerViewResponse;
	NetStateAlert netStateAlert;
	private LinearLayout mImproveOrderLl;
	
	/**
	 * Created in registerRefreshBroadcastReceiver and passed to unregisterReceiver in
	 * onDestroyView, so the two calls must stay paired on the same activity.
	 */
	private RefreshBroadCastReceiver receiver = null;
    private TextView tvOrderStatus;
    private TextView tv_driver_name;
    private ImageView iv_dial;
    private ImageView iv_drivername_icon;
	/**
	 * Inflates without attaching to the container. All lookups and listener wiring happen later,
	 * in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_detail, container, false);
	}

	/**
	 * Binds the views and listeners first, then reads the arguments, registers the receiver and
	 * starts the first query. The callbacks write into the bound fields, so the query must come
	 * after the binding.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getView().setOnClickListener(this);
		
		getView().findViewById(R.id.iv_dial).setOnClickListener(this);
		getView().findViewById(R.id.iv_send_dial).setOnClickListener(this);
		getView().findViewById(R.id.iv_receive_dial).setOnClickListener(this);
		
		mImproveOrderLl = (LinearLayout) getView().findViewById(R.id.ll_improve_order);
		getView().findViewById(R.id.ll_improve_order).setOnClickListener(this);
		getView().findViewById(R.id.rl_left_improve_order).setOnClickListener(this);
		llOk = (LinearLayout) getView().findViewById(R.id.ll_ok);
		getView().findViewById(R.id.rl_right_confirm_received_goods).setOnClickListener(this); //确认收货
		tvOrderStatus = (TextView) getView().findViewById(R.id.tv_order_status);
		svOrderDetail = (ScrollView) getView().findViewById(R.id.sv_order_detail);
		svOrderDetail.setVisibility(View.GONE);
        iv_drivername_icon = (ImageView) getView().findViewById(R.id.iv_drivername_icon);
        tv_driver_name = (TextView) getView().findViewById(R.id.tv_driver_name);
        iv_dial = (ImageView) getView().findViewById(R.id.iv_dial);
		
		// If no arguments were given, orderID and orderType stay null, and queryOrderDetail shows
		// a toast and returns without sending a request.
		Bundle bundle = getArguments();
		if (bundle != null) {
			orderID = bundle.getString("orderID");
			orderType = bundle.getString("orderType");
			detailUrl = bundle.getString("detailUrl");
			receiveUrl = bundle.getString("receiveUrl");
		}
		
		// 注册刷新广播
		registerRefreshBroadcastReceiver();
		
		netStateAlert = new NetStateAlert(getActivity());
		queryOrderDetail();
	}
	
	/**
	 * 注册刷新广播
	 */
	private void registerRefreshBroadcastReceiver() {
		
		// Registered on the activity rather than on the fragment. Only broadcasts whose action
		// matches this exact string reach onReceive.
		receiver = new RefreshBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_order_detail_refresh_action");
		getActivity().registerReceiver(receiver, intentFilter);    
    }
	
	/**
	 * Saves the four values under the same keys that are used for the arguments.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("orderID", orderID);
		outState.putString("orderType", orderType);
		outState.putString("detailUrl", detailUrl);
		outState.putString("receiveUrl", receiveUrl);
	}

	
	/**
	 * 隐藏进度框
	 */
	private void dismissDialog() {
		// Thin wrapper, so progress handling can be changed in one place for both requests.
		hiddenNetStateAlert();
	}
	
	/**
	 * 显示进度框
	 */
	private void showDialog() {
		showNetStateAlert();
	}

	/**
	 * 请求运单详情
	 */
	private void queryOrderDetail() {
		// Guards both the request and the parseInt below. detailUrl is not checked, so a null
		// operation code is passed through unchanged.
		if (orderID == null || orderType == null) {
			Toast.makeText(getActivity(), "请求的运单参数不合法！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Shown before the request. Both callbacks below hide it, on success, on a non-zero code
		// and on error.
		showDialog();
		
		OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();
		request.OPERATION_CODE = detailUrl;
		request.setOrderId(orderID);
		request.setOrderType(Integer.parseInt(orderType));
		BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
			@Override
			public void onSuccess(PLTPResponse response) {
				// The reply can arrive after the fragment is detached. With no activity, nothing
				// is parsed and the alert is left as it is.
				if (getActivity() == null) {
					return;
				}
				if (StringUtil.isEqual(response.code, "0")) {
					// Removes every '[' and ']' so that a one-element array such as [{"a":1}]
					// becomes {"a":1} for parseObject. Brackets inside the object, including
					// nested arrays or text, are removed too.
					String data = response.returnData.replace("[", "").replace("]", "");
					orderOwnerViewResponse = JSON.parseObject(data, OrderOwnerViewResponse.class);
					processOrderDetail(orderOwnerViewResponse);
                    //设置显示宽度
                    textWidth();
				} else {
					Toast.makeText(getActivity(), "很遗憾，获取运单详情失败！", Toast.LENGTH_SHORT).show();
				}
				dismissDialog();
			}

			@Override
			public void onError(String response) {
				// On a transport error the detail view stays hidden and no toast is shown. Only
				// the log and the hidden alert mark the failure.
				Log.i("response", response);
				dismissDialog();
			}
		}, PLTPResponse.class);
	}
	
	/**
	 * 处理运单详情
	 * @param orderOwnerViewResponse
	 */
	private void processOrderDetail(OrderOwnerViewResponse orderOwnerViewResponse) {
		// The view can be gone when the reply arrives. Returning here leaves the scroll view
		// hidden.
		if (getView() == null) {
			return;
		}
		TextView tv = (TextView) getView().findViewById(R.id.tv_order_no);
		tv.setText("运单号：" + orderOwnerViewResponse.getOrderNo());
		
		tv = (TextView) getView().findViewById(R.id.tv_is_familiar_car);
		// A null or 0 value hides the familiar-car badge, and any other value shows it.
		if (orderOwnerViewResponse.getIsFamiliarCar() != null) {
			int isFamilarCar = orderOwnerViewResponse.getIsFamiliarCar();
			if (isFamilarCar == 0) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
			}
		} else {
			tv.setVisibility(View.GONE);
		}
		
		tv = (TextView) getView().findViewById(R.id.tv_is_checked_car);
		ImageView iv = (ImageView) getView().findViewById(R.id.iv_is_checked_car);
		iv.setOnClickListener(this);
		// Only the value 1 shows the checked-car icon. The text view is hidden in every branch, so
		// only the icon ever signals this state.
		if (orderOwnerViewResponse.getIsCheckedCar() != null) {
			int isCheckedCar = orderOwnerViewResponse.getIsCheckedCar();
			if (1 == isCheckedCar) {
				tv.setVisibility(View.GONE);
				iv.setVisibility(View.VISIBLE);
			} else {
				tv.setVisibility(View.GONE);
				iv.setVisibility(View.GONE);
			}
		} else {
			tv.setVisibility(View.GONE);
			iv.setVisibility(View.GONE);
		}
		tv = (TextView) getView().findViewById(R.id.tv_vehicle_type);
		tv.setText(Utils.getVehicleName(orderOwnerViewResponse.getVehicleType()));
		
		tv = (TextView) getView().findViewById(com.pelmelix.oil.R.id.tv_vehicle_length);
		// An empty length hides the view. Otherwise the unit 米 is appended; for example, "9.6"
		// becomes "9.6米".
		if (StringUtil.isEmpty(orderOwnerViewResponse.getVehicleLength())) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(orderOwnerViewResponse.getVehicleLength() + "米");
		}
		
		tv = (TextView) getView().findViewById(R.id.tv_vehicle_ratify_load);
		if (StringUtil.isEmpty(orderOwnerViewResponse.getVehicleRatifyLoad())) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(orderOwnerViewResponse.getVehicleRatifyLoad() + "吨");
		}
		
		tv = (TextView) getView().findViewById(com.pelmelix.oil.R.id.tv_vehicle_no);
		// With no plate number, the presence of a proxy road decides the text. If neither is
		// present, "无车辆信息" is shown and ll_end is hidden. If a proxy road exists, "待司机确认" is shown
		// instead.
		if (StringUtil.isEmpty(orderOwnerViewResponse.getVehicleNo())) {
			if (StringUtil.isEmpty(orderOwnerViewResponse.getVehicleProxyRoad())) {
				tv.setText("无车辆信息");
				getView().findViewById(com.pelmelix.oil.R.id.ll_end).setVisibility(View.GONE);
			} else {
				tv.setText("待司机确认");
			}
		} else {
			tv.setText(orderOwnerViewResponse.getVehicleNo());
		}
		
		tv = (TextView) getView().findViewById(R.id.tv_driver_name);
		if (StringUtil.isEmpty(orderOwnerViewResponse.getDriverName())) {
			tv.setText("--");
		} else {
			tv.setText(orderOwnerViewResponse.getDriverName());
		}
		
		tv = (TextView) getView().findViewById(R.id.tv_vehicle_proxy_road);
		if (StringUtil.isEmpty(orderOwnerViewResponse.getVehicleProxyRoad())) {
			tv.setText("--");
		} else {
			tv.setText(orderOwnerViewResponse.getVehicleProxyRoad());
		}
		
		tv = (TextView) getView().findViewById(R.id.tv_send_addr);
		String SendProvinceName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendProvinceName());
		String SendCityName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendCityName());
		String SendCountyName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendCountyName());
		// The province is dropped when the city name already contains it. For example, province
		// "北京" and city "北京市" display as "北京市 朝阳区". An empty province string is always contained,
		// so it is dropped as well.
		if (SendCityName.contains(SendProvinceName)) {
			tv.setText(SendCityName + " " + SendCountyName);
		} else {
			tv.setText(SendProvinceName + " " + SendCityName + " " + SendCountyName);
		}
		
		tv = (TextView) getView().findViewById(R.id.tv_send_addr_info);
		String sendAddress = orderOwnerViewResponse.getSendAddress();
		if (StringUtil.isEmpty(sendAddress)) {
			tv.setText("--");
		} else {
			tv.setText(orderOwnerViewResponse.getSendAddress());
		}
		
		TextView tv1 = (TextView) getView().findViewById(R.id.tv_send_user_info);
		String sendPhone = orderOwnerViewResponse.getSendPhone();
		String sendPerson = orderOwnerViewResponse.getSendPerson();
		// An empty phone hides the dial icon and shows "--". A missing person also becomes "--",
		// so the line reads for example "-- 13800000000" or "张三 --".
		if (StringUtil.isEmpty(sendPhone)) {
			getView().findViewById(R.id.iv_send_dial).setVisibility(View.GONE);
			sendPhone = "--";
		} else {
			getView().findViewById(R.id.iv_send_dial).setVisibility(View.VISIBLE);
		}
		
		if (StringUtil.isEmpty(sendPerson)) {
			sendPerson = "--";
		}
		tv1.setText(sendPerson + " " + sendPhone);
		
		tv = (TextView) getView().findViewById(R.id.tv_receive_addr);
		String ReceiveProvinceName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveProvinceName());
		String ReceiveCityName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveCityName());
		String ReceiveCountyName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveCountyName());
		if (ReceiveCityName.contains(ReceiveProvinceName)) {
			tv.setText(ReceiveCityName + " " + ReceiveCountyName);
		} else {
			tv.setText(ReceiveProvinceName + " " + ReceiveCityName + " " + ReceiveCountyName);
		}
		
		tv = (TextView) getActivity().findViewById(R.id.tv_receive_addr_info);
		String receiveAddress = orderOwnerViewResponse.getReceiveAddress();
		if (StringUtil.isEmpty(receiveAddress)) {
			tv.setText("--");
		} else {
			tv.setText(orderOwnerViewResponse.getReceiveAddress());
		}
		
		tv1 = (TextView) getActivity().findViewById(R.id.tv_receive_user_info);
		String receivePhone = orderOwnerViewResponse.getReceivePhone();
		String receivePerson = orderOwnerViewResponse.getReceivePerson();
		// Same rule as for the sender: an empty phone hides the receiver dial icon and is shown as
		// "--".
		if (StringUtil.isEmpty(receivePhone)) {
			getActivity().findViewById(R.id.iv_receive_dial).setVisibility(View.GONE);
			receivePhone = "--";
		} else {
			getActivity().findViewById(R.id.iv_receive_dial).setVisibility(View.VISIBLE);
		}
		
		if (StringUtil.isEmpty(receivePerson)) {
			receivePerson = "--";
		}
		tv1.setText(receivePerson + " " + receivePhone);
		
		tv = (TextView) getView().findViewById(R.id.tv_good_name);
		tv.setText(orderOwnerViewResponse.getGoodName());
		
		tv = (TextView) getView().findViewById(R.id.tv_good_weight_volumn);
		// Weight takes precedence over volume. A value of 20 shows as "20吨", volume only as "…方",
		// and "--" is shown when both are empty.
		if (!StringUtil.isEmpty(orderOwnerViewResponse.getGoodWeight())) {
			tv.setText(orderOwnerViewResponse.getGoodWeight() + "吨");
		} else if (!StringUtil.isEmpty(orderOwnerViewResponse.getGoodVolumn())) {
			tv.setText(orderOwnerViewResponse.getGoodVolumn() + "方");
		} else {
			tv.setText("--");
		}
		
		int resPonseOrderType = orderOwnerViewResponse.getOrderType();
		if (resPonseOrderType == 0 && orderOwnerViewResponse.getIsDriverConfrim() != null) {
			llOk.setVisibility(View.VISIBLE);
			mImproveOrderLl.setVisibility(View.GONE);
		} else {
			llOk.setVisibility(View.VISIBLE);
			mImproveOrderLl.setVisibility(View.GONE);
		}
		
		tv = (TextView) getView().findViewById(R.id.tv_customer_order_no);
		if (StringUtil.isEmpty(orderOwnerViewResponse.getCustomerOrderNo())) {
			tv.setText("客户单号：--");
		} else {
			tv.setText("客户单号：" + orderOwnerViewResponse.getCustomerOrderNo());
		}
		
		tv = (TextView) getView().findViewById(R.id.tv_comp_code);
		if (StringUtil.isEmpty(orderOwnerViewResponse.getCompCode())) {
			tv.setText("企业编码：--");
		} else {
			tv.setText("企业编码：" + orderOwnerViewResponse.getCompCode());
		}
		
		// Status 6 shows "已完成" and status 7 shows "已取消", and both hide ll_order_event. Any other
		// status leaves tvOrderStatus and that row as they are.
		if (orderOwnerViewResponse.getOrderStatus() != null) {
			if (6 == orderOwnerViewResponse.getOrderStatus().intValue()) {
				getView().findViewById(R.id.ll_order_event).setVisibility(View.GONE);
				tvOrderStatus.setText("已完成");
			}
			
			if (7 == orderOwnerViewResponse.getOrderStatus().intValue()) {
				getView().findViewById(R.id.ll_order_event).setVisibility(View.GONE);
				tvOrderStatus.setText("已取消");
			}
		}
		
		// Revealed only at the end, once every field above has been set.
		svOrderDetail.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Every case reads orderOwnerViewResponse, the object stored by the last successful detail
		// query.
		switch (v.getId()) {
            case R.id.iv_dial:
                String phoneNo = orderOwnerViewResponse.getDriverMobile();
                // Dials only when StringUtil.isMobile accepts the number. An empty or non-mobile
                // number gives a toast instead of a call.
                if (phoneNo != null && StringUtil.isMobile(phoneNo)) {
                    Utils.callPhone(getActivity(), phoneNo);
                } else {
                    Toast.makeText(getActivity(), "获取电话号码失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_is_checked_car:
                // The value is converted to text and parsed back to an int. The toast appears only
                // for 1, the only value for which processOrderDetail shows this icon.
                String checkCar = orderOwnerViewResponse.getIsCheckedCar().toString();
                int isCheckedCar = Integer.parseInt(checkCar);
                if (1 == isCheckedCar) {
                    showToastCen(getActivity(), "车辆资料已认证：车辆行驶证，车旺已审核通过");
                }

                break;
            case R.id.iv_send_dial:
                String sendPhoneNo = orderOwnerViewResponse.getSendPhone();
                if (sendPhoneNo != null && StringUtil.isMobile(sendPhoneNo)) {
                    Utils.callPhone(getActivity(), sendPhoneNo);
                } else {
                    Toast.makeText(getActivity(), "获取电话号码失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_receive_dial:
                String receivePhoneNo = orderOwnerViewResponse.getReceivePhone();
                if (receivePhoneNo != null && StringUtil.isMobile(receivePhoneNo)) {
                    Utils.callPhone(getActivity(), receivePhoneNo);
                } else {
                    Toast.makeText(getActivity(), "获取电话号码失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Both rows open ImproveOrderActivity with the same id and type extras that this
            // fragment received.
            case R.id.ll_improve_order:
            case R.id.rl_left_improve_order:
                Intent intent = new Intent(getActivity(), ImproveOrderActivity.class);
                intent.putExtra("orderID", orderID);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
                break;
            case R.id.rl_right_confirm_received_goods:
                processOrderFinish();
                break;
            default:
                break;
        }
	}
	
	/**
	 * 确认收货
	 */
	private void processOrderFinish() {
		// Reuses orderID and orderType from the arguments and uses receiveUrl as the operation
		// code.
		OrderDriverOperateRequest request = new OrderDriverOperateRequest();
		request.OPERATION_CODE = receiveUrl;
		request.setOrderId(orderID);
		request.setOrderType(Integer.parseInt(orderType));
		showDialog();
		
		BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
			@Override
			public void onSuccess(PLTPResponse response) {
				// Both the activity and the view are checked because the success path updates
				// views.
				if (getActivity() == null || getView() == null) {
					return;
				}
				if (StringUtil.isEqual(response.code, "0")) {
					showThirdToast(getActivity(), "你还可以在'历史运单'中查看此运单", 3000L);
					// Sends a different action from the one this fragment listens for. Other
					// screens are told to refresh, while this screen is updated directly below
					// without a new detail query.
					getActivity().sendBroadcast(new Intent("action_order_refresh_action"));
					tvOrderStatus.setText("已完成");
					getView().findViewById(R.id.ll_order_event).setVisibility(View.GONE);
				} else {
					Toast.makeText(getActivity(), "很遗憾，收货异常！", Toast.LENGTH_SHORT).show();
				}
				dismissDialog();
			}

			@Override
			public void onError(String response) {
				// Errors hide the alert and show no message, so the status text is left unchanged.
				dismissDialog();
			}
		}, PLTPResponse.class);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the registration made in onActivityCreated, which runs each time the view is
		// created again.
		getActivity().unregisterReceiver(receiver);
	}
	
	// 接收刷新广播
    class RefreshBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("OrderFragment", "接收到的广播为 -- " + action);
            queryOrderDetail();
        }
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the alert in case a request is still pending when the fragment is destroyed.
		hiddenNetStateAlert();
	}

    /**
     * 显示自定义提示
     *
     * @param msg
     */
    public void showThirdToast(Context context, String msg, long length) {
        CustomToast customToast = new CustomToast(context);
        customToast.setText(msg);
        customToast.showToast(length);
    }

    /**
     * 计算司机名称控件的宽度
     */
    public void textWidth() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        //获取屏幕宽度
        int windWidth = PltpUtil.windowWidth((Activity) mContext);
        int paddingWindow = PltpUtil.DensityUtil.dip2px(mContext, 20.0F);//屏幕的左右两边预留区间的宽度

        if (getActivity()==null){
            return ;
        }
        // The left margin applied to the name is read from a dimension resource and converted to
        // pixels.
        int margs = getActivity().getResources().getDimensionPixelSize(com.pelmelix.oil.R.dimen.indicator_corner_radius);

        //测量头像的宽度
        iv_drivername_icon.measure(w, h);
        int tipWidth = iv_drivername_icon.getMeasuredWidth();
        //测量名称的宽度
        tv_driver_name.measure(w, h);
        int nameWidth = tv_driver_name.getMeasuredWidth();
        //测量电话的宽度
        iv_dial.measure(w, h);
        int callWidth = iv_dial.getMeasuredWidth();

        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width;
        //判断名字宽度是否超过控件最大能显示的大小
        if (nameWidth > windWidth - paddingWindow - callWidth - tipWidth) {
            width = windWidth - paddingWindow - callWidth - tipWidth;
        } else {
            width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        // Replaces the name view's existing layout params entirely, so only the width,
        // WRAP_CONTENT height and left margin set here remain.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(margs, 0, 0, 0);
        tv_driver_name.setLayoutParams(layoutParams);
    }

}
