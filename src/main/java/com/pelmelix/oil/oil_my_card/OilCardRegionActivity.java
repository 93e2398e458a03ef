/*
 * Shows a paged, single-choice list of oil card consumption regions fetched from the server and
 * hands the chosen region back to the calling screen. onCreate reads the card type and any earlier
 * choice from the intent, then requests the first page. Each response appends rows as maps keyed
 * by name, code and checked flag, and checks the row whose code matches the current choice.
 * Tapping a row toggles it and unchecks every other row, keeping mSelectedCardDept in step, and
 * the confirm button returns it with RESULT_OK. Load-more asks for the next page, or sends a
 * failed page again.
 */
package com.pelmelix.oil.oil_my_card;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.adapter.SimpleAdapterExt;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.OilCardDeptName;
import com.pelmelix.oil.oil_data.bean.OilCardDeptNameRequest;
import com.pelmelix.oil.oil_data.bean.OilCardDeptNameResponse;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加油卡消费地区界面
 * 
 */
public class OilCardRegionActivity extends BaseFragmentActivity {

	private static final String TAG = OilCardRegionActivity.class.getSimpleName();

	private TextView mBackTv;
	private TextView mTitleView;
	private View.OnClickListener mBackOnClickListener;

	private TextView mConfirmTv;
	private View.OnClickListener mConfirmOnClickListener;

	private String mCardType;
	private OilCardDeptName mSelectedCardDept;
	private XListView mSelectListView;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	private List<HashMap<String, Object>> mOilCardDeptNameList;
	private SimpleAdapterExt mCardDeptAdapter;

