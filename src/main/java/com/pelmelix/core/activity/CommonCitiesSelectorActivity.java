/*
 * Lets the user pick up to six frequently travelled cities from a province list that expands into
 * cities, and returns the picks to the caller. On creation the province and city data are loaded
 * from CitiesManager and filtered, and each province is mapped by id to its cities. The list
 * adapter and the click listener share one province list, and the listener inserts or removes city
 * rows in it. Each click marks one row as selected and calls back into execute. Confirming puts
 * mSelectedCities into the result intent.
 */
package com.pelmelix.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.adapter.SelectedCitiesAdapter;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.cities.tree.CitySelectCallback;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.utils.photo.UIUtil;
import com.pelmelix.pltpsuper.core.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：常跑城市选择
 */

public class CommonCitiesSelectorActivity extends BaseFragmentActivity implements CitySelectCallback
{

    /**
     * 直辖县级行政单位
     */
    private static final String FILTER_COUNTRY_DIVISION = "直辖县级行政单位";

    /**
     * 省直辖县级的行政区划
     */
    private static final String FILTER_PROVINCE_DIVISION = "省直辖县级行政区划";

    /**
     * 自治区直辖县级行政区划
     */
    private static final String FILTER_AUTONOMOUS_REGION = "自治区直辖县级行政区划";

    /**
     * 返回按钮
     */
    private TextView mTitleLeftContent;

    /**
     * 标题
     */
    private TextView mTitleMiddleContent;

    /**
     * 确定按钮
     */
    private TextView mTitleRightContent;

    /**
     * 选择的城市列表
     */
    private GridView mSelectedCitiesGridView;

    /**
     * Shows provinces, plus the cities of any expanded province directly below it.
     */
    private ListView mTreeView;

    private CommonCityAdapter mTreeViewAdapter;

    /**
     * Replaced in obtainData by the filtered province list. The same list object later backs the
     * adapter, so expanding a province inserts city rows into it.
     */
    private ArrayList<Element> mProvinceElements = new ArrayList<>();

    /**
     * Every city from CitiesManager, before they are grouped by province in obtainData.
     */
    private ArrayList<Element> mCityElements = new ArrayList<>();

    /**
     * Keyed by province id. Each value is that province's cities after the division entries are
     * skipped. Built once in obtainData and read on every expand or collapse.
     */
    private HashMap<Integer, List<Element>> mCitiesMap;

    /**
     * 选择的城市
     */
    private List<Element> mSelectedCities;

    /**
     * Must be notified after each addition to mSelectedCities, or the grid keeps showing stale
     * entries.
     */
    private SelectedCitiesAdapter mSelectedCitiesAdapter;

    /**
     * 返回键点击事件
     */
    private View.OnClickListener mBackBtnClickListener;

    /**
     * 确定按钮点击事件
     */
    private View.OnClickListener mConfirmClickListener;

    private static final String TAG = CommonCitiesSelectorActivity.class.getSimpleName();

    /**
     * 选择城市的最大个数
     */
    private static int MAX_NUM_SELECTED_CITIES = 6;

    /**
     * 默认不限Name
     */
    private static final String DEFAULT_DIS = "不限";

    /**
     * 默认不限Id
     */
    private static final int DEFAULT_DIS_ID = -1;

    private TextView mMaxCitys;

