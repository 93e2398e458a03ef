/*
 * First screen of the posting flow, shown inside DeliverGoodsInsertActivity by UiManager, where
 * the user picks an origin, a destination and a delivery date. Tapping a place row records in
 * static fields which side is being picked, then starts SelectedCityActivity for a result; the
 * host activity parses that result and writes the label. Next pulls the host's stored names and
 * codes through setCity, checks both labels, reads the chosen date, and passes everything in a
 * bundle to DeliverGoodsInsert_ThirdStepView.
 */
package com.pelmelix.pltpsuper.delivergoods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.cities.tree.levl.SelectedCityActivity;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.delivergoods.switchView.BaseView;
import com.pelmelix.pltpsuper.delivergoods.switchView.UiManager;
import com.pelmelix.pltpsuper.delivergoods.utils.DatePickerFragment;
import com.pelmelix.pltpsuper.delivergoods.utils.LocaPoiInterface;
import com.pelmelix.pltpsuper.delivergoods.utils.ShowDialogUtil;
import com.pelmelix.pltpsuper.delivergoods.utils.SystemTimeInterface;
import com.pelmelix.pltpsuper.integration.R;

/**
 * @ClassName: DeliverGoodsInsert_SecondStepView
 * @Description: (发布新货源FirstStep)
 */
public class DeliverGoodsInsert_SecondStepView extends BaseView {
	private TextView middleContent, leftContent;

	private LinearLayout ll_supply_deliver_goods_start,
			ll_supply_deliver_goods_end,ll_goods_data;
	private Button btn_supply_deliver_goods_next;
	private TextView tv_goods_startpoi, tv_goods_endpoi,tv_deliver_data;
	private String startProvinceCode="";
	private String startCityCode="";
	private String startTownCode="";
	private String endCityCode="";
	private String endProvinceCode="";
	private String endTownCode="";
	/**
	 * Static so the host's onActivityResult can tell whether a picker result is for the origin or
	 * the destination; it must be set before the picker starts.
	 */
	public static boolean pickingOrigin=true;
	private String fromcity="";
	private String tocity="";
	/**
	 * One bundle is kept across clicks, so each Next press overwrites the same keys before the
	 * next view is shown.
	 */
	Bundle bundle=new Bundle();
	private String startProvince = "";
	private String startTown="";
	private String startCity = "";
	private String endProvince = "";
	private String endTown = "";
	private String endCity ="";
	/**
	 * Stays null until the date picker's callback reports a time.
	 */
	private Long flagDate=null;
	private DatePickerFragment picker = null;

	public DeliverGoodsInsert_SecondStepView(Activity instance, Context context,
			Bundle bundle) {
		super(instance, context, bundle);

	}

	@Override
	protected void init() {
		container = (ViewGroup) inflater.inflate(
				R.layout.activity_deliver_goods_supply_layout, null);
		leftContent = (TextView) container.findViewById(R.id.leftContent);
		leftContent.setVisibility(View.VISIBLE);
		middleContent = (TextView) container
				.findViewById(com.pelmelix.carloc.R.id.middleContent);
		middleContent.setVisibility(View.VISIBLE);
		middleContent.setText("发布新货源");
		ll_supply_deliver_goods_start = (LinearLayout) container
				.findViewById(R.id.ll_supply_deliver_goods_start);
		ll_supply_deliver_goods_end = (LinearLayout) container
				.findViewById(R.id.ll_supply_deliver_goods_end);
		btn_supply_deliver_goods_next = (Button) container
				.findViewById(R.id.btn_supply_deliver_goods_next);
		tv_goods_startpoi = (TextView) container
				.findViewById(R.id.tv_goods_startpoi);
		tv_goods_endpoi = (TextView) container
				.findViewById(R.id.tv_goods_endtpoi);
		ll_goods_data = (LinearLayout) container
				.findViewById(R.id.ll_goods_data);
		tv_deliver_data = (TextView) container
				.findViewById(R.id.tv_deliver_data);

	}

	@Override
	protected void setListener() {
		ll_supply_deliver_goods_start.setOnClickListener(this);
		ll_supply_deliver_goods_end.setOnClickListener(this);
		btn_supply_deliver_goods_next.setOnClickListener(this);
		leftContent.setOnClickListener(this);
		ll_goods_data.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent=new Intent();
		super.onClick(view);
		switch (view.getId()) {
		case R.id.ll_supply_deliver_goods_start:
			// Both static fields are set before the picker opens, because the host reads them when
			// the result arrives.
			pickingOrigin=true;
			returnView=tv_goods_startpoi;
			// The previously chosen city text from the host is handed to the picker as
			// SELECT_DATA.
			fromcity =DeliverGoodsInsertActivity.fromcity;
			toCitiesActivity(10001, fromcity ,"选择始发地",null);

			break;
		case R.id.ll_supply_deliver_goods_end:
			pickingOrigin=false;
			returnView=tv_goods_endpoi;

			tocity = DeliverGoodsInsertActivity.tocity;
			toCitiesActivity(10002, tocity ,"选择目的地",null);
			break;
			case R.id.ll_goods_data:
				showDatePickerDialog();//弹出时间选择器
				break;
		case R.id.btn_supply_deliver_goods_next:
			// Must run before the bundle is filled, because it copies the host's latest static
			// values into this view's fields.
			setCity();
			if (initValidate()) {
				// Without a chosen date, 0 is sent; putBeginDate is called twice but reuses the
				// same picker and flag.
				Long intentPut = Long.valueOf(0);
				if(putBeginDate()!=null){
					intentPut = putBeginDate();
				}
				bundle.putLong("sendBeginDate",intentPut);
				bundle.putString("startProvinceCode", startProvinceCode);//开始省份编号
				bundle.putString("startCityCode", startCityCode);//开始城市编号
				bundle.putString("startProvince", startProvince);//开始省份名
				bundle.putString("startCity",startCity);//开始城市名
				bundle.putString("endProvinceCode", endProvinceCode);
				bundle.putString("endCityCode", endCityCode);
				bundle.putString("endProvince", endProvince);
				bundle.putString("endCity", endCity);
				bundle.putString("startTownCode", startTownCode);//开始县区编号
				bundle.putString("startTown", startTown);
				bundle.putString("endTownCode", endTownCode);
				bundle.putString("endTown", endTown);

				// The third step is pushed with the same bundle, so it receives the date and all
				// twelve route values.
				UiManager.getInstance().changeView(instance,DeliverGoodsInsert_ThirdStepView.class, bundle, true);
			}

			break;
		case R.id.leftContent:
			instance.onBackPressed();
			// Same rule as the host's back key: a launch with isEmpityList true also finishes the
			// list activity.
			if (instance.getIntent().getBooleanExtra("isEmpityList", false)) {
				DeliverGoodsListActivity.instance.finish();
			}
			instance.setResult(Activity.RESULT_OK);
			break;
		}
	}

