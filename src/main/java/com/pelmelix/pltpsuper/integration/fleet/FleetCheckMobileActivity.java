/*
 * Lets the user enter a driver's phone number and returns it to the calling screen with result
 * code Configs.RESULTCODE_MOBILE_CHECK and a register extra. An empty entry returns at once with
 * register 4. Otherwise the number is format-checked and sent to the server, and the handler
 * returns register 3 if the server reports the number exists or 4 if not. The field may be
 * prefilled from the caller's mobile extra.
 */
package com.pelmelix.pltpsuper.integration.fleet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.fleet.base.SubPageBaseActivity;
import com.pelmelix.pltpsuper.integration.fleet.net.RequestTools;
import com.pelmelix.core.net.model.user.response.UserCheckRsp;
import com.pelmelix.pltpsuper.integration.fleet.tools.Configs;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetStringTool;

import java.util.List;

/**
 * @ClassName: FleetCheckMobileActivity
 */
@SuppressLint({"ResourceAsColor", "HandlerLeak"})
public class FleetCheckMobileActivity extends SubPageBaseActivity implements View.OnClickListener {

    private EditText et_driver_mobile;

    private Button btn_clear;

    private Button btn_ok;

    // Number passed in by the caller; it is used only to prefill the field.
    private String mobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styles the left title-bar button as white Cancel text.
        leftContent.setBackgroundColor(android.R.color.transparent);
        leftContent.setText("取消");
        leftContent.setTextColor(getResources().getColor(R.color.color_ffffff));
        leftContent.setTextSize(16f);
        setContentLayout(R.layout.activity_check_mobile, "手机号");
        initView();
        initDate();
    }

    private void initView() {
        et_driver_mobile = (EditText) findViewById(R.id.et_driver_mobile);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
    }

    private void initDate() {
        if (getIntent().getExtras() != null) {
            mobile = getIntent().getStringExtra("mobile");
            et_driver_mobile.setText(mobile);
            if (!TextUtils.isEmpty(mobile)) {
                // Places the cursor at the end of the prefilled number so typing continues from
                // there.
                et_driver_mobile.setSelection(mobile.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_clear:
                et_driver_mobile.setText("");
                break;
            case R.id.btn_ok:
                // An empty field skips the format check and the request and returns register 4
                // with an empty number.
                if (!"".equals(et_driver_mobile.getText().toString())) {
                    /* 检测手机号码格式 */
                    if (FleetStringTool.phoneCheck(this, et_driver_mobile)) {
                        // Clears any old loading prompt before showing one for the request.
                        hiddenNetStateAlert();
                        showNetStateAlert();
                        netMobileCheck();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("mobile", et_driver_mobile.getText().toString().trim());
                    intent.putExtra("register", 4);
                    setResult(Configs.RESULTCODE_MOBILE_CHECK, intent);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 是否注册接口(司机端)
     */
    private void netMobileCheck() {
        // Asks the server whether the trimmed number belongs to a registered user. The reply is
        // passed on as a handler message, and both callbacks hide the loading prompt.
        BuildRequestFactory.getInstance().createRequestSessionPOST(
                RequestTools.userCheckReq(et_driver_mobile.getText().toString().trim()),
                new BuildRequestFactory.IPLTPResponse() {

                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String data = response.returnData;
                        List<UserCheckRsp> userCheckRsps = JSON.parseArray(data, UserCheckRsp.class);
                        // Only the first entry is read, and an isExist of 1 counts as registered.
                        // If the list is null or empty, no message is sent and the screen stays
                        // open.
                        if (userCheckRsps != null && userCheckRsps.size() > 0) {
                            /*0 未注册，1已注册*/
                            if ("1".equals(userCheckRsps.get(0).getIsExist())) {
                                handler.sendEmptyMessage(Configs.MSG_CHECK_MOBILE_EXIT);
                            } else {
                                handler.sendEmptyMessage(Configs.MSG_CHECK_MOBILE_NO_EXIT);
                            }
                        }
                        hiddenNetStateAlert();
                    }

                    @Override
                    public void onError(String response) {
                        hiddenNetStateAlert();
                        // Shows the server's message only when it is not empty. The screen stays
                        // open so the user can try again.
                        if (!TextUtils.isEmpty(response) && !"".equals(response)) {
                            showToast(response);
                        }
                    }
                }, PLTPResponse.class);
    }

    // Both cases return the trimmed number with the same result code and then close the screen.
    // They differ only in the register extra: 3 for a registered number and 4 for one that is not.
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Configs.MSG_CHECK_MOBILE_EXIT: //已注册
                    Intent registerFinish = new Intent();
                    registerFinish.putExtra("mobile", et_driver_mobile.getText().toString().trim());
                    registerFinish.putExtra("register", 3);
                    setResult(Configs.RESULTCODE_MOBILE_CHECK, registerFinish);
                    finish();
                    break;
                case Configs.MSG_CHECK_MOBILE_NO_EXIT: //未注册
                    Intent registerUnfinish = new Intent();
                    registerUnfinish.putExtra("mobile", et_driver_mobile.getText().toString().trim());
                    registerUnfinish.putExtra("register", 4);
                    setResult(Configs.RESULTCODE_MOBILE_CHECK, registerUnfinish);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };
}
