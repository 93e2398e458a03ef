/*
 * Shows the licence plate colours fetched from the server as single-choice rows and returns the
 * chosen colour when the confirm button is pressed. onCreate builds the views and listeners and
 * reads the earlier choice from the "carColor" extra, then sends one unpaged request. The
 * response's colours become adapter rows keyed by Constants, and the row whose colour id matches
 * the earlier choice is checked. Row taps toggle the check, uncheck the other rows and keep
 * mSelectedCarColor in step. Confirm returns mSelectedCarColor, which may be null.
 */
package com.pelmelix.oil.oil_my_card;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.adapter.SimpleAdapterExt;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.core.view.xlistview.XListView.IXListViewListener;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.CarLicenceColor;
import com.pelmelix.oil.oil_data.bean.CarLicenceColorRequest;
import com.pelmelix.oil.oil_data.bean.CarLicenceColorResponse;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OilCardVehicleColorActivity extends BaseFragmentActivity{

	
	private final static String TAG = OilCardVehicleColorActivity.class.getSimpleName();
	
	/**
	 * 返回按钮
	 */
	private TextView mBackTv;
	
	/**
	 * 确定按钮
	 */
	private TextView mConfirmTv;
	
	/**
	 * Title标题
	 */
	private TextView mTitleView;
	
	/**
	 * 适配器数据列表
	 */
	private List<HashMap<String, Object>> mCarLicenceColorList;
	
	private SimpleAdapterExt mCarLicenceColorAdapter;
	
	/**
	 * 车牌颜色HTTP请求对象
	 */
	private FastJsonRequest<CarLicenceColorResponse> mCarLicenceColorsRequest;
	
	/**
	 * 列表视图控件
	 */
	private XListView mSelectListView;
	
	/**
	 * 界面加载等待对话框
	 */
	private OilWaitDialog mWaitDialog;
	
	/**
	 * 返回按钮事件处理
	 */
	private OnClickListener mBackOnClickListener;
	
	/**
	 * 确定按钮事件处理
	 */
	private OnClickListener mConfirmOnClickListener;
	
	/**
	 * 车牌颜色选择列表事件处理
	 */
	private OnItemClickListener mOnItemClickListener;
	
	/**
	 * 已选择的车牌颜色
	 */
	private CarLicenceColor mSelectedCarColor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oil_activity_select_vehicle_color);
		initViews();
		initListeners();
		setupListeners();
		
		Intent intent = getIntent();
		// Null when no "carColor" extra was passed; every row then starts unchecked.
		mSelectedCarColor = (CarLicenceColor) intent.getSerializableExtra("carColor");
		
		executeOilCardVehiclesRequest();
	}
	
	
	
	
	private void initViews() {
		mBackTv = (TextView) findViewById(R.id.leftContent);
		mBackTv.setVisibility(View.VISIBLE);
		
		mTitleView = (TextView) findViewById(R.id.middleContent);
		mTitleView.setText(getResources().getString(R.string.str_select_vehicle_num_color));
		
		// The confirm button stays visible, because row taps here only change the selection and
		// never finish the activity.
		mConfirmTv = (TextView) findViewById(R.id.rightContent);
		
		mCarLicenceColorList = new ArrayList<HashMap<String,Object>>();
		mSelectListView = (XListView) findViewById(R.id.vehicle_color_select_list_view);
		mSelectListView.setXListViewListener(new XListViewListener());
		mSelectListView.setPullRefreshEnable(false);
		// Both pull actions are off because the whole list arrives in one response, so the
		// load-more callbacks only log.
		mSelectListView.setPullLoadEnable(false);
		
		initAdapter();
	}

	private void initAdapter(){
		// The name and checked keys fill nameView and cb_check. KEY_COLOR_ID is kept in each row
		// so selections can be matched by id.
		mCarLicenceColorAdapter = new SimpleAdapterExt(this,  
				mCarLicenceColorList,
				R.layout.oil_card_apply_select_item,      //子项布局
				new String[] {                  //适配器绑定的数据
				Constants.KEY_COLOR_NAME,
				Constants.KEY_COLOR_CHECKED,
				Constants.KEY_COLOR_ID
				},        
				new int[] { 
				R.id.nameView,  
				R.id.cb_check, 
				}); 
		mSelectListView.setAdapter(mCarLicenceColorAdapter);
	}

	
	private void initListeners() {
		mBackOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
		
		mConfirmOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The result carries whatever is selected at the moment, including null after the
				// user unchecks the only checked row.
				intent.putExtra("carColor", mSelectedCarColor);
				setResult(RESULT_OK, intent);
				finish();
			}
		};
		
		mOnItemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, Object> data = (HashMap<String, Object>) parent.getAdapter().getItem(position);
				// This is the state before the toggle. An unchecked row becomes the selection, and
				// the checked row clears it.
				boolean isChecked = (Boolean)data.get(Constants.KEY_COLOR_CHECKED);
				data.put(Constants.KEY_COLOR_CHECKED, !(isChecked));
				
				if(!isChecked){
					mSelectedCarColor = new CarLicenceColor();
					String colorId_ = (String)data.get(Constants.KEY_COLOR_ID);
					String colorName_ = (String)data.get(Constants.KEY_COLOR_NAME);
					mSelectedCarColor.setColorId(colorId_);
					mSelectedCarColor.setColorName(colorName_);
					
					String colorId_onList = "";
					boolean isChecked_onList = false;
					// Unchecks every row with a different colour id. For example, with "1"
					// checked, tapping "2" sets "2" true and "1" false, so at most one distinct
					// colour stays checked.
					for(HashMap<String, Object> other: mCarLicenceColorList){
						colorId_onList = (String)other.get(Constants.KEY_COLOR_ID);
						isChecked_onList = (Boolean)other.get(Constants.KEY_COLOR_CHECKED);
						
						if(!colorId_.equals(colorId_onList) && isChecked_onList){
							other.put(Constants.KEY_COLOR_CHECKED, false);
						}
					}
				}
				else{
					mSelectedCarColor = null;
				}
				
				// The list is redrawn after the toggle and any unchecking, so the checkboxes match
				// the row maps.
				mCarLicenceColorAdapter.notifyDataSetChanged();
			}
			
		};
	}

	
	private void setupListeners() {
		mBackTv.setOnClickListener(mBackOnClickListener);
		mConfirmTv.setOnClickListener(mConfirmOnClickListener);
		mSelectListView.setOnItemClickListener(mOnItemClickListener);
	}
	
	/**
	 * 请求车牌颜色查询.
	 */
	private void executeOilCardVehiclesRequest(){
		showDialog();
		
		String url = ProtocolDef.getOilAbsoluteUri();
		
		// The request is sent with a fresh body and no paging fields, so one request fetches the
		// whole list.
		CarLicenceColorRequest request = new CarLicenceColorRequest();
		
		mCarLicenceColorsRequest = new FastJsonRequest<CarLicenceColorResponse>(
                Request.Method.POST, url, request,
                "Y300019", CarLicenceColorResponse.class,
                new Response.Listener<CarLicenceColorResponse>() {
                    @Override
                    public void onResponse(CarLicenceColorResponse response) {
                        dismissDialog();
                        mSelectListView.stopLoadMore();
                        if(response!=null){ 
                        	// A null response adds no rows and leaves the list empty without any
                        	// message.
                        	processRetrievedData(response);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        mSelectListView.stopLoadMore();
                        showRequestErrorMsg(error);
                    }
                },mCommonApplication);
		
		OilBaseApplication.getInstance().addToRequestQueue(mCarLicenceColorsRequest, "TAG",null,true);
	}
	
	private void showRequestErrorMsg(VolleyError error) {
		String errorMsg = "";
		errorMsg = VolleyNetErrorHelper.getMessage(error, this);
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	private void processRetrievedData(CarLicenceColorResponse response){
		List<CarLicenceColor> retrievedList = response.getList();
		
		for(CarLicenceColor carLicenceColor: retrievedList){
			HashMap<String, Object> data = new HashMap<String, Object>();
	   		data.put(Constants.KEY_COLOR_ID, carLicenceColor.getColorId());
	   		data.put(Constants.KEY_COLOR_NAME, carLicenceColor.getColorName());
	   		
	   		if(mSelectedCarColor!=null){ //已选有颜色
	   			// Matching is by colour id, not name. Every non-matching row stores false, so the
	   			// click handler's Boolean cast always finds a value.
	   			if(mSelectedCarColor.getColorId().equals(carLicenceColor.getColorId())){
		   			data.put(Constants.KEY_COLOR_CHECKED, true);
		   		}else{
		   			data.put(Constants.KEY_COLOR_CHECKED, false);
		   		}
	   		}else{
	   			data.put(Constants.KEY_COLOR_CHECKED, false);
	   		}
	   		
	   		// Rows are appended to the list that the adapter was built on, so notifyDataSetChanged
	   		// below shows them.
	   		mCarLicenceColorList.add(data);
		}
		
		mCarLicenceColorAdapter.notifyDataSetChanged();
	}
	
	private void cancelCarLicenceColorRequest(){
		if(mCarLicenceColorsRequest!=null && !mCarLicenceColorsRequest.isCanceled()){
			mCarLicenceColorsRequest.cancel();
		}
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Canceling before destroy stops Volley from delivering a response to listeners that would
		// dismiss a dialog and stop a list belonging to a destroyed activity.
		cancelCarLicenceColorRequest();
		super.onDestroy();
	}
	
	
	/**
	 * 显示对话框
	 */
	private void showDialog() {
		// The dialog is created once per activity and reused if another request is started.
		if (mWaitDialog == null && !isFinishing()) {
			mWaitDialog = new OilWaitDialog(this,getResources().getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}

		if (!mWaitDialog.isShowing() && !isFinishing()) {
			mWaitDialog.show();
		}
	}
	
	/**
	 * 关闭对话框
	 */
	private void dismissDialog() {
		if (mWaitDialog != null && !isFinishing()) {
			mWaitDialog.dismiss();
		}
	}
	
	
	private static class Constants{
		//用于适配器关联颜色选择
		
		private static final String KEY_COLOR_NAME = "colorName";  //颜色选择列表显示的属性
		
		/**
		 * These key strings are shared by the adapter bindings, the rows built in
		 * processRetrievedData and the click handler, so they must stay identical in all three.
		 */
		private static final String KEY_COLOR_CHECKED = "isCheck"; //颜色选择列表选中的属性
		
		private static final String KEY_COLOR_ID = "colorId";     //颜色ID（不显示）属性
		
	}	
	
	
	/**
	 * @description 定义默认的加载更多
	 * 
	 */
	private class XListViewListener implements IXListViewListener{
		
		@Override
		public void onRefresh() {
			Log.d(TAG, "IXListViewListener, onRefresh().");
		}
		
		@Override
		public void onOpen(int pageid) {
			Log.d(TAG, "IXListViewListener, onOpen().");
		}
		
		@Override
		public void onLoadMore() {
			// Only logs, because setPullLoadEnable(false) turns off loading more.
			Log.d(TAG, "IXListViewListener, onLoadMore().");
		}
	}
	
	
	
	
}
