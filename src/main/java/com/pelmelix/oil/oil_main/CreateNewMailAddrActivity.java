/*
 * Collects a new mailing address from the user and checks it before saving. onCreate binds the
 * views, builds the three click listeners and then attaches them, in that order, because
 * setupListeners reads the listener fields that initListeners fills. Tapping the region row starts
 * SelectMailAddrRegionActivity for a result, and the returned names and codes are stored in the
 * province, city and county fields and shown as one joined label. Tapping save disables the button
 * and runs the field checks in sequence, and every failed check re-enables it through
 * showPromptMessage.
 */
package com.pelmelix.oil.oil_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;

/**
 * 新建邮寄地址
 */
public class CreateNewMailAddrActivity extends BaseFragmentActivity {

    /**
     * Required character count of the trimmed zip code; isAvailableZipCode compares against it
     * exactly.
     */
    private static final int LENGTH_ZIP_CODE = 6;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the region picker's reply.
     */
    private static final int CODE_REQUEST_MAIL_REGION = 0x1;

    private TextView mBackTv;
    private TextView mTitleContentTv;
    private TextView mTitleRightEditText;

    private EditText mMailReceiverEx;//收件人姓名
    private EditText mMailPhoneNumEx;//收件人电话号码

    private RelativeLayout mSelectMailAddrRegionRl;//选择收件地区容器

    private TextView mSelectedMailAddrRegionTv;//选择的邮寄地区

    private EditText mMailDetailAddrEx;//邮箱详细地址

    private EditText mMailZipCodeEx;//邮箱邮政编码

    private Button mSaveMailAddrBtn;//保存使用地址按钮

    private View.OnClickListener mOnBackClickListener;
    private View.OnClickListener mOnSelectMailRegionClickListener;
    private View.OnClickListener mOnSaveMailAddrClickListener;

    /**
     * The six region fields stay null or 0 until a region result arrives, and a code missing from
     * that result is stored as -1.
     */
    private String mProvinceName;//用户选择的省级区/团名称
    private int mProvinceCode;//用户选择的省级区/团编码

    private String mCityName;//用户选择的城市名称
    private int mCityCode;//用户选择的城市编码

    private String mCountryName;//用户选择的区县名称
    private int mCountryCode;//用户选择的区县编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_mail_address);

        initViews();
        initListeners();
        setupListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        mBackTv = (TextView) findViewById(R.id.leftBack);
        mTitleContentTv = (TextView) findViewById(R.id.middleContent);
        mTitleContentTv.setText(R.string.str_create_new_mail_address);
        mTitleRightEditText = (TextView) findViewById(R.id.rightContent);
        mTitleRightEditText.setVisibility(View.GONE);

        mMailReceiverEx = (EditText) findViewById(R.id.receiver);
        mMailPhoneNumEx = (EditText) findViewById(R.id.phone_number);

        mSelectMailAddrRegionRl = (RelativeLayout) findViewById(R.id.mail_address_region);
        mSelectedMailAddrRegionTv = (TextView) findViewById(R.id.selected_mail_address_region);

        mMailDetailAddrEx = (EditText) findViewById(R.id.detail_address);
        mMailZipCodeEx = (EditText) findViewById(R.id.zip_code);

        mSaveMailAddrBtn = (Button) findViewById(R.id.save_use_mail_addr_btn);

