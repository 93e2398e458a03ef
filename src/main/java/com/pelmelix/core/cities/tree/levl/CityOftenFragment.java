/*
 * Lets the user pick up to six often-used cities from three columns of provinces, cities and
 * districts, and shows the picks in a grid. The column lists come from CitiesManager and are bound
 * to CitySelectedAdapter instances. A click refills the columns to its right in place and notifies
 * their adapters. A click in the last active column goes through the citySelectCallback field,
 * which is this fragment, to addSelectedElement, which enforces the cap and drops repeated ids.
 * SelectedCityActivity reads the picks back when the user confirms.
 */
package com.pelmelix.core.cities.tree.levl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.core.adapter.SelectedCitiesAdapter;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.cities.tree.CitySelectCallback;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.utils.photo.UIUtil;
import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 常用城市
 *
 */
public class CityOftenFragment extends BaseCityFragment implements AdapterView.OnItemClickListener, CitySelectCallback {

    /**
     * Grouping names that getCityListByProvince drops, so they never appear in the city column.
     */
    private static final String FILTER_COUNTRY_DIVISION = "直辖县级行政单位";

    private static final String FILTER_AUTONOMOUS_REGION = "自治区直辖县级行政区划";

    private static final String FILTER_PROVINCE_DIVISION = "省直辖县级行政区划";

    private static final String TAG = CityFragment.class.getSimpleName();

    /**
     * Key of the incoming picks; SelectedCityActivity returns its result under the same string.
     */
    public static final String KEY_SELECTED_CITIES = "selected_cities";

    private GridView gv1;
    private ListView lv1;
    private ListView lv2;
    private ListView lv3;

    private LinearLayout ll_city_third_level;
    private LinearLayout ll_city_often;

    private static String LEVL = null;

    /**
     * District column list; it is refilled in place because adapter3 holds this same object.
     */
    List<Element> mList;

    List<Element> mProvinceList;
    List<Element> mTownList;

    /**
     * Current picks, shown in the grid and read directly by SelectedCityActivity; it holds at most
     * MAX_NUM_SELECTED_CITIES entries.
     */
    List<Element> mSelectedCities;

    private static int MAX_NUM_SELECTED_CITIES = 6;
    /**
     * Shared instance; newInstance keeps returning it, which is how the activity reaches
     * mSelectedCities later.
     */
    static CityOftenFragment fragment;

    private TextView tv_max_citys;
    private FrameLayout fl1, fl2, fl3;

    private static boolean SELECTED_ALL_PROVINCE = false;

    /**
     * The arguments go into static fields, not a Bundle, so each call overwrites the level and
     * flag seen by the one shared fragment.
     */
    public static CityOftenFragment newInstance(String levl, boolean selectedAllProvince) {
        LEVL = levl;
        SELECTED_ALL_PROVINCE = selectedAllProvince;
        if (fragment == null) {
            fragment = new CityOftenFragment();
        }
        return fragment;
    }

