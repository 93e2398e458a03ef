/*
 * Shows a paged list of oil card types fetched from the server and returns the row the user taps
 * to the calling activity. onCreate builds the views and listeners and reads any earlier choice
 * from the "type" extra, then requests the first page. Each successful response is turned into
 * adapter rows keyed by CardTypeConsts, and the row whose card type matches the earlier choice is
 * checked. Scrolling to the bottom calls onLoadMore, which advances the shared mPage and requests
 * the next page, or requests the current page again after a failure. Tapping an unchecked row
 * builds an OilCardType from that row, sets it as the result and finishes.
 */
package com.pelmelix.oil.oil_my_card;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.adapter.SimpleAdapterExt;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.core.view.xlistview.XListView.IXListViewListener;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.OilCardType;
import com.pelmelix.oil.oil_data.bean.OilCardTypesRequest;
import com.pelmelix.oil.oil_data.bean.OilCardTypesResponse;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 油卡申请---选择油卡的类型
 *
 */
public class OilCardTypeSelectActivity extends BaseFragmentActivity{

	/**
	 * 返回按钮
	 */
	private TextView mBackTv;
	
	/**
	 * Title标题
	 */
	private TextView mTitleView;
	
	/** 
	 * 确定按钮
	 */
	private TextView mConfirmTv;
	
	/**
	 * 油卡种类选择列表
	 */
	private XListView mSelectListView;
	
	/**
	 * 分页控制器
	 */
	private Page mPage;

	/**
	 * 油卡种类列表请求
	 */
	private FastJsonRequest<OilCardTypesResponse> mCardTypeListRequest;

	/**
	 * 当前页请求失败,加载更多时重新请求该页
	 */
	private boolean mLoadFailed;

	
	/**
	 * 界面加载等待对话框
	 */
	private OilWaitDialog mWaitDialog;
	
	
	/**
	 * 适配器数据列表
	 */
	private List<HashMap<String, Object>> mSelectorData;
	
	/**
	 * 适配器
	 */
	private SimpleAdapterExt mSelectorAdapter;
	
	
	/**
	 * 已选择的油卡种类
	 */
	private OilCardType mSelectedCardType;
	
	/**
	 * 返回按钮事件处理
	 */
	private OnClickListener mBackOnClickListener;
	
	/**
	 * 确定按钮事件处理
	 */
	private OnClickListener mConfirmOnClickListener;
	
