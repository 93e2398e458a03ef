/*
 * Shows the home page for a user who holds fuel cards: header figures taken from the fragment
 * arguments, a paged card list loaded from the server, and shortcut buttons that open other
 * screens. onCreateView binds views, wires listeners, fills the header, creates a 10-per-page Page
 * and requests the first page. A pull-down refresh clears the shared mOilCardList and resets mPage
 * before it requests again. A pull-up advances mPage and appends the results, and a failed or
 * offline load-more calls mPage.goBack() to undo that advance. The list load and the single-card
 * lookup both post protocol "Y300003", share mOilCardListRequest and the wait dialog, and differ
 * only in apply type and page.
 */
package com.pelmelix.oil.oil_main_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.utils.DecorUtil;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_charge.Oil_Charge_Select_List_Activity;
import com.pelmelix.oil.oil_charge.Oil_Charge_Single_Activity;
import com.pelmelix.oil.oil_data.bean.OilCard;
import com.pelmelix.oil.oil_data.bean.OilCardListRequest;
import com.pelmelix.oil.oil_data.bean.OilCardListResponse;
import com.pelmelix.oil.oil_data.bean.OilMainInfoDataRsp;
import com.pelmelix.oil.oil_deal_new.Oil_New_Deal_ListActivity;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_invoice.InvoiceApplyActivity;
import com.pelmelix.oil.oil_main.HistoryRebetaActivity;
import com.pelmelix.oil.oil_my_card.OilCardApplyActivity;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.NetUtil;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页-有卡Fragment
 */
