/*
 * Binds a list of team VehicleResponse items to vehicle_list_item rows, using the same tag-cached
 * view holder for recycled rows. Most VehicleResponse fields arrive as strings, so the helpers
 * compare them with literals such as "1", "2" and "3", or parse them into numbers. The type field
 * ("1" or "2") chooses which set of fields feeds the type, length and load labels. The bind-driver
 * status controls plate masking, the familiar tag and whether GPS text is shown. After a
 * successful upload of a call record, the click marks the item object itself as called, so the
 * called background is still there when the row is rebound.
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

import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.utils.FindVehicleUtils;
import com.pelmelix.pltpsuper.integration.findvehicles.utils.VehicleUtils;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;

import java.util.List;

/**
 * 找车通找到的车队车辆列表.
 */

public class FoundTeamVehiclesAdapter extends BaseAdapter {

    private static final String TAG = FoundTeamVehiclesAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * The caller's list instance. A null list is treated as empty by getCount and getItem.
     */
    private List<VehicleResponse> mTeamVehicleList;

    public FoundTeamVehiclesAdapter(Context context, List<VehicleResponse> teamVehicleList) {
        this.mContext = context;
        this.mTeamVehicleList = teamVehicleList;
    }

    @Override
    public int getCount() {
        return mTeamVehicleList != null ? mTeamVehicleList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mTeamVehicleList != null ? mTeamVehicleList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation against the parent with attachToRoot false happens only for new rows. Recycled
        // rows reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vehicle_list_item, parent, false);
            holder.callBtn = (Button) convertView.findViewById(R.id.btn_call);
            holder.vehicleNumTv = (TextView) convertView.findViewById(R.id.tv_vehicle_num);
            holder.vehicleFamiliarTv = (TextView) convertView.findViewById(R.id.tv_vehicle_familiar);
            holder.vehicleApprovedtv = (TextView) convertView.findViewById(R.id.tv_approve_vehicle);
            holder.driverInfoLayoutLl = (LinearLayout) convertView.findViewById(R.id.ll_driver_info_layout);
            holder.driverNameTv = (TextView) convertView.findViewById(R.id.tv_driver_name);
            holder.vehicleInfoLl = (LinearLayout) convertView.findViewById(R.id.ll_vehicle_info_layout);
            holder.vehicleTypeTv = (TextView) convertView.findViewById(R.id.tv_vehicle_type);
            holder.vehicleLengthTv = (TextView) convertView.findViewById(R.id.tv_vehicle_length);
            holder.vehicleLoadTv = (TextView) convertView.findViewById(R.id.tv_vehicle_load);
            holder.locationLayoutLl = (LinearLayout) convertView.findViewById(R.id.ll_location_layout);
            holder.locationAddressTv = (TextView) convertView.findViewById(R.id.tv_location_address);
            holder.approvedVehicle = (ImageView) convertView.findViewById(R.id.iv_approve_vehicle);
            holder.approvedPerson = (ImageView) convertView.findViewById(R.id.iv_approve_person);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is null only when the list is null, and then getCount is 0, so no row is
        // requested.
        VehicleResponse vehicle = (VehicleResponse) getItem(position);
        initVehicleItemData(holder, vehicle);
        return convertView;
    }

    /**
     * 初始化条目信息.
     */
    private void initVehicleItemData(final ViewHolder holder, final VehicleResponse vehicle) {
        // Each helper sets its own views on every bind. The exception is initVehicleInfo, which
        // sets nothing for types other than "1" and "2".
        initVehicleNumInfo(holder, vehicle);
        initDriverInfo(holder, vehicle);
        initVehicleInfo(holder, vehicle);
        initCallBtnIcon(holder, vehicle);
        initLocation(holder, vehicle);
    }

