package com.pelmelix.core.cities.tree;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 树形列表点击：单选并回调选中项，省份行展开/折叠其城市
 */
public class TreeViewItemClickListener implements AdapterView.OnItemClickListener {

    private TreeViewAdapter treeViewAdapter;
    private CitySelectCallback citySelectCallback;

    public TreeViewItemClickListener(TreeViewAdapter treeViewAdapter, CitySelectCallback citySelectCallback) {
        this.treeViewAdapter = treeViewAdapter;
        this.citySelectCallback = citySelectCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<Element> elements = treeViewAdapter.getElements();
        Element element = elements.get(position);

        for (Element e : elements) {
            e.setHasSelected(false);
        }
        element.setHasSelected(true);
        if (citySelectCallback != null) {
            citySelectCallback.execute(element);
        }

        if (element.isHasChildren()) {
            if (element.isExpanded()) {
                element.setExpanded(false);
                while (position + 1 < elements.size() && elements.get(position + 1).getLevel() > element.getLevel()) {
                    elements.remove(position + 1);
                }
            } else {
                element.setExpanded(true);
                int index = position;
                for (Element city : treeViewAdapter.getElementsData()) {
                    if (city.getParendId() == element.getId()) {
                        Element child = (Element) city.clone();
                        child.setHasSelected(false);
                        child.setExpanded(false);
                        elements.add(++index, child);
                    }
                }
            }
        }
        treeViewAdapter.notifyDataSetChanged();
    }
}
