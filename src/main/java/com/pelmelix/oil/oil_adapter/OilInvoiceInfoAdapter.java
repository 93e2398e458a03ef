/*
 * Binds a list of bill-info beans to rows of an Android list. getView inflates a row or reuses
 * one, stores the row's child views in a Holder kept as the row's tag, and then fills in the type
 * label, the title, a check marker and the divider lines. The list is held by reference, so
 * getCount and getView see any change the caller makes to it.
 */
package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.BillInfoBeanRsp;

import java.util.List;

public class OilInvoiceInfoAdapter extends BaseAdapter implements View.OnClickListener{

	private List<BillInfoBeanRsp> list;
	private LayoutInflater inflater;
	private DeleteOperation deleteOperation;

	public OilInvoiceInfoAdapter() {
		super();
	}
	private Context context;
	/**
	 * Stores the caller's list object as is, builds the inflater once, and keeps context so
	 * getView can read string resources.
	 */
	public OilInvoiceInfoAdapter(Context context, List<BillInfoBeanRsp> list, DeleteOperation deleteOperation) {
		super();
		this.list = list;
		this.deleteOperation = deleteOperation;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Relies on list having been set by the three-argument constructor; the no-argument
		// constructor leaves it null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BillInfoBeanRsp bean = list.get(position);
		Holder holder = null;
		// A non-null convertView was inflated earlier by this method, so it already carries a
		// Holder tag.
		if(convertView != null){
			holder = (Holder) convertView.getTag();
		}else{
			// Passing parent with attachToRoot false applies the parent's layout params while
			// leaving the ListView to attach the returned row.
			convertView = inflater.inflate(R.layout.oil_invoice_info_view, parent, false);
			holder = new Holder();
			holder.divider_top = convertView.findViewById(R.id.item_invoice_top_divider);
			holder.oil_invoice_type_text = (TextView) convertView.findViewById(R.id.oil_invoice_type_text);
			holder.oil_invoice_company_text = (TextView) convertView.findViewById(R.id.oil_invoice_company_text);
			holder.oil_invoice_info_img = (ImageView) convertView.findViewById(R.id.oil_invoice_info_img);
			holder.oil_invoice_left_img = (ImageView) convertView.findViewById(R.id.oil_invoice_left_img);
			holder.divider_bottom = convertView.findViewById(R.id.item_invoice_bottom_divider);
			convertView.setTag(holder);
		}

		// Dividers are set again on every bind because a recycled row keeps the visibility it had
		// at its old position.
		displayDividerLine(holder, position);

		// A bill type equal to "02", ignoring case, gets the oil_invoice_increase label; any other
		// value gets oil_normal_invoice.
		holder.oil_invoice_type_text.setText(bean.getBillType().equalsIgnoreCase("02")?context.getResources().getString(R.string.oil_invoice_increase):context.getResources().getString(R.string.oil_normal_invoice));
		holder.oil_invoice_company_text.setText(bean.getBillTitle());
		if(holder != null && holder.oil_invoice_info_img != null){
			// INVISIBLE rather than GONE keeps the marker's space, so checked and unchecked rows
			// line up.
			holder.oil_invoice_info_img.setVisibility(bean.isChecked() ? View.VISIBLE : View.INVISIBLE);
		}
		holder.oil_invoice_left_img.setVisibility(View.GONE);//此按钮常常隐藏掉 是否显示 请在此设置visible(或gone)
        return convertView;
	}

	/**
	 * 点击事件区域控制
     */
	public static void setClickOnItemClickListener(View convertView, View imgageView, final int position, View.OnClickListener clickListener){
		imgageView.setOnClickListener(clickListener);
	}
	/**
	 * 点击事件，输出发票抬头日志
	 */
	@Override
	public void onClick(View v) {
		// Expects the clicked view's tag to be a BillInfoBeanRsp and logs its title at error
		// level.
		BillInfoBeanRsp bean = (BillInfoBeanRsp) v.getTag();
		Log.e("发票信息","发票抬头-"+bean.getBillTitle());
	}



	/**
	 * 设置上下间隔线
	 */
	private void displayDividerLine(Holder holder,int position){
		// With size 3, position 0 hides the top line, position 2 hides the bottom line, and
		// position 1 shows both. With size 1, position 0 takes the first branch. An empty list
		// changes nothing.
		int size = 0;
		if(list != null){
			size = list.size();
		}
		if(size > 0){
			if(position == 0){
				holder.divider_top.setVisibility(View.GONE);
				holder.divider_bottom.setVisibility(View.VISIBLE);
			}else if(position == (size-1)){
				holder.divider_top.setVisibility(View.VISIBLE);
				holder.divider_bottom.setVisibility(View.GONE);
			}else {
				holder.divider_top.setVisibility(View.VISIBLE);
				holder.divider_bottom.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Caches the findViewById results for one row so that rebinding does not search the view tree
	 * again.
	 */
	class Holder {
		private ImageView oil_invoice_info_img;
		private TextView oil_invoice_type_text;
		private TextView oil_invoice_company_text;
		private ImageView oil_invoice_left_img;
		private View divider_top;
		private View divider_bottom;
	}

	/**
	 * Callback taking a bill number and a row position; the instance is stored by the
	 * three-argument constructor.
	 */
	public interface DeleteOperation{
		public void deleteItem(String billNo, int position);
	}



}