    /**
     * 车牌号码信息.
     */
    private void initVehicleNumInfo(final ViewHolder holder, final VehicleResponse vehicle) {
        //车牌
        String vehicleNum = vehicle.getVehicleNo();
        // An empty plate shows the driver-confirmation text whatever the type. Type "2" with a
        // bind status other than "1" goes through VehicleUtils.hiddenVehicleNumLast2Bits. Every
        // other case shows the full plate. For example, type "2" with status "0" is masked, while
        // status "1" shows the plate and the familiar tag.
        if (TextUtils.isEmpty(vehicleNum)) {
            holder.vehicleNumTv.setText("待司机确认");
        } else if ("2".equals(vehicle.getType()) && !"1".equals(vehicle.getBindDriverStatus())) {
            //1)、为车队司机车辆信息
            holder.vehicleNumTv.setText(VehicleUtils.hiddenVehicleNumLast2Bits(vehicleNum));
        } else {
            holder.vehicleNumTv.setText(vehicleNum);
        }
        // Integer.valueOf throws if the type is null or not a number. When the type is not 2 or
        // the bind status is empty, the tag is hidden.
        if (Integer.valueOf(vehicle.getType()) == 2 && !TextUtils.isEmpty(vehicle.getBindDriverStatus())) {
            //熟车文标
            if ("1".equals(vehicle.getBindDriverStatus())) {
                holder.vehicleFamiliarTv.setVisibility(View.VISIBLE);
                holder.vehicleFamiliarTv.setText("熟");
            } else {
                holder.vehicleFamiliarTv.setVisibility(View.GONE);
            }
        } else {
            holder.vehicleFamiliarTv.setVisibility(View.GONE);
        }
        // Only status 1 shows the vehicle badge image. Status 3, any other number and an empty
        // status all hide both the badge and the text view. A non-empty status that is not numeric
        // makes Integer.valueOf throw NumberFormatException.
        String checkStatus = vehicle.getCheckStatus();
        if (!TextUtils.isEmpty(checkStatus)) {
            int flagVehicleCertified = Integer.valueOf(checkStatus);
            if (flagVehicleCertified == 1) {
                //已认证
                holder.vehicleApprovedtv.setVisibility(View.GONE);
                holder.approvedVehicle.setVisibility(View.VISIBLE);
            }else if (flagVehicleCertified == 3) {
                //认证中
                holder.vehicleApprovedtv.setVisibility(View.GONE);
                holder.vehicleApprovedtv.setText("车辆认证中");
                holder.approvedVehicle.setVisibility(View.GONE);
            }else{
                holder.vehicleApprovedtv.setVisibility(View.GONE);
                holder.approvedVehicle.setVisibility(View.GONE);
            }
        }else{
            holder.vehicleApprovedtv.setVisibility(View.GONE);
            holder.approvedVehicle.setVisibility(View.GONE);
        }
    }

