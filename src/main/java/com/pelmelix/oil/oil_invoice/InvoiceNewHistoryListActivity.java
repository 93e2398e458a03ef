/*
 * Shows the user's invoice-application history as a paged list grouped under month headers and
 * opens a progress screen when a row is tapped. Each load, whether on start, pull-down or pull-up,
 * goes through requestData: it posts the current page of mPage, then stops the pull animations and
 * either replaces or appends the adapter's rows in refreshView. mPage is the state shared between
 * the pull listener, the request body and the error path, which steps the page back when a
 * load-more fails. A wait dialog is shown for each request and dismissed on success or error.
 */
package com.pelmelix.oil.oil_invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.BaseActivity;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.StickyListHeadersListView.StickyListHeadersListView;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.BillApplyBeanRsp;
import com.pelmelix.oil.oil_data.bean.BillApplyListBeanRsp;
import com.pelmelix.oil.oil_data.bean.BillListReq;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.TimeUtils;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：开票历史
 */
public class InvoiceNewHistoryListActivity extends BaseActivity implements
		StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private StickyListHeadersListView stickyLV;

	private InvoiceNewListAdapter adapter;

	private List<BillApplyBeanRsp> list;
	/**
	 * 无下拉上拉操作
	 **/
	private static final int FLAG_NONE_PULL = 0;

	/**
	 * 下拉刷新
	 **/
	private static final int FLAG_PULL_DOWN_REFRESH = 1;

	/**
	 * 上拉加载更多
	 **/
	private static final int FLAG_PULL_UP_LOAD_MORE = 2;

	private Page mPage;
	public OilWaitDialog mWaitDialog;
	private boolean isShowToast = true;

	/**
	 * Loads the first page at once; requestData reads mPage and the response path uses list,
	 * adapter and stickyLV, so these must already be set when this runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestData(FLAG_PULL_DOWN_REFRESH);
	}

	private void initData() {
		List<BillApplyBeanRsp> list = new ArrayList<BillApplyBeanRsp>();
		BillApplyListBeanRsp response = new BillApplyListBeanRsp();
		for (int i = 0; i < 20; i++) {
			BillApplyBeanRsp bean = new BillApplyBeanRsp();
			bean.setBillType("01");
			bean.setStatus("0");
			bean.setCreateTime("" + System.currentTimeMillis());
			list.add(bean);
		}
		response.setList(list);
		refreshView(response, FLAG_PULL_DOWN_REFRESH);
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
							  int itemPosition, long headerId, boolean currentlySticky) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The code treats list positions as one ahead of adapter indices, so position - 1 picks
		// the tapped record from the adapter.
		BillApplyBeanRsp item = (BillApplyBeanRsp) adapter.getItem(position - 1);
		onItemClickListern(item);
	}

	/**
	 * Builds the progress data for one record and opens the follow screen with it. The step comes
	 * from the numeric status: status "1" gives step 1, "2" gives step 2 and marks audit failure,
	 * while "3" or an empty status both end as step 4.
	 */
	private void onItemClickListern(BillApplyBeanRsp item) {
		OilApplyProcessBean bean = new OilApplyProcessBean();

		bean.setAuditFailure(item.getStatus().equals("2"));

		// A numeric change time becomes a day string plus a line break ahead of the remark; any
		// other value is prepended as it stands.
		String date = item.getStatusChangeTime();
		if (!StringUtil.isEmpty(date) && StringUtil.isNumber(date)){
			date = StringUtil.formateDateToDay(Long.parseLong(date), "yyyy.MM.dd") + "<br>";
		}

		bean.setAuditResultMessage(date + item.getMark());

		int step = 3;
		if(!TextUtils.isEmpty(item.getStatus())) {
			step = Integer.parseInt(item.getStatus());
		}
		if(step == 3) {
			step = 4;
		}
		bean.setStep(step);
		bean.setFrom(3);

		// Defaults to "today" when the creation time is empty or falls on the current calendar
		// day, compared as yyyy.MM.dd strings; other days use the this-year format.
		String createTime = "今天";
		if(!StringUtil.isEmpty(item.getCreateTime())) {
			String TodayTime = TimeUtils.format2String(Long.parseLong(item.getCreateTime()),"yyyy.MM.dd");
			String ThisTime = TimeUtils.format2String(System.currentTimeMillis(), "yyyy.MM.dd");
			if (!TodayTime.equalsIgnoreCase(ThisTime)) {
				createTime = TimeUtils.format2StringThisYear(item.getCreateTime());
			}
		}

		List<DealTrack> lists = new ArrayList<>();
		lists.add(new DealTrack("已提交开票申请" ,createTime , true));
		lists.add(new DealTrack("信息审核" , "3-7个工作日" , true));
		lists.add(new DealTrack("审核成功" , "审核成功" , true));
		// Courier company and tracking number are filled only at step 4, that is for status "3" or
		// an empty status; otherwise the last track line has no detail.
		lists.add(new DealTrack("已邮寄" , step == 4 ? "快递公司 "+item.getExpressCompany() +"<br>快递单号 "+item.getExpressOrderNo():"" , true));
		bean.setLists(lists);
		bean.setTitle("结果详情");
		startDealFollowActivity(bean);
	}

	/**
	 * 加载订单跟踪的数据
	 * 
	 * @param mWaitInfo
	 */
	private void startDealFollowActivity(OilApplyProcessBean mWaitInfo) {
		Intent dealFollowIntent = new Intent(this,
				Oil_Deal_FollowActivity2.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("oil_deal_follow_data", mWaitInfo);
		dealFollowIntent.putExtras(bundle);
		// The Bundle key is what the follow screen reads the progress bean from.
		startActivityForResult(dealFollowIntent, 100);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_invoice_history_list);
	}

	@Override
	protected void init() {
		// Page size is 10, starting at index 0.
		mPage = new Page(10, 0);
	}

	@Override
	protected void findViews() {
		adapter = new InvoiceNewListAdapter();
		list = new ArrayList<BillApplyBeanRsp>();
		adapter.init(this);
		stickyLV = (StickyListHeadersListView) findViewById(R.id.stickyList);
		// Enables both pull gestures; they are routed to XListViewPullListener.
		stickyLV.setPullLoadEnable(true);
		stickyLV.setPullRefreshEnable(true);
		stickyLV.setAdapter(adapter);
		stickyLV.setOnItemClickListener(this);
		stickyLV.setOnHeaderClickListener(this);
		stickyLV.setXListViewListener(new XListViewPullListener());
		TextView mLeftBack = (TextView) findViewById(R.id.leftContent);
		TextView mTitle = (TextView) findViewById(R.id.middleContent);
		mLeftBack.setVisibility(View.VISIBLE);
		mLeftBack.setOnClickListener(this);
		mTitle.setText("开票记录");

	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void handleMessage() {

	}

	@Override
	protected void release() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftContent:
			finish();
			break;
		}
	}

	private class XListViewPullListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			// Resets paging to the first page and re-arms the "no more" toast before reloading.
			mPage.init();
			isShowToast = true;
			requestData(FLAG_PULL_DOWN_REFRESH);
		}

		@Override
		public void onLoadMore() {
			// On the last page no request is sent; isShowToast limits the "no more" toast to one
			// showing until a refresh or a successful page advance sets it again.
			if (mPage.isLastIndex()) {
				stickyLV.stopRefresh();
				stickyLV.stopLoadMore();
				if (isShowToast) {
					UIUtil.showMessageTextSingle(InvoiceNewHistoryListActivity.this,
							"亲,已经没有更多了");
					isShowToast = false;
				}
			} else {
				// A request goes out only when next() reports that the page moved forward.
				if (mPage.next()) {
					isShowToast = true;
					requestData(FLAG_PULL_UP_LOAD_MORE);
				}
			}
		}

		@Override
		public void onOpen(int pageid) {

		}

	}

	/**
	 * 加载下拉刷新,上拉加载更多数据
	 * 
	 * @param loadFlag
	 *            加载动画标记
	 */
	private void requestData(final int loadFlag) {
		showDialog();
		// Posts to the shared oil endpoint with operation code "Y300027" and a body holding the
		// current page index and size.
		String url = ProtocolDef.getOilAbsoluteUri();
		FastJsonRequest<BillApplyListBeanRsp> mainPageRequest = new FastJsonRequest<BillApplyListBeanRsp>(
				Request.Method.POST, url, getRequestBodyObject(),
				"Y300027", BillApplyListBeanRsp.class,
				new Response.Listener<BillApplyListBeanRsp>() {

					@Override
					public void onResponse(BillApplyListBeanRsp response) {
						dismissDialog();
						stopRefreshAnimation(loadFlag);
						refreshView(response, loadFlag);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						// The error path dismisses the dialog and stops the pull
						// animations.
						stickyLV.stopRefresh();
						stickyLV.stopLoadMore();
						if (loadFlag == FLAG_PULL_UP_LOAD_MORE) {
							// Undoes the page advance made in onLoadMore, so the next pull-up asks
							// for the same page again.
							mPage.goBack();
						}
						showToast(error.getMessage());
					}
				}, getApplicationContext());
		// Queues the request on the application-wide Volley queue under the tag "TAG".
		OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest,
				"TAG", null, true);
	}

	private BillListReq getRequestBodyObject() {
		BillListReq req = new BillListReq();
		// Reads mPage at the moment the request is built, so the page must already be advanced or
		// reset by the caller.
		req.setPage(mPage.getCurrentIndex());
		req.setPageSize(mPage.getPageSize());
		return req;
	}

	private void stopRefreshAnimation(int loadFlag) {
		stickyLV.stopRefresh();
		stickyLV.stopLoadMore();
		// Only a pull-down refresh updates the "last refreshed" label.
		if (loadFlag == FLAG_PULL_DOWN_REFRESH) {
			stickyLV.setRefreshTime("刚刚");
		}
	}

	/***
	 * 刷新数据到界面
	 * @param response
	 * @param updateListFlag
	 */
	private void refreshView(BillApplyListBeanRsp response, int updateListFlag) {
		// A null response empties both the activity list and the adapter rows.
		if (response == null) {
			list.clear();
			adapter.setData(list);
			showToast("暂无开票记录");
		} else {
			// On the first page the server's total count is stored in mPage, and an empty list
			// shows the "no invoice records" message.
			if (mPage.isFrist()) {
				mPage.setTotalNum(response.getTotalNum());
				if (response.getList() == null || response.getList().size() == 0) {
					showToast("暂无开票记录");
				}
			}
			if (updateListFlag == FLAG_PULL_DOWN_REFRESH) {
				list.clear();
				if (response.getList() != null) {
					// Swaps in the response list; setData copies its items into the adapter's own
					// list, so the two lists stay separate.
					list = response.getList();
				}
				adapter.setData(list);
			} else if (updateListFlag == FLAG_PULL_UP_LOAD_MORE) {
				if (response.getList() != null) {
					// A load-more only appends rows; the activity's list field is not updated on
					// this path.
					adapter.addData(response.getList());
				}
			}
		}
	}

	private void showDialog() {
		// Creates the cancelable dialog once and reuses it; nothing is created or shown while the
		// activity is finishing.
		if (mWaitDialog == null && !this.isFinishing()) {
			final String loadingMessage = getResources().getString(
					R.string.app_name);
			mWaitDialog = new OilWaitDialog(this, loadingMessage);
			mWaitDialog.setCancelable(true);
		}
		if (mWaitDialog != null && !mWaitDialog.isShowing()
				&& !this.isFinishing()) {
			mWaitDialog.show();
		}
	}

	private void dismissDialog() {
		// Skipped while finishing, so a response arriving after finish() does not touch the
		// dialog.
		if (mWaitDialog != null && !this.isFinishing()) {
			mWaitDialog.dismiss();
		}
	}

	@Override
	protected void onDialogKeyClick() {

	}
}
