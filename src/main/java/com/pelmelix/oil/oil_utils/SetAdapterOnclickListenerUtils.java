/*
 * Gives several views of one list row the same click listener, and tags each view with a single
 * shared object holding the row's data and position, so the listener can tell which row was
 * clicked.
 */
package com.pelmelix.oil.oil_utils;

import android.view.View;

import com.pelmelix.oil.oil_data.bean.AdapterOnItemClickListener;

import java.util.List;

public class SetAdapterOnclickListenerUtils {


    public static void setOnClickListenerView(Object obj,List<View> viewList,int pos,View.OnClickListener onClickListener,View convertView){
        AdapterOnItemClickListener onItemClickListener = new AdapterOnItemClickListener();
        onItemClickListener.setObj(obj);
        onItemClickListener.setPosition(pos);
        for (View view:viewList){
            view.setOnClickListener(onClickListener);
            view.setTag(onItemClickListener);
        }
    }
}
