/*
 * Lists one oil card's trade records page by page and opens a detail screen when a trade is
 * tapped. onCreate takes the card id and number from the arguments and sets up a ten-item page;
 * onCreateView builds the list and an adapter that shares mOilCardTradeInfoList; onActivityCreated
 * sends the first request. Responses append trades, and while mIsFirstLoad is true the wait
 * dialog, the empty-result toast and the error toast are suppressed. Load-more retries a failed
 * page or advances; a tap maps the server's trade-type string to a refuel or recharge code, and
 * both open Oil_New_Deal_DetailActivity.
 */
package com.pelmelix.oil.oil_my_card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_adapter.OilCardTradeListAdapter;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp;
import com.pelmelix.oil.oil_data.bean.OilCardTradeInfo;
import com.pelmelix.oil.oil_data.bean.OilCardTradeInfoReq;
import com.pelmelix.oil.oil_data.bean.OilCardTradeInfoRsp;
import com.pelmelix.oil.oil_deal_new.Oil_New_Deal_DetailActivity;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_ext_widget.ShowAlertDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油卡交易记录碎片
 * 
 */
public class OilCardTradesFragment extends BaseFragment {

	/**
	 * The string codes come from the server's trade records and are mapped to the int codes by
	 * convertTradeType; any other string becomes TYPE_TRADE_NONE.
	 */
	public interface TradeType {
		int TYPE_TRADE_NONE = -1;
		int TYPE_TRADE_REFUEL = 0;
		int TYPE_TRADE_RECHARGE = 1;

		String TYPE_TRADE_IC_GAS = "IC-GAS";
		String TYPE_TRADE_IC_RECHARGE = "IC-RECHARGE";
	}

	public interface RechargeStatus {
		/**
		 * 0--处理中,1--已完成,2--失败。
		 */
		int STATUS_PROCESSING = 0;
		int STATUS_COMPLETED = 1;
		int STATUS_FAILURE = 2;
	}

	private static final String TAG = OilCardTradesFragment.class.getSimpleName();
	/**
	 * Count of trailing card-number characters passed to the adapter; with 5, "1234567890" gives
	 * "67890".
	 */
	private static final int BITS_CAPTURE_OIL_CARD_NUM = 5;

	private String mOilCardId;
	private String mOilCardNum;
	private List<OilCardTradeInfo> mOilCardTradeInfoList;

	private XListView mOilCardTradeListView;
	private FastJsonRequest<OilCardTradeInfoRsp> mOilCardTradeInfoRequest;

	/**
	 * True from onCreate until the first response or error arrives; showDialog, showNoTradeRecords
	 * and showRequestErrorMsg stay silent while it holds.
	 */
	private boolean mIsFirstLoad;

	private OilCardTradeListAdapter mOilCardTradeListAdapter;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	private Page mPage;
	/**
	 * Set when a page request fails so the next load-more sends that page again instead of
	 * advancing.
	 */
	private boolean mPageFailed;
	private OilWaitDialog mWaitDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取传递的参数
		mOilCardId = getArguments().getString("oilCardId");
		mOilCardNum = getArguments().getString("oilCardNumber");
		mIsFirstLoad = true;
		mPage = new Page(10, 0);

		Log.d(TAG, "onCreate(), mOilCardId = " + mOilCardId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.oil_card_info_trades, container, false);
		mOilCardTradeListView = (XListView) view.findViewById(R.id.oil_card_trade_list_view);

		initListeners();

		// The list is created here and shared with the adapter, so addAll in the response listener
		// plus notifyDataSetChanged shows the new rows.
		mOilCardTradeInfoList = new ArrayList<OilCardTradeInfo>();
		mOilCardTradeListAdapter = new OilCardTradeListAdapter(getActivity(), mOilCardTradeInfoList);
		mOilCardTradeListAdapter.setOilCardNum(getOilCardNumLastFourBits());
		mOilCardTradeListView.setPullRefreshEnable(false);
		mOilCardTradeListView.setPullLoadEnable(true);
		mOilCardTradeListView.setAdapter(mOilCardTradeListAdapter);
		mOilCardTradeListView.setOnItemClickListener(mOnItemClickListener);

		mOilCardTradeListView.setXListViewListener(new XListViewListener());

