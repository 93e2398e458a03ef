/*
 * Lists trade records as rows showing card tail, amount, vehicle number and a status or date cell.
 * The record list can be swapped with setData or extended with addData, and each call asks the
 * list to redraw. getView picks the status cell's text, colour and icon from the trade type and
 * state. The position-based helpers read ids, types and states from the same list.
 */
package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp;
import com.pelmelix.oil.oil_utils.CardUtils;
import com.pelmelix.oil.oil_utils.TextViewStyleUtils;
import com.pelmelix.oil.oil_utils.TimeUtils;

import java.util.ArrayList;

public class Oil_Deal_ListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so addData works before any setData. getCount also returns 0 if a
     * null list is passed in.
     */
    ArrayList<DealInfo_Rsp> mList = new ArrayList<DealInfo_Rsp>();
    /**
     * Scratch field overwritten on every getView call; it holds the last bound record.
     */
    DealInfo_Rsp bean;
    private LayoutInflater inflater;
    private int currentPosition = -1;
    private Context context = null;

    public Oil_Deal_ListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public Oil_Deal_ListAdapter(Context context, ArrayList<DealInfo_Rsp> list) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        mList = list;
    }

    /**
     * clear() empties the previous list object, which is the caller's own list if it came in
     * through the constructor or an earlier setData. The new list is then kept by reference, not
     * copied.
     */
    public void setData(ArrayList<DealInfo_Rsp> list) {
        mList.clear();
        mList = list;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<DealInfo_Rsp> list) {
        mList.addAll(list);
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
        // The id is just the position, so ids change when rows are inserted or removed.
        return position;
    }

    public DealInfo_Rsp getItemBean(int position) {
        return mList.get(position);
    }

    public String getItemDealId(int position) {
        return mList.get(position).getTradeID();
    }

    public DealInfo_Rsp.ChargeType getItemChargeType(int position) {
        DealInfo_Rsp info = (DealInfo_Rsp) getItem(position);
        // A null entry is reported as an oil trade; an out-of-range position still throws from
        // ArrayList.get.
        return info != null ? info.getTradeType() : DealInfo_Rsp.ChargeType.Oil;
    }

    public DealInfo_Rsp.ChargeState getItemChargeState(int position) {
        DealInfo_Rsp info = (DealInfo_Rsp) getItem(position);
        // A null entry is reported as failed.
        return info != null ? info.getTradeState() : DealInfo_Rsp.ChargeState.Failed;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the item root's layout params are not applied.
            convertView = inflater.inflate(R.layout.oil_deal_list_item, null);
            viewHolder.oil_tv_charge_card_no = (TextView) convertView.findViewById(R.id.oil_tv_charge_card_no);
            viewHolder.oil_tv_charge_money = (TextView) convertView.findViewById(R.id.oil_tv_charge_money);
            viewHolder.oil_tv_charge_car_no = (TextView) convertView.findViewById(R.id.oil_tv_charge_car_no);
            viewHolder.oil_tv_charge_state_or_time = (TextView) convertView.findViewById(R.id.oil_tv_charge_state_or_time);
            viewHolder.oil_iv_charge_more = (ImageView) convertView.findViewById(R.id.oil_iv_charge_more);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        bean = getItemBean(position);
        viewHolder.oil_tv_charge_card_no.setText(CardUtils.getCardTail(bean.getCardNum()));

        viewHolder.oil_tv_charge_money.setText(bean.getTradeMoney2());
        viewHolder.oil_tv_charge_car_no.setText(bean.getVehicleNo());
        // The arrow and the compound drawable are reset on each bind because a reused row may
        // still carry the hidden arrow and failure icon of a failed trade.
        viewHolder.oil_iv_charge_more.setVisibility(View.VISIBLE);
        viewHolder.oil_tv_charge_state_or_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // For top-up trades, OK shows the trade date, Processing shows orange "处理中", and Failed
        // shows red "充值失败" with a failure icon and no arrow. Any other state keeps the text from
        // the reused row.
        if (bean.getTradeType() == DealInfo_Rsp.ChargeType.Charge) {//充值交易
            if (bean.getTradeState() == DealInfo_Rsp.ChargeState.OK) {
                viewHolder.oil_tv_charge_state_or_time.setText(TimeUtils.format2MD(bean.getTradeTime()));
            } else if (bean.getTradeState() == DealInfo_Rsp.ChargeState.Processing) {
                viewHolder.oil_tv_charge_state_or_time.setText(TextViewStyleUtils.getColorText("处理中", context.getResources().getColor(R.color.oil_orange_spilt_text)));
            } else if (bean.getTradeState() == DealInfo_Rsp.ChargeState.Failed) {
                viewHolder.oil_iv_charge_more.setVisibility(View.INVISIBLE);
                viewHolder.oil_tv_charge_state_or_time.setText(TextViewStyleUtils.getColorText("充值失败", context.getResources().getColor(R.color.oil_red_text)));
                viewHolder.oil_tv_charge_state_or_time.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_failure), null);
            }
        } else {
            // Every non-top-up trade shows only its date, whatever its state.
            viewHolder.oil_tv_charge_state_or_time.setText(TimeUtils.format2MD(bean.getTradeTime()));
        }
        return convertView;
    }

    /**
     * Static holder, so it holds no reference to the adapter.
     */
    static final class ViewHolder {
        TextView oil_tv_charge_card_no;
        ImageView oil_iv_charge_more;
        TextView oil_tv_charge_money;
        TextView oil_tv_charge_car_no;
        TextView oil_tv_charge_state_or_time;

    }
}
