/*
 * Base for vehicle-info screens that reload when an order-refresh broadcast arrives. The receiver
 * is registered with the host activity in onCreate, and onDestroy unregisters it and hides the
 * network alert, so the subclass hook OnUpdateVehicleInfo fires only between those two callbacks.
 * It also offers resource lookups that return an empty string or 0 when the fragment is not added,
 * and a contact-time formatter built on them.
 */
package com.pelmelix.pltpsuper.integration.findvehicles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.pltpsuper.integration.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseVehicleInfoFragment extends BaseFragment{
    private static final String TAG = BaseVehicleInfoFragment.class.getSimpleName();
    private RefreshBroadCastReceiver mRefreshReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRefreshBroadcastReceiver();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Called from onCreate, where the fragment is already attached, so getActivity is non-null.
     */
    private void registerRefreshBroadcastReceiver(){
        mRefreshReceiver = new RefreshBroadCastReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_refresh_action");
        this.getActivity().registerReceiver(mRefreshReceiver, intentFilter);
    }
    private void unRegisterBroadcastReceiver(){
        if (null != mRefreshReceiver ) {
            this.getActivity().unregisterReceiver(mRefreshReceiver);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastReceiver();
        hiddenNetStateAlert();
    }

    /**
     * Formats epoch milliseconds in the default time zone as "yyyy-MM-dd HH:mm" and inserts the
     * result into the str_contact_time template. When the fragment is not added the template is
     * empty, so the result is empty.
     */
    protected String formatContactTime(long contactTime) {
        SimpleDateFormat timeFormatter=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strTime=timeFormatter.format(new Date(contactTime));
        return String.format(getStringById(R.string.str_contact_time),strTime);
    }

    /**
     * isAdded guards against reading resources while detached; callers get an empty string
     * instead.
     */
    protected String getStringById(int resStringId){
        return isAdded() ?getResources().getString(resStringId) : "";
    }

    protected int getColorById(int resColorId){
        return isAdded() ?getResources().getColor(resColorId) : 0;
    }

    /**
     * 处理添加委托单后发送的广播消息:更新车辆信息
     */
    class RefreshBroadCastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action
                    = intent.getAction();
            PltpLogs.d(TAG,"receive broadcast after added order, action = " + action);
            // The intent filter already limits delivery to this action, and this check ties the
            // callback to it as well.
            if("action_order_refresh_action".equals(action))
            {
                PltpLogs.d(TAG, "update vehicle info after received broadcast.");
                OnUpdateVehicleInfo();
            }
        }
    }
    //更新车辆信息
    protected abstract void OnUpdateVehicleInfo();
}
