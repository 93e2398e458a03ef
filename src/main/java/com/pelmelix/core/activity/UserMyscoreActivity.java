/*
 * Shows the user's total points and a paged, newest-first list of point transactions in an
 * XListView with pull-to-refresh and load-more. onRefresh resets to page 0 and empties the list;
 * onLoadMore moves mPage forward up to a page count derived from the server's total. Both send a
 * PointServiceReq through getScoreData. On success, getScoreData appends the returned items to
 * mScoreList, which ScoreAdapter also reads, and sorts them by deal time. isLoadMore, mTotalNum
 * and totalScore carry state from each response to the next load-more. An error hides the list and
 * shows the failure view.
 */
package com.pelmelix.core.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.PointServiceReq;
import com.pelmelix.core.net.model.user.response.PointItem;
import com.pelmelix.core.net.model.user.response.PointServiceRsp;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的积分
 */
public class UserMyscoreActivity extends BaseFragmentActivity implements XListView.IXListViewListener, View.OnClickListener {
	private TextView mLeftContent;
	private TextView mMiddleContent;
	private ScoreAdapter mAdapter;
	/**
	 * This same list object is handed to ScoreAdapter, so it is changed in place (clear, addAll,
	 * sort) and followed by notifyDataSetChanged rather than being replaced.
	 */
	private List<PointItem> mScoreList;

	private XListView xlist = null;
	private TextView total_score;
	private TextView load_failure;
	private View score_line;

	private ApplicationCache mApplication;

	public int httpType = 0;
	/**
	 * Set back to true at the start of every request and cleared when a response brings fewer than
	 * 20 items or none; while it is false, onLoadMore only stops the footer.
	 */
	public boolean isLoadMore = true;

	/**
	 * Refresh requests page 0; onLoadMore increments this value before comparing it with
	 * totalPage.
	 */
	private int mPage = 0;
	private final int mPageSize = 20;
	/**
	 * Total record count taken from the first response element; it stays 0 until a successful
	 * response provides it, and then geTotalPage returns 1.
	 */
	private int mTotalNum = 0;
	public static final String SCORE_CODE = "A0010";
	private int totalPage = 0;
	private String totalScore = "";

