/*
 * Binds a list of VehicleApp records into list rows, one inflated row layout per item, with views
 * cached in a ViewHolder stored as the row's tag. getView reuses or inflates a row, then
 * initVehicleItemData fills it in a fixed sequence: plate and vehicle badge, driver name and
 * person badge, type, length, load and location, tags, and the call button. Because rows are
 * recycled, each step sets both the shown and the hidden state, so no value from an earlier item
 * stays. The call button checks login, uploads a call record, dials, and on upload success marks
 * the model as called so later binds keep the called look.
 */
package com.pelmelix.pltpsuper.integration.findvehicles.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.core.view.flowlayout.FlowLayout;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.VehicleApp;
import com.pelmelix.pltpsuper.integration.findvehicles.utils.FindVehicleUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoundVehicleListAdapter extends BaseAdapter {

    private static final String TAG = FoundVehicleListAdapter.class.getSimpleName();
    /**
     * Kept by reference, not copied; a null list is treated as empty by getCount and getItem.
     */
    private List<VehicleApp> mVehicleList;
    private Context mContext;

    public FoundVehicleListAdapter(Context context, List<VehicleApp> vehicleList) {
        this.mContext = context;
        this.mVehicleList = vehicleList;
    }

    public int getCount() {
        return mVehicleList != null ? mVehicleList.size() : 0;
    }

    public Object getItem(int position) {
        return mVehicleList != null ? mVehicleList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * When the list is null, getCount returns 0, so getView is never asked for a row and the null
     * from getItem is not reached.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: inflate it with the parent for layout params but
        // without attaching, and look up every child view once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vehicle_list_item, parent, false);
            holder.callBtn = (Button) convertView.findViewById(R.id.btn_call);
            holder.vehicleNumTv = (TextView) convertView.findViewById(R.id.tv_vehicle_num);
            holder.vehicleFamiliarTv = (TextView) convertView.findViewById(R.id.tv_vehicle_familiar);
            holder.driverInfoLayoutLl = (LinearLayout) convertView.findViewById(R.id.ll_driver_info_layout);
            holder.driverNameTv = (TextView) convertView.findViewById(R.id.tv_driver_name);
            holder.vehicleInfoLl = (LinearLayout) convertView.findViewById(R.id.ll_vehicle_info_layout);
            holder.vehicleTypeTv = (TextView) convertView.findViewById(R.id.tv_vehicle_type);
            holder.vehicleLengthTv = (TextView) convertView.findViewById(R.id.tv_vehicle_length);
            holder.vehicleLoadTv = (TextView) convertView.findViewById(R.id.tv_vehicle_load);
            holder.locationAddressTv = (TextView) convertView.findViewById(R.id.tv_location_address);
            holder.vehicleTagsLl = (LinearLayout) convertView.findViewById(R.id.ll_vehicle_tags_layout);
            holder.vehicleTagsFl = (FlowLayout) convertView.findViewById(R.id.fl_vehicle_tags_layout);
            holder.approvedVehicle = (ImageView) convertView.findViewById(R.id.iv_approve_vehicle);
            holder.approvedPerson = (ImageView) convertView.findViewById(R.id.iv_approve_person);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder, so the findViewById lookups are
            // skipped.
            holder = (ViewHolder) convertView.getTag();
        }

        VehicleApp vehicle = (VehicleApp) getItem(position);
        initVehicleItemData(holder, vehicle);
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding a recycled row needs no view lookups; it is
     * static, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        TextView vehicleNumTv;
        TextView vehicleFamiliarTv;
        LinearLayout driverInfoLayoutLl;
        TextView driverNameTv;
        LinearLayout vehicleInfoLl;
        TextView vehicleTypeTv;
        TextView vehicleLengthTv;
        TextView vehicleLoadTv;
        TextView locationAddressTv;
        LinearLayout vehicleTagsLl;
        FlowLayout vehicleTagsFl;
        Button callBtn;
        ImageView approvedVehicle;
        ImageView approvedPerson;
    }

    /**
     * 初始化车辆信息项的数据
     *
     * @param holder
     * @param vehicle
     */
    private void initVehicleItemData(ViewHolder holder, VehicleApp vehicle) {
        initVehicleNumInfo(holder, vehicle);
        initDriverInfo(holder, vehicle);
        initVehicleInfo(holder, vehicle);
        initVehicleTags(holder, vehicle);
        initCallBtnIcon(holder, vehicle);
    }

    /**
     * 初始化车牌号信息及认证信息
     *
     * @param holder
     * @param vehicle
     */
    private void initVehicleNumInfo(ViewHolder holder, final VehicleApp vehicle) {
        String vehicleNum = vehicle.getVehicleNo();
        if (!TextUtils.isEmpty(vehicleNum)) {
            // Masks the last two characters, for example "ABC1234" becomes "ABC12**". An empty or
            // null number is set as is.
            String s = vehicleNum.substring(0, vehicleNum.length() - 2);
            holder.vehicleNumTv.setText(s + "**");
        } else {
            holder.vehicleNumTv.setText(vehicleNum);
        }

        // Only the value 1 shows the vehicle badge; any other value hides it.
        if (vehicle.getVerifiedVehicle() == 1) {
            holder.approvedVehicle.setVisibility(View.VISIBLE);
        } else {
            holder.approvedVehicle.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化司机信息
     *
     * @param holder
     * @param vehicle
     */
    private void initDriverInfo(ViewHolder holder, final VehicleApp vehicle) {
        String driverName = vehicle.getLinkPerson();
        displayDriverName(holder, driverName);
        // 0：未认证 1：个人 ；2：企业
        int flagVerifiedUser = vehicle.getVerifiedUser();
        // Picks the badge icon from the user verification code. A value outside 0, 1 and 2 matches
        // no branch, so a recycled row keeps the previous item's icon and visibility.
        if (flagVerifiedUser == 2) {
            holder.approvedPerson.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_approve_company));
            holder.approvedPerson.setVisibility(View.VISIBLE);
        } else if (flagVerifiedUser == 1) {
            holder.approvedPerson.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_approve_person));
            holder.approvedPerson.setVisibility(View.VISIBLE);
        } else if (flagVerifiedUser == 0) {
            holder.approvedPerson.setVisibility(View.GONE);
        }
    }

    /**
     * 显示司机姓名
     *
     * @param holder
     * @param driverName
     */
    private void displayDriverName(ViewHolder holder, String driverName) {
        if (!TextUtils.isEmpty(driverName)) {
            // Removes every space from the name, so "Li Ming" shows as "LiMing". An empty or null
            // name shows "--".
            driverName = driverName.replace(" ", "");
            holder.driverNameTv.setText(driverName);
        } else {
            holder.driverNameTv.setText("--");
        }
    }

    /**
     * 初始化车辆信息列表
     *
     * @param holder
     * @param vehicle
     */
    private void initVehicleInfo(ViewHolder holder, VehicleApp vehicle) {
        String vehicleType = Utils.getCarName(vehicle.getVehicleType());
        float vehicleLenght = vehicle.getLength();
        float vehicleLoad = vehicle.getRatifyLoad();
        // Each attribute is hidden when it is missing or not positive, so the row shows only known
        // values. Length and load are passed as floats into the str_meter and str_tonne format
        // strings.
        if (!TextUtils.isEmpty(vehicleType)) {
            holder.vehicleTypeTv.setVisibility(View.VISIBLE);
            holder.vehicleTypeTv.setText(vehicleType);
        } else {
            holder.vehicleTypeTv.setVisibility(View.GONE);
        }

        if (vehicleLenght > 0) {
            holder.vehicleLengthTv.setVisibility(View.VISIBLE);
            holder.vehicleLengthTv.setText(String.format(mContext.getResources().getString(R.string.str_meter), vehicleLenght));
        } else {
            holder.vehicleLengthTv.setVisibility(View.GONE);
        }

        if (vehicleLoad > 0) {
            holder.vehicleLoadTv.setVisibility(View.VISIBLE);
            holder.vehicleLoadTv.setText(String.format(mContext.getResources().getString(R.string.str_tonne), vehicleLoad));
        } else {
            holder.vehicleLoadTv.setVisibility(View.GONE);
        }
        //路名地址优先，其次gps位置
        String proxyGps = vehicle.getProxyGps();
        String roadGps = vehicle.getRoadGps();
        // Falls through to the fixed "暂无位置" text when both addresses are empty, so a recycled row
        // never keeps an old address.
        if (!TextUtils.isEmpty(roadGps)) {
            holder.locationAddressTv.setText(roadGps);
        } else if (!TextUtils.isEmpty(proxyGps)) {
            holder.locationAddressTv.setText(proxyGps);
        } else {
            holder.locationAddressTv.setText("暂无位置");
        }
    }

    /**
     * 拨打电话成功以后一直是另一种颜色，而不是刷新才有效
     */
    private void initCallBtnIcon(final ViewHolder holder, final VehicleApp vehicle) {
        final String vehicleId = vehicle.getVehicleId();
        final String phoneNum = vehicle.getMobile();
        final int isCalled = vehicle.getCalled();
        // With no mobile number the button is hidden. Otherwise the called flag picks the
        // background: 0 for call_selector, 1 for called_selector, and any other value keeps the
        // current background.
        if (TextUtils.isEmpty(phoneNum)) {
            holder.callBtn.setVisibility(View.GONE);
        } else {
            holder.callBtn.setVisibility(View.VISIBLE);
            if (isCalled == 0) {
                holder.callBtn.setBackgroundResource(R.drawable.call_selector);
            } else if (isCalled == 1) {
                holder.callBtn.setBackgroundResource(R.drawable.called_selector);
            }
        }

        // The listener is set again on every bind so it captures this row's vehicle, number and
        // called flag rather than those of an earlier item.
        holder.callBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A user who is not logged in only gets the login prompt; no record is uploaded
                // and no call is placed.
                boolean isLogin = DataManager.getInstance().isLogin();
                if (!isLogin) {
                    showTipLoginDialog();
                    return;
                }
                if (!TextUtils.isEmpty(phoneNum)) {
                    // Starts the record upload with 0 for both numeric arguments and then dials
                    // right away, without waiting for the upload result.
                    FindVehicleUtils.executeSaveCallVehicleRecord(vehicleId, 0, 0, new FindVehicleUtils.OnUploadCallRecord() {

                        @Override
                        public void onUploadSuccess() {
                            // isCalled is the value captured at bind time, so the model and
                            // background are updated only if the row was not already marked as
                            // called. Setting called to 1 on the model makes later binds choose
                            // called_selector.
                            if (isCalled != 1) {
                                PltpLogs.d(TAG, "upload call record success.");
                                vehicle.setCalled(1);
                                holder.callBtn.setBackgroundResource(R.drawable.called_selector);
                            }
                        }
                    });
                    FindVehicleUtils.callPhone(mContext, phoneNum);
                }
            }
        });
    }

    /**
     * 弹出登陆对话框
     */
    private void showTipLoginDialog() {
        String title = mContext.getResources().getString(R.string.str_login_dialog_content);
        String canelText = mContext.getResources().getString(R.string.str_login_dialog_cancel);
        String okText = mContext.getResources().getString(R.string.str_login_dialog_confirm);
        // Casts the context to Activity, so the adapter must be built with an Activity context.
        // The callback's initViewData leaves the dialog views unchanged, and its execute opens the
        // login screen.
        ShowAlertDialog.showPromptAlertDialog((Activity) mContext, title, canelText, okText, null, new CallInterface() {

            @Override
            public void initViewData(TextView titleTv, TextView msgTv, View okBnt, View cancelBtn, ImageView imageTip) {

            }

            public void execute() {
                startLoginActivity();
            }
        });
    }

    /**
     * 启动登陆页面
     */
    private void startLoginActivity() {

        // 跳转到登录Activiy
        Intent intent = new Intent();
        // Started for a result with request code 25, through the same Activity cast as the dialog.
        intent.setClass(mContext, LoginActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 25);
    }

    /**
     * 添加车辆标签内容
     *
     * @param holder
     * @param vehicle
     */
    private void initVehicleTags(ViewHolder holder, VehicleApp vehicle) {
        HashMap<String, String> hashMap = vehicle.getLabel();
        int lableSize = 0;
        // A null or empty label map hides the whole tag area.
        if (hashMap != null) {
            lableSize = hashMap.size();
            if (lableSize <= 0) {
                holder.vehicleTagsLl.setVisibility(View.GONE);
            } else {
                holder.vehicleTagsLl.setVisibility(View.VISIBLE);
                // Clears tags left from the previous item on a recycled row before adding this
                // item's tags.
                holder.vehicleTagsFl.removeAllViews();
                addVehicleTags(holder, hashMap);
            }
        } else {
            holder.vehicleTagsLl.setVisibility(View.GONE);
        }
    }

    /**
     * 动态添加车辆标签
     *
     * @param holder
     * @param hashMap
     */
    private void addVehicleTags(ViewHolder holder, HashMap<String, String> hashMap) {
        // HashMap iteration order is not defined, so the tag order can differ from how the server
        // listed the labels. Keys are not shown; only values appear.
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty value are skipped. If every value is empty, the tag area is
            // visible but holds no tags.
            if (!TextUtils.isEmpty(value)) {
                // Inflated without a parent and read by its first child, so vehicle_tag_layout
                // must have a TextView as child 0.
                LinearLayout tagLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.vehicle_tag_layout, null);
                TextView textVeiw = (TextView) tagLayout.getChildAt(0);
                textVeiw.setText(value);
                holder.vehicleTagsFl.addView(tagLayout);
            }
        }
    }
}