public class OilMainPageHaveCardFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * 查询列表
	 */
	public static final int OPERATION_RETRIEVE_LIST = 0;
	
	/**
	 * Load flags travel from the gesture handlers through requestOilCardList into the response
	 * callbacks: a pull-down makes stopRefreshAnimation stamp the refresh time, and a pull-up
	 * makes any failure roll the page back.
	 */
	private static final int FLAG_NONE_PULL = 0;

	private static final int FLAG_PULL_DOWN_REFRESH = 1;

	private static final int FLAG_PULL_UP_LOAD_MORE = 2;

	// 列表中所有的油卡
	private List<OilCard> mOilCardList;

	// 列表视图
	private XListView mOilCardListView;
	// 列表适配器
	private OilMainCardAdapter mOilCardListAdapter;
	// 请求对象
	private FastJsonRequest<OilCardListResponse> mOilCardListRequest;
	// 分页参数
	private Page mPage;
	
	private TextView tv_card_balance,tv_oil,tv_rebate;	
	private OilMainInfoDataRsp mTitleData;
	private OilWaitDialog mWaitDialog;
	private LinearLayout layout_bottom;
	
	/**
	 * Read from the "finshCardNum" argument, defaulting to 0; only the value 1 makes the charge
	 * button look up that one card and open the single-card charge page instead of the selection
	 * list.
	 */
	private int finshCardNum = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mainpage_havecard,container, false);
		initViews(view);
		initListeners(view);
		refreshTitle();
		// mPage must exist before any request, because getRequestBodyObject reads its index and
		// size and getFinshRequestBodyObject reads its size.
		mPage = new Page(10, 0);
		// The first load uses the pull-down flag, so when it finishes the header refresh time is
		// set as it would be after a manual refresh.
		requestOilCardList(FLAG_PULL_DOWN_REFRESH);
		return view;
	}
	
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	

	

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initViews(View view){
		mOilCardListView = (XListView) view.findViewById(R.id.xlistview_card);
		tv_card_balance = (TextView) view.findViewById(R.id.tv_card_balance);
		tv_oil = (TextView) view.findViewById(R.id.tv_oil);
		tv_rebate = (TextView) view.findViewById(R.id.tv_rebate);
		layout_bottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
		
		// The guide shows once per app version: the stored version name is compared with the
		// current one, and the current one is saved right after the guide is added, so it stays
		// hidden until the version changes.
		if(checkGuide()){
			DecorUtil.addGuide(getActivity(),DecorUtil.Guide.oil_mianpage);
			mDataManager.setFirstStartOilMianPage(Utils.extractPltpVersionName(getActivity()));
		}
	}
	
	private boolean checkGuide(){
		return  !mDataManager.getFirstStartOilMianPage().equals(Utils.extractPltpVersionName(getActivity()));
	}
	
	private void initListeners(View view) {
		// 监听卡余额、油、返利点击事件
		view.findViewById(R.id.layout_card_balance).setOnClickListener(this);
		view.findViewById(R.id.layout_oil).setOnClickListener(this);
		view.findViewById(R.id.layout_rebate).setOnClickListener(this);
		
		view.findViewById(R.id.layout_charge).setOnClickListener(this);

		view.findViewById(R.id.layout_invoicing).setOnClickListener(this);

		view.findViewById(R.id.layout_apply_card).setOnClickListener(this);


		// The adapter holds this same list object, so the response callback appends to it and then
		// notifies, and onRefresh clears it in place.
		mOilCardList = new ArrayList<OilCard>();
		mOilCardListAdapter = new OilMainCardAdapter(getActivity(),mOilCardList, OPERATION_RETRIEVE_LIST);
		mOilCardListView.setPullLoadEnable(true);
		mOilCardListView.setPullRefreshEnable(true);
		mOilCardListView.setXListViewListener(new XListViewPullListener());
		
		// The scroll listener hides the bottom bar while the list flings and shows it again when
		// scrolling stops.
		mOilCardListView.setOnScrollListener(new XListViewOnScrollListener());
		mOilCardListView.setAdapter(mOilCardListAdapter);
	
	}
	
	private void refreshTitle(){
		// The arguments bundle must be present; if "data" is absent, the header keeps its layout
		// text and the rebate page receives a null intro URL.
		mTitleData = (OilMainInfoDataRsp) getArguments().getSerializable("data");
		finshCardNum = getArguments().getInt("finshCardNum",0);
		
		if(mTitleData != null){
			tv_card_balance.setText(NumberUtils.showDouble2(mTitleData.getCardBalance()));
			tv_oil.setText(NumberUtils.showDouble2(mTitleData.getLastMonthOilingY()));
			tv_rebate.setText(NumberUtils.showDouble2(mTitleData.getTotalBackCoinCount()));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_card_balance) {
			// Card balance opens the deal list with type "1" and oil opens it with type "0",
			// passed as a string extra.
			toDealActivity(1);
		}else if (v.getId() == R.id.layout_oil) {
			toDealActivity(0);
		}else if (v.getId() == R.id.layout_rebate) {
			Intent historyIntent = new Intent(getActivity(),HistoryRebetaActivity.class);
			historyIntent.putExtra("coinIntroduceUrl", mTitleData != null ? mTitleData.getCoinIntroduceUrl() : null);
			historyIntent.putExtra("start_type", 0);
			startActivity(historyIntent);
		}else if (v.getId() == R.id.layout_charge) {
			if(finshCardNum == 1){
				// 只有一张已领取卡时，先取得这张卡的信息，再跳转到单卡充值页面
				executeOilFinshCardRequest();
			}else{
				toActivity(Oil_Charge_Select_List_Activity.class);
			}
		}else if (v.getId() == R.id.layout_invoicing) {
			toActivity(InvoiceApplyActivity.class);
		}else if (v.getId() == R.id.layout_apply_card) {
			toActivity(OilCardApplyActivity.class);
		}
	}

	/**
	 * 跳转到交易页面
	 * @param type 0:油类，1:卡余额
	 */
	private void toDealActivity(int type){
		Intent intent = new Intent(getActivity(),Oil_New_Deal_ListActivity.class);
		intent.putExtra("card_deal_type", String.valueOf(type));
		startActivity(intent);
	}
	
	private void toActivity(Class<?> cls){
		Intent intent = new Intent(getActivity(),cls);
		getActivity().startActivity(intent);
	}

	/**
	 * 向服务器请求加油卡列表数据
	 * 
	 * @param loadFlag
	 *            0: 初始加载， 1: 下拉刷新，2: 上拉加载更多。
	 */
	private void requestOilCardList(int loadFlag) {
		// The offline path stops both pull indicators, undoes the page advance that onLoadMore
		// made before calling here, and shows a toast; no dialog is opened and no request is sent.
		boolean isConnected = NetUtil
				.isNetworkAvailable(getActivity());
		if (!isConnected) {
			stopRefreshAnimation(loadFlag);
			if (loadFlag == FLAG_PULL_UP_LOAD_MORE) {
				mPage.goBack();
			}
			UIUtil.showToastForTwoSecond(
					getActivity(),
					getResources().getString(
							R.string.str_network_connect_error));
		} else {
			executeOilCardListRequest(loadFlag);
		}
	}
	
	/**
	 * Reuses the list protocol "Y300003" with apply type "1" and the first page. The
	 * first card in the result is taken to be the only received card. Neither callback changes the
	 * card list or the pull animation.
	 */
	private void executeOilFinshCardRequest() {
		showDialog();

		String url = ProtocolDef.getOilAbsoluteUri();
		// This reassigns the same field the list load uses, so it always holds whichever request
		// was built last.
		mOilCardListRequest = new FastJsonRequest<OilCardListResponse>(
				Method.POST, url, getFinshRequestBodyObject(),
				 "Y300003",
				OilCardListResponse.class,
				new Response.Listener<OilCardListResponse>() {
					@Override
					public void onResponse(OilCardListResponse response) {

						Log.d(TAG, "load oil crad list success!");
						dismissDialog();
						
						if (response != null && response.getList() != null && !response.getList().isEmpty()) {
							
							ArrayList<OilCard> list = new ArrayList<OilCard>();
							// Only reached with a non-empty list; otherwise nothing is started.
							list.add(response.getList().get(0));
							Intent intent = new Intent(mContext,Oil_Charge_Single_Activity.class);
							intent.putExtra("select_card_list",list);
							mContext.startActivity(intent);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG,
								"request error, cause : " + error.getCause());
						// On failure the dialog closes and nothing else happens: no toast, no
						// navigation, and the list is untouched.
						dismissDialog();
					}
				}, getActivity());

		OilBaseApplication.getInstance().addToRequestQueue(mOilCardListRequest,
				"TAG", null, true);
	}

	/** 获取请求对象 */
	private OilCardListRequest getFinshRequestBodyObject() {
		OilCardListRequest cardListRequest = new OilCardListRequest();
		// Always page 1 with apply type "1", whatever mPage's current index is, so list paging
		// never changes which card is found here.
		cardListRequest.setPage(1);
		cardListRequest.setPageSize(mPage.getPageSize());
		cardListRequest.setApplyType("1");
		
		return cardListRequest;
	}
	
	private void executeOilCardListRequest(final int loadFlag) {
		showDialog();

		String url = ProtocolDef.getOilAbsoluteUri();
		mOilCardListRequest = new FastJsonRequest<OilCardListResponse>(
				Method.POST, url, getRequestBodyObject(),
				 "Y300003",
				OilCardListResponse.class,
				new Response.Listener<OilCardListResponse>() {
					@Override
					public void onResponse(OilCardListResponse response) {

						Log.d(TAG, "load oil crad list success!");
						dismissDialog();
						// Both indicators stop on every response, including a null one or one with
						// an empty list.
						stopRefreshAnimation(loadFlag);
						if (response != null) {
							// The total count is refreshed from each response; onLoadMore relies
							// on it through mPage.isLastIndex() to decide whether another page
							// exists.
							mPage.setTotalNum(response.getTotalNum());
							List<OilCard> oilCardList = response.getList();

							if (oilCardList != null && oilCardList.size() > 0) {
								// 刷新列表
								mOilCardList.addAll(oilCardList);
								mOilCardListAdapter.notifyDataSetChanged();
							} else {
								Log.d(TAG, "retrieved oil card size is 0.");
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG,
								"request error, cause : " + error.getCause());
						dismissDialog();
						stopRefreshAnimation(loadFlag);
						// onLoadMore advanced the page before the request, so a failed load-more
						// steps back and the next pull asks for the same page again.
						if (loadFlag == FLAG_PULL_UP_LOAD_MORE) {
							mPage.goBack();
						}
						showRequestErrorMsg(error);
					}
				}, getActivity());

		OilBaseApplication.getInstance().addToRequestQueue(mOilCardListRequest,
				"TAG", null, true);
	}

	/** 获取请求对象 */
	private OilCardListRequest getRequestBodyObject() {
		OilCardListRequest cardListRequest = new OilCardListRequest();
		// Unlike the single-card lookup, this uses mPage's current index and apply type "3".
		cardListRequest.setPage(mPage.getCurrentIndex());
		cardListRequest.setPageSize(mPage.getPageSize());
		cardListRequest.setApplyType("3");
		
		return cardListRequest;
	}

	private void stopRefreshAnimation(int loadFlag) {

		// Both indicators stop whatever the gesture was, because the view may be showing either
		// one; only a pull-down also updates the refresh time label.
		mOilCardListView.stopRefresh();

		mOilCardListView.stopLoadMore();

		if (loadFlag == FLAG_PULL_DOWN_REFRESH) {
			mOilCardListView.setRefreshTime("刚刚");
		}

	}

	private void showRequestErrorMsg(VolleyError error) {
		String errorMsg = VolleyNetErrorHelper.getMessage(error, getActivity());

		Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 下拉刷新、上拉加载更多监听器
	 * 
	 */
	private class XListViewPullListener implements XListView.IXListViewListener {
		/**
		 * 下拉刷新，这里重新加载数据
		 */
		@Override
		public void onRefresh() {
				Log.d(TAG, "IXListViewListener, onRefresh()");
				// 加载第一页数据
				mOilCardList.clear();
				mOilCardListAdapter.notifyDataSetChanged();
				// The list is cleared and the page reset before the request, so the first page's
				// response lands in an empty list; reversing the order would mix stale rows with
				// fresh ones.
				mPage.init();
				// 加载数据
				requestOilCardList(FLAG_PULL_DOWN_REFRESH);
		}

		@Override
		public void onOpen(int pageid) {
			Log.d(TAG, "IXListViewListener, onOpen()");
		}

		@Override
		public void onLoadMore() {
			Log.d(TAG, "IXListViewListener, onLoadMore()");
			// On the last page no request is sent and the indicators are stopped here directly;
			// otherwise next() advances the page, and a request is made only when it returns true.
			if (mPage.isLastIndex()) {
				mOilCardListView.stopRefresh();
				mOilCardListView.stopLoadMore();
				UIUtil.showMessageTextSingle(getActivity(),
						"亲,已经没有更多了");
			} else if (mPage.next()) { 
				requestOilCardList(FLAG_PULL_UP_LOAD_MORE);
			}
		}
	}
	
	/**
	 * 快速滑动时隐藏底部栏，静止时显示
	 * 
	 */
	private class XListViewOnScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// IDLE shows the bar and FLING hides it; a touch-drag scroll falls to default and
			// leaves the bar as it was.
			switch (scrollState) {
			// 静止
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				layout_bottom.setVisibility(View.VISIBLE);
				break;
			// 快速滑动
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				layout_bottom.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}

	}
	
	private void showDialog() {
		// The dialog is created once and reused for later loads; because it is cancelable, the
		// user can dismiss it, and nothing here cancels the request.
		if (mWaitDialog == null && getActivity() != null) {
			mWaitDialog = new OilWaitDialog(getActivity(), getResources()
					.getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}

		if (!mWaitDialog.isShowing() && getActivity() != null) {
			mWaitDialog.show();
		}

	}

	private void dismissDialog() {
		// Dismissing is skipped once the fragment has no activity, so a late callback does not
		// touch a detached window.
		if (mWaitDialog != null && getActivity() != null) {
			mWaitDialog.dismiss();
		}

	}

}
