/*
 * Holds the search filters of a vehicle-finding screen and turns each selection from the
 * TopSearchView into plain fields that subclasses read when they query. Setup runs in order:
 * initSearchTopView binds the view, initSearchTopViewListener builds the listener, and
 * setupSearchTopViewListeners attaches it. On each change the listener sends the chosen condition
 * through saveSelectedFindCondition to a parser. The parser fills the sending, receiving, type,
 * length or load fields, and then the subclass hook onFindConditionChanged runs. A separate
 * broadcast receiver, registered and unregistered by subclasses, forwards call-record status
 * intents to a callback.
 */
package com.pelmelix.pltpsuper.integration.findvehicles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.core.view.TopSearchView;
import com.pelmelix.pltpsuper.integration.R;

public abstract class BaseFindVehicleFragment extends BaseFragment{
    private static final String TAG = BaseFindVehicleFragment.class.getSimpleName();

    /**
     * Bound in initSearchTopView. setupSearchTopViewListeners and onActivityResult dereference it,
     * so that call must come first.
     */
    protected TopSearchView mFindConditionView;

    protected TopSearchView.SelectedValuesListener mConditionSelectedValuesListener;


    // 发货人的省
    protected String mSendProvinceCode = "";
    protected String mSendProvinceName = "";
    // 发货人的地市
    protected String mSendCityCode = "";
    protected String mSendCityName = "";

    // 收货人的省
    protected String mReceiveProvinceCode = "";
    protected String mReceiveProvinceName = "";
    // 收货人的地市
    protected String mReceiveCityCode = "";
    protected String mReceiveCityName = "";

    // 搜索过滤条件
    protected String  mVehicleType = "";
    protected String  mMinLengthVehicle = "";
    protected String  mMaxLengthVehicle = "";
    protected String  mMinLoadVehicle = "";
    protected String  mMaxLoadVehicle = "";

    /**
     * Suffixes stripped from the selected labels: tonnes, metres, "or less" and "or more".
     */
    private static final String TONE_UNIT = "吨";

    private static final String MITER_UNIT = "米";


    private static final String LESS_THAN_UNIT = "以下";

    private static final String GREATHER_THAN_UNIT = "以上";
    protected NetStateAlert netStateAlert;
    /**********通话记录状态改变广播接收者******/
    protected CallStatusChangedReceiver mCallStatusChangedReceiver;

    /**
     * Calls back only for the call-record status action. A null callback makes it ignore every
     * intent.
     */
    private class CallStatusChangedReceiver extends BroadcastReceiver{

        private OnCallRecordStatusChanged mOnCallRecordStatusChanged;

