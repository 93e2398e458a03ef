/*
 * A search-condition bar with origin and destination labels that open a city-picker activity,
 * three action-sheet filters for vehicle type, vehicle length and goods weight, a button that
 * folds the filter row, and an icon that swaps origin and destination. Every constructor runs
 * init. Picks are kept in fields and reported to a SelectedValuesListener as a SEARCH_CONDITION
 * plus a string. City picks come back only through onActivityResult, which the host Activity must
 * forward, with request code 10001 for origin and 10002 for destination.
 */
package com.pelmelix.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.cities.tree.levl.SelectedCityActivity;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.view.actionsheet.ActionSheet;
import com.pelmelix.core.view.actionsheet.ActionSheetItemClickLisener;
import com.pelmelix.pltpsuper.core.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles all child clicks itself through onClick, dispatching on view id.
 */
public class TopSearchView extends LinearLayout implements View.OnClickListener {
	private Button btn_fold;

	private TextView toKeyWord,fromKeyWord;

	private ImageView ivExchangeCity;

	private LocationManager locationManager = LocationManager.getInstance();

	private CitiesManager citiesManager = CitiesManager.getInstance();

	/**
	 * Label used when a code lookup finds no element, and the destination value that
	 * setInputType("0") sets.
	 */
	private String CITY_NORMAL = "全国";

	/**
	 * A picker returning this value, or an empty string, makes a filter fall back to its
	 * placeholder label.
	 */
	static String All = "全部";

	/**
	 * Origin code sent with CITY_FROM until initText, reIniEditText or a picker result replaces
	 * it.
	 */
	private String originCode = "11";

	private String defaultOriginCodeText = "北京市";

	/**
	 * Passed to the picker as SELECTED_ALL_PROVINCE_DIS; the values come only from the setters
	 * below.
	 */
	private boolean isTo_all_Province = false;
	private boolean isFrom_all_Province = false;

	/**
	 * Passed to the picker as SELECTED_DEFAULT_DIS, and only when non-empty.
	 */
	private String to_default_dis;
	private String from_default_dis;
	
	/**
	 * Placeholder labels that reInitText restores; a filter also falls back to one when "全部" or
	 * empty is picked.
	 */
	private String sDType = "车辆类型";
	private String sDLen = "车辆长度";
	private String sDWeight = "货物重量";
	private String dLenThen = "23米及以上";
	private TextView carType, carLength, goodsWeight;
	private LinearLayout selectedLL;
	private TextView fromToArea;
	
	/**
	 * Hold the name as the picker returned it, while the labels show the valdCityLen form;
	 * exchangeCity swaps these raw values.
	 */
	private String tocity,fromcity;
	private String destinationCode;

	/**
	 * The last filter values picked; reInitText sets them to null.
	 */
	private String sType, sWeight, sLen;
	
	// the values has setted.
	SelectedValuesListener mSelectedValuesListener;
	private TextView tv_total;

	public TopSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TopSearchView(Context context) {
		super(context);
		init();

	}

	public TopSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflates with this view as root, so findViewById on this finds the children; initArray must
	 * run before any popup so the sheet titles are "" rather than null.
	 */
	public void init() {
		View view = View.inflate(getContext(), R.layout.item_top_condition,
				this);
		btn_fold = (Button) view.findViewById(R.id.btn_search);
		btn_fold.setOnClickListener(this);
		toKeyWord = (TextView) view.findViewById(R.id.toKeyWord);
		toKeyWord.setOnClickListener(this);
		fromKeyWord = (TextView) view.findViewById(R.id.fromKeyWord);
		fromKeyWord.setOnClickListener(this);
		selectedLL = (LinearLayout)findViewById(R.id.selectedLL);
		fromToArea = (TextView) view.findViewById(R.id.fromToArea);
		ivExchangeCity = (ImageView) view.findViewById(R.id.iv_exchange_city);
		ivExchangeCity.setOnClickListener(this);
		goodsWeight = (TextView) findViewById(R.id.goodsWeight);
		carType = (TextView) findViewById(R.id.carType);
		carLength = (TextView) findViewById(R.id.carLength);
		tv_total = (TextView) findViewById(R.id.tv_total);
		goodsWeight.setOnClickListener(this);
		carType.setOnClickListener(this);
		carLength.setOnClickListener(this);
		initArray();
	}

