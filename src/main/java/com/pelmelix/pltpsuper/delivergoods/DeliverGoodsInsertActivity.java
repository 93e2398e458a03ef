/*
 * Hosts the goods-posting flow: UiManager swaps step views inside one container, starting with
 * DeliverGoodsInsert_SecondStepView and the launching intent's extras. The city picker that the
 * view starts reports back here. onActivityResult parses the returned name and region code into
 * the static origin or destination fields, choosing the side by the view's static pickingOrigin
 * flag, and writes a label into the TextView the view stored in returnView. The view later pulls
 * all twelve values back through returnDataPoi. The back key first gives UiManager a chance to
 * return to a cached view before the activity is left.
 */
package com.pelmelix.pltpsuper.delivergoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.view.TopSearchView;
import com.pelmelix.pltpsuper.delivergoods.switchView.UiManager;
import com.pelmelix.pltpsuper.delivergoods.utils.GoodsTypeUtil;
import com.pelmelix.pltpsuper.delivergoods.utils.LocaPoiInterface;
import com.pelmelix.pltpsuper.integration.R;

/**
 * @ClassName: DeliverGoodsInsertActivity
 * @Description: (发布新货源页面)
 */
public class DeliverGoodsInsertActivity extends BaseFragmentActivity {
	public static PLTPConfig goodsConfig;
	/**
	 * Route names and codes are static, so they outlive this instance and are shared with the step
	 * view; nothing in this class clears them.
	 */
	public static String startProvince = "";
	public static String startCity = "";
	public static String startTown="";
	public static String endProvince = "";
	public static String endCity = "";
	public static String endTown="";
	
