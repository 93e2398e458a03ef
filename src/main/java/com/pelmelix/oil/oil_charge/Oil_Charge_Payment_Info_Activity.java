/*
 * Collects bank-transfer details for an oil-card top-up (payer name, card number, amount, payment
 * time, payee account and one receipt photo) and either returns them to the caller or uploads
 * them. The payee, time and photo come back from other screens through onActivityResult and are
 * kept in fields. On confirm, view2Bean runs checkNull and builds an OilCharge_Req, or leaves it
 * null when validation fails. With START_TYPE_CARD the bean and image list go back to the caller;
 * otherwise a worker thread uploads them and posts a code to the handler, which opens the
 * follow-up screen, shows an error, or forces a re-login.
 */
package com.pelmelix.oil.oil_charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.constants.AppConst;
import com.pelmelix.oil.constants.Constants;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_data.bean.OilCharge_Req;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.NetUtil;
import com.pelmelix.oil.oil_utils.TimeUtils;
import com.pelmelix.oil.oil_utils.UIUtil;
import com.pelmelix.oil.photo.SelectPicPopupWindow;
import com.pelmelix.core.utils.photo.HorizontalPhotoListAdapter;
import com.pelmelix.core.utils.photo.HorizontalListView;
import com.pelmelix.oil.utils.imageupload.ImageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Oil_Charge_Payment_Info_Activity extends SubPageActivity implements View.OnClickListener,AdapterView.OnItemClickListener  {
    /**
     * Message codes the upload thread sends to the handler: OK is 1, ERROR is 2 and ERROR_SINGLE
     * is 3.
     */
    private static final int ERROR = 2;
    private static final int ERROR_SINGLE = 3 ;
    private HorizontalListView list_photo = null;
    private HorizontalPhotoListAdapter adapter_photo = null;
    
    private Button btn_ok ;
    /**
     * Path of the single receipt image, set from the photo picker result; checkNull builds no bean
     * until this is non-empty.
     */
    private String photo_url ;
    private TextView tv_time = null ;
    private EditText et_name,et_card,et_num;
    private TextView tv_payee_card;
    /**
     * The three request codes tell apart the results that arrive in onActivityResult.
     */
    private static final int RequestCode_time = 100 ;
    private static final int RequestCode_photo = 101;
    private static final int RequestCode_payee = 102 ;
    public static final String START_TYPE = "start_type" ;
    /**
     * Read from the intent; START_TYPE_CARD hands the data back to the caller instead of
     * uploading, and the value 5 changes only the button text.
     */
    private int start_type ;
    private OilCharge_Req bean = null ;
    /**
     * Upper limit in yuan, enforced while the amount is typed.
     */
    public static final long MAX_CHARGE = 1000000L ;
    private static final int OK = 1;
    public static final int START_TYPE_CARD = 1;
    public static final String MIN_CHARGE = "min_charge" ;
    /**
     * Minimum amount from the intent; when it is 0 no hint is shown and the check in checkNull
     * compares the amount against 0.
     */
    private double min_charge = 0 ;
  //用于保存收款人银行卡信息
    private HashMap<String, Object> currentMap;
    /**
     * Filled from the payee selection result and copied into the request bean.
     */
    private String payee_card,companyName;
    /**
     * Passed through unchanged from the intent extra into the request bean.
     */
    private String insideAccountNo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.oil_charge_payment_info_activity, "填写转账信息", null);
        initView();
        initVaule();
        initListener();
    }

    private void initView() {
        btn_ok = (Button) findViewById(R.id.btn_d_ok) ;
        list_photo = (HorizontalListView) findViewById(R.id.list_photo);
        tv_time = (TextView) findViewById(R.id.tv_time);
        et_name = (EditText) findViewById(R.id.et_name);
        et_card = (EditText) findViewById(R.id.et_card);
        et_num = (EditText) findViewById(R.id.et_num) ;
        tv_payee_card = (TextView) findViewById(R.id.tv_payee_card);
        
        et_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 最多保留两位小数
				if (s.toString().contains(".")) {
                    // Digits after the dot: for "12.345", 6 - 1 - 2 = 3 > 2, so the text becomes
                    // subSequence(0, 5) = "12.34"; setText runs this watcher again, but the second
                    // pass finds only two decimals and changes nothing.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_num.setText(s);
                        et_num.setSelection(s.length());
                    }
                }
				// Typing 1000001 parses above the cap, so the field resets to "1000000" with the
				// cursor at the end; the reset value equals the cap, so the re-entrant call does
				// not fire again.
				if (NumberUtils.parseDouble(s.toString()) > MAX_CHARGE) {
                    UIUtil.showMessageText(Oil_Charge_Payment_Info_Activity.this, "汇款金额不能大于" + MAX_CHARGE + "元");
                    et_num.setText("" + MAX_CHARGE);
                    et_num.setSelection(et_num.getText().length());
                }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    }

    private void initVaule() {
        ArrayList<String> list_driver = new ArrayList<String>();
        adapter_photo = new HorizontalPhotoListAdapter(list_driver, this);
        list_photo.setAdapter(adapter_photo);
        // The default time is the formatted current date wrapped in the "today" prefix and
        // parentheses; view2Bean strips both before parsing.
        tv_time.setText("今天(" + TimeUtils.format2YMD(System.currentTimeMillis()) + ")");
        start_type = getIntent().getIntExtra(START_TYPE, 0);
        min_charge  = getIntent().getDoubleExtra(MIN_CHARGE, 0);
        if(min_charge != 0){
            et_num.setHint("汇款金额应不少于" + NumberUtils.showDouble2(min_charge) + "元");
        }
        if(start_type != START_TYPE_CARD){
        	btn_ok.setText("提交充值申请,等待工作人员处理");
        }
        // Checked after the START_TYPE_CARD branch, so for type 5 this text replaces the one set
        // above.
        if(start_type == 5){
        	btn_ok.setText("提交充值");
        }
        // Prefills the payer name from the login data and puts the cursor after it.
        String name = DataManager.getInstance().getmLoginBeanRsp().getName();
        if(!StringUtil.isEmpty(name)){
            et_name.setText(name);
            et_name.setSelection(name.length());
        }
        // A nonzero amount from the caller is shown with two decimals and locks the field.
        double amount = getIntent().getDoubleExtra("amount", 0);
        if(amount != 0){
            et_num.setEnabled(false);
            et_num.setText(NumberUtils.showDouble2(amount));
        }
        insideAccountNo = getIntent().getStringExtra("myaccount_inseideaccountNo");
    }
    
    private void initListener(){
        list_photo.setOnItemClickListener(this);
        findViewById(R.id.layout_payee).setOnClickListener(this);
        findViewById(R.id.layout_time).setOnClickListener(this);
        findViewById(R.id.btn_d_ok).setOnClickListener(this);
    }
    
    @Override
    public void setLeftViewOnClick(View view) {
        super.setLeftViewOnClick(view);
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.layout_payee){
            Intent intent = new Intent(this,Oil_Charge_Account_Select_Activity.class) ;
            // Sends the current payee text so the selection screen receives the existing choice.
            intent.putExtra("account_data", tv_payee_card.getText().toString()) ;
            startActivityForResult(intent, RequestCode_payee) ;
        }else if(view.getId() == R.id.layout_time){
            Intent intent = new Intent(this,Oil_Time_Select_Activity.class) ;
            startActivityForResult(intent, RequestCode_time) ;
        }else if(view.getId() == R.id.btn_d_ok){
            // view2Bean leaves bean null when checkNull fails, so nothing is returned or sent.
            view2Bean() ;
            if(bean != null){
                List<File> imageFileList = new ArrayList<File>();
                // The upload list always holds exactly one file, built from photo_url.
                imageFileList.add(new File(photo_url)) ;
                // In card mode the files and bean go back with RESULT_OK and the screen closes;
                // uploading is left to the caller.
                if(start_type == START_TYPE_CARD){
                    Intent data = new Intent() ;
                    data.putExtra("imageFileList", (Serializable)imageFileList) ;
                    data.putExtra("bean", bean) ;
                    setResult(RESULT_OK,data);
                    finish() ;
                }else{
                    submitChargeInfo(bean,imageFileList);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Tapping any photo item opens the picker; its result replaces the whole list with the one
        // new path.
        Intent intent = new Intent(this,SelectPicPopupWindow.class) ;
        startActivityForResult(intent, RequestCode_photo) ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so the earlier values stay.
        if(resultCode == RESULT_OK){
            switch(requestCode){
            case RequestCode_time:
                String times = data.getStringExtra("time_data");
                // Replaces the text only when it does not already contain the returned value, so
                // picking today's date keeps the "today" label.
                if(!tv_time.getText().toString().contains(times)){
                    tv_time.setText(times);
                }
                break;
            case RequestCode_photo:
                photo_url = data.getStringExtra("IMAGE_DATA");
                ArrayList<String> photoList = new ArrayList<String>();
                photoList.add(photo_url);
                Log.v("test", "photo_url:" + photo_url);
                adapter_photo.updaedataChange(photoList);
                break;
                case RequestCode_payee:
                    // The map supplies companyName, bankName and cardNum, shown on three lines;
                    // String.valueOf turns a missing value into the text "null".
                    currentMap = (HashMap<String, Object>) data
                            .getSerializableExtra("account_data");
                    tv_payee_card.setText(currentMap.get("companyName") + "\n"
                            + currentMap.get("bankName") + "\n"
                            + currentMap.get("cardNum"));
                    payee_card = String.valueOf(currentMap.get("cardNum"));
                    companyName = String.valueOf(currentMap.get("companyName")) ;
                    break ;
            }
        }
    }
    
    /**
     * 获取UI上的字段封装为一个bean
     */
    private void view2Bean(){
        if(checkNull()){
            bean = null;
        }else{
            bean = new OilCharge_Req();
            bean.setPayerName(et_name.getText().toString());
            bean.setPayAccount(et_card.getText().toString());
            bean.setRemittance(et_num.getText().toString());
            String s = tv_time.getText().toString();
            if(s.contains("今天")){
                // Removes the "today" prefix and the parentheses, leaving only the date text for
                // getTimeInDate_YMDHMS; the parsed result is stored as a string.
                s= s.replace("今天", "").replace("(",  "").replace(")",  "") ;
            }
            bean.setPayTime(""+TimeUtils.getTimeInDate_YMDHMS(s));
            bean.setImageClass("attachId:1");
            bean.setPayee(payee_card);
            bean.setPayeeName(companyName);
            bean.setInsideAccountNo(insideAccountNo);
        }
    }
    
    /**
     * Returns true when no bean should be built. Each empty field sets the flag. A card number
     * shorter than 5 or longer than 25 characters returns at once with its own message. A missing
     * photo always fails. When a photo is present, an amount below min_charge also fails.
     */
    private boolean checkNull(){
        boolean isNull = false;
        if("".equals(et_name.getText().toString())){
            isNull = true;
        }
        if("".equals(et_card.getText().toString())){
            isNull = true;
        }else{
        	if(et_card.getText().toString().length()<5||et_card.getText().toString().length()>25){
        		UIUtil.showMessageText(this, "请输入正确的银行卡号(5-25位)!");
        		return true;
        	}
        }
        if("".equals(et_num.getText().toString())){
            isNull = true;
        }
        if("".equals(tv_time.getText().toString())){
            isNull = true;
        }
        if("".equals(tv_payee_card.getText().toString())){
            isNull = true;
        }
        if(photo_url != null && !"".equals(photo_url)){
            // The empty-fields message is shown only when a photo exists; without a photo only the
            // upload prompt is shown.
            if(isNull){
                UIUtil.showMessageText(this, "请全部填写以上内容后重试!");
            }
            if(NumberUtils.parseDouble(et_num.getText().toString()) < min_charge){
                UIUtil.showMessageText(this, "汇款金额应不少于" + NumberUtils.showDouble2(min_charge) + "元");
                isNull = true ;
            }
        }else{
            isNull = true;
            UIUtil.showMessageText(this, "请上传付款凭证!");
        }
        return isNull;
    }

    /**
     * Created with the activity on the UI thread, so the upload thread can send codes here and the
     * screen is changed on that thread.
     */
    Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case OK:
    			toFollwActivity();
    			break;
    		case ERROR:
    			UIUtil.showMessageText(Oil_Charge_Payment_Info_Activity.this, "充值失败请重试!");
    			break;
    		case ERROR_SINGLE:
    			// Clears the stored error code, stops the application through its instance and
    			// sends the user to log in again.
    			AppConst.ERROR_CODE = "";
    			OilBaseApplication.getInstance().stop();
    			NetUtil.loginKickOff(Oil_Charge_Payment_Info_Activity.this);
    			break;
    		default:
    			break;
    		}};
    };
    
    /**
     * 提交充值
     */
    private void submitChargeInfo(final OilCharge_Req ocr,final List<File> imageFileList){
        showDialog();
        // The JSON request is built on the calling thread before the worker starts; only the
        // upload runs in the background.
        final String strReq = NetUtil.addJsonreqSearchCenter2(ocr, "Z000007");
        try {
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    // The upload reports success through the static Constants.uploadSuccsess flag,
                    // not a return value; after success the flag is reset so the next submission
                    // starts from false.
                    ImageUtils.sendFormImage(ProtocolDef.getOilPayAbsoluteUri(), imageFileList, strReq);
                    dismissDialog();
                    if (Constants.uploadSuccsess) {
                        Constants.uploadSuccsess = false;
                        Log.v("test", "uploadSuccsess");
                        handler.sendEmptyMessage(OK);
                    } else {
                        Log.v("test", "uploaderror");
                        // Either form of the E000013 code leads to the forced re-login; any other
                        // failure shows the generic error.
                        if ("E000013".equalsIgnoreCase(AppConst.ERROR_CODE) || "E000013:获取用户登录信息异常".equalsIgnoreCase(AppConst.ERROR_CODE)) {
                        	handler.sendEmptyMessage(ERROR_SINGLE);
                        }else{
                        	handler.sendEmptyMessage(ERROR);
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds a three-step progress track marked as submitted with from set to 4, opens the
     * follow-up screen with it, broadcasts the refresh action so listeners can reload, and closes
     * this screen.
     */
    private void toFollwActivity(){
        Intent intent = new Intent() ;
        OilApplyProcessBean bean = new OilApplyProcessBean() ;
        bean.setStep(Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_SUBMIT);
        bean.setFrom(4);
        List<DealTrack> lists = new ArrayList<DealTrack>() ;
        lists.add(new DealTrack("已提交充值申请", "今天", true)) ;
        lists.add(new DealTrack("工作人员处理", "15分钟左右", true)) ;
        lists.add(new DealTrack("充值成功", "", true)) ;
        bean.setLists(lists);
        bean.setTitle("结果详情");
        intent.setClass(this, Oil_Deal_FollowActivity2.class) ;
        intent.putExtra("oil_deal_follow_data", bean) ;
        startActivity(intent);
        sendBroadcast(new Intent("oil_charge_refresh_action"));
        finish();
    }
    
    /**
     * Created once and then reused by later showDialog calls.
     */
    public OilWaitDialog mWaitDialog;
    private void showDialog() {
        // No dialog is created once the activity is finishing.
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }
    
    private void dismissDialog() {
        // Called from the upload thread; it skips the dismiss when the dialog was never made or
        // the activity is finishing.
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }
}