	/**
	 * Registers a timestamp callback on the shared picker and returns flagDate right after; if the
	 * callback has not run by then, the earlier value or null comes back.
	 */
	private Long putBeginDate() {
		picker = getDatePicker(context, tv_deliver_data);
		picker.timeStamp(new SystemTimeInterface() {
			@Override
			public void returnTimeStamp(String dateCalendar, Long time) {
				flagDate=time;
			}
		});
		return flagDate;
	}

	/**
	 * The host calls back synchronously, so all twelve fields hold the host's current static
	 * values when this returns.
	 */
	private void setCity() {
		DeliverGoodsInsertActivity.returnDataPoi(new LocaPoiInterface() {
			@Override
			public boolean show(String newStartProvinceCode, String newStartCityCode, String newStartProvince, String newStartCity, String newEndProvinceCode, String newEndCityCode, String newEndProvince, String newEndCity,String newStartTownCode,String newStartTown,String newEndTownCode,String newEndTown) {
				Log.i("show",newStartProvinceCode+"\n"+newStartCityCode+"\n"+newStartProvince+"\n"+newStartCity);
				startProvinceCode=newStartProvinceCode;
				startCityCode=newStartCityCode;
				startProvince=newStartProvince;
				startCity=newStartCity;
				endProvinceCode=newEndProvinceCode;
				endCityCode=newEndCityCode;
				endProvince=newEndProvince;
				endCity=newEndCity;
				startTownCode=newStartTownCode;
				startTown=newStartTown;
				endTownCode=newEndTownCode;
				endTown=newEndTown;
				return true;
			}
		});
	}
	/**
	 * The label the host activity writes the picked place into; it holds whichever place row was
	 * tapped last.
	 */
	public static TextView returnView;
	public static void returnTextView(LocaPoiInterface.LocaPoiTV locaPoiTV){
		locaPoiTV.show(returnView);
	}

	/**
	 * 验证出发地 和 目的地
	 */
	private boolean initValidate() {
		// Checks the origin first, then the destination. An empty label or the placeholder text
		// shows a toast, resets the placeholder and leaves flag false, so true means both places
		// were picked.
		boolean flag = false;
		if (StringUtil.isEmpty(String.valueOf(tv_goods_startpoi.getText()))||"请选择始发地".equals(String.valueOf(tv_goods_startpoi.getText()))) {
			ShowDialogUtil.showToast(context, "请选择始发地!");
			tv_goods_startpoi.setText("请选择始发地");
		} else {
			if (StringUtil.isEmpty(String.valueOf(tv_goods_endpoi.getText()))||"请选择目的地".equals(String.valueOf(tv_goods_endpoi.getText()))) {
				ShowDialogUtil.showToast(context, "请选择目的地!");
				tv_goods_endpoi.setText("请选择目的地");
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * The code argument is null in both calls here, so SELECTED_DEFAULT_DIS is never added from
	 * this view; the result comes back through startActivityForResult on context.
	 */
	private void toCitiesActivity(int requestCode,String fromcity,String currentTitl,String code) {
	
		Intent intent = new Intent(context, SelectedCityActivity.class);
		intent.putExtra("SELECT_DATA", fromcity);
		intent.putExtra("SELECT_TYPE", requestCode);
		intent.putExtra("title", currentTitl);

		intent.putExtra("ENTRY_TAG", "ENTRY_TAG");
		intent.putExtra("SELECTED_TAG", "SHOW_LEVEL_SELECTED");
		intent.putExtra("SELECTED_LEVEL", "THIRD_COUNTRY_LEVEL");
		if (!TextUtils.isEmpty(code)) {
			intent.putExtra("SELECTED_DEFAULT_DIS", code);
		}
		((Activity) context).startActivityForResult(intent, requestCode);

	}
	private void showDatePickerDialog() {
		picker = getDatePicker(context, tv_deliver_data);
		picker.show(instance.getFragmentManager(), "datePicker");
	}

	/**
	 * Creates the picker once and reuses it after that; the TextView argument only takes effect on
	 * that first creation.
	 */
	private DatePickerFragment getDatePicker(Context context, TextView tv_deliver_data) {
		if (null == picker) {
			picker = new DatePickerFragment(context, tv_deliver_data);
		}
		return picker;
	}

}
