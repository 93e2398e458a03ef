package com.pelmelix.core.cities.tree.levl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分级选择单个地区：省份 → 城市（两级）或 省份 → 城市 → 区县（三级），选中后把结果交回宿主 Activity 并关闭
 */
public class CityFragment extends BaseCityFragment implements AdapterView.OnItemClickListener {

    private static final String FILTER_COUNTRY_DIVISION = "直辖县级行政单位";
    private static final String FILTER_AUTONOMOUS_REGION = "自治区直辖县级行政区划";
    private static final String FILTER_PROVINCE_DIVISION = "省直辖县级行政区划";

    private static final String ARG_LEVEL = "level";
    private static final String ARG_DEFAULT_DIS = "default_dis";
    private static final String ARG_ALL_PROVINCE = "all_province";

    private String mLevel;
    private String mDefaultDis;
    private boolean mSelectedAllProvince;

    private ListView lv1, lv2, lv3;

    private List<Element> mProvinceList = new ArrayList<Element>();
    private List<Element> mTownList = new ArrayList<Element>();
    private List<Element> mCountryList = new ArrayList<Element>();

    private CitySelectedAdapter mProvinceAdapter, mTownAdapter, mCountryAdapter;

    private Element mProvince;
    private Element mTown;

    public static CityFragment newInstance(String levl, String defaultDis, boolean selectedAllProvince) {
        CityFragment fragment = new CityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LEVEL, levl);
        args.putString(ARG_DEFAULT_DIS, defaultDis);
        args.putBoolean(ARG_ALL_PROVINCE, selectedAllProvince);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mLevel = args.getString(ARG_LEVEL);
        mDefaultDis = args.getString(ARG_DEFAULT_DIS);
        mSelectedAllProvince = args.getBoolean(ARG_ALL_PROVINCE);

        View view = inflater.inflate(R.layout.selected_city_fragment_layout, container, false);
        view.findViewById(R.id.ll_city_third_level).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_city_often).setVisibility(View.GONE);
        view.findViewById(R.id.fl3).setVisibility(
                SelectedCityActivity.THIRD_COUNTRY_LEVEL.equals(mLevel) ? View.VISIBLE : View.GONE);
        lv1 = (ListView) view.findViewById(R.id.lv1);
        lv2 = (ListView) view.findViewById(R.id.lv2);
        lv3 = (ListView) view.findViewById(R.id.lv3);

        if (!TextUtils.isEmpty(mDefaultDis)) {
            mProvinceList.add(new Element(mDefaultDis, 0, 0, -1, false, false, false));
        }
        for (Element e : CitiesManager.getInstance().getProvince()) {
            e.setHasSelected(false);
            mProvinceList.add(e);
        }

        mProvinceAdapter = new CitySelectedAdapter(getActivity(), mProvinceList, "privonce");
        mTownAdapter = new CitySelectedAdapter(getActivity(), mTownList, "town");
        mCountryAdapter = new CitySelectedAdapter(getActivity(), mCountryList, "country");
        lv1.setAdapter(mProvinceAdapter);
        lv2.setAdapter(mTownAdapter);
        lv3.setAdapter(mCountryAdapter);
        lv1.setOnItemClickListener(this);
        lv2.setOnItemClickListener(this);
        lv3.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lv1) {
            mProvince = mProvinceList.get(position);
            markSelected(mProvinceList, mProvince);
            mProvinceAdapter.notifyDataSetChanged();
            mTown = null;
            mTownList.clear();
            mCountryList.clear();
            if (!TextUtils.isEmpty(mDefaultDis) && position == 0) {
                mTownAdapter.notifyDataSetChanged();
                mCountryAdapter.notifyDataSetChanged();
                returnDefault();
                return;
            }
            mTownList.addAll(getCityListByProvince(mProvince));
            mTownAdapter.notifyDataSetChanged();
            mCountryAdapter.notifyDataSetChanged();
            if (mTownList.isEmpty()) {
                returnResult(mProvince);
            }
        } else if (parent == lv2) {
            mTown = mTownList.get(position);
            markSelected(mTownList, mTown);
            mTownAdapter.notifyDataSetChanged();
            mCountryList.clear();
            if (mTown.getId() == -1 || !SelectedCityActivity.THIRD_COUNTRY_LEVEL.equals(mLevel)) {
                mCountryAdapter.notifyDataSetChanged();
                returnResult(mTown.getId() == -1 ? mProvince : mTown);
                return;
            }
            List<Element> countries = CitiesManager.getInstance().getCountryMap().get(mTown.getId());
            if (countries != null) {
                for (Element e : countries) {
                    e.setHasSelected(false);
                    mCountryList.add(e);
                }
            }
            mCountryAdapter.notifyDataSetChanged();
            if (mCountryList.isEmpty()) {
                returnResult(mTown);
            }
        } else if (parent == lv3) {
            Element country = mCountryList.get(position);
            markSelected(mCountryList, country);
            mCountryAdapter.notifyDataSetChanged();
            returnResult(country);
        }
    }

    private void markSelected(List<Element> list, Element selected) {
        for (Element e : list) {
            e.setHasSelected(e == selected);
        }
    }

    private List<Element> getCityListByProvince(Element province) {
        List<Element> cities = new ArrayList<Element>();
        for (Element e : CitiesManager.getInstance().getNewCitys(mSelectedAllProvince)) {
            String name = e.getName();
            if (name.equals(FILTER_AUTONOMOUS_REGION) || name.equals(FILTER_PROVINCE_DIVISION) || name.equals(FILTER_COUNTRY_DIVISION)) {
                continue;
            }
            if (e.getParendId() == province.getId()) {
                e.setHasSelected(false);
                cities.add(e);
            }
        }
        return cities;
    }

    /**
     * 选择了“不限/全国”等默认项：编码为 "0"
     */
    private void returnDefault() {
        Intent data = new Intent();
        data.putExtra("selected_city_key", mDefaultDis);
        data.putExtra("selected_cityCode_key", "0");
        finishWithResult(data);
    }

    /**
     * selected_city_key 为 "省简称 城市/区县"（选省份时为省名），selected_cityCode_key 为所选地区编码，
     * selected_provinceName 为省名；选到区县时 SELECT_TOWN_NAME 为所属城市，SELECT_CITYSIZE_BUNDLE 为所选的省以下级数
     */
    private void returnResult(Element element) {
        Intent data = new Intent();
        data.putExtra("selected_cityCode_key", String.valueOf(element.getId()));
        data.putExtra("selected_provinceName", mProvince.getName());
        if (element == mProvince) {
            data.putExtra("selected_city_key", mProvince.getName());
        } else {
            data.putExtra("selected_city_key", mProvince.getShortName() + " " + element.getName());
            if (element.getLevel() == 2) {
                data.putExtra("SELECT_TOWN_NAME", mTown.getName());
                data.putExtra("SELECT_CITYSIZE_BUNDLE", 2);
            } else {
                data.putExtra("SELECT_CITYSIZE_BUNDLE", 1);
            }
        }
        finishWithResult(data);
    }

    private void finishWithResult(Intent data) {
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
