/*
 * Shows one fuel card's details. When the host activity is created it posts a detail request for
 * the card id from the fragment arguments, and the response fills the balance, totals, type,
 * number, status, bound vehicle and bound phone views. A wait dialog covers the request and is
 * closed on both success and error, and the request is cancelled in onDestroy. The two edit icons
 * open OilCardInfoModifyActivity for a result, and mModifyType remembers which field was edited so
 * onActivityResult redraws only that view. The two total rows open the deal list with the card
 * number saved from the response.
 */
package com.pelmelix.oil.oil_my_card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.OilCardDetailInfo;
import com.pelmelix.oil.oil_data.bean.OilCardDetailInfoReq;
import com.pelmelix.oil.oil_deal_new.Oil_New_Deal_ListActivity;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;

/*文 件 名:  OilCardDetailInfoFragment.java
 * 描    述:  卡详情fragment
 */
public class OilCardDetailInfoFragment extends BaseFragment{
	
	private static final String TAG = OilCardDetailInfoFragment.class.getSimpleName();
	
	/**
	 * Request code for the edit screen; onActivityResult handles only results that carry this
	 * code.
	 */
	private static final int CODE_REQUEST_MODIFY_INFO = 1;
	
	/**
	 * Set only from the detail response, so a total row tapped before the response arrives opens
	 * the deal list with a null card number.
	 */
	private String mCardNum;
	/**
	 * Card id read from the fragment arguments; it is sent in the detail request and passed on to
	 * the edit screen.
	 */
	private String mOilCardId;
	
	private TextView mOilCardBalance;
	private TextView mOilCardTotalLitre;
	private TextView mOilCardTotalAmount;
	private TextView mOilCardType;
	private TextView mOilCardNum;
	private TextView mOilCardStatus;
	private TextView mOilCardBindVehicleNum;
	private TextView mOilCardBindPhoneNum;
	private ImageView mEditVehicleIv;
	private ImageView mEditPhoneNumIv;
	private RelativeLayout rl_ljcz;
	private RelativeLayout rl_ljjy;//累计加油
	
	/** vehicle_num = '0;binded_phone_num = '1' */
	private int mModifyType;
	
	private View.OnClickListener mOnEditVehicleClickListener;
	private View.OnClickListener mOnEditPhoneClickListener;
	private View.OnClickListener mOnRl_ljczClickListener;
	
	private View.OnClickListener mOnRl_ljjyClickListener;//累计加油
	
	private FastJsonRequest<OilCardDetailInfo> mOilCardDetailInfoReq;
	
	private OilWaitDialog mWaitDialog;
	
