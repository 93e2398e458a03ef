/*
 * Runs a feedback screen where the user picks an error category, enters feedback text and contact
 * details, and submits them. onCreate inflates the layout and wires the views in initialView, then
 * fills in the contact field from the logged-in user. On confirm, onClick checks both fields and
 * builds an AppFeedbackReq. addFeedBack then maps the chosen category label to a type code, and
 * the request is posted through BuildRequestFactory while a network indicator is shown. On success
 * the screen shows a toast and closes; on error it only hides the indicator.
 */
package com.pelmelix.core.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.AppFeedbackReq;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.VehicleStringTool;
import com.pelmelix.pltpsuper.core.R;

/**
 * 意见反馈
 * 
 */
public class UserFeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView mLeft;
	private TextView mTitle;
	EditText et_feedback_contact;
	EditText et_feedback_content;
	Button btn_feedback_confirm;
	RelativeLayout feedback_sel_layout;
	TextView feedback_sel_tv;
	/**
	 * Entry i of the R.array.advance string array maps to feedbackType[i], so the two must stay
	 * aligned. A label that matches an entry past the fourth would throw
	 * ArrayIndexOutOfBoundsException in addFeedBack.
	 */
	private String[] feedbackType = { "12", "11", "13", "14" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initialView();
		// This runs after initialView, which may already have put the login name in the contact
		// field, so a non-empty phone number replaces it.
		if (DataManager.getInstance().getmLoginBeanRsp() != null) {
			String phone = DataManager.getInstance().getmLoginBeanRsp().getPhone();
			if (null != phone && phone.length() > 0) {
				et_feedback_contact.setText(phone);
			}
		}
	}

	private void initialView() {
		mLeft = (TextView) findViewById(R.id.leftContent);
		mTitle = (TextView) findViewById(R.id.middleContent);
		mTitle.setText("意见反馈");

		mLeft.setVisibility(View.VISIBLE);
		mLeft.setOnClickListener(this);

		et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);
		et_feedback_contact = (EditText) findViewById(R.id.et_feedback_contact);
		if (DataManager.getInstance().isLogin()) {
			et_feedback_contact.setText(DataManager.getInstance().getmLoginBeanRsp().getLoginName());
		}

		btn_feedback_confirm = (Button) findViewById(R.id.btn_feedback_confirm);
		btn_feedback_confirm.setOnClickListener(this);

		feedback_sel_layout = (RelativeLayout) findViewById(R.id.feedback_sel_layout);
		feedback_sel_tv = (TextView) findViewById(R.id.feedback_sel_tv);
		// This default label sets a type code only if it matches an entry in R.array.advance;
		// otherwise addFeedBack leaves the type unset.
		feedback_sel_tv.setText("系统出错");

		feedback_sel_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VehicleStringTool.showPopResultForFeedBack(UserFeedbackActivity.this, feedback_sel_tv, "错误类型");
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_feedback_confirm) {
			// Content is checked before contact, so when both are empty only the content prompt is
			// shown.
			if (StringUtil.isEmpty(et_feedback_content)) {
				showTip("请填写您的意见与建议");
			} else if (StringUtil.isEmpty(et_feedback_contact)) {
				showTip("请填写您的联系方式");
			} else {
				AppFeedbackReq feedbackData = new AppFeedbackReq();
				// This request type is always "2" and is separate from the category code that
				// addFeedBack sets.
				feedbackData.setType("2");
				// The validation above guarantees a non-empty contact here, so the else branch
				// sets the number, and it is set again with the same text further down.
				if (StringUtil.isEmpty(et_feedback_contact)) {
					feedbackData.setContanctNum("");
				} else {
					feedbackData.setContanctNum(et_feedback_contact.getText().toString());
				}
				// User id and name are added only for a logged-in user; otherwise they are left
				// unset.
				if (DataManager.getInstance().isLogin()) {
					feedbackData.setUserId(DataManager.getInstance().getmLoginBeanRsp().getId());
					feedbackData.setUserName(DataManager.getInstance().getmLoginBeanRsp().getLoginName());
				}

				feedbackData.setDescri(et_feedback_content.getText().toString());
				// The time is the current epoch milliseconds as a decimal string.
				feedbackData.setFeedbackTime(System.currentTimeMillis() + "");
				feedbackData.setSystemType("Android");

				if (et_feedback_contact.getText() != null) {
					feedbackData.setContanctNum(et_feedback_contact.getText().toString());
				}
				// The category is resolved from whatever label feedback_sel_tv shows at submit
				// time.
				addFeedBack(feedbackData);

				feedbackData.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/advice/suggestAdvice.json");

				 // The indicator shown here is hidden in both callbacks before anything else runs.
				 showNetStateAlert();
				BuildRequestFactory.getInstance().createRequestSessionPOST(feedbackData, new BuildRequestFactory.IPLTPResponse() {
					public void onSuccess(final PLTPResponse response) {
						hiddenNetStateAlert();
						if (feedback_sel_tv.getText().toString().equals("系统出错")) {

						}
						showToast("反馈成功");
						finish();
					}
					// On error the screen stays open and the entered text is kept, so the user can
					// submit again.
					public void onError(final String response) {
						hiddenNetStateAlert();
					}
				}, PLTPResponse.class);
			}
		} else if (id == R.id.leftContent) {
			finish();
		}
	}

	private void showTip(String str) {
		showToast(str);
	}

	private void addFeedBack(AppFeedbackReq feedBack) {
		// 意见反馈
		Resources res = getResources();
		// The trimmed label is compared with every resource entry. If none matches, both category
		// fields stay unset; if several match, the last one wins.
		String hintStr[] = res.getStringArray(R.array.advance);
		String feedBackStr = feedback_sel_tv.getText().toString().trim();

		for (int i = 0; i < hintStr.length; i++) {
			if (feedBackStr.equals(hintStr[i])) {
				// For example, a label equal to the second resource entry (index 1) gets type code
				// "11".
				feedBack.setFeedbackType(feedbackType[i]);
				feedBack.setFeedbackTypeName(hintStr[i]);
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
