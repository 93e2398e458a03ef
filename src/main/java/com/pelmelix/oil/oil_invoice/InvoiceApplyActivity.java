package com.pelmelix.oil.oil_invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.BaseBeanReq;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_data.bean.AddressVo;
import com.pelmelix.oil.oil_data.bean.BillInfoBeanRsp;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.InvoiceApplyReq;
import com.pelmelix.oil.oil_data.bean.InvoiceLimitRsp;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_main.MailAddressActivity;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;
import com.pelmelix.oil.oil_protocrol.OilProtocolDef;
import com.pelmelix.oil.oil_utils.AddressUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票：显示可开票金额(Y900003)；选择发票信息(InvoiceInfoListActivity)或新增(AddInvoiceApplyActivity)、
 * 填写金额、选择邮寄地址(MailAddressActivity)后提交开票申请(Y300034)，结果页可查看开票记录。
 */
public class InvoiceApplyActivity extends SubPageActivity {

    private static final int REQUEST_INVOICE_INFO = 1;
    private static final int REQUEST_ADD_INVOICE = 2;
    private static final int REQUEST_MAIL_ADDRESS = 3;

    /** result codes of InvoiceInfoListActivity: an invoice was chosen / ids were deleted */
    private static final int RESULT_INVOICE_CHOSEN = 1;
    private static final int RESULT_INVOICE_DELETED = 2;

