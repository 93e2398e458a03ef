/*
 * Shows oil cards as checkable rows and tracks the selection in two parallel lists, one of card
 * numbers and one of card objects. check toggles one position, while checkAll and disCheckAll
 * rebuild both lists. All three set isCheckUpdate so the following redraw skips reloading card
 * images, and setData and addData clear it so images load again. getView ticks each checkbox from
 * the selected numbers and highlights keyWords in the vehicle and card-number text.
 */
package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.OilCard;
import com.pelmelix.oil.oil_utils.TextViewStyleUtils;

import java.util.ArrayList;
import java.util.List;

public class Oil_Charge_Select_List_Adapter extends BaseAdapter {

	/**
	 * Starts empty; setData swaps in the caller's list object, so a later addData appends to that
	 * same list.
	 */
	private List<OilCard> mList = new ArrayList<OilCard>();

	private LayoutInflater inflater;
	private Context context;
	private OilCard oilCard;

	/**
	 * Card numbers of the selected cards, kept in step with selectedCard; check and getView test
	 * membership by number.
	 */
	private ArrayList<String> selectedNum;


	private ArrayList<OilCard> selectedCard;

	/**
	 * True after a selection change, so getView keeps the images already shown; false after a data
	 * change, so images are loaded.
	 */
	private boolean isCheckUpdate = false;//刷新选择时

	private String keyWords;

	public Oil_Charge_Select_List_Adapter(Context context){
		inflater = LayoutInflater.from(context);
		selectedNum = new ArrayList<String>();
		selectedCard = new ArrayList<OilCard>();
		this.context = context;
		isCheckUpdate = false;
	}

	public Oil_Charge_Select_List_Adapter(Context context,ArrayList<OilCard> mlist){
		inflater = LayoutInflater.from(context);
		this.mList = mlist;
		selectedNum = new ArrayList<String>();
		selectedCard = new ArrayList<OilCard>();
		this.context = context;
		isCheckUpdate = false;
	}

	/**
	 * Replaces the list reference without copying it and resets isCheckUpdate so the new rows load
	 * their images.
	 */
	public void setData(List<OilCard> mlist){
		this.mList =  new ArrayList<OilCard>();
		this.mList = mlist;
		isCheckUpdate = false;
		this.notifyDataSetChanged();
	}

	public void addData(List<OilCard> mlist){
		this.mList.addAll(mlist);
		isCheckUpdate = false;
		this.notifyDataSetChanged();
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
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
	 * Toggles by card number. If card "A" at position 2 is unselected, it adds "A" and the card; a
	 * second call removes both. Two cards sharing a number both show as checked, because getView
	 * tests by number.
	 */
	public void check(int position){

		if(selectedNum.contains(getItemBean(position).getCardNum())){
			selectedNum.remove(getItemBean(position).getCardNum());
			selectedCard.remove(getItemBean(position));
		}else{
			selectedNum.add(getItemBean(position).getCardNum());
			selectedCard.add(getItemBean(position));
		}
		isCheckUpdate = true;//刷新选择时,不刷新图片
		this.notifyDataSetChanged();
	}

	/**
	 * Clearing first means calling this twice does not leave duplicate entries.
	 */
	public void checkAll(){
		selectedNum.clear();
		selectedCard.clear();
		for(int i=0 ;i<mList.size();i++) {
			selectedNum.add(mList.get(i).getCardNum());
		}
		selectedCard.addAll(mList);
		isCheckUpdate = true;
		this.notifyDataSetChanged();
	}

	public void disCheckAll(){
		selectedNum.clear();
		selectedCard.clear();
		isCheckUpdate = true;
		this.notifyDataSetChanged();
	}

	public int getCheckedSize(){
		return selectedNum == null ? 0 : selectedNum.size();
	}

	/**
	 * Returns the live list, so changes the caller makes alter the adapter's selection.
	 */
	public ArrayList<String> getSelectedNum(){
		return selectedNum;
	}

	public ArrayList<OilCard> getSelectedCard(){
		return selectedCard;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.oil_charge_select_list_item, null);
			viewHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
			viewHolder.iv_car = (ImageView) convertView.findViewById(R.id.iv_car);
			viewHolder.tv_charge_car_no = (TextView) convertView.findViewById(R.id.tv_charge_car_no);
			viewHolder.tv_charge_card = (TextView) convertView.findViewById(R.id.tv_charge_card);
			viewHolder.tv_charge_balance = (TextView) convertView.findViewById(R.id.tv_charge_balance);
			viewHolder.layout_cb = (LinearLayout) convertView.findViewById(R.id.layout_cb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The field is overwritten on each bind and ends up holding the last card bound.
		oilCard = getItemBean(position);
		// Skipping the image on selection refreshes stops the images from flickering; a
		// recycled row that shows another card's image still loads the image of its own card.
		if(!isCheckUpdate || !TextUtils.equals(viewHolder.imgUrl, oilCard.getCardImg())) {//选择时不刷新图片
			ImageLoader.getInstance().displayImage(oilCard.getCardImg(), viewHolder.iv_car);
			// Records the URL now shown so that later selection-only redraws can tell whether this
			// row's image already matches its card.
			viewHolder.imgUrl = oilCard.getCardImg();
		}
		viewHolder.tv_charge_car_no.setText(oilCard.getVehicleNum());
		viewHolder.tv_charge_card.setText(oilCard.getCardNum());
		// The balance is formatted by showDouble2 into the oil_card_balance string, and that same
		// formatted text is then coloured orange within the TextView.
		viewHolder.tv_charge_balance.setText(context.getString(R.string.oil_card_balance, NumberUtils.showDouble2(oilCard.getBalance())));
		TextViewStyleUtils.setTextColor(viewHolder.tv_charge_balance,NumberUtils.showDouble2(oilCard.getBalance()),context.getResources().getColor(R.color.oil_orange_spilt_text));

		// Set on every bind because a recycled row still shows the check state of its previous
		// card.
		if(selectedNum.contains(getItemBean(position).getCardNum())){
			viewHolder.cb_select.setChecked(true);
		}else{
			viewHolder.cb_select.setChecked(false);
		}

		// Highlighting runs only for non-empty keyWords; setKeyWords does not notify, so a new
		// keyword takes effect at the next redraw.
		if(keyWords != null && !"".equals(keyWords)){

			TextViewStyleUtils.setTextColor(viewHolder.tv_charge_car_no,keyWords,context.getResources().getColor(R.color.oil_orange_spilt_text));
			TextViewStyleUtils.setTextColor(viewHolder.tv_charge_card,keyWords,context.getResources().getColor(R.color.oil_orange_spilt_text));

		}
		return convertView;
	}

	/**
	 * imgUrl records the image URL last loaded into iv_car for this row.
	 */
	static final class ViewHolder {
		CheckBox cb_select;
		ImageView iv_car;
		TextView tv_charge_car_no;
		TextView tv_charge_card;
		TextView tv_charge_balance;
		LinearLayout layout_cb;
		String imgUrl;
	}

}