	/**
	 * 油卡种类选择列表事件处理
	 */
	private OnItemClickListener mOnItemClickListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oil_activity_oil_card_type);
	    initViews();
	    initListeners();
	    setupListeners();
	    Intent intent = getIntent();
	    // Null when the caller passed no "type" extra; processOilCardTypesResponse then leaves
	    // every row unchecked.
	    mSelectedCardType = (OilCardType)intent.getSerializableExtra("type");
	    // mPage must exist before the request below, because getOilCardTypesBodyObject reads its
	    // current index and page size into the request body.
	    mPage = new Page();
	    
	    executeCardTypeRequest();
	}

	private void initViews() {
		mBackTv = (TextView) findViewById(R.id.leftContent);
		mBackTv.setVisibility(View.VISIBLE);
		
		mTitleView = (TextView) findViewById(R.id.middleContent);
		mTitleView.setText(getResources().getString(R.string.str_select_oil_card_type));
		
		mConfirmTv = (TextView) findViewById(R.id.rightContent);
		// A row tap already sets the result and finishes, so the hidden confirm button is not
		// needed to return a choice.
		mConfirmTv.setVisibility(View.GONE);
		
		mSelectListView = (XListView) findViewById(R.id.oil_card_select_list_view);
		// Only load-more is enabled, which is why onRefresh in XListViewListener is empty.
		mSelectListView.setPullRefreshEnable(false);
		mSelectListView.setPullLoadEnable(true);
		
		mSelectListView.setXListViewListener(new XListViewListener());
		
		
	    initAdapter();
	}

	
	private void initAdapter() {
		mSelectorData = new ArrayList<HashMap<String, Object>>();
		// Keys and view ids pair by position: logo, name, desc and checked fill the four item
		// views. KEY_TYPE is stored in each row but not shown; the click handler uses it to tell
		// rows apart.
		mSelectorAdapter = new SimpleAdapterExt(this, mSelectorData, R.layout.oil_card_type_item, 
				new String[]{ 
				CardTypeConsts.KEY_LOGO,    //卡Logo
				CardTypeConsts.KEY_NAME,  //名称
				CardTypeConsts.KEY_DESC,  //描述
				CardTypeConsts.KEY_CHECKED    //复选框
				},  
				new int[]{
				R.id.oil_card_logo,  
				R.id.oil_card_name, 
				R.id.oil_card_desc, 
				R.id.oil_card_type_selector
				});
		mSelectListView.setAdapter(mSelectorAdapter);
	}

	private void initListeners() {
		mBackOnClickListener = new OnClickListener() {

	    	@Override
	    	public void onClick(View v) {
	    		onBackPressed();
	    	}
	    };
	    
		mConfirmOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("type", mSelectedCardType);
				setResult(RESULT_OK, intent);
				finish();
			}
		};
		
		mOnItemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				HashMap<String, Object> data = (HashMap<String, Object>) parent.getAdapter().getItem(position);
				// The cast relies on every row holding a Boolean under KEY_CHECKED, which
				// processOilCardTypesResponse guarantees for each row it adds.
				boolean isChecked = (Boolean)data.get(CardTypeConsts.KEY_CHECKED);
				data.put(CardTypeConsts.KEY_CHECKED, !(isChecked));
				
				// isChecked is the state before the toggle. Tapping an unchecked row selects it
				// and returns it; tapping the checked row only clears mSelectedCardType.
				if(!isChecked){
					mSelectedCardType = new OilCardType();
					
					mSelectedCardType.setLogo((String)data.get(CardTypeConsts.KEY_LOGO));
					mSelectedCardType.setCardName((String)data.get(CardTypeConsts.KEY_NAME));
					mSelectedCardType.setCardDesc((String)data.get(CardTypeConsts.KEY_DESC));
					
					String mCardType = (String)data.get(CardTypeConsts.KEY_TYPE);
					mSelectedCardType.setCardType(mCardType);
					
					String type = "";
					boolean checked = true;
					// Unchecks every other row with a different card type. For example, if row A
					// is checked and row B is tapped, B becomes true and A false, so one type
					// stays checked.
					for(HashMap<String, Object> other: mSelectorData){
						type = (String)other.get(CardTypeConsts.KEY_TYPE);
						checked = (Boolean)other.get(CardTypeConsts.KEY_CHECKED);
						if(!mCardType.equals(type) && checked){
							other.put(CardTypeConsts.KEY_CHECKED, !(checked));
						}
					}
					
					// The selection goes back under "type", the same key onCreate reads, so the
					// caller can pass it in again to preselect it.
					Intent intent = new Intent();
					intent.putExtra("type", mSelectedCardType);
					setResult(RESULT_OK, intent);
					finish();
				}
				else{
					mSelectedCardType = null;
				}
				
				
				mSelectorAdapter.notifyDataSetChanged();
				
			}
			
		};
		
		
		
		
	}

	private void setupListeners() {
		mBackTv.setOnClickListener(mBackOnClickListener);
		mConfirmTv.setOnClickListener(mConfirmOnClickListener);
		mSelectListView.setOnItemClickListener(mOnItemClickListener);
	}
	
	
	/**
	 * 请求查询油卡种类列表.
	 */
	private void executeCardTypeRequest(){
		showDialog();
		
		String url = ProtocolDef.getOilAbsoluteUri();
		
		// The request body is built at this point from mPage, so onLoadMore must move the page
		// index before calling this method.
		mCardTypeListRequest = new FastJsonRequest<OilCardTypesResponse>(
                Request.Method.POST, url, getOilCardTypesBodyObject(),
                "Y300007",OilCardTypesResponse.class,
                new Response.Listener<OilCardTypesResponse>() {
                    @Override
                    public void onResponse(OilCardTypesResponse response) {
                        dismissDialog();
                        // The load-more footer is stopped on success and on error alike, so it
                        // never stays spinning.
                        mSelectListView.stopLoadMore();
                        if(response!=null){
                        	mLoadFailed = false;
                        	// The total count goes into mPage so that isLastIndex in onLoadMore
                        	// can stop further requests.
                        	mPage.setTotalNum(response.getTotalNum());
                        	processOilCardTypesResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        mSelectListView.stopLoadMore();
                        // On failure nothing is added to the list, and the page index that
                        // onLoadMore already advanced stays where it is, so the next load more
                        // requests that same page again.
                        mLoadFailed = true;
                        showRequestErrorMsg(error);
                    }
                },mCommonApplication);
		
		// The same request object is kept in mCardTypeListRequest so onDestroy can cancel it if it
		// is still pending.
		OilBaseApplication.getInstance().addToRequestQueue(mCardTypeListRequest, "TAG",null,true);
	}

	private void showRequestErrorMsg(VolleyError error) {
		String errorMsg = "";
		errorMsg = VolleyNetErrorHelper.getMessage(error, this);
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
	}

	
	private void processOilCardTypesResponse(OilCardTypesResponse response) {
		List<OilCardType> retrievedList = response.getList();
		
		for(OilCardType oilCardType: retrievedList){
			
			// Types with an empty card type get no row, because the click handler compares rows by
			// KEY_TYPE and calls equals on the tapped row's value.
			if(TextUtils.isEmpty(oilCardType.getCardType())){    //过滤
		   		
			}else{
				HashMap<String, Object> data = new HashMap<String, Object>();
		   		data.put(CardTypeConsts.KEY_LOGO, oilCardType.getLogo());
		   		data.put(CardTypeConsts.KEY_NAME, oilCardType.getCardName());
		   		data.put(CardTypeConsts.KEY_DESC, oilCardType.getCardDesc());
		   		//数据处理
		   		if(mSelectedCardType!=null){
		   			// A row is checked only when the earlier choice has a non-empty card type
		   			// equal to this one. Every other path stores false, so KEY_CHECKED is never
		   			// missing.
		   			String mCardType = mSelectedCardType.getCardType();
			   		if(!TextUtils.isEmpty(mCardType)){
			   			if(mCardType.equals(oilCardType.getCardType())){
				   			data.put(CardTypeConsts.KEY_CHECKED, true);
				   		}else{
				   			data.put(CardTypeConsts.KEY_CHECKED, false);
				   		}
			   		}else{
			   			data.put(CardTypeConsts.KEY_CHECKED, false);
			   		}
		   		}else{
		   			data.put(CardTypeConsts.KEY_CHECKED, false);
		   		}
		   		
		   		data.put(CardTypeConsts.KEY_TYPE, oilCardType.getCardType());
		   		
		   		// Rows are appended, so each page adds to the rows of earlier pages.
		   		mSelectorData.add(data);
			}
		}
		mSelectorAdapter.notifyDataSetChanged();
	}
	
	private OilCardTypesRequest getOilCardTypesBodyObject(){
    	OilCardTypesRequest cardTypeListRequest = new OilCardTypesRequest();
    	cardTypeListRequest.setPage(mPage.getCurrentIndex());
    	cardTypeListRequest.setPageSize(mPage.getPageSize()); 
    	return cardTypeListRequest;  
	}
	
	private void cancelCardTypeListRequest(){
		// Nothing happens if no request was ever made or it is already canceled.
		if(mCardTypeListRequest!=null && !mCardTypeListRequest.isCanceled()){
			mCardTypeListRequest.cancel();
		}
	}
	
	/**
	 * 显示对话框
	 */
	private void showDialog() {
		// The dialog is created once and reused for every page request.
		if (mWaitDialog == null && !isFinishing()) {
			mWaitDialog = new OilWaitDialog(this,getResources().getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}

		if (!mWaitDialog.isShowing() && !isFinishing()) {
			mWaitDialog.show();
		}
	}
	
	/**
	 * 关闭对话框
	 */
	private void dismissDialog() {
		if (mWaitDialog != null && !isFinishing()) {
			mWaitDialog.dismiss();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Canceling first stops Volley from delivering a response, so the listeners will not touch
		// the dialog and list of a destroyed activity.
		cancelCardTypeListRequest();
		super.onDestroy();
	}
	
	
	/**
	 * @description 定义默认的加载更多
	 * 
	 */
	private class XListViewListener implements IXListViewListener{
		
		@Override
		public void onRefresh() {
		}
		
		@Override
		public void onOpen(int pageid) {
		}
		
		@Override
		public void onLoadMore() {
			// 请求下一页的加载事件
			if (mLoadFailed) {
				executeCardTypeRequest();
				return;
			}
			// Reaching the last page stops the footer and shows a message instead of sending a
			// request.
			if (mPage.isLastIndex()) {
				mSelectListView.stopLoadMore();
				UIUtil.showMessageTextSingle(OilCardTypeSelectActivity.this,"亲,已经没有更多了");
				return;
			} else if (mPage.next()) {
				executeCardTypeRequest();
			}
		}
	}
	
	
	/**
	 * Oli卡选择的辅助常量
	 */
	private static class CardTypeConsts{
		
		/**
		 * The keys are shared by the adapter's from-array, the row maps and the click handler, so
		 * renaming one must keep all three in step.
		 */
		private static final String KEY_LOGO = "logo";
		
		private static final String KEY_NAME = "name";
		
		private static final String KEY_DESC = "desc";
		
		private static final String KEY_CHECKED = "isChecked";
		
		private static final String KEY_TYPE = "type";
	}
	
	

}
