/*
 * Binds invoice records to list rows and groups them under sticky month headers for
 * StickyListHeadersListView. It keeps its own list, which setData replaces and addData extends, so
 * init must run first to create that list and the inflater. Each row shows the invoice kind with
 * its amount, the title, a month-day date and a coloured status label. Header ids come from the
 * creation time: rows in the current month share id 0 and the header "本月", and older rows use
 * their year and month as a six-digit number.
 */
package com.pelmelix.oil.oil_invoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.StickyListHeadersListView.StickyListHeadersAdapter;
import com.pelmelix.oil.oil_data.bean.BillApplyBeanRsp;
import com.pelmelix.oil.oil_utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class InvoiceNewListAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
	/** 上下文环境对象 **/
	private Context mContext;
	private LayoutInflater infater = null;

	private List<BillApplyBeanRsp> list;

	public void init(Context context) {
		this.mContext = context;
		mContext = context;
		infater = LayoutInflater.from(mContext);
		list = new ArrayList<BillApplyBeanRsp>();
	}

	/**
	 * Copies the given items instead of keeping the caller's list, then redraws.
	 */
	public void setData(List<BillApplyBeanRsp> listItems) {
		list.clear();
		list.addAll(listItems);
		notifyDataSetChanged();
	}

	public void addData(List<BillApplyBeanRsp> listItems) {
		list.addAll(listItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports zero rows until init has created the list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	BillApplyBeanRsp bean = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillApplyBeanRsp item = list.get(position);
		Holder holder = null;
		// Recycled rows reuse the Holder stored in their tag; new rows are inflated once and their
		// views looked up once.
		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		} else {
			convertView = infater.inflate(R.layout.oil_history_invoice_item,
					parent, false);
			holder = new Holder();
			holder.oil_history_invoice_item_info = (TextView) convertView
					.findViewById(R.id.oil_history_invoice_item_info);
			holder.oil_history_invoice_item_company = (TextView) convertView
					.findViewById(R.id.oil_history_invoice_item_company);
			holder.oil_history_invoice_item_time = (TextView) convertView
					.findViewById(R.id.oil_history_invoice_item_time);
			holder.oil_history_invoice_status=(TextView)convertView.findViewById(R.id.oil_history_invoice_status);
			holder.oil_invoice_info_img = (ImageView) convertView.findViewById(R.id.oil_invoice_info_img);
			convertView.setTag(holder);
		}

		// Bill type "02" shows the VAT label and any other value shows the ordinary label,
		// followed by the amount, e.g. an amount of 150 gives "(150元)".
		holder.oil_history_invoice_item_info.setText((item.getBillType().equalsIgnoreCase("02")? "增值税发票" : "普通发票") + "(" + item.getAmountMoney() + "元)");

		holder.oil_history_invoice_item_company.setText(item.getBillTitle());
		holder.oil_invoice_info_img.setVisibility(View.VISIBLE);
		holder.oil_invoice_info_img.setImageResource(R.drawable.icon_triangle);
		// An empty creation time falls back to the current time for the displayed date.
		if(!TextUtils.isEmpty(item.getCreateTime())){
			holder.oil_history_invoice_item_time.setText(TimeUtils.format2MD(Long.parseLong(item.getCreateTime())));
		}else{
			holder.oil_history_invoice_item_time.setText(TimeUtils.format2MD(System.currentTimeMillis()));
		}

		// Status "0" is black "under review", "1" and "3" are grey "approved" and "mailed", and
		// any other value, including "2", is red "rejected".
		if (item.getStatus().equals("0")) {

			holder.oil_history_invoice_status.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.oil_history_invoice_status.setText("审核中");
		} else if (item.getStatus().equals("1")) {

			holder.oil_history_invoice_status.setTextColor(mContext.getResources().getColor(R.color.oil_grey_text));
			holder.oil_history_invoice_status.setText("审核成功");
		} else if (item.getStatus().equals("3")) {

			holder.oil_history_invoice_status.setTextColor(mContext.getResources().getColor(R.color.oil_grey_text));
			holder.oil_history_invoice_status.setText("已邮寄");
		} else {

			holder.oil_history_invoice_status.setTextColor(mContext.getResources().getColor(R.color.oil_red_text));
			holder.oil_history_invoice_status.setText("审核失败");
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// Inflates a new header view on every call; convertView is not reused.
		final View headView = infater.inflate(R.layout.view_oil_sticky_title, null);
		final TextView tv = (TextView) headView.findViewById(R.id.tv_sticky_title);
		BillApplyBeanRsp bean = list.get(position);
		if (!StringUtil.isEmpty(bean.getCreateTime())) {
			tv.setText(showMonth(bean.getCreateTime()));
		}
		return headView;
	}

	/**
	 * Compares year-month strings, so any time in the current calendar month returns "本月" and
	 * other months return a "yyyy年MM月" label.
	 */
	private String showMonth(String time) {
		String s = TimeUtils.format2String(time,"yyyy-MM");
		if(s.equals(TimeUtils.format2String(System.currentTimeMillis(),"yyyy-MM"))){
			return "本月";
		} else{
			return TimeUtils.format2String(time,"yyyy年MM月");
		}
		
	}
	/**
	 * Turns the formatted time into a number, e.g. format "yyyyMM" yields a six-digit year-month
	 * value; an empty result gives 0.
	 */
	private long showMonthLong(String time ,String format) {
	    String ss = TimeUtils.format2String(time,format);
		if (!StringUtil.isEmpty(ss)) {
			return Long.parseLong(ss);
		}
		return 0;
	}

	@Override
	public long getHeaderId(int position) {
		// Uses the same month test as the header label, so every row in the current month shares
		// id 0 and rows from one past month share that month's number.
		bean = list.get(position);
		String time = showMonth(bean.getCreateTime());
		if (!StringUtil.isEmpty(time)) {
			if("本月".equals(time)){
				return 0;
			}
			return showMonthLong(bean.getCreateTime(), "yyyyMM");
		}
		return 0;
	}
	class Holder {
		private TextView oil_history_invoice_item_info, oil_history_invoice_item_company, oil_history_invoice_item_time, oil_history_invoice_status;
		private ImageView oil_invoice_info_img;
	}
	private List<BillApplyBeanRsp> initData(final List<BillApplyBeanRsp> listItems) {
		// Orders records newest first: the comparator returns 1 when the left date is earlier, so
		// later dates move to the front.
		Collections.sort(listItems, new Comparator<BillApplyBeanRsp>() {
			@Override
			public int compare(BillApplyBeanRsp lhs,
					BillApplyBeanRsp rhs) {
				Date date1 = stringToDate(lhs.getCreateTime());
				Date date2 = stringToDate(rhs.getCreateTime());
				return date1.before(date2) ? 1 : -1;
			}
		});
		return listItems;
	}
	public static Date stringToDate(String dateString) {
		Date date;
		try {
			// Expects "yyyy-MM-dd HH:mm" text; text that does not parse becomes the current time,
			// so such records sort as the newest.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			date = sdf.parse(dateString);
		} catch (ParseException ex) {
			date = new Date();
		}
		return date;
	}
}
