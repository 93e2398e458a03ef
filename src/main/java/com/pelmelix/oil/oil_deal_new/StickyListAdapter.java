/*
 * Feeds DealInfo_Rsp rows to the sticky header list, keeping its own copy of the rows, binding
 * each one into a recycled row view and grouping rows under section headers. getHeaderId and
 * getHeaderView classify each row alike: pending-payment charges form one group, processing
 * charges another, and every other row is grouped by its trade month, so ids and titles stay in
 * step. init must run before any other call, since it creates the inflater and the internal list.
 * initList can reorder a list into pending, processing, then the rest in reverse trade-time order.
 */
package com.pelmelix.oil.oil_deal_new;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.StickyListHeadersListView.StickyListHeadersAdapter;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp;
import com.pelmelix.oil.oil_utils.CardUtils;
import com.pelmelix.oil.oil_utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StickyListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context mContext;

    /**
     * Used only for header views; row views are inflated through LayoutInflater.from(mContext).
     */
    private LayoutInflater infater = null;
    private List<DealInfo_Rsp> list;
    /**
     * Scratch field overwritten by each getHeaderView and getHeaderId call.
     */
    DealInfo_Rsp bean = null;


    /**
     * Starts with an empty list, so getCount is 0 until setData. Before init, getCount still
     * returns 0, but getItem and getView need init first.
     */
    public void init(Context mContext) {
        this.mContext = mContext;
        this.mContext = mContext;
        infater = LayoutInflater.from(mContext);
        list = new ArrayList<DealInfo_Rsp>();
    }

    /**
     * Copies the given rows into the adapter's own list, so the caller may keep changing its list;
     * the views see those changes only on the next setData. A null argument throws at addAll.
     */
    public void setData(List<DealInfo_Rsp> listItems) {
        list.clear();
        list.addAll(listItems);
        notifyDataSetChanged();
    }

    public void addData(List<DealInfo_Rsp> listItems) {
        List<DealInfo_Rsp> listCache;
        // Appends the rows; copying the list out and back in keeps the same contents and order
        // before the views are refreshed.
        list.addAll(listItems);
        listCache = new ArrayList<DealInfo_Rsp>(list);
        list.clear();
        list.addAll(listCache);

        notifyDataSetChanged();
    }

    /**
     * 按照时间对list集合进行分组
     */
    public List<DealInfo_Rsp> initList(List<DealInfo_Rsp> listItems) {
        List<DealInfo_Rsp> list = new ArrayList<DealInfo_Rsp>();
        //未支付
        List<DealInfo_Rsp> listpendingPayment = new ArrayList<DealInfo_Rsp>();
        //处理中
        List<DealInfo_Rsp> listProcessing = new ArrayList<DealInfo_Rsp>();
        //月交易记录
        List<DealInfo_Rsp> listChargeTime = new ArrayList<DealInfo_Rsp>();
        List<DealInfo_Rsp> listChargeMoney = new ArrayList<DealInfo_Rsp>();
        // Only charge rows are split by state; non-charge rows always go to the dated group
        // whatever their state. The formatted month is only logged.
        for (DealInfo_Rsp bean : listItems) {
            if (bean.getTradeType() == DealInfo_Rsp.ChargeType.Charge) {
                if (bean.getTradeState() == DealInfo_Rsp.ChargeState.PendingPayment) {
                    Log.v("test", "101");
                    listpendingPayment.add(bean);
                } else if (bean.getTradeState() == DealInfo_Rsp.ChargeState.Processing) {
                    Log.v("test", "201");
                    listProcessing.add(bean);

                } else {
                    String time = TimeUtils.format2String(bean.getTradeTime(), "MM");
                    Log.v("test", "time:" + time);
                    listChargeTime.add(bean);
                }
            } else {
                String time = TimeUtils.format2String(bean.getTradeTime(), "MM");
                Log.v("test", "time:" + time);
                listChargeTime.add(bean);

            }
        }
        //加入list总表
        list.addAll(listpendingPayment);
        list.addAll(listProcessing);
        //按交易时间倒序排序
        Collections.sort(listChargeTime, new Comparator<DealInfo_Rsp>() {
            @Override
            public int compare(DealInfo_Rsp arg0, DealInfo_Rsp arg1) {
                // The reversed argument order sorts getTradeTime values in descending natural
                // order. The dated group goes after the pending and processing groups, which keep
                // their input order.
                return arg1.getTradeTime().compareTo(arg0.getTradeTime());
            }

        });
        list.addAll(listChargeTime);
        return list;
    }


    @Override
    public int getCount() {

        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are just positions, so they change whenever rows are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates its child views and caches them in a ViewHolder; a recycled view
        // reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oil_card_info_trade_item, parent, false);
            holder = new ViewHolder();
            holder.oil_card_icon = (ImageView) convertView.findViewById(R.id.oil_card_icon);
            holder.oil_card_operation_indicator = (ImageView) convertView.findViewById(R.id.oil_card_operation_indicator);
            holder.oil_card_status = (TextView) convertView.findViewById(R.id.oil_card_status);
            holder.oil_card_trade_amount = (TextView) convertView.findViewById(R.id.oil_card_trade_amount);
            holder.oil_card_trade_time = (TextView) convertView.findViewById(R.id.oil_card_trade_time);
            holder.oil_card_trade_type = (TextView) convertView.findViewById(R.id.oil_card_trade_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        refreshView(holder, position);

        return convertView;
    }

    private void refreshView(ViewHolder holder, int position) {
        // Pending-payment rows show the full card number with orange status text, failed rows show
        // trade type plus card tail in red, and all other states show the same text as failed rows
        // in grey. The card image from getCardImg is loaded through the Universal Image Loader
        // singleton.
        DealInfo_Rsp bean = (DealInfo_Rsp) list.get(position);
        ImageLoader.getInstance().displayImage(bean.getCardImg(),holder.oil_card_icon );
        holder.oil_card_trade_time.setText(TimeUtils.format2StringThisYear(bean.getTradeTime()));
        holder.oil_card_trade_amount.setText(bean.getTradeMoney2());
        holder.oil_card_status.setText(bean.getTradeState_String());
        if (bean.getTradeState() == DealInfo_Rsp.ChargeState.PendingPayment) {
            holder.oil_card_trade_type.setText(bean.getCardNum());
            holder.oil_card_status.setTextColor(mContext.getResources().getColor(R.color.oil_orange_new));
        } else if ((bean.getTradeState() == DealInfo_Rsp.ChargeState.Failed)) {
            holder.oil_card_trade_type.setText(bean.getTradeType_String() + "-" + CardUtils.getCardTail(bean.getCardNum()));
            holder.oil_card_status.setTextColor(mContext.getResources().getColor(R.color.oil_red_text));
        } else {
            holder.oil_card_trade_type.setText(bean.getTradeType_String() + "-" + CardUtils.getCardTail(bean.getCardNum()));
            holder.oil_card_status.setTextColor(mContext.getResources().getColor(R.color.oil_grey_text));
        }
    }

    private static class ViewHolder {
        public ImageView oil_card_icon;
        public TextView oil_card_trade_type;
        public TextView oil_card_trade_time;
        public TextView oil_card_trade_amount;
        public TextView oil_card_status;
        public ImageView oil_card_operation_indicator;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        // A new header is inflated on every call, and convertView is not reused.
        View headView;
        headView = infater.inflate(R.layout.view_oil_sticky_title,
                null);
        Log.e("Adapter", "开始添加新title.");
        TextView tv = (TextView) headView.findViewById(R.id.tv_sticky_title);
        String ss = "";
        // Pending and processing charges are titled with their state text, and every other row
        // with its month from showMonth; these branches mirror getHeaderId, so rows that share an
        // id share a title.
        bean = (DealInfo_Rsp) list.get(position);
        if (bean.getTradeType() == DealInfo_Rsp.ChargeType.Charge) {
            if (bean.getTradeState() == DealInfo_Rsp.ChargeState.PendingPayment) {
                //未支付
                ss = bean.getTradeState_String();
            } else if (bean.getTradeState() == DealInfo_Rsp.ChargeState.Processing) {
                ss = bean.getTradeState_String();
            } else {
                //已处理
                ss = showMonth(bean.getTradeTime());
            }
        } else {
            ss = showMonth(bean.getTradeTime());
        }
        tv.setText(ss);
        return headView;
    }

    private String showMonth(String time) {
        // The current month gives "本月", another month of this year gives the pattern "MM月", and
        // another year gives "yyyy年MM月"; each comparison formats the trade time and the system
        // clock with the same pattern.
        String s = TimeUtils.format2String(time, "yyyy-MM");
        String s1;
        if (s.equals(TimeUtils.format2String(System.currentTimeMillis(), "yyyy-MM"))) {
            //显示本月
            s1 = "本月";
        } else {
            String nowYear = TimeUtils.format2String(System.currentTimeMillis(), "yyyy");
            String timeYear = TimeUtils.format2String(time, "yyyy");
            if (nowYear.equals(timeYear)) {
                s1 = TimeUtils.format2String(time, "MM"+"月");
            } else {
                s1 = TimeUtils.format2String(time, "yyyy"+"年"+"MM"+"月");
            }
        }
        return s1;
    }

    /**
     * Pending and processing charges get the fixed IDs 101 and 201. All other rows get their year
     * and month as the number yyyyMM, so each month of each year has its own header. These IDs
     * cannot collide with 101 or 201.
     */
    @Override
    public long getHeaderId(int position) {
        long l;
        // Non-charge rows always get a month id, even when pending or processing, which matches
        // how getHeaderView titles them.
        bean = (DealInfo_Rsp) list.get(position);
        if (bean.getTradeType() == DealInfo_Rsp.ChargeType.Charge) {
            if (bean.getTradeState() == DealInfo_Rsp.ChargeState.PendingPayment) {
                Log.v("test", "101");
                l = 101;
            } else if (bean.getTradeState() == DealInfo_Rsp.ChargeState.Processing) {
                Log.v("test", "201");
                l = 201;
            } else {
                String time = TimeUtils.format2String(bean.getTradeTime(), "yyyyMM");
                Log.v("test", "time:" + time);
                l = NumberUtils.parseLong(time);
            }
        } else {
            String time = TimeUtils.format2String(bean.getTradeTime(), "yyyyMM");
            Log.v("test", "time:" + time);
            l = NumberUtils.parseLong(time);
        }
        return l;
    }
}
