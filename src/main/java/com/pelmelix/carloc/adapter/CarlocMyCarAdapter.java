/*
 * Feeds a list view with the user's vehicles, keeping every received car in mAllCars and a
 * status-filtered copy in mShowCars that the view actually reads. New data comes in through
 * addDatas or addDatasAfterClean, and a type change comes in through onMyCarTypeChange. Each of
 * these rebuilds the filtered copy before notifying the view. getView fills each row from a
 * CarInfo. When a car has coordinates but no address, getView starts a reverse-geocode request
 * whose callback writes the address back into that same CarInfo and refreshes the list.
 */
package com.pelmelix.carloc.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.pelmelix.carloc.R;
import com.pelmelix.carloc.bean.CarInfo;
import com.pelmelix.carloc.bean.CarlocConstants;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.carloc.net.OnGeoCodeReturnListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆列表适配器
 */
public class CarlocMyCarAdapter extends BaseAdapter implements OnMycarTypeChangeListener {
    /**
     * Last car and row index passed to updateAddress from getView; the handler callback reads
     * these two fields when it receives message 0.
     */
    CarInfo carInfo;
    int position;
    private List<CarInfo> mAllCars = new ArrayList<CarInfo>();
    /**
     * Subset of mAllCars that matches mType; getCount, getItem and getView all index into this
     * list, so it must be rebuilt whenever mAllCars or mType changes.
     */
    private List<CarInfo> mShowCars = new ArrayList<CarInfo>();
    /**
     * Status filter: "TOTAL" keeps every car, and any other value keeps only cars whose status
     * string equals it exactly.
     */
    private String mType = "TOTAL";
    private Context mContext;
    /**
     * The callback returns false, so after it runs the Handler still goes on to its own
     * handleMessage.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateAddress(carInfo, position);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public CarlocMyCarAdapter(Context context){
        mContext = context;
    }

    /**
     * Appends to the cars already held; null or empty input returns before filtering, so the view
     * is not notified.
     */
    public void addDatas(List<CarInfo> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        mAllCars.addAll(data);
        filterCarDatas();
        notifyDataSetChanged();
    }

    /**
     * 清除list数据
     */
    public void cleanAllCookie() {
        // Empties both lists without calling notifyDataSetChanged, so an attached view only
        // reflects this after a later notify.
        if (mShowCars != null && mShowCars.size() != 0) {
            mShowCars.clear();
        }
        if (mAllCars != null && mAllCars.size() != 0) {
            mAllCars.clear();
        }
    }

    /**
     * The lists are cleared and the view notified first, so null or empty input leaves an empty
     * list on screen; with data, the view is notified a second time after filtering.
     */
    public void addDatasAfterClean(List<CarInfo> data) {
        mShowCars.clear();
        mAllCars.clear();
        notifyDataSetChanged();
        if (data == null || data.size() <= 0) {
            return;
        }
        mAllCars.addAll(data);
        filterCarDatas();
        notifyDataSetChanged();
    }

    /**
     * Example: with mType "2" and cars of status "1", "2" and "3", only the status "2" car is
     * kept; with "TOTAL" all three are kept in their original order.
     */
    private void filterCarDatas() {
        mShowCars.clear();
        for (CarInfo car : mAllCars) {
            if (!"TOTAL".equals(mType)) {
                if (mType.equals(car.getStatus())) {
                    mShowCars.add(car);
                }
            } else {
                mShowCars.add(car);
            }
        }
    }

    @Override
    public int getCount() {
        return mShowCars.size();
    }

