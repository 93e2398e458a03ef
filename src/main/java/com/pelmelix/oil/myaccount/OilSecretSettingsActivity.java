/*
 * Lets the user pick three different security questions, type an answer to each, and post them to
 * the pay service. Tapping one of the three question rows stores that row's slot in position and
 * opens OilSecretListActivity for a result. onActivityResult then writes the chosen code and name
 * into the same slot of list and its TextView. The submit button checks the slots in order and
 * builds an AccountSafetyReq carrying the cached account number and the ticket passed in the
 * launching intent. It sends the request with code Z000013, or Z000014 when the intent's isUpdate
 * extra is true. A "0" result updates the cached account and shows a dialog that returns to
 * OilAccountInfoActivity.
 */
package com.pelmelix.oil.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.AdapterOnItemClickListener;
import com.pelmelix.oil.oil_data.pay.req.AccountSafetyReq;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_data.pay.rsp.SecurityQuestionVo;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 安全设置页面
 */
public class OilSecretSettingsActivity extends BaseFragmentActivity implements OilSecretSettingsAdapter.OnItemCallBack, View.OnClickListener {

    private TextView leftContent;
    private TextView middleContent;
    private OilSecretSettingsAdapter adapter = null;
    private ListView listView = null;
    /**
     * The three fixed question rows; row n shows slot n-1 of list and pairs with answer field n.
     */
    private RelativeLayout oil_secret_layout1, oil_secret_layout2, oil_secret_layout3;
    private TextView oil_secret_qustion_view1, oil_secret_qustion_view2, oil_secret_qustion_view3;
    private EditText secret_answer1, secret_answer2, secret_answer3;
    /**
     * Three slots, created in init, holding the chosen question code and name; submit rejects any
     * slot whose code StringUtil reports empty.
     */
    private List<SecurityQuestionVo> list = new ArrayList<SecurityQuestionVo>();
    private Button oil_setting_answer_submit_btn;
    /**
     * Slot that the next result from the question list fills. It is set by the row click just
     * before each launch and starts at 0.
     */
    private int position = 0;
    /**
     * Cached account from the application; when null, the request goes out with no account number.
     */
    private QueryAccountInfoByUserIdRsp userAccount;
    /**
     * Ticket from the FLAG_SECURITY_TICKET extra, passed to the request unchanged, null if the
     * extra is absent.
     */
    private String securityTicket;
    /**
     * Chooses the request code in uploadSecretQuestion: false uses Z000013, true uses Z000014.
     */
    private boolean isUpdate = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        findViewsById();
        initView();
        // The three slots must exist before any result arrives, because onActivityResult and
        // submit index list directly.
        init();
        userAccount = OilBaseApplication.getInstance().getUserAccount();
        securityTicket = getIntent().getStringExtra("FLAG_SECURITY_TICKET");
    }

    private void initView() {

    }

    private void init() {
        for (int i = 0; i < 3; i++) {
            SecurityQuestionVo vo = new SecurityQuestionVo();
            list.add(vo);
        }
    }

    private void setContentView() {
        setContentView(R.layout.oil_secret_list);
        // Read here together with the layout, so it is known before any submit.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
    }

    private void findViewsById() {
        oil_secret_layout1 = (RelativeLayout) findViewById(R.id.oil_secret_layout1);
        oil_secret_layout2 = (RelativeLayout) findViewById(R.id.oil_secret_layout2);
        oil_secret_layout3 = (RelativeLayout) findViewById(R.id.oil_secret_layout3);
        oil_secret_layout1.setOnClickListener(this);
        oil_secret_layout2.setOnClickListener(this);
        oil_secret_layout3.setOnClickListener(this);
        oil_secret_qustion_view1 = (TextView) findViewById(R.id.oil_secret_qustion_view1);
        oil_secret_qustion_view2 = (TextView) findViewById(R.id.oil_secret_qustion_view2);
        oil_secret_qustion_view3 = (TextView) findViewById(R.id.oil_secret_qustion_view3);
        secret_answer1 = (EditText) findViewById(R.id.secret_answer1);
        secret_answer2 = (EditText) findViewById(R.id.secret_answer2);
        secret_answer3 = (EditText) findViewById(R.id.secret_answer3);
        listView = (ListView) findViewById(R.id.oil_secret_listview);

        oil_setting_answer_submit_btn = (Button) findViewById(R.id.oil_setting_answer_submit_btn);
        oil_setting_answer_submit_btn.setOnClickListener(this);
        leftContent = (TextView) findViewById(R.id.leftContent);
        leftContent.setVisibility(View.VISIBLE);
        leftContent.setOnClickListener(this);
        middleContent = (TextView) findViewById(R.id.middleContent);
        middleContent.setText("安全设置");
    }


    @Override
    public void callBackItem(AdapterOnItemClickListener listener) {
        // Does not change position, so the pick goes into whichever slot was last chosen (slot 0
        // if none).
        Intent intent = new Intent(this, OilSecretListActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick leaves every slot as it was.
        if (RESULT_OK == resultCode) {
            SecurityQuestionVo item = data.getParcelableExtra("item");
            if (item != null) {
                // The same code and name in another slot rejects the pick; the same question
                // re-picked for its own slot passes. Example: slot 0 holds code A and position is
                // 1; picking A shows the toast and leaves slot 1 unchanged.
                for (int i = 0; i < list.size(); i++) {
                    SecurityQuestionVo vo = list.get(i);
                    if (item.getCode().equals(vo.getCode()) && item.getName().equals(vo.getName())) {
                        if (i != position) {
                            showToast("安全问题不能重复选择!");
                            return;
                        }
                    }
                }
                list.get(position).setCode(item.getCode());
                list.get(position).setName(item.getName());
                // Only the row matching position gets the new name; position is always 0 to 2
                // here.
                if (position == 0) {
                    oil_secret_qustion_view1.setText(item.getName());
                } else if (position == 1) {
                    oil_secret_qustion_view2.setText(item.getName());
                } else if (position == 2) {
                    oil_secret_qustion_view3.setText(item.getName());
                }

            } else {
                showToast("请选择问题");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.oil_setting_answer_submit_btn) {
            // Set by any failed check so that no request is sent.
            boolean flag = false;
            AccountSafetyReq req = new AccountSafetyReq();
            if (userAccount != null) {
                req.setAccountNo(userAccount.getAccountNo());
            }
            req.setSecurityTicket(securityTicket);
            // Slots are checked 0, 1, 2, each for its question and then its answer. The first gap
            // shows its toast and breaks, so the user sees only one problem at a time. Example:
            // slot 1 has no question, so "请选择问题2" shows and slot 2 is never checked.
            for (int i = 0; i < list.size(); i++) {
                SecurityQuestionVo item = list.get(i);
                if (i == 0) {
                    if (StringUtil.isEmpty(item.getCode())) {
                        showToast("请选择问题1");
                        flag = true;
                        break;
                    }
                    req.setSecurityQuestion1(item.getCode());
                    // The answer is taken straight from the EditText text with no trimming.
                    String answer1 = secret_answer1.getText().toString();
                    if (StringUtil.isEmpty(answer1)) {
                        showToast("请输入问题1的答案");
                        flag = true;
                        break;
                    }
                    req.setSecurityAnswer1(answer1);
                } else if (i == 1) {
                    if (StringUtil.isEmpty(item.getCode())) {
                        showToast("请选择问题2");
                        flag = true;
                        break;
                    }
                    req.setSecurityQuestion2(item.getCode());
                    String answer2 = secret_answer2.getText().toString();
                    if (StringUtil.isEmpty(answer2)) {
                        showToast("请输入问题2的答案");
                        flag = true;
                        break;

                    }
                    req.setSecurityAnswer2(answer2);
                } else if (i == 2) {
                    if (StringUtil.isEmpty(item.getCode())) {
                        showToast("请选择问题3");
                        flag = true;
                        break;
                    }
                    req.setSecurityQuestion3(item.getCode());
                    String answer3 = secret_answer3.getText().toString();
                    if (StringUtil.isEmpty(answer3)) {
                        showToast("请输入问题3的答案");
                        flag = true;
                        break;
                    }
                    req.setSecurityAnswer3(answer3);
                }
            }
            if (!flag) {
                uploadSecretQuestion(req);
            }
        } else if (v.getId() == R.id.oil_secret_layout1) {
            // Each row records its slot before launching, so the shared request code 0 is enough
            // to route the result.
            position = 0;
            Intent intent = new Intent(this, OilSecretListActivity.class);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.oil_secret_layout2) {
            position = 1;
            Intent intent = new Intent(this, OilSecretListActivity.class);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.oil_secret_layout3) {
            position = 2;
            Intent intent = new Intent(this, OilSecretListActivity.class);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.leftContent) {
            finish();
        }
    }

    /**
     * Shows the progress alert, then queues a POST to the pay URI on the application's request
     * queue. The success and error listeners both hide the alert.
     */
    private void uploadSecretQuestion(AccountSafetyReq req) {
        String url = ProtocolDef.getOilPayAbsoluteUri();
        showNetStateAlert();
        String code = "Z000013";
        if (isUpdate) {
            code = "Z000014";
        }
        FastHeadResultJsonRequest<HeadResultBean> mainPageRequest = new FastHeadResultJsonRequest<HeadResultBean>(Request.Method.POST, url, req, code,
                HeadResultBean.class, new Response.Listener<HeadResultBean>() {
            @Override
            public void onResponse(HeadResultBean response) {
                hiddenNetStateAlert();
                // Only a result of "0" counts as success. Any other result, or a null response, is
                // only logged, and the user just sees the alert close.
                if (response != null && "0".equals(response.getResult())) {
                    if (userAccount != null) {
                        // Updates the cached account in place, so other screens reading it see the
                        // questions as set and safety level 2 without fetching again.
                        userAccount.setIsSetSecurityQuestion("0");
                        userAccount.setAccountSafetyLevel("2");
                    }
                    showSuccessDialog();
                } else {
                    Log.e(TAG, "设置失败...");
                }


            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hiddenNetStateAlert();
                // The helper turns the Volley error into text for the toast.
                String message = VolleyNetErrorHelper.getMessage(error, OilSecretSettingsActivity.this);
                showToast(message);
            }
        }, getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "", null, true);
    }

    private void showSuccessDialog() {
        // The dialog's only button runs execute; initViewData leaves the default dialog views as
        // they are.
        ShowAlertDialog.showPromptAlertDialog(OilSecretSettingsActivity.this, getString(R.string.str_account_secret_questions_ok), "知道了", new CallInterface() {
            @Override
            public void initViewData(TextView promptTv, TextView sayTv, View okBtn, View cancelBtn, ImageView imageTipIv) {

            }

            @Override
            public void execute() {
                Intent intent = new Intent(OilSecretSettingsActivity.this, OilAccountInfoActivity.class);
                // CLEAR_TOP brings an existing OilAccountInfoActivity in the task to the front and
                // removes the screens above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                OilSecretSettingsActivity.this.startActivity(intent);
                // The result is set before finish, so a caller that started this screen for a
                // result receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }, true);
    }
}
