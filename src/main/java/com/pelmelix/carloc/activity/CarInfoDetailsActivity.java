/*
 * Shows the details of one vehicle identified by the "vehicleNo" intent extra. onCreate sets the
 * title, binds the text views and then requests the details over the network. The success callback
 * stores the response in carInfoDetailsRsp and sends message 0 to mHandler, whose callback copies
 * each field into its view. On error only the progress alert is hidden, so the "--" placeholders
 * stay.
 */
package com.pelmelix.carloc.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelmelix.carloc.R;
import com.pelmelix.carloc.bean.CarLocCarInfoDetailsReq;
import com.pelmelix.carloc.bean.CarLocCarInfoDetailsRsp;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.carloc.net.OnCarlocResponseListener;
import com.pelmelix.carloc.view.ListViewForScrollView;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CarInfoDetailsActivity extends BaseFragmentActivity {

	TextView VEHICLE_NO;
	TextView DRIVER_NAME;
	TextView AREA_OF_OWNERSHIP;
	TextView COMPANYNAME;
	TextView VEHICLE_OWNER_NAME;
	TextView VEHICLE_OWNER_PHONE;
	TextView VIN_CODE;
	TextView VEHICLE_TYPE;
	TextView VEHICLE_BRAND;
	TextView VEHICLE_TON;
	TextView PROD_NAME;
	TextView LOAD_TON;
	TextView VEHICLE_DRAW_TON;
	TextView VEHICLE_LWH;
	TextView VEHICLE_AXIS;
	TextView VEHICLE_OPERATION_STATE;
	
	ListViewForScrollView list_carinfo;

	List<String> valuse = new ArrayList<String>();

	Context context;
	/**
	 * Reused request object; its vehicle number is filled in by getNetDate just before the call.
	 */
	CarLocCarInfoDetailsReq req = new CarLocCarInfoDetailsReq();
	/**
	 * Replaced in onCreate by the intent extra, which getStringExtra returns as null when the
	 * extra is absent.
	 */
	String vehicleNo = "";
	/**
	 * Starts as an empty response and is overwritten by whatever onResponse delivers, possibly
	 * null, which the handler checks before using it.
	 */
	CarLocCarInfoDetailsRsp carInfoDetailsRsp = new CarLocCarInfoDetailsRsp();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first, since initTitleName and initView look up views in this layout.
		setContentView(R.layout.activity_carloc_carinfo_details);
		context = this;
		vehicleNo = getIntent().getStringExtra("vehicleNo");
		initTitleName();
		initView();
		// Runs last because the response handler writes into the views, which must already be
		// bound.
		getNetDate();
	}

	private void getNetDate() {
		// The alert shown here is hidden again in both onResponse and onError.
		showNetStateAlert();
		req.setVehicleNo(vehicleNo);
		CarlocNetDataHelp.reqCarinfoDetails(context, req, new OnCarlocResponseListener<CarLocCarInfoDetailsRsp>() {

			@Override
			public void onResponse(CarLocCarInfoDetailsRsp data) {
				carInfoDetailsRsp = data;
				// The views are updated through mHandler rather than directly, so the copy runs on
				// the handler's thread.
				mHandler.sendEmptyMessage(0);
				hiddenNetStateAlert();
			}
			
			@Override
			public void onError(String error) {
				hiddenNetStateAlert();
			}
		});
	}

	private void initView() {
		VEHICLE_NO = (TextView) findViewById(R.id.carloc_carnumber_tv);
		DRIVER_NAME = (TextView) findViewById(R.id.carloc_drivername_tv);
		AREA_OF_OWNERSHIP = (TextView) findViewById(R.id.AREA_OF_OWNERSHIP);
		COMPANYNAME = (TextView) findViewById(R.id.COMPANYNAME);
		VEHICLE_OWNER_NAME = (TextView) findViewById(R.id.VEHICLE_OWNER_NAME);
		VEHICLE_OWNER_PHONE = (TextView) findViewById(R.id.VEHICLE_OWNER_PHONE);
		VIN_CODE = (TextView) findViewById(R.id.VIN_CODE);
		VEHICLE_TYPE = (TextView) findViewById(R.id.VEHICLE_TYPE);
		VEHICLE_BRAND = (TextView) findViewById(R.id.VEHICLE_BRAND);
		VEHICLE_TON = (TextView) findViewById(R.id.VEHICLE_TON);
		PROD_NAME = (TextView) findViewById(R.id.PROD_NAME);
		LOAD_TON = (TextView) findViewById(R.id.LOAD_TON);
		VEHICLE_DRAW_TON = (TextView) findViewById(R.id.VEHICLE_DRAW_TON);
		VEHICLE_LWH = (TextView) findViewById(R.id.VEHICLE_LWH);
		VEHICLE_AXIS = (TextView) findViewById(R.id.VEHICLE_AXIS);
		VEHICLE_OPERATION_STATE = (TextView) findViewById(R.id.VEHICLE_OPERATION_STATE);
		
		// Placeholders shown until a response arrives; the other views keep their layout text.
		VEHICLE_NO.setText("--");
		DRIVER_NAME.setText("--");
	}

	private void initTitleName() {
		TextView carloc_title_main_text = (TextView) findViewById(R.id.carloc_title_main_text);
		carloc_title_main_text.setText(R.string.carloc_carinfo_details_title);
		findViewById(R.id.carloc_right_text).setVisibility(View.GONE);
	}

	/**
	 * Ignores v and simply closes the activity.
	 */
	public void goback(View v) {
		finish();
	}
	
	/**
	 * Created with no Looper argument, so it posts to the thread that constructs the activity.
	 * Message 0 fills the views from carInfoDetailsRsp, and message 1 closes the screen.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(carInfoDetailsRsp!=null){
					VEHICLE_NO.setText(carInfoDetailsRsp.getVEHICLE_NO());
					DRIVER_NAME.setText(carInfoDetailsRsp.getDRIVER_NAME());
					AREA_OF_OWNERSHIP.setText(carInfoDetailsRsp.getAREA_OF_OWNERSHIP());
					COMPANYNAME.setText(carInfoDetailsRsp.getCOMPANYNAME());
					VEHICLE_OWNER_NAME.setText(carInfoDetailsRsp.getVEHICLE_OWNER_NAME());
					VEHICLE_OWNER_PHONE.setText(carInfoDetailsRsp.getVEHICLE_OWNER_PHONE());
					VIN_CODE.setText(carInfoDetailsRsp.getVIN_CODE());
					VEHICLE_TYPE.setText(carInfoDetailsRsp.getVEHICLE_TYPE());
					VEHICLE_BRAND.setText(carInfoDetailsRsp.getVEHICLE_BRAND());
					PROD_NAME.setText(carInfoDetailsRsp.getPROD_NAME());
					LOAD_TON.setText(carInfoDetailsRsp.getLOAD_TON());
					VEHICLE_TON.setText(carInfoDetailsRsp.getVEHICLE_TON());
					VEHICLE_DRAW_TON.setText(carInfoDetailsRsp.getVEHICLE_DRAW_TON());
					// Joins the three dimensions with fixed suffixes; for example, length 12,
					// width 3 and height 4 give "12长*3宽*4高".
					VEHICLE_LWH.setText(carInfoDetailsRsp.getVEHICLE_LENGTH()+"长*"+carInfoDetailsRsp.getVEHICLE_WIDTH()+"宽*"+carInfoDetailsRsp.getVEHICLE_HEIGHT()+"高");
					VEHICLE_AXIS.setText(carInfoDetailsRsp.getVEHICLE_AXIS());
					String operationStr = carInfoDetailsRsp.getVEHICLE_OPERATION_STATE();
					// Stays "--" when the state is empty or its code matches none of the cases
					// below.
					String vEHICLE_OPERATION_STATE = "--";
					if(!StringUtil.isEmpty(operationStr)){
						// The numeric code selects a fixed label; for example, "21" parses to 21
						// and picks the second label, while "55" matches nothing and leaves "--".
						int type = Integer.parseInt(operationStr);
						if(type==10){
							vEHICLE_OPERATION_STATE = "营运";
						}else if(type==21){
							vEHICLE_OPERATION_STATE = "停运";
						}else if(type==22){
							vEHICLE_OPERATION_STATE = "挂失";
						}else if(type==31){
							vEHICLE_OPERATION_STATE = "迁出（过户）";
						}else if(type==32){
							vEHICLE_OPERATION_STATE = "迁出（转籍）";
						}else if(type==33){
							vEHICLE_OPERATION_STATE = "报废";
						}else if(type==34){
							vEHICLE_OPERATION_STATE = "歇业";
						}else if(type==80){
							vEHICLE_OPERATION_STATE = "注销";
						}else if(type==90){
							vEHICLE_OPERATION_STATE = "其他";
						}else if(type==100){
							vEHICLE_OPERATION_STATE = "暂停";
						}
					}
					VEHICLE_OPERATION_STATE.setText(vEHICLE_OPERATION_STATE);
				}
				break;
			case 1:
				finish();
				break;

			}
			// Returning false also passes the message on to Handler.handleMessage, which this
			// Handler does not override.
			return false;
		}
	});
}
