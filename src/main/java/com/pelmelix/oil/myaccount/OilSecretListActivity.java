/*
 * Fetches a list of security questions from the server and returns the one the user taps to the
 * caller. The caller's "isSettedQuestions" extra picks the list. When it is false (the default),
 * the request uses code "Z000019" with no account number; when it is true, it uses "Z000016" with
 * the current account number. Results are appended to the same list the adapter renders, so
 * notifyDataSetChanged is enough to show them. A tap puts the chosen SecurityQuestionVo under
 * "item", sets RESULT_OK and finishes.
 */
package com.pelmelix.oil.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.AdapterOnItemClickListener;
import com.pelmelix.oil.oil_data.bean.OilMainInfoDataReq;
import com.pelmelix.oil.oil_data.pay.req.QuestionAllListRsp;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_data.pay.rsp.SecurityQuestionVo;
import com.pelmelix.oil.oil_net.FastJsonRequest;

import java.util.ArrayList;
import java.util.List;

public class OilSecretListActivity extends BaseFragmentActivity implements OilSecretListAdapter.OnItemCallBack,View.OnClickListener{

	private OilSecretListAdapter adapter;
	private ListView listView;
	private TextView leftContent,middleContent;

	private View secret_line;
	/**
	 * This instance is shared with OilSecretListAdapter. It starts empty and is only ever appended
	 * to, so its positions match the adapter's rows.
	 */
	private List<SecurityQuestionVo> list=new ArrayList<SecurityQuestionVo>();
	private boolean isSettedQuestions = false;
	private QueryAccountInfoByUserIdRsp userAccount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		findViewsById();
		initView();
		init();
		// Must come after init, because the request reads isSettedQuestions and userAccount and
		// the response updates the adapter, all of which init sets up.
		getAllSecretQuestions();
	}

	/**
	 * 已设置、未设置问题 请求接口。
	 */
	private void getAllSecretQuestions() {
		OilMainInfoDataReq obj = new OilMainInfoDataReq();
		
        String url = ProtocolDef.getOilPayAbsoluteUri();
        String requestFlag = "Z000019";
        // A null userAccount still sends the Z000016 request, just without an account number.
        if(isSettedQuestions){
        	requestFlag = "Z000016";
        	if (userAccount != null) {
        		obj.setAccountNo(userAccount.getAccountNo());
        	}
        }
        showNetStateAlert();
        FastJsonRequest<QuestionAllListRsp> mainPageRequest = new FastJsonRequest<QuestionAllListRsp>(Method.POST, url, obj, requestFlag, QuestionAllListRsp.class,
                new Response.Listener<QuestionAllListRsp>() {
                    @Override
                    public void onResponse(QuestionAllListRsp response) {
                    	hiddenNetStateAlert();
                    	// A null response, a missing list and an empty list all end in the same
                    	// generic error toast, and the list stays empty.
                    	if(null != response &&
                    			null != response.getQuestions() &&
                    			0 != response.getQuestions().size()){
                    		// The divider is made visible only once at least one question has
                    		// arrived.
                    		secret_line.setVisibility(View.VISIBLE);
                    		// addAll appends rather than replaces. The request runs once from
                    		// onCreate, so the list starts empty each time.
                    		list.addAll(response.getQuestions());
                    		adapter.notifyDataSetChanged();
                    	}else{
                    		showToast("未知错误");
                    	}
                    	
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            	hiddenNetStateAlert();
            	// Unlike the validation screen, the error's own message is not tried first; the
            	// helper always produces the text.
            	String msg = VolleyNetErrorHelper.getMessage(error, OilSecretListActivity.this);
            	showToast( msg);
            }
        }, getApplicationContext());

        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "", null, true);
    }
	private void initView() {
		
	}
	private void init() {
		isSettedQuestions=getIntent().getBooleanExtra("isSettedQuestions", false);
		userAccount = OilBaseApplication.getInstance().getUserAccount();
		adapter = new OilSecretListAdapter(this, list, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes list directly because the adapter draws the same list in the
				// same order.
				SecurityQuestionVo item = list.get(position);
				Intent intent = new Intent();
				// Read back with getParcelableExtra in OilSecretAuthActivity.onActivityResult,
				// which uses its code and name.
				intent.putExtra("item", item);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	

	/**
	 * Selection is handled by the item click listener set in init; this adapter callback does
	 * nothing.
	 */
	@Override
	public void callBackItem(AdapterOnItemClickListener itemInfoObj) {

	}
	private void setContentView() {
		setContentView(R.layout.oil_secret_all);
		
	}
	
	private void findViewsById() {
		listView=(ListView) findViewById(R.id.oil_secret_listview);
		leftContent=(TextView) findViewById(R.id.leftContent);
		leftContent.setVisibility(View.VISIBLE);
		leftContent.setOnClickListener(this);
		middleContent=(TextView) findViewById(R.id.middleContent);
		middleContent.setText("安全问题");
		secret_line=findViewById(R.id.secret_line);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.leftContent){
			finish();
		}
		
	}

}