        // Prefills the phone field with the logged-in user's phone number, which the user may keep
        // or edit.
        mMailPhoneNumEx.setText(DataManager.getInstance().getmLoginBeanRsp().getPhone());
    }

    /**
     * 初始化监听器
     */
    private void initListeners(){
        mOnBackClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };

        mOnSelectMailRegionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSelectMailRegionActivity();
            }
        };

        mOnSaveMailAddrClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before validation so repeated taps cannot start a second
                // run, and each early return in executeSaveAddrRequest turns it back on via
                // showPromptMessage.
                setSaveAddrBtnUnclickable();
                executeSaveAddrRequest();
            }
        };
    }

    /**
     * 设置监听器
     */
    private void setupListeners(){
        mBackTv.setOnClickListener(mOnBackClickListener);
        mSelectMailAddrRegionRl.setOnClickListener(mOnSelectMailRegionClickListener);
        mSaveMailAddrBtn.setOnClickListener(mOnSaveMailAddrClickListener);
    }

    /**
     * 启动邮箱区域选择activity页面
     */
    private void startSelectMailRegionActivity(){
        Intent intent = new Intent();
        intent.setClass(CreateNewMailAddrActivity.this, SelectMailAddrRegionActivity.class);
        startActivityForResult(intent, CODE_REQUEST_MAIL_REGION);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a reply without an Intent leaves the current region untouched, and
        // request codes other than CODE_REQUEST_MAIL_REGION are ignored.
        if(resultCode == RESULT_OK && data != null){
            switch (requestCode){
                case CODE_REQUEST_MAIL_REGION:
                    //地区选择页返回,用户已经选完地区
                    setSelectedMailRegion(data);
                    break;
            }
        }
    }

    /**
     * 设置用户选择的邮寄地区
     * @param data
     */
    private void setSelectedMailRegion(Intent data){
        // Reads the extras under the keys the region picker is expected to set, and each int extra
        // defaults to -1 when absent.
        mProvinceName = data.getStringExtra("province_name");
        mProvinceCode = data.getIntExtra("province_code", -1);

        mCityName = data.getStringExtra("city_name");
        mCityCode = data.getIntExtra("city_code", -1);

        mCountryName = data.getStringExtra("country_name");
        mCountryCode = data.getIntExtra("country_code", -1);

        StringBuilder sb = new StringBuilder();
        // When the province and city names match, the city is written once: province "X" with city
        // "X" gives "X", while province "P" with city "C" gives "PC".
        if(mProvinceName.equals(mCityName)){//是直辖市
            sb.append(mCityName);
        }else{
            sb.append(mProvinceName);
            sb.append(mCityName);
        }

        // The county is appended only when its name is non-empty, its code is not -1 and it
        // differs from the city name, so "P", "C", "D" gives "PCD" but a county named "C" gives
        // "PC".
        if(!TextUtils.isEmpty(mCountryName) && mCountryCode != -1
                && !mCountryName.equals(mCityName)){//有区县数据
            sb.append(mCountryName);
        }

        mSelectedMailAddrRegionTv.setText(sb.toString());
    }

    /**
     * 执行保存邮箱地址的请求
     */
    private void executeSaveAddrRequest(){
        // The checks run in a fixed order and stop at the first failure, so the user sees one
        // message at a time; the emptiness test on the phone comes before the format test so an
        // empty field gets its own prompt.
        if(!isValidMailAddrReceiver()){
            showPromptMessage("请输入收件人姓名！");
            return;
        }

        if(TextUtils.isEmpty(mMailPhoneNumEx.getText().toString().trim())){
            showPromptMessage("请输入收件人手机号！");
            return;
        }

        if(!isAvailablePhoneNum()){
            showPromptMessage("手机号格式不正确！");
            return;
        }

        if(!isAvailableDetailAddr()){
            showPromptMessage("请输入详细邮寄地址！");
            return;
        }

        if(TextUtils.isEmpty(mMailZipCodeEx.getText().toString().trim())){
            showPromptMessage("请输入邮政编码！");
            return;
        }

        if(!isAvailableZipCode()){
            showPromptMessage("请输入6位邮政编码！");
            return;
        }

    }

    /**
     * 是否有效的邮寄邮箱接收人信息
     * @return
     */
    private boolean isValidMailAddrReceiver(){
        String receiver = mMailReceiverEx.getText().toString().trim();
        return !TextUtils.isEmpty(receiver);
    }

    /**
     * 是否有效的手机号码
     * @return
     */
    private boolean isAvailablePhoneNum(){
        String phoneNum = mMailPhoneNumEx.getText().toString().trim();
        return StringUtil.isMobile(phoneNum);
    }

    /**
     * 是否有效的详细邮寄地址
     * @return
     */
    private boolean isAvailableDetailAddr(){
        String detailAddr = mMailDetailAddrEx.getText().toString().trim();
        return !TextUtils.isEmpty(detailAddr);
    }

    /**
     * 是否有效的邮编
     * @return
     */
    private boolean isAvailableZipCode(){
        String zipCode = mMailZipCodeEx.getText().toString().trim();
        // Only the character count after trimming is compared: " 123456 " passes with 6, while
        // "12345" fails with 5.
        return zipCode.length() == LENGTH_ZIP_CODE;
    }

    /**
     * 显示提示信息
     * @param message
     */
    private void showPromptMessage(String message){
        // Re-enabling here pairs with the disable in the save listener, so any validation failure
        // leaves the button usable again.
        setSaveAddrBtnClickable();
        Toast.makeText(CreateNewMailAddrActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置保存地址按钮可点击
     */
    private void setSaveAddrBtnClickable(){
        mSaveMailAddrBtn.setClickable(true);
    }

    /**
     * 设置保存地址按钮点击无效
     */
    private void setSaveAddrBtnUnclickable(){
        mSaveMailAddrBtn.setClickable(false);
    }
}
