package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.oil.R;

import java.util.List;

/**
 * 省/市/县列表：一行一个地区名，setElementList 换成下一级的地区
 */
public class ProvinceCityCountryAdapter extends BaseAdapter {
    private Context mContext;
    private List<Element> mElementList;

    public ProvinceCityCountryAdapter(Context context, List<Element> elementList) {
        mContext = context;
        mElementList = elementList;
    }

    public void setElementList(List<Element> elementList) {
        mElementList = elementList;
    }

    @Override
    public int getCount() {
        return mElementList == null ? 0 : mElementList.size();
    }

    @Override
    public Object getItem(int position) {
        return mElementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.province_city_country_item, parent, false);
        }
        ((TextView) convertView).setText(mElementList.get(position).getName());
        return convertView;
    }
}
