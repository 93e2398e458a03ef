/*
 * Shows a paged, pull-to-refresh list of rebate records with a total amount, and switches between
 * an all-time and a this-month view. Overrides of BaseActivity hooks set up the page state, find
 * the views and attach listeners, and the tab selection, refresh, load-more and open callbacks all
 * call getHistroyRebetaList with a refresh or load-more status. That method posts a tagged request
 * through the application queue. On reply it replaces or extends the shared lists the adapter
 * displays and updates the total, and isLoadingMore is shared by the load-more guard, the response
 * handlers and the dialog cancel.
 */
package com.pelmelix.oil.oil_main;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseActivity;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_adapter.OilHistoryRebetaAdapter;
import com.pelmelix.oil.oil_data.bean.HistroyRebateRsp;
import com.pelmelix.oil.oil_data.bean.HistroyRebetaReq;
import com.pelmelix.oil.oil_data.bean.Rebeta;
import com.pelmelix.oil.oil_ext_widget.MagicTextView;
import com.pelmelix.oil.oil_ext_widget.expandtabview.ExpandSelectView;
import com.pelmelix.oil.oil_ext_widget.expandtabview.ExpandTabView;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.OilPage;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryRebetaActivity extends BaseActivity implements XListView.IXListViewListener{
	/**
	 * Visible window frame height captured in onCreate, static and public so other classes can
	 * read it.
	 */
	public static int mWinheight;
	private XListView xListView;
	private OilHistoryRebetaAdapter adapter;

	/**
	 * Backing list handed to the adapter in findViews; it is cleared on refresh and appended to on
	 * each successful response.
	 */
	private List<Rebeta> lists = new ArrayList<Rebeta>();
	private OilPage page = null;
	private TextView oil_title_left_text;
	private TextView oil_title_top_text;
	private MagicTextView total_rebeta_text;
	private ImageView rebeta_history_img;
	private ExpandSelectView view_rebeta_type;
	/**
	 * Holds either START_TYPE_TOTLE or START_TYPE_THIS_MONTH and is read each time a request is
	 * built, so a change takes effect on the next request.
	 */
	private int start_type;
	//url
	private String coinIntroduceUrl;
	


	/**
	 * Reused buffer for getLocationInWindow, where index 1 holds the y coordinate.
	 */
	int[] location = new int[2];
	/**
	 * Set when a load-more starts and also once no pages remain, so further pulls are ignored; a
	 * non-null response, an error or the dialog cancel clears it.
	 */
	private boolean isLoadingMore = false;//防止重复加载的标记
	/**
	 * Tag attached to every request so onDialogKeyClick can cancel the pending ones.
	 */
	private String requestTag = "getHistroyRebeatInfo";
	private ExpandTabView expandTabView;
	private ArrayList<ExpandSelectView> mViewArray = new ArrayList<ExpandSelectView>();
	public static final String START_TYPE = "start_type";
	public static final int START_TYPE_TOTLE = 0;
	public static final int START_TYPE_THIS_MONTH = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		mWinheight = frame.height();


		Log.d("winHeight is ====>", "" + mWinheight);
		initListener();
		if(getIntent() != null){
			coinIntroduceUrl = getIntent().getStringExtra("coinIntroduceUrl");
		}

	}


	private void initListener() {

	}

	/**
	 * On any message, records the total text view's y position in the window into that view.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			onMeasureTxt(total_rebeta_text);
		}

	};


	private void onMeasureTxt(final MagicTextView txt){
		txt.getLocationInWindow(location);//获取TextView距离窗口的位置
		txt.setLocHeight(location[1]);//这里设置y坐标点
		Log.d("window y is ====>", "" + location[1]);
	}

	private void getHistroyRebetaList(final OilPage.STUTUS status, final OilPage page) {
		String url = ProtocolDef.getOilAbsoluteUri();
		HistroyRebetaReq req = new HistroyRebetaReq();
		req.setPage(page.getCurrentIndex());
		req.setPageSize(page.getPageSize());
		// Only the this-month view sends a type of "0"; the all-time view leaves the type unset.
		if (start_type==1) {
		    req.setType("0");
		}
		if(status == OilPage.STUTUS.ONLOADMORE){
			//标记正在加载中
			isLoadingMore = true;
		}
		FastJsonRequest<HistroyRebateRsp> mainPageRequest = new FastJsonRequest<HistroyRebateRsp>(Request.Method.POST, url, req, "Y900004", HistroyRebateRsp.class, new Response.Listener<HistroyRebateRsp>() {
			@Override
			public void onResponse(HistroyRebateRsp response) {
				if (response != null) {
					Log.e(TAG, "总数=" + response.getTotalNum());
					// A refresh clears the list before adding the new page so old rows are
					// replaced, while a load-more keeps them and appends.
					if(status == OilPage.STUTUS.ONREFRESH){
						Log.e(TAG, "清除list数据");
						lists.clear();
						stopRefresh();
					}else{
						stopLoadMore();
					}
					isLoadingMore = false;
					// A full page means more may follow: with a page size of 10, receiving 10
					// records sets hasNext true and receiving 7 sets it false.
					page.setHasNext(response.getList().size() >= page.getPageSize() ? true : false);
					lists.addAll(response.getList());
					adapter.notifyDataSetChanged();
					String totalMoney  = response.getTotalMoney();

					// A non-zero total gets a leading "+", so "12.5" shows as "+12.5", while a
					// total that parses to 0 is shown unchanged.
					if((NumberUtils.parseDouble(response.getTotalMoney())) != 0){
						totalMoney = "+"+ totalMoney;
					}
					total_rebeta_text.setText(totalMoney);
				}else{
					// A null reply is treated like a network failure, with a toast and both list
					// animations stopped, and the data is left as it was.
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception_tips), Toast.LENGTH_SHORT).show();
					stopAll();

				}
				hideDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorTip = VolleyNetErrorHelper.getMessage(error, HistoryRebetaActivity.this);
				Log.e(TAG, "网络错误");
				isLoadingMore = false;
				stopAll();
				hideDialog();
				Toast.makeText(getApplicationContext(), errorTip, Toast.LENGTH_SHORT).show();
			}
		},getApplicationContext());

		// The request is queued with this activity's tag and the wait dialog held by BaseActivity.
		OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, requestTag, waitDialog, true);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.oil_rebeta_history);

	}

	@Override
	protected void init() {
		page = new OilPage();
		// Ten records per page, and this size also drives the hasNext test in the response
		// handler.
		page.setPageSize(10);
		page.init();
	}

	@Override
	protected void findViews() {
		xListView = (XListView) findViewById(R.id.listView);
		adapter = new OilHistoryRebetaAdapter(HistoryRebetaActivity.this, lists);
		xListView.setAdapter(adapter);
		xListView.setPullLoadEnable(true);
		oil_title_left_text = (TextView) findViewById(R.id.leftBack);
		oil_title_left_text.setVisibility(View.VISIBLE);
		total_rebeta_text = (MagicTextView) findViewById(R.id.total_rebeta_text);
		rebeta_history_img = (ImageView) findViewById(R.id.rebeta_history_img);
		initExpandView();
	}

	private void initExpandView() {
		// The caller picks the initial view through the START_TYPE extra, which defaults to
		// all-time, and the tab's selected position 0 or 1 mirrors that choice.
		start_type =getIntent().getIntExtra(START_TYPE, START_TYPE_TOTLE);
		mViewArray.clear();
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		view_rebeta_type = new ExpandSelectView(this, ExpandSelectView.ViewLoction.Center, R.array.rebeta_item, R.array.rebeta_item,expandTabView);
		String detailtitle = "累计返利";
		if (start_type == START_TYPE_THIS_MONTH) {
			detailtitle = "本月返利";
			view_rebeta_type.setSelectedPosition(1);
		}else if(start_type == START_TYPE_TOTLE){
			detailtitle = "累计返利";
			view_rebeta_type.setSelectedPosition(0);
		}
		mViewArray.add(view_rebeta_type);
		expandTabView.setValue(getWindow(), mViewArray, detailtitle, ExpandSelectView.ViewLoction.Center,getResources().getColorStateList(R.color.white));
	}

	@Override
	protected void setListeners() {
		xListView.setXListViewListener(this);
		oil_title_left_text.setOnClickListener(this);
		rebeta_history_img.setOnClickListener(this);
		view_rebeta_type.setOnSelectListener(new ExpandSelectView.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText,
					int selected_position) {
				// Position 1 selects this month and every other position selects all-time; either
				// way the page is reset and the list reloads from the first page.
				if (selected_position==1) {
					start_type = START_TYPE_THIS_MONTH;
				}else {
					start_type = START_TYPE_TOTLE;
				}
				page.init();
				getHistroyRebetaList(OilPage.STUTUS.ONREFRESH, page);
			}
		});
	}

	@Override
	protected void handleMessage() {

	}

	@Override
	protected void release() {
		hideDialog();
	}

	@Override
	public void onRefresh() {
		Log.e(TAG, "onRefresh......");
		page.init();
		getHistroyRebetaList(OilPage.STUTUS.ONREFRESH, page);
	}

	@Override
	public void onOpen(int pageid) {
		Log.e(TAG, "onOpen...");
		getHistroyRebetaList(OilPage.STUTUS.ONLOADMORE, page);
	}

	@Override
	public void onLoadMore() {
		// While a load is in flight, or after the last page was reached, a pull only stops the
		// footer animation and sends nothing.
		if(this.isLoadingMore){
			stopLoadMore();
			Log.e(TAG, "正在加载......");
		}else{
			Log.e(TAG, "onLoadMore......");
			if(page.isHasNext()){
				Log.e(TAG, "有最新的,开始请求");
				// Requests with the page object returned by page.add(), whereas onOpen requests
				// with the current page unchanged.
				getHistroyRebetaList(OilPage.STUTUS.ONLOADMORE, page.add());
			}else{
				stopLoadMore();
				Toast.makeText(getApplicationContext(), "数据已加载完毕", Toast.LENGTH_SHORT).show();
				this.isLoadingMore = true;
				Log.e(TAG, "已经没有最新了亲");
			}
		}
	}

	/**
	 * 停止刷新（结束刷新事件）
	 */
	public void stopRefresh() {
		if (xListView != null) {
			xListView.stopRefresh();
			xListView.setRefreshTime("刚刚");
		}
	}

	/**
	 * 停止加载更多（结束加载更多事件）
	 */
	public void stopLoadMore() {
		if (xListView != null) {
			xListView.stopLoadMore();
		}
	}

	/**
	 * 刷新动画
	 */
	public void refreshAnimation() {
		xListView.refreshAnimation();
	}

	/**
	 * 统一停止所有任务
	 */
	public void stopAll() {
		stopLoadMore();
		stopRefresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if(v.getId() == R.id.leftBack){
			finish();
		}else if (v.getId() == R.id.rebeta_history_img) {
			// Opens the introduction page only when the launching Intent supplied a URL, and
			// otherwise shows a busy notice.
			if(!TextUtils.isEmpty(coinIntroduceUrl)){
				UIUtil.startSubPageActivity(HistoryRebetaActivity.this,
						this.getResources().getString(R.string.oil_wanggold_description),
						coinIntroduceUrl);
			}else{
				UIUtil.showToastForTwoSecond(HistoryRebetaActivity.this, "服务繁忙，请稍后再试！");
			}
		}

	}

	/**
	 * Cancels the requests carrying this activity's tag and resets isLoadingMore so that a later
	 * load-more can run.
	 */
	@Override
	protected void onDialogKeyClick() {
		(OilBaseApplication.getInstance()).cancelPendingRequests(requestTag);
		hideDialog();
		isLoadingMore = false;
	}
	
	
	 @Override
	    public void onBackPressed() {
	        // Finishes the activity only when the expand tab view reports that it did not handle
	        // the back press.
	        if (!expandTabView.onPressBack()) {
	            finish();
	        }

	    }
}
