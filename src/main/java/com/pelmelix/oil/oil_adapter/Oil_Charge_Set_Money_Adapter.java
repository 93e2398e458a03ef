/*
 * Lets the user enter a charge amount for each oil card. Each row's EditText has a watcher that
 * normalises the typed text and writes the parsed amount back into that row's card in mList.
 * setAllMoney writes one amount to every card, getTotleMoney sums the amounts, and isAllSetMoney
 * checks that none is zero. Shared fields coordinate the rows: isGetView mutes watchers while
 * getView sets text, index picks the one row whose watcher acts, and requestFocus skips focus
 * handling after a bulk set until the user edits again.
 */
package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.OilCard;
import com.pelmelix.oil.oil_utils.CardUtils;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class Oil_Charge_Set_Money_Adapter extends BaseAdapter {

	private ArrayList<OilCard> mList = new ArrayList<OilCard>();

	private LayoutInflater inflater;
	private Context context;
	private OilCard oilCard;
	/**
	 * Position of the row last touched, recorded on ACTION_UP. It starts at 0, so row 0's watcher
	 * is active before any touch.
	 */
	private int index;
	private OnAllSetMoneyChangeListener change;
	
	/**
	 * The last bulk amount as text; afterTextChanged compares against it so that text equal to the
	 * bulk amount does not fire the listener.
	 */
	private String pmoney;
	private boolean requestFocus = false;
	
	/**
	 * True only while getView sets the EditText text, so watchers ignore that programmatic change.
	 */
	private boolean isGetView = false;
	
	public Oil_Charge_Set_Money_Adapter(Context context){
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public Oil_Charge_Set_Money_Adapter(Context context,ArrayList<OilCard> mlist){
		inflater = LayoutInflater.from(context);
		this.mList = mlist;
		this.context = context;
	}

	/**
	 * The list must be an ArrayList, or the cast throws ClassCastException; it is kept by
	 * reference.
	 */
	public void setData(List<OilCard> mlist){
		this.mList =  new ArrayList<OilCard>();
		this.mList = (ArrayList<OilCard>) mlist;
		this.notifyDataSetChanged();
	}

	public void addData(List<OilCard> mlist){
		this.mList.addAll(mlist);
		this.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public OilCard getItemBean(int position) {
		return mList.get(position);
	}



	/**
	 * Parses the text once and gives every card the same amount; putting the same object back with
	 * set leaves the list's contents unchanged. Setting requestFocus stops the redraw from moving
	 * focus or the cursor.
	 */
	public void setAllMoney(String money){
		this.pmoney = money;
		requestFocus = true;
		double chargeMoney = NumberUtils.parseDouble(money);
		OilCard oil;
		int len = mList.size();
		for (int i = 0; i < len; i++) {
			oil = mList.get(i);
			oil.setChargeMoney(chargeMoney);
			mList.set(i, oil);
		}
		
		this.notifyDataSetChanged();
	}

	/**
	 * 返回设定后的充值卡集合
	 */
	public ArrayList<OilCard> getChargeData(){
		return mList;
	} 
	
	/**
	 * Sums the stored amounts; for cards at 100 and 50.5 it returns 150.5.
	 */
	public double getTotleMoney(){
		double totle = 0;
		OilCard card;
		int len = mList.size();
		for (int i = 0; i < len; i++) {
			card = mList.get(i);
			totle += card.getChargeMoney();
		}
		return totle;
	}
	
	/**
	 * A zero amount counts as not set; an empty list returns true.
	 */
	public boolean isAllSetMoney(){
		OilCard card;
		int len = mList.size();
		for (int i = 0; i < len; i++) {
			card = mList.get(i);
			if (card.getChargeMoney() == 0) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.oil_view_setmoney_item, null);
			viewHolder.oil_card_number = (TextView) convertView.findViewById(R.id.oil_card_number);
			viewHolder.vehicle_number = (TextView) convertView.findViewById(R.id.vehicle_number);
			viewHolder.oil_card_balance = (TextView) convertView.findViewById(R.id.oil_card_balance);
			viewHolder.et_setmoney = (EditText) convertView.findViewById(R.id.et_setmoney);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Log.v("test", "getView");
		log();

		oilCard = getItemBean(position);
		viewHolder.oil_card_number.setText(CardUtils.getCardTail(oilCard.getCardNum()));
		viewHolder.vehicle_number.setText(oilCard.getVehicleNum());
		viewHolder.oil_card_balance.setText(NumberUtils.showDouble2(oilCard.getBalance()));
		isGetView = true;
		// A zero amount is shown as empty text rather than a formatted zero.
		if (oilCard.getChargeMoney() == 0) {
			viewHolder.et_setmoney.setText("");
		}else{
			viewHolder.et_setmoney.setText(NumberUtils.showDouble2(oilCard.getChargeMoney()));
		}
		isGetView = false;
		
		// Outside a bulk set, focus returns to the row at index and the cursor moves to the end of
		// its text.
		if (!requestFocus) {
			//批量设定金额后不处理焦点和光标
			viewHolder.et_setmoney.clearFocus();
			if (index != -1 && index == position) {
				viewHolder.et_setmoney.requestFocus();
			}
			viewHolder.et_setmoney.setSelection(viewHolder.et_setmoney.getText().length());
		}
		// The watcher from the previous bind is removed before a new one is added, so a recycled
		// EditText holds only the watcher for its current position; the index check keeps only the
		// touched position's watcher active.
		if (viewHolder.watcher != null) {
			viewHolder.et_setmoney.removeTextChangedListener(viewHolder.watcher);
		}
		// Each watcher is bound to the position of the current bind, so it writes to that card
		// only.
		viewHolder.watcher = new MyTextWatcher(position, viewHolder);
		viewHolder.et_setmoney.addTextChangedListener(viewHolder.watcher);
		// Returning false leaves the EditText to handle the touch itself, so it still takes focus
		// and places the cursor.
		viewHolder.et_setmoney.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					index = position;
				}
				return false;
			}
		});

		return convertView;
	}
	
	public void addOnAllSetMoneyChange(OnAllSetMoneyChangeListener change){
		this.change = change;
	}

	/**
	 * Normalises the text of one row as it is typed and stores the parsed amount into that row's
	 * card.
	 */
	class MyTextWatcher implements TextWatcher{

		private int mPosition;
		private ViewHolder mViewHolder;

		public MyTextWatcher(int position,ViewHolder mHolder){
			this.mPosition = position;
			this.mViewHolder = mHolder;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if (index == mPosition && !isGetView) {
				//小数点后超过两位时截断为两位
				if(s.toString().contains(".")){
					// For "12.345", the dot is at 2 and 6-1-2 is 3, which is over 2, so the text
					// becomes "12.34". The setText call fires this watcher again with the shorter
					// text.
					if(s.length() - 1 - s.toString().indexOf(".") > 2){
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						mViewHolder.et_setmoney.setText(s);
						mViewHolder.et_setmoney.setSelection(mViewHolder.et_setmoney.getText().length());
					}
				}
				//判断输入第一个是否为点，如果是则在前面添个0
				if(s.toString().trim().substring(0).equals(".")){
					s = "0"+s;
					mViewHolder.et_setmoney.setText(s);
					mViewHolder.et_setmoney.setSelection(2);
				}

				//以0开头且后面不是小数点时只保留0
				if(s.toString().startsWith("0") && s.toString().trim().length()>1){
					if(!s.toString().substring(1, 2).equals(".")){
						mViewHolder.et_setmoney.setText(s.subSequence(0, 1));
						mViewHolder.et_setmoney.setSelection(1);
						return;
					}
				}
				//充值金额不能大于95万
				double doubleS = NumberUtils.parseDouble(s.toString());
				// An amount above 950000 shows a message and is replaced with "950000".
				if (doubleS > 950000) {
					UIUtil.showMessageText(context, "充值金额不能大于950000元");
					mViewHolder.et_setmoney.setText("950000");
					mViewHolder.et_setmoney.setSelection(mViewHolder.et_setmoney.getText().length());
				}
				
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if (index == mPosition && !isGetView) {

				// Stores the parsed amount in the card; text that differs from pmoney clears
				// requestFocus and notifies the listener, so typing "1000" after a bulk "100"
				// fires it.
				OilCard card = mList.get(mPosition);
				card.setChargeMoney(NumberUtils.parseDouble(s.toString()));
				mList.set(mPosition, card);

				if (!s.toString().equals(pmoney)) {
					if(change != null) {
						requestFocus = false;
						change.OnAllSetMoneyChange();

					}
				}
			}
		}
		
	}
	
	/**
	 * The watcher field keeps the listener attached last so the next bind can remove it before
	 * adding a new one.
	 */
	static final class ViewHolder {
		TextView oil_card_number;
		TextView vehicle_number;
		TextView oil_card_balance;
		
		EditText et_setmoney;
		TextWatcher watcher;
	}
	
	/**
	 * Receives a call after a user edit leaves a row's amount different from the last bulk amount.
	 */
	public static interface OnAllSetMoneyChangeListener{
		public void OnAllSetMoneyChange();
	}

	private void log () {
		for (int i = 0; i < mList.size(); i ++) {
			Log.v("test", "card:" + mList.get(i).getVehicleNum() + ":" + mList.get(i).getChargeMoney());
		}
	}
}
