/*
 * Collects a freight order in two on-screen steps and submits it to the order service. Step one
 * gathers the origin and destination through SelectedCityActivity, whose results arrive in
 * onActivityResult keyed by request codes 10001 and 10002. It also gathers a send date through
 * DatePickerFragment, which writes straight into this activity's sendTime and date label. Step two
 * gathers a goods category and an optional weight or volume through ActionSheet pop-ups that write
 * into their labels. Submission reads back those labels and the stored place names and codes,
 * posts an OrderOwnerCreateRequest, and on success closes the screen and broadcasts a refresh
 * action.
 */
package com.pelmelix.pltpsuper.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.cities.tree.levl.SelectedCityActivity;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.core.view.actionsheet.ActionSheet;
import com.pelmelix.core.view.actionsheet.ActionSheetItemClickLisener;
import com.pelmelix.pltpsuper.delivergoods.utils.ShowDialogUtil;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerCreateRequest;

import java.util.Calendar;
import java.util.Date;

public class CreateOrderActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private TextView mTitle;
    private TextView mLeftBack;
    private Context context;
    /**
     * Intent extra keys read in init; the caller supplies the vehicle id, the order source, and
     * the driver name and phone shown as contact.
     */
    public static String VEHICLE_ID = "vehicleId";
    public static String ORDER_SOURCE = "orderSource";
    public static String ORDER_DRIVER_NAME = "orderDriverName";
    public static String ORDER_DRIVER_PHONE = "orderDriverPhone";

    LinearLayout llStep1;
    LinearLayout llStep2;

    TextView tvSendAddress;
    TextView tvReceiveAddress;
    TextView tvSendDate;


    TextView tvGoodType;
    TextView tvGoodWeightVolumn;

    TextView tvSendPerson;

    TextView tvSendPhone;


    /**
     * Origin names and codes, filled by onActivityResult for request 10001 and copied into the
     * request on submit; fromCode is set only when a six-digit code comes back.
     */
    private String fromProvince;
    private String fromProvinceCode;
    private String fromCity;
    private String fromCityCode;
    private String fromTowm;
    private String fromCode;

    /**
     * Destination counterpart of the origin fields, filled for request 10002.
     */
    private String toProvince;
    private String toProvinceCode;
    private String toCity;
    private String toCityCode;
    private String toTown;
    private String toCode;

    private String vehicleId;
    private String orderSource;


    /**
     * Read from the "valueType" extra: 1 labels value in 吨 and any other value labels it in 方; -1
     * means the extra was absent.
     */
    private int valueType=-1;

    private double value = 0;


    private String orderDriverName;
    private String orderDriverPhone;

    private String sType;
    private String sLen;
    private String sWeight;
    /**
     * Set by DatePickerFragment; while it is null, the date check is skipped and the request
     * carries no send date.
     */
    Long sendTime;

    private String sDType = "车辆类型";
    private String sDLen = "车辆长度";
    private String sDWeight = "货物重量";
    private String dLenThen = "23米及以上";

    /**
     * Written as a side effect of getWeightValue, and left null after empty or out-of-range input.
     */
    Double valueWeight = 0.0;

    /**
     * 获取弹层View视图
     */
    private View mMenuView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_create);
        context = this;
        init();
    }

    private void init() {
        Intent intent = getIntent();
        vehicleId = intent.getStringExtra(VEHICLE_ID);
        orderSource = intent.getStringExtra(ORDER_SOURCE);

        orderDriverName = intent.getStringExtra(ORDER_DRIVER_NAME);
        orderDriverPhone = intent.getStringExtra(ORDER_DRIVER_PHONE);

        // Only warns: the screen stays open and the null values are later passed into the request.
        if (vehicleId == null || orderSource == null) {
            Toast.makeText(this, "请求的运单参数不合法！", Toast.LENGTH_SHORT).show();
        }


        valueType = intent.getIntExtra("valueType",-1);
        // Both extras default to -1, and the label is filled only when both were supplied;
        // valueType 1 with value 12.5 shows "12.5吨".
        value = intent.getDoubleExtra("value",-1);

        netStateAlert = new NetStateAlert(this);

        tvSendAddress = (TextView) findViewById(R.id.tv_send_address);
        tvReceiveAddress = (TextView) findViewById(R.id.tv_receive_address);
        tvSendDate = (TextView) findViewById(R.id.tv_send_date);


        //订单信息
        tvGoodType = (TextView) findViewById(R.id.tv_good_type);
        tvGoodWeightVolumn = (TextView) findViewById(R.id.tv_good_weight_volumn);
        if (valueType != -1 && value != -1) {
            if (valueType ==1) {
                tvGoodWeightVolumn.setText(value + "吨");
            } else {
                tvGoodWeightVolumn.setText(value  + "方");
            }
        }


        //联系人
        tvSendPerson = (TextView) findViewById(R.id.tv_send_person);
        tvSendPerson.setText(orderDriverName);

        tvSendPhone = (TextView) findViewById(R.id.tv_send_phone);
        tvSendPhone.setText(orderDriverPhone);

        mLeftBack = (TextView) findViewById(R.id.leftContent);
        mTitle = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        mTitle.setText(R.string.order_create);
        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);
        // Step one starts visible and step two hidden; the back handler reads step two's
        // visibility to choose between going back a step and finishing.
        llStep1=(LinearLayout) findViewById(R.id.ll_step_1);
        llStep1.setVisibility(View.VISIBLE);
        llStep2=(LinearLayout) findViewById(R.id.ll_step_2);
        llStep2.setVisibility(View.GONE);
        findViewById(R.id.btn_step_1).setOnClickListener(this);
        findViewById(R.id.btn_step_2).setOnClickListener(this);
        findViewById(R.id.ll_start_place).setOnClickListener(this);
        findViewById(R.id.ll_end_place).setOnClickListener(this);
        findViewById(R.id.ll_send_date).setOnClickListener(this);
        findViewById(R.id.ll_goods_type).setOnClickListener(this);
        findViewById(R.id.ll_weight_bulk).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_place:
                // The request code is also sent as SELECT_TYPE, and the current city is passed so
                // the picker can start from it.
                toCitiesActivity(10001, fromCity,"选择始发地",null);
                break;
            case R.id.ll_end_place:
                toCitiesActivity(10002, toCity,"选择目的地",null);
                break;

            case R.id.ll_send_date:
                showDatePickerDialog();
                break;

            case R.id.btn_step_1:
                if (checkStepOneInput()) {
                    goToStepTwo();
                }
                break;
            case R.id.ll_goods_type:
                showPopupGoodsType();
                break;
            case R.id.ll_weight_bulk:
                showPopuWeigth2();
                break;
            case R.id.btn_step_2:
                if (checkStepTwoInput()) {
                    processCreateNewOrder();
                }
                break;

            case R.id.leftContent:
                // From step two, back returns to step one instead of closing, so the entered data
                // stays.
                if(llStep2.getVisibility() == View.VISIBLE) {
                    backToStepOne();
                }else{
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static so the framework can recreate it, but onDateSet casts its host to
     * CreateOrderActivity, so it must only be shown from this activity.
     */
    @SuppressLint("NewApi")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            Log.d("OnDateSet","select year:" + year +";month:"+month+";day:"+day);
            String monthStr = null;
            String dayStr = null;
            // DatePicker months are zero-based, so one is added before zero-padding; month 8 and
            // day 3 give the suffix "-09-03".
            if (month+1<10) {
                monthStr = "0"+(month+1);
            } else {
                monthStr = String.valueOf(month+1);
            }
            if (day<10) {
                dayStr = "0" + day;
            } else {
                dayStr = String.valueOf(day);
            }
            String dateCalendar = year + "-" + monthStr + "-" + dayStr;
            CreateOrderActivity activity = (CreateOrderActivity) getActivity();
            activity.tvSendDate.setText(dateCalendar);
            // The timestamp is parsed from the same text put in the label, so the label and
            // sendTime always describe the same day.
            activity.sendTime = Utils.StringToTimestamp(dateCalendar);
        }
    }

    public void showDatePickerDialog() {
        DialogFragment datePicker = new DatePickerFragment();
        datePicker.show(getFragmentManager(), "datePicker");
    }

    private void showPopuWeigth2() {
        mMenuView = ((LayoutInflater) getSystemService(getBaseContext().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pop_layout, null);
        ActionSheet actionSheet = new ActionSheet(this);
        // Text containing 吨 is validated as weight and anything else as volume; invalid input
        // clears the label, so processCreateNewOrder then sends neither value.
        actionSheet.show(this, "货物重量/体积", new ActionSheetItemClickLisener() {
            @Override
            public void itemClickOk(String data) {
                if (data.contains("吨")) {
                    if (getWeightValue(data, "吨") == null) {
                        tvGoodWeightVolumn.setText("");
                        return;
                    }
                    tvGoodWeightVolumn.setText(data);
                } else {
                    if (getWeightValue(data, "方") == null) {
                        tvGoodWeightVolumn.setText("");
                        return;
                    }
                    tvGoodWeightVolumn.setText(data);
                }
            }
        });
    }

    /**
     * Takes the text before the unit as the number and returns null for an empty number. It also
     * returns null, after a toast, for a number out of range, and stores the result in valueWeight
     * as well.
     */
    private Double getWeightValue(String gWeight,String unit) {
        String s[] = gWeight.split(unit);
        String value = s[0];
        if (value.equals("") || TextUtils.isEmpty(value)) {
            valueWeight = null;
            return null;
        } else {
            valueWeight = Double.parseDouble(value);

            // Accepts 0.11 to 9999.99 by comparing the value times 100 with 11 and 999999: "0.1吨"
            // gives 10 and is rejected, "9999.99吨" gives 999999 and passes, and "10000吨" gives
            // 1000000 and is rejected.
            if (11 > valueWeight * 100 || valueWeight * 100 > 999999) {
                if (gWeight.contains("吨")) {
                    ShowDialogUtil.showToast(context, "请填写10000吨以内的数值 ！");
                } else {
                    ShowDialogUtil.showToast(context, "请填写10000方以内的数值 ！");
                }
                valueWeight = null;
                return null;
            }
        }

        return valueWeight;
    }


    private void showPopupGoodsType() {
        String location = "";
        ActionSheet goodStyleSheet = new ActionSheet(this);
        goodStyleSheet.show(gDType, location, 3, com.pelmelix.oil.R.array.goods_style_2, 15, new ActionSheetItemClickLisener() {
            @Override
            public void itemClickOk(String data) {
                // An empty choice or "全部" resets the label to the placeholder. checkStepTwoInput
                // rejects the placeholder as well as an empty field.
                gType = "".equals(data) || CreateOrderActivity.All.equals(data) ? gDType : data;
                tvGoodType.setText(gType);
            }
        });
    }


    /**
     * A sentinel choice that, like an empty choice, resets the goods label.
     */
    static String All = "全部";
    private String gType;
    /**
     * Placeholder text for the goods label; checkStepTwoInput compares the label against this same
     * field, so the reset and the check stay in step.
     */
    private String gDType = "货物分类";


    /**
     * The type doubles as the request code that onActivityResult uses to route the result to
     * origin or destination; DEFAULT_DIS is added only when non-empty, and both callers pass null.
     */
    private void toCitiesActivity(int type,String city,String title,String DEFAULT_DIS) {
        Intent intent = new Intent(CreateOrderActivity.this, SelectedCityActivity.class);
        intent.putExtra("SELECT_DATA",city);
        intent.putExtra("SELECT_TYPE", type);
        intent.putExtra("title",title);
        intent.putExtra("SELECTED_TAG", "SHOW_LEVEL_SELECTED");
        intent.putExtra("SELECTED_LEVEL", "THIRD_COUNTRY_LEVEL");
        if (!TextUtils.isEmpty(DEFAULT_DIS)) {
            intent.putExtra("SELECTED_DEFAULT_DIS", DEFAULT_DIS);
        }
        startActivityForResult(intent, type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Origin result. "selected_provinceName" gives a province and a city when it splits on a
        // space into exactly two parts; otherwise the whole text becomes the province. A non-null
        // "selected_city_key" then overrides the city, keeping its second word when it has
        // several.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            String provinceAndCity = data.getStringExtra("selected_provinceName");
            if (!StringUtil.isEmpty(provinceAndCity)) {
                fromProvince = provinceAndCity;
                String[] arr = provinceAndCity.split(" ");

                if (arr.length == 2) {
                    fromProvince = arr[0];
                    fromCity = arr[1];
                }
                fromTowm = data.getStringExtra("SELECT_TOWN_NAME");
                String cityResult = data.getStringExtra("selected_city_key");
                if (cityResult != null) {
                    fromCity = cityResult;
                    // An empty city key returns early, leaving the province and town updated but
                    // the codes and the label unchanged.
                    if(TextUtils.isEmpty(fromCity))
                        return;
                    String a[] =fromCity.split(" ");
                    if(a.length ==1){
                        fromCity = a[0];
                    }else{
                        fromCity = a[1];
                    }

                }
                String coderesult = data.getStringExtra("selected_cityCode_key");
                // A 4-digit code holds province and city, and a 6-digit code adds the county:
                // "110105" gives province "11", city "1101" and county "110105"; other lengths
                // leave the codes as they were.
                if (coderesult.length() == 4) {
                    fromProvinceCode = coderesult.substring(0, 2);
                    fromCityCode = coderesult;
                }
                if (coderesult.length() == 6) {
                    fromProvinceCode = coderesult.substring(0, 2);
                    fromCityCode = coderesult.substring(0, 4);
                    fromCode = coderesult;
                }
                // When the picker reports a size above 1, the town is shown between the province
                // text and the city.
                if (data.getIntExtra("SELECT_CITYSIZE_BUNDLE", 0) > 1) {
                    tvSendAddress.setText(provinceAndCity + "-" + fromTowm + "-" + fromCity);
                } else {

                    tvSendAddress.setText(provinceAndCity + "-" + fromCity);
                }
            } else {
                showToast("请选择市级城市！");
            }
            return;
        }
        // Destination result, handled the same way as the origin but filling the to* fields and
        // the receive label.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            String provinceAndCity = data.getStringExtra("selected_provinceName");
            if (!StringUtil.isEmpty(provinceAndCity)) {
                toProvince = provinceAndCity;
                String[] arr = provinceAndCity.split(" ");
                if (arr.length == 2) {
                    toProvince = arr[0];
                    toCity = arr[1];
                }
                toTown = data.getStringExtra("SELECT_TOWN_NAME");
                String cityResult = data.getStringExtra("selected_city_key");
                if (cityResult != null) {
                    toCity = cityResult;
                    if(TextUtils.isEmpty(toCity))
                        return;
                    String a[] =toCity.split(" ");
                    if(a.length ==1){
                        toCity = a[0];
                    }else{
                        toCity = a[1];
                    }

                }
                String coderesult = data.getStringExtra("selected_cityCode_key");
                if (coderesult.length() == 4) {
                    toProvinceCode = coderesult.substring(0, 2);
                    toCityCode = coderesult;
                }
                if (coderesult.length() == 6) {
                    toProvinceCode = coderesult.substring(0, 2);
                    toCityCode = coderesult.substring(0, 4);
                    toCode = coderesult;
                }
                if (data.getIntExtra("SELECT_CITYSIZE_BUNDLE", 0) > 1) {
                    tvReceiveAddress.setText(provinceAndCity + "-" + toTown + "-" + toCity);
                } else {

                    tvReceiveAddress.setText(provinceAndCity + "-" + toCity);
                }
            } else {
                showToast("请选择市级城市！");
            }
        }
    }

    private void backToStepOne() {
        llStep1.setVisibility(View.VISIBLE);
        llStep2.setVisibility(View.GONE);
    }

    private void goToStepTwo() {
        llStep1.setVisibility(View.GONE);
        llStep2.setVisibility(View.VISIBLE);
    }


    /**
     * Requires both address labels to be non-empty. A picked send date is rejected only when it
     * lies more than a full day in the past, so today passes even though its timestamp is earlier
     * than now.
     */
    private boolean checkStepOneInput() {
        boolean result = false;
        if (StringUtil.isEmpty(tvSendAddress)) {
            Toast.makeText(this, "请选择出发地！", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(tvReceiveAddress)) {
            Toast.makeText(this, "请选择目的地！", Toast.LENGTH_SHORT).show();
        } else {

            if (sendTime != null) {
                Date date = new Date();
                long dateInt = date.getTime();
                // Age of the send date in days: a date 30 hours old gives 1.25 and fails, while
                // one 10 hours old gives about 0.42 and passes.
                float num = (dateInt - sendTime) / 1000f / 60f / 60f / 24f;

                if (sendTime < date.getTime() && num > 1) {
                    Toast.makeText(this, "发货日期不能早于当前的日期！", Toast.LENGTH_SHORT).show();
                    return result;
                }
            }

            result = true;
        }
        return result;
    }

    /**
     * Only the goods category is required; the weight or volume may stay empty.
     */
    private boolean checkStepTwoInput() {
        boolean result = false;
        if (StringUtil.isEmpty(tvGoodType) || gDType.equals(tvGoodType.getText().toString())) {
            Toast.makeText(this, "请选择货物类型！", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    private void dismissDialog() {

        // Skips the alert while the activity is finishing, so it is neither shown nor dismissed on
        // a closing window.
        if (!isFinishing()) {
            netStateAlert.dismiss();
        }
    }

    NetStateAlert netStateAlert;

    private void showDialog() {
        if (!isFinishing()) {
            netStateAlert.show();

        }
    }

    /**
     * Builds the request from the stored place fields and the current label texts; the selector's
     * town name goes into the city-name fields and the parsed city name into the county-name
     * fields.
     */
    private void processCreateNewOrder() {
        OrderOwnerCreateRequest request = new OrderOwnerCreateRequest();
        request.OPERATION_CODE = pltpConfig.loadPLTPOrderURL("/order/ownerApi/save");
        // Names not in GooTypeUtil's table map to "99".
        String goodTypeCode = GooTypeUtil.getGoodCode(tvGoodType.getText().toString());
        request.setGoodType(goodTypeCode);
        request.setGoodName(tvGoodType.getText().toString());
        request.setSendProvinceName(fromProvince);
        request.setSendProvinceCode(fromProvinceCode);
        request.setSendCityName(fromTowm);
        request.setSendCityCode(fromCityCode);
        request.setReceiveProvinceName(toProvince);
        request.setReceiveProvinceCode(toProvinceCode);
        request.setReceiveCityName(toTown);
        request.setReceiveCityCode(toCityCode);
        request.setSendCountyName(fromCity);
        request.setSendCountyCode(fromCode);
        request.setReceiveCountyName(toCity);
        request.setReceiveCountyCode(toCode);
        request.setVehicleId(vehicleId);
        request.setOrderSource(orderSource);
        if (sendTime != null) {
            request.setSendRequestDate(sendTime + "");
        }
        // Strips the unit so only the number is sent: "12.5吨" sends weight "12.5", and any text
        // without 吨 is sent as volume.
        String goodWightVolumn = tvGoodWeightVolumn.getText().toString();
        if (!StringUtil.isEmpty(goodWightVolumn)) {
            if (goodWightVolumn.contains("吨")){
                goodWightVolumn = goodWightVolumn.replace("吨","");
                request.setGoodWeight(goodWightVolumn);
            }else {
                goodWightVolumn = goodWightVolumn.replace("方","");
                request.setGoodVolumn(goodWightVolumn);
            }
        }



        showDialog();
        // The alert shown just above is dismissed in both callbacks.
        BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                String returnData = response.returnData;
                // Only code "0" counts as success; the screen closes and then
                // "action_order_refresh_action" is broadcast for listeners to refresh.
                if (StringUtil.isEqual(response.code,"0")) {
                    showToast("创建订单成功！");
                    CreateOrderActivity.this.onBackPressed();
                    Intent intent = new Intent("action_order_refresh_action");
                    sendBroadcast(intent);
                }else{
                    showToast("创建订单失败！");
                }
                dismissDialog();
            }

            @Override
            public void onError(String response) {
                // The error text from the request layer is shown unchanged.
                dismissDialog();
                showToast(response);
            }
        }, PLTPResponse.class);

    }


}
