/*
 * Shows an order's sender, receiver, customer order number and company code in an editable form
 * and posts the edited values back to the order service. onCreate builds the views, then
 * queryOrderDetail fetches the order named by the "orderID" and "orderType" extras and
 * processOrderDetail fills the form. The response is kept in orderOwnerViewResponse. When the save
 * button is tapped, CheckUserInput and the name checks must pass first. processModifyOrder then
 * merges the edited fields with the stored response and posts the update. One NetStateAlert dialog
 * is shown around each request.
 */
package com.pelmelix.pltpsuper.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerOperateRequest;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerUpdateRequest;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderOwnerViewResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImproveOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    Button btnSaveData;

    NetStateAlert netStateAlert;

    LinearLayout llContentLayout;

    TextView tvSendAddr;

    EditText etSendAddress;

    EditText etSendPerson;

    EditText etSendPhone;

    TextView tvReceiveAddr;

    EditText etReceiveAddress;

    EditText etReceivePerson;

    EditText etReceiveMobile;

    EditText etCustomerOrderNo;

    EditText etCompCode;

    private TextView mTitle;

    private TextView mLeftBack;

    String orderID= null;

    String orderType= null;
    /**
     * Set only by a successful detail query. processModifyOrder copies every non-edited field
     * (goods, region codes and names, dates, id, type) from it, so the order must have loaded
     * before a save.
     */
    OrderOwnerViewResponse orderOwnerViewResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Pan mode moves the window so the focused field stays visible above the keyboard, instead
        // of resizing the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_improve);
        init();
    }

    private void dismissDialog() {
        // The guard skips the dialog call once the activity is finishing, because a network
        // callback can arrive after the user has left.
        if (!isFinishing()) {
            netStateAlert.dismiss();
        }
    }

    private void showDialog() {
        if (!isFinishing()) {
            netStateAlert.show();
        }
    }

    private void init() {
        netStateAlert = new NetStateAlert(this);

        btnSaveData = (Button) findViewById(R.id.btn_save_data);
        btnSaveData.setOnClickListener(this);

        llContentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);

        tvSendAddr = (TextView) findViewById(R.id.tv_send_addr);
        etSendAddress = (EditText) findViewById(R.id.et_send_address);
        etSendPerson = (EditText) findViewById(R.id.et_send_person);
        etSendPhone = (EditText) findViewById(R.id.et_send_phone);

        tvReceiveAddr = (TextView) findViewById(R.id.tv_receive_addr);
        etReceiveAddress = (EditText) findViewById(R.id.et_receive_address);
        etReceivePerson = (EditText) findViewById(R.id.et_receive_person);
        etReceiveMobile = (EditText) findViewById(R.id.et_receive_mobile);

        etCustomerOrderNo = (EditText) findViewById(R.id.et_customer_order_no);
        etCompCode = (EditText) findViewById(R.id.et_comp_code);

        mLeftBack = (TextView) findViewById(R.id.leftContent);
        mTitle = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        mTitle.setText(R.string.order_improve);

        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);
        // The query runs last because its callbacks write into the views looked up above.
        queryOrderDetail();
    }

    private void queryOrderDetail() {
        Intent intent = getIntent();
        orderID = intent.getStringExtra("orderID");
        orderType = intent.getStringExtra("orderType");
        // Both extras are required. Without them only a toast is shown, and the content layout is
        // made visible only by processOrderDetail.
        if( orderID != null && orderType != null){
            showDialog();
            OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();
            request.OPERATION_CODE =pltpConfig.loadPLTPOrderURL("/order/ownerApi/view");
            request.setOrderId(orderID);
            // orderType must be a decimal integer string, otherwise parseInt throws before any
            // request is sent.
            request.setOrderType(Integer.parseInt(orderType));
            BuildRequestFactory.getInstance().createRequestSessionPOST(request,new BuildRequestFactory.IPLTPResponse(){

                @Override
                public void onSuccess(PLTPResponse response) {
                    // Only a code of "0" counts as success. Any other code shows a failure toast
                    // and leaves the form unfilled.
                    if(StringUtil.isEqual(response.code, "0")){
                        // Every square bracket is stripped, not just the outer pair, so a
                        // one-element array such as [{"orderId":"1"}] parses as a single object.
                        String returnData = response.returnData.replace("[","").replace("]","");
                        orderOwnerViewResponse = JSON.parseObject(returnData,OrderOwnerViewResponse.class);
                        processOrderDetail(orderOwnerViewResponse);
                    }else{
                        Toast.makeText(ImproveOrderActivity.this, "很遗憾，获取运单详情失败！", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is dismissed after either branch, so it also closes when the
                    // server reports an error code.
                    dismissDialog();
                }

                @Override
                public void onError(String response) {
                    Log.i("response",response);
                    dismissDialog();
                    // The error text is always logged but shown to the user only when it is
                    // non-empty.
                    if (!StringUtil.isEmpty(response)) {
                        Toast.makeText(ImproveOrderActivity.this, response, Toast.LENGTH_SHORT).show();
                    }
                }
            }, PLTPResponse.class);

        }else{
            Toast.makeText(this, "请求的运单参数不合法！", Toast.LENGTH_SHORT).show();
        }
    }

    private void processOrderDetail(OrderOwnerViewResponse orderOwnerViewResponse) {
        if(orderOwnerViewResponse != null){
            // Province, city and county names are joined with spaces into one read-only region
            // label per side.
            String SendProvinceName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendProvinceName());
            String SendCityName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendCityName());
            String SendCountyName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getSendCountyName());
            // If the city name already contains the province name, the province is dropped. For
            // example, province "P" and city "P City" give "P City Q" instead of "P P City Q".
            if(SendCityName.contains(SendProvinceName)){
                tvSendAddr.setText(SendCityName + " "+ SendCountyName);
            }else{
                tvSendAddr.setText(SendProvinceName+" "+ SendCityName+" "+ SendCountyName);
            }

            String ReceiveProvinceName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveProvinceName());
            String ReceiveCityName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveCityName());
            String ReceiveCountyName = StringUtil.isEmptyByStrs(orderOwnerViewResponse.getReceiveCountyName());
            if(ReceiveCityName.contains(ReceiveProvinceName)){
                tvReceiveAddr.setText(ReceiveCityName+" " + ReceiveCountyName );
            }else{
                tvReceiveAddr.setText(ReceiveProvinceName+" "+ ReceiveCityName+" " + ReceiveCountyName );
            }

            // The editable fields are prefilled so that saving without edits sends the current
            // values back.
            etSendPerson.setText(orderOwnerViewResponse.getSendPerson());
            etSendPhone.setText(orderOwnerViewResponse.getSendPhone());
            etSendAddress.setText(orderOwnerViewResponse.getSendAddress());

            etReceivePerson.setText(orderOwnerViewResponse.getReceivePerson());
            etReceiveMobile.setText(orderOwnerViewResponse.getReceivePhone());
            etReceiveAddress.setText(orderOwnerViewResponse.getReceiveAddress());

            etCustomerOrderNo.setText(orderOwnerViewResponse.getCustomerOrderNo());
            etCompCode.setText(orderOwnerViewResponse.getCompCode());

            llContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each branch of the else-if chain returns on its first failure, so at most one toast is shown
     * per tap. Every checked field is optional, and a field is validated only when
     * StringUtil.isEmpty reports it as non-empty.
     */
    private boolean CheckUserInput() {
        boolean valid = false;

        // A phone number of one to six characters is rejected. An empty phone number passes.
        if (!StringUtil.isEmpty(etSendPhone) && etSendPhone.getText().toString().length() < 7) {
            Toast.makeText(this, "发货人联系电话至少需输入7位！", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.isEmpty(etReceiveMobile) && etReceiveMobile.getText().toString().length() < 7) {
            Toast.makeText(this, "收货人联系电话至少需输入7位！", Toast.LENGTH_SHORT).show();
        }else if(!StringUtil.isEmpty(etCompCode)){
            // The length check and the pattern below reject with the same message. Both require
            // six characters.
            if(etCompCode.getText().toString().length() != 6){
                Toast.makeText(this, "企业编码不合法，请重新输入！", Toast.LENGTH_SHORT).show();
            }else {
                // The pattern needs three uppercase ASCII letters followed by three digits.
                // "ABC123" passes, while "abc123" and "AB1234" fail.
                Pattern pattern = Pattern.compile("[A-Z]{3}\\d{3}");
                Matcher matcher = pattern.matcher(etCompCode.getText().toString());
                if(matcher.matches()){
                    valid = true;
                }else {
                    Toast.makeText(this, "企业编码不合法，请重新输入！", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else {
            // This branch is reached when both phones pass and the company code is empty.
            valid = true;
        }

        return valid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_data:
                // Input checks gate the save. processModifyOrder then runs its own name checks
                // before sending anything.
                if(CheckUserInput()){
                    processModifyOrder();
                }
                break;
            case R.id.leftContent:
                finish();
                break;
        }

    }

    private void processModifyOrder() {
        OrderOwnerUpdateRequest request = new OrderOwnerUpdateRequest();
        request.OPERATION_CODE =pltpConfig.loadPLTPOrderURL("/order/ownerApi/update/");
        String etSendPersonStr = etSendPerson.getText().toString();
        // The name checks return before showDialog, so a rejected name leaves no dialog open. An
        // empty name is allowed.
        if (!StringUtil.isEmpty(etSendPersonStr) && !isName(etSendPersonStr)) {
            showToast("请输入正确的发货人姓名");
            return;
        }
        String etReceivePersonStr = etReceivePerson.getText().toString();
        if (!StringUtil.isEmpty(etReceivePersonStr) && !isName(etReceivePersonStr)) {
            showToast("请输入正确的收货人姓名");
            return;
        }
        // Goods, region and date fields are not editable here, so they are copied unchanged from
        // the loaded detail. The update therefore carries the full order.
        request.setGoodName(orderOwnerViewResponse.getGoodName());
        request.setGoodType(orderOwnerViewResponse.getGoodType());
        request.setGoodWeight(orderOwnerViewResponse.getGoodWeight());
        request.setGoodVolumn(orderOwnerViewResponse.getGoodVolumn());

        // The text is read again rather than reusing the trimmed-nothing strings above, so sent
        // values match exactly what is on screen.
        request.setSendPerson(etSendPerson.getText().toString());
        request.setSendPhone(etSendPhone.getText().toString());
        request.setSendAddress(etSendAddress.getText().toString());

        request.setReceivePerson(etReceivePerson.getText().toString());
        request.setReceivePhone(etReceiveMobile.getText().toString());
        request.setReceiveAddress(etReceiveAddress.getText().toString());

        request.setReceiveProvinceCode(orderOwnerViewResponse.getReceiveProvinceCode());
        request.setReceiveProvinceName(orderOwnerViewResponse.getReceiveProvinceName());
        request.setReceiveCityCode(orderOwnerViewResponse.getReceiveCityCode());
        request.setReceiveCityName(orderOwnerViewResponse.getReceiveCityName());
        request.setReceiveCountyCode(orderOwnerViewResponse.getReceiveCountyCode());
        request.setReceiveCountyName(orderOwnerViewResponse.getReceiveCountyName());

        request.setCustomerOrderNo(etCustomerOrderNo.getText().toString());
        request.setCompCode(etCompCode.getText().toString());

        request.setSendProvinceCode(orderOwnerViewResponse.getSendProvinceCode());
        request.setSendProvinceName(orderOwnerViewResponse.getSendProvinceName());
        request.setSendCityCode(orderOwnerViewResponse.getSendCityCode());
        request.setSendCityName(orderOwnerViewResponse.getSendCityName());
        request.setSendCountyCode(orderOwnerViewResponse.getSendCountyCode());
        request.setSendCountyName(orderOwnerViewResponse.getSendCountyName());
        request.setSendRequestDate(orderOwnerViewResponse.getSendRequestDate());
        request.setReceiveRequestDate(orderOwnerViewResponse.getReceiveRequestDate());

        request.setOrderId(orderOwnerViewResponse.getOrderId());
        request.setOrderType(orderOwnerViewResponse.getOrderType());

        showDialog();

        BuildRequestFactory.getInstance().createRequestSessionPOST(request,new BuildRequestFactory.IPLTPResponse(){

            @Override
            public void onSuccess(PLTPResponse response) {
                String returnData = response.returnData;
                if(StringUtil.isEqual(response.code, "0")){
                    Toast.makeText(ImproveOrderActivity.this, "保存数据成功！", Toast.LENGTH_SHORT).show();
                    // The refresh broadcast lets any receiver registered for this action reload
                    // the order before this screen closes.
                    Intent intentRefresh = new Intent("action_order_detail_refresh_action");
                    sendBroadcast(intentRefresh);
                    onBackPressed();
                }else{
                    // Any non-zero code shows this one fixed message, whatever the server's
                    // reason.
                    Toast.makeText(ImproveOrderActivity.this, "此运单司机已拒绝承运哦~", Toast.LENGTH_SHORT).show();
                }

                dismissDialog();
            }

            @Override
            public void onError(String response) {
                dismissDialog();
                showToast(response);
            }
        }, PLTPResponse.class);
    }

    /**
     * 匹配中文或英文姓名
     */
    public static boolean isName(String username) {
        // A Chinese name is 1–10 CJK ideographs, optionally one "·" or ".", then 1–10 more, so a
        // single ideograph fails.
        String cnName = "^[\u4e00-\u9fa5]{1,10}[·.]{0,1}[\u4e00-\u9fa5]{1,10}$";
        // An English name is 2–20 ASCII letters with no spaces. "Li" passes and "Li Wei" fails.
        String enName = "^[a-zA-Z]{2,20}$";

        Pattern CN_pattern = Pattern.compile(cnName);
        Pattern EN_pattern = Pattern.compile(enName);
        // A name passes if either pattern matches the whole string.
        if (CN_pattern.matcher(username).matches() || EN_pattern.matcher(username).matches())
            return true;
        else
            return false;
    }
}