    private TextView mInvoiceTitleTv;
    private BillInfoBeanRsp mInvoiceInfo;
    private TextView mLimitTv;
    private String mLimitMoney;
    private EditText mAmountEt;
    private AddressVo mMailAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.oil_invoice_apply, "开票", null);
        mInvoiceTitleTv = (TextView) findViewById(R.id.invoice_info_title);
        findViewById(R.id.invoice_info_layout).setOnClickListener(this);
        findViewById(R.id.add_invoice_info).setOnClickListener(this);
        findViewById(R.id.invoice_history).setOnClickListener(this);
        mLimitTv = (TextView) findViewById(R.id.invoice_limit);
        mAmountEt = (EditText) findViewById(R.id.invoice_amount);
        findViewById(R.id.select_mail_address_layout).setOnClickListener(this);
        findViewById(R.id.invoice_submit).setOnClickListener(this);
        queryInvoiceLimit();
    }

    /** 可开票金额 */
    private void queryInvoiceLimit() {
        FastJsonRequest<InvoiceLimitRsp> request = new FastJsonRequest<InvoiceLimitRsp>(Request.Method.POST,
                ProtocolDef.getOilAbsoluteUri(), new BaseBeanReq(), OilProtocolDef.OIL_INVOICE_LIMIT, InvoiceLimitRsp.class,
                new Response.Listener<InvoiceLimitRsp>() {
                    @Override
                    public void onResponse(InvoiceLimitRsp response) {
                        if (response != null) {
                            mLimitMoney = response.getLimitMoney();
                            mLimitTv.setText(getString(R.string.oil_invoice_limit_money, mLimitMoney));
                        }
                    }
                }, mErrorListener, getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(request, TAG, null, true);
    }

    /** Checks run in this order: title, amount, the limit, then the mail address. */
    private void submitInvoiceApply() {
        String amount = mAmountEt.getText().toString().trim();
        if (mInvoiceInfo == null) {
            showToast(R.string.oil_invoice_choose_info);
        } else if (TextUtils.isEmpty(amount)) {
            showToast(R.string.oil_invoice_input_amount);
        } else if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
            showToast(R.string.oil_invoice_input_correct_amount);
        } else if (Double.parseDouble(amount) > NumberUtils.parseDouble(mLimitMoney)) {
            showToast(R.string.oil_over_maxinvoice_num);
        } else if (mMailAddress == null) {
            showToast(R.string.oil_invoice_input_address);
        } else {
            InvoiceApplyReq req = new InvoiceApplyReq();
            req.setBillTitle(mInvoiceInfo.getBillTitle());
            req.setBillType(mInvoiceInfo.getBillType());
            req.setAmountMoney(amount);
            req.setAddress(mMailAddress);
            FastJsonRequest<HeadResultBean> request = new FastJsonRequest<HeadResultBean>(Request.Method.POST,
                    ProtocolDef.getOilAbsoluteUri(), req, OilProtocolDef.OIL_SUBMIT_INVOICE_APPLY_CODE, HeadResultBean.class,
                    new Response.Listener<HeadResultBean>() {
                        @Override
                        public void onResponse(HeadResultBean response) {
                            startApplyResultActivity();
                        }
                    }, mErrorListener, getApplicationContext());
            OilBaseApplication.getInstance().addToRequestQueue(request, TAG, null, true);
        }
    }

    private final Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            showToast(VolleyNetErrorHelper.getMessage(error, InvoiceApplyActivity.this));
        }
    };

    /** The application's steps, as the invoicing history shows one under review; 查看开票记录 opens the history. */
    private void startApplyResultActivity() {
        OilApplyProcessBean bean = new OilApplyProcessBean();
        bean.setStep(Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_EXAMINING);
        bean.setFrom(1);
        List<DealTrack> lists = new ArrayList<DealTrack>();
        lists.add(new DealTrack("已提交开票申请", "今天", true));
        lists.add(new DealTrack("信息审核", "3-7个工作日", true));
        lists.add(new DealTrack("办理成功", "办理成功", true));
        bean.setLists(lists);
        bean.setTitle("结果详情");
        startActivity(new Intent(this, Oil_Deal_FollowActivity2.class).putExtra("oil_deal_follow_data", bean));
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.invoice_info_layout) {
            startActivityForResult(new Intent(this, InvoiceInfoListActivity.class), REQUEST_INVOICE_INFO);
        } else if (view.getId() == R.id.add_invoice_info) {
            startActivityForResult(new Intent(this, AddInvoiceApplyActivity.class), REQUEST_ADD_INVOICE);
        } else if (view.getId() == R.id.invoice_history) {
            startActivity(new Intent(this, InvoiceNewHistoryListActivity.class));
        } else if (view.getId() == R.id.select_mail_address_layout) {
            startActivityForResult(new Intent(this, MailAddressActivity.class)
                    .putExtra(MailAddressActivity.KEY_MAIL_ADDRESS_SELECTED, mMailAddress), REQUEST_MAIL_ADDRESS);
        } else if (view.getId() == R.id.invoice_submit) {
            submitInvoiceApply();
        }
    }

    @Override
    public void setLeftViewOnClick(View view) {
        super.setLeftViewOnClick(view);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_INVOICE_INFO) {
            if (resultCode == RESULT_INVOICE_CHOSEN) {
                showInvoiceInfo((BillInfoBeanRsp) data.getSerializableExtra(InvoiceInfoListActivity.INVOICE_INFO_ITEM));
            } else if (resultCode == RESULT_INVOICE_DELETED && mInvoiceInfo != null) {
                ArrayList<String> delIds = data.getStringArrayListExtra("delIds");
                if (delIds != null && delIds.contains(mInvoiceInfo.getId())) {
                    showInvoiceInfo(null);
                }
            }
        } else if (requestCode == REQUEST_ADD_INVOICE && resultCode == AddInvoiceApplyActivity.INVOCIE_SUCESS_CODE) {
            showInvoiceInfo((BillInfoBeanRsp) data.getSerializableExtra(AddInvoiceApplyActivity.INVOICE_BILLLLIST_RESP_STR));
        } else if (requestCode == REQUEST_MAIL_ADDRESS && resultCode == RESULT_OK) {
            showMailAddress((AddressVo) data.getSerializableExtra(MailAddressActivity.KEY_MAIL_ADDRESS_SELECTED));
        }
    }

    private void showMailAddress(AddressVo address) {
        mMailAddress = address;
        findViewById(R.id.str_select_mail_address).setVisibility(address == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.mail_detail_address_info).setVisibility(address == null ? View.GONE : View.VISIBLE);
        if (address != null) {
            ((TextView) findViewById(R.id.mail_receiver_name)).setText(address.getName());
            ((TextView) findViewById(R.id.mail_receiver_phone)).setText(address.getTelNum());
            ((TextView) findViewById(R.id.mail_detail_address)).setText(AddressUtils.getDetailMailAddress(address));
        }
    }

    private void showInvoiceInfo(BillInfoBeanRsp invoiceInfo) {
        mInvoiceInfo = invoiceInfo;
        mInvoiceTitleTv.setText(invoiceInfo == null ? "" : invoiceInfo.getBillTitle());
    }
}
