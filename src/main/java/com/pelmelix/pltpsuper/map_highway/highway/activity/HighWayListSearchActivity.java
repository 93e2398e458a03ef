/*
 * Hosts a highway search screen titled 全国高速, with the same registration flow as the city list but
 * a CityRoadSearchFragment in its holder. onCreate installs that fragment once. registerSlice
 * fills ProtocolDef.cache with a device identifier and the license loaded from preferences. A
 * register request is sent only when the device is online and the license is blank. The request's
 * success, failure or a parse error each reinstall the same fragment, and getHighWayCityPrefence
 * hands the injected preference to callers.
 */
package com.pelmelix.pltpsuper.map_highway.highway.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.pltpsuper.map_highway.R;
import com.pelmelix.pltpsuper.map_highway.highway.data.prefence.HighWayCityPrefence;
import com.pelmelix.pltpsuper.map_highway.highway.protocrol.MyUrlUtils;
import com.pelmelix.pltpsuper.map_highway.highway.protocrol.ProtocolDef;
import com.pelmelix.pltpsuper.map_highway.highway.utils.AbsTractRequestQueue;
import com.pelmelix.pltpsuper.map_highway.highway.utils.MyByteRequest;

import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.InjectUtil;
import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.util.NetworkUtils;

import org.json.JSONObject;
import org.json.XML;

public class HighWayListSearchActivity extends FragmentActivity implements View.OnClickListener, OnRegisterSlicense {
    /**
     * Built on the first register request and reused afterwards; only the two listeners below
     * dismiss it.
     */
    ProgressDialog dialog = null;
    Response.Listener<byte[]> successListener = new Response.Listener<byte[]>() {
        @Override
        public void onResponse(byte[] response) {
            try {
                // 注册成功
                dialog.dismiss();
                // The response bytes are decoded with the platform default charset and converted
                // from XML to JSON. The license is then read from the userinfo element into the
                // shared cache.
                JSONObject json = XML.toJSONObject(new String(response));
                ProtocolDef.cache.strLicense = json.optJSONObject("userinfo").optString("license"); // 获取License
                // Both outcomes reinstall the fragment; only the cached license value differs.
                if (!TextUtils.isEmpty(ProtocolDef.cache.strLicense) && !TextUtils.isEmpty(ProtocolDef.cache.strLicense.trim())) {
                    initCityRoadView();
                } else {
                    initCityRoadView();// 再次刷新，获取数据
                }
            } catch (Exception e) {
                // Any parse failure, including a missing userinfo element, still shows the
                // fragment.
                initCityRoadView();// 再次刷新，获取数据
                e.printStackTrace();
            }

        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure the cache keeps the blank license that was read from preferences.
            dialog.dismiss();
            initCityRoadView(); // 再次刷新，获取数据
        }
    };
    private CityRoadSearchFragment cityFragment;
    @Inject
    HighWayCityPrefence cityPrefence;
    @Inject
    IDialog mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_highwaylist);
        TextView highway_back = findViewById(R.id.leftContent);
        highway_back.setVisibility(View.VISIBLE);
        highway_back.setOnClickListener(this);
        TextView middleContent = findViewById(R.id.middleContent);
        middleContent.setVisibility(View.VISIBLE);
        middleContent.setText("全国高速");
        // Populates cityPrefence and mToast; initRegister depends on cityPrefence being set before
        // it calls load().
        InjectUtil.inject(this);
        // This single instance is reused by every initCityRoadView call.
        cityFragment = new CityRoadSearchFragment();
        initCityRoadView();// 再次刷新，获取数据
    }

    public HighWayCityPrefence getCityPrefence() {
        return cityPrefence;
    }

    public void setCityPrefence(HighWayCityPrefence cityPrefence) {
        this.cityPrefence = cityPrefence;
    }

    private void initRegister() {
        // 根据IMSI获取License
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The subscriber ID from TelephonyManager is preferred. Otherwise the Wi-Fi address is
        // used with the prefix "500" and with ':' replaced by 'z'.
        if (!TextUtils.isEmpty(telMgr.getSubscriberId())) {
            ProtocolDef.cache.IMSI = telMgr.getSubscriberId();
        } else {
            String strMacAdd = "500" + NetworkUtils.getWifiAddress(HighWayListSearchActivity.this);
            strMacAdd = strMacAdd.replace(':', 'z');
            ProtocolDef.cache.IMSI = strMacAdd;
        }
        cityPrefence.load();
        ProtocolDef.cache.strLicense = cityPrefence.getLicense();
        boolean isNetWorkAvailable = NetStateUtils.isConnectingToInternet(HighWayListSearchActivity.this);
        // There are three cases: offline with no license shows the fragment, a stored license
        // shows it, and online with no license registers first. The isEmpty checks come before
        // trim() so a null license is never trimmed.
        if (!isNetWorkAvailable && (TextUtils.isEmpty(ProtocolDef.cache.strLicense) || TextUtils.isEmpty(ProtocolDef.cache.strLicense.trim()))) {
            initCityRoadView();// 再次刷新，获取数据
        } else {
            if (!TextUtils.isEmpty(ProtocolDef.cache.strLicense) && !TextUtils.isEmpty(ProtocolDef.cache.strLicense.trim())) {
                initCityRoadView();// 再次刷新，获取数据
            } else { // 网络请求先注册获取Liceense
                // Enqueued on the shared request queue, and the progress dialog is shown right
                // after.
                MyByteRequest request = new MyByteRequest(MyUrlUtils.getRegisterUrl(), null, successListener, errorListener);
                AbsTractRequestQueue.instance(HighWayListSearchActivity.this).add(request);
                if (dialog == null) {
                    dialog = new ProgressDialog(this);
                }
                dialog.show();
            }
        }
    }

    private void initCityRoadView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.holder, cityFragment);
        // Allows a commit after the state is saved, because this method is reached from
        // asynchronous response listeners.
        ft.commitAllowingStateLoss();
    }

    /**
     * 点击回退键，视图监听
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftContent) {
            onBackPressed();
        }
    }

    @Override
    public void registerSlice() {
        initRegister();
    }

    @Override
    public HighWayCityPrefence getHighWayCityPrefence() {
        return cityPrefence;
    }

    @Override
    public void getInputEditText(String info) {

    }
}
