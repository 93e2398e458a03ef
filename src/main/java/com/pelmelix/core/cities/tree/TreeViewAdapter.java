package com.pelmelix.core.cities.tree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;

/**
 * 省市树形列表适配器：elements 为当前显示的行（省份及已展开的城市），elementsData 为全部城市
 */
public class TreeViewAdapter extends BaseAdapter {

    private ArrayList<Element> elements;
    private ArrayList<Element> elementsData;
    private LayoutInflater inflater;
    private int indentionBase;

    public TreeViewAdapter(ArrayList<Element> elements, ArrayList<Element> elementsData, LayoutInflater inflater) {
        this.elements = elements;
        this.elementsData = elementsData;
        this.inflater = inflater;
        indentionBase = 100;
    }

    public ArrayList<Element> getElements() {
        return elements;
    }

    public ArrayList<Element> getElementsData() {
        return elementsData;
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.treeview_item, parent, false);
        ImageView disclosureImg = (ImageView) view.findViewById(R.id.disclosureImg);
        ImageView selectedImg = (ImageView) view.findViewById(R.id.selectedImg);
        TextView contentText = (TextView) view.findViewById(R.id.contentText);

        Element element = elements.get(position);
        int level = element.getLevel();
        disclosureImg.setPadding(indentionBase * level, disclosureImg.getPaddingTop(),
                disclosureImg.getPaddingRight(), disclosureImg.getPaddingBottom());
        contentText.setText(element.getName());

        if (level == 0) {
            selectedImg.setVisibility(View.VISIBLE);
            selectedImg.setImageResource(element.isHasSelected() ? R.drawable.list_check_bg : R.drawable.ic_more);
        } else if (element.isHasSelected()) {
            selectedImg.setVisibility(View.VISIBLE);
            selectedImg.setImageResource(R.drawable.list_check_bg);
            view.findViewById(R.id.cityRl).setBackgroundColor(inflater.getContext().getResources().getColor(R.color.color_e9f8ff));
        } else {
            selectedImg.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.cityRl).setBackgroundColor(inflater.getContext().getResources().getColor(R.color.color_f2f0f0));
        }
        return view;
    }
}
