/*
 * Lets the user pick up to three provinces as common regions on a grid, then returns their codes
 * to the caller. The starting selection arrives as an integer list extra under "common_region".
 * initRegionData turns each province from CitiesManager into a row map, and sets each row's
 * checked flag from that list. Clicks keep the row flags and mSelectedRegions in step, and the
 * complete button sends the list back under the same key.
 */
package com.pelmelix.oil.oil_main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.adapter.SimpleAdapterExt;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.oil.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCommonRegionActivity extends BaseFragmentActivity {
    private static final String TAG = SelectCommonRegionActivity.class.getSimpleName();
    
    private TextView mBackTv;
    private TextView mTitleContentTv;
    private TextView mCompleteTv;
    private GridView mRegionGridView;
    
    private View.OnClickListener mOnBackClickListener;
    private View.OnClickListener mOnCompleteClickListener;
    private AdapterView.OnItemClickListener mOnRegionItemClickListener;
    
    private SimpleAdapterExt mSelectorAdapter;
    private List<HashMap<String, Object>> mSelectorData;
    
    /**
     * Province codes currently chosen, and also the list handed back as the result. The capacity
     * hint does not cap its size; the limit is enforced only in the item click handler.
     */
    private ArrayList<Integer> mSelectedRegions;
    private static final int MAX_SELECT_REGIONS = 3;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_common_region);
        // Must run before initViews, which fills the grid through isContainElementInSelected and
        // so reads mSelectedRegions. The listeners are likewise created before setupListeners
        // attaches them.
        initSelectedRegions();
        initViews();
        initListeners();
        setupListeners();
    }
    
    private void initSelectedRegions() {
        // This is null when the caller passed no preselection. An empty list is then created, so
        // later size checks and scans need no null test.
        mSelectedRegions = getIntent().getIntegerArrayListExtra("common_region");
        if (mSelectedRegions == null) {
            mSelectedRegions = new ArrayList<Integer>(MAX_SELECT_REGIONS);
        } else {
            Log.d(TAG, "selected size = "+mSelectedRegions.size());
        }
    }

    private void initViews() {
        mBackTv = (TextView) findViewById(R.id.leftContent);
        mBackTv.setVisibility(View.VISIBLE);
        
        mTitleContentTv = (TextView) findViewById(R.id.middleContent);
        mTitleContentTv.setText(R.string.str_select_common_region);
        
        mCompleteTv = (TextView) findViewById(R.id.rightContent);
        mCompleteTv.setText(R.string.str_complete);
        
        mRegionGridView = (GridView) findViewById(R.id.common_regions_grid_view);
        initAdapter();
    }
    
    private void initAdapter() {
        mSelectorData = new ArrayList<HashMap<String,Object>>();
        // Only the name and the checked flag are bound to views. The region code sits in the same
        // map so the click handler can read it back.
        mSelectorAdapter = new SimpleAdapterExt(this, mSelectorData, 
                R.layout.common_region_item, new String[]{RegionConts.KEY_REGION_NAME,RegionConts.KEY_REGION_CHECKED}, new int[]{R.id.common_region_name,R.id.common_region_selector});
        mRegionGridView.setAdapter(mSelectorAdapter);
        initRegionData();
    }
    
    /**
     * 初始化regions数据，并同步保持"被选中"数据的一致性
     */
    private void initRegionData() {
        // One row per province, in CitiesManager order. For example, if the incoming list is [11],
        // only the province with id 11 starts checked.
        List<Element> mProvinceList = CitiesManager.getInstance().getProvince();
        int size = mProvinceList.size();
        for (int i=0; i< size; i++) {
            HashMap<String,Object> data = new HashMap<String,Object>();
            data.put(RegionConts.KEY_REGION_NAME, mProvinceList.get(i).getName());
            int code = mProvinceList.get(i).getId();
            if (isContainElementInSelected(code)) {
                data.put(RegionConts.KEY_REGION_CHECKED, true);
            } else {
                data.put(RegionConts.KEY_REGION_CHECKED, false);
            }
            data.put(RegionConts.KEY_REGION_CODE, code);
            mSelectorData.add(data);
        }
        // Rows were added after the list was handed to the adapter, so the grid has to be told to
        // refresh.
        mSelectorAdapter.notifyDataSetChanged();
    }
    
    private void initListeners() {
        mOnBackClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        
        mOnCompleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // With nothing selected no extra is written, so the caller gets RESULT_OK with the
                // key absent rather than an empty list.
                if (mSelectedRegions != null && mSelectedRegions.size() > 0) {
                    intent.putIntegerArrayListExtra("common_region", mSelectedRegions);
                }
                SelectCommonRegionActivity.this.setResult(RESULT_OK, intent);
                onBackPressed();
            }
        };
        
        mOnRegionItemClickListener = new AdapterView.OnItemClickListener(){
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                    int position, long id) {
                int size = mSelectedRegions.size();
                // 处理几种情况
                // 0. 没有选中任何的地区
                //  1. 选中某个地区，添加一条数据到mSelectedRegions
                // 1. 已经选中地区，当单击了已经选中的地区,则从mSelectedRegions移除该地区数据
                // 2. 已经选中地区，单击了没有被选中的地区,则添加该地区数据到mSelectedRegions
                // 2.1 mSelectedRegions达到上限
                // 2.2 当size没有达到上限
                HashMap<String, Object> data = (HashMap<String, Object>) parent.getAdapter().getItem(position);
                // These casts rely on initRegionData storing a Boolean and an Integer under these
                // keys.
                boolean isSelected = ((Boolean)data.get(RegionConts.KEY_REGION_CHECKED)).booleanValue();
                int regionCode = ((Integer)data.get(RegionConts.KEY_REGION_CODE)).intValue();
                // Example with selection [11, 31]: tapping 44 adds it, giving [11, 31, 44].
                // Tapping 50 then hits the limit and only the toast appears. Tapping 31 removes
                // it, leaving [11, 44].
                if (size > 0) {
                    if (isContainElementInSelected(regionCode)) {
                        // The flag is flipped rather than set, so it relies on the row flag
                        // already matching list membership.
                        data.put(RegionConts.KEY_REGION_CHECKED, !isSelected);
                        // Integer.valueOf makes this call remove(Object), which deletes by value;
                        // passing the int would remove by index instead.
                        mSelectedRegions.remove(Integer.valueOf(regionCode));
                        mSelectorAdapter.notifyDataSetChanged();
                    } else {
                        if (size >= MAX_SELECT_REGIONS) {
                            showPromptMessage();
                        } else {
                            data.put(RegionConts.KEY_REGION_CHECKED, !isSelected);
                            mSelectedRegions.add(regionCode);
                            mSelectorAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // With an empty selection no limit or membership check is needed.
                    mSelectedRegions.add(regionCode);
                    data.put(RegionConts.KEY_REGION_CHECKED, !isSelected);
                    mSelectorAdapter.notifyDataSetChanged();
                }
                
            }
        };
    }
    
    private void setupListeners() {
        mBackTv.setOnClickListener(mOnBackClickListener);
        mCompleteTv.setOnClickListener(mOnCompleteClickListener);
        mRegionGridView.setOnItemClickListener(mOnRegionItemClickListener);
    }
    
    /**
     * Linear scan by int value that returns false for an empty list. It sets the initial flags and
     * decides between add and remove on a click.
     */
    private boolean isContainElementInSelected(int regionCode) {
        int size = mSelectedRegions.size();
        if (size > 0) {
            for(int i=0; i<size; i++) {
                if (mSelectedRegions.get(i).intValue() == regionCode) {
                    return true;
                }
            }
        }
        return false;
    }
    
    private void showPromptMessage() {
        if (!isFinishing()) {
            Toast.makeText(SelectCommonRegionActivity.this, "最多只能选择三个常用地区！", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Map keys shared by the adapter binding, initRegionData and the click handler.
     */
    private static final class RegionConts {
        private static final String KEY_REGION_NAME = "region_name";
        private static final String KEY_REGION_CHECKED = "checked";
        private static final String KEY_REGION_CODE = "region_code";
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
}
