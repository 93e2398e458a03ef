/*
 * Builds the rows of a call-record list with the BaseAdapter view-holder pattern. getView inflates
 * item_call_records only when no row is offered for reuse, and caches its child views in a
 * ViewHolder stored as the row's tag. It then passes the holder and the record at that position to
 * initCallRecordItemData. That method runs six helpers, and each one sets or hides its own views
 * on every bind, so a recycled row never keeps the previous record's text or visibility. The call
 * button saves a call record through FindVehicleUtils before dialling, and the save callback may
 * rewrite the row's time label.
 */
package com.pelmelix.pltpsuper.integration.findvehicles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.view.flowlayout.FlowLayout;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.CallVehicleRecord;
import com.pelmelix.pltpsuper.integration.findvehicles.utils.FindVehicleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 呼叫记录的Adapter.
 */

public class CallRecordAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list instance, not a copy. getCount and getItem treat a null list as empty.
     */
    private List<CallVehicleRecord> mCallRecordList;

    public CallRecordAdapter(Context context, List<CallVehicleRecord> callRecordList) {
        this.mContext = context;
        this.mCallRecordList = callRecordList;
    }

    @Override
    public int getCount() {
        return mCallRecordList != null ? mCallRecordList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCallRecordList != null ? mCallRecordList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the records
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle. The row is inflated against the
        // parent with attachToRoot false so the ListView can attach it, and the tag holds the
        // lookups so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_call_records, parent, false);
            holder.callBtn = (Button) convertView.findViewById(R.id.btn_call);
            holder.mCallTimeTv = (TextView) convertView.findViewById(R.id.tv_call_time);
            holder.vehicleNumTv = (TextView) convertView.findViewById(R.id.tv_vehicle_num);
            holder.vehicleFamiliarTv = (TextView) convertView.findViewById(R.id.tv_familiar_vehicle);
            holder.vehicleApprovedTv = (TextView) convertView.findViewById(R.id.tv_approved_vehicle);
            holder.driverNameTv = (TextView) convertView.findViewById(R.id.tv_driver_name);
            holder.approvedPersonTv = (TextView) convertView.findViewById(R.id.tv_approved_person);
            holder.iv_approve = (ImageView) convertView.findViewById(R.id.iv_approve);
            holder.iv_approve_car = (ImageView) convertView.findViewById(R.id.iv_approve_car);
            holder.vehicleInfoLl = (LinearLayout) convertView.findViewById(R.id.ll_vehicle_info_layout);
            holder.vehicleTypeTv = (TextView) convertView.findViewById(R.id.tv_vehicle_type);
            holder.vehicleLengthTv = (TextView) convertView.findViewById(R.id.tv_vehicle_length);
            holder.vehicleLoadTv = (TextView) convertView.findViewById(R.id.tv_vehicle_load);
            holder.locationAddressTv = (TextView) convertView.findViewById(R.id.tv_location_address);
            holder.vehicleTagsLl = (LinearLayout) convertView.findViewById(R.id.ll_vehicle_tags_layout);
            holder.vehicleTagsFl = (FlowLayout) convertView.findViewById(R.id.fl_vehicle_tags_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns null only when the list is null, and then getCount is 0, so no position
        // is ever requested.
        CallVehicleRecord record = (CallVehicleRecord) getItem(position);
        initCallRecordItemData(holder, record);
        return convertView;
    }

    /**
     * The helpers touch disjoint sets of views, so their order does not change the result.
     */
    private void initCallRecordItemData(final ViewHolder holder, final CallVehicleRecord record) {
        initVehicleNumInfo(holder, record);
        initCalledInfo(holder, record);
        initVehicleSourceUserInfo(holder, record);
        initVehicleInfo(holder, record);
        initVehicleLocationAddress(holder, record);
        initVehicleTags(holder, record);
    }

    /**
     * 初始化车牌号,是否熟车,是否认证车辆
     */
    private void initVehicleNumInfo(final ViewHolder holder, final CallVehicleRecord record) {
        // Kind 0 masks the plate and kind 1 shows it in full, or shows the driver-confirmation
        // text when it is empty. For example, a kind-0 plate of 7 characters keeps its first 5
        // characters and then gets two asterisks.
        int vehicleFrom = record.getVehicleKind();
        String vehicleNum = record.getVehicleNo();
        // Clearing first matters for a recycled row, because some branches below set no text.
        holder.vehicleNumTv.setText("");
        if (vehicleFrom == 0) {
            // 车辆来源为0时隐藏最后两位
            StringBuilder sb = new StringBuilder();
            // An empty plate for kind 0, or any kind other than 0 or 1, leaves the text cleared
            // above.
            if (!TextUtils.isEmpty(vehicleNum)) {
                sb.append(vehicleNum.substring(0, vehicleNum.length() - 2));
                sb.append("**");
                holder.vehicleNumTv.setText(sb.toString());
            }
        } else if (vehicleFrom == 1) {
            if (TextUtils.isEmpty(vehicleNum)) {
                holder.vehicleNumTv.setText("待司机确认");
            } else {
                holder.vehicleNumTv.setText(vehicleNum);
            }
        }
        //第一个标签：熟车
        int flagFamilarVehicle = record.getFamilarVehicle();
        // Only the exact value 1 shows the familiar tag or the certified-vehicle icon. Any other
        // value hides it, which also resets a recycled row.
        if (flagFamilarVehicle == 1) {
            //熟车
            holder.vehicleFamiliarTv.setVisibility(View.VISIBLE);
        } else {
            holder.vehicleFamiliarTv.setVisibility(View.GONE);
        }
        //第二个标签：认证车辆
        int flagVehicleCertified = record.getVerifiedVehicle();
        if (flagVehicleCertified == 1) {
            //认证车辆
            holder.iv_approve_car.setVisibility(View.VISIBLE);
        } else {
            holder.iv_approve_car.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化呼叫相关信息.
     */
    private void initCalledInfo(final ViewHolder holder, final CallVehicleRecord record) {
        //获取电话号码
        final String phoneNum = record.getReceiverMobile();
        //获取车辆ID
        final String vehicleId = record.getVehicleId();
        //获取车辆来源
        final int vehicleKind = record.getVehicleKind();
        // The button is shown for every record. The listener is replaced on each bind so it
        // captures this record's number, vehicle id and kind, not those of a record the row showed
        // before.
        holder.callBtn.setVisibility(View.VISIBLE);
        holder.callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty receiver number makes the click do nothing: no record is saved and
                // nothing is dialled.
                if (!TextUtils.isEmpty(phoneNum)) {
                    // 保存呼叫记录
                    FindVehicleUtils.executeSaveCallVehicleRecord(vehicleId, 0, vehicleKind, null, new FindVehicleUtils.OnUpdateCallTime() {
                        @Override
                        public void onUpdateCallTime(long updateTime) {
                            // The label changes only when the returned time is later than the
                            // record's stored time. The record itself is not updated, so a later
                            // rebind formats record.getTime() again.
                            if (updateTime > record.getTime()) {
                                String updatedCallTime = formatCallTime(updateTime);
                                if (!TextUtils.isEmpty(updatedCallTime)) {
                                    holder.mCallTimeTv.setText(updatedCallTime);
                                    holder.mCallTimeTv.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mCallTimeTv.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // 拨打电话
                    FindVehicleUtils.callPhone(mContext, phoneNum);
                }
            }
        });

        // A time of 0 or less formats to null, and the label is then hidden.
        String callTime = formatCallTime(record.getTime());
        PltpLogs.d("CallRecordAdapter", "callTime = " + callTime);
        if (!TextUtils.isEmpty(callTime)) {
            holder.mCallTimeTv.setText(callTime);
            holder.mCallTimeTv.setVisibility(View.VISIBLE);
        } else {
            holder.mCallTimeTv.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化时间
     */
    private String formatCallTime(long callTime) {
        // Returns null for non-positive times. Otherwise it formats with the default locale and
        // time zone and puts each space-separated part on its own line, so "MM-dd HH:mm" output
        // becomes the month-day part, a line break, then the hour-minute part.
        String time = null;
        if (callTime > 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            String strCallTime = formatter.format(new Date(callTime));
            String[] times = null;
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(strCallTime)) {
                times = strCallTime.split(" ");
            }
            if (times != null && times.length > 0) {
                int length = times.length;
                // Every part except the last gets a trailing newline, so the result never ends
                // with a line break.
                for (int i = 0; i < length - 1; i++) {
                    sb.append(times[i]);
                    sb.append("\n");
                }
                sb.append(times[length - 1]);
            }
            time = sb.toString();
        }
        return time;
    }

    /**
     * 初始化车源方用户信息
     */
    private void initVehicleSourceUserInfo(final ViewHolder holder, final CallVehicleRecord record) {
        //获取车源方名称
        String receiverName = record.getReceiverName();
        // An empty name falls back to "--", so the text is set on every bind.
        if (!TextUtils.isEmpty(receiverName)) {
            holder.driverNameTv.setText(receiverName);
        } else {
            holder.driverNameTv.setText("--");
        }
        // 认证标签
        int flagCertifiedUser = record.getVerifiedUser();
        // 2 selects the company badge and 1 the personal badge. Any other value hides the image.
        if (flagCertifiedUser == 2) {
            //企业级认证
            holder.iv_approve.setVisibility(View.VISIBLE);
            holder.iv_approve.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_approve_company));
        } else if (flagCertifiedUser == 1) {
            //个人级别认证
            holder.iv_approve.setVisibility(View.VISIBLE);
            holder.iv_approve.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_approve_person));
        } else {
            holder.iv_approve.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化车辆信息:(车辆类型,车辆长度,车辆载重)
     */
    private void initVehicleInfo(final ViewHolder holder, final CallVehicleRecord record) {
        //获取车辆类型
        String vehicleType = record.getVehicleType();
        if (!TextUtils.isEmpty(vehicleType)) {
            holder.vehicleTypeTv.setVisibility(View.VISIBLE);
            holder.vehicleTypeTv.setText(vehicleType);
        } else {
            holder.vehicleTypeTv.setVisibility(View.GONE);
        }

        //获取车辆长度
        float vehicleLength = record.getLength();
        // A length or load of 0 or less hides its label. A positive value is passed as the format
        // argument to the str_meter or str_tonne resource string.
        if (vehicleLength > 0) {
            //车辆长度
            holder.vehicleLengthTv.setVisibility(View.VISIBLE);
            holder.vehicleLengthTv.setText(
                String.format(mContext.getResources().getString(R.string.str_meter), vehicleLength));
        } else {
            holder.vehicleLengthTv.setVisibility(View.GONE);
        }

        //获取车辆载重
        float vehicleLoad = record.getRatifyLoad();
        if (vehicleLoad > 0) {
            PltpLogs.d("CallRecordAdapter", "vehicleLoad = " + vehicleLoad);
            //车辆载重
            holder.vehicleLoadTv.setVisibility(View.VISIBLE);
            holder.vehicleLoadTv.setText(
                String.format(mContext.getResources().getString(R.string.str_tonne), vehicleLoad));
        } else {
            holder.vehicleLoadTv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化车辆位置
     */
    private void initVehicleLocationAddress(final ViewHolder holder, CallVehicleRecord record) {
        //获取司机Gps
        String proxyGps = record.getProxyGps();
        //获取车辆Gps
        String roadGps = record.getRoadGps();
        // The text is set in all three branches, so a recycled row always gets this record's
        // location or the no-location text.
        if (!TextUtils.isEmpty(roadGps)) {
            //车辆GPS不为空，取车辆GPS
            holder.locationAddressTv.setText(roadGps);
        } else if (!TextUtils.isEmpty(proxyGps)) {
            // 否则取司机GPS
            holder.locationAddressTv.setText(proxyGps);
        } else {
            // 设置默认车辆位置
            holder.locationAddressTv.setText("暂无位置");
        }
    }

    /**
     * 初始化车辆标签
     */
    private void initVehicleTags(final ViewHolder holder, final CallVehicleRecord record) {
        HashMap<String, String> tags = record.getLabel();
        // Null and empty maps both hide the tag container. Otherwise the old tag views are removed
        // first, because a recycled row's FlowLayout still holds the previous record's tags.
        if (tags != null) {
            int size = tags.size();
            if (size <= 0) {
                holder.vehicleTagsLl.setVisibility(View.GONE);
            } else {
                holder.vehicleTagsLl.setVisibility(View.VISIBLE);
                holder.vehicleTagsFl.setVisibility(View.VISIBLE);
                holder.vehicleTagsFl.removeAllViews();
                // 动态添加标签
                addVehicleTags(holder, tags);
            }
        } else {
            holder.vehicleTagsLl.setVisibility(View.GONE);
        }
    }

    /**
     * 动态添加车辆标签
     */
    private void addVehicleTags(final ViewHolder holder, HashMap<String, String> tags) {
        // HashMap iteration order, not insertion order, decides the order of the tags, and only
        // the value text is displayed.
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The tag layout is inflated with a null parent, so its root layout_ attributes are
            // not applied until addView. Its first child must be the TextView that receives the
            // tag text.
            LinearLayout tagView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.vehicle_tag_layout, null);
            TextView tvTag = (TextView) tagView.getChildAt(0);
            tvTag.setText(value);
            holder.vehicleTagsFl.addView(tagView);
        }
    }

    /**
     * Filled once for each inflated row in getView, then reused each time that row is recycled.
     */
    static class ViewHolder {
        TextView mCallTimeTv;//呼叫时间
        TextView vehicleNumTv; //车牌号
        TextView vehicleFamiliarTv; // 熟车
        TextView vehicleApprovedTv;//认证车辆
        ImageView iv_approve, iv_approve_car;
        TextView driverNameTv;//车源名字
        Button callBtn;// 呼叫按钮
        TextView approvedPersonTv;//认证
        LinearLayout vehicleInfoLl;// 车辆基本信息
        TextView vehicleTypeTv;//车辆类型
        TextView vehicleLengthTv;//车长
        TextView vehicleLoadTv;// 车载重
        TextView locationAddressTv;//位置信息
        LinearLayout vehicleTagsLl;//车辆标签布局
        FlowLayout vehicleTagsFl;
    }
}