        public CallStatusChangedReceiver(OnCallRecordStatusChanged onCallRecordStatusChanged){
            mOnCallRecordStatusChanged = onCallRecordStatusChanged;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_call_record_status_changed") && mOnCallRecordStatusChanged != null) {
                mOnCallRecordStatusChanged.onChanged(intent);
            }
        }
    }

    public interface OnCallRecordStatusChanged {
        public void onChanged(Intent intent);
    }

    /**
     * Each call builds a new receiver and overwrites the field, so pair it with
     * unregisterCallStatusChangedReceiver on the same activity. The fragment must be attached,
     * because getActivity is used.
     */
    protected void registerCallStatusChangedReceiver(OnCallRecordStatusChanged onCallRecordStatusChanged){
        mCallStatusChangedReceiver = new CallStatusChangedReceiver(onCallRecordStatusChanged);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_call_record_status_changed");
        this.getActivity().registerReceiver(mCallStatusChangedReceiver,intentFilter);
    }

    /**
     * Does nothing if registerCallStatusChangedReceiver was never called.
     */
    protected void unregisterCallStatusChangedReceiver(){
        if (null != mCallStatusChangedReceiver) {
            this.getActivity().unregisterReceiver(mCallStatusChangedReceiver);
        }
    }
    protected void initSearchTopView(View view ){
        mFindConditionView = (TopSearchView)view.findViewById(R.id.find_condition);
        mFindConditionView.setTotalViewVisibility(View.GONE);
        mFindConditionView.setCarTypeText("车型");
        mFindConditionView.setCarLengthText("车长");
        mFindConditionView.setCarLoadText("载重");
        mFindConditionView.setSheetTitle(new String[]{
                "车型",
                "车长",
                "载重" });
    }
    /**
     * Must run before setupSearchTopViewListeners, which would otherwise hand the view a null
     * listener. The listener stores the choice before calling onFindConditionChanged, so the hook
     * sees the updated fields.
     */
    protected void initSearchTopViewListener() {
        /**
         * SelectedValuesListener 条件改变监听器
         */
        mConditionSelectedValuesListener = new TopSearchView.SelectedValuesListener() {

            @Override
            public void onChanged(TopSearchView.SEARCH_CONDITION searchCondition, String data) {
                Log.d(TAG, "SelectedValuesListener, onChanged()");
                saveSelectedFindCondition(searchCondition, data);
                onFindConditionChanged();
            }

        };
    }


    protected void setupSearchTopViewListeners(){
        mFindConditionView.setmSelectedValuesListener(mConditionSelectedValuesListener);
    }
    /**
     * 查询条件改变时触发的事件
     */
    protected abstract void onFindConditionChanged();

    /**
     * Conditions not listed fall to default and change no field.
     */
    private void saveSelectedFindCondition(TopSearchView.SEARCH_CONDITION searchCondition, String data) {
        Log.d(TAG, "saveSelectedFindCondition()");
        switch (searchCondition) {
            case CITY_FROM: {
                savePlaceOfDepartureInfo(data);
                break;
            }
            case CITY_TO: {
                saveDestinationInfo(data);
                break;
            }
            case VEHICLE_TYPE:
            {
                saveVehicleTypeInfo(data);
                break;
            }
            case VEHICLE_LENGTH:
            {
                saveVehicleLengthInfo(data);
                break;
            }
            case VEHICLE_LOAD:
            {
                saveVehicleLoadInfo(data);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A code longer than two characters is a city, and its first two characters are the province,
     * so "3701" gives city "3701" and province "37". Two or fewer characters select a province
     * only and clear the city, and an empty code clears all four fields. Names are looked up
     * through Integer.valueOf, so a non-numeric code throws NumberFormatException.
     */
    private void savePlaceOfDepartureInfo(String originCityCode) {
        PltpLogs.d(TAG, "savePlaceOfDepartureInfo(), originCityCode = " + originCityCode);
        if (!TextUtils.isEmpty(originCityCode)) {
            int wCodeLength = originCityCode.length();
            if (wCodeLength > 2) {

                mSendCityCode = originCityCode;
                mSendCityName = CitiesManager.getInstance().getCityElementByCode(Integer.valueOf(originCityCode)).getName();

                mSendProvinceCode = mSendCityCode.substring(0, 2);
                mSendProvinceName = CitiesManager.getInstance().getProvinceElementByCode(Integer.valueOf(mSendCityCode.substring(0, 2))).getName();
            } else {
                mSendProvinceCode = originCityCode;
                mSendProvinceName = CitiesManager.getInstance().getProvinceElementByCode(Integer.valueOf(mSendProvinceCode)).getName();
                mSendCityCode = "";
                mSendCityName = "";
            }
        } else {
            mSendCityCode = "";
            mSendCityName = "";
            mSendProvinceCode = "";
            mSendProvinceName = "";
        }
    }

    /**
     * Same rules as savePlaceOfDepartureInfo, applied to the receiving side.
     */
    private void saveDestinationInfo(String destinationCityCode) {
        PltpLogs.d(TAG, "saveDestinationInfo(), destinationCityCode = " + destinationCityCode);
        if (!TextUtils.isEmpty(destinationCityCode)) {
            int wCodeLength = destinationCityCode.length();
            if (wCodeLength > 2) {
                mReceiveCityCode = destinationCityCode;
                mReceiveCityName = CitiesManager.getInstance().getCityElementByCode(Integer.valueOf(mReceiveCityCode)).getName();
                mReceiveProvinceCode = mReceiveCityCode.substring(0, 2);
                mReceiveProvinceName = CitiesManager.getInstance().getProvinceElementByCode(Integer.valueOf(mReceiveProvinceCode))
                        .getName();
            } else {
                mReceiveCityCode = "";
                mReceiveCityName = "";
                mReceiveProvinceCode = destinationCityCode;
                mReceiveProvinceName = CitiesManager.getInstance().getProvinceElementByCode(Integer.valueOf(mReceiveProvinceCode))
                        .getName();
            }
        } else {
            mReceiveCityCode = "";
            mReceiveCityName = "";
            mReceiveProvinceCode = "";
            mReceiveProvinceName = "";
        }

    }

    /**
     * The label is mapped through Utils.getCarType. An empty label or an empty mapping clears the
     * filter.
     */
    private void saveVehicleTypeInfo(String vehicleType) {
        if(!TextUtils.isEmpty(vehicleType)){
            PltpLogs.d(TAG, "saveVehicleTypeInfo(), vehicleType = " + vehicleType);
            String type= Utils.getCarType(vehicleType);
            if (!TextUtils.isEmpty(type)){
               mVehicleType = type;
            }else{
                mVehicleType = "";
            }
        }else{
            mVehicleType = "";
        }
    }

    /**
     * Three forms are handled: "13米以上" sets only min "13", "4米以下" sets only max "4", and "4-6米"
     * sets min "4" and max "6". A label with no dash, or one that starts with a dash, clears both
     * bounds. An empty label changes nothing.
     */
    private void saveVehicleLengthInfo(String vehicleLengthInfo) {
        if(!TextUtils.isEmpty(vehicleLengthInfo)){
            PltpLogs.d(TAG, "saveVehicleLengthInfo(), vehicleLengthInfo = " + vehicleLengthInfo);
            if(vehicleLengthInfo.contains(GREATHER_THAN_UNIT)){
                mMinLengthVehicle = vehicleLengthInfo.replaceAll(GREATHER_THAN_UNIT,"").replaceAll(MITER_UNIT,"");
                mMaxLengthVehicle = "";
            }else if(vehicleLengthInfo.contains(LESS_THAN_UNIT)){
                mMaxLengthVehicle = vehicleLengthInfo.replaceAll(LESS_THAN_UNIT,"").replaceAll(MITER_UNIT,"");
                mMinLengthVehicle = "";
            }else{
                String wNewStr = vehicleLengthInfo.replaceAll(MITER_UNIT,"");
                if (wNewStr.indexOf("-") > 0){
                    String[] wSps = wNewStr.split("-");
                    // A label such as "4-6-8" splits into three parts, and the earlier bounds are
                    // kept unchanged.
                    if (wSps.length != 2) {
                        return;
                    }
                    mMinLengthVehicle = wSps[0];
                    mMaxLengthVehicle = wSps[1];
                }else{
                    mMinLengthVehicle = "";
                    mMaxLengthVehicle = "";
                }
             }
            }
    }

    /**
     * Parsed the same way as saveVehicleLengthInfo, but with the tonne unit, so "10-20吨" gives min
     * "10" and max "20".
     */
    private void saveVehicleLoadInfo(String selectedvehicleLoad) {
        if(!TextUtils.isEmpty(selectedvehicleLoad)){
            PltpLogs.d(TAG, "saveVehicleLoadInfo(), selectedvehicleLoad = " + selectedvehicleLoad);
            if(selectedvehicleLoad.contains(GREATHER_THAN_UNIT)){
                mMinLoadVehicle = selectedvehicleLoad.replaceAll(GREATHER_THAN_UNIT,"").replaceAll(TONE_UNIT,"");
                mMaxLoadVehicle = "";
            }else if(selectedvehicleLoad.contains(LESS_THAN_UNIT)){
                String wNewStr = selectedvehicleLoad.replaceAll(LESS_THAN_UNIT,"");
                mMinLoadVehicle = "";
                mMaxLoadVehicle = wNewStr.replaceAll(TONE_UNIT,"");
            }else{
                String wNewStr = selectedvehicleLoad.replaceAll(TONE_UNIT,"");
                if (wNewStr.indexOf("-") > 0){
                    String[] wSps = wNewStr.split("-");
                    if (wSps.length != 2) {
                        return;
                    }
                    mMinLoadVehicle = wSps[0];
                    mMaxLoadVehicle = wSps[1];
                }else{
                    mMinLoadVehicle = "";
                    mMaxLoadVehicle = "";
                }
            }
        }
    }
    /**
     * Passes every activity result to the search view without filtering. mFindConditionView must
     * already be bound.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult()");
        Log.d(TAG, "onActivityResult(), resultCode = " + resultCode);
        mFindConditionView.onActivityResult(requestCode, resultCode, data);
    }

}
