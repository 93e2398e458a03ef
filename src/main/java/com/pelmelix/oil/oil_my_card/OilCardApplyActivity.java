/*
 * Drives a two-step oil card application. Step one picks a card type from a paged server list and
 * takes an optional plate number and one license photo. Step two takes a mailing address, an
 * optional referrer phone and protocol consent, then uploads everything. Card types arrive through
 * Volley requests and fill mSelectorData, which the list adapter renders and the item listener
 * edits in place to keep a single selection. The final submit runs a multipart upload on a
 * background thread and reports back through mHandler, which on success broadcasts and opens a
 * result screen whose return codes either close this page or reset it to step one.
 */
package com.pelmelix.oil.oil_my_card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.adapter.SimpleAdapterExt;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.BaseBeanReq;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.constants.AppConst;
import com.pelmelix.oil.constants.Constants;
import com.pelmelix.oil.oil_data.bean.AddressVo;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_data.bean.OilCardApplyRequest;
import com.pelmelix.oil.oil_data.bean.OilCardProrocolUrlRsp;
import com.pelmelix.oil.oil_data.bean.OilCardProtocolUrlReq;
import com.pelmelix.oil.oil_data.bean.OilCardType;
import com.pelmelix.oil.oil_data.bean.OilCardTypesRequest;
import com.pelmelix.oil.oil_data.bean.OilCardTypesResponse;
import com.pelmelix.oil.oil_data.bean.PostAddressListRsp;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_main.MailAddressActivity;
import com.pelmelix.oil.oil_main.OilWebViewActivity;
import com.pelmelix.oil.oil_main.SelectCommonRegionActivity;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.NetUtil;
import com.pelmelix.oil.oil_utils.AddressUtils;
import com.pelmelix.oil.oil_utils.UIUtil;
import com.pelmelix.oil.photo.SelectPicPopupWindow;
import com.pelmelix.core.utils.photo.HorizontalPhotoListAdapter;
import com.pelmelix.core.utils.photo.HorizontalListView;
import com.pelmelix.oil.utils.imageupload.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 *  油卡申请页面
 */
public class OilCardApplyActivity extends BaseFragmentActivity {
    private static final String TAG = OilCardApplyActivity.class.getSimpleName();

    private Button mSubmitCardApplyBtn;

    private TextView mApplyDeclareView;

    private EditText mVehicleNumInputEx;

    private HorizontalPhotoListAdapter mPhotoListAdapter;

    private TextView mTitleContent;

    private TextView mBackTv;

    private HorizontalListView mDriveLicensePhotosView;

    /**
     * Local file paths of the license photos. The photo result handler keeps at most one entry,
     * and step one cannot advance while the list is empty.
     */
    private ArrayList<String> mDriveLicensePhotos;

    private EditText mEditText_Referrer_Phone;

    /**
     * Card type the user has checked, or null. It is set by the list click listener and by the
     * first loaded card-type entry. Step one refuses to advance while it is null, and the request
     * bean dereferences it.
     */
    private OilCardType mSelectedCardType;

    private Button mNextStepBtn;

    private RelativeLayout mOilCardApplyFirstStepRl;

    private RelativeLayout mOilCardApplySecondStepRl;

    private CheckBox mAgreeCheckBox;

    private TextView mOilCardProtocol;

    /**
     * Address chosen in MailAddressActivity, or picked automatically when the server returns
     * exactly one. Null means none is chosen, which blocks submit.
     */
    private AddressVo mSelectedMailAddress;

    private RelativeLayout mSelectMailAddressRl;

    private TextView mSelectMailAddrTv;

    private RelativeLayout mMailAddressInfoLl;

    private TextView mMailReceiverTv;

    private TextView mMailReceiverPhoneTv;

    private TextView mMailDetailAddressTv;
    
    /**
     * Province codes returned by SelectCommonRegionActivity and sent back to it as the
     * preselection. Null until that screen returns a result.
     */
    private ArrayList<Integer> mSelectedCommonRegion;

    private View.OnClickListener mBackClickListener;

    private View.OnClickListener mApplyDeclareClickListener;

    private View.OnClickListener mSelectCardTypeClickListener;

    private View.OnFocusChangeListener mOnUserNameFocusListener;

    private View.OnFocusChangeListener mOnIdNumberFocusListener;

    private View.OnFocusChangeListener mOnVehicleNumFocusListener;

    private TextWatcher mVehicleNumWatcher;

    private AdapterView.OnItemClickListener mOnPhotoOnItemClickListener;

    private View.OnClickListener mOnNextStepClickListener;

    private View.OnClickListener mSelectMailAddrClickListener;

    private CompoundButton.OnCheckedChangeListener mAgreeCheckedChangeListener;

    private View.OnClickListener mProtocolClickListener;

    private View.OnClickListener mSubmitOnClickListener;

    private View.OnClickListener mSelectCommonRegionClickListener;

    private FastHeadResultJsonRequest mCardApplyRequest;

    private OilWaitDialog mWaitDialog;

    private FastJsonRequest<OilCardProrocolUrlRsp> mOilCardProtocolUrlReq;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    private FastJsonRequest<OilCardTypesResponse> mCardTypeListRequest;

    /**
     * Paging cursor for the card-type list. It is advanced before a load-more request, stepped
     * back when that request fails, and given the server total on success.
     */
    private Page mPage;

    /**
     * Rows behind mSelectorAdapter, one map per card type, keyed by CardTypeConsts. The click
     * listener mutates these maps in place and then notifies the adapter.
     */
    private List<HashMap<String, Object>> mSelectorData;

    private SimpleAdapterExt mSelectorAdapter;

    private XListView mSelectListView;

    private FastJsonRequest<PostAddressListRsp> mMailAddressListRequest;

    private List<AddressVo> mMailAddressList;

    /**
     * Blocks a second upload while one is running. It is set just before the upload starts and
     * cleared on success or error.
     */
    private boolean mIsApplying;

