/*
 * Walks the user from province to city to country in a single list, then returns the chosen names
 * and codes. All three levels are read once from CitiesManager in onCreate. mCurStatus records
 * which level the list shows, and the item click handler dispatches on it. Each click handler
 * stores the picked Element and swaps the adapter's list for the next level, skipping any level
 * that has exactly one entry. When no deeper level exists, returnResultToInvoker sends everything
 * back and finishes.
 */
package com.pelmelix.oil.oil_main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_adapter.ProvinceCityCountryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择邮寄地址的地区(省->市->县)
 */
public class SelectMailAddrRegionActivity extends BaseFragmentActivity {
	private static final int STATUS_PROVINCE = 0;
	private static final int STATUS_CITY = 1;
	private static final int STATUS_COUNTRY = 2;

	private TextView mTitile;

	private TextView mBackTv;
	private TextView mConfirmTv;

	private TextView mHeaderTextView;
	private ListView mListView;

	private ProvinceCityCountryAdapter mAdapter;

	private View.OnClickListener mBackCliclListener;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	
	private List<Element> mProvinces, mCities;
	/**
	 * Country lists keyed by city id; a city may have no entry.
	 */
	private HashMap<Integer, List<Element>> mCountries;
	
	private Element mSelectedProvince, mSelectedCity, mSelectedCountry;
	/**
	 * Changed together with the adapter's element list, so the dispatch matches what is on screen.
	 */
	private int mCurStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oil_activity_apply_mail_address);
		
		mProvinces = CitiesManager.getInstance().getProvince();
		mCities = CitiesManager.getInstance().getCitys();
		mCountries = CitiesManager.getInstance().getCountryMap();
		findViews();
		initListeners();
		setupListeners();
		mCurStatus = STATUS_PROVINCE;
	}

	private void findViews() {
		mBackTv = (TextView) findViewById(R.id.leftContent);
		mBackTv.setVisibility(View.VISIBLE);
		
		mTitile = (TextView) findViewById(R.id.middleContent);
		mTitile.setText(getResources().getString(R.string.str_title_mail_region));
		
		mConfirmTv = (TextView)findViewById(R.id.rightContent);
		mConfirmTv.setVisibility(View.GONE);
		
		mHeaderTextView = (TextView) findViewById(R.id.header);
		mAdapter = new ProvinceCityCountryAdapter(this, mProvinces);
		mListView = (ListView) findViewById(R.id.province_city_country_list);
		mListView.setAdapter(mAdapter);
	}

	private void initListeners() {
		mBackCliclListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};

		mOnItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Element element = (Element) parent.getAdapter().getItem(position);
				switch(mCurStatus) {
				case STATUS_PROVINCE:
					clickProvinceItem(element);
					break;
				case STATUS_CITY:
					clickCityItem(element);
					break;
				case STATUS_COUNTRY:
					clickCountryItem(element);
					break;
					default:
						break;
				}
			}
		};
	}

	private void setupListeners() {
		mBackTv.setOnClickListener(mBackCliclListener);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}
	
	private void clickProvinceItem(Element element) {
		mSelectedProvince = element;
		int provinceId = element.getId();
		List<Element> cities = findCitiesByProvinceId(provinceId);
		int size = cities.size();
		// A single city is picked automatically, skipping the city list. With no cities neither
		// branch runs, so the province list stays and nothing is returned.
		if (size == 1) {
			Element city = cities.get(0);
			clickCityItem(city);
		} else if (size > 1) {
			mAdapter.setElementList(cities);
			mHeaderTextView.setText(element.getName());
			mHeaderTextView.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
			mCurStatus = STATUS_CITY;
		}
	}
	
	private void clickCityItem(Element element) {
		mSelectedCity = element;
		int cityId = element.getId();
		String cityName = element.getName(), provinceName = mSelectedProvince.getName();
		
		// If city and province share a name, the header shows it once; otherwise it shows the
		// province name followed by the city name.
		if (cityName.equals(provinceName)) {
			mHeaderTextView.setText(cityName);
		} else {
			mHeaderTextView.setText(provinceName + cityName);
		}
		
		List<Element> countries = mCountries.get(cityId);
		// With no country list the result is returned with only province and city. A single
		// country is chosen without showing the list.
		if (countries != null && countries.size() != 0) {
			if (countries.size() == 1) {
				clickCountryItem(countries.get(0));
			} else {
				mAdapter.setElementList(countries);
				mHeaderTextView.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
				mCurStatus = STATUS_COUNTRY;
			}
		} else {
			returnResultToInvoker();
		}
	}
	
	private void clickCountryItem(Element element) {
		mSelectedCountry = element;
		
		returnResultToInvoker();
	}
	
	private void returnResultToInvoker() {
		Intent intent = new Intent();
		//提交省市信息
		intent.putExtra(RegionKey.KEY_PROVINCE_NAME, mSelectedProvince.getName());
		intent.putExtra(RegionKey.KEY_PROVINCE_CODE, mSelectedProvince.getId());
			
		intent.putExtra(RegionKey.KEY_CITY_NAME, mSelectedCity.getName());
		intent.putExtra(RegionKey.KEY_CITY_CODE, mSelectedCity.getId());			
		
		// Without a country, an empty name and code -1 are sent, so callers should test the code
		// rather than whether the extra is present.
		if (mSelectedCountry != null) {
			intent.putExtra(RegionKey.KEY_COUNTRY_NAME, mSelectedCountry.getName());
			intent.putExtra(RegionKey.KEY_COUNTRY_CODE, mSelectedCountry.getId());
		} else {
			intent.putExtra(RegionKey.KEY_COUNTRY_NAME, "");
			intent.putExtra(RegionKey.KEY_COUNTRY_CODE, -1);
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private List<Element> findCitiesByProvinceId(int provinceId) {
		List<Element> cities = new ArrayList<Element>();
		for(Element city : mCities) {
			// Linear filter over every city by its parent id, keeping the order of mCities.
			if (city.getParendId() == provinceId) {
				cities.add(city);
			}
		}
		return cities;
	}

	
	/**
	 * Extra keys the calling activity uses to read the result.
	 */
	public interface RegionKey{
		public static final String KEY_PROVINCE_NAME = "province_name";
		public static final String KEY_PROVINCE_CODE = "province_code";
		public static final String KEY_CITY_NAME = "city_name";
		public static final String KEY_CITY_CODE = "city_code";
		public static final String KEY_COUNTRY_NAME = "country_name";
		public static final String KEY_COUNTRY_CODE = "country_code";
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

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
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
