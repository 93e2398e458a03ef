/*
 * Binds one column of the picker to a list it holds by reference, so callers refill that list and
 * then call notifyDataSetChanged. Each getView inflates a fresh row and sets the element's name.
 * It shows the marker views only for elements flagged as selected, and the cityTree string picks
 * the marker's background tint.
 */
package com.pelmelix.core.cities.tree.levl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.pltpsuper.core.R;

import java.util.List;

public class CitySelectedAdapter extends BaseAdapter {
    private Context mContext;

    private List<Element> mList;
    private String cityTree;

    public CitySelectedAdapter(Context mContext, List<Element> mList, String cityTree) {
        this.mContext = mContext;
        this.mList = mList;
        this.cityTree = cityTree;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no convertView reuse: a new row is inflated on every call, so views start from
        // the layout's defaults and unselected rows keep the markers at their layout visibility.
        CitySelectedHolder holder = new CitySelectedHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.selected_city_list_item, parent, false);

        holder.iv_item1 = (ImageView) convertView.findViewById(R.id.iv_item1);
        holder.level_name = (TextView) convertView.findViewById(R.id.level_name);
        holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);

        holder.level_item = (TextView) convertView.findViewById(R.id.level_item);

        convertView.setTag(holder);

        // "privonce" and "town" each get their own tint; any other value, such as "country", keeps
        // the layout's colour.
        if (cityTree.equals("privonce")) {
            holder.level_item.setBackgroundColor(mContext.getResources().getColor(R.color.color_f4f5f7));
        } else if (cityTree.equals("town")) {
            holder.level_item.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f2f2));
        }


        Element bean = mList.get(position);

        if (bean.isHasSelected()) {
            holder.iv_item1.setVisibility(View.VISIBLE);
            holder.level_item.setVisibility(View.VISIBLE);
        }
        holder.setText(bean.getName());
        return convertView;
    }


    /**
     * Shows the markers on the holder it was built with, then asks the list to redraw, which
     * rebuilds every row from the elements' selection flags.
     */
    public class BtnOnClickListener implements View.OnClickListener {
        private int positon;
        private CitySelectedHolder holder;

        public BtnOnClickListener(int positon, CitySelectedHolder holder) {
            this.positon = positon;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.iv_item1.setVisibility(View.VISIBLE);
            holder.level_item.setVisibility(View.VISIBLE);

            notifyDataSetChanged();
        }
    }
}
