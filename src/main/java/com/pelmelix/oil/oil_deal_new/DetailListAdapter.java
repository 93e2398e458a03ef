/*
 * Feeds per-card statistics rows to a list: card image, shortened card number, vehicle number,
 * balance, rebate, cost and recharge totals, cost count and oil volume. Callers replace the data
 * with setData or append a further page with addData, and both trigger a redraw. getView recycles
 * rows through a ViewHolder kept in the view's tag, and refreshView fills each row from its bean.
 */
package com.pelmelix.oil.oil_deal_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_deal_new.bean.StatisticsDetailBean;
import com.pelmelix.oil.oil_utils.CardUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailListAdapter extends BaseAdapter {
	private Context mContext;
	private List<StatisticsDetailBean> list;

	/**
	 * Starts with an empty list so addData works before any call to setData.
	 */
	public DetailListAdapter(Context context) {
		this.mContext = context;
		list = new ArrayList<StatisticsDetailBean>();
	}

	public void setData(List<StatisticsDetailBean> list) {
		// The old list is cleared only when a different list comes in, because clearing the
		// incoming list itself would wipe the data being set. Lists are held by reference, so
		// clearing also empties the list an earlier setData caller passed in.
		if (this.list != null && this.list != list) {
			this.list.clear();
		}
		this.list = list;
		notifyDataSetChanged();
	}

	public void addData(List<StatisticsDetailBean> list) {
		// Appends into the list that setData last adopted (or the initial empty one), so that
		// caller's list grows as well.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list passed to setData counts as empty.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once per inflated row and then reused from the tag when the
		// row is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_oil_count_detail_item, parent, false);
			holder = new ViewHolder();
			holder.iv_card_icon = (ImageView) convertView.findViewById(R.id.iv_card_icon);
			holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
			holder.tv_vehicle_num = (TextView) convertView.findViewById(R.id.tv_vehicle_num);
			holder.tv_card_balance = (TextView) convertView.findViewById(R.id.tv_card_balance);
			holder.tv_flze = (TextView) convertView.findViewById(R.id.tv_flze);
			holder.tv_xfze = (TextView) convertView.findViewById(R.id.tv_xfze);
			holder.tv_czze = (TextView) convertView.findViewById(R.id.tv_czze);
			holder.tv_xfcs = (TextView) convertView.findViewById(R.id.tv_xfcs);
			holder.tv_ljjy = (TextView) convertView.findViewById(R.id.tv_ljjy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		refreshView(holder, position);
		return convertView;
	}

	private void refreshView(ViewHolder holder, int position) {
		StatisticsDetailBean bean = list.get(position);
		// Only the tail of the card number, as returned by CardUtils.getCardTail, is shown.
		holder.tv_card_num.setText(CardUtils.getCardTail(bean.getCardNo()));
		holder.tv_vehicle_num.setText(bean.getVehicleNo());
		// Each value goes through a format string resource with the bean value as its argument:
		// balance, rebate (tv_flze), cost (tv_xfze) and recharge (tv_czze) totals use
		// oil_charge_yuan, the cost count uses oil_times and the oil total uses oil_litre.
		holder.tv_card_balance.setText(mContext.getResources().getString(R.string.oil_charge_yuan,
				bean.getCardBalance()));
		holder.tv_flze.setText(mContext.getResources().getString(R.string.oil_charge_yuan,
				bean.getRebateTotal()));
		holder.tv_xfze.setText(mContext.getResources().getString(R.string.oil_charge_yuan,
				bean.getCostTotal()));
		holder.tv_czze.setText(mContext.getResources().getString(R.string.oil_charge_yuan,
				bean.getRechargeTotal()));
		holder.tv_xfcs.setText(mContext.getResources().getString(R.string.oil_times,
				bean.getCostTimes()));
		holder.tv_ljjy.setText(mContext.getResources().getString(R.string.oil_litre,
				bean.getOilTotal()));
		ImageLoader.getInstance().displayImage(bean.getCardImg(), holder.iv_card_icon);
	}

	private static class ViewHolder {
		public ImageView iv_card_icon;
		public TextView tv_card_num;
		public TextView tv_vehicle_num;
		public TextView tv_card_balance;
		public TextView tv_flze;
		public TextView tv_xfze;
		public TextView tv_czze;
		public TextView tv_xfcs;
		public TextView tv_ljjy;
	}
}
