/*
 * Entry screen for security-question protection. Tapping its row opens OilSecurityCheckActivity,
 * forwarding the ticket this screen received and start mode 2. The back label finishes the screen,
 * and the phone rows call SingleLoginStateUtils.showCarResure with this activity.
 */
package com.pelmelix.oil.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.oil.R;

public class OilSecretModifyActivity extends BaseFragmentActivity implements View.OnClickListener{
	private RelativeLayout oil_secret_modify_layout;
	/**
	 * Copied from the "FLAG_SECURITY_TICKET" extra and passed on unchanged, including null when
	 * the caller sent none.
	 */
	private String securetiTikcey;
	private TextView leftContent,middleContent;
	private TextView tv_phone;
	private TextView tv_phone_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		findViewsById();
		initView();
		init();
	}

	private void initView() {
		
	}

	private void init() {
		
	}

	private void setContentView() {
		setContentView(R.layout.oil_secret_modify);
		
	}

	private void findViewsById() {
		oil_secret_modify_layout=(RelativeLayout) findViewById(R.id.oil_secret_modify_layout);
		oil_secret_modify_layout.setOnClickListener(this);
		securetiTikcey=getIntent().getStringExtra("FLAG_SECURITY_TICKET");
		leftContent=(TextView) findViewById(R.id.leftContent);
		leftContent.setVisibility(View.VISIBLE);
		leftContent.setOnClickListener(this);
		middleContent=(TextView) findViewById(R.id.middleContent);
		middleContent.setText("安全问题保护");
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_phone_title=(TextView) findViewById(R.id.tv_phone_title);
		tv_phone.setOnClickListener(this);
		tv_phone_title.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.oil_secret_modify_layout){
			 
			Intent intent = new Intent(this,OilSecurityCheckActivity.class);
			intent.putExtra("FLAG_SECURITY_TICKET", securetiTikcey);
			// The key matches OilSecretAuthActivity.FLAG_START_MODE. The value 2 is neither of
			// that class's two constants, and OilSecurityCheckActivity reads it.
			intent.putExtra("FLAG_START_MODE", 2);
			// Android treats a negative request code like startActivity and delivers no result, so
			// onActivityResult is not called for this launch.
			startActivityForResult(intent,-1);
		}else if(v.getId() == R.id.leftContent){
			finish(); 
		}else if(v.getId() == R.id.tv_phone || v.getId() == R.id.tv_phone_title){
			SingleLoginStateUtils.getInstance().showCarResure(this);
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only defers to the superclass; no result is handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
