/*
 * Shows a paged list of deal records, filtered by charge type (Charge or Oil) and by a time range
 * picked from two drop-down selectors. Every load goes through getNetData, which posts the shared
 * request object req with the current page of mPage. On success the reply is stored in
 * mDealInfoList_Rsp and handed to refreshView, which either replaces the adapter's rows (refresh)
 * or appends to them (load more). A filter change or pull-to-refresh starts again from the first
 * page, load-more advances mPage, and the error path rolls that advance back.
 */
package com.pelmelix.oil.oil_deal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_adapter.Oil_Deal_ListAdapter;
import com.pelmelix.oil.oil_data.bean.DealInfoList_Req;
import com.pelmelix.oil.oil_data.bean.DealInfoList_Rsp;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp.ChargeType;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_ext_widget.ShowAlertDialog;
import com.pelmelix.oil.oil_ext_widget.expandtabview.ExpandSelectView;
import com.pelmelix.oil.oil_ext_widget.expandtabview.ExpandSelectView.ViewLoction;
import com.pelmelix.oil.oil_ext_widget.expandtabview.ExpandTabView;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;

public class Oil_Deal_ListActivity extends SubPageActivity implements XListView.IXListViewListener,
		OnItemClickListener {

	private String TAG = "Oil_Charge_ListActivity";
	private ExpandTabView expandTabView;
	private ExpandSelectView view_charge_time;
	private ExpandSelectView view_charge_type;
	private ArrayList<ExpandSelectView> mViewArray = new ArrayList<ExpandSelectView>();
	private Oil_Deal_ListAdapter adapter;
	protected XListView xlist;
	String url = ProtocolDef.getOilAbsoluteUri();
	/**
	 * Shared by all filters and loads: each selector updates only its own field and keeps the
	 * other, so type and time range combine in one request.
	 */
	DealInfoList_Req req = new DealInfoList_Req();
	/**
	 * Tracks the page index and total; it is replaced wholesale on pull-to-refresh and its index
	 * is set back to 1 on a filter change.
	 */
	Page mPage = new Page(Page_Size, Page_Size);
	/**
	 * Set while a pull-to-refresh is in flight so repeated pulls don't queue duplicate requests;
	 * both response listeners clear it.
	 */
	boolean isRefreshing = false;
	private TextView oil_tv_allcharge_num, oil_tv_allcharge_title;

	private static final int Page_Size = 20;

	/**
	 * Latest reply, read by refreshView right after it is stored.
	 */
	private DealInfoList_Rsp mDealInfoList_Rsp;

	public OilWaitDialog mWaitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.oil_deal_listactivity, getString(R.string.oil_charge_title), null);
		initView();
		initVaule();
		initListener();
		// The first load asks for time type "1" and Charge records, the same values the selectors
		// send for their first entries (time position 0 gives "1", type position 0 gives Charge).
		req = new DealInfoList_Req();
		req.setTimeType("1");
		req.setType(ChargeType.Charge);
		getNetData(true, ChargeType.Charge);
	}

	@Override
	public void setLeftViewOnClick(View view) {
		super.setLeftViewOnClick(view);
		finish();
	}

	private void initView() {
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		view_charge_type = new ExpandSelectView(this, ViewLoction.Left, R.array.charge_type_item,
				R.array.charge_type_item, expandTabView);
		view_charge_time = new ExpandSelectView(this, ViewLoction.Right, R.array.charge_time_item,
				R.array.charge_time_item, expandTabView);
		xlist = (XListView) findViewById(R.id.xListView);
		oil_tv_allcharge_num = (TextView) findViewById(R.id.oil_tv_allcharge_num);
		oil_tv_allcharge_title = (TextView) findViewById(R.id.oil_tv_allcharge_title);
	}

	private void initVaule() {
		mViewArray.add(view_charge_type);
		mViewArray.add(view_charge_time);
		expandTabView.setValue(mViewArray, getResources().getColorStateList(R.color.black));
		adapter = new Oil_Deal_ListAdapter(this);
		xlist.setAdapter(adapter);
		xlist.setPullLoadEnable(true);
		xlist.setPullRefreshEnable(true);
	}

	private void initListener() {
		view_charge_type.setOnSelectListener(new ExpandSelectView.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText, int position) {
				// Setting the index back to 1 makes the new filter's results start from the first
				// page and replace the current rows.
				mPage.setmIndex(1);
				// Only positions 0 and 1 change the type; any other position keeps the previous
				// one.
				if (position == 0) {
					req.setType(ChargeType.Charge);
				} else if (position == 1) {
					req.setType(ChargeType.Oil);
				}
				getNetData(true, req.getType2());
			}
		});
		view_charge_time.setOnSelectListener(new ExpandSelectView.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText, int position) {
				mPage.setmIndex(1);
				// The time type is the 1-based position as a string, e.g. the third entry
				// (position 2) sends "3".
				req.setTimeType((position + 1) + "");
				getNetData(true, req.getType2());
			}
		});
		xlist.setOnItemClickListener(this);
		xlist.setXListViewListener(this);
	}

	private void getNetData(final boolean isRefresh, final ChargeType type) {
		showDialog();
		// Page fields are copied into req just before sending, so the request carries the index
		// mPage holds at call time.
		req.setPage(mPage.getCurrentIndex());
		req.setPageSize(mPage.getPageSize());
		FastJsonRequest<DealInfoList_Rsp> mainPageRequest = new FastJsonRequest<DealInfoList_Rsp>(
				Method.POST, url, req, "Y300014", DealInfoList_Rsp.class,
				new Response.Listener<DealInfoList_Rsp>() {

					@Override
					public void onResponse(DealInfoList_Rsp response) {
						dismissDialog();
						isRefreshing = false;
						if (response != null) {
							// The total count is taken only from the first page's reply; later
							// pages leave it unchanged.
							if (mPage.isFrist()) {
								mPage.setTotalNum(response.getTotalNum());
							}
							mDealInfoList_Rsp = response;
							refreshView(isRefresh, type);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						isRefreshing = false;
						dismissDialog();
						// A failed load-more undoes the advance that mPage.next() made in
						// onLoadMore, e.g. the index drops from 3 back to 2, so the next pull asks
						// for the same page again.
						if (!isRefresh) {
							mPage.setmIndex(mPage.getCurrentIndex() - 1);
						}
						// Both list indicators are stopped regardless of which kind of load
						// failed.
						stopRefresh();
						stopLoadMore();
						String s = VolleyNetErrorHelper.getMessage(error, Oil_Deal_ListActivity.this);
						UIUtil.showMessageText(Oil_Deal_ListActivity.this, s);
					}
				}, getApplicationContext());
		OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "TAG", null, true);
	}

	@Override
	public void onBackPressed() {
		// The tab view gets the back press first; the activity closes only when it returns false.
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		if (!isRefreshing) {
			mPage = new Page(Page_Size, Page_Size);
			getNetData(true, req.getType2());
			// Setting the flag after queueing works because Volley delivers the reply on the main
			// thread, after this method has returned.
			isRefreshing = true;
		}

	}

	@Override
	public void onOpen(int pageid) {

	}

	@Override
	public void onLoadMore() {
		// On the last page no request is sent; both indicators are stopped and a "no more" message
		// is shown.
		if (mPage.isLastIndex()) {
			xlist.stopRefresh();
			xlist.stopLoadMore();
			UIUtil.showMessageTextSingle(Oil_Deal_ListActivity.this, "亲,已经没有更多了");
		} else {
			// A request goes out only when next() reports that it moved; its reply is appended
			// rather than replacing the rows.
			if (mPage.next()) {
				getNetData(false, req.getType2());
			}
		}
	}

	public void stopRefresh() {
		if (xlist != null) {
			xlist.stopRefresh();
			// 设置更新时间
			xlist.setRefreshTime("刚刚");
		}
	}

	public void stopLoadMore() {
		if (xlist != null) {
			xlist.stopLoadMore();
		}
	}

	public void refreshAnimation() {
		xlist.refreshAnimation();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// Position 0 is skipped and the rest are shifted down by one, so list position 1 maps to
		// adapter item 0 and the last valid position equals getCount().
		if (position == 0 || position > adapter.getCount()) {
			return;
		}
		position -= 1;
		// Oil records always open the detail screen; Charge records open it only in the OK state,
		// while a Failed one shows the server's result message in a dialog instead.
		if (adapter.getItemChargeType(position) == ChargeType.Oil) {
			Intent i_detail = new Intent(Oil_Deal_ListActivity.this, Oil_Deal_DetailActivity.class);
			i_detail.putExtra("deal_id", adapter.getItemBean(position));
			startActivity(i_detail);
		} else if (adapter.getItemChargeType(position) == ChargeType.Charge) {
			switch (adapter.getItemChargeState(position)) {
			case Failed:
				ShowAlertDialog.showDialogTip(Oil_Deal_ListActivity.this, adapter.getItemBean(position)
						.getResultMsg());
				break;
			case OK:
				Intent i_detail = new Intent(Oil_Deal_ListActivity.this, Oil_Deal_DetailActivity.class);
				i_detail.putExtra("deal_id", adapter.getItemBean(position));
				startActivity(i_detail);
			default:
				break;
			}
		}
	}

	private void refreshView(boolean isRefresh, ChargeType type) {
		if (mDealInfoList_Rsp != null) {
			// Both types show the same total2 value; only the title text differs.
			if (type == ChargeType.Oil) {
				oil_tv_allcharge_title.setText("累计加油");
				oil_tv_allcharge_num.setText(mDealInfoList_Rsp.getTotal2() + "元");
			} else if (type == ChargeType.Charge) {
				oil_tv_allcharge_title.setText("累计充值");
				oil_tv_allcharge_num.setText(mDealInfoList_Rsp.getTotal2() + "元");
			}
			// An empty or missing list only adds a "no data" message; the list is still passed on
			// below, so a refresh still replaces the old rows.
			if (mDealInfoList_Rsp.getList() == null || mDealInfoList_Rsp.getList().size() == 0) {
				UIUtil.showMessageText(Oil_Deal_ListActivity.this, "暂无数据");
			}
			if (isRefresh) {
				stopRefresh();
				adapter.setData(mDealInfoList_Rsp.getList());
			} else {
				stopLoadMore();
				adapter.addData(mDealInfoList_Rsp.getList());
			}
		}
	}

	private void showDialog() {
		// The wait dialog is created once and reused for every later load; the user can cancel it.
		if (mWaitDialog == null && !isFinishing()) {
			mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}
		if (!mWaitDialog.isShowing() && !isFinishing()) {
			mWaitDialog.show();
		}
	}

	private void dismissDialog() {
		if (mWaitDialog != null && !isFinishing()) {
			mWaitDialog.dismiss();
		}
	}

}
