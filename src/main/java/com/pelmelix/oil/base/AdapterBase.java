package com.pelmelix.oil.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类: 持有数据列表、context 与 inflater, 子类只需实现 getView
 */
public abstract class AdapterBase extends BaseAdapter {
    protected List<? extends Object> mList;
    protected Context context;
    protected LayoutInflater inflater;

    public AdapterBase(List<? extends Object> mList, Context context) {
        this.mList = mList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
}
