/*
 * Shows a fuel card's information in a two-page ViewPager, a detail page and a trade list page,
 * both built by OilCardInfoFragmentAdapter from the launching intent's extras. Two radio buttons
 * and two indicator views follow the current page: checking a button moves the pager, and a swipe
 * runs the page listener, which re-checks the buttons and swaps the indicators. The title bar's
 * right text opens the single-card recharge screen with the card from the extras, and the left
 * text acts as back. In onCreate the views must be found before the listeners are built, and the
 * listeners built before they are attached.
 */
package com.pelmelix.oil.oil_my_card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_adapter.OilCardInfoFragmentAdapter;
import com.pelmelix.oil.oil_charge.Oil_Charge_Single_Activity;
import com.pelmelix.oil.oil_data.bean.OilCard;

import java.util.ArrayList;

/*文 件 名:  OilCardInfoActivity.java
 * 描    述:  油卡信息Activity
 */
public class OilCardInfoActivity extends BaseFragmentActivity{
	
	private static final String TAG = OilCardInfoActivity.class.getSimpleName();
	
	/**
	 * These tab ids are used by displaySelectedTabContent and match the order in which
	 * initFragments adds the pages.
	 */
	private static final int TAB_OIL_CARD_DETAIL = 0;
	private static final int TAB_OIL_CARD_TRADES = 1;
	
	private TextView middleContent;

	private TextView mRightTv;
	
	private TextView mBackTv;
	
	private RadioButton mOilCardInfoDetailRb;
	private RadioButton mOilCardInfoTradesRb;
	
	private OilCardInfoFragmentAdapter mOilCardInfoFragmentAdapter;
	private View.OnClickListener mBackOnClickListener;
	private View.OnClickListener mChargeOnClickListener;
	
	private View mDetailIndicator;
	private View mTradeIndicator;

	private RelativeLayout mOilCardInfoDetailLayout;
	private RelativeLayout mOilCardInfoTradesLayout;

	private Bundle args;
	
	private ViewPager mViewPager;

	private ViewPager.OnPageChangeListener mOnPageChangeListener;

	private OilCardDetailInfoFragment mDetailInfoFragment;
	private OilCardTradesFragment mTradesFragment;
	
	/**
	 * Fragment tags used when displayDetailInfoFragment and displayTradeListFragment add their
	 * fragments.
	 */
	private static final String TAB_DETAIL = "oilCardDetail";
	private static final String TAB_TRADES = "oilCardTrades";
	
