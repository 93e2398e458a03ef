/*
 * Shows the details of one cargo listing, identified by the "cargoId" intent extra, and lets the
 * user delete it or open DeliverGoodsRepbActivity for the same id. onCreate reads the id, binds
 * the views and click listeners, then posts a details request. Its success callback parses the
 * returned JSON array, and setDate fills every view from the first element. The title's right
 * button posts a delete request, and the screen finishes when the server answers with code "0".
 * The activity also finishes itself whenever it stops, so moving to another screen ends this one.
 */
package com.pelmelix.pltpsuper.delivergoods.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.goods.request.CloseGoodsRequest;
import com.pelmelix.core.net.model.goods.request.GoodsDetailsRequest;
import com.pelmelix.core.net.model.goods.response.GoodsDetailsResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.delivergoods.DeliverGoodsRepbActivity;
import com.pelmelix.pltpsuper.delivergoods.utils.GoodsTypeUtil;
import com.pelmelix.pltpsuper.integration.R;

import java.util.List;

public class DeliverDetailToRepbActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Self-reference set in onCreate; the network callbacks and onClick use it to start activities
     * and to finish this screen.
     */
    public DeliverDetailToRepbActivity instance;

    /**
     * 标题按钮
     */
    TextView leftContent;
    /**
     * 标题
     */
    TextView middleContent;
    /**
     * 标题按钮
     */
    TextView rightContent;

    ImageView iv_deliver_goods_buttom;
    /**
     * 出发地
     */
    TextView tv_supply_details_start;
    /**
     * 目的地
     */
    TextView tv_supply_details_end;
    /**
     * 出发时间
     */
    TextView tv_supply_details_calendar;
    /**
     * 货物名称
     */
    TextView tv_supply_details_goodsname;
    /**
     * Shows either a weight or a volume with its unit, depending on the metric type that setDate
     * reads.
     */
    TextView tv_supply_details_bulking_value;
    /**
     * 备注
     */
    TextView tv_supply_details_remark;
    /**
     * 预计运费
     */
    TextView tv_supply_details_car_money;
    /**
     * 车身类型
     */
    TextView tv_supply_details_car_type;
    /**
     * 车身长度
     */
    TextView tv_supply_details_car_length;
    /**
     * 联系人
     */
    TextView tv_supply_details_car_linkman;
    /**
     * 联系电话
     */
    TextView tv_supply_details_car_number;
    /**
     * 发布范围
     */
    TextView tv_supply_details_car_fanwei;
    /**
     * 关闭时间
     */
    TextView tv_supply_details_close_time;
    /**
     * 重质量 或者 泡方
     */
    TextView tv_deliver_goods_heaevy_message;
    /**
     * 按钮
     */
    TextView tv_deliver_goods_driver;
    /**
     * Clickable row that opens DeliverGoodsRepbActivity with the current cargoId.
     */
    LinearLayout ll_deliver_goods_driver;

    private Context mContext;
    private GoodsDetailsResponse goodsDetailsResponse;
    /**
     * Stays "" only until intentDate runs; getStringExtra returns null when the extra is missing,
     * so the id sent in both requests can be null.
     */
    String cargoId = "";
    /**
     * Publish-scope codes that setDate compares with getPublishScope(); any other value leaves the
     * scope text empty.
     */
    final int ALL = 0;
    final int MY = 1;

    /**
     * Metric-type codes: 1 selects the cargo weight and 2 selects the cargo size.
     */
    final int WEIGHT = 1;
    final int VOLUME = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the id must be read before initDate uses it, and views must be bound
        // before listeners are attached or before the callback writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_goods_details_overlayout);
        instance = this;
        mContext = this;
        intentDate();
        initView();
        initLis();
        initDate(cargoId);

    }

    private void intentDate() {
        cargoId = getIntent().getStringExtra("cargoId");
        if ("".equals(cargoId)) {

        }
    }

    /**
     * The title views are looked up by ids from the com.pelmelix.carloc R class, while the detail
     * views use this module's R.
     */
    private void initView() {
        leftContent = (TextView) findViewById(R.id.leftContent);
        leftContent.setVisibility(View.VISIBLE);
        middleContent = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        middleContent.setVisibility(View.VISIBLE);
        middleContent.setText("货源信息");
        rightContent = (TextView) findViewById(com.pelmelix.carloc.R.id.rightContent);
        rightContent.setText("删除");
        rightContent.setVisibility(View.VISIBLE);
        tv_supply_details_start = (TextView) findViewById(R.id.tv_supply_details_start);
        tv_supply_details_end = (TextView) findViewById(R.id.tv_supply_details_end);
        tv_supply_details_calendar = (TextView) findViewById(R.id.tv_supply_details_calendar);
        tv_supply_details_goodsname = (TextView) findViewById(R.id.tv_supply_details_goodsname);
        tv_supply_details_bulking_value = (TextView) findViewById(R.id.tv_supply_details_bulking_value);
        tv_deliver_goods_heaevy_message = (TextView) findViewById(R.id.tv_deliver_goods_heaevy_message);
        tv_supply_details_remark = (TextView) findViewById(R.id.tv_supply_details_remark);
        tv_supply_details_car_money = (TextView) findViewById(R.id.tv_supply_details_car_money);
        tv_supply_details_car_type = (TextView) findViewById(R.id.tv_supply_details_car_type);
        tv_supply_details_car_length = (TextView) findViewById(R.id.tv_supply_details_car_length);
        tv_supply_details_car_linkman = (TextView) findViewById(R.id.tv_supply_details_car_linkman);
        tv_supply_details_car_number = (TextView) findViewById(R.id.tv_supply_details_car_number);
        tv_supply_details_car_fanwei = (TextView) findViewById(R.id.tv_supply_details_car_fanwei);
        tv_supply_details_close_time = (TextView) findViewById(R.id.tv_supply_details_close_time);
        ll_deliver_goods_driver = (LinearLayout) findViewById(R.id.ll_deliver_goods_driver);
    }

    private void initLis() {
        leftContent.setOnClickListener(this);
        rightContent.setOnClickListener(this);
        ll_deliver_goods_driver.setOnClickListener(this);
    }


    private void initDate(String cargoId) {
        GoodsDetailsRequest req = new GoodsDetailsRequest();
        req.setCargoId(cargoId);
        // The endpoint is built from this path through pltpConfig; the delete request builds its
        // endpoint the same way from "/goods/del".
        req.OPERATION_CODE = pltpConfig.loadPLTPGoodsURL("/findGoods/goodsDetails");
        // The progress alert shown here is hidden on each of the callback paths below: success
        // with code "0", any other code, and error.
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse resp) {
                String data = resp.returnData;
                String code = resp.code;
                String message = resp.message;
                int total = resp.total;
                long serviceTime = resp.serviceTime;
                // Only code "0" is treated as success; for any other code the alert is hidden and
                // nothing is shown to the user.
                if ("0".equals(code)) {
                    List<GoodsDetailsResponse> list = JSON.parseArray(data, GoodsDetailsResponse.class);
                    // Only the first parsed element is displayed; an empty array leaves every view
                    // as the layout defined it.
                    if (list.size() != 0) {
                        goodsDetailsResponse = new GoodsDetailsResponse();
                        goodsDetailsResponse = list.get(0);
                        setDate(goodsDetailsResponse);
                    }
                    hiddenNetStateAlert();
                } else {
                    hiddenNetStateAlert();
                }
            }

            @Override
            public void onError(String msg) {
                // A transport error shows its message as a toast, which a non-"0" code never does.
                showToast(msg);
                hiddenNetStateAlert();
            }
        }, PLTPResponse.class);
    }

    private void deleteGoods(String cargoId) {
        CloseGoodsRequest req = new CloseGoodsRequest();
        req.setCargoId(cargoId);
        req.OPERATION_CODE = pltpConfig.loadPLTPGoodsURL("/goods/del");
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse resp) {
                String code = resp.code;
                String message = resp.message;
                int total = resp.total;
                long serviceTime = resp.serviceTime;
                if ("0".equals(code)) {
                    // The screen finishes only on a "0" code; after a failed delete the user stays
                    // on the details page.
                    instance.finish();
                    hiddenNetStateAlert();
                } else {
                    hiddenNetStateAlert();
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                hiddenNetStateAlert();
            }
        }, PLTPResponse.class);
    }


    /**
     * Returns "" for a null date; otherwise it formats the value as yyyy-MM-dd through StringUtil,
     * so callers never receive null.
     */
    private String getDate(Long date) {
        String sendBeginDateStr = "";
        if (date != null) {
            sendBeginDateStr = StringUtil.convertDataTimeStr(date, "yyyy-MM-dd");
        }
        return sendBeginDateStr;
    }

    private void setDate(GoodsDetailsResponse goodsDetailsResponse) {

        tv_supply_details_start.setText(goodsDetailsResponse.getOrigin());
        tv_supply_details_end.setText(goodsDetailsResponse.getDestination());

        Long sendBeginDate = goodsDetailsResponse.getSendBeginDate();
        // A null send-begin date shows the fixed text "长期发货" instead of a date.
        String sendBeginDateStr = "长期发货";
        if (sendBeginDate != null) {
            sendBeginDateStr = getDate(sendBeginDate);
        }
        tv_supply_details_calendar.setText(sendBeginDateStr);
        tv_supply_details_goodsname.setText(goodsDetailsResponse.getCargoType());
        String cargoValueStr = "";
        // For WEIGHT, String.valueOf(12.0) gives "12.0"; that text and the regex \\.0 go to
        // StringUtil.splitStr, and "吨" is appended to its result. VOLUME does the same with the
        // size and "方".
        int cargoWeight = goodsDetailsResponse.getMetricType();
        Double cargoValueDou;
        if (cargoWeight == WEIGHT) {
            cargoValueDou = goodsDetailsResponse.getCargoWeight();
            // Returning here also skips every field set below, including remark, fee, vehicle,
            // contact, scope and close time. The same happens for a null size in the VOLUME
            // branch.
            if (cargoValueDou == null) {
                return;
            }
            cargoValueStr = StringUtil.splitStr(String.valueOf(String.valueOf(cargoValueDou)), "\\.0") + "吨";
            tv_deliver_goods_heaevy_message.setText("重货");
        } else if (cargoWeight == VOLUME) {
            cargoValueDou = goodsDetailsResponse.getCargoSize();
            if (cargoValueDou == null) {
                return;
            }
            cargoValueStr = StringUtil.splitStr(String.valueOf(String.valueOf(cargoValueDou)), "\\.0") + "方";
            tv_deliver_goods_heaevy_message.setText("泡货");
        }

        tv_supply_details_bulking_value.setText(cargoValueStr);
        tv_supply_details_remark.setText(goodsDetailsResponse.getRemark());
        // A null fee shows "面议"; otherwise it is formatted the same way as the weight and followed
        // by "元".
        String cargoFeeStr = "面议";
        Double cargoFeeDou = goodsDetailsResponse.getCargoFee();
        if (cargoFeeDou != null) {
            cargoFeeStr = StringUtil.splitStr(String.valueOf(cargoFeeDou), "\\.0") + "元";
        }

        tv_supply_details_car_money.setText(cargoFeeStr);
        String vehicleType = "不限";
        if (goodsDetailsResponse.getVehicleType() != null) {
            // The numeric vehicle-type code is turned into a string and mapped to a display name
            // by GoodsTypeUtil; a null code shows "不限".
            String vehicleTypeCode = String.valueOf(goodsDetailsResponse.getVehicleType());
            vehicleType = GoodsTypeUtil.getCarName(vehicleTypeCode);
        }
        tv_supply_details_car_type.setText(vehicleType);

        String vehicleLength = "不限";
        // A null or zero length shows "不限"; any other value is shown followed by "米".
        if (goodsDetailsResponse.getVehicleLength() != null && goodsDetailsResponse.getVehicleLength() != 0) {
            vehicleLength = goodsDetailsResponse.getVehicleLength() + "米";
        }
        tv_supply_details_car_length.setText(vehicleLength);
        tv_supply_details_car_linkman.setText(goodsDetailsResponse.getLinkman());
        tv_supply_details_car_number.setText(goodsDetailsResponse.getTelephone());
        String publishScopeStr = "";
        int publishScopeI = goodsDetailsResponse.getPublishScope();
        if (publishScopeI == ALL) {
            publishScopeStr = "所有车辆";
        } else if (publishScopeI == MY) {
            publishScopeStr = "我的熟车";
        }
        tv_supply_details_car_fanwei.setText(publishScopeStr);
        Long timestamp = goodsDetailsResponse.getTimestamp();
        // The close sentence is always written; a null timestamp gives an empty date inside it,
        // because getDate returns "".
        String timestampStr = getDate(timestamp);
        tv_supply_details_close_time.setText("此货源已于" + timestampStr + "关闭");

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_deliver_goods_driver:
                // The same cargoId that loaded this page is passed on under the "cargoId" key.
                intent.setClass(instance, DeliverGoodsRepbActivity.class);
                intent.putExtra("cargoId", cargoId);
                instance.startActivity(intent);
                break;
            case R.id.leftContent:
                // RESULT_OK is set before onBackPressed so the caller receives it when this
                // activity finishes.
                setResult(Activity.RESULT_OK);
                instance.onBackPressed();
                break;
            // This id comes from the com.pelmelix.carloc R class, matching the lookup in initView,
            // so the case has to use that class too.
            case com.pelmelix.carloc.R.id.rightContent:
                deleteGoods(cargoId);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here means any transition that stops this screen, including opening
        // DeliverGoodsRepbActivity, removes it from the back stack.
        instance.finish();
    }

}
