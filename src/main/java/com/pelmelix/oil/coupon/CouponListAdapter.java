/*
 * Renders the coupon list given through setData, binding each bean into a recycled row through a
 * ViewHolder. A row shows the face value, name, end date, minimum-spend line and description. The
 * ticket status string drives the status label, colours and visibility: "0" is treated as usable,
 * "1" and "2" show the used label, and "3" shows expired. The adapter keeps the caller's list
 * object, not a copy.
 */
package com.pelmelix.oil.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.coupon.bean.OilTickeBeanRsp;
import com.pelmelix.oil.oil_utils.TimeUtils;

import java.util.List;

/**
 * 优惠券列表adapter
 *
 */
public class CouponListAdapter extends BaseAdapter {

    /**
     * This is null until setData runs, and getCount reports 0 until then.
     */
    private List<OilTickeBeanRsp> list;
    private Context mContext;

    /**
     * @param context
     */
    public CouponListAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * 动态加数据
     *
     * @param list
     */
    public void setData(List<OilTickeBeanRsp> list) {
        // Only the reference is kept, so later changes the caller makes to this list appear on the
        // next notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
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
        // The position doubles as the row id, so ids change when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. The holder rides on the view's
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_list_item, parent, false);
            holder = new ViewHolder();
            holder.layout_coupon = (LinearLayout) convertView.findViewById(R.id.layout_coupon);
            holder.tv_coupon_value = (TextView) convertView.findViewById(R.id.tv_coupon_value);
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_coupon_time = (TextView) convertView.findViewById(R.id.tv_coupon_time);
            holder.tv_coupon_describeb = (TextView) convertView.findViewById(R.id.tv_coupon_describeb);
            holder.tv_coupon_status = (TextView) convertView.findViewById(R.id.tv_coupon_status);
            holder.tv_coupon_fanli = (TextView) convertView.findViewById(R.id.tv_coupon_fanli);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        refreshView(holder, position);
        return convertView;
    }

    /**
     * @Title: refreshView
     * @Description: 赋值
     * @param holder
     * @param position
     * @return: void
     */
    private void refreshView(ViewHolder holder, int position) {
        OilTickeBeanRsp bean = list.get(position);
        holder.tv_coupon_value.setText(String.valueOf(NumberUtils.pasetInt2(bean.getMoney())));
        holder.tv_coupon_name.setText("优惠券");
        // The end time is always shown as yyyy-MM-dd after a fixed prefix, whatever the coupon's
        // status.
        holder.tv_coupon_time.setText("有效期至:" + TimeUtils.format2String(bean.getEndTime(), "yyyy-MM-dd"));
        // The minimum-spend amount is passed, as a string, into the oil_coupon_describeb string
        // resource.
        holder.tv_coupon_describeb.setText(mContext.getString(R.string.oil_coupon_describeb, String.valueOf(NumberUtils.pasetInt2(bean.getEnoughMoney()))));

        holder.tv_coupon_fanli.setText(bean.getDesc());

        // All three helpers key off the same status string. Status "0" has its label hidden by
        // hideViews, so setStatus sets no text for it.
        setStatus(holder, bean.getTicketStatus());
        setColors(holder, bean.getTicketStatus());
        hideViews(holder, bean.getTicketStatus());

    }

    /*** 设置日期 */
    private void setTimes(ViewHolder holder, OilTickeBeanRsp bean) {
        String time;
        // Status "0" shows only the end date; any other status shows a begin-to-end range joined
        // by "至".
        if ("0".equals(bean.getTicketStatus())) {
            time = "有效期至:" + TimeUtils.format2String(bean.getEndTime(), "yyyy-MM-dd");
            holder.tv_coupon_time.setText(time);
        } else {
            time = TimeUtils.format2String(bean.getBeginTime(), "yyyy-MM-dd") + "至" + TimeUtils.format2String(bean.getEndTime(), "yyyy-MM-dd");
            holder.tv_coupon_time.setText(time);
        }
    }

    /*** 设置状态 */
    private void setStatus(ViewHolder holder, String type) {
        // Statuses "1" and "2" share the used label, "3" gets the expired label, and any other
        // value leaves the label's text unchanged.
        if ("2".equals(type) || "1".equals(type)) {
            holder.tv_coupon_status.setText("已使用");
        } else if ("3".equals(type)) {
            holder.tv_coupon_status.setText("已过期");
        }
    }

    /**
     * 根据不同的状态改变颜色
     *
     * @param type
     */
    private void setColors(ViewHolder holder, String type) {
        // Only "0" gets the usable background and dark text. Every other status is greyed out.
        if ("0".equals(type)) {
            holder.layout_coupon.setBackgroundResource(R.drawable.coupon_left_able);
            holder.tv_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.tv_coupon_time.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.tv_coupon_describeb.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            holder.layout_coupon.setBackgroundResource(R.drawable.coupon_left_unable);
            holder.tv_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.tv_coupon_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.tv_coupon_describeb.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }

        // The used label gets its own colour; expired and any other status stay grey.
        if ("2".equals(type) || "1".equals(type)) {
            holder.tv_coupon_status.setTextColor(mContext.getResources().getColor(R.color.color_3f6793));
        } else {
            holder.tv_coupon_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 隐藏view
     *
     * @Title: hideViews
     * @param holder
     * @param type       void
     */
    private void hideViews(ViewHolder holder, String type) {
        // The label is hidden only for "0", so usable coupons show no status text.
        if ("0".equals(type)) {
            holder.tv_coupon_status.setVisibility(View.GONE);
        } else {
            holder.tv_coupon_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches a row's child views once per inflated row so getView can rebind them on reuse.
     */
    private static class ViewHolder {
        /*** 优惠券面值 */
        public TextView tv_coupon_value;
        /*** 优惠券名字 */
        public TextView tv_coupon_name;
        /*** 优惠券有效期 */
        public TextView tv_coupon_time;
        /*** 满多少钱可用 */
        public TextView tv_coupon_describeb;
        /*** 优惠券状态 可用 已使用 已过期 */
        public TextView tv_coupon_status;
        /*** 优惠券背景 */
        public LinearLayout layout_coupon;
        /*** 返利 */
        public TextView tv_coupon_fanli;
    }

}
