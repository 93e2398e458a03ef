/*
 * Screen that fetches the user's payable bank accounts from the server, shows them as a
 * single-choice list that can be folded away, and lets the user continue to bank payment. onCreate
 * wires the views and click handling, initAdapter binds each map in mData to a row, and
 * requestPayableAccount posts the request and fills mData when the reply arrives. The selection is
 * stored in two places: the isChecked flag in each row map and the currentMap field. Continuing
 * forwards the amount and account number from the launching intent to
 * Oil_Charge_Payment_Info_Activity, tagged as a bank charge with start type 5.
 */
package com.pelmelix.oil.oil_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.adapter.SimpleAdapterExt;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.BaseBeanReq;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_charge.Oil_Charge_Payment_Info_Activity;
import com.pelmelix.oil.oil_ext_widget.MyListView;
import com.pelmelix.oil.oil_net.FastJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OilSelectedChargeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView visAccountTv;
    private MyListView accountList;
    /**
     * The adapter is built on this same list object, so rows are added to it in place and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<Map<String, Object>> mData = new ArrayList<>();
    private SimpleAdapterExt mAdapter;
    private static String TAG = "OilSelectedChargeActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_activity_charge_account);
        visAccountTv = (TextView) findViewById(R.id.visAccountTv);
        visAccountTv.setOnClickListener(this);
        findViewById(R.id.writeAccountLL).setOnClickListener(this);
        findViewById(R.id.leftContent).setVisibility(View.VISIBLE);
        findViewById(R.id.leftContent).setOnClickListener(this);
        ((TextView) findViewById(R.id.middleContent)).setText("账户充值");
        accountList = (MyListView) findViewById(R.id.accountList);
        // The tag holds the drawable id of the arrow now shown and serves as the fold or expand
        // state in onClick; starting at oil_fold_w means the first tap shows the list.
        visAccountTv.setTag(R.drawable.oil_fold_w);
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is cleared before one is set, which keeps the selection to a single
                // row: tapping row 2 while row 0 is checked leaves only row 2 true.
                for (Map<String, Object> newData : mData) {
                    newData.put(CardConstant.isChecked, false);
                }
                Map<String, Object> data = mData.get(position);
                OilSelectedChargeActivity.this.currentMap = data;
                data.put(CardConstant.isChecked, true);
                Log.e(TAG, "onItemClick: " + position + " checked: " + data.get(CardConstant.isChecked));
                mAdapter.notifyDataSetChanged();
            }
        });
        initAdapter();
        requestPayableAccount();
    }
    /**
     * These strings serve both as row map keys and as the JSON field names read from the server
     * reply.
     */
    public class CardConstant {
        public static final String cardNum = "cardNum";
        public static final String bankName = "bankName";
        public static final String companyName = "companyName";
        public static final String isChecked = "isChecked";
    }

    private void initAdapter() {
        // The from and to arrays pair up by index, so bankName goes to tv_bankName, cardNum to
        // tv_card, companyName to tv_name and isChecked to cb_check; cb_check gets no binder
        // below.
        mAdapter = new SimpleAdapterExt(this, mData,
                R.layout.oil_item_account_list,
                new String[]{CardConstant.bankName, CardConstant.cardNum, CardConstant.companyName, CardConstant.isChecked},
                new int[]{R.id.tv_bankName, R.id.tv_card, R.id.tv_name, R.id.cb_check});
        accountList.setAdapter(mAdapter);
        // Each binder writes the string form of the value into its TextView and returns true to
        // mark the view as bound.
        mAdapter.registerBinder(R.id.tv_bankName, new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object o, String s) {
                ((TextView) view).setText(s);
                return true;
            }
        });
        mAdapter.registerBinder(R.id.tv_card, new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object o, String s) {
                ((TextView) view).setText(s);
                return true;
            }
        });
        mAdapter.registerBinder(R.id.tv_name, new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object o, String s) {
                ((TextView) view).setText(s);
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.visAccountTv) {
            Object o = visAccountTv.getTag();
            // The drawable id is boxed so it can be compared with the Object tag; a null tag
            // compares unequal and takes the folding branch.
            if (Integer.valueOf(R.drawable.oil_fold_w).equals(o)) {
                accountList.setVisibility(View.VISIBLE);
                visAccountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oil_expand_w, 0);
                visAccountTv.setTag(R.drawable.oil_expand_w);
            } else {
                visAccountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oil_fold_w, 0);
                visAccountTv.setTag(R.drawable.oil_fold_w);
                accountList.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.writeAccountLL) {
            startBankPay();
        } else if (v.getId() == R.id.leftContent) {
            onBackPressed();
        }
    }

    private void startBankPay() {
        // Falls back to 0.00 when the launching intent has no amount extra.
        double chargeAmount = getIntent().getDoubleExtra("amount", 0.00);
        String insideAccountNo = getIntent().getStringExtra("myaccount_inseideaccountNo");
        Intent oilBankChargeIntent = new Intent(this, Oil_Charge_Payment_Info_Activity.class);
        oilBankChargeIntent.putExtra("amount", chargeAmount);
        oilBankChargeIntent.putExtra("chargeType", "bank");
        oilBankChargeIntent.putExtra("start_type",5);
        oilBankChargeIntent.putExtra("myaccount_inseideaccountNo", insideAccountNo);
        startActivity(oilBankChargeIntent);
    }

    /**
     * Starts as an empty map so it is never null before the reply arrives; afterwards it is the
     * first loaded row or the last tapped row.
     */
    private Map<String, Object> currentMap = new HashMap<>();
    private void requestPayableAccount() {
        // Without a logged-in user no request is sent and the list stays empty.
        if (DataManager.getInstance().getmLoginBeanRsp() != null) {
            PayableAccountRequest req = new PayableAccountRequest();
            req.userId = DataManager.getInstance().getmLoginBeanRsp().getId();
            // Posted with code "Z000020" and parsed as a raw String; Volley delivers the listener
            // callbacks on the main thread, so mData and the adapter can be touched directly
            // there.
            FastJsonRequest<String> jsonObjectRequest = new FastJsonRequest<>(Request.Method.POST, ProtocolDef.getOilPayAbsoluteUri(), req, "Z000020",
                    String.class, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject o = JSON.parseObject(response);
                        if (o != null) {
                            // Expects the reply to carry a "list" field holding an array; each
                            // element becomes a new row map with isChecked set to false.
                            JSONArray array = JSON.parseArray(o.getString("list"));
                            Map<String, Object> data;
                            for (int i = 0; i < array.size(); i++) {
                                data = new HashMap<>();
                                JSONObject jo = array.getJSONObject(i);
                                data.put(CardConstant.companyName, jo.getString(CardConstant.companyName));
                                data.put(CardConstant.bankName, jo.getString(CardConstant.bankName));
                                data.put(CardConstant.cardNum, jo.getString(CardConstant.cardNum));
                                data.put(CardConstant.isChecked, false);
                                mData.add(data);
                            }
                            // The first row becomes currentMap, but its isChecked stays false, so
                            // no row shows as checked until the user taps one.
                            if (mData.size() > 0) {
                                currentMap = mData.get(0);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed request is only logged, and the list keeps whatever rows it already
                    // had.
                    Log.e(TAG, volleyError.getMessage(), volleyError);
                }
            }, getApplicationContext());
            OilBaseApplication.getInstance().addToRequestQueue(jsonObjectRequest, "Z000020", null, true);
        }
    }

    /**
     * Only userId is set before sending, so page and pageSize keep their default of 0.
     */
    class PayableAccountRequest extends BaseBeanReq {
        public String userId;
        public int page;
        public int pageSize;
    }
}