	private LinearLayout linear_container;
	private Context mContext;
	public static String startProvinceCode;
	public static String startCityCode;
	public static String startTownCode;
	public static String endProvinceCode;
	public static String endCityCode;
	public static String endTownCode;
	private String originCode = "";
	private String destinationCode;
	public static String fromcity;
	public static String tocity;
	private String defaultOriginCodeText = "";
	SelectedValuesListener mSelectedValuesListener;
	private TextView textView1;
    public static DeliverGoodsInsertActivity instance;// 记录实例
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliver_goods_layout1);
		goodsConfig = pltpConfig;
		// Set before init, because init passes it to UiManager as the host of the first view.
		instance = this;
		mContext = this;
		init();
	}


	private void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		linear_container = (LinearLayout) findViewById(R.id.linearLayout_container);
		UiManager.getInstance().setContainer(linear_container);
		UiManager.getInstance().setFirstView(DeliverGoodsInsert_SecondStepView.class);
		UiManager.getInstance().changeView(instance, DeliverGoodsInsert_SecondStepView.class,
				bundle, true);

	}

	/**
	 * 按返回按键的时候触发
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// A true result means UiManager handled the key itself, so the activity stays open.
			if (UiManager.getInstance().changeCacheView()) {
				return true;
			}
			setResult(RESULT_OK);
			// When launched with isEmpityList true, leaving this page also finishes the list
			// activity.
			if (instance.getIntent().getBooleanExtra("isEmpityList", false)) {
				DeliverGoodsListActivity.instance.finish();
			}
			instance.onBackPressed();// 默认的返回事件

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		Log.i("tag", "MainConsultActivity---onDestroy");
		UiManager.getInstance().clearCache();
		super.onDestroy();
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; the side a result belongs to comes only from pickingOrigin,
		// which the view sets before starting the picker.
		if (resultCode == RESULT_OK&&DeliverGoodsInsert_SecondStepView.pickingOrigin) {
			startTown=data.getStringExtra("SELECT_TOWN_NAME");
			String city=data.getStringExtra("selected_city_key");
			if (city!=null) {
				fromcity=city;
				if(TextUtils.isEmpty(fromcity)){
					return;
				}
				// The city text is split on spaces, and the second word is kept when there is more
				// than one, so "A B" gives startCity "B" and "B" alone also gives "B".
				String[] s = fromcity.split(" ");
				if (s.length == 1) {
					startCity = s[0];
				} else {
					startCity = s[1];
				}

			}
			String code=data.getStringExtra("selected_cityCode_key");
			if (code!=null) {
				originCode=code;
				// The first two characters are the province code. A six-character code such as
				// "440305" yields province "44", town "4403" and city "440305". Any other length
				// keeps the whole code as the city and leaves the town code null.
				startProvinceCode=originCode.substring(0, 2);
				startCityCode=originCode;
				startTownCode = null;
				if (code.length() == 6) {
					startProvinceCode = code.substring(0, 2);
					startTownCode= code.substring(0, 4);
					startCityCode = code;
				}
				startProvince = GoodsTypeUtil.getProvinceName(startProvinceCode);
			}
			// A size above 1 adds the town name, giving province-town-city instead of
			// province-city.
			int cityCode=data.getIntExtra("SELECT_CITYSIZE_BUNDLE",0);
			if (cityCode>1) {
				getTextView().setText(startProvince+"-"+startTown+"-"+startCity);
			}else{
				getTextView().setText(startProvince+"-"+startCity);
			}

			if (null!=mSelectedValuesListener) {
				mSelectedValuesListener.onChanged(TopSearchView.SEARCH_CONDITION.CITY_FROM, originCode);
			}
		}else if(resultCode == RESULT_OK&&!DeliverGoodsInsert_SecondStepView.pickingOrigin){
			endTown= data.getStringExtra("SELECT_TOWN_NAME");
			tocity = data.getStringExtra("selected_city_key");
			// Unlike the origin branch, nothing is updated unless a non-empty city name came back.
			if (!TextUtils.isEmpty(tocity)) {
				String[] s = tocity.split(" ");
				if (s.length == 1) {
					endCity = s[0];
				} else {
					endCity = s[1];
				}
				String code=data.getStringExtra("selected_cityCode_key");
				// A code of "0" clears destinationCode but leaves the earlier end codes and end
				// province untouched, so the label shows the previous province.
				if("0".equals(code)){
					destinationCode = null;
				}else{
					destinationCode = data.getStringExtra("selected_cityCode_key");
					endProvinceCode = destinationCode.substring(0,2);
					endCityCode=destinationCode;
					endTownCode = null;
					if (code.length() == 6) {
						endProvinceCode = code.substring(0, 2);
						endTownCode = code.substring(0, 4);
						endCityCode = code;
					}
					endProvince = GoodsTypeUtil.getProvinceName(endProvinceCode);

				}
				int cityCode=data.getIntExtra("SELECT_CITYSIZE_BUNDLE",0);
				if (cityCode>1) {
					getTextView().setText(endProvince+"-"+endTown+"-"+endCity);
				}else{
					getTextView().setText(endProvince+"-"+endCity);
				}
				// The listener gets the full code, or null after a "0" code.
				if (null!=mSelectedValuesListener) {
					mSelectedValuesListener.onChanged(TopSearchView.SEARCH_CONDITION.CITY_TO, destinationCode);
				}
			}

		}
	}


	public interface SelectedValuesListener {

		void onChanged(TopSearchView.SEARCH_CONDITION type, String code);

	}

	public void setmSelectedValuesListener(
			SelectedValuesListener mSelectedValuesListener) {
		this.mSelectedValuesListener = mSelectedValuesListener;

	}

	public SelectedValuesListener getmSelectedValuesListener() {
		return mSelectedValuesListener;

	}
	/**
	 * Hands the current static values to the callback synchronously, in the order its show method
	 * declares.
	 */
	public static void returnDataPoi(LocaPoiInterface locapoi) {

			locapoi.show(startProvinceCode,startCityCode,startProvince,startCity,endProvinceCode,endCityCode,
					endProvince, endCity,startTownCode,startTown,endTownCode,endTown);
	}
/**
 * returnTextView runs the callback at once with the view's stored returnView, so textView1 is
 * filled before it is returned here.
 */
private TextView getTextView(){
	DeliverGoodsInsert_SecondStepView.returnTextView(new LocaPoiInterface.LocaPoiTV() {

		@Override
		public boolean show(TextView textView) {
			textView1=textView;
			return false;
		}
	});
	return textView1;
}
	/**
	 * Applies the same space-splitting rule as onActivityResult and returns an empty string for
	 * null or empty input.
	 */
	private String valdCityLen(String data) {

		String val = "";
		if (TextUtils.isEmpty(data)) {
			val = "";
		} else {
			String[] s = data.split(" ");
			if (s.length == 1) {
				val = s[0];
			} else {
				val = s[1];
			}
		}
		return val;
	}
}