    /**
     * 选择城市的key
     */
    public static final String KEY_SELECTED_CITIES = "selected_cities";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_cities_select);
        // The order matters: initViews builds its adapters from the province list, the city map
        // and mSelectedCities, so obtainData and initData must run first. setupListeners needs
        // both the title views and the listeners to exist.
        obtainData();
        initData();
        initViews();
        initListeners();
        setupListeners();
    }

    private void initViews()
    {

        // 初始化标题
        mTitleLeftContent = (TextView) findViewById(R.id.leftContent);
        mTitleLeftContent.setVisibility(View.VISIBLE);
        mTitleMiddleContent = (TextView) findViewById(R.id.middleContent);
        mTitleMiddleContent.setText("城市选择");
        mTitleRightContent = (TextView) findViewById(R.id.rightContent);
        mTitleRightContent.setText("确定");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 初始化城市列表
        mTreeView = (ListView) findViewById(R.id.treeview);
        // 实例化城市列表适配器
        mTreeViewAdapter = new CommonCityAdapter(mProvinceElements, mCitiesMap, inflater);

        // Passes this activity as the callback, so every row click reaches execute.
        CommonCityItemClickListener commonCityItemClickListener = new CommonCityItemClickListener(mTreeViewAdapter, this);

        // 设置适配器
        mTreeView.setAdapter(mTreeViewAdapter);
        // 设置点击事件监听
        mTreeView.setOnItemClickListener(commonCityItemClickListener);

        // 初始化已选择的城市列表
        mSelectedCitiesGridView = (GridView) findViewById(R.id.selected_cities_grid_view);

        // 初始化已选择城市列表适配器
        mSelectedCitiesAdapter = new SelectedCitiesAdapter(this, mSelectedCities);
        // 设置适配器
        mSelectedCitiesGridView.setAdapter(mSelectedCitiesAdapter);

        mMaxCitys = (TextView) findViewById(R.id.tv_max_citys);

    }

    private void initData()
    {
        // Lets the caller pass in a previous selection. When the extra is absent, the selection
        // starts as an empty list, so later size checks never see null.
        List<Element> elements = (List<Element>) getIntent().getSerializableExtra(KEY_SELECTED_CITIES);
        if (elements != null)
        {
            // 获取选择的城市
            mSelectedCities = elements;
        } else
        {
            mSelectedCities = new ArrayList<>();
        }
    }

    private void initListeners()
    {
        // 返回键监听
        mBackBtnClickListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        };

        // 确定按钮监听
        mConfirmClickListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // Returns the same list that was passed in or created in initData, with any cities
                // added during this visit.
                intent.putExtra(KEY_SELECTED_CITIES, (Serializable) mSelectedCities);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }

    private void setupListeners()
    {
        // 设置返回键监听
        mTitleLeftContent.setOnClickListener(mBackBtnClickListener);
        mTitleRightContent.setOnClickListener(mConfirmClickListener);
    }

    /**
     * 获取基础城市列表
     */
    private void obtainData()
    {

        mProvinceElements = CitiesManager.getInstance().getProvince();

        // Filtering happens before the loop below, so the "不限" and "全国" entries and any
        // non-level-0 entries never get a map entry or a row.
        removeCitys(mProvinceElements);

        mCityElements = CitiesManager.getInstance().getCitys();

        mCitiesMap = new HashMap<Integer, List<Element>>();

        // Gives each province a collapsed, unselected state with children. The click listener
        // relies on these flags to choose between expanding and collapsing.
        for (int i = 0; i < mProvinceElements.size(); i++)
        {
            mProvinceElements.get(i).setHasChildren(true);
            mProvinceElements.get(i).setExpanded(false);
            mProvinceElements.get(i).setHasSelected(false);
            List<Element> cities = getCityListByProvince(mProvinceElements.get(i));
            mCitiesMap.put(mProvinceElements.get(i).getId(), cities);
        }
    }

    /**
     * Scans all cities for each province, so building the map costs provinces × cities
     * comparisons. Cities are matched by parent id.
     */
    private List<Element> getCityListByProvince(Element province)
    {
        List<Element> cities = new ArrayList<Element>();
        for (Element element : mCityElements)
        {
            // The three county-level division entries are skipped by exact name, so they never
            // appear as rows under any province.
            if (element.getName().equals(FILTER_AUTONOMOUS_REGION) || element.getName().equals(FILTER_PROVINCE_DIVISION) || element.getName().equals(FILTER_COUNTRY_DIVISION))
            {
                // 跳过直辖县级区划
            } else if (element.getParendId() == province.getId())
            {
                element.setHasSelected(false);// 重置已选状态
                cities.add(element);
            }
        }
        return cities;
    }

    /**
     * 过滤不合法数据
     *
     */
    private void removeCitys(ArrayList<Element> elements)
    {
        // When a removal happens, the index is stepped back so the element that shifted into slot
        // i is also checked. For example, with [不限, 全国, A], i goes 0→-1→0 twice, and A is then
        // checked at index 0.
        for (int i = 0; i < elements.size(); i++)
        {
            final Element element = elements.get(i);
            PltpLogs.d(TAG, "province name = " + element.getName());
            if (DEFAULT_DIS.equals(element.getName()) || "全国".equals(element.getName()))
            {
                elements.remove(element);// 去掉不限
                i--;
            } else if (element.getLevel() != 0)
            {
                // After removing a non-level-0 entry, the scan restarts from index 0 through
                // recursion, and this call returns so that it does not continue with a shifted
                // index.
                elements.remove(i);
                removeCitys(elements);
                return;
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 内部类:选择城市列表适配器
     */
    private static class CommonCityAdapter extends BaseAdapter
    {

        private LayoutInflater mInflater; // 动态布局映射
        /**
         * Holds the same list as mProvinceElements, so rows added or removed by the click listener
         * change getCount and getItem directly.
         */
        private ArrayList<Element> mProvinces; // 总城市数据
        private HashMap<Integer, List<Element>> mCitiesMap; // 二级城市数据

        static class ViewHolder
        { // 自定义控件集合
            TextView contentText;
            ImageView selectedImg;
            ImageView disclosureImg;
        }

        public CommonCityAdapter(ArrayList<Element> provinces, HashMap<Integer, List<Element>> citiesMap, LayoutInflater inflater)
        {
            this.mProvinces = provinces;
            this.mCitiesMap = citiesMap;
            this.mInflater = inflater;
            // Left padding per level, in pixels. A level 1 row is indented 100 px and a level 0
            // row is not indented.
            indentionBase = 100;
        }

        public ArrayList<Element> getElements()
        {
            return mProvinces;
        }

        public List<Element> getCityElementsData(Element province)
        {
            return mCitiesMap.get(province.getId());
        }

        @Override
        public int getCount()
        {

            return mProvinces.size();
        }

        /**
         * 获得某个位置的数据
         *
         * @param position 某个位置
         * @return 某个位置的数据
         */
        @Override
        public Object getItem(int position)
        {

            return mProvinces.get(position);
        }

        @Override
        public long getItemId(int position)
        {

            return position;
        }

        private int indentionBase;

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated on every call and convertView is ignored, so each row's
            // visibility and background are always set from its element.
            CommonCityAdapter.ViewHolder holder = new CommonCityAdapter.ViewHolder();

            View view = mInflater.inflate(R.layout.treeview_item, parent, false);

            holder.disclosureImg = (ImageView) view.findViewById(R.id.disclosureImg);
            holder.selectedImg = (ImageView) view.findViewById(R.id.selectedImg);
            holder.contentText = (TextView) view.findViewById(R.id.contentText);

            Element element = mProvinces.get(position);
            // The level is read from the element here and used both for the indent and to choose
            // between province-style and city-style rows.
            final int level = element.getLevel();

            // 设置依次缩进
            holder.disclosureImg.setPadding(indentionBase * (level), holder.disclosureImg.getPaddingTop(), holder.disclosureImg.getPaddingRight(), holder.disclosureImg.getPaddingBottom());

            // 设置城市列表文本内容
            holder.contentText.setText(element.getName());

            // Level 0 rows always show the icon, and selection only swaps the drawable. Other rows
            // hide the icon when they are not selected and change the row background to show
            // selection.
            if (element.getLevel() == 0)
            { // 如果是有子类的省份元素
                holder.selectedImg.setVisibility(View.VISIBLE);
                holder.selectedImg.setImageResource(R.drawable.ic_more);
                if (element.isHasSelected())
                {// 设置选中标志位
                    holder.selectedImg.setImageResource(R.drawable.list_check_bg);
                }
            }else
            {
                // The background is set in both branches, so a row that was once selected does not
                // keep its highlight.
                if (element.isHasSelected())
                { // 设置选中标志位
                    holder.selectedImg.setVisibility(View.VISIBLE);
                    holder.selectedImg.setImageResource(R.drawable.list_check_bg);
                    view.findViewById(R.id.cityRl).setBackgroundColor(mInflater.getContext().getResources().getColor(R.color.color_e9f8ff));
                }else
                {
                    holder.selectedImg.setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.cityRl).setBackgroundColor(mInflater.getContext().getResources().getColor(R.color.color_f2f0f0));
                }
            }

            return view; // 返回新的View集合
        }

    }

    /**
     * 内部类:item点击监听，负责单选与省份的展开、折叠
     */
    private static class CommonCityItemClickListener implements AdapterView.OnItemClickListener
    {

        private CommonCityAdapter mAdapter;

        private CitySelectCallback citySelectCallback;

        public CommonCityItemClickListener(CommonCityAdapter adapter, CitySelectCallback citySelectCallback)
        {
            this.mAdapter = adapter;
            this.citySelectCallback = citySelectCallback;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {

            // The position refers to the current list, including any inserted city rows, so it
            // stays valid only until the list is next changed below.
            Element element = (Element) mAdapter.getItem(position);

            ArrayList<Element> elements = mAdapter.getElements();

            // Read before the list is changed. For a city row, this looks up the map with the
            // city's id.
            List<Element> elementsData = mAdapter.getCityElementsData(element);

            //记录单选的
            for (int i = 0; i < elements.size(); i++)
            {
                // Clears the selection on every visible row, so only the clicked row shows as
                // selected.
                elements.get(i).setHasSelected(false);
            }
            // This is the same object as element, because nothing changes the list between the two
            // lookups.
            final Element clickElement = elements.get(position);
            clickElement.setHasSelected(true);
            if (citySelectCallback != null)
            {
                //选中的
                citySelectCallback.execute(clickElement);
            }
            mAdapter.notifyDataSetChanged();

            if (element.isHasChildren())
            { // 如果是一级城市列表

                if (element.isExpanded())
                { // 折叠子项
                    element.setExpanded(false);
                    // City rows are assumed to sit directly after the province. For a province at
                    // position 2 with 3 cities in rows 3 to 5, row 3 is removed three times.
                    final int size = elementsData.size();
                    for (int i = 0; i < size; i++)
                    {
                        elements.remove(position + 1);
                    }
                    mAdapter.notifyDataSetChanged();
                } else
                { // 展开子项
                    element.setExpanded(true);
                    for (Element city : elementsData)
                    {
                        city.setExpanded(false);// 重置已展开状态
                        city.setHasSelected(false);// 重置已选状态
                    }
                    // Inserts the cities right after the province, and their flags were cleared
                    // just before. Expanding makes the list longer, which getCount reflects on the
                    // next refresh.
                    elements.addAll(position + 1, elementsData);
                    mAdapter.notifyDataSetChanged();
                }
            }

        }

    }

    @Override
    public void execute(Element selectedElement)
    {
        // Elements whose parent id is -1 are never added, so clicking them only changes the
        // selection and the expansion state.
        int parentID = selectedElement.getParendId();
        if (parentID != -1)
        {
            // An entry with id -1 stands for its whole parent, so the parent is looked up from
            // CitiesManager and added instead.
            if (selectedElement.getId() == -1)
            {// 选择父级城市
                Element parentElement = CitiesManager.getInstance().getParentByID(parentID);
                addSelectedElement(parentElement);
            } else
            {
                addSelectedElement(selectedElement);
            }
        }
    }

    /**
     * 将选择的城市添加到队列中
     */
    private void addSelectedElement(Element element)
    {
        // The limit is checked before the duplicate test. With six cities already chosen, clicking
        // one of them still shows the message.
        if (mSelectedCities.size() < MAX_NUM_SELECTED_CITIES)
        {
            if (!isContain(element))
            {
                mSelectedCities.add(element);
                PltpLogs.d(TAG, "added element's name = " + element.getName());
                PltpLogs.d(TAG, "added element's code = " + element.getId());
                mSelectedCitiesAdapter.notifyDataSetChanged();
            }
        } else
        { // 已达到可选择个数的最大值
            PltpLogs.d(TAG, "已达到可选择个数的最大值.");
            UIUtil.showMessageTextSingle(this, "最多添加6个常跑城市");
        }

    }

    private boolean isContain(Element selectedElement)
    {
        // Compares by id rather than by object, so cities passed in through the intent still match
        // the same cities clicked here.
        for (Element element : mSelectedCities)
        {
            if (element.getId() == (selectedElement.getId()))
            {
                return true;
            }
        }
        return false;
    }

}