    /**
     * Created as a field while the activity is built on the UI thread, so messages posted by the
     * upload thread are handled on the main looper, where views may be touched. The isFinishing
     * check drops results that arrive after the page has started closing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
            case REQUEST_SUCCESS:
                Log.d(TAG, "oil card apply success!");
                dismissDialog();
                processApplyOilCardSuccess();
                break;
            
            case REQUEST_ERROR:
                Log.d(TAG, "oil card apply error!");
                processApplyOilCardError("油卡办理失败");
                break;
            
            // Single-login failure clears the shared error code so a later upload does not read it
            // again. It then calls the application's stop and hands off to NetUtil.loginKickOff.
            case REQUEST_ERROR_SINGLE_LOGIN:
                Log.d(TAG, "oil card apply single login error!");
                AppConst.ERROR_CODE = "";
                OilBaseApplication.getInstance().stop();
                NetUtil.loginKickOff(OilCardApplyActivity.this);
                break;
            default:
                break;
            }
        };
    };

    /**
     * Message codes posted by the upload thread in executeOilCardApplyRequest and dispatched by
     * mHandler.
     */
    private static final int REQUEST_SUCCESS = 1;

    private static final int REQUEST_ERROR = 2;

    private static final int REQUEST_ERROR_SINGLE_LOGIN = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_activity_oil_card_apply);
        // The order matters. initListeners attaches the card-type click listener to
        // mSelectListView, which initViews creates. setupListeners attaches the listener fields
        // that initListeners builds, and those would still be null if the calls were swapped.
        initViews();
        initListeners();
        setupListeners();
        initUserInfo();
        // mPage must exist before executeCardTypeRequest, because its body builder reads the page
        // index and size.
        mPage = new Page();
        executeCardTypeRequest();

    }

    private void initViews() {
        mBackTv = (TextView) findViewById(R.id.leftContent);
        mBackTv.setVisibility(View.VISIBLE);
        mTitleContent = (TextView) findViewById(R.id.middleContent);
        mTitleContent.setText(R.string.str_title_oil_card_apply);
        mApplyDeclareView = (TextView) findViewById(R.id.rightContent);
        mApplyDeclareView.setText(R.string.str_oil_card_apply_declare);

        mOilCardApplyFirstStepRl = (RelativeLayout) findViewById(R.id.rl_apply_card_step_first);
        mVehicleNumInputEx = (EditText) findViewById(R.id.vehicle_num_input);
        mDriveLicensePhotosView = (HorizontalListView) findViewById(R.id.list_photo);
        mDriveLicensePhotos = new ArrayList<String>();
        // The adapter is built around this same list. Later photo changes also go through
        // updaedataChange.
        mPhotoListAdapter = new HorizontalPhotoListAdapter(mDriveLicensePhotos, OilCardApplyActivity.this);
        mDriveLicensePhotosView.setAdapter(mPhotoListAdapter);
        mNextStepBtn = (Button) findViewById(R.id.btn_next_step);

        mOilCardApplySecondStepRl = (RelativeLayout) findViewById(R.id.rl_apply_card_step_second);
        mSelectMailAddressRl = (RelativeLayout) findViewById(R.id.select_mail_address_layout);
        mSelectMailAddrTv = (TextView) findViewById(R.id.str_select_mail_address);
        mMailAddressInfoLl = (RelativeLayout) findViewById(R.id.mail_detail_address_info);
        mMailReceiverTv = (TextView) findViewById(R.id.mail_receiver_name);
        mMailReceiverPhoneTv = (TextView) findViewById(R.id.mail_receiver_phone);
        mMailDetailAddressTv = (TextView) findViewById(R.id.mail_detail_address);
        mAgreeCheckBox = (CheckBox) findViewById(R.id.protocol_agree_checkbox);
        mOilCardProtocol = (TextView) findViewById(R.id.protocol_text);
        mSubmitCardApplyBtn = (Button) findViewById(R.id.submit_oil_card_apply);
        mEditText_Referrer_Phone = (EditText) findViewById(R.id.referrer_phone_num);
        
        // Starts on step one. This also sets mCurStep, which the back listener reads.
        displayCardApplyFirstStepLayout();
        
        mSelectListView = (XListView) findViewById(R.id.oil_card_select_list_view);
        // Only load-more is enabled. Its callback advances mPage and requests the next card-type
        // page.
        mSelectListView.setPullRefreshEnable(false);
        mSelectListView.setPullLoadEnable(true);
        mSelectListView.setXListViewListener(new XListViewListener());
        initAdapter();
    }

    private void initUserInfo() {
        if (mCommonApplication != null) {
            if (DataManager.getInstance().getmLoginBeanRsp() != null) {
                String userPhoneNum = DataManager.getInstance().getmLoginBeanRsp().getPhone();
            }
        }
    }

    /**
     * Values of mCurStep. The back button leaves the page from the first step and returns to step
     * one from the second.
     */
    private static final int STEP_APPLY_FIRST = 1;

    private static final int STEP_APPLY_SECOND = 2;

    private int mCurStep;

    private void displayCardApplyFirstStepLayout() {
        Log.d(TAG, "displayCardApplyFirstStepLayout()");
        mCurStep = STEP_APPLY_FIRST;
        mOilCardApplyFirstStepRl.setVisibility(View.VISIBLE);
        mOilCardApplySecondStepRl.setVisibility(View.GONE);
    }

    private void displayCardApplySecondStepLayout() {
        Log.d(TAG, "displayCardApplySecondStepLayout()");
        mCurStep = STEP_APPLY_SECOND;
        mOilCardApplyFirstStepRl.setVisibility(View.GONE);
        mOilCardApplySecondStepRl.setVisibility(View.VISIBLE);
    }

    /**
     * Request codes for startActivityForResult. The mail address screen uses the literal 17, and
     * onActivityResult matches it as a separate case, so none of these may take that value.
     */
    private static final int CODE_REQUEST_CARD_TYPE = 1;
    
    private static final int CODE_REQUEST_COMMON_REGION = 2;

    private static final int CODE_REQUEST_PHOTO = 3;
    
    private static final int CODE_REQUEST_RESULT_INFO = 4;
    
    private void initListeners() {

        mBackClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back depends on the step. Only step one leaves the page; step two just swaps the
                // layouts and keeps all entered data.
                if (mCurStep == STEP_APPLY_FIRST) {
                    onBackPressed();
                }else if (mCurStep == STEP_APPLY_SECOND) {
                    displayCardApplyFirstStepLayout();
                }
            }
        };

        mApplyDeclareClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startApplyDeclareActivity();
            }
        };
        
        mSelectCardTypeClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startSelectCardTypeActivity();
            }
        };
        
        mSelectCommonRegionClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startSelectCommonRegionActivity();
            }
        };

        mOnVehicleNumFocusListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // On losing focus, the plate is trimmed and upper-cased with the China locale
                    // before validation, so a lower-case plate is checked as upper case. An empty
                    // field passes isInputVehicleNum and shows no prompt.
                    mVehicleNumInputEx.setText(mVehicleNumInputEx.getText().toString().trim().toUpperCase(Locale.CHINA));
                    if (!isInputVehicleNum()) {
                        showPromptMessage("车牌号格式不正确！");
                    }
                }
            }
        };

        mVehicleNumWatcher = new TextWatcher() {

            // Sequence captured in beforeTextChanged. afterTextChanged uses its length to tell
            // normal input from input longer than seven characters.
            private CharSequence temp;

            private int editStart;

            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mVehicleNumInputEx.getSelectionStart();
                editEnd = mVehicleNumInputEx.getSelectionEnd();
                // While the captured length is one to seven, only the cursor moves to the end.
                // Past seven, the character just before the cursor is deleted. Example: with the
                // cursor after an eighth character at position 8, delete(7, 8) removes that
                // character.
                if (temp.length() > 0 && temp.length() <= 7) {
                    setConvertedVehicleNum(s.toString());
                } else if (temp.length() > 7) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // The text is rewritten through setVehicleNum, which detaches this watcher
                    // during setText so the rewrite does not re-enter afterTextChanged.
                    setVehicleNum(s, tempSelection);
                }
            }
        };

        mOnPhotoOnItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Applies the same trim and upper-case as the focus listener before leaving for
                // the picker, because focus may not change when the photo row is tapped.
                mVehicleNumInputEx.setText(mVehicleNumInputEx.getText().toString().trim().toUpperCase(Locale.CHINA));
                Intent intent = new Intent(OilCardApplyActivity.this, SelectPicPopupWindow.class);
                // The picked path comes back in onActivityResult under CODE_REQUEST_PHOTO.
                startActivityForResult(intent, CODE_REQUEST_PHOTO);
            }
        };

        mOnNextStepClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                validateFirstStepInput();
            }
        };

        mSelectMailAddrClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startMailAddressActivityForResult();
            }
        };

        mAgreeCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The submit button follows the consent checkbox: unchecked disables it and makes
                // it unclickable, checked restores both.
                if (!isChecked) {
                    disableSubmitButton();
                } else {
                    enableSubmitButton();
                }
            }
        };

        mProtocolClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocks repeat taps until the protocol URL request answers. Both Volley callbacks
                // make the text clickable again.
                mOilCardProtocol.setClickable(false);
                executeOilCardProtocolUrlRequest();
            }
        };

        mSubmitOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "clicked submit button.");
                // The button is made unclickable at once so a quick double tap cannot start two
                // submissions. Each failed check in submitOilCardApplyRequest makes it clickable
                // again.
                setSubmitBtnUnclickable();
                submitOilCardApplyRequest();
            }
        };
        
        mOnItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are the live maps from mSelectorData, so toggling KEY_CHECKED here edits
                // the data the adapter renders.
                HashMap<String, Object> data = (HashMap<String, Object>) parent.getAdapter().getItem(position);
                boolean isChecked = (Boolean) data.get(CardTypeConsts.KEY_CHECKED);
                data.put(CardTypeConsts.KEY_CHECKED, !isChecked);
                // Checking a row builds a fresh OilCardType from its map and unchecks every other
                // checked row with a different type, which gives a single selection. Unchecking
                // the checked row clears mSelectedCardType. Example: with A checked, tapping B
                // checks B, unchecks A and selects B; tapping B again leaves nothing checked.
                if (!isChecked) {
                    mSelectedCardType = new OilCardType();
                    mSelectedCardType.setLogo((String)data.get(CardTypeConsts.KEY_LOGO));
                    mSelectedCardType.setCardName((String)data.get(CardTypeConsts.KEY_NAME));
                    mSelectedCardType.setCardDesc((String)data.get(CardTypeConsts.KEY_DESC));
                    // The type is present on every row, because processOilCardTypesResponse only
                    // adds entries with a non-empty card type.
                    String mCardType = (String)data.get(CardTypeConsts.KEY_TYPE);
                    mSelectedCardType.setCardType(mCardType);
                    for (HashMap<String, Object> other : mSelectorData) {
                        String type1 = (String)other.get(CardTypeConsts.KEY_TYPE);
                        boolean checked = (Boolean)other.get(CardTypeConsts.KEY_CHECKED);
                        if (!mCardType.equals(type1) && checked) {
                            other.put(CardTypeConsts.KEY_CHECKED, !checked);
                        }
                    }
                } else {
                    mSelectedCardType = null;
                }
                mSelectorAdapter.notifyDataSetChanged();
            }
        };
        
        mSelectListView.setOnItemClickListener(mOnItemClickListener);
    }

    private void setVehicleNum(Editable s, int tempSelection) {
        // Detaching the watcher around setText keeps this write from triggering afterTextChanged
        // again. The cursor is then placed at tempSelection.
        mVehicleNumInputEx.removeTextChangedListener(mVehicleNumWatcher);
        mVehicleNumInputEx.setText(s);
        mVehicleNumInputEx.setSelection(tempSelection);
        mVehicleNumInputEx.addTextChangedListener(mVehicleNumWatcher);
    }

    private void disableSubmitButton() {
        mSubmitCardApplyBtn.setEnabled(false);
        setSubmitBtnUnclickable();
    }

    private void enableSubmitButton() {
        mSubmitCardApplyBtn.setEnabled(true);
        setSubmitBtnClickable();
    }

    private void setSubmitBtnClickable() {
        mSubmitCardApplyBtn.setClickable(true);
    }

    private void setSubmitBtnUnclickable() {
        mSubmitCardApplyBtn.setClickable(false);
    }

    private void setupListeners() {
        mBackTv.setOnClickListener(mBackClickListener);
        mApplyDeclareView.setOnClickListener(mApplyDeclareClickListener);
        mVehicleNumInputEx.setOnFocusChangeListener(mOnVehicleNumFocusListener);
        mVehicleNumInputEx.addTextChangedListener(mVehicleNumWatcher);
        mDriveLicensePhotosView.setOnItemClickListener(mOnPhotoOnItemClickListener);
        mNextStepBtn.setOnClickListener(mOnNextStepClickListener);
        mSelectMailAddressRl.setOnClickListener(mSelectMailAddrClickListener);
        mAgreeCheckBox.setOnCheckedChangeListener(mAgreeCheckedChangeListener);
        mOilCardProtocol.setOnClickListener(mProtocolClickListener);
        mSubmitCardApplyBtn.setOnClickListener(mSubmitOnClickListener);
        // Cleared here so the first submit is allowed.
        mIsApplying = false;
    }

    /**
     * Only moves the cursor to the end of vehicleNum and does not change the text. The watcher is
     * detached while the selection moves.
     */
    private void setConvertedVehicleNum(String vehicleNum) {
        mVehicleNumInputEx.removeTextChangedListener(mVehicleNumWatcher);
        mVehicleNumInputEx.setSelection(vehicleNum.length());
        mVehicleNumInputEx.addTextChangedListener(mVehicleNumWatcher);
    }
    

    private void validateFirstStepInput() {
        // Checks run in order and stop at the first failure, each with its own toast: card type
        // chosen, then plate format (an empty plate is allowed), then at least one license photo.
        // Step two appears only when all of them pass.
        if (mSelectedCardType == null) {
            showPromptMessage("请选择油卡类型！");
        } else if (!TextUtils.isEmpty(mVehicleNumInputEx.getText().toString().trim()) && !isInputVehicleNum()) {
            showPromptMessage("车牌号格式不正确！");
        } else if (mDriveLicensePhotos.size() == 0) {
            showPromptMessage("请选择行驶证照片！");
        } else {
            displayCardApplySecondStepLayout();
        }
    }

    private void startApplyDeclareActivity() {
        Intent intent = new Intent();
        intent.setClass(this, OilWebViewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.str_oil_card_introduction));
        // The page address is read from ProtocolDef under the CARDDESCRIPITION key and opened in
        // the in-app web view with a localised title.
        String oilCardApplyDeclareUrl = ProtocolDef.getProperties("CARDDESCRIPITION");
        intent.putExtra("url", oilCardApplyDeclareUrl);
        startActivity(intent);
    }

    /**
     * Called only after the protocol URL request returns a non-empty URL.
     */
    private void startServiceProtocolActivity(String protocolUrl) {
        Intent intent = new Intent();
        intent.setClass(this, OilWebViewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.str_title_oil_card_service_protocol));
        intent.putExtra("url", protocolUrl);
        startActivity(intent);
    }

    private void startSelectCardTypeActivity() {
        Intent intent = new Intent();
        intent.setClass(this, OilCardTypeSelectActivity.class);
        // Sends the current selection, which may be null, under the type extra.
        intent.putExtra("type", mSelectedCardType);
        startActivityForResult(intent, CODE_REQUEST_CARD_TYPE);
    }
    
    private void startSelectCommonRegionActivity() {
        Intent intent = new Intent();
        // Sends the previous region codes, or null before any choice, under the same key the
        // result is read from.
        intent.putIntegerArrayListExtra("common_region", mSelectedCommonRegion);
        intent.setClass(this, SelectCommonRegionActivity.class);
        startActivityForResult(intent, CODE_REQUEST_COMMON_REGION);
    }

    private void startMailAddressActivityForResult() {
        Intent intent = new Intent();
        intent.setClass(this, MailAddressActivity.class);
        intent.putExtra("mail_address_selected", mSelectedMailAddress);
        // Request code 17 is matched by the literal case in onActivityResult. The current address
        // is sent under the same extra key that the result comes back in.
        startActivityForResult(intent, 17);
    }

    private void submitOilCardApplyRequest() {
        // Checks run in order: an address is chosen, the referrer phone is empty or a valid
        // mobile, the referrer is not the user's own phone, and the protocol is agreed. The upload
        // starts only when all pass and no upload is already running. Missing consent restores
        // clickability without a toast.
        if (!isSelectedMailAddress()) {
            showPromptMessage("请选择邮寄地址！");
        } else if (!isReferrerPhoneAvailable()) {
            showPromptMessage("推荐人手机号格式不正确！");
        } else if (!isRightReferrer()) {
            showPromptMessage("推荐人不能使本人！");
        }else if (!isAgreeProtocol()) {
            setSubmitBtnClickable();
        } else if (!mIsApplying){
            mIsApplying = true;
            executeOilCardApplyRequest();
        }
    }

    /**
     * Besides showing the toast, this makes the submit button clickable again, because submit
     * makes it unclickable before validating. The step-one and protocol paths also call it; there
     * it only sets the flag.
     */
    private void showPromptMessage(String message) {
        setSubmitBtnClickable();
    	Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private boolean isInputVehicleNum() {
        String vehicleNum = mVehicleNumInputEx.getText().toString().trim();
        boolean flag = true;
        // An empty plate counts as valid, so the plate is optional. Only non-empty text goes
        // through StringUtil.isValidVehicleNum.
        if (!TextUtils.isEmpty(vehicleNum)) {
            flag = StringUtil.isValidVehicleNum(vehicleNum);
        }
        return flag;
    }

    private boolean isReferrerPhoneAvailable() {
        // Empty input is accepted; otherwise the trimmed text must pass StringUtil.isMobile.
        return "".equals(mEditText_Referrer_Phone.getText().toString().trim()) ? true : StringUtil.isMobile(mEditText_Referrer_Phone.getText()
                .toString().trim());
    }
    
    private boolean isRightReferrer() {
        // Rejects a referrer number equal to the logged-in user's phone. The login response must
        // be present in DataManager.
        return !StringUtil.isEqual(DataManager.getInstance().getmLoginBeanRsp().getPhone(), mEditText_Referrer_Phone.getText()
                .toString().trim());
    }
    
    private boolean isSelectedMailAddress() {
        return mSelectedMailAddress != null;
    }

    private boolean isAgreeProtocol() {
        return mAgreeCheckBox.isChecked();
    }
    
    private void executeOilCardApplyRequest() {
        Log.d(TAG, "executeOilCardApplyRequest()");
        // The wait dialog stays up until the handler's success or error path dismisses it.
        showDialog();
        // NetUtil serialises the request bean with the service code Y300006. The photos travel as
        // files alongside that string.
        final String strOilCardApplyRequest = NetUtil.addJsonreqSearchCenter2(getOilCardApplyReqBean(), "Y300006");
        final String url = ProtocolDef.getOilAbsoluteUri();
        // Each stored path becomes a File. Because only one photo is kept, this list normally has
        // one element.
        final ArrayList<File> imageFileList = new ArrayList<File>();
        int size = mDriveLicensePhotos.size();
        for (int i = 0; i < size; i++) {
            File imageFile = new File(mDriveLicensePhotos.get(i));
            imageFileList.add(imageFile);
        }
        
        try {
            // The upload runs off the main thread. The outcome is read afterwards from two shared
            // statics, Constants.uploadSuccsess and AppConst.ERROR_CODE, and forwarded to mHandler
            // as a message code.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.sendFormImage(url, imageFileList, strOilCardApplyRequest);
                            if (Constants.uploadSuccsess) {
                            	// The flag is cleared right after it is read so a later upload
                            	// does not see this success.
                            	Constants.uploadSuccsess = false;
                                mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                            } else if ("E000013".equalsIgnoreCase(AppConst.ERROR_CODE) ||
                            		"E000013:获取用户登录信息异常".equalsIgnoreCase(AppConst.ERROR_CODE)) {
                            	// Either form of the E000013 error code goes to the single-login
                            	// handler. Any other failure posts REQUEST_ERROR.
                            	mHandler.sendEmptyMessage(REQUEST_ERROR_SINGLE_LOGIN);
                            }  else {
                            	mHandler.sendEmptyMessage(REQUEST_ERROR);
                            }
                }
            }).start();
        } catch (Exception e) {
            // This catch only covers creating and starting the thread; exceptions thrown inside
            // run are not caught here.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Success resets the applying flag and the button, announces the result with the
     * oil_card_apply_success broadcast, then opens the result screen.
     */
    private void processApplyOilCardSuccess() {
        mIsApplying = false;
        setSubmitBtnClickable();
        sendApplySuccessBroadcast();
        startApplyResultActivity();
    }
    
    /**
     * Unlike the success path, this method dismisses the dialog itself, because mHandler calls it
     * without dismissing first.
     */
    private void processApplyOilCardError(String errorMessage) {
        dismissDialog();
        setSubmitBtnClickable();
        mIsApplying = false;
        Toast.makeText(OilCardApplyActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    private void sendApplySuccessBroadcast() {
        Intent intent = new Intent();
        intent.setAction("oil_card_apply_success");
        sendBroadcast(intent);
    }

    private void showApplyFailureMessage (String message) {
        Log.d(TAG, "show response failure message: " + message);
        Toast.makeText(OilCardApplyActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts a Volley error into a user message with VolleyNetErrorHelper and shows it as a
     * toast.
     */
    private void showRequestErrorMsg(VolleyError error) {
        String errorMsg = VolleyNetErrorHelper.getMessage(error, OilCardApplyActivity.this);
        Toast.makeText(OilCardApplyActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Builds a fixed progress record for the result screen: the submit step, a from value of 2,
     * three track entries all marked true, a fixed audit message and a title. The screen is
     * started for a result so its return codes reach processCodeFromResultDetail.
     */
    private void startApplyResultActivity () {
        Intent intent =new Intent();
        OilApplyProcessBean bean = new OilApplyProcessBean();
        bean.setAuditFailure(false);
        bean.setAuditResultMessage("2015.1.17<br>(原因:资料不完整)请拔打40000重新提交或联系客服");
        bean.setStep(Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_SUBMIT);
        bean.setFrom(2);
        List<DealTrack>lists = new ArrayList<DealTrack>();
        lists.add(new DealTrack("已提交申请","今天",true));
        lists.add(new DealTrack("卡片办理", "1-3个工作日",true));
        lists.add(new DealTrack("办理成功", "", true));
        bean.setLists(lists);
        bean.setTitle("结果详情");
        intent.setClass(this, Oil_Deal_FollowActivity2.class);
        intent.putExtra("oil_deal_follow_data", bean);
        startActivityForResult(intent, CODE_REQUEST_RESULT_INFO);
    }

    /**
     * Requires mSelectedCardType, mSelectedMailAddress and the login response to be non-null. The
     * two selections are guaranteed by the step-one and submit checks that run before the upload.
     * The common area is sent as an empty string and acceptMessage as 1.
     */
    private OilCardApplyRequest getOilCardApplyReqBean() {
        OilCardApplyRequest bodyObject = new OilCardApplyRequest();
        bodyObject.setTokenId(getTokenId());
        bodyObject.setUserId(getUaaId());
        bodyObject.setMobile(getMobile());
        bodyObject.setCardType(mSelectedCardType.getCardType());
        bodyObject.setCommonArea("");
        bodyObject.setVehicleNum(mVehicleNumInputEx.getText().toString().trim());
        bodyObject.setImageClass("vehicleLicense:1");
        bodyObject.setReceivePerson(mSelectedMailAddress.getName());
        bodyObject.setReceiverPhoneNum(mSelectedMailAddress.getTelNum());
        bodyObject.setPost(mSelectedMailAddress.getPost());
        bodyObject.setProvince(mSelectedMailAddress.getProvince());
        bodyObject.setCity(mSelectedMailAddress.getCity());
        bodyObject.setCounty(mSelectedMailAddress.getCounty());
        bodyObject.setAddress(mSelectedMailAddress.getAddress());
        bodyObject.setAcceptMessage(1);
        // telNum and mobile both carry the logged-in user's phone.
        bodyObject.setTelNum(DataManager.getInstance().getmLoginBeanRsp().getPhone());
        bodyObject.setRecommendPhone(mEditText_Referrer_Phone.getText().toString().trim());
        
        return bodyObject;
    }

    
    /**
     * Joins the region codes with commas: every code except the last gets a trailing comma, then
     * the last is appended alone, so [11, 31] gives 11,31. The list must be non-null and hold at
     * least one element, because index size - 1 is read.
     */
    private String getCommonRegions () {
        StringBuilder sb = new StringBuilder();
        int size = mSelectedCommonRegion.size();
        for(int i = 0; i < size - 1; i++) {
            sb.append(mSelectedCommonRegion.get(i));
            sb.append(',');
        }
        sb.append(mSelectedCommonRegion.get(size - 1));
        return sb.toString();
    }

    /**
     * These accessors read the current login response from DataManager on each call, so they
     * reflect the latest login. Each needs that response to be non-null.
     */
    private String getTokenId() {
        return DataManager.getInstance().getmLoginBeanRsp().getTokenId();
    }

    private String getUserId_2() {
        return DataManager.getInstance().getmLoginBeanRsp().getId();
    }

    private String getMobile() {
        return DataManager.getInstance().getmLoginBeanRsp().getPhone();
    }

    /**
     * uaaId goes into the apply request's user id, while getUserId_2 supplies the id for the
     * protocol URL and address list requests.
     */
    private String getUaaId() {
        String uaaId = DataManager.getInstance().getmLoginBeanRsp().getUaaId();
        Log.d(TAG, "uaaId = " + uaaId);
        return uaaId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult, resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results skip the switch and are handled as codes from the result screen. OK
        // results without data are ignored.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                case CODE_REQUEST_PHOTO:
                    String photo_url = data.getStringExtra("IMAGE_DATA");
                    Log.d(TAG, "drive license photo_url = " + photo_url);
                    // Only one license photo is kept: the list is cleared before adding, and the
                    // adapter receives a new one-element list.
                    if (!TextUtils.isEmpty(photo_url)) {
                        mDriveLicensePhotos.clear();
                        mDriveLicensePhotos.add(photo_url);
                        ArrayList<String> photoList = new ArrayList<String>();
                        photoList.add(photo_url);
                        mPhotoListAdapter.updaedataChange(photoList);
                        Log.d(TAG, "onActivityResult(), drive license photo size = " + mDriveLicensePhotos.size());
                    }
                    break;

                case 17:
                    setSelectedMailAddress(data);
                    break;
                    
                case CODE_REQUEST_COMMON_REGION:
                    setSelectedCommonRegion(data);
                    break;
                    
                default:
                    break;
                }
            }
        }else {
            processCodeFromResultDetail(resultCode);
        }
    }

    /**
     * The complete code closes this page. The operation code resets to step one and clears the
     * plate, referrer and photos, while the chosen card type and mail address stay selected. Any
     * other code does nothing.
     */
    private void processCodeFromResultDetail(int resultCode) {
        if (resultCode == Oil_Deal_FollowActivity2.OIL_DEAL_FOLLOW_COMPLETE_BTN) {
            finish();
        } else if (resultCode == Oil_Deal_FollowActivity2.OIL_DEAL_FOLLOW_OPERATION_BTN) {
            displayCardApplyFirstStepLayout();
            mVehicleNumInputEx.setText("");
            mEditText_Referrer_Phone.setText("");
            
            mDriveLicensePhotos.clear();
            mPhotoListAdapter.updaedataChange(mDriveLicensePhotos);
            mPhotoListAdapter.notifyDataSetChanged();
        }
    }

    private void setSelectedCommonRegion(Intent data) {
        // Replaces the stored codes, which startSelectCommonRegionActivity later sends back as the
        // preselection.
        mSelectedCommonRegion = data.getIntegerArrayListExtra("common_region");
        if (mSelectedCommonRegion != null) {
            int size = mSelectedCommonRegion.size();
            StringBuilder sb = new StringBuilder();
            // Builds the region names joined by a full-width comma, looking up each code among the
            // provinces.
            for(int i =0; i < size - 1; i++) {
                int code = mSelectedCommonRegion.get(i);
                sb.append(getRegionNameByCode(code));
                sb.append("，");
            }
            sb.append(getRegionNameByCode(mSelectedCommonRegion.get(size - 1)));
        }
    }
    
    /**
     * Searches CitiesManager's province list by id and returns the first match's name, or null
     * when no province matches.
     */
    private String getRegionNameByCode(int code) {
        String name =  null;
        List<Element> mProvinceList = CitiesManager.getInstance().getProvince();
        int size = mProvinceList.size();
        for(int i = 0; i < size; i++) {
            if (mProvinceList.get(i).getId() == code) {
                name = mProvinceList.get(i).getName();
                break;
            }
        }
        return name;
    }
    

    /**
     * A null extra counts as deselection: the field is cleared and the prompt text is shown again
     * instead of the address block.
     */
    private void setSelectedMailAddress(Intent data) {
        Log.d(TAG, "setSelectedMailAddress()");
        AddressVo address = (AddressVo) data.getSerializableExtra("mail_address_selected");
        if (address != null) {
            Log.d(TAG, "mSelectedMailAddress is not null.");
            mSelectedMailAddress = address;
            displayMailAddress(mSelectedMailAddress);
        } else {
            Log.d(TAG, "mSelectedMailAddress is null.");
            mSelectedMailAddress = null;
            clearSelectedMailAddress();
        }
    }

    private void clearSelectedMailAddress() {
        mSelectMailAddrTv.setVisibility(View.VISIBLE);
        mMailAddressInfoLl.setVisibility(View.GONE);
        mMailReceiverTv.setText("");
        mMailReceiverPhoneTv.setText("");
        mMailDetailAddressTv.setText("");
    }

    /**
     * Fills in the receiver, phone and full address (formatted by AddressUtils), then swaps the
     * prompt for the detail block. The address must be non-null.
     */
    private void displayMailAddress (AddressVo address) {
        mMailReceiverTv.setText(address.getName());
        mMailReceiverPhoneTv.setText(address.getTelNum());
        mMailDetailAddressTv.setText(AddressUtils.getDetailMailAddress(address));
        mSelectMailAddrTv.setVisibility(View.GONE);
        mMailAddressInfoLl.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the request only if it exists and is not already cancelled.
     */
    private void cancelCardApplyRequest() {
        if (mCardApplyRequest != null && !mCardApplyRequest.isCanceled()) {
            mCardApplyRequest.cancel();
        }
    }

    private void cancelProtocolUrlRequest() {
        if (mOilCardProtocolUrlReq != null && !mOilCardProtocolUrlReq.isCanceled()) {
            mOilCardProtocolUrlReq.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending Volley requests are cancelled before teardown so their responses are not
        // delivered to a destroyed page.
        cancelCardApplyRequest();
        cancelProtocolUrlRequest();
        super.onDestroy();
    }

    /**
     * Creates the dialog once, lazily, as cancelable, and shows it only if it is not already
     * showing. Nothing is shown once the page is finishing.
     */
    private void showDialog() {
        if (mWaitDialog == null && !isFinishing()){
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    /**
     * Dismissal is skipped while the page is finishing.
     */
    private void dismissDialog() {
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }
    
    /**
     * Fetches the service protocol URL with service code Y300000 and key REGISTER_INTRODUCE_URL. A
     * non-empty URL is opened in the web view; an empty URL or a null response shows a busy
     * message.
     */
    private void executeOilCardProtocolUrlRequest() {
        showDialog();
        String url = ProtocolDef.getOilAbsoluteUri();
        mOilCardProtocolUrlReq = new FastJsonRequest<OilCardProrocolUrlRsp>(
                Request.Method.POST,
                url,
                getOilCardProtocolUrlReq(),
                "Y300000",
                OilCardProrocolUrlRsp.class,
                new Response.Listener<OilCardProrocolUrlRsp>() {
                    @Override
                    public void onResponse(OilCardProrocolUrlRsp response) {
                        Log.d(TAG, "retrieve url success.");
                        dismissDialog();
                        mOilCardProtocol.setClickable(true);
                        if (response != null) {
                            String url = response.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                startServiceProtocolActivity(url);
                            } else {
                                showPromptMessage("服务繁忙，请稍后再试！");
                            }
                        } else {
                            showPromptMessage("服务繁忙，请稍后再试！");
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "retrieve url failed.");
                        dismissDialog();
                        mOilCardProtocol.setClickable(true);
                        showRequestErrorMsg(error);
                    }
                }, 
                getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(mOilCardProtocolUrlReq, "TAG", null, true);
    }
    
    private OilCardProtocolUrlReq getOilCardProtocolUrlReq() {
        OilCardProtocolUrlReq bodyObject = new OilCardProtocolUrlReq();
        bodyObject.setTokenId(getTokenId());
        bodyObject.setUserId(getUserId_2());
        bodyObject.setKey("REGISTER_INTRODUCE_URL");
        return bodyObject;
    }
    
    /**
     * Fetches the saved addresses with service code Y300031, sending the token and user id. A
     * non-null response goes to processRetrievedMailAddressList.
     */
    private void executeMailAddressListRequest() {
        showDialog();
        String url = ProtocolDef.getOilAbsoluteUri();
        mMailAddressListRequest = new FastJsonRequest<PostAddressListRsp>(
                Request.Method.POST,
                url,
                getAddressListRequestBodyObject(),
                "Y300031",
                PostAddressListRsp.class,
                new Response.Listener<PostAddressListRsp>() {
                    @Override
                    public void onResponse(PostAddressListRsp response) {
                        Log.d(TAG, "retrieve mail address list success.");
                        dismissDialog();
                        if (response != null) {
                            processRetrievedMailAddressList(response);
                        } else {
                            Log.d(TAG, "retrieved mail address list is null.");
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "retrieve mail address list failed.");
                        dismissDialog();
                        showRequestErrorMsg(error);
                    }
                }, 
                getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(mMailAddressListRequest, "TAG", null, true);
    }
    
    /**
     * Selects an address automatically only when exactly one exists. Zero entries, several entries
     * or a null list leave the selection unchanged. Example: a one-entry list sets and displays
     * that address; a two-entry list does nothing.
     */
    private void processRetrievedMailAddressList (PostAddressListRsp response) {
        mMailAddressList = response.getList();
        int size = 0;
        if (mMailAddressList != null) {
            size = mMailAddressList.size();
        }
        if (size == 1) {
            mSelectedMailAddress = mMailAddressList.get(0);
            displayMailAddress(mSelectedMailAddress);
        }
    }
    
    private BaseBeanReq getAddressListRequestBodyObject() {
        BaseBeanReq bodyObject = new BaseBeanReq();
        bodyObject.setTokenId(getTokenId());
        bodyObject.setUserId(getUserId_2());
        return bodyObject;
    }
    
    /**
     * Extra key names for the selection screens. type and common_region match the extras this page
     * sends.
     */
    public interface SelectedKey {
        /** 油卡类型 */
        String KEY_CARD_TYPE = "type";

        /** 归属部门 */
        String KEY_CARD_DEPT = "cardDept";

        /** 通用区域 */
        String KEY_COMMON_REGION = "common_region";

        /** 邮寄地址 */
        String KEY_MAIL_ADDRESS = "mail_address";
        
        /**车身颜色*/
        String KEY_VEHICLE_COLOR = "carColor";
    }
    
    /**
     * Keys of each row map in mSelectorData. The first four are bound to row views by initAdapter.
     * KEY_TYPE is not bound and only identifies a row when selecting.
     */
    private static class CardTypeConsts {
        private static final String KEY_LOGO = "logo";
        
        private static final String KEY_NAME = "name";
        
        private static final String KEY_DESC = "desc";
        
        private static final String KEY_CHECKED = "isChecked";
        
        private static final String KEY_TYPE = "type";
    }
    
    /**
     * The key array and the view-id array pair by position: logo, name and description go to their
     * text and image views, and the checked flag goes to the selector view.
     */
    private void initAdapter() {
        mSelectorData = new ArrayList<HashMap<String, Object>>();
        mSelectorAdapter = new SimpleAdapterExt(
                OilCardApplyActivity.this,
                mSelectorData,
                R.layout.oil_card_type_item,
                new String[]{CardTypeConsts.KEY_LOGO, CardTypeConsts.KEY_NAME, CardTypeConsts.KEY_DESC, CardTypeConsts.KEY_CHECKED},
                new int[]{R.id.oil_card_logo, R.id.oil_card_name, R.id.oil_card_desc, R.id.oil_card_type_selector});
        mSelectListView.setAdapter(mSelectorAdapter);
    }
    
    /**
     * Requests the page currently held in mPage, with service code Y300007. Success records the
     * server total for isLastIndex and appends rows. Failure steps mPage back so the next
     * load-more retries the same page. Both outcomes end the load-more footer state.
     */
    private void executeCardTypeRequest() {
        showDialog();
        String url = ProtocolDef.getOilAbsoluteUri();
        mCardTypeListRequest = new FastJsonRequest<OilCardTypesResponse>(
                Request.Method.POST,
                url,
                getOilCardTypesBodyObject(),
                "Y300007",
                OilCardTypesResponse.class,
                new Response.Listener<OilCardTypesResponse>() {

                    @Override
                    public void onResponse(OilCardTypesResponse response) {
                        dismissDialog();
                        mSelectListView.stopLoadMore();
                        if (response != null) {
                            mPage.setTotalNum(response.getTotalNum());
                            processOilCardTypesResponse(response);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        mSelectListView.stopLoadMore();
                        mPage.goBack();
                        showRequestErrorMsg(error);
                    }
                }, 
                mCommonApplication
                );
        OilBaseApplication.getInstance().addToRequestQueue(mCardTypeListRequest, "TAG", null, true);
    }
    
    /**
     * Entries with an empty card type are skipped. Only the first valid entry of the first loaded
     * page is checked and replaces mSelectedCardType. Other entries are
     * checked only if they match the current selection.
     */
    private void processOilCardTypesResponse(OilCardTypesResponse response) {
        List<OilCardType> retrievedList = response.getList();
        int i = 0;
        for (OilCardType oilCardType : retrievedList){
            if (!TextUtils.isEmpty(oilCardType.getCardType())) {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put(CardTypeConsts.KEY_LOGO, oilCardType.getLogo());
                data.put(CardTypeConsts.KEY_NAME, oilCardType.getCardName());
                data.put(CardTypeConsts.KEY_DESC, oilCardType.getCardDesc());
                // On later pages, a row is checked only when it matches the current selection, so
                // a choice made earlier stays visible as more rows load.
                if (mSelectedCardType != null) {
                    String mCardType = mSelectedCardType.getCardType();
                    if (!TextUtils.isEmpty(mCardType) && mCardType.equals(oilCardType.getCardType())) {
                        data.put(CardTypeConsts.KEY_CHECKED, true);
                    } else {
                        data.put(CardTypeConsts.KEY_CHECKED, false);
                    }
                } else {
                    data.put(CardTypeConsts.KEY_CHECKED, false);
                }
                data.put(CardTypeConsts.KEY_TYPE, oilCardType.getCardType());
                if (i == 0 && mSelectorData.isEmpty()) {
                    data.put(CardTypeConsts.KEY_CHECKED, true);
                    mSelectedCardType = oilCardType;
                }
                mSelectorData.add(data);
                i++;
            }
        }
        mSelectorAdapter.notifyDataSetChanged();
    }
    
    /**
     * The page index and size are read from mPage when the body is built, so load-more must
     * advance mPage before calling executeCardTypeRequest.
     */
    private OilCardTypesRequest getOilCardTypesBodyObject() {
        OilCardTypesRequest cardTypeListRequest = new OilCardTypesRequest();
        cardTypeListRequest.setPage(mPage.getCurrentIndex());
        cardTypeListRequest.setPageSize(mPage.getPageSize());
        return cardTypeListRequest;
    }
    
    private class XListViewListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
            // Stops at the last page with a no-more message. Otherwise mPage is advanced and, if
            // that succeeds, the new page is requested.
            if (mPage.isLastIndex()) { 
                mSelectListView.stopLoadMore();
                UIUtil.showMessageTextSingle(OilCardApplyActivity.this, "亲,已经没有更多了");
            } else {
                if (mPage.next()) {
                    executeCardTypeRequest();
                }
            }
        }

        @Override
        public void onOpen(int pageid) {
        }
    }
    
    /**
     * Cancels the card-type request only if it exists and is not already cancelled.
     */
    private void cancelCardTypeListRequest() {
        if (mCardTypeListRequest != null && !mCardTypeListRequest.isCanceled()) {
            mCardTypeListRequest.cancel();
        }
    }
}
