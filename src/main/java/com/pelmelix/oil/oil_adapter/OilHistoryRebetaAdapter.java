package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.Rebeta;
import com.pelmelix.oil.oil_utils.TimeUtils;

import java.util.List;

/**
 * 历史返利列表：每行一笔返利的金额与结算时间
 */
public class OilHistoryRebetaAdapter extends BaseAdapter {
    private Context mContext;
    private List<Rebeta> mList;

    public OilHistoryRebetaAdapter(Context context, List<Rebeta> list) {
        mContext = context;
        mList = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oil_history_rebeta_item, parent, false);
            holder = new Holder();
            holder.money = (TextView) convertView.findViewById(R.id.tv_rebate);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Rebeta rebeta = mList.get(position);
        holder.money.setText("+" + NumberUtils.showDouble2(rebeta.getRealRebateMoney()));
        holder.time.setText(TimeUtils.format2YMDHs(rebeta.getSettleTime()));
        return convertView;
    }

    private static class Holder {
        TextView money;
        TextView time;
    }
}
