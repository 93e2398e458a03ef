/*
 * Lets a logged-in user change their password through two password fields and a confirm button,
 * with a clear button per field whose visibility follows that field's text and focus. onCreate
 * must call initialView, initListeners and setupListeners in that order, because the listeners use
 * the views found first and are attached only after they are built. On confirm, the typed old
 * password is compared with a DES-decrypted stored copy and the new one is checked against length
 * and character rules, then both are posted as MD5Utils digests. A successful reply drops the
 * cached login response, sets RESULT_OK and closes the screen.
 */
package com.pelmelix.core.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.ModifyPasswordBeanReq;
import com.pelmelix.core.utils.DES;
import com.pelmelix.core.utils.MD5Utils;
import com.pelmelix.core.utils.PassWordCheckUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.pltpsuper.core.R;

public class ModifyPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mLeft;
    private TextView mTitle;
    ApplicationCache mApplication;
    EditText et_modifypass_newpass;
    EditText et_modifypass_oldpass;
    Button btn_modifypass_confirm;

    private ImageButton mClearNewPasswordBtn;
    private ImageButton mClearOldPasswordBtn;

    private TextWatcher mOldPasswordWatcher;
    private TextWatcher mNewPasswordWatcher;

    private View.OnClickListener mOnClearOldPasswordListener;
    private View.OnClickListener mOnClearNewPasswordListener;

    private View.OnFocusChangeListener mOldPwdFocusChangeListener;
    private View.OnFocusChangeListener mNewPwdFocusChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the running Application to be an ApplicationCache, otherwise it throws
        // ClassCastException.
        mApplication = (ApplicationCache) getApplication();
        setContentView(R.layout.activity_modify_password);

        initialView();
        initListeners();
        setupListeners();
    }

    private void initialView() {
        mLeft = (TextView) findViewById(R.id.leftContent);
        mTitle = (TextView) findViewById(R.id.middleContent);
        mTitle.setText("修改密码");
        mLeft.setVisibility(View.VISIBLE);
        // The back text shares this activity's onClick, whose non-confirm branch finishes the
        // screen.
        mLeft.setOnClickListener(this);
        et_modifypass_newpass = (EditText) findViewById(R.id.et_modifypass_newpass);
        et_modifypass_oldpass = (EditText) findViewById(R.id.et_modifypass_oldpass);
        btn_modifypass_confirm = (Button) findViewById(R.id.btn_modifypass_confirm);
        btn_modifypass_confirm.setOnClickListener(this);
        mClearOldPasswordBtn = (ImageButton) findViewById(R.id.clear_old_password_btn);
        mClearNewPasswordBtn = (ImageButton) findViewById(R.id.clear_new_password_btn);
    }

    private void initListeners() {
        mOldPasswordWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button as soon as the field holds any text and hides it when the
                // field becomes empty; the visibility check skips setting VISIBLE again on every
                // further keystroke.
                if (s.length() > 0) {
                    if (mClearOldPasswordBtn.getVisibility() == View.INVISIBLE) {
                        mClearOldPasswordBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    mClearOldPasswordBtn.setVisibility(View.INVISIBLE);
                }
            }
        };
        mNewPasswordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the old-password watcher, applied to the new-password field and its
                // own clear button.
                if (s.length() > 0) {
                    if (mClearNewPasswordBtn.getVisibility() == View.INVISIBLE) {
                        mClearNewPasswordBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    mClearNewPasswordBtn.setVisibility(View.INVISIBLE);
                }
            }
        };
        mOnClearOldPasswordListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClearOldPasswordBtn.getVisibility() == View.VISIBLE) {
                    // Setting empty text also triggers the watcher's empty branch, so the button
                    // ends up invisible by either path.
                    et_modifypass_oldpass.setText("");
                    mClearOldPasswordBtn.setVisibility(View.INVISIBLE);
                }
            }
        };
        mOnClearNewPasswordListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClearNewPasswordBtn.getVisibility() == View.VISIBLE) {
                    et_modifypass_newpass.setText("");
                    mClearNewPasswordBtn.setVisibility(View.INVISIBLE);
                }
            }
        };
        mOldPwdFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the button even if text remains; regaining focus brings it
                // back only when the field is non-empty, so moving between fields switches which
                // clear button is offered.
                if (!hasFocus) {
                    hideClearOldPasswordBtn();
                } else {
                    if (!TextUtils.isEmpty(et_modifypass_oldpass.getText().toString())) {
                        showClearOldPasswordBtn();
                    }
                }
            }
        };
        mNewPwdFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideClearNewPasswordBtn();
                } else {
                    if (!TextUtils.isEmpty(et_modifypass_newpass.getText().toString())) {
                        showClearNewPasswordBtn();
                    }
                }
            }
        };
    }

    /**
     * Each show/hide helper changes visibility only when it differs from the target, so repeated
     * focus events leave the view untouched.
     */
    private void showClearOldPasswordBtn() {
        if (mClearOldPasswordBtn.getVisibility() != View.VISIBLE) {
            mClearOldPasswordBtn.setVisibility(View.VISIBLE);
        }
    }

    private void hideClearOldPasswordBtn() {
        if (mClearOldPasswordBtn.getVisibility() == View.VISIBLE) {
            mClearOldPasswordBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void showClearNewPasswordBtn() {
        if (mClearNewPasswordBtn.getVisibility() != View.VISIBLE) {
            mClearNewPasswordBtn.setVisibility(View.VISIBLE);
        }
    }

    private void hideClearNewPasswordBtn() {
        if (mClearNewPasswordBtn.getVisibility() == View.VISIBLE) {
            mClearNewPasswordBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void setupListeners() {
        mClearOldPasswordBtn.setOnClickListener(mOnClearOldPasswordListener);
        mClearNewPasswordBtn.setOnClickListener(mOnClearNewPasswordListener);
        et_modifypass_oldpass.addTextChangedListener(mOldPasswordWatcher);
        et_modifypass_oldpass.setOnFocusChangeListener(mOldPwdFocusChangeListener);
        et_modifypass_newpass.addTextChangedListener(mNewPasswordWatcher);
        et_modifypass_newpass.setOnFocusChangeListener(mNewPwdFocusChangeListener);
    }

    /**
     * Dropping focus from both fields runs their focus listeners, which hide both clear buttons
     * before any validation tip appears.
     */
    private void clearPasswordsFocus() {
        if (et_modifypass_oldpass.hasFocus()) {
            et_modifypass_oldpass.clearFocus();
        }
        if (et_modifypass_newpass.hasFocus()) {
            et_modifypass_newpass.clearFocus();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id: the confirm button runs the change flow, and any
        // other view using this listener closes the screen.
        int count = view.getId();
        if (count == R.id.btn_modifypass_confirm) {
            //密码修改
            clearPasswordsFocus();
            // Checks run in a fixed order and the first failure shows a tip and returns: old
            // password present, old password matching the stored one, new password present, length
            // 6 to 14 inclusive, no spaces, no Chinese characters. For example, a 5-character new
            // password stops at the too-short tip and a 15-character one at the too-long tip.
            if (StringUtil.isEmpty(et_modifypass_oldpass)) {
                showTip("请先输入旧密码");
                return;
            } else {
                // isOldPasswordEquals returns true when the typed text differs from the stored
                // password, so true here means a mismatch.
                if (isOldPasswordEquals()) {
                    showTip("旧密码输入错误，请重新输入");
                    return;
                }
            }
            String password = et_modifypass_newpass.getText().toString();
            if (StringUtil.isEmpty(et_modifypass_newpass)) {
                showTip("请先输入新密码");
                return;
            } else {
                if (password.length() < 6) {
                    showTip(getResources().getString(R.string.password_too_short));
                    return;
                } else if (password.length() > 14) {
                    showTip(getResources().getString(R.string.password_too_long));
                    return;
                } else if (Utils.isPasswordIncludeSpace(password)) {
                    showTip(getResources().getString(R.string.password_include_space));
                    return;
                } else if (Utils.isPasswordContainChinese(password)) {
                    showTip(getResources().getString(R.string.password_include_chinese));
                    return;
                }
            }

            // The request is built only while DataManager holds a login response; without one, the
            // click ends after validation with no request and no message.
            if (DataManager.getInstance().getmLoginBeanRsp() != null) {
                // A true result from PassWordCheckUtil rejects the new password as too weak before
                // any request is built.
                if (PassWordCheckUtil.checkPassWord(et_modifypass_newpass.getText().toString())) {
                    showToast("密码强度过低，请重新设置！");
                    return;
                }
                ModifyPasswordBeanReq mModifyPasswordBeanReq = new ModifyPasswordBeanReq();
                mModifyPasswordBeanReq.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/userModifyPwd.json");
                // Both passwords are sent as MD5Utils digests of the typed text, and the strength
                // level from Utils.checkStrong is sent as its int converted to a string.
                mModifyPasswordBeanReq.setOldPassword(MD5Utils.Md5(et_modifypass_oldpass.getText().toString()));
                mModifyPasswordBeanReq.setNewPassword(MD5Utils.Md5(et_modifypass_newpass.getText().toString()));
                mModifyPasswordBeanReq.setPwdStrength("" + Utils.checkStrong(et_modifypass_newpass.getText().toString()));
                // The network alert raised here is hidden again in both the success and error
                // callbacks.
                showNetStateAlert();
                BuildRequestFactory.getInstance().createRequestSessionPOST(mModifyPasswordBeanReq, new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        hiddenNetStateAlert();
                        showToast("密码修改成功,请重新登录");
                        // Clearing the cached login response ends the stored session, and
                        // RESULT_OK tells the starting activity the change succeeded before this
                        // screen closes.
                        DataManager.getInstance().setmLoginBeanRsp(null);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String response) {
                        hiddenNetStateAlert();
                        // On failure the screen stays open with both fields as typed, so the user
                        // can submit again.
                        showToast("密码修改失败");
                    }
                }, PLTPResponse.class);
            }


        } else {
            finish();
        }
    }

    /**
     * Decrypts the stored current-user password with DES and compares it with the typed old
     * password as plain text. Returns true only when the input is non-empty and differs; an empty
     * input, an exact match, or any exception (which is logged) returns false, so an error while
     * decrypting does not stop the confirm flow at this check.
     */
    private boolean isOldPasswordEquals() {
        boolean result = false;
        try {
            String oldPwd = DES.decrypt(DataManager.getInstance().getCurrentUserPwd());
            String inputOldPwd = et_modifypass_oldpass.getText().toString();
            if (!TextUtils.isEmpty(inputOldPwd)) {
                if (!inputOldPwd.equals(oldPwd)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            Log.e("ModifyPasswordActivity", "Equals old password error, " + e.getMessage());
        }
        return result;
    }

    /**
     * Shows a guidance tip when Utils.checkStrong rates the password below level 2.
     */
    private void checkPasswordSecureLevel(String password) {
        int l = Utils.checkStrong(password);
        if (l < 2) {
            showTip("能够保护您账号安全的密码应为由数字和字母组成大于等于8位的字符串");
        }
    }

    /**
     * Used by the validation steps for short messages; the network callbacks report through
     * showToast instead.
     */
    private void showTip(String text) {
        Toast.makeText(this, text, 1000).show();
    }

}
