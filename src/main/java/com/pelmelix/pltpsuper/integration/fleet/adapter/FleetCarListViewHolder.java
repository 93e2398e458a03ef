/*
 * Caches one list row's subviews and fills them from a VehicleResponse. initItemData chooses
 * between the final fields and the remark fields by the item's type, then sets the approval icons,
 * the call button and the bottom action bar from bindDriverSign. isShow limits the re-invite
 * button to a different calendar day from the last bind attempt. The adapter calls textWidth after
 * binding to cap the driver name width so it leaves room for the icons and the call button.
 */
package com.pelmelix.pltpsuper.integration.fleet.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 车辆列表holder
 */
public class FleetCarListViewHolder {
	/**
	 * These fields are public so the adapter can wire click listeners and tags on btn_call and
	 * btn_bottom directly.
	 */
	public TextView tv_car_num;
	public LinearLayout ll_start;
	public TextView tv_driver_name;
	public TextView tv_vehicle_style;
	public TextView tv_vehicle_length;
	public TextView tv_vehicle_weight;
	public Button btn_call;
	public TextView tv_address;
	public RelativeLayout rl_bottom;
	public TextView tv_bottom_state;
	public Button btn_bottom;
	public ImageView iv_start_icon;
	public ImageView iv_approve;
	public ImageView iv_approve_vehicle;
	public TextView tv_vehicle_style_familiar;

	/**
	 * The lookups run once per inflated row; later binds reuse these references through the view
	 * tag.
	 */
	public FleetCarListViewHolder(View view) {
		tv_car_num = (TextView) view.findViewById(R.id.tv_car_num);
		ll_start = (LinearLayout) view.findViewById(R.id.ll_start);
		tv_vehicle_style_familiar = (TextView) view.findViewById(R.id.tv_vehicle_style_familiar);
		iv_approve_vehicle = (ImageView) view.findViewById(R.id.iv_approve_vehicle);

		tv_driver_name = (TextView) view.findViewById(R.id.tv_driver_name);
		iv_approve = (ImageView) view.findViewById(R.id.iv_approve);
		tv_vehicle_style = (TextView) view.findViewById(R.id.tv_vehicle_style);
		tv_vehicle_length = (TextView) view.findViewById(R.id.tv_vehicle_length);
		tv_vehicle_weight = (TextView) view.findViewById(R.id.tv_vehicle_weight);
		btn_call = (Button) view.findViewById(R.id.btn_call);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
		tv_bottom_state = (TextView) view.findViewById(R.id.tv_bottom_state);
		btn_bottom = (Button) view.findViewById(R.id.btn_bottom);
		iv_start_icon = (ImageView) view.findViewById(R.id.iv_start_icon);
	}

	/**
	 * Visibility is set on both sides of most tests because a recycled row still carries the
	 * previous item's state.
	 */
	public void initItemData(final VehicleResponse data, Context context) {
		String carName = "";
		String driverMobile = StringUtil.isEmptyByStr(data.getDriverMobile(), "");
		String driverName = "";
		String location = StringUtil.isEmptyByStr(data.getRoadGps(), "");
		String bindDriverSign = StringUtil.isEmptyByStr(data.getBindDriverSign(), "");

		// Type "1" reads the final name and vehicle fields with a "null" fallback. Other types
		// read the remark fields with a "--" fallback and show the familiar marker only when
		// bindDriverStatus is non-empty.
		if ("1".equals(data.getType())) {
			driverName = StringUtil.isEmptyByStr(data.getDriverFinalName(), "");
			FleetUtils.vehicleNoShowAllHandler(StringUtil.isEmptyByStr(data.getVehicleNo(), ""), tv_car_num);
			tv_vehicle_style_familiar.setVisibility(View.GONE);
			carName = StringUtil.isEmptyByStr(FleetUtils.getCarName(data.getVehicleType()), "null");
			tv_vehicle_style.setText(carName);
			tv_vehicle_length.setText(StringUtil.isEmptyByStr(data.getLength() + "米", "null"));
			tv_vehicle_weight.setText(StringUtil.isEmptyByStr(data.getRatifyLoad() + "吨", "null"));
		} else {
			driverName = StringUtil.isEmptyByStr(data.getDriverRemarkName(), "");
			FleetUtils.vehicleNoHandler(StringUtil.isEmptyByStr(data.getVehicleNo(), ""), tv_car_num, StringUtil.isEmptyByStr(data.getBindDriverStatus(), ""));
			tv_vehicle_style_familiar.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(data.getBindDriverStatus())) {
				tv_vehicle_style_familiar.setVisibility(View.VISIBLE);
			}
			String vehicleType = FleetUtils.getCarName(data.getVehicleTypeRemark());
			carName = StringUtil.isEmptyByStr(vehicleType, "--");
			tv_vehicle_style.setText(carName);
			tv_vehicle_length.setText(StringUtil.isEmptyByStrS(data.getLengthRemark(), "--", "米"));
			tv_vehicle_weight.setText(StringUtil.isEmptyByStrS(data.getRatifyLoadRemark(), "--", "吨"));
		}

