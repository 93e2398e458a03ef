/*
 * Backs a ListView of the user's posted cargo listings. Each row shows the item's grab count,
 * origin, destination, cargo type, start date and modify time, plus one action button whose look
 * and target depend on the item's status and grab count. getView reuses row views through a
 * ViewHolder kept in the view tag, fills in the text, then picks the button mode. The
 * refresh-to-top mode calls top, which posts a request while a NetStateAlert progress dialog is
 * shown. The other two modes start another Activity with a cargoId extra.
 */
package com.pelmelix.pltpsuper.delivergoods.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.goods.request.TopGoodsRequest;
import com.pelmelix.core.net.model.goods.response.MyGoodsListResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.delivergoods.DeliverGoodsListActivity;
import com.pelmelix.pltpsuper.delivergoods.DeliverGoodsRepbActivity;
import com.pelmelix.pltpsuper.delivergoods.driver.DeliverDriverListActivity;
import com.pelmelix.pltpsuper.delivergoods.utils.TimeUtil;
import com.pelmelix.pltpsuper.integration.R;

import java.util.List;

/**
 * 货源列表
 * */
public class DeliverGoodsAdapter extends BaseAdapter implements View.OnClickListener {

	protected LayoutInflater inflater;
	private PLTPConfig pltpConfig;
	private Activity instance;
	/**
	 * Items are cast to MyGoodsListResponse in getView and in the click listeners, so every
	 * element must be of that type.
	 */
	private List<? extends Object> mList;
	private Context mContext;
	NetStateAlert netStateAlert;
	/**
	 * Holds the item last bound by getView. Each call overwrites it, so it reflects only the row
	 * drawn most recently.
	 */
	MyGoodsListResponse goodsListResponse;

	public DeliverGoodsAdapter(PLTPConfig pltpConfig, Activity instance, List<? extends Object> list, Context mContext) {
		this.pltpConfig=pltpConfig;
		this.mList = list;
		this.mContext = mContext;
		this.instance = instance;
		netStateAlert = new NetStateAlert(mContext);
		inflater = LayoutInflater.from(mContext);

	}

