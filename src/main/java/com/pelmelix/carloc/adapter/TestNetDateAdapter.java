/*
 * Supplies a fixed list of six numbered labels to a list view, one TextView row per label. The
 * labels are added once in the constructor, so getCount is always six. getItem and getItemId both
 * return the position itself rather than the label.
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
 * 网络数据适配器
 */ 
public class TestNetDateAdapter extends BaseAdapter {
    
    Activity activity;
    Context context;
    List<String> demoNames;
    private LayoutInflater inflater;
    
    public TestNetDateAdapter(Context context){
        
        // One inflater, created from the passed context, serves every row.
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        demoNames = new ArrayList<String>();
        // Labels are stored as Unicode escapes; each one's leading digit equals its position plus
        // one.
        demoNames.add("1\uff1a\u767b\u5f55\u8ba4\u8bc1");
        demoNames.add("2\uff1a\u8f66\u8f86\u7ec8\u7aef\u591a\u8f66/\u5355\u8f66\u4fe1\u606f \u5217\u8868\u67e5\u8be2");
        demoNames.add("3\uff1a\u62a5\u8b66\u5386\u53f2\u5217\u8868\u67e5\u8be2");
        demoNames.add("4\uff1a\u62a5\u8b66\u70b9\u8be6\u7ec6\u4fe1\u606f\u67e5\u8be2");
        demoNames.add("5\uff1a\u5355\u8f66\u76d1\u63a7/\u884c\u7a0b\u544a\u8b66 \u6c14\u6ce1");
        demoNames.add("6\uff1a\u884c\u7a0b\u5206\u6790");
    }
    @Override
    public int getCount() {
        return demoNames.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is returned boxed; callers read demoNames for the text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows inflate item_test; a reused row takes its TextView from the tag before its
        // label is replaced.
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