		if ("1".equals(data.getCheckStatus())) {
			iv_approve_vehicle.setVisibility(View.VISIBLE);
		} else {
			iv_approve_vehicle.setVisibility(View.GONE);
		}

		// With no name and no mobile the row shows that no driver is bound. A mobile without a
		// name shows "--".
		if ("".equals(driverName)) {
			if ("".equals(driverMobile)) {
				tv_driver_name.setText("没有绑定司机");
			} else {
				tv_driver_name.setText("--");
			}
		} else {
			tv_driver_name.setText(driverName);
		}

		displayDriverApproveStatus(data, context);

		if ("".equals(location)) {
			tv_address.setText("暂无位置");
		} else {
			tv_address.setText(location);
		}

		// The call button exists only when a mobile number exists, and isCall "1" switches it to
		// the already-called drawable selector.
		if ("".equals(driverMobile)) {
			btn_call.setVisibility(View.GONE);
		} else {
			btn_call.setVisibility(View.VISIBLE);
			if ("1".equals(data.getIsCall())) {
				FleetUtils.setBackground(context, R.drawable.called_selector, btn_call);
			} else {
				FleetUtils.setBackground(context, R.drawable.call_selector, btn_call);
			}
		}
		// The bar is made visible first, and only an unrecognised sign hides it again.
		rl_bottom.setVisibility(View.VISIBLE);
		if ("1".equals(bindDriverSign)) {
			// 未注册
			tv_bottom_state.setText("司机不是车旺用户");
			btn_bottom.setVisibility(View.VISIBLE);
			btn_bottom.setText("邀请注册");
		} else if ("2".equals(bindDriverSign)) {
			// 等待司机同意绑定
			tv_bottom_state.setText("等待司机同意绑定");
			// State "2" offers the same once-per-day re-invite as state "3".
			if (isShow(data.getBindDriverTime(), data.getSysTime())) {
				btn_bottom.setVisibility(View.VISIBLE);
			} else {
				btn_bottom.setVisibility(View.GONE);
			}

			btn_bottom.setText("再次邀请");
		} else if ("3".equals(bindDriverSign)) {
			// 司机未同意绑定
			tv_bottom_state.setText("司机未同意绑定");
			if (isShow(data.getBindDriverTime(), data.getSysTime())) {
				btn_bottom.setVisibility(View.VISIBLE);
			} else {
				btn_bottom.setVisibility(View.GONE);
			}

			btn_bottom.setText("再次邀请");
		} else if ("4".equals(bindDriverSign)) {
			// 等待司机同意短信定位
			tv_bottom_state.setText("等待司机同意短信定位");
			// In state "4" the call button is hidden even when a mobile number exists, overriding
			// the visibility set above; there is nothing to do but wait, so no bottom button.
			btn_call.setVisibility(View.GONE);
			btn_bottom.setVisibility(View.GONE);
		} else if ("5".equals(bindDriverSign)) {
			// 司机未同意短信定位
			tv_bottom_state.setText("司机未同意短信定位");
			btn_bottom.setVisibility(View.VISIBLE);
			btn_bottom.setText("申请定位");
		} else {
			// 其他情况
			rl_bottom.setVisibility(View.GONE);
		}

	}

	/**
	 * Both epoch-millisecond times are formatted as yyyy-MM-dd in the device time zone and
	 * compared field by field. Any difference returns true. For example, a bind at 23:50 and a
	 * server time of 00:10 the next day differ in day, so the re-invite is shown. Two times on the
	 * same date return false.
	 */
	public boolean isShow(long bindDriverTime, long sysTime) {
		String previousDate = previousDate(bindDriverTime);
		String currentdate = CurrentDate(sysTime);
		boolean isshow = false;
		if (TextUtils.isEmpty(previousDate) || TextUtils.isEmpty(currentdate)) {
			return false;
		} else {

			// The split parts 0, 1 and 2 are the year, month and day fixed by the yyyy-MM-dd
			// pattern.
			String[] previousstrs = previousDate(bindDriverTime).split("-");
			int previousYear = Integer.valueOf(previousstrs[0]);
			int previousMonth = Integer.valueOf(previousstrs[1]);
			int previousDay = Integer.valueOf(previousstrs[2]);

			String[] currentstrs = CurrentDate(sysTime).split("-");
			int currentYear = Integer.valueOf(currentstrs[0]);
			int currentMonth = Integer.valueOf(currentstrs[1]);
			int currentDay = Integer.valueOf(currentstrs[2]);
			if (previousYear != currentYear) {
				isshow = true;
			} else if (previousMonth != currentMonth) {
				isshow = true;
			} else if (currentDay != previousDay) {
				isshow = true;
			}

		}
		return isshow;
	}

	/**
	 * Interprets sysTime as epoch milliseconds in the device's default time zone, so the day
	 * boundary follows the phone's zone, not the server's.
	 */
	public String CurrentDate(long sysTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(sysTime);
		String strDate = formatter.format(date);
		return strDate;

	}

	/**
	 * Uses the same pattern and zone as CurrentDate so the two strings in isShow are comparable.
	 */
	public String previousDate(long bindDriverTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(bindDriverTime);
		String previousDate = formatter.format(date);
		return previousDate;

	}

	/**
	 * Company approval takes priority over personal approval. A null data leaves iv_approve as it
	 * was.
	 */
	private void displayDriverApproveStatus(VehicleResponse data, Context mContext) {
		if (data != null) {
			String perCheckStatus = data.getDriverPerCheckStatus();
			String comCheckStatus = data.getDriverComCheckStatus();
			if ("1".equals(comCheckStatus)) {
				iv_approve.setVisibility(View.VISIBLE);
				iv_approve.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_approve_company));
			} else {
				if ("1".equals(perCheckStatus)) {
					iv_approve.setVisibility(View.VISIBLE);
					iv_approve.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_approve_person));
				} else {
					iv_approve.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Measures each view unconstrained to get its natural width. The name's limit is the window
	 * width minus 62dp, the approve icon (only when visible), the start icon and the call button.
	 * If the name is wider than that it is fixed to the limit, otherwise it wraps its content.
	 * Example: window 1080px at density 3 gives a 186px padding; with approve 60, start 40 and
	 * call 120 the limit is 674, so a width of 800 becomes 674 and a width of 500 wraps.
	 */
	public void textWidth(FleetCarListViewHolder holder, Context mContext) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int windowWidth = PltpUtil.windowWidth((Activity) mContext);
		int margs = mContext.getResources().getDimensionPixelSize(R.dimen.header_footer_top_bottom_padding);

		holder.ll_start.measure(w, h);
		holder.ll_start.getMeasuredWidth();

		int paddingWindow = PltpUtil.DensityUtil.dip2px(mContext, 62);
		// The call button's measured width is subtracted even when it is GONE, unlike iv_approve,
		// whose width counts only when it is visible.
		holder.btn_call.measure(w, h);
		int btn_call_width = holder.btn_call.getMeasuredWidth();

		holder.iv_approve.measure(w, h);
		int iv_approve_width = 0;
		if (holder.iv_approve.getVisibility() == View.VISIBLE) {
			iv_approve_width = holder.iv_approve.getMeasuredWidth();
		}
		holder.iv_start_icon.measure(w, h);
		int iv_start_iconwidth = holder.iv_start_icon.getMeasuredWidth();

		holder.tv_driver_name.measure(w, h);
		int tv_driver_name_width = holder.tv_driver_name.getMeasuredWidth();

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

		int newLayoutWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
		if (tv_driver_name_width > windowWidth - paddingWindow - iv_approve_width - iv_start_iconwidth - btn_call_width) {
			newLayoutWidth = windowWidth - paddingWindow - iv_approve_width - iv_start_iconwidth - btn_call_width;
		}
		// The new params keep the name's left and bottom margins at the header/footer padding
		// dimension.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(margs, 0, 0, margs);
		holder.tv_driver_name.setLayoutParams(layoutParams);
	}

}
