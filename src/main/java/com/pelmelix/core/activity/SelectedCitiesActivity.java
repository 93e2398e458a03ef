/*
 * Shows a province/city tree and returns the user's pick to the caller. onCreate reads the intent
 * and fills the static elements and elementsData lists through one of the two obtainData
 * overloads. elements holds provinces, any expanded cities and an optional placeholder row at
 * index 0; elementsData holds all cities. onCreate then hands both lists to TreeViewAdapter and
 * TreeViewItemClickListener. Taps come back through execute, which records cityText, cityCode and
 * provinceName, and the Done button copies them into the result intent and finishes. The lists and
 * DEFAULT_DIS are static, so they outlive this activity, and onDestroy strips the placeholder row
 * from them again.
 */
package com.pelmelix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.cities.tree.CitySelectCallback;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.cities.tree.TreeViewAdapter;
import com.pelmelix.core.cities.tree.TreeViewItemClickListener;
import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;

public class SelectedCitiesActivity extends BaseFragmentActivity implements
		CitySelectCallback {

	/**
	 * Province rows, with cities inserted right after an expanded province; static, so every
	 * instance of this activity shares it.
	 */
	private static ArrayList<Element> elements = new ArrayList<Element>();
	/**
	 * Every city row; each is matched to its province by parent id.
	 */
	private static ArrayList<Element> elementsData = new ArrayList<Element>();
	/**
	 * Label of the placeholder row; onCreate assigns it before the loaders run, since they compare
	 * the row at index 0 against it.
	 */
	public static String DEFAULT_DIS = "不限";
	private int type;
	private String title;

	private TextView leftBack;
	private TextView rightTv;
	private TextView tv_top_bar_title;
	private String sendInCity;
	private String entryTAG = null;
	private String inputType = null;
	private Element mSelectedElement;
	private String cityText;
	private String provinceName;
	private String cityCode;

	boolean flagAddData = false;

	boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cities);
		tv_top_bar_title = (TextView) findViewById(R.id.middleContent);
		// Only the value 10002 is tested; with the loader that ignores inputtype, it decides
		// whether the placeholder row stays.
		type = getIntent().getIntExtra("SELECT_TYPE", 0);
		title = getIntent().getStringExtra("title");
		sendInCity = getIntent().getStringExtra("SELECT_DATA");
		inputType =  getIntent().getStringExtra("inputtype");
		
		if (!TextUtils.isEmpty(title))
			tv_top_bar_title.setText(title);
		else
			tv_top_bar_title.setText("选择城市");
		
		// The inputtype extra picks both the placeholder label and the loader; the inputtype
		// loader keeps the placeholder unless SELECT_REMOVE_UNLIMITED is set.
		if(TextUtils.isEmpty(inputType)){
			DEFAULT_DIS = "不限";
			obtainData(sendInCity);
		}else{
			DEFAULT_DIS = "全国";
			obtainData(sendInCity, inputType);
		}
		
		entryTAG = getIntent().getStringExtra("ENTRY_TAG");
		Log.e("Ta", "type: " + type + " sendInCity: " + sendInCity 
				+ " entryTAG: " + entryTAG);

		LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		ListView treeview = (ListView) this.findViewById(R.id.treeview);
		// Built after obtainData because the loaders assign new lists to the static fields; an
		// adapter made earlier would hold the old ones.
		TreeViewAdapter treeViewAdapter = new TreeViewAdapter(elements,
				elementsData, inflater);
		TreeViewItemClickListener treeViewItemClickListener = new TreeViewItemClickListener(
				treeViewAdapter, this);
		treeview.setAdapter(treeViewAdapter);
		treeview.setOnItemClickListener(treeViewItemClickListener);
		// initTitle assigns rightTv, which execute uses later.
		initTitle();
	}

	/**
	 * Reset step: keeps only level-0 rows from getProvince, marks each as a collapsed parent with
	 * nothing selected and clears selection on every city. It then adds or removes the placeholder
	 * at index 0 by type. Index 0 is read unguarded, so getProvince must yield at least one row.
	 */
	private void obtainData() {
			elements = CitiesManager.getInstance().getProvince();
			removeCitys(elements);
			for (int i = 0; i < elements.size(); i++) {
				elements.get(i).setHasChildren(true);
				elements.get(i).setExpanded(false);
				elements.get(i).setHasSelected(false);
			}

			elementsData = CitiesManager.getInstance().getCitys();
			for (int i = 0; i < elementsData.size(); i++) {
				elementsData.get(i).setHasSelected(false);
			}

		// Checking the name at index 0 keeps the placeholder from being inserted twice.
		if (10002 == type) {
			if (!elements.get(0).getName().equals(DEFAULT_DIS)) {
				Element mElement = new Element(DEFAULT_DIS, 0, 0, -1, false,
						false, false);
				elements.add(0, mElement);
				flagAddData = true;
			}
		} else {
			if (elements.get(0).getName().equals(DEFAULT_DIS)) {
				elements.remove(0);
			}
		}
		if (getIntent()
				.getBooleanExtra("SELECT_REMOVE_UNLIMITED", false)) {
			if (elements.get(0).getName().equals(DEFAULT_DIS)) {
				elements.remove(0);
			}
		}
	}

	/**
	 * Preselects the caller's previous choice, given as "province" or "province city" split on one
	 * space, the format execute builds. One part selects the province row with an equal full name.
	 * Any other count, null included, finds the province by short name, expands it and inserts its
	 * cities right after it, marking the one named city. Example: for "A B" with province A at
	 * index 3 and id 12, cities whose parent id is 12 go to indexes 4, 5 and on, in elementsData
	 * order.
	 */
	public void obtainData(String sendInCity) {
		obtainData();
		String data = sendInCity;
		String province = "";
		String city = "";
		String[] s = new String[0];
		if (data != null) {
			s = data.split(" ");
			if (s != null && s.length == 1) {
				province = s[0];
			} else if (s != null && s.length == 2) {
				province = s[0];
				city = s[1];
			}
		}
		
		if (s.length != 1) {
			for (int i = 0; i < elements.size(); i++) {
				int k = i;
				Element element = elements.get(i);
				int index = element.getId();
				if (province.equals(element.getShortName())) {
					element.setExpanded(true);
					for (int j = 0; j < elementsData.size(); j++) {
						Element cityElement = elementsData.get(j);
						Element newElement = (Element) cityElement.clone();
						int parentid = newElement.getParendId();
						if (index == parentid) {
							if (newElement.getName().equals(city)) {
								newElement.setHasSelected(true);
							}
							elements.add(++k, newElement);
						}
					}
					// Only the first province whose short name matches is expanded.
					break;
				}
			}
		} else {
			for (int i = 0; i < elements.size(); i++) {
				if (province.equals(elements.get(i).getName())) {
					elements.get(i).setHasSelected(true);
				}
			}
		}

		if (10002 == type) {
			if (!elements.get(0).getName().equals(DEFAULT_DIS)) {
				Element mElement = new Element(DEFAULT_DIS, 0, 0, -1, false,
						false, false);
				elements.add(0, mElement);
				flagAddData = true;
			}
			// With no previous province, or with the placeholder itself passed in, the placeholder
			// row starts selected.
			if (province.equals("") || province.equals(DEFAULT_DIS)) {
				Element me = elements.get(0);
				me.setHasSelected(true);
				elements.set(0, me);
			}
		} else {
			if (elements.get(0).getName().equals(DEFAULT_DIS)) {
				elements.remove(0);
			}
		}

		// SELECT_REMOVE_UNLIMITED overrides the type and drops the placeholder even when it was
		// just selected above.
		if (getIntent()
				.getBooleanExtra("SELECT_REMOVE_UNLIMITED", false)) {
			if (elements.get(0).getName().equals(DEFAULT_DIS)) {
				elements.remove(0);
			}
		}
	}

	/**
	 * Same reset as obtainData(), except that the placeholder is added whatever the type.
	 */
	private void obtainDatas(String tag) {
				elements = CitiesManager.getInstance().getProvince();
				removeCitys(elements);
				for (int i = 0; i < elements.size(); i++) {
					elements.get(i).setHasChildren(true);
					elements.get(i).setExpanded(false);
					elements.get(i).setHasSelected(false);
				}

			elementsData = CitiesManager.getInstance().getCitys();
			
			for (int i = 0; i < elementsData.size(); i++) {
				elementsData.get(i).setHasSelected(false);
			}

		if (!elements.get(0).getName().equals(DEFAULT_DIS)) {
			Element mElement = new Element(DEFAULT_DIS, 0,0, -1, false, false, false);
			elements.add(0, mElement);
			flagAddData = true;
		}
		
		if (getIntent()
				.getBooleanExtra("SELECT_REMOVE_UNLIMITED", false)) {
			if (elements.get(0).getName().equals(DEFAULT_DIS)) {
				elements.remove(0);
			}
		}
	}

	/**
	 * Same preselection as obtainData(String), but the placeholder is kept whatever the type and
	 * starts selected when no province was given.
	 */
	public void obtainData(String sendInCity, String tag) {
		obtainDatas(tag);
		String data = sendInCity;
		String province = "";
		String city = "";
		String[] s = new String[0];
		if (data != null) {
			s = data.split(" ");
			if (s != null && s.length == 1) {
				province = s[0];
			} else if (s != null && s.length == 2) {
				province = s[0];
				city = s[1];
			}
		}
		if (s.length != 1) {
			for (int i = 0; i < elements.size(); i++) {
				int k = i;
				Element element = elements.get(i);
				int index = element.getId();
				if (province.equals(element.getShortName())) {
					element.setExpanded(true);
					for (int j = 0; j < elementsData.size(); j++) {
						Element cityElement = elementsData.get(j);
						Element newElement = (Element) cityElement.clone();
						int parentid = newElement.getParendId();
						if (index == parentid) {
							if (newElement.getName().equals(city)) {
								newElement.setHasSelected(true);
							}
							elements.add(++k, newElement);
						}
					}
					break;
				}
			}
		} else {
			for (int i = 0; i < elements.size(); i++) {
				if (province.equals(elements.get(i).getName())) {
					elements.get(i).setHasSelected(true);
				}
			}
			
		}

		if (!elements.get(0).getName().equals(DEFAULT_DIS)) {
			Element mElement = new Element(DEFAULT_DIS, 0,0, -1, false, false, false);
			elements.add(0, mElement);
			flagAddData = true;
		}
		if (province.equals("") || province.equals(DEFAULT_DIS)) {
			Element me = elements.get(0);
			me.setHasSelected(true);
			elements.set(0, me);
		}

		if (getIntent()
				.getBooleanExtra("SELECT_REMOVE_UNLIMITED", false)) {
			if (elements.get(0).getName().equals(DEFAULT_DIS)) {
				elements.remove(0);
			}
		}
	}

	/**
	 * Drops every row whose level is not 0. Each pass deletes the first such row and restarts the
	 * scan by recursion, so recursion depth grows with the number of removed rows. Example: levels
	 * [0, 1, 0, 1] become [0, 0, 1] and then [0, 0].
	 */
	private void removeCitys(ArrayList<Element> elements) {
		for (int i = 0; i < elements.size(); i++) {
			if (elements.get(i).getLevel() != 0) {
				elements.remove(i);
				removeCitys(elements);
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Receives tapped rows through the CitySelectCallback handed to TreeViewItemClickListener. A
	 * row with parent id -1 sets cityText and cityCode from itself. A city row is joined with its
	 * parent from CitiesManager: "short province + city" for cityText and "full province + city"
	 * for provinceName. Example: parent short name P and city C give cityText "P C".
	 */
	@Override
	public void execute(Element selectedElement) {
		if (selectedElement != null) {
			mSelectedElement = selectedElement;
			if (selectedElement.getParendId() == -1) {
				cityText = selectedElement.getName();
				cityCode = String.valueOf(selectedElement.getId());
			} else {
				Element parentElement = CitiesManager.getInstance()
						.getParentByID(selectedElement.getParendId());
				Log.e("city", parentElement.getShortName() + " "
						+ selectedElement.getName() + " "
						+ parentElement.getId() + " " + selectedElement.getId() );
				cityText = parentElement.getShortName() + " "
						+ selectedElement.getName();
				provinceName = parentElement.getName() + " "
						+ selectedElement.getName();
				cityCode = String.valueOf(selectedElement.getId());
			}

			// With ENTRY_TAG present, a top-level row makes Done unclickable and any other row
			// makes it clickable; without ENTRY_TAG every row makes it clickable.
			if (mSelectedElement != null)
				if (entryTAG != null)
					if (mSelectedElement.getParendId() == -1) {

						rightTv.setClickable(false);
					} else {

						rightTv.setClickable(true);
					}

				else {

					rightTv.setClickable(true);
				}

		}
	}

	/**
	 * 初始顶部导航/title
	 */
	private void initTitle() {
		findViewById(R.id.leftContent).setVisibility(View.VISIBLE);
		findViewById(R.id.middleContent).setVisibility(View.VISIBLE);
		rightTv = (TextView) findViewById(R.id.rightContent);
		rightTv.setText("完成");
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// Without a tap, the value passed in via SELECT_DATA is returned unchanged.
				if (cityText == null || "".equals(cityText))
					cityText = sendInCity;
				// A code still missing is taken from a row marked selected; if several are marked,
				// the last one wins.
				for (int i = 0; i < elements.size(); i++) {
					Element e = elements.get(i);
					if (e.isHasSelected()) {
						if(cityText == null || cityCode == null){
							Log.d("Ta", "id: " + e.getId());
							cityCode = String.valueOf(e.getId());
						}
					}
				}
				data.putExtra("selected_city_key",
						SelectedCitiesActivity.this.cityText);
				data.putExtra("selected_cityCode_key",
						SelectedCitiesActivity.this.cityCode);
				data.putExtra("selected_provinceName",
						SelectedCitiesActivity.this.provinceName);
				// provinceName stays null unless a city row was tapped.
				setResult(RESULT_OK, data);
				finish();
			}
		});

		leftBack = (TextView) findViewById(R.id.leftContent);
		leftBack.setVisibility(View.VISIBLE);
		leftBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Strips either placeholder label from index 0 so the next instance starts without it;
		// this reads index 0 without checking that the list has any rows.
		if ("全国".equals(elements.get(0).getName()) || "不限".equals(elements.get(0).getName())) {
			elements.remove(0);
		}
	}

}