	/**
	 * Swaps the list reference without calling notifyDataSetChanged, so the view updates only when
	 * something else triggers a redraw.
	 */
	public void updateAdapter(List<? extends Object> list){
		this.mList = list;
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

	/**
	 * Defers to BaseAdapter, which gives every row the same view type, so one layout is recycled
	 * for all rows.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	/**
	 * Empties the previous list object in place before replacing it, so any other holder of that
	 * old list sees it cleared. Passing in the list already held leaves it empty.
	 */
	public void setmList(List<? extends Object> mLists) {
		mList.clear();
		this.mList = mLists;
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the reference without clearing the old list, then refreshes the view.
	 */
	public void setaddmList(List<? extends Object> mLists) {
		this.mList = mLists;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Recycled rows already carry their ViewHolder in the tag. Only new rows are inflated and
		// given a holder, which avoids the findViewById lookups on each bind.
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {

			convertView = inflater.inflate(R.layout.activity_deliver_goods_layout_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// 获取当前记录对象
		goodsListResponse = (MyGoodsListResponse) getItem(position);
		holder.initItemData(goodsListResponse);
		// The button mode is chosen by status and grab count: status 0 with no grabs gives
		// refresh-to-top, status 1 gives resend, and status 0 with grabs gives choose-driver. A
		// status matching none of these leaves the button, labels and listener from whatever item
		// the recycled row last showed.
		if (goodsListResponse.getStatus() == 0 && goodsListResponse.getGrabsCount() == 0) {
			holder.iv_deliver_goods_btn.setImageResource(com.pelmelix.oil.R.drawable.btn_refresh_top);
			holder.tv_deliver_goods_btn.setText("刷新置顶");
			holder.tv_deliver_goods_statusclose.setVisibility(View.GONE);
			holder.tv_deliver_goods_status.setVisibility(View.VISIBLE);
			holder.ll_deliver_goods_number.setVisibility(View.VISIBLE);
			holder.line_view.setVisibility(View.VISIBLE);
			// Listeners capture the final position and read mList at click time, so after the list
			// is swapped the click acts on the item now at that index.
			holder.iv_deliver_goods_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					top(((MyGoodsListResponse) mList.get(position)).getCargoId());
				}
			});

			// 设置tag
			holder.iv_deliver_goods_btn.setTag(position);
		} else if (goodsListResponse.getStatus() == 1) {
			
			holder.iv_deliver_goods_btn.setImageResource(com.pelmelix.oil.R.drawable.btn_sendagain);
			holder.tv_deliver_goods_btn.setText("再次发货");
			holder.ll_deliver_goods_number.setVisibility(View.GONE);
			holder.line_view.setVisibility(View.GONE);
			holder.tv_deliver_goods_statusclose.setVisibility(View.VISIBLE);
			holder.tv_deliver_goods_status.setVisibility(View.GONE);

			holder.iv_deliver_goods_btn.setOnClickListener(new View.OnClickListener() {
				// The Intent is built once per listener and reused on every click of this row's
				// button.
				Intent intent = new Intent();

				@Override
				public void onClick(View v) {

					intent.setClass(DeliverGoodsAdapter.this.instance, DeliverGoodsRepbActivity.class);
					intent.putExtra("cargoId", ((MyGoodsListResponse) mList.get(position)).getCargoId());
					DeliverGoodsAdapter.this.instance.startActivity(intent);
				}
			});

		} else if (goodsListResponse.getStatus() == 0 && goodsListResponse.getGrabsCount() != 0) {
			holder.iv_deliver_goods_btn.setImageResource(com.pelmelix.oil.R.drawable.btn_chosedriver);
			holder.tv_deliver_goods_btn.setText("选择司机");
			holder.tv_deliver_goods_statusclose.setVisibility(View.GONE);
			holder.tv_deliver_goods_status.setVisibility(View.VISIBLE);
			holder.ll_deliver_goods_number.setVisibility(View.VISIBLE);
			holder.line_view.setVisibility(View.VISIBLE);

			holder.iv_deliver_goods_btn.setOnClickListener(new View.OnClickListener() {
				Intent intent = new Intent();

				@Override
				public void onClick(View v) {
					// Records the tapped row in a static field on the list Activity before opening
					// the driver list.
					DeliverGoodsListActivity.selectionPosition = position;
					intent.setClass(DeliverGoodsAdapter.this.instance, DeliverDriverListActivity.class);
					intent.putExtra("cargoId", ((MyGoodsListResponse) mList.get(position)).getCargoId());
					DeliverGoodsAdapter.this.instance.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * 货源置顶
	 */
	public void top(String cargoId) {

		// Builds the endpoint from the config's goods URL plus /goods/top, shows the progress
		// dialog, then posts the request. Both callbacks close the dialog, so it does not stay
		// open after either success or error.
		TopGoodsRequest req = new TopGoodsRequest();
		req.setCargoId(cargoId);
	    req.OPERATION_CODE = pltpConfig.loadPLTPGoodsURL("/goods/top");
		showDialog();
		BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {

			@Override
			public void onSuccess(PLTPResponse response) {
				String returnData = response.returnData;
				String code = response.code;
				String message = response.message;
				int total = response.total;
				long serviceTime = response.serviceTime;

				if ("0".equals(code)) {
				}
				// Runs for any response code, so the dialog closes whether or not the server
				// reports success. The list is not reloaded here.
				dismissDialog();

			}

			@Override
			public void onError(String response) {
				dismissDialog();

			}
		}, PLTPResponse.class);

	}

	/**
	 * Caches one row's child views so that binding avoids repeated lookups. One instance lives in
	 * each row view's tag.
	 */
	class ViewHolder {
		LinearLayout ll_deliver_goods_number;
		TextView tv_deliver_goods_number;
		ImageView iv_deliver_goods_btn;
		TextView tv_deliver_goods_btn;
		View line_view;
		TextView tv_deliver_goods_statusclose;
		TextView tv_deliver_goods_status;
		TextView tv_deliver_goods_start;
		TextView tv_deliver_goods_end;
		TextView tv_deliver_goods_calendar;
		TextView tv_deliver_goods_name;
		TextView tv_deliver_goods_time;

		public ViewHolder(View view) {
			ll_deliver_goods_number = (LinearLayout) view.findViewById(R.id.ll_deliver_goods_number);
			tv_deliver_goods_number = (TextView) view.findViewById(R.id.tv_deliver_goods_number);
			iv_deliver_goods_btn = (ImageView) view.findViewById(R.id.iv_deliver_goods_btn);
			tv_deliver_goods_btn = (TextView) view.findViewById(R.id.tv_deliver_goods_btn);
			line_view = view.findViewById(R.id.line_view);
			tv_deliver_goods_statusclose = (TextView) view.findViewById(R.id.tv_deliver_goods_statusclose);
			tv_deliver_goods_status = (TextView) view.findViewById(R.id.tv_deliver_goods_status);
			tv_deliver_goods_start = (TextView) view.findViewById(R.id.tv_deliver_goods_start);
			tv_deliver_goods_end = (TextView) view.findViewById(R.id.tv_deliver_goods_end);
			tv_deliver_goods_calendar = (TextView) view.findViewById(R.id.tv_deliver_goods_calendar);
			tv_deliver_goods_name = (TextView) view.findViewById(R.id.tv_deliver_goods_name);
			tv_deliver_goods_time = (TextView) view.findViewById(R.id.tv_deliver_goods_time);
		}

		/**
		 * Fills the text fields from one item. A null start date shows the long-term label instead
		 * of a date. A null modify time leaves the time text unchanged, so a recycled row keeps
		 * the previous item's time.
		 */
		public void initItemData(MyGoodsListResponse goodsListResponse) {
			tv_deliver_goods_number.setText(String.valueOf(goodsListResponse.getGrabsCount()));// 抢单数
			tv_deliver_goods_start.setText(goodsListResponse.getOrigin());// 起始
			tv_deliver_goods_end.setText(goodsListResponse.getDestination());// 终点
			tv_deliver_goods_name.setText(goodsListResponse.getCargoTypeStr());
			Long sendBeginDate = goodsListResponse.getSendBeginDate();
			String sendBeginDateStr = "长期发货";
			if (sendBeginDate != null) {
				sendBeginDateStr = StringUtil.convertDataTimeStr(sendBeginDate, "yyyy-MM-dd");
			}
			tv_deliver_goods_calendar.setText(sendBeginDateStr);
			Long modifyTime = goodsListResponse.getModifyTime();
			if (modifyTime != null) {
				setDetailTime(tv_deliver_goods_time, modifyTime);
			}
		}

		/**
		 * Shows the gap between now and modifyTime as text from TimeUtil.timeInterval. Like
		 * setDetailTime, it writes to the holder's time view whatever TextView is passed.
		 */
		private void setIntervalTime(TextView textView, long modifyTime) {
			Long currentTimeMillis = System.currentTimeMillis();
			tv_deliver_goods_time.setText(TimeUtil.timeInterval(currentTimeMillis, modifyTime));
		}

		/**
		 * Shows modifyTime as formatted by TimeUtil.timeDetail.
		 */
		private void setDetailTime(TextView textView, long modifyTime) {
			tv_deliver_goods_time.setText(TimeUtil.timeDetail(modifyTime));
		}
	}
	

	/**
	 * No click handling lives here. Each row's button gets its own listener in getView.
	 */
	@Override
	public void onClick(View v) {
	}
	
	private int position;
	/**
	 * Both dialog helpers skip the dialog once the host Activity is finishing, so a request
	 * callback that arrives after the screen closes leaves the dialog alone.
	 */
	private void dismissDialog() {

		if (!instance.isFinishing()) {
			netStateAlert.dismiss();
		}
	}

	private void showDialog() {

		if (!instance.isFinishing()) {
			netStateAlert.show();
		}
	}

}