	private static final int MSG_SUCCESS = 1;
	private static final int MSG_FAILURE = 2;
	private static final int MSG_ERROR = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_myscore);
		initView();
		if (mScoreList == null) {
			mScoreList = new ArrayList<PointItem>();
		}
		if(mScoreList.size() > 2){
			Collections.sort(mScoreList, new CompratorByFileSize());
		}
		mAdapter = new ScoreAdapter(this, mScoreList);
		xlist.setAdapter(mAdapter);
		xlist.setPullLoadEnable(true);
		mApplication = ApplicationCache.getInstance();

		if(DataManager.getInstance().getmLoginBeanRsp() != null){
			// Shows the total cached from the login response until a query response supplies
			// totalScore.
			total_score.setText("" + DataManager.getInstance().getmLoginBeanRsp().getTotalScore());
		}
	}

	private void initView() {
		mLeftContent = (TextView) this.findViewById(R.id.leftContent);
		mMiddleContent = (TextView) this.findViewById(R.id.middleContent);

		mLeftContent.setVisibility(View.VISIBLE);
		mLeftContent.setOnClickListener(this);
		mMiddleContent.setText(R.string.str_my_integral);

		load_failure = (TextView) this.findViewById(R.id.load_failure);
		xlist = (XListView) this.findViewById(R.id.scoreListView);
		total_score = (TextView) this.findViewById(R.id.total_score);
		score_line = this.findViewById(R.id.score_line);
		xlist.setXListViewListener(this);
	}
	
	private PointServiceReq getPointServiceReq(int page,int pagesize,String isincludedetail){
    	PointServiceReq bean = new PointServiceReq();
    	// The caller must be logged in, because getmLoginBeanRsp() is dereferenced here with no
    	// null check. Every caller in this class passes "1" for the detail flag.
    	bean.setUserId(DataManager.getInstance().getmLoginBeanRsp().getId());
    	bean.setLoginName(DataManager.getInstance().getmLoginBeanRsp().getLoginName());
		bean.setPage(page);
		bean.setPageSize(pagesize);
		bean.setCurrencyCode(SCORE_CODE);
		bean.setIsIncludeDetail(isincludedetail);
		return bean;
	}

	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.leftContent) {
			finish();
		}
	}

	/*************************** 刷新界面绑定监听器 ****************************/

	public void onRefresh() {
		Log.i("dubo","onRefresh...........");
		// The list is emptied before the request, so the page-0 result replaces the old rows
		// instead of being appended to them.
		mPage = 0;
		if (mScoreList != null && mScoreList.size() > 0) {
			mScoreList.clear();
			mAdapter.notifyDataSetChanged();
		}
		PointServiceReq bean = getPointServiceReq(mPage,mPageSize,"1");
		getScoreData(bean);
	}

	public void onLoadMore() {
		Log.i("dubo","onLoadMore...........");
		if (isLoadMore) {
			// Example: with mTotalNum 45, totalPage is 3, so load-more requests pages 1, 2 and 3;
			// on the next pull mPage becomes 4 and the "all loaded" toast is shown.
			totalPage = geTotalPage();
			mPage ++;
			PointServiceReq bean = null;
			// mPage is incremented even when it goes past totalPage, so it keeps rising on
			// repeated pulls until onRefresh resets it.
			if (mPage <= totalPage) {
				bean = getPointServiceReq(mPage, mPageSize, "1");
				getScoreData(bean);
			} else {
				showToast("数据已全部加载完毕");
				stopLoadMore();
			}
		} else {
			stopLoadMore();
		}
	}
	public int geTotalPage(){
		if(mTotalNum >0){
			// Ceiling division: 45 records give 45/20 = 2 with remainder 5, so 3 pages, while 40
			// records give exactly 2 pages.
			totalPage = (mTotalNum % mPageSize) != 0 ? (mTotalNum / mPageSize)+1 : mTotalNum / mPageSize;
		}else{
			totalPage = 1;
		}
		return totalPage;
	}
	/**
	 * This requests the current mPage without resetting it or clearing the list.
	 */
	public void onOpen(int pageid) {
		PointServiceReq bean = getPointServiceReq(mPage,mPageSize,"1");
		getScoreData(bean);
	}

	/*************************** 加载列表实现 ****************************/
	 public void  stopRefresh(){
		 // Null-safe, and it also stamps the header's refresh time label.
		 if (xlist != null){
			 xlist.stopRefresh();
			// 设置更新时间
				xlist.setRefreshTime("刚刚");	
		 }
		 
	}
	 
	 
	public void  stopLoadMore(){
		if(xlist!= null){
			xlist.stopLoadMore();
		}
	}
    public void refreshAnimation(){
    	xlist.refreshAnimation();
    }
	
	/**
	 * New items are appended, which is why onRefresh clears the list first. A null list skips the
	 * list update but still refreshes the total label.
	 */
	private void loadSuccess(List<PointItem> list) {
		if (list != null) {
			mScoreList.addAll(list);
			// With two or fewer items the sort is skipped, so such a list stays in arrival order.
			if(mScoreList.size() > 2){
				Collections.sort(mScoreList, new CompratorByFileSize());
			}
			mAdapter.notifyDataSetChanged();
			load_failure.setVisibility(View.GONE);
			xlist.setVisibility(View.VISIBLE);
			score_line.setVisibility(View.VISIBLE);
		}
		// The total label changes only when a response has supplied a non-empty totalScore.
		if(totalScore!= null && totalScore.length()>0){
			total_score.setText(totalScore);
		}
	}

	private void loadFailure() {
		load_failure.setVisibility(View.VISIBLE);
		xlist.setVisibility(View.GONE);
		score_line.setVisibility(View.GONE);
	}

	private void loadError() {
		load_failure.setVisibility(View.VISIBLE);
		xlist.setVisibility(View.GONE);
		score_line.setVisibility(View.GONE);
	}

	private void getScoreData(PointServiceReq bean) {
		isLoadMore = true;
		bean.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/point/userQueryPoint.json");
		showNetStateAlert();
		BuildRequestFactory.getInstance().createRequestSessionPOST(bean, new BuildRequestFactory.IPLTPResponse() {
			public void onSuccess(final PLTPResponse response) {
				// returnData is parsed as a JSON array of PointServiceRsp, and only its first
				// element is read.
				List<PointServiceRsp> result = JSON.parseArray(response.returnData, PointServiceRsp.class);
				hiddenNetStateAlert();
				if (result.size() != 0) {
					mTotalNum = result.get(0).getTotalNum();
					totalScore = result.get(0).getTotalScore();
					if(DataManager.getInstance().getmLoginBeanRsp()!= null && result.get(0).getTotalScore()!=null){
						// The latest total is written back to the cached login response as a long;
						// a non-numeric total string would throw NumberFormatException.
						DataManager.getInstance().getmLoginBeanRsp().setTotalScore(Long.parseLong(result.get(0).getTotalScore()));
					}
					if(result.get(0).getList().size() > 0){
						// A page shorter than 20 items marks the end; for example, a response of 5
						// items sets isLoadMore to false so the next pull only stops the footer.
						if(result.get(0).getList().size() < 20){
							isLoadMore = false;
						}
						List<PointItem> list = result.get(0).getList();
						loadSuccess(list);
					}else{
						isLoadMore = false;
						showToast("数据已全部加载完毕");
					}
				}
				// Header and footer are both stopped after every success, including an empty
				// result.
				stopRefresh();
				stopLoadMore();

			}  
			public void onError(final String response) {
				hiddenNetStateAlert();
				stopRefresh();
				stopLoadMore();
				// On error the list is hidden, but any increment onLoadMore made to mPage is kept,
				// so the next load-more asks for the following page.
				loadError();
				if (!StringUtil.isEmpty(response)) {
					showToast(response);
				}
			}

		}, PLTPResponse.class);
	}

	/**
	 * Sorts by dealTime parsed as a long, in descending order, so the newest items come first; a
	 * non-numeric dealTime would throw NumberFormatException.
	 */
	private class CompratorByFileSize implements Comparator<PointItem> {
		public boolean equals(Object obj) {
			return true;
		}
		
		public int compare(PointItem lhs, PointItem rhs) {
			// For example, dealTime 200 against 100 returns -1, which puts the 200 entry first;
			// equal times return 0.
			return Long.valueOf(lhs.getDealTime()) > Long.valueOf(rhs.getDealTime()) ? -1 : (Long.valueOf(lhs.getDealTime()).longValue() == Long.valueOf(rhs.getDealTime()).longValue() ? 0
					: 1);
		}
	}
	
	/**
	 * Holds the four TextViews of one row, stored with setTag so a recycled row skips the
	 * findViewById lookups.
	 */
	class Holder {
		TextView scoreDate, scoreDirection, scoreNumber, scoreNote;
	}

	private class ScoreAdapter extends BaseAdapter {

		private List<PointItem> scoreList;
		private Context mContext;

		public ScoreAdapter(Context context, List<PointItem> scores) {
			scoreList = scores;
			mContext = context;
		}

		public int getCount() {
			return scoreList.size();
		}

		public PointItem getItem(int position) {
			return scoreList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated only when convertView is null; otherwise the Holder stored in the
		 * reused view's tag is used.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_user_myscore_item, parent, false);
				holder.scoreDate = (TextView) convertView.findViewById(R.id.holer_date);
				holder.scoreDirection = (TextView) convertView.findViewById(R.id.holer_direction);
				holder.scoreNumber = (TextView) convertView.findViewById(R.id.holer_count);
				holder.scoreNote = (TextView) convertView.findViewById(R.id.holer_note);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			PointItem scoreNode = getItem(position);
			// dealTime is parsed as a long and shown as month-day hour:minute.
			holder.scoreDate.setText(StringUtil.formateDateToDay(Long.valueOf(scoreNode.getDealTime()), "MM-dd HH:mm"));
			holder.scoreDirection.setText(scoreNode.getSide());
			holder.scoreNumber.setText(scoreNode.getDeltaValue());
			// A null or empty rule name falls back to the fixed text "客服手动发放".
			if (scoreNode.getRuleName() != null && scoreNode.getRuleName().length() > 0) {
				holder.scoreNote.setText(scoreNode.getRuleName());
				Log.i("dubo", scoreNode.getRuleName());
			} else {
				holder.scoreNote.setText("客服手动发放");
			}

			return convertView;
		}
	}

}
