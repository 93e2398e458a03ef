package com.pelmelix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.pltpsuper.core.R;

import java.util.List;

/**
 * 已选常跑城市网格：显示城市名，点删除按钮从列表中移除
 */
public class SelectedCitiesAdapter extends BaseAdapter {

    private Context mContext;
    private List<Element> mSelectedCities;

    public SelectedCitiesAdapter(Context context, List<Element> selectedCities) {
        mContext = context;
        mSelectedCities = selectedCities;
    }

    @Override
    public int getCount() {
        return mSelectedCities.size();
    }

    @Override
    public Object getItem(int position) {
        return mSelectedCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selected_city, parent, false);
        }
        final Element element = mSelectedCities.get(position);
        ((TextView) convertView.findViewById(R.id.city_name)).setText(element.getName());
        convertView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedCities.remove(element);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
