/*
 * Hosts the city road list screen. onCreate sets up the title bar and installs one
 * CityRoadFragment into the holder container. When registerSlice is called through the
 * OnRegisterSlicense callback, the activity stores a device identifier and the stored license in
 * the shared ProtocolDef.cache. It sends a network register request only when the device is online
 * and no non-blank license is stored. Request success, request failure and a parse error each end
 * by reinstalling the same fragment instance.
 */
package com.pelmelix.pltpsuper.map_highway.highway.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.BaseFragmentActivity;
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

public class HighWayListActivity extends BaseFragmentActivity implements View.OnClickListener, CityRoadFragment.OnRegisterSlicense {
    /**
     * Created on the first register request and reused for later ones; only the two listeners
     * below dismiss it, and they run only as callbacks of that request.
     */
    ProgressDialog dialog = null;
    Response.Listener<byte[]> successListener = new Response.Listener<byte[]>() {
        @Override
        public void onResponse(byte[] response) {
            try {
                // 注册成功
                dialog.dismiss();
                // The register response is XML, and XML.toJSONObject turns it into nested JSON so
                // the license can be read at userinfo.license. A missing userinfo element makes
                // optJSONObject return null, the next call throws, and control goes to the catch
                // block.
                JSONObject json = XML.toJSONObject(new String(response));
                ProtocolDef.cache.strLicense = json.optJSONObject("userinfo").optString("license"); // 获取License
                // The fragment is reinstalled whether or not a non-blank license came back; the
                // only difference is the value of ProtocolDef.cache.strLicense.
                if (!TextUtils.isEmpty(ProtocolDef.cache.strLicense) && !TextUtils.isEmpty(ProtocolDef.cache.strLicense.trim())) {
                    initCityRoadView();
                } else {
                    initCityRoadView();// 再次刷新，获取数据
                }
            } catch (Exception e) {
                initCityRoadView();// 再次刷新，获取数据
                e.printStackTrace();
            }
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The request is sent only when the stored license was blank, so on failure the cache
            // keeps that blank value and the fragment is still shown.
            dialog.dismiss();
            initCityRoadView(); // 再次刷新，获取数据
        }
    };
    private CityRoadFragment cityFragment;
    @Inject
    HighWayCityPrefence cityPrefence;
    @Inject
    IDialog mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highwaylist);
        TextView highway_back = findViewById(R.id.leftContent);
        highway_back.setVisibility(View.VISIBLE);
        highway_back.setOnClickListener(this);
        TextView middleContent = findViewById(R.id.middleContent);
        middleContent.setVisibility(View.VISIBLE);
        middleContent.setText(R.string.discoveryfragment_subway_traffic);
        // Fills the @Inject fields; cityPrefence must be set before registerSlice leads to
        // initRegister calling load().
        InjectUtil.inject(this);
        // One fragment instance serves the whole activity; every later initCityRoadView puts this
        // same object back into the holder.
        cityFragment = new CityRoadFragment();
        initCityRoadView();// 再次刷新，获取数据
    }

    public HighWayCityPrefence getCityPrefence() {
        return cityPrefence;
    }

    public void setCityPrefence(HighWayCityPrefence cityPrefence) {
        this.cityPrefence = cityPrefence;
    }

    /**
     * Chooses an identifier and reads the stored license, then takes one of three cases: offline
     * with no license, license already stored, or online with none. Only the last case sends the
     * register request.
     */
    private void initRegister() {
        // 根据IMSI获取License
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (!TextUtils.isEmpty(telMgr.getSubscriberId())) {
            ProtocolDef.cache.IMSI = telMgr.getSubscriberId();
        } else {
            // Without a subscriber ID, the Wi-Fi address gets the prefix "500" and its colons
            // become 'z'; for example, "01:02" becomes "50001z02".
            String strMacAdd = "500" + NetworkUtils.getWifiAddress(HighWayListActivity.this);
            strMacAdd = strMacAdd.replace(':', 'z');
            ProtocolDef.cache.IMSI = strMacAdd;
        }
        cityPrefence.load();
        ProtocolDef.cache.strLicense = cityPrefence.getLicense();
        boolean isNetWorkAvailable = NetStateUtils.isConnectingToInternet(HighWayListActivity.this);
        // TextUtils.isEmpty is checked first, so trim() is never reached when the license is null.
        if (!isNetWorkAvailable && (TextUtils.isEmpty(ProtocolDef.cache.strLicense) || TextUtils.isEmpty(ProtocolDef.cache.strLicense.trim()))) {
            initCityRoadView();// 再次刷新，获取数据
        } else {
            if (!TextUtils.isEmpty(ProtocolDef.cache.strLicense) && !TextUtils.isEmpty(ProtocolDef.cache.strLicense.trim())) {
                initCityRoadView();// 再次刷新，获取数据
            } else { // 网络请求先注册获取Liceense
                // The request goes through the shared queue, and the result comes back on
                // successListener or errorListener.
                MyByteRequest request = new MyByteRequest(MyUrlUtils.getRegisterUrl(), null, successListener, errorListener);
                AbsTractRequestQueue.instance(HighWayListActivity.this).add(request);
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
        // commitAllowingStateLoss lets this run from network callbacks after onSaveInstanceState
        // without throwing IllegalStateException, but the transaction may then be lost on restore.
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

}
