/*
 * Binds a list of VehicleResponse rows through FleetCarListViewHolder and handles clicks on each
 * row's bottom action button and call button. A bottom-button click picks one of three session
 * POST requests from the row's bindDriverSign. Each result is reported as an empty message to the
 * Handler given through setHandler, and the network alert is hidden in every callback. Both
 * callbacks cast context to BaseFragmentActivity, and onSuccess dereferences handler, so
 * setHandler must be called before any bottom-button request can complete.
 */
package com.pelmelix.pltpsuper.integration.fleet.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.utils.FindVehicleUtils;
import com.pelmelix.pltpsuper.integration.fleet.event.FleetCarListEvent;
import com.pelmelix.pltpsuper.integration.fleet.net.RequestTools;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;
import com.pelmelix.pltpsuper.integration.fleet.tools.Configs;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 车辆列表子类
 */
public class FleetCarListAdapter extends AdapterFleetBase implements View.OnClickListener {
    /**
     * Receives the OK/NO result messages from the three request callbacks; it is assigned only
     * through setHandler.
     */
    private Handler handler;
    /**
     * The same context handed to super; it is passed to textWidth, which casts it to Activity.
     */
    private Context mContext;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public FleetCarListAdapter(List<? extends Object> mList, Context context, FleetCarListEvent event, String isDriverid) {
        super(mList, context);
        mContext = context;
    }

    public FleetCarListAdapter(List<? extends Object> mList, Context context) {
        super(mList, context);
        mContext = context;
    }

