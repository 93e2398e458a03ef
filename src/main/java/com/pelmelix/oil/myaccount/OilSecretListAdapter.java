/*
 * BaseAdapter that shows each SecurityQuestionVo's name in a row inflated from
 * oil_secret_all_item. It reads straight from the list it was given, so rows change whenever the
 * owner changes that list and calls notifyDataSetChanged. Row views are recycled, and a ViewHolder
 * stored in each view's tag avoids repeated lookups. getItemId returns the position itself.
 */
package com.pelmelix.oil.myaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.AdapterOnItemClickListener;
import com.pelmelix.oil.oil_data.pay.rsp.SecurityQuestionVo;

import java.util.List;

public class OilSecretListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Holds the caller's list by reference, not a copy. getCount and getView always reflect its
	 * current contents.
	 */
	private List<SecurityQuestionVo> mMailAddressList;
	private LayoutInflater inflater = null;
	private OnItemCallBack onItemCallBack;
	private Context mContext;

	private View.OnClickListener listener;

	public OilSecretListAdapter(Context context, List<SecurityQuestionVo> mailAddressList, OnItemCallBack onItemCallBack) {

		this.mContext = context;
		mMailAddressList = mailAddressList;
		this.onItemCallBack = onItemCallBack;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mMailAddressList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered. Passing the parent with
		// attach=false gives it the right layout params without adding it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView =  inflater.inflate(R.layout.oil_secret_all_item, parent, false);
			
			holder.oil_secret_layout = (RelativeLayout) convertView.findViewById(R.id.oil_secret_all_item_layout);
			holder.tv_security_modifypwd = (TextView) convertView.findViewById(R.id.tv_security_modifypwd);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its ViewHolder from the inflate branch, so no
			// lookups repeat.
			holder = (ViewHolder) convertView.getTag();
		}
		SecurityQuestionVo item = mMailAddressList.get(position);
		holder.tv_security_modifypwd.setText(item.getName());
		
		return convertView;
	}

	/**
	 * Implemented by OilSecretListActivity, which passes itself to this adapter's constructor.
	 */
	public interface OnItemCallBack {
		public void callBackItem(AdapterOnItemClickListener listener);
	}

	private class ViewHolder {
		RelativeLayout oil_secret_layout;
		TextView tv_security_modifypwd;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag is expected to be an AdapterOnItemClickListener. It is forwarded
		// only for oil_secret_layout clicks, and only when a callback was supplied.
		AdapterOnItemClickListener AdapterOnItemClickListener = (AdapterOnItemClickListener) v.getTag();
		if (v.getId() == R.id.oil_secret_layout && onItemCallBack != null) {
			onItemCallBack.callBackItem(AdapterOnItemClickListener);
			
		}
		
	}
}
