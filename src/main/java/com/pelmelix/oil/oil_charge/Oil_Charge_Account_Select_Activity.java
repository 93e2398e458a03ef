/*
 * Lets the user pick one payee account from a server-supplied list and returns it to the calling
 * screen. onCreate sets up the list view, posts the Z000020 request and builds the adapter. The
 * response listener fills the shared mData list and preselects its first row as currentMap. Row
 * taps move the single checked flag and currentMap together. The right-hand title button sends
 * currentMap back as the activity result.
 */
package com.pelmelix.oil.oil_charge;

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
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.adapter.SimpleAdapterExt;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.BaseBeanReq;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择收款人账户
 */
public class Oil_Charge_Account_Select_Activity extends
        SubPageActivity implements View.OnClickListener {
    
    private static String TAG = "Oil_Charge_Account_Select_Activity";
    private SimpleAdapterExt mAdapter;
    private ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    private XListView xListView;
    public OilWaitDialog waitDialog;
    //当前数据
    private HashMap<String, Object> currentMap = new HashMap<String, Object>();
    /**
     * Result extra key; the value is the selected row's HashMap, with keys from CardConstant.
     */
    public static final String  INTENT_KEY_DATA  ="account_data";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.oil_charge_account_select_activity, "选择收款人", "确定");
        xListView = (XListView)findViewById(R.id.xListView);
        xListView.setPullLoadEnable(true);
        // Adapter positions are offset by one because of the list header, so list position p shows
        // mData index p-1.
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 位置0为列表头
                if(position == 0){
                    return;
                }
                // Positions past the data (for example the pull-load footer) are ignored. Example:
                // with 3 accounts, tapping position 2 selects mData.get(1), and position 4 does
                // nothing.
                if(position <= mData.size()){
                    // All flags are cleared before one is set, so at most one row is checked at a
                    // time.
                    for (Map<String,Object> newData : mData){
                        newData.put("isChecked",false);
                    }
                   Map<String,Object> data = mData.get(position - 1);
                    // currentMap is the same map object as the list entry, not a copy.
                    currentMap = (HashMap<String, Object>) data;
                   data.put("isChecked", true);
                    Log.e(TAG, "onItemClick: "+position+ " checked: "+ data.get("isChecked") );
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // The request is queued before the adapter exists. Volley delivers the response later on
        // the main thread, after onCreate has returned, so mAdapter is set by the time the
        // listener uses it.
        requestPayableAccount();
        initAdapter();
    }

    @Override
    public void setLeftViewOnClick(View view) {
        super.setLeftViewOnClick(view);
        finish();
    }

    @Override
    public void setRightViewOnClick(View view) {
        super.setRightViewOnClick(view);
        Intent data = new Intent();
        // If no account was loaded or tapped, currentMap is still the empty map created with the
        // field.
        data.putExtra(INTENT_KEY_DATA,currentMap);
        setResult(RESULT_OK,data);
        finish();
    }

    private void  initAdapter(){
        // The from-keys and to-ids pair up by index: bank name, card number, company name and
        // checked flag map to their row views.
        mAdapter = new SimpleAdapterExt(this, mData, R.layout.oil_item_account_list, new String[]{CardConstant.bankName, CardConstant.cardNum,CardConstant.companyName,CardConstant.isChecked}, new int[]{R.id.tv_bankName, R.id.tv_card, R.id.tv_name, R.id.cb_check});
        xListView.setAdapter(mAdapter);
        // Each text binder writes the string value straight into its TextView and returns true,
        // marking that view as already bound.
        mAdapter.registerBinder(R.id.tv_bankName,new SimpleAdapter.ViewBinder(){

            @Override
            public boolean setViewValue(View view, Object data, String inValue) {
                ((TextView)view).setText(inValue);
                return true;
            }
        });
        mAdapter.registerBinder(R.id.tv_card,new SimpleAdapter.ViewBinder(){

            @Override
            public boolean setViewValue(View view, Object data, String inValue) {
                ((TextView)view).setText(inValue);
                return true;
            }
        });

        mAdapter.registerBinder(R.id.tv_name,new SimpleAdapter.ViewBinder(){
            @Override
            public boolean setViewValue(View view, Object data, String inValue) {
                ((TextView)view).setText(inValue);
                return true;
            }
        });
    }

    class PayableAccountRequest extends BaseBeanReq{
            public String userId;
            public int page;
            public int pageSize;
    }
    /**
     * 请求收款人列表
     */
    private void requestPayableAccount(){
        waitDialog = new OilWaitDialog(Oil_Charge_Account_Select_Activity.this, getResources().getString(R.string.app_name));
        waitDialog.setCancelable(true);
        waitDialog.show();
        PayableAccountRequest req = new PayableAccountRequest();
        String url = ProtocolDef.getOilPayAbsoluteUri();
        FastJsonRequest<String> jsonObjectRequest = new FastJsonRequest<String>(Request.Method.POST, url, req, "Z000020", String.class,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        waitDialog.dismiss();
                        // An empty body or one that does not parse into an object adds no rows.
                        // The dialog has already been dismissed.
                        if(TextUtils.isEmpty(response)){
                            return;
                        }
                        JSONObject o = JSON.parseObject(response);
                        if(o == null){
                            return;
                        }
                        JSONArray array = JSON.parseArray(o.getString("list"));
                        for(int i=0;i<array.size();i++){
                            Map<String,Object> data = new HashMap<String,Object>();
                            JSONObject jo = array.getJSONObject(i);
                           data.put(CardConstant.companyName, jo.getString("companyName"));
                            data.put(CardConstant.bankName, jo.getString("bankName"));
                            data.put(CardConstant.cardNum,jo.getString("cardNum"));
                            // The first account starts out checked, which matches currentMap being
                            // set to it below.
                            if(i == 0){
                                data.put(CardConstant.isChecked,true);
                            }else{
                                data.put(CardConstant.isChecked,false);
                            }
                            // Rows are appended without clearing the list. This is only called
                            // once, from onCreate.
                            mData.add(data);
                        }
                        if(mData.size()>0){
                            // Confirming without tapping a row therefore returns the first
                            // account.
                            currentMap = (HashMap<String, Object>) mData.get(0);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Converts the Volley error into a message for the user, using the
                        // application object.
                        String errorMessage = VolleyNetErrorHelper
                                .getMessage(error,
                                        Oil_Charge_Account_Select_Activity.this.mCommonApplication);
                        showToast(errorMessage);
                        waitDialog.dismiss();
                    }
                }, getApplicationContext());

        OilBaseApplication.getInstance().addToRequestQueue(jsonObjectRequest, "Z000020", null, true);
    }

    /**
     * These keys are shared by the row maps, the adapter's from-array and the result extra;
     * onItemClick also writes the literal "isChecked" key, which has the same value.
     */
    public class CardConstant{
        public final static String cardNum = "cardNum";
        public final static String bankName = "bankName";
        public final static String isChecked = "isChecked";
        public final static String companyName = "companyName";
    }
}