	/**
	 * Takes the located city, or keeps the previous default text if location is null or empty,
	 * then saves the result as the new default. If getCode finds nothing, originCode stays as it
	 * was, and that value is still sent as CITY_FROM.
	 */
	public void initText(){
		String city = locationManager.getCurrentCity();
		if(city == null || "".equals(city)){
			city = defaultOriginCodeText;
		}
		defaultOriginCodeText = city;
		fromcity = city;
		fromKeyWord.setText(city);

		Element e = citiesManager.getCode(city);
		if (e != null) {
			originCode = String.valueOf(e.getId());
		}
		// Gives each of the three filter labels a third of the screen width, for example 1080 px
		// gives 360 px each.
		int width = Utils.getScreenWidth(getContext());
		/*
		 * 按1:3布局
		 * */
		goodsWeight.setWidth(width / 3);
		carLength.setWidth(width / 3);
		carType.setWidth(width / 3);
		if (mSelectedValuesListener != null) {
			mSelectedValuesListener.onChanged(SEARCH_CONDITION.CITY_FROM,
					originCode);
		}
	}

	/**
	 * A code longer than two characters is looked up as a city, otherwise as a province;
	 * Integer.valueOf throws on non-digits. A null code changes only the widths. Unlike initText,
	 * this sets neither originCode nor the listener.
	 */
	public void initFromCityText(String cityCode){
		if(cityCode != null){
			Element e;
			if(cityCode.length() > 2){
				e = citiesManager.getCityElementByCode(Integer.valueOf(cityCode));
			}else {
				e = citiesManager.getProvinceElementByCode(Integer.valueOf(cityCode));
			}
			if(e != null){
				fromcity = String.valueOf(e.getName());
				defaultOriginCodeText = String.valueOf(e.getName());
				fromKeyWord.setText(String.valueOf(e.getName()));
			}else{
				fromcity = CITY_NORMAL;
				fromKeyWord.setText(CITY_NORMAL);
			}
		}

		int width = Utils.getScreenWidth(getContext());
		/*
		 * 按1:3布局
		 * */
		goodsWeight.setWidth(width / 3);
		carLength.setWidth(width / 3);
		carType.setWidth(width / 3);
	}

	/**
	 * Same lookup rules as initFromCityText, for the destination; destinationCode is not changed
	 * and the listener is not called.
	 */
	public void initToCityText(String cityCode){
		if(cityCode != null){
			Element e;
			if(cityCode.length() > 2){
				e = citiesManager.getCityElementByCode(Integer.valueOf(cityCode));
			}else {
				e = citiesManager.getProvinceElementByCode(Integer.valueOf(cityCode));
			}
			if(e != null){
				tocity = String.valueOf(e.getName());
				toKeyWord.setText(String.valueOf(e.getName()));
			}else{
				tocity = CITY_NORMAL;
				toKeyWord.setText(CITY_NORMAL);
			}
		}

		int width = Utils.getScreenWidth(getContext());
		/*
		 * 按1:3布局
		 * */
		goodsWeight.setWidth(width / 3);
		carLength.setWidth(width / 3);
		carType.setWidth(width / 3);
	}
	public void setTotalText(int total){
		// Appends the unit to the count, so 25 shows as "25条".
		tv_total.setText(String.format(total+"条"));
	}
	/**
	 * Clears the destination and all three filters, but keeps the origin name and originCode; the
	 * listener is not notified.
	 */
	public void reInitText(){
		carType.setText(sDType);
		carLength.setText(sDLen);
		goodsWeight.setText(sDWeight);
		toKeyWord.setText("");
		tocity = null;
		destinationCode = null;
		sType = null;
		sWeight = null;
		sLen = null;

	}

