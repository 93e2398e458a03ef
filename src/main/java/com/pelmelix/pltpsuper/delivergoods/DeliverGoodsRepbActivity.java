/*
 * Resubmits one goods entry, named by the "cargoId" extra, with a new start date and an optional
 * remark. Tapping the date row opens a DatePickerFragment bound to tv_again_goods_repb; confirm
 * reads its timestamp and, when picker.compareTime accepts it, posts cargoId, date and remark to
 * the repb endpoint. One picker instance is created lazily and shared by both paths, and a "0"
 * response code closes the screen.
 */
package com.pelmelix.pltpsuper.delivergoods;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.goods.request.RepbGoodsRequest;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.delivergoods.utils.DatePickerFragment;
import com.pelmelix.pltpsuper.delivergoods.utils.SystemTimeInterface;
import com.pelmelix.pltpsuper.integration.R;

public class DeliverGoodsRepbActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout ll_goods_repb;
    private TextView tv_again_goods_repb;
    private LinearLayout ll_goods_remark;
    private EditText et_goods_remark;
    private Button btn_repb_sure;
    private Context context;
    TextView leftContent, middleContent, rightContent;

    private DeliverGoodsRepbActivity instance;
    /**
     * getStringExtra yields null when the extra is absent, and that null is what repb would send.
     */
    private String cargoId = "";
    String remarkStr = "";
    /**
     * Filled by the picker's timeStamp callback; null until that callback runs.
     */
    private Long flagDate = null;
    DatePickerFragment picker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        setContentView(R.layout.activity_deliver_goods_again_layout);
        cargoId = intentDate();
        initView();
        initLis();
    }

    private String intentDate() {
        return getIntent().getStringExtra("cargoId");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        leftContent = (TextView) findViewById(R.id.leftContent);
        leftContent.setVisibility(View.VISIBLE);
        middleContent = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        middleContent.setVisibility(View.VISIBLE);
        middleContent.setText("再次发货");
        ll_goods_repb = (LinearLayout) findViewById(R.id.ll_goods_repb);
        tv_again_goods_repb = (TextView) findViewById(R.id.tv_again_goods_repb);
        ll_goods_remark = (LinearLayout) findViewById(R.id.ll_goods_remark);
        et_goods_remark = (EditText) findViewById(R.id.et_goods_remark);
        // Puts the cursor after any text already in the remark box.
        et_goods_remark.setSelection(et_goods_remark.getText().length());
        btn_repb_sure = (Button) findViewById(R.id.btn_repb_sure);
    }


    /**
     * 初始化监听
     */
    private void initLis() {
        leftContent.setOnClickListener(this);
        ll_goods_repb.setOnClickListener(this);
        btn_repb_sure.setOnClickListener(this);
    }


    /**
     * 新增再次发货
     */
    public void repb(String cargoId, Long sendBeginDate, String remark) {
        RepbGoodsRequest req = new RepbGoodsRequest();
        req.setCargoId(cargoId);
        req.setSendBeginDate(sendBeginDate);
        req.setRemark(remark);
        req.OPERATION_CODE = pltpConfig.loadPLTPGoodsURL("/goods/repb");
        //显示加载进度条
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                String returnData;
                String code;
                String message;
                int total;
                long serviceTime;
                returnData = response.returnData;
                code = response.code;
                message = response.message;
                total = response.total;
                serviceTime = response.serviceTime;
                // Only code "0" finishes the screen; any other code hides the progress alert and
                // leaves the form open, without any message.
                if ("0".equals(code)) {
                    //隐藏加载进度条
                    hiddenNetStateAlert();
                    instance.finish();
                } else {
                    //隐藏加载进度条
                    hiddenNetStateAlert();
                }
            }

            @Override
            public void onError(String response) {
                showToast(response);
                //隐藏加载进度条
                hiddenNetStateAlert();
            }
        }, PLTPResponse.class);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftContent:
                instance.onBackPressed();
                break;
            case R.id.ll_goods_repb:
                showDatePickerDialog();
                break;
            case R.id.btn_repb_sure:

                // Order matters: the remark is read first, then the picker is ensured, then the
                // timestamp is fetched into flagDate. Only after compareTime accepts it is the
                // request sent.
                initValidate();
                picker = getDatePicker(context, tv_again_goods_repb);
                // The assignment inside the condition stores the timestamp that repb then sends.
                if (picker.compareTime((flagDate = putBeginDate()))) {
                    repb(cargoId, flagDate, remarkStr);
                }
                break;
            default:
                break;
        }
    }

    private void initValidate() {
        // When StringUtil.isEmpty reports the text empty, the remark is sent as an empty string.
        remarkStr = String.valueOf(et_goods_remark.getText());
        if (StringUtil.isEmpty(String.valueOf(et_goods_remark.getText()))) {
            remarkStr = "";
        }
    }


    public void showDatePickerDialog() {
        picker = getDatePicker(context, tv_again_goods_repb);
        // Shown through the activity's FragmentManager under the tag "datePicker".
        picker.show(instance.getFragmentManager(), "datePicker");
    }

    private Long putBeginDate() {
        picker = getDatePicker(context, tv_again_goods_repb);
        // flagDate is returned right after timeStamp is called. It therefore holds the callback's
        // value only if timeStamp invokes the callback before returning; otherwise the earlier
        // value, null at first, is returned.
        picker.timeStamp(new SystemTimeInterface() {
            @Override
            public void returnTimeStamp(String dateCalendar, Long flagdate) {
                flagDate = flagdate;
            }
        });
        return flagDate;
    }

    /**
     * Creates the picker on first use only; on later calls the context and view arguments are
     * ignored and the same instance is returned.
     */
    private DatePickerFragment getDatePicker(Context context, TextView tvview) {
        if (picker == null) {
            picker = new DatePickerFragment(context, tvview);
        }
        return picker;
    }


}