    /**
     * The holder is cached in the row view's tag, so a recycled convertView skips inflation and
     * findViewById. Inflating with attachToRoot false lets the list attach the returned view
     * itself.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleResponse data = (VehicleResponse) getItem(position);
        FleetCarListViewHolder holder = null;
        if (convertView != null) {
            holder = (FleetCarListViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_my_fleet_list, parent, false);
            holder = new FleetCarListViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The listeners and position tags are set again on every bind because a recycled row now
        // shows a different position; onClick reads that tag to find its item.
        holder.initItemData(data, context);
        holder.btn_bottom.setOnClickListener(this);
        holder.btn_bottom.setTag(position);
        holder.btn_call.setOnClickListener(this);
        holder.btn_call.setTag(position);
        // Runs after initItemData because it measures the driver name text and the approve icon's
        // visibility that the bind just set.
        holder.textWidth(holder, mContext);
        return convertView;
    }

    @Override
    public void onClick(final View v) {
        // The tag was stored as an Integer position in getView, so it is unboxed here and used to
        // look up the row's item.
        int positon = (Integer) v.getTag();
        VehicleResponse response = (VehicleResponse) getItem(positon);
        final String bindDriverSign = StringUtil.isEmptyByStr(response.getBindDriverSign(), "");
        final String mobilePhone = StringUtil.isEmptyByStr(response.getDriverMobile(), "");
        switch (v.getId()) {
            case R.id.btn_bottom:
                ((BaseFragmentActivity) context).hiddenNetStateAlert();
                ((BaseFragmentActivity) context).showNetStateAlert();
                // These sign values match the holder's bottom-state cases: "1" sends a
                // registration invite, "2"/"3" re-send the binding invite, and "5" requests
                // positioning by mobile number.
                if ("1".equals(bindDriverSign)) {
                    netRegister(response.getVehicleId());
                } else if ("3".equals(bindDriverSign) || "2".equals(bindDriverSign)) {
                    netVehicleBindDriver(v, response.getVehicleId());
                } else if ("5".equals(bindDriverSign)) {
                    netMobilePosition(mobilePhone);
                }
                break;
            case R.id.btn_call:
                // The dial starts at once and does not wait for the call-record upload, whose
                // success callback does nothing.
                FindVehicleUtils.executeSaveCallVehicleRecord(response.getVehicleId(), 0, 1, new FindVehicleUtils.OnUploadCallRecord() {
                    @Override
                    public void onUploadSuccess() {

                    }
                });
                FleetUtils.callPhone(context, response.getDriverMobile());
                break;
            default:
                break;
        }
    }

    /**
     * 邀请注册
     */
    private void netRegister(String vehicleId) {
        // A response code of "0" posts the OK message and any other code posts the NO message.
        // onError shows a toast only when a message text is present.
        BuildRequestFactory.getInstance().createRequestSessionPOST(RequestTools.registerInvitationRequest(vehicleId), new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                String data = response.code;
                if ("0".equals(data)) {
                    handler.sendEmptyMessage(Configs.MSG_REGISTER_INVATATION_OK);
                } else {
                    handler.sendEmptyMessage(Configs.MSG_REGISTER_INVATATION_NO);
                }
                ((BaseFragmentActivity) context).hiddenNetStateAlert();
            }

            @Override
            public void onError(String errorMsg) {
                ((BaseFragmentActivity) context).hiddenNetStateAlert();
                if (!TextUtils.isEmpty(errorMsg) && !"".equals(errorMsg)) {
                    showToast(errorMsg);
                }
            }
        }, PLTPResponse.class);
    }

    /**
     * 定位请求
     */
    private void netMobilePosition(String mobilePhone) {
        // Uses the same code-to-message pattern as netRegister, but with the positioning message
        // pair.
        BuildRequestFactory.getInstance().createRequestSessionPOST(RequestTools.mobilePositionRequest(mobilePhone), new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                String data = response.code;
                if ("0".equals(data)) {
                    handler.sendEmptyMessage(Configs.MSG_MOBILE_POSITION_OK);
                } else {
                    handler.sendEmptyMessage(Configs.MSG_MOBILE_POSITION_NO);
                }
                ((BaseFragmentActivity) context).hiddenNetStateAlert();
            }

            @Override
            public void onError(String errorMsg) {
                ((BaseFragmentActivity) context).hiddenNetStateAlert();
                if (!TextUtils.isEmpty(errorMsg) && !"".equals(errorMsg)) {
                    showToast(errorMsg);
                }
            }
        }, PLTPResponse.class);
    }

    private void netVehicleBindDriver(final View btn_bottom, String vehicleId) {
        // On code "0" the clicked button is hidden directly, so the row changes before the list is
        // rebuilt, and today's date is recorded.
        BuildRequestFactory.getInstance().createRequestSessionPOST(RequestTools.vehicleBindDriverInvitationRequest(vehicleId), new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse data) {
                String myfleet = data.code;
                if ("0".equals(myfleet)) {
                    handler.sendEmptyMessage(Configs.MSG_VEHICLE_BIND_DRIVER_OK);
                    btn_bottom.setVisibility(View.GONE);
                    savaCurrentDay();
                } else {
                    handler.sendEmptyMessage(Configs.MSG_VEHICLE_BIND_DRIVER_NO);
                }
                ((BaseFragmentActivity) context).hiddenNetStateAlert();
            }

            @Override
            public void onError(String responseInfo) {
                ((BaseFragmentActivity) context).hiddenNetStateAlert();
                if (!TextUtils.isEmpty(responseInfo) && !"".equals(responseInfo)) {
                    showToast(responseInfo);
                }
            }
        }, PLTPResponse.class);

    }

    /**
     * 记录当前日期
     */
    public void savaCurrentDay() {
        // Stores today's date as yyyy-MM-dd under "CURRENT_DATE_DAY" in the user preferences;
        // commit writes synchronously.
        SharedPreferences.Editor editor = DataManager.getInstance().getUserSharedPreferences().edit();
        editor.putString("CURRENT_DATE_DAY", CurrentDay());
        editor.commit();
    }

    /**
     * Formats the device clock's current time with the default locale and time zone, zero-padded,
     * so month 3 day 7 becomes "-03-07".
     */
    public String CurrentDay() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String strDate = formatter.format(date);
        return strDate;

    }
}
