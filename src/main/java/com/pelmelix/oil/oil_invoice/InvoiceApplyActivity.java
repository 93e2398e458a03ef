package com.pelmelix.oil.oil_invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmelix.oil.R;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_data.bean.BillInfoBeanRsp;

import java.util.ArrayList;

/**
 * 开票入口：选择发票信息(InvoiceInfoListActivity)、新增发票信息(AddInvoiceApplyActivity)、
 * 查看开票记录(InvoiceNewHistoryListActivity)。显示选中或新增的发票抬头。
 */
public class InvoiceApplyActivity extends SubPageActivity {

    private static final int REQUEST_INVOICE_INFO = 1;
    private static final int REQUEST_ADD_INVOICE = 2;

    /** result codes of InvoiceInfoListActivity: an invoice was chosen / ids were deleted */
    private static final int RESULT_INVOICE_CHOSEN = 1;
    private static final int RESULT_INVOICE_DELETED = 2;

    private TextView mInvoiceTitleTv;
    private BillInfoBeanRsp mInvoiceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.oil_invoice_apply, "开票", null);
        mInvoiceTitleTv = (TextView) findViewById(R.id.invoice_info_title);
        findViewById(R.id.invoice_info_layout).setOnClickListener(this);
        findViewById(R.id.add_invoice_info).setOnClickListener(this);
        findViewById(R.id.invoice_history).setOnClickListener(this);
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
        }
    }

    private void showInvoiceInfo(BillInfoBeanRsp invoiceInfo) {
        mInvoiceInfo = invoiceInfo;
        mInvoiceTitleTv.setText(invoiceInfo == null ? "" : invoiceInfo.getBillTitle());
    }
}
