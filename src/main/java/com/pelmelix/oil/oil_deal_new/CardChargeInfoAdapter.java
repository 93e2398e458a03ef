/*
 * Binds a list of recharge cards to rows that show each card's image, card number and recharge
 * amount. The list is supplied once at construction. getView reuses row views through a ViewHolder
 * kept in the view's tag, and displyData fills each row.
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
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_deal_new.bean.RechargeCardBeanRsp;

import java.util.List;

/**
 * 充值界面选择充值列表展示数据适配器
 * 
 */
public class CardChargeInfoAdapter extends BaseAdapter {

	private Context mContext;

	private List<RechargeCardBeanRsp> mOilCardList; // 卡信息

	/**
	 * The list is kept by reference, so changes the caller makes to it appear once the adapter is
	 * notified of a data change.
	 */
	public CardChargeInfoAdapter(Context context, List<RechargeCardBeanRsp> oilCardList) {
		this.mContext = context;
		this.mOilCardList = oilCardList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return mOilCardList == null ? 0 : mOilCardList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOilCardList == null ? null : mOilCardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated and its child views are looked up only when no recycled view is
		// offered; later calls reuse the holder stored in the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_charge_cardinfo, parent, false);
			holder = new ViewHolder();
			holder.iv_card_icon = (ImageView) convertView.findViewById(R.id.iv_card_icon);
			holder.tv_card_number = (TextView) convertView.findViewById(R.id.tv_card_number);
			holder.tv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		displyData(holder, position);
		return convertView;
	}

	private void displyData(ViewHolder holder, int position) {
		// Only called from getView for positions below getCount, so the list is non-null here.
		RechargeCardBeanRsp bean = mOilCardList.get(position);
		ImageLoader.getInstance().displayImage(bean.getCardImageUrl(), holder.iv_card_icon);
		holder.tv_card_number.setText(bean.getCardNum());
		// The amount is formatted by NumberUtils.showDouble2 and followed by the yuan unit.
		holder.tv_balance.setText(NumberUtils.showDouble2(bean.getRechargeAmount()) + "元");
	}

	private static class ViewHolder {
		public ImageView iv_card_icon;
		public TextView tv_card_number;
		public TextView tv_balance;
	}
}
