/*
 * Renders a flat list of tree elements as an indented list and keeps a map from an element's id to
 * its child elements, for callers that expand a row. Each row is indented by its level. The
 * selection marker and the row colour depend on the level and on the selection flag.
 */
package com.pelmelix.core.cities.tree.levl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * describe： 常跑城市左右拉伸ListView 适配器
 */
public class CitySelectedOftenAdapter extends BaseAdapter {

    private ArrayList<Element> mProvinces;
    private HashMap<Integer, List<Element>> mCitiesMap;
    private LayoutInflater mInflater;
    /**
     * Indent step per level in pixels, since setPadding takes pixels; the constructor sets it to
     * 100.
     */
    private int indentionBase;

    public CitySelectedOftenAdapter(ArrayList<Element> plist, HashMap<Integer, List<Element>> smap,
                                    LayoutInflater inflater) {
        mProvinces = plist;
        mCitiesMap = smap;
        mInflater = inflater;
        indentionBase = 100;
    }

    public ArrayList<Element> getElements() {
        return mProvinces;
    }

    /**
     * Looks up the children by the element's id and returns null when the map has no entry for it.
     */
    public List<Element> getCityElementsData(Element pid) {
        return mCitiesMap.get(pid.getId());
    }

    @Override
    public int getCount() {
        return mProvinces.size();
    }

    @Override
    public Object getItem(int position) {
        return mProvinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call and convertView is not reused, so nothing carries
        // over from an earlier row.
        convertView = mInflater.inflate(R.layout.treeview_item, parent, false);

        holder.disclosureImg = (ImageView) convertView.findViewById(R.id.disclosureImg);
        holder.selectedImg = (ImageView) convertView.findViewById(R.id.selectedImg);
        holder.contentText = (TextView) convertView.findViewById(R.id.contentText);

        Element ele = mProvinces.get(position);
        int level = ele.getLevel();
        // Only the left padding changes: a level 2 element gets 100 × 2 = 200 px before its
        // disclosure icon, and level 0 gets none.
        holder.disclosureImg.setPadding((indentionBase * level), holder.disclosureImg.getPaddingTop(),
                holder.disclosureImg.getPaddingRight(), holder.disclosureImg.getPaddingBottom());
        holder.contentText.setText(ele.getName());

        // Top-level rows always show the marker, as a more icon or as a check when selected.
        // Deeper rows show the check and a highlight colour when selected, and otherwise hide the
        // marker while keeping its space.
        if (ele.getLevel() == 0) {
            holder.selectedImg.setVisibility(View.VISIBLE);
            holder.selectedImg.setImageResource(R.drawable.ic_more);
            if (ele.isHasSelected()) {
                holder.selectedImg.setImageResource(R.drawable.list_check_bg);
            }
        } else if (ele.isHasSelected()) {
            holder.selectedImg.setVisibility(View.VISIBLE);
            holder.selectedImg.setImageResource(R.drawable.list_check_bg);
            convertView.findViewById(R.id.cityRl).setBackgroundColor(mInflater.getContext().getResources().getColor(R.color.color_e9f8ff));
        } else {
            holder.selectedImg.setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.cityRl).setBackgroundColor(mInflater.getContext().getResources().getColor(R.color.color_f2f0f0));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView disclosureImg;
        ImageView selectedImg;
        TextView contentText;
    }
}
