/*
 * Draws a list of DealTrack items as a vertical timeline, caching each row's three child views in
 * a holder stored as the view tag. The left image of each row takes a top, middle or bottom
 * drawable chosen by position. The date line appears only when the item has a time.
 */
package com.pelmelix.pltpsuper.order.follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.oil.base.AdapterBase;
import com.pelmelix.pltpsuper.integration.R;

import java.util.List;

public class FollowAdapter extends AdapterBase {
	private int step =0;
	
	public void setStep(int step) {
		this.step = step;
	}

	public FollowAdapter(List<? extends Object> mList, Context context) {
		super(mList, context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DealTrack track = null;
		oilFollowHolder holder = null;
		
		
		if (view != null) {
			// Recycled rows reuse the holder attached at first inflation, so findViewById runs
			// only once per row view.
			holder = (oilFollowHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.listitem_order_follow, parent, false);
			holder = new oilFollowHolder();
			holder.layout_left = (ImageView) view.findViewById(R.id.ll_oil_follow_lift);
			holder.oilMsg = (TextView) view.findViewById(com.pelmelix.oil.R.id.tv_oilfollow_item_status);
			holder.oildate = (TextView) view.findViewById(com.pelmelix.oil.R.id.tv_oilfollow_item_date);
			view.setTag(holder);
		}
		// Each list item must be a DealTrack, or this cast throws ClassCastException.
		track=(DealTrack) this.getItem(position);
		// The top image applies only when there are several items; a single-item list takes the
		// bottom branch, because position 0 is also the last.
		if(position==0&&getCount()!=1){
			holder.layout_left.setBackgroundResource(R.drawable.oil_follow_top);
			holder.oilMsg.setTextColor(context.getResources().getColor(com.pelmelix.carloc.R.color.color_333333));
		}else if(position==(getCount()-1)){
			holder.layout_left.setBackgroundResource(R.drawable.oil_follow_buttom);
		}
		else
			holder.layout_left.setBackgroundResource(R.drawable.oil_follow_mid);
		holder.oilMsg.setText(track.getShowMessage());
		// A null or empty time hides the date with GONE, so it takes no space in the row.
		if (track.getTime() != null
				&& !"".equals(track.getTime())) {
			holder.oildate.setVisibility(View.VISIBLE);
			holder.oildate.setText(track.getTime());
		} else {
			holder.oildate.setVisibility(View.GONE);
		}
		return view;
	}
	public class oilFollowHolder {
		public ImageView layout_left;
		public TextView oildate;
		public TextView oilMsg;
	}
}