	private CompoundButton.OnCheckedChangeListener mDetailOnCheckedChangeListener;
	private CompoundButton.OnCheckedChangeListener mTradesOnCheckedChangeListener;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oil_activity_oil_card_info);
		
		initViews();
		
		initListeners();
		
		setupListeners();
	}

	/**初始化视图*/
	private void initViews() {
		mBackTv = (TextView) findViewById(R.id.leftContent);
		mBackTv.setVisibility(View.VISIBLE);
		
		middleContent = (TextView) findViewById(R.id.middleContent);
		middleContent.setText(getString(R.string.str_oil_card_info));
		
		mOilCardInfoDetailRb = (RadioButton) findViewById(R.id.oilCardInfoDetailRb);
		mOilCardInfoTradesRb = (RadioButton) findViewById(R.id.oilCardInfoTradesRb);
		
		mDetailIndicator = findViewById(R.id.detailIndicator);
		mTradeIndicator = findViewById(R.id.tradeIndicator); 

		mOilCardInfoDetailLayout = (RelativeLayout) findViewById(R.id.oilCardDetailInfo);
		mOilCardInfoTradesLayout = (RelativeLayout) findViewById(R.id.oilCardTradeList);

		mViewPager = (ViewPager) findViewById(R.id.oil_card_info_pager);
		// With only two pages, a limit of 1 keeps both pages alive, so switching tabs does not
		// destroy and rebuild the other page's views.
		mViewPager.setOffscreenPageLimit(1);
		initFragments();
		mRightTv = (TextView) findViewById(R.id.rightContent);
		mRightTv.setText(getString(R.string.str_recharge));
	}

	/**初始化Fragment*/
	private void initFragments() {
		// The same extras bundle serves as both pages' arguments and as the source of
		// the card for the recharge button; it must carry "oilCardId" and "oilCardData".
		args = getIntent().getExtras();
		mOilCardInfoFragmentAdapter = new OilCardInfoFragmentAdapter(this, getSupportFragmentManager());
		// One page per tab, in the order of TAB_OIL_CARD_DETAIL and TAB_OIL_CARD_TRADES.
		mOilCardInfoFragmentAdapter.addTab(OilCardDetailInfoFragment.class, args);
		mOilCardInfoFragmentAdapter.addTab(OilCardTradesFragment.class, args);
		mViewPager.setAdapter(mOilCardInfoFragmentAdapter);
	}

	/**初始化监听器*/
	private void initListeners() {
		
		mChargeOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The card is read from the extras at click time and wrapped in a one-element
				// list, because the recharge screen takes a list under "select_card_list".
				OilCard oilCard = (OilCard) args.getSerializable("oilCardData");
				ArrayList<OilCard> oilCards = new ArrayList<OilCard>();
				oilCards.add(oilCard);
				Intent intent = new Intent(OilCardInfoActivity.this, Oil_Charge_Single_Activity.class);
				intent.putExtra("select_card_list", oilCards);
				startActivity(intent);
			}

		};
		
		mBackOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// Behaves the same as the system back action.
				OilCardInfoActivity.this.onBackPressed();
			}
			
		};
		
		mDetailOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the checked event is handled, so the uncheck that fires on the other button
				// causes no second page change.
				if(isChecked) {
					Log.d(TAG, "detail info is checked.");
					displayOilCardDetailInfo();
					mViewPager.setCurrentItem(0);
				}
			}
		};
		
		mTradesOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					Log.d(TAG, "trade records is checked.");
					displayOilCardTradesList();
					mViewPager.setCurrentItem(1);
				}
			}
		};
		
		// Swiping keeps the indicators and the checked radio button in step with the current page.
		mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
			
			public void onPageSelected(int position) {
				switch(position) {
				case 0:
					displayOilCardDetailInfo();
					// The other button is unchecked first. If the detail button was not already
					// checked, setChecked(true) fires its listener, which calls setCurrentItem(0)
					// on the page already shown and repeats the indicator update.
					mOilCardInfoTradesRb.setChecked(false);
					mOilCardInfoDetailRb.setChecked(true);
					break;
					
				case 1:
					displayOilCardTradesList();
					mOilCardInfoDetailRb.setChecked(false);
					mOilCardInfoTradesRb.setChecked(true);
					break;
					
				default:
					break;
				}
			}
			
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			public void onPageScrollStateChanged(int state) {
				
			}

		};
	}

	/**设置监听器*/
	private void setupListeners() {
		
		mBackTv.setOnClickListener(mBackOnClickListener);
		
		// Both listeners are attached before the setChecked(true) below, so the initial check can
		// run through the same listener as a tap.
		mOilCardInfoDetailRb.setOnCheckedChangeListener(mDetailOnCheckedChangeListener);
		mOilCardInfoTradesRb.setOnCheckedChangeListener(mTradesOnCheckedChangeListener);
		mOilCardInfoDetailRb.setChecked(true);
		// The page listener is attached only after the initial check, so that check is not echoed
		// back through onPageSelected.
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		mViewPager.setCurrentItem(0);
		findViewById(R.id.rightContent).setOnClickListener(mChargeOnClickListener);
	}
	
	/**显示油卡详情界面*/
	private void displayOilCardDetailInfo() {
		// Only the indicators change here; callers move the pager themselves.
		showOilCardDetailIndicator();
		hideOilCardTradesIndicator();
	}
	
	/**显示交易列表界面*/
	private void displayOilCardTradesList() {
		showOilCardTradesIndicator();
		hideOilCardDetailIndicator();
	}
	
	/**显示tab内容*/
	private void displaySelectedTabContent(int curSelectedTab) {
		// Maps a tab constant to its fragment display method; any other value does nothing.
		switch(curSelectedTab) {
		case TAB_OIL_CARD_DETAIL:
			displayDetailInfoFragment();
			break;
			
		case TAB_OIL_CARD_TRADES:
			displayTradeListFragment();
			break;
			
		default:
			break;
		}
	}
	
	/**显示油卡详情Fragment*/
	private void displayDetailInfoFragment() {
		// The other container is hidden first. The fragment is created and added once, and
		// executePendingTransactions attaches it before the method returns; later calls only
		// toggle the two containers' visibility.
		mOilCardInfoTradesLayout.setVisibility(View.INVISIBLE);
		mOilCardInfoDetailLayout.setVisibility(View.VISIBLE);
		
		if(null == mDetailInfoFragment) {
			mDetailInfoFragment = new OilCardDetailInfoFragment();
			mDetailInfoFragment.setArguments(getIntent().getExtras());
			
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.oilCardDetailInfo, mDetailInfoFragment, TAB_DETAIL);
			ft.commit();
			fm.executePendingTransactions();
			
		}
	}

	/**显示交易列表Fragment*/
	private void displayTradeListFragment() {
		// Mirror of displayDetailInfoFragment for the trade list container.
		mOilCardInfoDetailLayout.setVisibility(View.INVISIBLE);
		mOilCardInfoTradesLayout.setVisibility(View.VISIBLE);
		
		if(null == mTradesFragment) {
			mTradesFragment = new OilCardTradesFragment();
			mTradesFragment.setArguments(getIntent().getExtras());
			
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.oilCardTradeList, mTradesFragment, TAB_TRADES);
			ft.commit();
			fm.executePendingTransactions();
		}
	}

	/**隐藏油卡详情指示器*/
	private void hideOilCardDetailIndicator() {
		// INVISIBLE rather than GONE keeps the indicator's space, so the tab bar layout does not
		// shift when tabs switch.
		mDetailIndicator.setVisibility(View.INVISIBLE);
	}
	
	/**显示油卡详情指示器*/
	private void showOilCardDetailIndicator() {
		mDetailIndicator.setVisibility(View.VISIBLE);
	}
	
	/**隐藏交易指示器*/
	private void hideOilCardTradesIndicator() {
		mTradeIndicator.setVisibility(View.INVISIBLE);
	}
	
	/**显示交易指示器*/
	private void showOilCardTradesIndicator() {
		mTradeIndicator.setVisibility(View.VISIBLE);
	}
	
	public void onResume() {
		super.onResume();
	}
	
	public void onPause() {
		super.onPause();
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}
}