    SelectedCitiesAdapter mSelectedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mSelectedCities exists when initListView gives it to
        // SelectedCitiesAdapter.
        initSelectedData();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selected_city_fragment_layout, container, false);
        initView(view);
        initListener();
        return view;
    }

    CitySelectedAdapter adapter;
    CitySelectedAdapter adapter2;
    CitySelectedAdapter adapter3;

    private void initView(View view) {
        ll_city_third_level = (LinearLayout) view.findViewById(R.id.ll_city_third_level);
        ll_city_third_level.setVisibility(View.GONE);
        ll_city_often = (LinearLayout) view.findViewById(R.id.ll_city_often);
        ll_city_often.setVisibility(View.VISIBLE);
        gv1 = (GridView) view.findViewById(R.id.selected_cities_grid_view);
        tv_max_citys = (TextView) view.findViewById(R.id.tv_max_citys);
        fl1 = (FrameLayout) view.findViewById(R.id.fl1);
        fl2 = (FrameLayout) view.findViewById(R.id.fl2);
        fl3 = (FrameLayout) view.findViewById(R.id.fl3);
        lv1 = (ListView) view.findViewById(R.id.lv1);
        lv2 = (ListView) view.findViewById(R.id.lv2);
        lv3 = (ListView) view.findViewById(R.id.lv3);
        initListView();
        init();
    }

    private void initListView() {
        mProvinceList = CitiesManager.getInstance().getProvince();
        for (Element e : mProvinceList) {
            e.setHasSelected(false);
        }
        // Seeds the other two columns from the first province and its first city; this needs at
        // least one of each, or get(0) throws IndexOutOfBoundsException.
        mTownList = getCityListByProvince(mProvinceList.get(0));
        mList = getDistrictsByCity(getCityListByProvince(mProvinceList.get(0)).get(0));
        adapter = new CitySelectedAdapter(mContext, mProvinceList, "privonce");
        adapter2 = new CitySelectedAdapter(mContext, mTownList, "town");
        adapter3 = new CitySelectedAdapter(mContext, mList, "country");
        lv1.setAdapter(adapter);
        lv2.setAdapter(adapter2);
        lv3.setAdapter(adapter3);

        mSelectedAdapter = new SelectedCitiesAdapter(getActivity(), mSelectedCities);
        gv1.setAdapter(mSelectedAdapter);
    }

    private void initSelectedData() {
        // Unchecked cast of the extra; when it is absent, an empty list lets the grid and the cap
        // check start from zero.
        List<Element> selectedCities = (List<Element>) getActivity().getIntent().getSerializableExtra(KEY_SELECTED_CITIES);
        if (selectedCities != null) {
            mSelectedCities = selectedCities;
        } else {
            mSelectedCities = new ArrayList<Element>();
        }
    }

    private void init() {
        // Picks the list given to setCallBackElements and whether the third column shows; an empty
        // or unknown level changes neither.
        if (!TextUtils.isEmpty(LEVL)) {
            // 三级行政区划(省级可选):选择地市和所辖区县
            if (LEVL.equals(SelectedCityActivity.THIRD_COUNTRY_LEVEL)) {
                setCallBackElements(mList);
                fl3.setVisibility(View.VISIBLE);
            }
            // 两级行政区划（市级可选）:选择地市
            else if (LEVL.equals(SelectedCityActivity.SECOND_CITY_LEVEL)) {
                setCallBackElements(mTownList);
                fl3.setVisibility(View.GONE);
            }
        }
    }

    // OnClick
    private void initListener() {
        lv1.setOnItemClickListener(this);
        lv2.setOnItemClickListener(this);
        lv3.setOnItemClickListener(this);
    }

    /**
     * Holds a reference, not a copy, so it follows the in-place refills of mList or mTownList.
     */
    private List<Element> callBackElement = new ArrayList<Element>();// 回调的数据集合

    // Parent ID
    private List<Element> getCityListByProvince(Element element) {
        List<Element> tmpList = new ArrayList<Element>();
        // Scans all cities on each call: for province id 11, only cities whose parent id is 11 are
        // kept, with their flags reset, minus the three grouping names.
        for (Element e : CitiesManager.getInstance().getNewCitys(SELECTED_ALL_PROVINCE)) {
            if (!e.getName().equals(FILTER_AUTONOMOUS_REGION) && !e.getName().equals(FILTER_PROVINCE_DIVISION) && !e.getName().equals(FILTER_COUNTRY_DIVISION)) {
                if (e.getParendId() == element.getId()) {
                    e.setHasSelected(false);
                    tmpList.add(e);
                }
            }
        }
        return tmpList;
    }

    private List<Element> getDistrictsByCity(Element element) {
        List<Element> districtList = new ArrayList<Element>();
        // The map, keyed by city id, must hold an entry for this city: map.get returns null for a
        // missing key, and the loop would then throw NullPointerException.
        HashMap<Integer, java.util.List<Element>> map = CitiesManager.getInstance().getCountryMap();
        for (Element e : map.get(element.getId())) {
            if (e.getParendId() == element.getId()) {
                e.setHasSelected(false);
                districtList.add(e);
            }
        }
        return districtList;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Province click: single-select it, then refill the city column with its cities and the
        // district column with its first city's districts; a province without cities makes get(0)
        // throw.
        if (parent.getId() == R.id.lv1) { // ListView1
            for (int i = 0; i < mProvinceList.size(); i++) {
                mProvinceList.get(i).setHasSelected(false);
            }
            Element province = mProvinceList.get(position);
            province.setHasSelected(true);
            adapter.notifyDataSetChanged();
            mTownList.clear();
            mTownList.addAll(getCityListByProvince(mProvinceList.get(position)));
            adapter2.notifyDataSetChanged();
            mList.clear();
            mList.addAll(getDistrictsByCity(getCityListByProvince(mProvinceList.get(position)).get(0)));
            adapter3.notifyDataSetChanged();
        }
        if (parent.getId() == R.id.lv2) { // ListView2
            for (int i = 0; i < mTownList.size(); i++) {
                mTownList.get(i).setHasSelected(false);
            }
            Element town = mTownList.get(position);
            town.setHasSelected(true);
            adapter2.notifyDataSetChanged();
            // City click: the three-level setting refills the districts, while the two-level
            // setting takes the city itself as a pick.
            if (!TextUtils.isEmpty(LEVL)) {
                // 三级行政区划(省级可选):选择地市和所辖区县
                if (LEVL.equals(SelectedCityActivity.THIRD_COUNTRY_LEVEL)) {
                    mList.clear();
                    mList.addAll(getDistrictsByCity(mTownList.get(position)));
                    adapter3.notifyDataSetChanged();
                }
                // 两级行政区划（市级可选）:选择地市
                else if (LEVL.equals(SelectedCityActivity.SECOND_CITY_LEVEL)) {
                    setOftenCity(mTownList.get(position));
                }
            }
        }
        // District click marks the row and passes the district on as a pick.
        if (parent.getId() == R.id.lv3) { // ListView3
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setHasSelected(false);
            }
            Element district = mList.get(position);
            district.setHasSelected(true);
            adapter3.notifyDataSetChanged();
            setOftenCity(mList.get(position));
        }
    }

    @Override
    public void execute(Element element) {
        // Elements whose parent id is -1 are never added.
        int parentId = element.getParendId();
        if (parentId != -1) {
            // id -1 stands for the whole parent area
            if (element.getId() == -1) {
                // For example, id -1 with parent id 12 adds element 12, so the whole-area entry
                // stores its parent city.
                Element parent = CitiesManager.getInstance().getParentByID(parentId);
                addSelectedElement(parent);
            } else {
                addSelectedElement(element);
            }
        }
    }

    private void addSelectedElement(Element element) {
        int size = mSelectedCities.size();
        // The size check comes before the duplicate check, so with six picks even re-picking an
        // existing city shows the limit message. Below the cap, a repeated id (compared by id
        // only) is dropped silently.
        if (size < MAX_NUM_SELECTED_CITIES) {
            if (!isContain(element)) {
                mSelectedCities.add(element);
                PltpLogs.d(TAG, "added element's name = " + element.getName());
                PltpLogs.d(TAG, "added element's code = " + element.getId());
                mSelectedAdapter.notifyDataSetChanged();
            }
        } else {
            PltpLogs.d(TAG, "已达到可选择个数的最大值.");
            UIUtil.showMessageTextSingle(getActivity(), "最多添加6个常跑城市");
        }
    }

    private boolean isContain(Element element) {
        for (Element e : mSelectedCities) {
            if (e.getId() == element.getId()) {
                return true;
            }
        }
        return false;
    }

    private void setOftenCity(Element element) {
        // citySelectCallback starts as this fragment, so picks land in execute above.
        if (citySelectCallback != null) {
            citySelectCallback.execute(element);
        }
    }

    private CitySelectCallback citySelectCallback = this;

    private List<Element> getCallBackElements() {
        return callBackElement;
    }

    private void setCallBackElements(List<Element> callBackElement) {
        this.callBackElement = callBackElement;
    }
}
