package com.pelmelix.oil.oil_my_card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.BaseBeanReq;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_data.bean.OilCardDetailInfo;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;
import com.pelmelix.oil.oil_protocrol.OilProtocolDef;

import java.util.Locale;

/**
 * 修改油卡绑定的车牌号(modify_type 0)或手机号(modify_type 1)。
 * 服务器保存成功后以 RESULT_OK 返回改好的 oil_card_info。
 */
public class OilCardInfoModifyActivity extends SubPageActivity {

    private static final int MODIFY_VEHICLE_NUM = 0;

    private OilCardDetailInfo mOilCardInfo;
    private int mModifyType;
    private String mOilCardId;

    private EditText mInputEt;
    private OilWaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mOilCardInfo = (OilCardDetailInfo) intent.getSerializableExtra("oil_card_info");
        mModifyType = intent.getIntExtra("modify_type", MODIFY_VEHICLE_NUM);
        mOilCardId = intent.getStringExtra("oil_card_id");

        boolean isVehicle = mModifyType == MODIFY_VEHICLE_NUM;
        setContentLayout(R.layout.oil_activity_modify_oil_card_info, isVehicle ? "修改绑定车辆" : "修改绑定手机", null);
        mInputEt = (EditText) findViewById(R.id.et_input_value);
        mInputEt.setHint(isVehicle ? "请输入车牌号" : "请输入手机号");
        String value = isVehicle ? mOilCardInfo.getVehicleNum() : mOilCardInfo.getTelNum();
        if (!StringUtil.isEmpty(value)) {
            mInputEt.setText(value);
            mInputEt.setSelection(value.length());
        }
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_save) {
            saveModify();
        }
    }

    @Override
    public void setLeftViewOnClick(View view) {
        super.setLeftViewOnClick(view);
        finish();
    }

    private void saveModify() {
        String value = mInputEt.getText().toString().trim();
        OilCardInfoModifyReq req = new OilCardInfoModifyReq();
        req.setCardId(mOilCardId);
        if (mModifyType == MODIFY_VEHICLE_NUM) {
            value = value.toUpperCase(Locale.CHINA);
            if (!StringUtil.isValidVehicleNum(value)) {
                showToast("请输入正确的车牌号");
                return;
            }
            req.setVehicleNum(value);
        } else {
            if (!StringUtil.isMobile(value)) {
                showToast("请输入正确的手机号");
                return;
            }
            req.setTelNum(value);
        }
        executeModifyRequest(req, value);
    }

    private void executeModifyRequest(OilCardInfoModifyReq req, final String value) {
        showWaitDialog();
        FastHeadResultJsonRequest<HeadResultBean> request = new FastHeadResultJsonRequest<HeadResultBean>(Request.Method.POST,
                ProtocolDef.getOilAbsoluteUri(), req, OilProtocolDef.CODE_SERVER_OIL_CARD_INFO_MODITY, HeadResultBean.class,
                new Response.Listener<HeadResultBean>() {
                    @Override
                    public void onResponse(HeadResultBean response) {
                        dismissWaitDialog();
                        if ("0".equals(response.getResult())) {
                            returnModifiedInfo(value);
                        } else {
                            showToast(response.getErrorMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissWaitDialog();
                        showToast(VolleyNetErrorHelper.getMessage(error, OilCardInfoModifyActivity.this));
                    }
                }, getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(request, "TAG", null, true);
    }

    private void returnModifiedInfo(String value) {
        if (mModifyType == MODIFY_VEHICLE_NUM) {
            mOilCardInfo.setVehicleNum(value);
        } else {
            mOilCardInfo.setTelNum(value);
        }
        Intent data = new Intent();
        data.putExtra("oil_card_info", mOilCardInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showWaitDialog() {
        if (mWaitDialog == null) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Y300009 的请求体：油卡 id 和改后的车牌号或手机号(只带其中一个)
     */
    public static class OilCardInfoModifyReq extends BaseBeanReq {

        private static final long serialVersionUID = 1L;
        private String cardId;
        private String vehicleNum;
        private String telNum;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(String vehicleNum) {
            this.vehicleNum = vehicleNum;
        }

        public String getTelNum() {
            return telNum;
        }

        public void setTelNum(String telNum) {
            this.telNum = telNum;
        }
    }
}