    @Override
    public CarInfo getItem(int i) {
        // The index is into the filtered list, so the car at a given position changes when the
        // filter changes.
        return mShowCars.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CarInfo car = getItem(i);
        ViewHolder holder;
        // A new row inflates the layout once and caches its four child views in a ViewHolder tag;
        // a recycled row takes them back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.carloc_car_drive_info_title, null);
            holder.carNumber = (TextView) view.findViewById(R.id.carloc_carnumber_tv);
            holder.carLocation = (TextView) view.findViewById(R.id.carloc_carloc_tv);
            holder.carDrivingStatuTv = (TextView) view.findViewById(R.id.carloc_has_car_status_tv);
            holder.carDrivingStatuIv = (ImageView) view.findViewById(R.id.carloc_drive_status_dot);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.carNumber.setText(car.getVehicleNo());
        // Shows the loading text while the car has no address yet.
        holder.carLocation.setText(CarlocNetDataHelp.isTextNull(car.getCarAddress()) ? mContext.getResources()
                .getString(R.string.carloc_loading_address) : car.getCarAddress());
        // A missing latitude or longitude replaces that with the no-address text and skips the
        // lookup, since updateAddress needs both to build a point.
        if (CarlocNetDataHelp.isTextNull(car.getLng()) || CarlocNetDataHelp.isTextNull(car.getLat())) {
            holder.carLocation.setText(mContext.getResources().getString(R.string.carloc_no_address));
        } else {
            // 获取地址
            if (CarlocNetDataHelp.isTextNull(car.getCarAddress())) {
                // Records the car and row for the handler path before asking for the address; each
                // getView of a row that still lacks an address issues a new request until a
                // callback fills it.
                carInfo = car;
                position = i;
                updateAddress(car, i);
            }
        }
        // 根据车辆状态改变样式
        if ("1".equals(car.getStatus())) {
            holder.carDrivingStatuTv.setText(R.string.carloc_my_car_travel);
            holder.carDrivingStatuTv.setTextColor(mContext.getResources().getColor(R.color.carloc_color_green));
            holder.carDrivingStatuIv.setImageResource(R.drawable.ic_carloc_dot_driving);
        }
        if ("2".equals(car.getStatus())) {
            holder.carDrivingStatuTv.setText(R.string.carloc_my_car_stop_travel);
            holder.carDrivingStatuTv.setTextColor(mContext.getResources().getColor(R.color.carloc_color_black));
            holder.carDrivingStatuIv.setImageResource(R.drawable.ic_carloc_dot_stopline);
        }
        if ("3".equals(car.getStatus())) {
            holder.carDrivingStatuTv.setText(R.string.carloc_my_car_not_online);
            holder.carDrivingStatuTv.setTextColor(mContext.getResources().getColor(R.color.carloc_color_gray));
            holder.carDrivingStatuIv.setImageResource(R.drawable.ic_carloc_dot_offline);
        }
        return view;
    }

    @Override
    public void onMyCarTypeChange(String type) {
        // Stores the new filter and rebuilds the shown list before notifying, so getCount reflects
        // the new type on the next layout.
        mType = type;
        filterCarDatas();
        notifyDataSetChanged();
    }

    /**
     * Both coordinate strings are parsed with Double.valueOf and divided by
     * CarlocConstants.LONLAT_DIVIDE, latitude first, so they must hold numeric text; anything else
     * throws NumberFormatException here.
     */
    private void updateAddress(final CarInfo car, final int carPosition) {

        // 获取地理位置
        CarlocNetDataHelp.requetReGeocoder(mContext, new LatLonPoint(
                        (Double.valueOf(car.getLat())) / CarlocConstants.LONLAT_DIVIDE,
                        (Double.valueOf(car.getLng())) / CarlocConstants.LONLAT_DIVIDE),
                new OnGeoCodeReturnListener() {

                    @Override
                    public void onRegeocodeSearched(String location) {
                        // The result is written only if the car still has no address, so a later
                        // callback does not overwrite one already set; the notify then redraws the
                        // rows, and the non-empty address stops further lookups for that car.
                        String address = car.getCarAddress();
                        if (address == null || "".equals(address)) {
                            car.setCarAddress(location);
                            notifyDataSetChanged();
                        }
                    }

                    // Forward geocode results are not used by this adapter.
                    @Override
                    public void onGeocodeSearched(String location) {

                    }
                });

    }

    /**
     * Cached child views of one row, stored as that row view's tag.
     */
    private static class ViewHolder {
        TextView carNumber;
        TextView carDrivingStatuTv;
        ImageView carDrivingStatuIv;
        TextView carLocation;
    }
}
