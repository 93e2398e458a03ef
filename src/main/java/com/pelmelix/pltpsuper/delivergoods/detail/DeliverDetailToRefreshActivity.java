/*
 * Loads one cargo's details by cargoId from the goods service and fills the detail views. It also
 * treats the two action buttons as a small state machine. onCreate reads the id, binds views and
 * listeners, then posts the details request, and setDate runs only after a success reply that
 * holds at least one item. The text on rightContent and tv_deliver_goods_driver holds the state.
 * Before a close they trigger close and top, and once close succeeds they are relabelled so the
 * same buttons trigger delete and republish. Every request shows the network alert first and hides
 * it again in every callback branch.
 */
package com.pelmelix.pltpsuper.delivergoods.detail;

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
import com.pelmelix.core.net.model.goods.request.TopGoodsRequest;
import com.pelmelix.core.net.model.goods.response.GoodsDetailsResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.delivergoods.DeliverGoodsRepbActivity;
import com.pelmelix.pltpsuper.delivergoods.utils.GoodsTypeUtil;
import com.pelmelix.pltpsuper.integration.R;

import java.util.List;

/**
 * Shows the details of a published cargo and lets the owner top, close, delete or republish it.
 */
public class DeliverDetailToRefreshActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Context mContext;

    /**
     * Set to this activity in onCreate, so it is null before then. The network callbacks and
     * onClick finish the screen or start activities through it.
     */
    public DeliverDetailToRefreshActivity instance;

    /**
     * Holds the first item of the latest details reply. Each success reply first replaces it with
     * an empty GoodsDetailsResponse, before the list size is checked.
     */
    private GoodsDetailsResponse goodsDetailsResponse;

    /**
     * The empty default is overwritten in intentDate by the "cargoId" extra, which is null when
     * the intent carried none. Every request and the republish intent send this value.
     */
    String cargoId = "";

    // 发布范围
    final int ALL = 0;
    final int MY = 1;
    // 计量类型
    final int WEIGHT = 1;
    final int VOLUME = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because findViewById searches only the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_goods_refresh);
        instance = this;
        mContext = this;

        // intentDate must run before initDate because it supplies cargoId. initView must run
        // before initLis because the listeners attach to the views it looks up.
        intentDate();
        initView();
        initLis();
        initDate(cargoId);


    }

    private void intentDate() {
        // getStringExtra returns null, not an empty string, when the extra is absent.
        cargoId = getIntent().getStringExtra("cargoId");
        if ("".equals(cargoId)) {

        }
    }


    TextView leftContent, middleContent, rightContent;
    TextView tv_supply_details_start, // 起点
            tv_supply_details_end, // 终点
            tv_supply_details_calendar, // 时间
            tv_supply_details_goodsname, // 货物类型
            tv_supply_details_bulking_value, // 重量或体积
            tv_deliver_goods_heaevy_message, // 重货，泡货
            tv_supply_details_remark, // 备注
            tv_supply_details_car_money, // 货物运费
            tv_supply_details_car_type, // 车辆类型
            tv_supply_details_car_length, // 长度
            tv_supply_details_car_linkman, // 联系人
            tv_supply_details_car_number, // 电话
            tv_supply_details_car_fanwei, // 发布范围

    tv_supply_details_close_time; // 发布时间

    LinearLayout ll_deliver_goods_driver;

    ImageView iv_deliver_goods_buttom;

    TextView tv_deliver_goods_driver;

    private void initView() {
        leftContent = (TextView) findViewById(R.id.leftContent);
        leftContent.setVisibility(View.VISIBLE);
        // The title-bar ids come from the carloc module's R class. onClick matches on that same
        // com.pelmelix.carloc.R.id.rightContent, so the two references must stay in step.
        middleContent = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        middleContent.setVisibility(View.VISIBLE);
        middleContent.setText("货源信息");
        rightContent = (TextView) findViewById(com.pelmelix.carloc.R.id.rightContent);
        // This starting label is not "删除", so the first tap on rightContent goes to close() rather
        // than deleteGoods().
        rightContent.setText("关闭货源");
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

        // This id comes from the oil module's R class. close() swaps this image after a successful
        // close.
        iv_deliver_goods_buttom = (ImageView) findViewById(com.pelmelix.oil.R.id.iv_deliver_goods_buttom);

        tv_deliver_goods_driver = (TextView) findViewById(R.id.tv_deliver_goods_driver);

    }

    private void initLis() {
        leftContent.setOnClickListener(this);
        rightContent.setOnClickListener(this);
        // Only these three views get this listener, and onClick's switch handles exactly their
        // three ids.
        ll_deliver_goods_driver.setOnClickListener(this);


    }

    private void initDate(String cargoId) {
        GoodsDetailsRequest req = new GoodsDetailsRequest();
        req.setCargoId(cargoId);
        // The goods path is turned by pltpConfig into the request's OPERATION_CODE. top, close and
        // deleteGoods build their requests the same way with their own paths.
        req.OPERATION_CODE = pltpConfig
                .loadPLTPGoodsURL("/findGoods/goodsDetails");
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(
                req,
                new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String data = response.returnData;
                        String code = response.code; // 提示状态
                        String message = response.message; // 提示内容
                        int total = response.total; // 查询总条数
                        long serviceTime = response.serviceTime; // 当前时间
                        // A code of "0" means success. Any other code only hides the alert, with
                        // no toast, and the message field goes unused.
                        if ("0".equals(code)) {

                            // returnData is parsed with fastjson as a JSON array of
                            // GoodsDetailsResponse, and only element 0 is shown.
                            List<GoodsDetailsResponse> list = JSON.parseArray(data,
                                    GoodsDetailsResponse.class);
                            goodsDetailsResponse = new GoodsDetailsResponse();

                            // An empty list hides the alert and returns without calling setDate,
                            // so the views keep their layout defaults.
                            if (list.size() == 0) {
                                hiddenNetStateAlert();
                                return;
                            }
                            goodsDetailsResponse = list.get(0);
                            hiddenNetStateAlert();
                            setDate(goodsDetailsResponse);

                        } else {
                            hiddenNetStateAlert();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        // On a transport error the error string is shown as a toast before the
                        // alert is hidden.
                        showToast(response);
                        hiddenNetStateAlert();
                    }
                }, PLTPResponse.class);
    }

    /*
     *停留在顶部
     */
    public void top(String cargoId) {
        TopGoodsRequest req = new TopGoodsRequest();
        req.setCargoId(cargoId);
        req.OPERATION_CODE = pltpConfig
                .loadPLTPGoodsURL("/goods/top");
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(
                req,
                new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String returnData = response.returnData;
                        String code = response.code; // 提示状态
                        String message = response.message; // 提示内容
                        int total = response.total; // 查询总条数
                        long serviceTime = response.serviceTime; // 当前时间
                        if ("0".equals(code)) {
                            hiddenNetStateAlert();
                            // On success the screen closes. A failing code keeps it open and shows
                            // nothing.
                            instance.finish();

                        } else {
                            hiddenNetStateAlert();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        showToast(response);
                        hiddenNetStateAlert();
                    }
                }, PLTPResponse.class);
    }


    /**
     * 关闭货源
     *
     * @param cargoId
     */
    public void close(String cargoId) {
        CloseGoodsRequest req = new CloseGoodsRequest();
        req.setCargoId(cargoId);
        req.OPERATION_CODE = pltpConfig
                .loadPLTPGoodsURL("/goods/close");
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(
                req,
                new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String code = response.code; // 提示状态
                        String message = response.message; // 提示内容
                        int total = response.total; // 查询总条数
                        long serviceTime = response.serviceTime; // 当前时间
                        if ("0".equals(code)) {
                            hiddenNetStateAlert();
                            // onClick compares these exact strings. For example, after a
                            // successful close a tap on rightContent reads "删除" and calls
                            // deleteGoods, and a tap on the driver row reads "再次发货" and opens
                            // republish. Any change to the wording here must be made there too.
                            rightContent.setText("删除");
                            tv_deliver_goods_driver.setText("再次发货");
                            iv_deliver_goods_buttom
                                    .setImageResource(com.pelmelix.oil.R.drawable.icon_again);


                        } else {
                            hiddenNetStateAlert();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        showToast(response);
                        hiddenNetStateAlert();
                    }
                }, PLTPResponse.class);
    }

    private void deleteGoods(String cargoId) {
        // Deleting reuses CloseGoodsRequest and sends the same cargoId. Only the path "/goods/del"
        // differs from close().
        CloseGoodsRequest req = new CloseGoodsRequest();
        req.setCargoId(cargoId);
        req.OPERATION_CODE = pltpConfig
                .loadPLTPGoodsURL("/goods/del");
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(
                req,
                new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String code = response.code; // 提示状态
                        String message = response.message; // 提示内容
                        int total = response.total; // 查询总条数
                        long serviceTime = response.serviceTime; // 当前时间
                        if ("0".equals(code)) {

                            // The activity is finished before the alert is hidden, in the same
                            // callback.
                            instance.finish();
                            hiddenNetStateAlert();


                        } else {
                            hiddenNetStateAlert();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        showToast(response);
                        hiddenNetStateAlert();
                    }
                }, PLTPResponse.class);
    }

    /**
     * A null date gives an empty string. Any other value is formatted by StringUtil with the
     * pattern "yyyy-MM-dd".
     */
    private String getDate(Long date) {
        String sendBeginDateStr = "";
        if (date != null) {
            sendBeginDateStr = StringUtil.convertDataTimeStr(date,
                    "yyyy-MM-dd");
        }
        return sendBeginDateStr;
    }

    private void setDate(GoodsDetailsResponse goodsDetailsResponse) {

        tv_supply_details_start.setText(goodsDetailsResponse.getOrigin());
        tv_supply_details_end.setText(goodsDetailsResponse.getDestination());

        Long sendBeginDate = goodsDetailsResponse.getSendBeginDate();
        // A null start date shows "长期发货". Without this check getDate would return an empty string
        // for it.
        String sendBeginDateStr = "长期发货";
        if (sendBeginDate != null) {
            sendBeginDateStr = getDate(sendBeginDate);
        }
        tv_supply_details_calendar.setText(sendBeginDateStr);
        tv_supply_details_goodsname.setText(goodsDetailsResponse.getCargoType());
        //cargoWeight
        String cargoValueStr = "";
        Double cargoValueDou;
        // A metricType of 1 shows the weight with "吨" and the label "重货". A value of 2 shows the
        // size with "方" and the label "泡货". Any other value leaves the amount empty and the label
        // untouched.
        int cargoWeight = goodsDetailsResponse.getMetricType();
        if (cargoWeight == 1) {//重货  --吨--cargoWeight
            cargoValueDou = goodsDetailsResponse.getCargoWeight();
            // A null amount returns from setDate at once. The remark, fee, vehicle, contact, scope
            // and publish-time views then keep whatever text they had.
            if (cargoValueDou == null) {
                return;
            }
            // A weight of 12.0 becomes the text "12.0" and is passed to splitStr with the regex
            // \.0. Wrapping it in String.valueOf twice yields the same text.
            cargoValueStr = StringUtil.splitStr(
                    String.valueOf(String.valueOf(cargoValueDou)), "\\.0") + "吨";
            tv_deliver_goods_heaevy_message.setText("重货");
        } else if (cargoWeight == 2) {//泡货 --体积--cargoSize
            cargoValueDou = goodsDetailsResponse.getCargoSize();
            if (cargoValueDou == null) {
                return;
            }
            cargoValueStr = StringUtil.splitStr(
                    String.valueOf(String.valueOf(cargoValueDou)), "\\.0")
                    + "方";
            tv_deliver_goods_heaevy_message.setText("泡货");
        }
        tv_supply_details_bulking_value.setText(cargoValueStr);
        tv_supply_details_remark.setText(goodsDetailsResponse.getRemark());
        //cargoFee  货物运费
        String cargoFeeStr = "面议";
        // A null fee shows "面议". Otherwise the fee's text is passed through splitStr with the same
        // \.0 pattern and "元" is appended.
        Double cargoFeeDou = goodsDetailsResponse.getCargoFee();
        if (cargoFeeDou != null) {
            cargoFeeStr = StringUtil.splitStr(
                    String.valueOf(cargoFeeDou), "\\.0") + "元";

        }
        tv_supply_details_car_money.setText(cargoFeeStr);
        //货车类型vehicleType
        String vehicleType = "不限";
        if (goodsDetailsResponse.getVehicleType() != null) {
            // The vehicle type is turned into its string code and mapped to a display name by
            // GoodsTypeUtil.getCarName. A null type keeps "不限".
            String vehicleTypeCode = String.valueOf(goodsDetailsResponse
                    .getVehicleType());
            vehicleType = GoodsTypeUtil.getCarName(vehicleTypeCode);

        }
        tv_supply_details_car_type.setText(vehicleType);
        //货车长度vehicleLength
        String vehicleLength = "不限";
        // A length of 0.0 keeps "不限". Any other value is appended in Double's text form, so 9.6
        // shows "9.6米".
        if (goodsDetailsResponse.getVehicleLength().doubleValue() != 0.0) {
            vehicleLength = goodsDetailsResponse.getVehicleLength() + "米";
        }
        tv_supply_details_car_length.setText(vehicleLength);
        //联系人
        tv_supply_details_car_linkman.setText(goodsDetailsResponse.getLinkman());
        //电话
        tv_supply_details_car_number
                .setText(goodsDetailsResponse.getTelephone());
        //范围
        String publishScopeStr = "";
        // A scope of 0 shows "所有车辆" and 1 shows "我的熟车". Any other value leaves this view empty.
        int publishScopeI = goodsDetailsResponse.getPublishScope();
        if (publishScopeI == 0) {
            publishScopeStr = "所有车辆";
        } else if (publishScopeI == 1) {
            publishScopeStr = "我的熟车";
        }
        tv_supply_details_car_fanwei.setText(publishScopeStr);
        //发布时间
        Long timestamp = goodsDetailsResponse.getTimestamp();
        // A null timestamp makes getDate return an empty string, so the view shows the prefix
        // "发布时间 " alone.
        String timestampStr = getDate(timestamp);
        tv_supply_details_close_time.setText("发布时间 " + timestampStr);

    }

    @Override
    public void onClick(View v) {
        // An intent is built on every click but is used only by the republish branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.leftContent:
                //返回
                setResult(RESULT_OK);
                instance.finish();
                break;
            case com.pelmelix.carloc.R.id.rightContent:
                //关闭货源和 删除货源

                if ("删除".equals(String.valueOf(rightContent.getText())
                )) {
                    deleteGoods(cargoId);
                } else {
                    close(cargoId);
                }
                break;

            case R.id.ll_deliver_goods_driver:
                //置顶和再次发货

                if ("再次发货".equals(String.valueOf(tv_deliver_goods_driver.getText())
                )) {
                    // Republish opens DeliverGoodsRepbActivity with the same "cargoId" extra and
                    // leaves this screen open underneath.
                    intent.setClass(instance, DeliverGoodsRepbActivity.class);
                    intent.putExtra("cargoId", cargoId);
                    instance.startActivity(intent);
                } else {
                    //置顶
                    top(cargoId);
                }
                break;
        }
    }


}