	private Page mPage;
	private OilWaitDialog mWaitDialog;
	private FastJsonRequest<OilCardDeptNameResponse> mOilCardDeptNameRequest;
	/**
	 * Set by the error listener so the next load-more sends the same page index again instead of
	 * advancing; it is cleared just before that retry is sent.
	 */
	private boolean mRetryFailedPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oil_activity_oil_card_region);

		initViews();
		initListeners();
		setupListeners();

		// Both extras are read before the first request because the request body uses mCardType
		// and processRetrievedCardDept1 compares each row's code with mSelectedCardDept; with no
		// "cardDept" extra the choice is null and every row starts unchecked.
		mCardType = getIntent().getStringExtra("type");
		mSelectedCardDept = (OilCardDeptName) getIntent().getSerializableExtra("cardDept");

		// Ten rows per page, starting at index 0; getCardDeptNameRequestBody reads this object, so
		// it must exist before executeOilCardDeptNameRequest runs.
		mPage = new Page(10, 0);

		executeOilCardDeptNameRequest();
	}

	private void initViews() {
		mBackTv = (TextView) findViewById(R.id.leftContent);
		mBackTv.setVisibility(View.VISIBLE);

		mTitleView = (TextView) findViewById(R.id.middleContent);
		mTitleView.setText(getResources().getString(R.string.str_select_oil_card_region));

		mConfirmTv = (TextView) findViewById(R.id.rightContent);
		mConfirmTv.setText("完成");

		mOilCardDeptNameList = new ArrayList<HashMap<String, Object>>();

		mSelectListView = (XListView) findViewById(R.id.card_dept_select_list_view);
		mSelectListView.setPullRefreshEnable(false);
		mSelectListView.setPullLoadEnable(true);
		mSelectListView.setXListViewListener(new XListViewListener());

		initAdapter();
	}

	private void initAdapter() {
		// The adapter is built on the same list instance that responses append to and that taps
		// mutate, so notifyDataSetChanged is enough to show either change.
		mCardDeptAdapter = new SimpleAdapterExt(this, mOilCardDeptNameList,
				R.layout.oil_card_apply_select_item, new String[] { Constants.KEY_NAME, Constants.KEY_CHECKED,
						Constants.KEY_CODE }, new int[] { R.id.nameView, R.id.cb_check });

		mSelectListView.setAdapter(mCardDeptAdapter);
	}

	private void initListeners() {
		mBackOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pending request is cancelled before leaving so its listeners do not update a
				// closing screen.
				cancelCardDeptNameRequest();
				onBackPressed();
			}
		};

		mConfirmOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 销毁活动界面,并返回上级界面
				 */
				Intent intent = new Intent();
				// mSelectedCardDept is null when no row is checked, so the caller can get a null
				// "cardDept" extra together with RESULT_OK.
				intent.putExtra("cardDept", mSelectedCardDept);

				setResult(RESULT_OK, intent);
				finish();
			}
		};

		mOnItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, Object> data = (HashMap<String, Object>) parent.getAdapter().getItem(position);

				/**
				 * 更改勾选项,并设置选中的消费地区
				 */
				boolean isChecked = (Boolean) data.get(Constants.KEY_CHECKED);
				// The tapped row's map is flipped in place. Example: tapping unchecked row "A"
				// checks it, makes A the choice and unchecks any other checked row; tapping A
				// again unchecks it and clears the choice.
				data.put(Constants.KEY_CHECKED, !isChecked);

				if (!isChecked) {
					String name = (String) data.get(Constants.KEY_NAME);
					String code = (String) data.get(Constants.KEY_CODE);

					mSelectedCardDept = new OilCardDeptName();
					mSelectedCardDept.setName(name);
					mSelectedCardDept.setCode(code);

					for (HashMap<String, Object> other : mOilCardDeptNameList) {
						String otherCode = (String) other.get(Constants.KEY_CODE);
						boolean checked = (Boolean) other.get(Constants.KEY_CHECKED);

						// Only rows whose code differs from the tapped one are cleared, which
						// keeps at most one distinct code checked.
						if (!code.equals(otherCode)) {
							if (checked) {
								other.put(Constants.KEY_CHECKED, !checked);
							}
						}
					}
				} else {
					mSelectedCardDept = null;
				}

				// The row maps were changed in place, so the adapter has to redraw the check
				// boxes.
				mCardDeptAdapter.notifyDataSetChanged();
			}
		};
	}

	private void setupListeners() {
		mBackTv.setOnClickListener(mBackOnClickListener);
		mConfirmTv.setOnClickListener(mConfirmOnClickListener);
		mSelectListView.setOnItemClickListener(mOnItemClickListener);
	}

	private void executeOilCardDeptNameRequest() {
		// The wait dialog is shown before every request and dismissed in both the success and the
		// error listener.
		showDialog();

		String url = ProtocolDef.getOilAbsoluteUri();

		/**
		 * 从服务端请求加油卡消费地区
		 */
		mOilCardDeptNameRequest = new FastJsonRequest<OilCardDeptNameResponse>(Method.POST, url,
				getCardDeptNameRequestBody(), "Y300008", OilCardDeptNameResponse.class,
				new Response.Listener<OilCardDeptNameResponse>() {

					@Override
					public void onResponse(OilCardDeptNameResponse response) {
						Log.d(TAG, "request Oil Card Dept Name success.");

						dismissDialog();
						// Ends the list footer's loading state for the first page and for
						// load-more alike.
						mSelectListView.stopLoadMore();

						if (null != response) {
							int totalNum = response.getTotalNum();
							// The total is stored in mPage, which onLoadMore consults through
							// isLastIndex to decide whether another page exists.
							mPage.setTotalNum(totalNum);

							processRetrievedCardDept1(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The page index stays where it was, so the retry in onLoadMore asks for
						// the page that failed rather than skipping it.
						mRetryFailedPage = true;
						dismissDialog();
						mSelectListView.stopLoadMore();

						showRequestErrorMsg(error);
					}
				}, mCommonApplication);

		OilBaseApplication.getInstance().addToRequestQueue(mOilCardDeptNameRequest, "TAG", null, true);
	}

	private void showRequestErrorMsg(VolleyError error) {
		String errorMsg = VolleyNetErrorHelper.getMessage(error, this);
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
	}

	private void processRetrievedCardDept1(OilCardDeptNameResponse response) {
		// Each server item becomes a new map appended after the existing rows, so the pages build
		// up in the order they arrive.
		List<OilCardDeptName> oilCardDeptNameList = response.getList();

		for (OilCardDeptName oilCardDeptName : oilCardDeptNameList) {
			HashMap<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put(Constants.KEY_NAME, oilCardDeptName.getName());

			String code = oilCardDeptName.getCode();
			dataMap.put(Constants.KEY_CODE, code);

			// A row is checked only when its code equals the chosen code. Example: with the choice
			// "B" and a page holding A, B and C, the flags come out false, true, false.
			if (null != mSelectedCardDept) {
				if (code.equals(mSelectedCardDept.getCode())) {
					dataMap.put(Constants.KEY_CHECKED, true);
				} else {
					dataMap.put(Constants.KEY_CHECKED, false);
				}
			} else {
				dataMap.put(Constants.KEY_CHECKED, false);
			}

			mOilCardDeptNameList.add(dataMap);
		}

		mCardDeptAdapter.notifyDataSetChanged();
	}

	private OilCardDeptNameRequest getCardDeptNameRequestBody() {
		OilCardDeptNameRequest bodyObject = new OilCardDeptNameRequest();
		bodyObject.setCardType(mCardType);
		// Index and size are read when the request is built, so onLoadMore must advance mPage
		// before it calls executeOilCardDeptNameRequest.
		bodyObject.setPage(mPage.getCurrentIndex());
		bodyObject.setPageSize(mPage.getPageSize());

		return bodyObject;
	}

	private void cancelCardDeptNameRequest() {
		// Cancels only a request that exists and is not yet cancelled; both the back button and
		// onDestroy call this.
		if (null != mOilCardDeptNameRequest) {
			if (!mOilCardDeptNameRequest.isCanceled()) {
				mOilCardDeptNameRequest.cancel();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled before the activity is torn down so no late response touches its views.
		cancelCardDeptNameRequest();

		super.onDestroy();
	}

	private void showDialog() {
		// The dialog is created once and reused for every later request, and it is not created
		// while the activity is finishing.
		if (mWaitDialog == null) {
			if (!isFinishing()) {
				mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
				mWaitDialog.setCancelable(true);
			}
		}

		if (!mWaitDialog.isShowing()) {
			if (!isFinishing()) {
				mWaitDialog.show();
			}
		}
	}

	private void dismissDialog() {
		if (null != mWaitDialog) {
			// Dismissal is skipped once the activity is finishing.
			if (!isFinishing()) {
				mWaitDialog.dismiss();
			}
		}
	}

	/**
	 * Map keys shared by the row maps and the adapter's from-array.
	 */
	private static class Constants {
		private static final String KEY_NAME = "name";
		private static final String KEY_CHECKED = "isChecked";
		private static final String KEY_CODE = "code";
	}

	private class XListViewListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			Log.d(TAG, "IXListViewListener, onRefresh().");
		}

		@Override
		public void onOpen(int pageid) {
			Log.d(TAG, "IXListViewListener, onOpen().");
		}

		@Override
		public void onLoadMore() {
			Log.d(TAG, "IXListViewListener, onLoadMore().");

			// Decision order: a failed page is always retried, even on the last index; otherwise
			// at the last index the footer is stopped and a "no more" message shown; otherwise
			// next() advances the page and a request is sent only if it succeeded.
			if (!mRetryFailedPage && mPage.isLastIndex()) {
				mSelectListView.stopLoadMore();
				UIUtil.showMessageTextSingle(OilCardRegionActivity.this, "亲,已经没有更多了");
			} else {
				if (mRetryFailedPage || mPage.next()) {
					mRetryFailedPage = false;
					executeOilCardDeptNameRequest();
				}
			}
		}
	}
}