	public void reInitKeywords(){
		toKeyWord.setText("");
	}
	/*
	* 重置条件并以给定code的上级作为始发地
	* */
	public void reIniEditText(String code){
		reInitText();
		// Integer.valueOf throws on a null or non-numeric code. originCode becomes the given code
		// itself, while only the label shows the parent's name.
		Element e = CitiesManager.getInstance().getParentByID(Integer.valueOf(code));
		originCode = code;
		if(e != null){
			fromcity = e.getName();
			fromKeyWord.setText(e.getName());
		}
		if (mSelectedValuesListener != null) {
			mSelectedValuesListener.onChanged(SEARCH_CONDITION.CITY_FROM,
					originCode);
		}
	}
	/*
	 * 后台指定目的地
	 * */
	public void setToDIS(String default_dis){
		this.to_default_dis=default_dis;
	}
	
	public String getToDIS(){
		return this.to_default_dis;
	}
	/*
	 * 后台指定始发地
	 * */
	public void setFromDIS(String default_dis){
		this.from_default_dis=default_dis;
	}
	
	public String getFromDIS(){
		return this.from_default_dis;
	}
	/*
	 * 目的地全省
	 * */
	public void setToAll_Province(boolean isAll_Province){
		this.isTo_all_Province=isAll_Province;
	}
	
	public boolean isTo_all_Province(){
		return this.isTo_all_Province;
	}
	/*
	 * 始发地全省
	 * */
	public void setFromAll_Province(boolean isAll_Province){
		this.isFrom_all_Province=isAll_Province;
	}
	
