/*
 * Shows the home page for a user without cards: header figures taken from the arguments (or
 * zeros), a bundled HTML page in a WebView, and the same shortcut buttons as the card-holder page.
 * Every shortcut first checks DataManager's login state, and a user who is not logged in is sent
 * to LoginActivity instead. Moving a finger over the WebView hides the bottom bar. No network
 * request is made here.
 */
package com.pelmelix.oil.oil_main_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.utils.DecorUtil;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_charge.Oil_Charge_Select_List_Activity;
import com.pelmelix.oil.oil_data.bean.OilMainInfoDataRsp;
import com.pelmelix.oil.oil_deal_new.Oil_New_Deal_ListActivity;
import com.pelmelix.oil.oil_invoice.InvoiceApplyActivity;
import com.pelmelix.oil.oil_main.HistoryRebetaActivity;
import com.pelmelix.oil.oil_my_card.OilCardApplyActivity;

/**
 * 主页-没有卡Fragment
 */
public class OilMainPageNoCardFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * 查询列表
	 */
	public static final int OPERATION_RETRIEVE_LIST = 0;
	
	
	
	private TextView tv_card_balance,tv_oil,tv_rebate;	
	private OilMainInfoDataRsp mTitleData;
	private LinearLayout layout_bottom;
	private WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mainpage_nocard,container, false);
		initViews(view);
		initListeners(view);
		refreshTitle();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
	

	
	private void initViews(View view){
		tv_card_balance = (TextView) view.findViewById(R.id.tv_card_balance);
		tv_oil = (TextView) view.findViewById(R.id.tv_oil);
		tv_rebate = (TextView) view.findViewById(R.id.tv_rebate);
		layout_bottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
		mWebView = (WebView) view.findViewById(R.id.webview);
		
		// The guide shows once per app version, because the current version name is stored right
		// after it is added.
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

	
		// JavaScript is enabled for the local asset page, and OilWebViewClient keeps any link it
		// follows inside this WebView.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.setWebViewClient(new OilWebViewClient());
		
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The bar is hidden only on ACTION_MOVE; DOWN, UP and every other action show it
				// again, so it reappears when the finger lifts.
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					layout_bottom.setVisibility(View.INVISIBLE);
				}else{
					layout_bottom.setVisibility(View.VISIBLE);
				}
				// Returning false leaves the event unconsumed, so the WebView still scrolls and
				// handles taps.
				return false;
			}
		});
		mWebView.loadUrl("file:///android_asset/oilmainhtml/oil_pages.html");
	
		
	}
	
	private void refreshTitle(){
		mTitleData = (OilMainInfoDataRsp) getArguments().getSerializable("data");
		if(mTitleData != null){
			tv_card_balance.setText(NumberUtils.showDouble2(mTitleData.getCardBalance()));
			tv_oil.setText(NumberUtils.showDouble2(mTitleData.getLastMonthOilingY()));
			tv_rebate.setText(NumberUtils.showDouble2(mTitleData.getTotalBackCoinCount()));
		}else{
			// With no data, zeros go through the same formatter so the header never keeps its
			// layout text.
			tv_card_balance.setText(NumberUtils.showDouble2(0.0));
			tv_oil.setText(NumberUtils.showDouble2(0.0));
			tv_rebate.setText(NumberUtils.showDouble2(0.0));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_card_balance) {
			toDealActivity(1);
		}else if (v.getId() == R.id.layout_oil) {
			toDealActivity(0);
		}else if (v.getId() == R.id.layout_rebate) {
			// Unlike the card-holder page, the rebate history here also requires login.
			if(DataManager.getInstance().isLogin()){
				Intent historyIntent = new Intent(getActivity(),HistoryRebetaActivity.class);
				historyIntent.putExtra("coinIntroduceUrl", mTitleData != null ? mTitleData.getCoinIntroduceUrl() : null);
				historyIntent.putExtra("start_type", 0);
				startActivity(historyIntent);
			}else{
				toLoginActivity();
			}
		}else if (v.getId() == R.id.layout_charge) {
			// Charging always opens the selection list; the single-card shortcut exists only on
			// the card-holder page.
			toActivity(Oil_Charge_Select_List_Activity.class);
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
		if(DataManager.getInstance().isLogin()){
			Intent intent = new Intent(getActivity(),Oil_New_Deal_ListActivity.class);
			intent.putExtra("card_deal_type", String.valueOf(type));
			startActivity(intent);
		}else{
			toLoginActivity();
		}
	}
	
	private void toActivity(Class<?> cls){
		if(DataManager.getInstance().isLogin()){
			Intent intent = new Intent(getActivity(),cls);
			getActivity().startActivity(intent);
		}else{
			toLoginActivity();
		}
	}
	
	private void toLoginActivity() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		// The login screen is started from the host activity with request code 1, so the result
		// reaches that activity's onActivityResult, not this fragment.
		getActivity().startActivityForResult(intent, 1);
	}
	
	private class OilWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same view and returning true keeps navigation inside the
			// WebView instead of handing links to another app.
			view.loadUrl(url);
			return true;
		}
	}
	
}
