/*
 * Builds a grid adapter of short labels read from a string array resource. It pads the labels with
 * blank cells so the last row fills up, and draws each label as a cell whose height comes from the
 * parent width and the per-row count. The item list is static, so every instance shares it, and
 * each constructor clears and reloads it, leaving only the newest adapter's data. Call
 * setInitialValue before views are drawn, since getView compares every label with that value to
 * choose its color.
 */
package com.pelmelix.core.view.actionsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;

/**
 * 车牌选择对话窗口适配器
 */
@SuppressLint("ResourceAsColor")
public class VehicleAreaAdapter extends BaseAdapter {

    /**
     * Shared by all instances, so a second adapter built from another resource replaces the first
     * one's items.
     */
    private static ArrayList<VehicleArea> list = new ArrayList<VehicleArea>();

    /**
     * 全局上下文
     */
    private Context context;

    /**
     * 布局填充器
     */
    private LayoutInflater inflater;

    /**
     * 每排显示数量
     */
    private int max = 7;

    /**
     * 字母大小
     */
    private float textSize = 20;

    /**
     * 数据源，这里有xml的资源来初始化
     */
    private int rec = R.array.province_shortname_item;

    /**
     * 车牌字段值
     */
    private String value;

    public VehicleAreaAdapter(Context context, int max, int rec, float textSize) {
        this.context = context;
        this.max = max;
        this.rec = rec;
        this.textSize = textSize;
        list.clear();
        initList(context);
        // Pads to a multiple of max: with 31 labels and max 7, 31 % 7 is 3, so 4 blanks are added
        // for 35 cells. When the count already divides evenly, emptySize equals max and nothing is
        // added.
        int emptySize = max - list.size() % max;
        if (emptySize > 0 && emptySize != max) {
            for (int i = 0; i < emptySize; i++) {
                list.add(new VehicleArea(""));
            }
        }
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<VehicleArea> getList() {
        return list;
    }

    /**
     * 加载数据到列表中
     */
    private void initList(Context context) {
        String[] citys = context.getResources().getStringArray(rec);
        for (int i = 0; i < citys.length; i++) {
            list.add(new VehicleArea(citys[i]));
        }
    }

    /**
     * 获取item视图
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its CodeView in the tag, so view lookups,
        // background and text size are set only once per inflated view.
        CodeView view = null;
        if (convertView == null) {
            view = new CodeView();
            convertView = inflater.inflate(R.layout.cityforshort_item, parent,
                    false);
            view.sortKeyLayout = (LinearLayout) convertView
                    .findViewById(R.id.city_item_layout);
            view.sortKeyLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.color_ffffff));
            view.tv_name = (TextView) convertView
                    .findViewById(R.id.city_sort_key_tv);
            view.tv_name.setTextSize(textSize);
            convertView.setTag(view);
        } else {
            view = (CodeView) convertView.getTag();
        }
        // Row height is the parent width divided by the column count, which keeps cells square.
        // With max 3 it is divided by 7.2 instead, so a 720 px parent gives 100 px rows rather
        // than 240.
        if (max == 3) {
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, (int) (parent.getWidth() / (max * 2.4)));
            view.sortKeyLayout.setLayoutParams(param);
        } else {
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, parent.getWidth() / max);
            view.sortKeyLayout.setLayoutParams(param);
        }
        VehicleArea vehicleArea = (VehicleArea) getItem(position);
        view.tv_name.setText(vehicleArea.getName());
        // The label equal to the initial value gets the highlight color and every other label gets
        // grey. Both branches set a color because a recycled view keeps the color it had before.
        if (value.equals(vehicleArea.getName())) {
            view.tv_name.setTextColor(context.getResources().getColor(
                    R.color.color_ff8502));
        } else {
            view.tv_name.setTextColor(context.getResources().getColor(
                    R.color.color_999999));
        }
        return convertView;
    }

    static class CodeView {
        public LinearLayout sortKeyLayout;
        public TextView tv_name;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    /**
     * 设置初始值
     */
    public void setInitialValue(String value) {
        this.value = value;
    }

    @SuppressWarnings("deprecation")
    private int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
		Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }
}