		return view;
	}

	private String getOilCardNumLastFourBits() {
		if (!TextUtils.isEmpty(mOilCardNum)) {
			int length = mOilCardNum.length();

			// Only numbers longer than five characters are cut; a null, empty or shorter number
			// returns null.
			if (length > BITS_CAPTURE_OIL_CARD_NUM) {
				return mOilCardNum.substring(length - BITS_CAPTURE_OIL_CARD_NUM, length);
			}
		}

		return null;
	}

	private void initListeners() {
		mOnItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OilCardTradeInfo tradeInfo = (OilCardTradeInfo) parent.getAdapter().getItem(position);
				// Refuel and recharge trades both end up in startTradeDetailActivity; an
				// unrecognised type is ignored.
				int tradeType = convertTradeType(tradeInfo);

				switch (tradeType) {
				case TradeType.TYPE_TRADE_REFUEL:
					startTradeDetailActivity(tradeInfo);
					break;

				case TradeType.TYPE_TRADE_RECHARGE:
					processRechargeTrade(tradeInfo);
					break;

				default:
					break;
				}
			}
		};
	}

	private void processRechargeTrade(OilCardTradeInfo tradeInfo) {
		startTradeDetailActivity(tradeInfo);
	}

	private void startRechargeResultActivity(OilCardTradeInfo tradeInfo) {
	}

	private void startTradeDetailActivity(OilCardTradeInfo tradeInfo) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), Oil_New_Deal_DetailActivity.class);
		DealInfo_Rsp dealInfo = new DealInfo_Rsp();
		dealInfo.setTradeID(tradeInfo.getTradeId());
		// The int code travels as a string: "0" for refuel, "1" for recharge.
		dealInfo.setTradeType(String.valueOf(convertTradeType(tradeInfo)));
		intent.putExtra("deal_id", dealInfo);
		startActivity(intent);
	}

	private int convertTradeType(OilCardTradeInfo tradeInfo) {
		if (TradeType.TYPE_TRADE_IC_GAS.equals(tradeInfo.getTradeType())) {
			return TradeType.TYPE_TRADE_REFUEL;
		} else if (TradeType.TYPE_TRADE_IC_RECHARGE.equals(tradeInfo.getTradeType())) {
			return TradeType.TYPE_TRADE_RECHARGE;
		}

		return TradeType.TYPE_TRADE_NONE;
	}

	private void showRechargeFailureMsg(OilCardTradeInfo tradeInfo) {
		String failureMsg = tradeInfo.getRechargeStateMsg();
		ShowAlertDialog.showDialogTip(getActivity(), failureMsg);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The first request is sent only after onCreateView has created the list view, because its
		// listeners call stopLoadMore on it.
		executeTradeInfoRequest();
	}

	private void executeTradeInfoRequest() {
		showDialog();

		String url = ProtocolDef.getOilAbsoluteUri();

		/**
		 * 根据加油卡ID请求该卡的交易记录
		 */
		mOilCardTradeInfoRequest = new FastJsonRequest<OilCardTradeInfoRsp>(Method.POST, url,
				getOilCardTradeInfoReq(), "Y300005", OilCardTradeInfoRsp.class,
				new Response.Listener<OilCardTradeInfoRsp>() {

					@Override
					public void onResponse(OilCardTradeInfoRsp response) {
						dismissDialog();
						mOilCardTradeListView.stopLoadMore();

						if (null != response) {
							// Stored so onLoadMore can tell through isLastIndex when no pages
							// remain.
							mPage.setTotalNum(response.getTotalNum());

							List<OilCardTradeInfo> data = response.getList();
							if (null != data) {
								// A non-empty page is appended; an empty one leads to
								// showNoTradeRecords, which shows nothing on the first load; a
								// null list changes nothing.
								if (data.size() > 0) {
									mOilCardTradeInfoList.addAll(data);
									mOilCardTradeListAdapter.notifyDataSetChanged();
								} else {
									showNoTradeRecords();
								}
							}
						}

						// Cleared after the first reply so that later loads show the dialog and
						// messages.
						mIsFirstLoad = false;
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						mOilCardTradeListView.stopLoadMore();

						showRequestErrorMsg(error);

						// The page index was not changed, so the retry in onLoadMore repeats this
						// page.
						mPageFailed = true;
						mIsFirstLoad = false;
					}
				}, getActivity().getApplicationContext());

		OilBaseApplication.getInstance().addToRequestQueue(mOilCardTradeInfoRequest, "TAG", null, true);
	}

	private void showNoTradeRecords() {
		// An empty first page stays silent; only later empty pages show the toast.
		if (!mIsFirstLoad) {
			Toast.makeText(getActivity(), "没有交易记录数据！", Toast.LENGTH_SHORT).show();
		}
	}

	private void showRequestErrorMsg(VolleyError error) {
		if (!mIsFirstLoad) {
			String errorMsg = VolleyNetErrorHelper.getMessage(error, getActivity());
			Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	private OilCardTradeInfoReq getOilCardTradeInfoReq() {
		OilCardTradeInfoReq oilCardTradeInfoReq = new OilCardTradeInfoReq();

		oilCardTradeInfoReq.setCardId(mOilCardId);
		// Index and size are read at build time, so mPage must already point at the wanted page.
		oilCardTradeInfoReq.setPage(mPage.getCurrentIndex());
		oilCardTradeInfoReq.setPageSize(mPage.getPageSize());

		return oilCardTradeInfoReq;
	}

	private void cancelOilCardTradeInfoReq() {
		if (null != mOilCardTradeInfoRequest) {
			if (!mOilCardTradeInfoRequest.isCanceled()) {
				mOilCardTradeInfoRequest.cancel();
			}
		}
	}

	private void showDialog() {
		// No dialog during the first load; dismissDialog checks for null and for showing, so it
		// also runs when none was created.
		if (!mIsFirstLoad) {
			if (mWaitDialog == null) {
				if (!getActivity().isFinishing()) {
					mWaitDialog = new OilWaitDialog(mContext, getResources().getString(R.string.app_name));
					mWaitDialog.setCancelable(true);
				}
			}

			if (!mWaitDialog.isShowing()) {
				if (!getActivity().isFinishing()) {
					mWaitDialog.show();
				}
			}
		}
	}

	private void dismissDialog() {
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// The pending request is cancelled before the fragment is torn down so no late response
		// updates its views.
		cancelOilCardTradeInfoReq();

		super.onDestroy();
	}

	private class XListViewListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			Log.d(TAG, "IXListViewListener, onRefresh()");
		}

		@Override
		public void onOpen(int pageid) {
			Log.d(TAG, "IXListViewListener, onOpen()");
		}

		@Override
		public void onLoadMore() {
			Log.d(TAG, "IXListViewListener, onLoadMore()");

			if (mPageFailed) {
				// Request the page that did not load again instead of moving past it.
				mPageFailed = false;
				executeTradeInfoRequest();
			} else if (mPage.isLastIndex()) {
				mOilCardTradeListView.stopLoadMore();
				UIUtil.showMessageTextSingle(getActivity(), "亲,已经没有更多了");
			} else {
				// A request is sent only when next() reports that it moved to a new page.
				if (mPage.next()) {
					executeTradeInfoRequest();
				}
			}
		}
	}
}