    /**
     * 司机信息.
     */
    private void initDriverInfo(final ViewHolder holder, final VehicleResponse vehicle) {
        //司机备注名
        String driverRemarkName = vehicle.getDriverRemarkName();
        String driverMobile = vehicle.getDriverMobile();
        PltpLogs.d(TAG, "driverRemarkName = " + driverRemarkName);
        // The remark name wins. With no name but a mobile number the row shows "--", and with
        // neither it shows the no-bound-driver string.
        if (!TextUtils.isEmpty(driverRemarkName)) {
            holder.driverNameTv.setText(driverRemarkName);
        } else if (!TextUtils.isEmpty(driverMobile)) {
            holder.driverNameTv.setText("--");
        } else {
            holder.driverNameTv.setText(R.string.str_no_bind_driver);
        }
        //获取司机认证审核状态
        String driverPerCheckStatus = vehicle.getDriverPerCheckStatus();
        String driverComCheckStatus = vehicle.getDriverComCheckStatus();
        // The company status is checked first, so "1" there shows the company badge even when the
        // personal status is also "1". The personal badge appears only when the company status is
        // not "1".
        if ("1".equals(driverComCheckStatus)) {
            // 企业已通过
            holder.approvedPerson.setVisibility(View.VISIBLE);
            holder.approvedPerson.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_approve_company));
        } else {
            // 企业未通过
            if ("1".equals(driverPerCheckStatus)) {
                // 个人已通过
                holder.approvedPerson.setVisibility(View.VISIBLE);
                holder.approvedPerson.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_approve_person));
            } else {
                holder.approvedPerson.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 车辆基本信息.
     */
    private void initVehicleInfo(final ViewHolder holder, final VehicleResponse vehicle) {
        // Type "1" reads the vehicle's own fields and type "2" reads the remark fields. Any other
        // type leaves the three labels as the last bind set them.
        String type = vehicle.getType();
        if ("1".equals(type)) {
            //1)、为司机自己车辆信息
            String vehicleType = "--";
            // The literal text "null" counts as missing, like an empty value, and leaves "--". Any
            // other value is converted through Utils.getCarName.
            if (!TextUtils.isEmpty(vehicle.getVehicleType()) && !"null".equals(vehicle.getVehicleType())) {
                vehicleType = Utils.getCarName(vehicle.getVehicleType());
            }
            //车长
            float vehicleLength = Float.valueOf(StringUtil.isEmptyByStr(vehicle.getLength(), "0"));
            //载重
            float vehicleLoad = Float.valueOf(StringUtil.isEmptyByStr(vehicle.getRatifyLoad(), "0"));
            initVehicleInfoByType(holder, vehicleType, vehicleLength, vehicleLoad);
        } else if ("2".equals(type)) {
            //2)、为车队司机车辆信息
            String vehicleType = "--";
            if (!TextUtils.isEmpty(vehicle.getVehicleTypeRemark()) && !"null".equals(vehicle.getVehicleTypeRemark())) {
                vehicleType = Utils.getCarName(vehicle.getVehicleTypeRemark());
            }
            //车长
            float vehicleLength = Float.valueOf(StringUtil.isEmptyByStr(vehicle.getLengthRemark(), "0"));
            //载重
            float vehicleLoad = Float.valueOf(StringUtil.isEmptyByStr(vehicle.getRatifyLoadRemark(), "0"));
            initVehicleInfoByType(holder, vehicleType, vehicleLength, vehicleLoad);
        }
    }

    /**
     * 根据类型初始化车辆基本信息.
     */
    private void initVehicleInfoByType(final ViewHolder holder, String vehicleType, float vehicleLength, float vehicleLoad) {
        //车辆类型
        if (!TextUtils.isEmpty(vehicleType)) {
            holder.vehicleTypeTv.setVisibility(View.VISIBLE);
            holder.vehicleTypeTv.setText(vehicleType);
        } else {
            holder.vehicleTypeTv.setVisibility(View.GONE);
        }
        // Unlike the call-record list, a length or load of 0 or less stays visible and shows "--".
        // Only positive values are formatted with str_meter or str_tonne.
        if (vehicleLength > 0) {
            holder.vehicleLengthTv.setVisibility(View.VISIBLE);
            holder.vehicleLengthTv.setText(
                String.format(mContext.getResources().getString(R.string.str_meter), vehicleLength));
        } else {
            holder.vehicleLengthTv.setVisibility(View.VISIBLE);
            holder.vehicleLengthTv.setText("--");
        }
        if (vehicleLoad > 0) {
            holder.vehicleLoadTv.setVisibility(View.VISIBLE);
            holder.vehicleLoadTv.setText(
                String.format(mContext.getResources().getString(R.string.str_tonne), vehicleLoad));
        } else {
            holder.vehicleLoadTv.setVisibility(View.VISIBLE);
            holder.vehicleLoadTv.setText("--");
        }
    }

    /**
     * 初始化呼叫按钮.
     */
    private void initCallBtnIcon(final ViewHolder holder, final VehicleResponse vehicle) {
        final String phoneNum = vehicle.getDriverMobile();
        final String isCalled = vehicle.getIsCall();
        final String vehicleId = vehicle.getVehicleId();
        // The button is visible only when the driver has a mobile number. isCall "1" picks the
        // called background, and any other value, including null, picks the normal call
        // background.
        if (!TextUtils.isEmpty(phoneNum)) {
            // 司机号码存在，则显示呼叫按钮
            holder.callBtn.setVisibility(View.VISIBLE);
            if ("1".equals(isCalled)) {
                holder.callBtn.setBackgroundResource(R.drawable.called_selector);
            } else {
                holder.callBtn.setBackgroundResource(R.drawable.call_selector);
            }
        } else {
            // 司机号码不存在，则隐藏呼叫按钮
            holder.callBtn.setVisibility(View.GONE);
        }
        // 按钮的点击事件
        holder.callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(phoneNum)) {
                    // 0 and 1 are passed as the second and third arguments for every vehicle.
                    // isCalled is the value captured at bind time.
                    FindVehicleUtils.executeSaveCallVehicleRecord(vehicleId, 0, 1, new FindVehicleUtils.OnUploadCallRecord() {
                        @Override
                        public void onUploadSuccess() {
                            if (!"1".equals(isCalled)) {
                                PltpLogs.d(TAG, "upload call record success.");
                                // The flag is written to the item so the next bind of this vehicle
                                // picks the called background.
                                vehicle.setIsCall("1");
                                holder.callBtn.setBackgroundResource(R.drawable.called_selector);
                            }
                        }
                    });
                    // Dialling starts right after the save request, without waiting for the upload
                    // result.
                    FindVehicleUtils.callPhone(mContext, phoneNum);
                }
            }
        });
    }


    /**
     * 初始化车辆位置.
     */
    private void initLocation(final ViewHolder holder, final VehicleResponse vehicle) {
        String bindDriverStatus = vehicle.getBindDriverStatus();
        // Only bind status "1" shows GPS text, preferring road GPS over proxy GPS. Both branches
        // keep the layout visible, and any other status always shows the no-location text.
        if ("1".equals(bindDriverStatus)) {
            holder.locationLayoutLl.setVisibility(View.VISIBLE);
            String proxyGps = vehicle.getProxyGps();
            String roadGps = vehicle.getRoadGps();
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
        } else {
            holder.locationLayoutLl.setVisibility(View.VISIBLE);
            // 设置默认车辆位置
            holder.locationAddressTv.setText("暂无位置");
        }
    }

    /**
     * Filled once for each inflated row in getView and reused whenever that row is recycled.
     */
    static class ViewHolder {
        TextView vehicleNumTv; //车牌号
        TextView vehicleFamiliarTv; // 熟车
        TextView vehicleApprovedtv; // 已认证
        TextView driverNameTv; //司机名字
        Button callBtn;// 呼叫按钮
        ImageView approvedPerson;// 已认证司机
        LinearLayout driverInfoLayoutLl; //司机信息
        LinearLayout vehicleInfoLl;// 车辆基本信息
        TextView vehicleTypeTv;//车辆类型
        TextView vehicleLengthTv;//车长
        TextView vehicleLoadTv;// 车载重
        LinearLayout locationLayoutLl;//车辆位置布局
        TextView locationAddressTv; //车辆位置
        ImageView approvedVehicle;
    }
}
