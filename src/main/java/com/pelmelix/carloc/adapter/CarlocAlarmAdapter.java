/*
 * Alarm list adapter that keeps four separate lists of alarms: one for all alarms and one each for
 * the type keys "1", "2" and "0". The selected key in mType decides which of these is copied into
 * mShowAlarms, the only list the ListView reads. Loaders append or replace a bucket by key, and
 * onAlarmTypeChange switches the shown bucket without fetching. While drawing, a row with
 * coordinates but no address starts a reverse-geocode lookup. Its result is stored back on the
 * AlarmInfo and triggers a redraw.
 */
package com.pelmelix.carloc.adapter;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.nostra13.universalimageloader.utils.L;
import com.pelmelix.carloc.R;
import com.pelmelix.carloc.bean.AlarmInfo;
import com.pelmelix.carloc.bean.CarlocConstants;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.carloc.net.OnGeoCodeReturnListener;
import com.pelmelix.carloc.utils.CarlocUtils;
import com.pelmelix.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CarlocAlarmAdapter extends BaseAdapter implements OnAlarmTypeChangeListener {

	private Context mContext;

	/**
	 * mShowAlarms is a copy rebuilt by setShowAlarms; the others hold what each load brought in.
	 */
	private List<AlarmInfo> mAllAlarms, mShowAlarms;
	private List<AlarmInfo> mOverSpeedAlarms, mFatigueAlarms, mEmergcencyAlarms;
	
	private int screenW;

	/**
	 * Shown type key: "TOTAL", "1", "2" or "0"; starts on "TOTAL".
	 */
	private String mType;

	public CarlocAlarmAdapter(Context context) {
		mAllAlarms = new ArrayList<AlarmInfo>();
		mShowAlarms = new ArrayList<AlarmInfo>();
		mOverSpeedAlarms = new ArrayList<AlarmInfo>();
		mFatigueAlarms = new ArrayList<AlarmInfo>();
		mEmergcencyAlarms = new ArrayList<AlarmInfo>();
		mType = "TOTAL";
		mContext = context;
		// Width is read once here, in pixels, and later picks the smaller time text size.
		screenW = this.getScreenWidth(mContext);
	}

	/**
	 * Appends to the bucket for alarmType; a null or empty list changes nothing and skips the
	 * redraw.
	 */
	public void addDatas(List<AlarmInfo> alarms, String alarmType) {
		if (null != alarms && alarms.size() > 0) {
			filterAlarmDatas(alarms, alarmType);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Empties the four buckets but not mShowAlarms and does not notify, so rows stay on screen
	 * until setShowAlarms runs and the list is redrawn.
	 */
	public void clearData(){
		mAllAlarms.clear();
		mOverSpeedAlarms.clear();
		mFatigueAlarms.clear();
		mEmergcencyAlarms.clear();
	}
	
	/**
	 * Replaces the bucket for alarmType: it is cleared first, then filled. An empty list leaves
	 * the bucket empty and still refreshes, but a null list clears it without rebuilding the shown
	 * rows or notifying.
	 */
	public void addDatasAfterClean(List<AlarmInfo> alarms, String alarmType){
		if("TOTAL".equals(alarmType)){
			mAllAlarms.clear();
		}
		if("1".equals(alarmType)){
			mOverSpeedAlarms.clear();
		}
		if("2".equals(alarmType)){
			mFatigueAlarms.clear();
		}
		if("0".equals(alarmType)){
			mEmergcencyAlarms.clear();
		}
		if (null != alarms ) {
			filterAlarmDatas(alarms, alarmType);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Same steps and result as addDatasAfterClean.
	 */
	public void addDatasAndClean(List<AlarmInfo> alarms, String alarmType){
		if("TOTAL".equals(alarmType)){
			mAllAlarms.clear();
		}
		if("1".equals(alarmType)){
			mOverSpeedAlarms.clear();
		}
		if("2".equals(alarmType)){
			mFatigueAlarms.clear();
		}
		if("0".equals(alarmType)){
			mEmergcencyAlarms.clear();
		}
		if (null != alarms ) {
			filterAlarmDatas(alarms, alarmType);
			notifyDataSetChanged();
		}
	}

	/**
	 * An unknown key adds to no bucket, yet the shown list is still rebuilt from the current
	 * mType.
	 */
	private void filterAlarmDatas(List<AlarmInfo> alarms, String alarmType) {
		if ("TOTAL".equals(alarmType)) {
			mAllAlarms.addAll(alarms);
		}
		if ("1".equals(alarmType)) {
			mOverSpeedAlarms.addAll(alarms);
		}
		if ("2".equals(alarmType)) {
			mFatigueAlarms.addAll(alarms);
		}
		if ("0".equals(alarmType)) {
			mEmergcencyAlarms.addAll(alarms);
		}
		setShowAlarms();
	}

	/**
	 * Clears then refills from the bucket for mType; an mType outside the four keys leaves the
	 * list empty.
	 */
	public void setShowAlarms() {
		mShowAlarms.clear();
		if ("TOTAL".equals(mType)) {
			mShowAlarms.addAll(mAllAlarms);
		}
		if ("1".equals(mType)) {
			mShowAlarms.addAll(mOverSpeedAlarms);
		}
		if ("2".equals(mType)) {
			mShowAlarms.addAll(mFatigueAlarms);
		}
		if ("0".equals(mType)) {
			mShowAlarms.addAll(mEmergcencyAlarms);
		}
	}

	@Override
	public int getCount() {
		return mShowAlarms.size();
	}

	@Override
	public AlarmInfo getItem(int position) {
		L.i("FFFF", "" + mShowAlarms.size());
		// Returns null for a position past the end instead of throwing.
		if (position < mShowAlarms.size()) {
			return mShowAlarms.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The item is read before the row is set up; getView then uses it without a null check, so
		// position must be below getCount.
		final AlarmInfo alarmInfo = getItem(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.carloc_car_alarm_info_item, null);
			viewHolder.carNumber = (TextView) convertView
					.findViewById(R.id.carloc_carnumber_tv);
			viewHolder.carLocation = (TextView) convertView
					.findViewById(R.id.carloc_carloc_tv);
			viewHolder.carAlarmTimeTv = (TextView) convertView
					.findViewById(R.id.carloc_alarm_time_tv);
			viewHolder.carAlarmTypeIv = (ImageView) convertView
					.findViewById(R.id.carloc_alarm_type_iv);
			viewHolder.tv_alarm_level = (TextView) convertView
					.findViewById(R.id.tv_alarm_level);
			viewHolder.tv_alarm_from = (TextView) convertView
					.findViewById(R.id.tv_alarm_from);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.carNumber.setText(alarmInfo.getVehicleNo());
		// A loading placeholder is shown while the address is still unknown.
		viewHolder.carLocation
				.setText(CarlocNetDataHelp.isTextNull(alarmInfo
						.getCarAddress()) ? mContext.getResources().getString(
						R.string.carloc_loading_address) : alarmInfo
						.getCarAddress());
		// Missing latitude or longitude overrides that with the no-address text, and no lookup
		// starts.
		if (CarlocNetDataHelp.isTextNull(alarmInfo.getLon())
				|| CarlocNetDataHelp.isTextNull(alarmInfo.getLat())) {
			viewHolder.carLocation.setText(mContext.getResources().getString(
					R.string.carloc_no_address));
		} else {
			// Coordinates are stored scaled by 600000; resolve the address once
			if (CarlocNetDataHelp.isTextNull(alarmInfo.getCarAddress())) {
				// Lookup runs only while the address is empty. Once the callback stores it, the
				// redraw takes the earlier branch, so each alarm is looked up at most once after
				// success. Latitude goes first into LatLonPoint, and a non-numeric coordinate
				// string makes Double.valueOf throw NumberFormatException.
				CarlocNetDataHelp.requetReGeocoder(mContext,
						new LatLonPoint(Double.valueOf(alarmInfo.getLat()) / CarlocConstants.LONLAT_DIVIDE, Double
								.valueOf(alarmInfo.getLon()) / CarlocConstants.LONLAT_DIVIDE),
						new OnGeoCodeReturnListener() {

							@Override
							public void onRegeocodeSearched(String reGeocode) {
								if (alarmInfo != null) {
									alarmInfo.setCarAddress(reGeocode);
									notifyDataSetChanged();
								}
							}

							@Override
							public void onGeocodeSearched(String geoCode) {

							}
						});
			}
		}
		String timeStr = "";
		// Skips formatting for an empty value or the literal "null"; `"".endsWith(s)` is true only
		// when s is empty, so the third test rejects empty strings too.
		if (!StringUtil.isEmpty(alarmInfo.getAlarmTime())&&!"null".equals(alarmInfo.getAlarmTime())&&!"".endsWith(alarmInfo.getAlarmTime())) {
			timeStr = CarlocNetDataHelp.formDateToMinute(alarmInfo
					.getAlarmTime());
		}
		// Screens 480 px wide or narrower get 11-size time text; since screenW never changes,
		// every row gets the same size.
		if(screenW<=480){
			viewHolder.carAlarmTimeTv.setTextSize(11);
		}
		viewHolder.carAlarmTimeTv.setText(timeStr);
		// Code "1" shows a level derived from speed rate, and "2" one derived from time length;
		// each is colored by alarmTypeColorJudge. Code "0" hides the level. Any other code leaves
		// the icon, level and source as the recycled row last had them.
		if ("1".equals(alarmInfo.getAlarmCode())) {
			viewHolder.carAlarmTypeIv
					.setImageResource(R.drawable.ic_carloc_item_overspeed);
			viewHolder.tv_alarm_level.setVisibility(View.VISIBLE);
			String speedRateType = CarlocUtils.speedRateTypeJudge(alarmInfo
					.getSpeedRate());
			viewHolder.tv_alarm_level.setText(speedRateType);
			viewHolder.tv_alarm_level.setBackgroundColor(mContext.getResources().getColor(CarlocUtils.alarmTypeColorJudge(speedRateType)));
			viewHolder.tv_alarm_from.setText(CarlocUtils
					.alarmFromTypeJudge(alarmInfo.getAlarmFrom()));
		}
		if ("2".equals(alarmInfo.getAlarmCode())) {
			viewHolder.carAlarmTypeIv
					.setImageResource(R.drawable.ic_carloc_item_trieddrive);
			viewHolder.tv_alarm_level.setVisibility(View.VISIBLE);
			viewHolder.tv_alarm_level.setVisibility(View.VISIBLE);
			String timeLengthType = CarlocUtils.timeLengthTpyeJudge(alarmInfo
					.getTimeLength());
			viewHolder.tv_alarm_level.setText(timeLengthType);
			viewHolder.tv_alarm_level.setBackgroundColor(mContext.getResources().getColor(CarlocUtils.alarmTypeColorJudge(timeLengthType)));
			viewHolder.tv_alarm_from.setText(CarlocUtils
					.alarmFromTypeJudge(alarmInfo.getAlarmFrom()));
		}
		if ("0".equals(alarmInfo
				.getAlarmCode())) {
			viewHolder.carAlarmTypeIv
					.setImageResource(R.drawable.ic_carloc_item_veryalarm);
			viewHolder.tv_alarm_level.setVisibility(View.GONE);
			viewHolder.tv_alarm_from.setText(CarlocUtils
					.alarmFromTypeJudge(alarmInfo.getAlarmFrom()));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView carNumber;
		TextView carLocation;
		TextView carAlarmTimeTv;
		ImageView carAlarmTypeIv;
		TextView tv_alarm_level;
		TextView tv_alarm_from;
	}

	@Override
	public void onAlarmTypeChange(String alarmType) {
		// Switches only the shown bucket from data already loaded; nothing is fetched.
		mType = alarmType;
		setShowAlarms();
		notifyDataSetChanged();
	}
	
	public int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Uses Display.getWidth, the width in pixels of the default display.
        return display.getWidth();
    }
}
