package com.pelmelix.pltpsuper.integration.fleet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.List;

/**
 * 车队列表适配器基类：持有数据列表，子类只需实现 getView
 */
public abstract class AdapterFleetBase extends BaseAdapter {

    protected List<? extends Object> mList;
    protected Context context;
    protected LayoutInflater inflater;

    public AdapterFleetBase(List<? extends Object> mList, Context context) {
        this.mList = mList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 替换列表（首次加载、刷新）
     */
    public void setmList(List<? extends Object> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * 加载更多后的列表
     */
    public void setaddmList(List<? extends Object> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