	public boolean isFrom_all_Province(){
		return this.isFrom_all_Province;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_search) {
				/*
				 * 伸展界面
				 * */
				btn_fold.setBackgroundResource(selectedLL.isShown() ? R.drawable.topsearch_unfold
						:R.drawable.topsearch_fold);
				selectedLL.setVisibility((selectedLL.isShown()) ? View.GONE : View.VISIBLE);
		} else if (id == R.id.toKeyWord) {
//				查询目的地
				toCitiesActivity(10002,tocity,"选择目的地",getToDIS(),isTo_all_Province());
		} else if (id == R.id.fromKeyWord) {
//				选择始发地
				toCitiesActivity(10001,fromcity, "选择始发地", getFromDIS(), isFrom_all_Province());
		} else if (id == R.id.goodsWeight) {//货物重量
				showPopuWeigth();
		} else if (id == R.id.carType) {//车辆类型
                showPopuType();
		} else if (id == R.id.carLength) {//车辆长度
                showPopuCarLength();
		} else if (id == R.id.iv_exchange_city) {
				//交换出发地和目的地，并通知监听
				exchangeCity(fromcity, tocity);
				exchangeFlag = true;
				if(exChaCityLis != null){
					exChaCityLis.ifChange(exchangeFlag, fromcity, tocity);
				}
				exchangeFlag = false;
		}
	}
	/*
	* 查询选择城市(始发地)(目的地)
	* */
	private void toCitiesActivity(int type ,String city,String title,String DEFAULT_DIS,boolean is_all_province) {
		Intent intent = new Intent(getContext(), SelectedCityActivity.class);
		intent.putExtra("SELECT_DATA",city);
		intent.putExtra("SELECT_TYPE",type);
	   	intent.putExtra("title", title);
		intent.putExtra("SELECTED_TAG","SHOW_LEVEL_SELECTED");
		intent.putExtra("SELECTED_LEVEL","SECOND_CITY_LEVEL");
		intent.putExtra("SELECTED_ALL_PROVINCE_DIS", is_all_province);
		if(!TextUtils.isEmpty(DEFAULT_DIS)){
			intent.putExtra("SELECTED_DEFAULT_DIS",DEFAULT_DIS) ;
		}
		((Activity) getContext()).startActivityForResult(intent, type);
	}

	/*
	* 从城市选择界面返回后的处理
	* */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any other request code, or a result other than RESULT_OK, leaves all state unchanged.
		if(requestCode == 10001){

			if(resultCode == Activity.RESULT_OK){
				// On RESULT_OK, data is dereferenced without a null check.
				String city = data.getStringExtra("selected_city_key");
				if(city != null){
					fromcity = city;
					fromKeyWord.setText(valdCityLen(city));
				}
				String code = data.getStringExtra("selected_cityCode_key");
				if(code != null){
					originCode = code;
				}

				if (mSelectedValuesListener != null) {
					mSelectedValuesListener.onChanged(SEARCH_CONDITION.CITY_FROM, originCode);
				}

				// The map is saved even when the city or code extra is null, in which case it
				// holds null values.
				Map<String,String> citys = new HashMap<String, String>();
				citys.put("selected_city_key", city);
				citys.put("selected_cityCode_key", code);
				DataManager.getInstance().setOriginCity(citys);
			}
		}else if(requestCode == 10002){

			if(resultCode == Activity.RESULT_OK){
				String city = data.getStringExtra("selected_city_key");
				// Unlike the origin branch, a null city is stored too and clears the label through
				// valdCityLen.
				tocity = city;
				toKeyWord.setText(valdCityLen(city));
				String clear_code = data.getStringExtra("selected_cityCode_key");
				// A code of "0" clears the destination, so CITY_TO is reported with null.
				if("0".equals(clear_code)){
					destinationCode = null;
				}else{
					destinationCode = data.getStringExtra("selected_cityCode_key");
				}

				if (mSelectedValuesListener != null) {
					mSelectedValuesListener.onChanged(SEARCH_CONDITION.CITY_TO,
							destinationCode);
				}
			}
		}

	}
	/*
		*交换目的地和出发地
	*
	* */
	private void exchangeCity(String fromCity, String toCity){
		tocity = fromCity;
		fromcity = toCity;
		toKeyWord.setText(valdCityLen(tocity));
		fromKeyWord.setText(valdCityLen(fromcity));
	}


	/**
	 * 弹出车辆类型
	 */
	private void showPopuType() {
		String location = carType.getText().toString();
		ActionSheet popuView = new ActionSheet(getContext());
		// Opens with the current label text as the preselected value; sheetTitle[0] titles the
		// sheet.
		popuView.show(sheetTitle[0], location, 5, R.array.vehicle_type, 15, new ActionSheetItemClickLisener() {
			
			@Override
			public void itemClickOk(String o) {
				// The placeholder itself becomes the reported value, so picking "全部" sends "车辆类型"
				// as VEHICLE_TYPE.
				sType = "".equals(o) || All.equals(o) ? sDType : o;
                carType.setText(sType);
				if (mSelectedValuesListener != null) {
					mSelectedValuesListener.onChanged(SEARCH_CONDITION.VEHICLE_TYPE,
                            sType);
				}
			}
		});
	}

	/**
	 * 车辆长度
	 */
	private void showPopuCarLength() {
		String location = carLength.getText().toString();
		ActionSheet popuView = new ActionSheet(getContext());
		popuView.show(sheetTitle[1], location, 3, R.array.vehicle_length_2, 15, new ActionSheetItemClickLisener() {

			@Override
			public void itemClickOk(String o) {
			 // Same fallback as the type picker: picking "全部" reports "车辆长度".
			 sLen = "".equals(o) || All.equals(o) ? sDLen : o;
             carLength.setText(sLen);
				if (mSelectedValuesListener != null) {
					mSelectedValuesListener.onChanged(SEARCH_CONDITION.VEHICLE_LENGTH,
							sLen);
				}
			}
		});
	}
	
	/**
	 * 重量
	 */
	private void showPopuWeigth() {
		String location = goodsWeight.getText().toString();
		ActionSheet popuView = new ActionSheet(getContext());
		popuView.show(sheetTitle[2], location, 3, R.array.vehicle_load_2, 15, new ActionSheetItemClickLisener() {

            @Override
            public void itemClickOk(String o) {
			// Same fallback: picking "全部" reports "货物重量".
			sWeight = "".equals(o)||All.equals(o) ? sDWeight : o;
			goodsWeight.setText(sWeight);
				if (mSelectedValuesListener != null) {
					mSelectedValuesListener.onChanged(SEARCH_CONDITION.VEHICLE_LOAD,sWeight);
				}
            }
        });
	}
	/*
	* 用于拆分城市code和Name(参数)
	* */
	private String valdCityLen(String city){
		// Returns the second space-separated token when there is more than one, otherwise the
		// whole string: "A B" gives "B", "A B C" also gives "B", " A" gives "A", and null or empty
		// gives "".
		String s ="";
		if(TextUtils.isEmpty(city)){
			s = "";
		}else{
			String[] s1 = city.split(" ");
			s = s1.length ==1 ? s1[0]:s1[1];
		}
		return s;
	}

	/**
	 * 设置总数视图的显示隐藏
	 * @param visibility
	 */
	public void setTotalViewVisibility(int visibility){
		tv_total.setVisibility(visibility);
	}
	/*     监听选择并赋值给text	     */
	public void setmSelectedValuesListener(
			SelectedValuesListener mSelectedValuesListener) {
		this.mSelectedValuesListener = mSelectedValuesListener;
	}



	/*
	       选中后的变量标签
         */
	public enum SEARCH_CONDITION {
		CITY_FROM, CITY_TO, VEHICLE_TYPE, VEHICLE_LENGTH, VEHICLE_LOAD
	}

	public interface SelectedValuesListener {

		void onChanged(SEARCH_CONDITION conditon, String value);
	}

	public SelectedValuesListener getmSelectedValuesListener() {

		return mSelectedValuesListener;
	}
	/**
	 * The three popups read indices 0 to 2, so an array shorter than 3 passed to setSheetTitle
	 * makes opening a popup throw.
	 */
	String[] sheetTitle = new String[3];
	/**
	 * @return the sheetTitle
	 */
	public String[] getSheetTitle() {
		return sheetTitle;
	}

	/**
	 * @param sheetTitle the sheetTitle to set
	 */
	public void setSheetTitle(String[] sheetTitle) {
		this.sheetTitle = sheetTitle;
	}

	private void initArray(){
		for(int i=0;i<sheetTitle.length;i++){
			sheetTitle[i]="";
		}
	}
	/**
	 * 初始化车辆类型文本内容
	 * @param sCarType 车辆类型
	 */
	public void setCarTypeText(String sCarType){
		carType.setText(sCarType);
	}
	/**
	 * 初始化车辆长度文本内容
	 * @param sCarLength 车辆长度
	 */
	public void setCarLengthText(String sCarLength){
		carLength.setText(sCarLength);
	}
	/**
	 * 初始化车辆载重文本内容
	 * @param sCarLoad 车辆载重
	 */
	public void setCarLoadText(String sCarLoad){
		goodsWeight.setText(sCarLoad);
	}

	private String inputType;
	/**
	 * An empty type only sets the destination label to "不限", leaving tocity as it was. "0" sets
	 * both label and tocity to the nationwide value, shows the swap icon and hides fromToArea. Any
	 * other value is just stored.
	 */
	public void setInputType(String type){
		this.inputType = type;
		if(TextUtils.isEmpty(type)){
			if(toKeyWord != null){
				toKeyWord.setText("不限");
			}
		}else if(type.equals("0")){
			if(toKeyWord != null){
				toKeyWord.setText(CITY_NORMAL);
				tocity = CITY_NORMAL;
				ivExchangeCity.setVisibility(VISIBLE);
				fromToArea.setVisibility(GONE);
			}
		}
	}
	public String getInputType(){
		// Normalizes an empty stored value to null.
		return TextUtils.isEmpty(inputType) ? null : inputType;
	}


	/**
	 * The boolean that ifChange returns is ignored by onClick.
	 */
	public ExChangeCityLis exChaCityLis;
	//出发地和目的地接口
	public void setOnExChangeCityListener(ExChangeCityLis exChaCityLis){
		this.exChaCityLis = exChaCityLis;
	}
	public interface ExChangeCityLis{
		public boolean ifChange(boolean exChanged, String fromCity, String toCity);
	}

	/*  标记是否交换出发地和目的地*/
	public boolean exchangeFlag = false;


}
