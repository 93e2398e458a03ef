/*
 * Supplies a fixed list of eight numbered labels to a list view, one TextView row per label. The
 * labels are built in the constructor and never change, so getCount is always eight. getItem and
 * getItemId both return the position itself, so a caller maps a clicked position to its entry.
 */
package com.pelmelix.carloc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmelix.carloc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试类下适配器
 */
public class TestDemoListAdapter extends BaseAdapter {

    Activity activity;
    Context context;
    List<String> demoNames;
    private LayoutInflater inflater;

    public TestDemoListAdapter(Context context) {

        // The inflater is created once from the passed context and reused for every row.
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        demoNames = new ArrayList<String>();
        // Labels are stored as Unicode escapes; the leading digit of each equals its list position
        // plus one.
        demoNames.add("1\uff1a\u8f66\u8f86\u7ec8\u7aef\uff08\u591a\u8f66\uff09");
        demoNames.add("2\uff1a\u8f66\u8f86\u7ec8\u7aef\uff08\u5355\u8f66\uff09");
        demoNames.add("3\uff1a\u8f66\u8f86\u7ec8\u7aef\uff08\u65e0\u8f66\uff09");
        demoNames.add("4\uff1a\u62a5\u8b66\u5217\u8868\uff09");
        demoNames.add("5\uff1a\u62a5\u8b66\u8be6\u60c5(\u8d85\u901f\u62a5\u8b66)");
        demoNames.add("6\uff1a\u62a5\u8b66\u8be6\u60c5(\u75b2\u52b3\u9a7e\u9a76)");
        demoNames.add("7\uff1a\u62a5\u8b66\u8be6\u60c5(\u7d27\u6025\u62a5\u8b66)");
        demoNames.add("8\uff1a\u884c\u7a0b\u5206\u6790");

    }

    @Override
    public int getCount() {
        return demoNames.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the label; the text lives in demoNames.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows inflate item_test; a recycled row finds its TextView in the tag, and every
        // row gets its label set again.
        if (convertView ==null){
            convertView = inflater.inflate(R.layout.item_test, null);
            holder = new ViewHolder();
            holder.tv = (TextView)convertView.findViewById(R.id.testTxt);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        String name = demoNames.get(position);
        holder.tv.setText(name); 
        
        return convertView;
    }

    static class ViewHolder {

        TextView tv;
    }
}