	/**
	 * Latest card detail. It is null until the response arrives, is replaced by the edited copy
	 * that the edit screen returns, and is handed whole to that screen.
	 */
	private OilCardDetailInfo mOilCardDetailInfo;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here; a bundle without "oilCardId" leaves the id null,
		// and the request is still sent with it.
		mOilCardId = getArguments().getString("oilCardId");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.oil_card_info_detail, container, false);
		
		mOilCardBalance = (TextView) view.findViewById(R.id.oil_card_balance);
		mOilCardTotalLitre = (TextView) view.findViewById(R.id.oil_card_total_litre);
		mOilCardTotalAmount = (TextView) view.findViewById(R.id.oil_card_total_amount);
		mOilCardType = (TextView) view.findViewById(R.id.oil_card_type);
		mOilCardNum = (TextView) view.findViewById(R.id.oil_card_num);
		mOilCardStatus = (TextView) view.findViewById(R.id.oil_card_status);
		mOilCardBindVehicleNum = (TextView) view.findViewById(R.id.oil_card_bind_vehicle);
		mOilCardBindPhoneNum = (TextView) view.findViewById(R.id.oil_card_bind_phone);
		mEditVehicleIv = (ImageView) view.findViewById(R.id.edit_vehicle_num);
		mEditPhoneNumIv = (ImageView) view.findViewById(R.id.edit_binded_phone_num);
		rl_ljcz = (RelativeLayout) view.findViewById(R.id.rl_ljcz);
		rl_ljjy = (RelativeLayout) view.findViewById(R.id.rl_ljjy);
		
		// The listeners must be built before they are attached, because setupListeners reads the
		// fields that initListeners fills; reversed, every view would get a null listener.
		initListeners();
		setupListeners();
		
		return view;
	}

	/**初始化监听器*/
	private void initListeners() {
		
		mOnEditVehicleClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The edit type is stored before launching so that setModifiedOilCardInfo knows
				// which view to update when the result comes back.
				mModifyType = 0;
				startModifyOilCardInfoActvity(mModifyType);
			}
			
		};
		
		mOnEditPhoneClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				mModifyType = 1;
				startModifyOilCardInfoActvity(mModifyType);
			}
			
		};
		
		//累计充值的单击事件
		mOnRl_ljczClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				toDealActivity(1);
			}
			
		};
		
		//累计加油的单击事件
		mOnRl_ljjyClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				toDealActivity(0);
			}
		};
	}
	
	/**
	 * The position becomes the string extra "card_deal_type": the recharge-total row sends "1" and
	 * the refuel-total row sends "0".
	 */
	private void toDealActivity(int position) {
		Intent intent = new Intent(getActivity(),Oil_New_Deal_ListActivity.class);
		intent.putExtra("card_num", mCardNum);
		intent.putExtra("card_deal_type", String.valueOf(position));
		startActivity(intent);
	}

	//启动编辑界面
	private void startModifyOilCardInfoActvity(int modifyType) {
		Intent oilCardInfoModifyIntent = new Intent();
		oilCardInfoModifyIntent.setClass(getActivity(), OilCardInfoModifyActivity.class);
		// The whole current detail object goes to the edit screen, so that screen sees the fields
		// that are not being edited as well.
		oilCardInfoModifyIntent.putExtra("oil_card_info", mOilCardDetailInfo);
		oilCardInfoModifyIntent.putExtra("modify_type", modifyType);
		oilCardInfoModifyIntent.putExtra("oil_card_id", mOilCardId);
		startActivityForResult(oilCardInfoModifyIntent, CODE_REQUEST_MODIFY_INFO);
	}

	/**设置监听器*/
	private void setupListeners() {
		mEditVehicleIv.setOnClickListener(mOnEditVehicleClickListener);
		mEditPhoneNumIv.setOnClickListener(mOnEditPhoneClickListener);
		
		rl_ljcz.setOnClickListener(mOnRl_ljczClickListener);
		rl_ljjy.setOnClickListener(mOnRl_ljjyClickListener);
	}

	/**在创建onActivityCreated() Activity.onCreate()后*/
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request starts only once the host activity exists, because building it calls
		// getActivity().getApplicationContext().
		executeOilCardDetailInfoReq();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled edit, or a result with no data, leaves the views and the cached detail
		// untouched.
		if(resultCode == Activity.RESULT_OK && null != data) {
			switch(requestCode) {
			case CODE_REQUEST_MODIFY_INFO:
				Log.d(TAG, "onActivityResult(), returned modified Object");
				setModifiedOilCardInfo(data);
				break;
				
			default:
				break;
			}
		}
	}
	
	/**设置更改后的油卡信息*/
	private void setModifiedOilCardInfo(Intent data) {
		// The returned object replaces the cached detail entirely, so a later edit starts from the
		// edited values.
		mOilCardDetailInfo = (OilCardDetailInfo) data.getSerializableExtra("oil_card_info");
		// Only the view for the last edit type is redrawn. For example, after the phone icon (type
		// 1), only the phone text changes, even if the returned object differs in other fields.
		switch(mModifyType) {
		case 0:
			Log.d(TAG, "modified vehicle num = " + mOilCardDetailInfo.getVehicleNum());
			mOilCardBindVehicleNum.setText(mOilCardDetailInfo.getVehicleNum());
			break;
			
		case 1:
			Log.d(TAG, "modified phone num = " + mOilCardDetailInfo.getTelNum());
			mOilCardBindPhoneNum.setText(mOilCardDetailInfo.getTelNum());
			break;
			
		default:
			break;
		}
	}

	/**执行油卡详情请求*/
	private void executeOilCardDetailInfoReq() {
		showDialog();
		String url = ProtocolDef.getOilAbsoluteUri();
		OilCardDetailInfoReq oilCardDetailInfoReq = new OilCardDetailInfoReq();
		oilCardDetailInfoReq.setCardId(mOilCardId);
		String busNo = "Y300004";
		mOilCardDetailInfoReq = new FastJsonRequest<OilCardDetailInfo>(Request.Method.POST, url, oilCardDetailInfoReq, busNo, OilCardDetailInfo.class,
				new Response.Listener<OilCardDetailInfo>() {
					@Override
					public void onResponse(OilCardDetailInfo response) {
						// The dialog is closed before the null check, so an empty response still
						// dismisses it.
						dismissDialog();
						if(null != response) {
							setRetrievedCardDetailInfo(response);
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						showRequestErrorMsg(error);
					}
				}, getActivity().getApplicationContext());
		// The request is kept in mOilCardDetailInfoReq so that onDestroy can cancel it directly.
		OilBaseApplication.getInstance().addToRequestQueue(mOilCardDetailInfoReq, "TAG", null, true);
	}

	/**返回请求错误信息*/
	private void showRequestErrorMsg(VolleyError error) {
		String errorMsg = VolleyNetErrorHelper.getMessage(error, getActivity());
		Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	}

	/**设置油卡详情信息*/
	private void setRetrievedCardDetailInfo(OilCardDetailInfo oilCardDetailInfo) {
		if(null != oilCardDetailInfo) {
			mOilCardDetailInfo = oilCardDetailInfo;
			String balance = oilCardDetailInfo.getBalance();
			String totalCharge = oilCardDetailInfo.getTotalRecharge();
			String totalOilingY = oilCardDetailInfo.getTotalOilingY();
			
			// An empty amount string is shown as "0.00". Otherwise NumberUtils.showDouble2 formats
			// the string, and the result is placed into the format string resource.
			if(TextUtils.isEmpty(balance)) {
				mOilCardBalance.setText(String.format(getResources().getString(R.string.str_refuel_amount), "0.00"));
			}else{
				mOilCardBalance.setText(String.format(getResources().getString(R.string.str_refuel_amount), NumberUtils.showDouble2(balance)));
			}
			
			if(TextUtils.isEmpty(totalCharge)) {
				mOilCardTotalLitre.setText(String.format(getResources().getString(R.string.str_refuel_litre), "0.00"));
			}else{
				mOilCardTotalLitre.setText(String.format(getResources().getString(R.string.str_refuel_amount), NumberUtils.showDouble2(totalCharge)));
			}
			
			if(TextUtils.isEmpty(totalOilingY)) {
				mOilCardTotalAmount.setText(String.format(getResources().getString(R.string.str_refuel_amount), "0.00"));
			}else{
				mOilCardTotalAmount.setText(String.format(getResources().getString(R.string.str_refuel_amount), NumberUtils.showDouble2(totalOilingY)));
			}
			
			
			
			String cardType = oilCardDetailInfo.getCardType();
			mOilCardType.setText(cardType);
			
			// The card number is saved here because the deal-list rows need it, and the response
			// is its only source.
			mCardNum = oilCardDetailInfo.getCardNum();
			mOilCardNum.setText(oilCardDetailInfo.getCardNum());
			
			String cardStatus = oilCardDetailInfo.getCardState();
			mOilCardStatus.setText(cardStatus);
			
			mOilCardBindVehicleNum.setText(oilCardDetailInfo.getVehicleNum());
			
			mOilCardBindPhoneNum.setText(oilCardDetailInfo.getTelNum());
			
			// The edit icons are made visible only at this point, after mOilCardDetailInfo has
			// been set from the response.
			mEditVehicleIv.setVisibility(View.VISIBLE);
			mEditPhoneNumIv.setVisibility(View.VISIBLE);

		}
	}
	
	/**取消油卡详情请求*/
	private void cancelOilCardDetailInfoReq() {
		// The guard skips the cancel when no request was built or when it was already cancelled.
		if(mOilCardDetailInfoReq != null && !(mOilCardDetailInfoReq.isCanceled())) {
			mOilCardDetailInfoReq.cancel();
		}
	}
	
	/**
	 * 显示dialog
	 */
	private void showDialog() {
		// The dialog is created once, lazily, and then reused. Nothing is created or shown while
		// the activity is finishing.
		if (null == mWaitDialog && !getActivity().isFinishing()) {
			mWaitDialog = new OilWaitDialog(mContext, getResources().getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}
		if (null != mWaitDialog && !mWaitDialog.isShowing() && !getActivity().isFinishing()) {
			mWaitDialog.show();
		}
	}
	
	/**
	 * 取消dialog
	 */
	private void dismissDialog() {
		// The dialog is dismissed only while it is showing and the activity is not finishing.
		if (null != mWaitDialog && mWaitDialog.isShowing() && !getActivity().isFinishing()) {
			mWaitDialog.dismiss();
		}
	}

	public void onDestroy() {
		// The request is cancelled before super.onDestroy(), so a late Volley response does not
		// reach the listeners that touch this fragment's views.
		cancelOilCardDetailInfoReq();
		super.onDestroy();
		
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

}
