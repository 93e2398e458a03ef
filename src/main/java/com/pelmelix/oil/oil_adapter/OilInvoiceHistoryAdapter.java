/*
 * Lists invoice applications, each row showing type and amount, billing title, creation date and
 * audit status, and turns a tap on a tagged view into a progress screen. getView binds rows
 * through a Holder. onClick reads the BillApplyBeanRsp that setOnClickListenerView stored in the
 * clicked view's tag, builds an OilApplyProcessBean with a three-entry track and starts
 * Oil_Deal_FollowActivity2 with it. The no-argument constructor leaves context, list and inflater
 * null, while getView, getCount and the activity launch all use them.
 */
package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.BillApplyBeanRsp;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OilInvoiceHistoryAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context = null;
    private List<BillApplyBeanRsp> list = null;
    private LayoutInflater inflater;

    public OilInvoiceHistoryAdapter() {

    }

    public OilInvoiceHistoryAdapter(Context context, List<BillApplyBeanRsp> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since it is read here without a
        // check.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        BillApplyBeanRsp item = list.get(position);
        if (convertView != null) {
            mHolder = (Holder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.oil_history_invoice_item, parent, false);
            mHolder = new Holder();
            mHolder.oil_history_invoice_item_info = (TextView) convertView.findViewById(R.id.oil_history_invoice_item_info);
            mHolder.oil_history_invoice_item_company = (TextView) convertView.findViewById(R.id.oil_history_invoice_item_company);
            mHolder.oil_history_invoice_item_time = (TextView) convertView.findViewById(R.id.oil_history_invoice_item_time);
            mHolder.oil_history_invoice_status = (TextView) convertView.findViewById(R.id.oil_history_invoice_status);
            mHolder.oil_invoice_info_img = (ImageView) convertView.findViewById(R.id.oil_invoice_info_img);
            convertView.setTag(mHolder);
        }
        // Bill type "02", compared ignoring case, selects the VAT invoice label, and any other
        // type the ordinary label. The amount follows in parentheses with the yuan character, e.g.
        // type 02 and amount 100 give the VAT label followed by (100元).
        mHolder.oil_history_invoice_item_info.setText((
                item.getBillType().equalsIgnoreCase("02") ? "增值税发票" : "普通发票")
                + "(" + item.getAmountMoney() + "元)");

        mHolder.oil_history_invoice_item_company.setText(item.getBillTitle());
        // Visibility and icon are set on every bind, so each row shows the triangle regardless of
        // recycling.
        mHolder.oil_invoice_info_img.setVisibility(View.VISIBLE);
        mHolder.oil_invoice_info_img.setImageResource(R.drawable.icon_triangle);
        // The create time text is parsed as a long in the same unit as System.currentTimeMillis,
        // which is shown instead when the text is empty.
        if (!TextUtils.isEmpty(item.getCreateTime()))
            mHolder.oil_history_invoice_item_time.setText(TimeUtils.format2MD(Long.parseLong(item.getCreateTime())));
        else
            mHolder.oil_history_invoice_item_time.setText(TimeUtils.format2MD(System.currentTimeMillis()));

        // Statuses "0" and "1" have their own text and color. Any other value, not only "2", shows
        // the failure text in the red text color.
        if (item.getStatus().equals("0")) { //	0审核中 1审核成功 2审核失败
            mHolder.oil_history_invoice_status.setTextColor(context.getResources().getColor(R.color.black));
            mHolder.oil_history_invoice_status.setText("审核中");
        } else if (item.getStatus().equals("1")) {
            mHolder.oil_history_invoice_status.setTextColor(context.getResources().getColor(R.color.oil_grey_text));
            mHolder.oil_history_invoice_status.setText("审核成功");
        } else {
            mHolder.oil_history_invoice_status.setTextColor(context.getResources().getColor(R.color.oil_red_text));
            mHolder.oil_history_invoice_status.setText("审核失败");
        }
        return convertView;
    }

    class Holder {
        private TextView oil_history_invoice_item_info, oil_history_invoice_item_company, oil_history_invoice_item_time,
                oil_history_invoice_status;
        private ImageView oil_invoice_info_img;
    }

    /**
     * The listener receives the clicks, and the tag carries the item that onClick reads back. Any
     * tag already on the view, such as a Holder, is replaced.
     */
    public static void setOnClickListenerView(BillApplyBeanRsp item, View view, View.OnClickListener clickListener) {
        view.setOnClickListener(clickListener);
        view.setTag(item);
    }

    @Override
    public void onClick(View v) {
        // The cast expects a tag set by setOnClickListenerView.
        BillApplyBeanRsp item = (BillApplyBeanRsp) v.getTag();
        OilApplyProcessBean bean = new OilApplyProcessBean();
        // Only status "2" marks the audit as failed.
        bean.setAuditFailure(item.getStatus().equals("2"));
        bean.setAuditResultMessage(item.getMark());//驳回原因
        // The step defaults to 3 for an empty status; otherwise the status digit becomes the step,
        // e.g. "1" gives step 1.
        int step = 3;
        if (!TextUtils.isEmpty(item.getStatus())) {
            step = Integer.parseInt(item.getStatus());
        }
        bean.setStep(step);
        bean.setFrom(3);
        List<DealTrack> lists = new ArrayList<DealTrack>();
        // When the create time falls on the same formatted day as now, the "today" label is kept;
        // otherwise the formatted create time replaces it.
        String date = "今天";
        // As in getView, an empty create time falls back to now.
        long createTime = TextUtils.isEmpty(item.getCreateTime()) ? System.currentTimeMillis() : Long.parseLong(item.getCreateTime());
        String time = TimeUtils.format2String(createTime, "YYYY.MM.DD");
        String today = TimeUtils.format2String(System.currentTimeMillis(), "YYYY.MM.DD");
        if (!time.equalsIgnoreCase(today)) {
            date = TimeUtils.format2String(Long.parseLong(item.getCreateTime()), "YY-MM-dd HH:mm:ss");
        }
        // The three track entries are fixed and each is passed true, whatever the status.
        lists.add(new DealTrack("已提交开票申请", date, true));
        lists.add(new DealTrack("信息审核", "3-7个工作日", true));
        lists.add(new DealTrack("办理成功", "办理成功", true));
        bean.setLists(lists);
        bean.setTitle("结果详情");
        startDealFollowActivity(bean);
    }

    private void startDealFollowActivity(OilApplyProcessBean bean) {
        // The bean travels in the extras under the key oil_deal_follow_data, which the started
        // screen must read.
        Intent intent = new Intent(context, Oil_Deal_FollowActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("oil_deal_follow_data", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
