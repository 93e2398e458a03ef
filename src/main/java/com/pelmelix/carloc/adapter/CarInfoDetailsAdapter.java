/*
 * Fills a two-column details list whose row labels are fixed in code and whose values come from
 * the list passed in. Row count is pinned at 13, and each row's label is chosen by its position.
 */
package com.pelmelix.carloc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmelix.carloc.R;

import java.util.List;

public class CarInfoDetailsAdapter extends BaseAdapter {


	private LayoutInflater inflater;
	Context context;
	Activity activity;

	List<String> demoNames;
	
	public CarInfoDetailsAdapter(Context context,List<String> demoNames){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.demoNames = demoNames;
	}
	@Override
	public int getCount() {
		// The count is fixed, so demoNames must hold at least 13 entries; a shorter list makes
		// getView throw IndexOutOfBoundsException on the row past its end.
		return 13;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as the item, boxed to an Integer, rather than the string at
		// that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates a row only when there is no recycled view; otherwise the holder cached in the
		// tag saves repeat findViewById calls.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_carinfo_details,null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		String name = demoNames.get(position);
		holder.content.setText(name);
		// Each position 0 to 12 gets its own label, matching the 13 rows from getCount.
		if(position == 0){
			holder.title.setText("所属地区：");
		}else if(position == 1){
			holder.title.setText("车主/业户");
		}else if(position == 2){
			holder.title.setText("联系人");
		}else if(position == 3){
			holder.title.setText("联系人手机");
		}else if(position == 4){
			holder.title.setText("车辆识别代码/车架号");
		}else if(position == 5){
			holder.title.setText("车辆类型");
		}else if(position == 6){
			holder.title.setText("车辆品牌");
		}else if(position == 7){
			holder.title.setText("车辆型号");
		}else if(position == 8){
			holder.title.setText("总质量（kg）");
		}else if(position == 9){
			holder.title.setText("核定载质量（kg）");
		}else if(position == 10){
			holder.title.setText("准牵引总质量（kg）");
		}else if(position == 11){
			holder.title.setText("外廓尺寸（mm）");
		}else if(position == 12){
			holder.title.setText("轴数");
		}
		return convertView;
	}


	static class  ViewHolder{
		TextView title;
		TextView content;
	}
}
