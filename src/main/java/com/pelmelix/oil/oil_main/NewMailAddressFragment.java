/*
 * Lets the user create a new mail address or edit an existing one, posts it to the server and
 * hands the saved address back to the host activity. onCreate picks the mode from whether a
 * serialized AddressVo came in the arguments. onCreateView binds the views, attaches
 * length-limiting text watchers and click handlers, and in modify mode fills the form from that
 * address. The region is chosen in a separate activity whose result sets the three region codes
 * and the displayed region text. Saving validates the form, sends one POST request built from the
 * fields and codes, and on a success result sets RESULT_OK with the address and finishes the
 * activity.
 */
package com.pelmelix.oil.oil_main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.AddressVo;
import com.pelmelix.oil.oil_data.bean.PostAddressAddReq;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;

public class NewMailAddressFragment extends BaseFragment {
    private static final String TAG = NewMailAddressFragment.class.getSimpleName();

    /**
     * Passed to startActivityForResult for the region picker; onActivityResult acts only on
     * results that carry this code.
     */
    private static final int CODE_REQUEST_MAIL_REGION = 1; // 选择邮寄地址区域的请求码

    // 操作状态
    public interface OperationStatus {
        /**
         * MODIFY is chosen when the arguments carry an address to edit, CREATE otherwise; see
         * onCreate.
         */
        int MODIFY = 0;
        int CREATE = 1;
    }

    public static final String KEY_MAIL_ADDRESS_OPERATION = "address_operation";

    /**
     * Character limits enforced as the user types, by the receiver and detail address watchers;
     * the zip code length is checked only at save time and must be exactly 6 after trimming.
     */
    private static final int MAX_LENGTH_RECEIVER = 20;
    private static final int MAX_LENGTH_DETAIL_ADDRESS = 100;
    private static final int LENGTH_ZIP_CODE = 6;

    private TextView mBackTv;
    private TextView mTitleContentTv;
    private TextView mTitleRightEditText;

    private EditText mMailReceiverEx; // 收件人内容编辑框
    private EditText mMailPhoneNumEx; // 手机号码内容编辑框
    private RelativeLayout mSelectMailAddrRegionRl; // 选择邮寄地址区域
    private TextView mSelectedMailAddrRegionTv; // 选择的邮寄地址区域
    private EditText mMailDetailAddrEx; // 详细地址编辑框
    private EditText mMailZipCodeEx; // 邮政编码编辑框
    private Button mSaveMailAddrBtn; // 保存邮寄地址按钮

    /**
     * Region codes sent in the request and copied into the result. In modify mode initViewData
     * replaces them with the stored address codes, and a region pick replaces them with the
     * picker's codes, or with -1 for any missing extra.
     */
    private int mProvinceCode = 11;
    private int mCityCode = 1101;
    private int mCountryCode = 110115;

    private View.OnClickListener mOnBackClickListener; // 返回按钮点击监听器
    private TextWatcher mReceiverWatcher; // 收件人文本框监听器
    private TextWatcher mReceiverPhoneWatcher;
    private View.OnClickListener mOnSelectMailRegionClickListener; // 点击选择邮寄地址区域监听器
    private TextWatcher mDetailAddressWatcher; // 详细地址文本框监听器
    private View.OnClickListener mOnSaveMailAddrClickListener; // 点击保存邮寄地址按钮监听器

    /**
     * Set from the host activity in onAttach; the cast there throws if the host does not implement
     * the interface.
     */
    private MailAddressListFragment.OnAddressOperationListener mOnAddressOperationListener;
    /**
     * Stays -1 until onCreate sets MODIFY or CREATE; setTitleByOperation sets no title for -1.
     */
    private int mCurOperation = -1; // 当前操作编号
    /**
     * Non-null only in modify mode; getRequestBodyObject and getResultAddress read its id in that
     * mode.
     */
    private AddressVo mModifyingAddress; // 当前要被操作的邮寄地址

    private FastHeadResultJsonRequest mAddPostAddressRequest; // 新增、修改邮寄地址请求
    /**
     * 正在加载对话框
     */
    private OilWaitDialog mWaitDialog;

    public static NewMailAddressFragment newInstance() {
        return new NewMailAddressFragment();
    }

    /**
     * Sets mOnAddressOperationListener to the hosting activity.
     *
     * @param activity
     *            The hosting activity, which must implement OnAddressOperationListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface makes this cast fail; the catch rethrows a new
            // ClassCastException that names the activity.
            mOnAddressOperationListener = (MailAddressListFragment.OnAddressOperationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnBackBtnClickListener intetface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        // Arguments are optional: no bundle, or no "selected_address" entry, means create mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mModifyingAddress = (AddressVo) bundle.getSerializable("selected_address");
        }

        if (mModifyingAddress != null) { // 修改邮寄地址
            mCurOperation = OperationStatus.MODIFY;
        } else { // 新建邮寄地址
            mCurOperation = OperationStatus.CREATE;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        // The order matters. Views must exist before listeners are attached, and
        // setTitleByOperation runs last, so in modify mode the stored phone overwrites the login
        // phone that initViews puts in the field.
        View view = inflater.inflate(R.layout.activity_create_new_mail_address, container, false);
        initViews(view);
        initListeners();
        setupListeners();

        setTitleByOperation();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);

    }

    private void initViews(View view) {
        // The back control is hidden here and shown again in setTitleByOperation once the title
        // for the mode is set.
        mBackTv = (TextView) view.findViewById(R.id.leftContent);
        mBackTv.setVisibility(View.INVISIBLE);
        mTitleContentTv = (TextView) view.findViewById(R.id.middleContent);
        mTitleRightEditText = (TextView) view.findViewById(R.id.rightContent);
        mTitleRightEditText.setVisibility(View.GONE);

        mMailReceiverEx = (EditText) view.findViewById(R.id.receiver);
        mMailPhoneNumEx = (EditText) view.findViewById(R.id.phone_number);
        mSelectMailAddrRegionRl = (RelativeLayout) view.findViewById(R.id.mail_address_region);
        mSelectedMailAddrRegionTv = (TextView) view.findViewById(R.id.selected_mail_address_region);
        mMailDetailAddrEx = (EditText) view.findViewById(R.id.detail_address);
        mMailZipCodeEx = (EditText) view.findViewById(R.id.zip_code);
        mSaveMailAddrBtn = (Button) view.findViewById(R.id.save_use_mail_addr_btn);

        // Prefills the phone field with the logged-in user's phone; in modify mode initViewData
        // replaces it.
        mMailPhoneNumEx.setText(DataManager.getInstance().getmLoginBeanRsp().getPhone());
    }

    private void initListeners() {
        mOnBackClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        };

        // 收件人电话监听器
        mReceiverPhoneWatcher = new TextWatcher() {
            // Holds the CharSequence given to beforeTextChanged; its length is read again in
            // afterTextChanged.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mMailPhoneNumEx.getSelectionStart();
                editEnd = mMailPhoneNumEx.getSelectionEnd();
                // Above 11 characters, removes the range from one before the cursor to the
                // selection end, which is the last typed character when nothing is selected, then
                // rewrites the field. Example: the text has 12 characters and the cursor sits
                // after the 5th, so indices 4 to 5 are deleted, leaving 11.
                if (temp.length() > 11) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    setReceiverPhoneNum(s, tempSelection);
                }
            }
        };

        // 收件人编辑框监听器
        mReceiverWatcher = new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mMailReceiverEx.getSelectionStart();
                editEnd = mMailReceiverEx.getSelectionEnd();
                // Same trimming rule as the phone watcher, with MAX_LENGTH_RECEIVER as the limit.
                if (temp.length() > MAX_LENGTH_RECEIVER) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    setReceiverName(s, tempSelection);
                }
            }
        };

        // 详细地址编辑框监听器
        mDetailAddressWatcher = new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mMailDetailAddrEx.getSelectionStart();
                editEnd = mMailDetailAddrEx.getSelectionEnd();
                // Same trimming rule again, with the 100-character MAX_LENGTH_DETAIL_ADDRESS
                // limit.
                if (temp.length() > MAX_LENGTH_DETAIL_ADDRESS) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    setDetailAddress(s, tempSelection);
                }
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
                setSaveAddrBtnUnclickable(); // 提交保存邮寄地址的请求之前先使该按钮不可响应点击事件
                // The failure paths re-enable the button: a validation message, a "1" result and a
                // network error.
                submitSaveMailAddressRequest();
            }
        };
    }

    private void setupListeners() {
        mBackTv.setOnClickListener(mOnBackClickListener);
        mMailReceiverEx.addTextChangedListener(mReceiverWatcher);
        mMailPhoneNumEx.addTextChangedListener(mReceiverPhoneWatcher);
        mSelectMailAddrRegionRl.setOnClickListener(mOnSelectMailRegionClickListener);
        mMailDetailAddrEx.addTextChangedListener(mDetailAddressWatcher);
        mSaveMailAddrBtn.setOnClickListener(mOnSaveMailAddrClickListener);
    }

    // 根据当前操作类型设置Title
    private void setTitleByOperation() {
        mBackTv.setVisibility(View.VISIBLE);
        // MODIFY also loads the edited address into the form. CREATE leaves the fields empty apart
        // from the prefilled phone.
        switch (mCurOperation) {
            case OperationStatus.MODIFY:
                mTitleContentTv.setText(R.string.str_modify_mail_address);
                initViewData();
                break;
            case OperationStatus.CREATE:
                mTitleContentTv.setText(R.string.str_create_new_mail_address);
                break;
            default:
                break;
        }
    }

    // 设置收件人电话号码内容
    private void setReceiverPhoneNum(Editable s, int tempSelection) {
        // The watcher is detached while the text is replaced, so setText does not run
        // afterTextChanged again on the trimmed text, and is attached again afterwards. The cursor
        // goes back to the position captured before the delete.
        mMailPhoneNumEx.removeTextChangedListener(mReceiverPhoneWatcher);
        mMailPhoneNumEx.setText(s);
        mMailPhoneNumEx.setSelection(tempSelection);
        mMailPhoneNumEx.addTextChangedListener(mReceiverPhoneWatcher);
    }

    // 设置收件人姓名
    private void setReceiverName(Editable s, int tempSelection) {
        // Same detach, set and reattach pattern as setReceiverPhoneNum, for the receiver field.
        mMailReceiverEx.removeTextChangedListener(mReceiverWatcher);
        mMailReceiverEx.setText(s);
        mMailReceiverEx.setSelection(tempSelection);
        mMailReceiverEx.addTextChangedListener(mReceiverWatcher);
    }

    // 设置详细地址
    private void setDetailAddress(Editable s, int tempSelection) {
        // Same detach, set and reattach pattern, for the detail address field.
        mMailDetailAddrEx.removeTextChangedListener(mDetailAddressWatcher);
        mMailDetailAddrEx.setText(s);
        mMailDetailAddrEx.setSelection(tempSelection);
        mMailDetailAddrEx.addTextChangedListener(mDetailAddressWatcher);
    }

    // 初始化编辑框中的数据（一般用于修改地址时做初始化操作）
    private void initViewData() {
        if (mModifyingAddress != null) {
            mMailReceiverEx.setText(mModifyingAddress.getName());
            mMailPhoneNumEx.setText(mModifyingAddress.getTelNum());
            // The stored codes are strings; each must parse as an integer, or Integer.valueOf
            // throws NumberFormatException.
            mProvinceCode = Integer.valueOf(mModifyingAddress.getProvince());
            mCityCode = Integer.valueOf(mModifyingAddress.getCity());
            mCountryCode = Integer.valueOf(mModifyingAddress.getCounty());
            mMailDetailAddrEx.setText(mModifyingAddress.getAddress());
            mMailZipCodeEx.setText(mModifyingAddress.getPost());
            // Region names are looked up from the codes; the county lookup is keyed by both the
            // city code and the county code.
            String provinceName = CitiesManager.getInstance().getProvinceElementByCode(
                    mProvinceCode).getName();
            String cityName = CitiesManager.getInstance().getCityElementByCode(
                    mCityCode).getName();
            String countryName = CitiesManager.getInstance().getCountryElementByCode(
                    mCityCode, mCountryCode).getName();

            displayMailAddressRegion(provinceName, cityName, countryName);
        }
    }

    // 显示邮寄地址区域
    private void displayMailAddressRegion(String provinceName,
                                          String cityName, String countryName) {
        StringBuilder sb = new StringBuilder();
        // Equal province and city names are shown once. Example: province X, city X, county Y
        // gives "XY"; province P, city C, county C gives "PC", because a county name equal to the
        // city name is skipped.
        if (provinceName.equals(cityName)) { // 直辖市
            sb.append(cityName);
        } else {
            sb.append(provinceName);
            sb.append(cityName);
        }
        // The county is also dropped when its name is empty or the county code is -1, the value
        // setSelectedMailRegion stores when the picker sends no county code.
        if (!TextUtils.isEmpty(countryName) && mCountryCode != -1) {
            if (!countryName.equals(cityName)) {
                sb.append(countryName);
            }
        }
        mSelectedMailAddrRegionTv.setText(sb.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, leaves the current region and codes
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case CODE_REQUEST_MAIL_REGION: // 请求选择邮寄地址区域
                    setSelectedMailRegion(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void startSelectMailRegionActivity() {
        Intent intent = new Intent();
        intent.setClass(
                getActivity(),
                SelectMailAddrRegionActivity.class);
        // The result comes back to this fragment's onActivityResult under
        // CODE_REQUEST_MAIL_REGION.
        startActivityForResult(intent, CODE_REQUEST_MAIL_REGION);
    }

    private void setSelectedMailRegion(Intent data) {
        String mProvinceName = data.getStringExtra("province_name");
        String mCityName = data.getStringExtra("city_name");
        String mCountryName = data.getStringExtra("country_name");
        // Missing extras default to -1; the codes are stored as received, without checks.
        mProvinceCode = data.getIntExtra("province_code", -1);
        mCityCode = data.getIntExtra("city_code", -1);
        mCountryCode = data.getIntExtra("country_code", -1);

        displayMailAddressRegion(mProvinceName, mCityName, mCountryName);
    }

    // 提交保存邮寄地址的请求
    private void submitSaveMailAddressRequest() {
        // A non-empty message names the first failed check. The button is re-enabled and the
        // message is toasted instead of sending the request.
        String message = validateInputInfo();
        if (!TextUtils.isEmpty(message)) {
            setSaveAddrBtnClickable();
            showPromptMessage(message);
        } else {
            executeSaveAndUseAddressRequest();
        }
    }

    // 校验用户输入的相关信息
    private String validateInputInfo() {
        String message;
        // The checks run in on-screen order and stop at the first failure, so each tap shows one
        // message; null means every field passed. The region is judged by its displayed text, not
        // by the codes.
        if (TextUtils.isEmpty(mMailReceiverEx.getText().toString().trim())) {
            message = "请输入收件人姓名！";
        } else if (!isValidMailAddrReceiver()) {
            message = "收件人姓名格式不正确！";
        } else if (TextUtils.isEmpty(mMailPhoneNumEx.getText().toString().trim())) {
            message = "请输入收件人手机号！";
        } else if (!isAvailablePhoneNum()) {
            message = "手机号格式不正确！";
        } else if (TextUtils.isEmpty(mMailDetailAddrEx.getText().toString().trim())) {
            message = "请输入详细邮寄地址！";
        } else if (!isAvailableDetailAddr()) {
            message = "请输入详细邮寄地址！";
        } else if (TextUtils.isEmpty(mSelectedMailAddrRegionTv.getText().toString().trim())) {
            message = "请选择邮寄地区！";
        } else if (TextUtils.isEmpty(mMailZipCodeEx.getText().toString().trim())) {
            message = "请输入邮政编码！";
        } else if (!isAvailableZipCode()) {
            message = "请输入6位邮政编码！";
        } else {
            message = null;
        }
        return message;
    }

    // 执行保存、使用邮寄地址的请求
    private void executeSaveAndUseAddressRequest() {
        showDialog();
        String url = ProtocolDef.getOilAbsoluteUri();
        // Create and modify use the same request; modify differs only by the id that
        // getRequestBodyObject puts in the body.
        mAddPostAddressRequest = new FastHeadResultJsonRequest<HeadResultBean>(
                Request.Method.POST,
                url,
                getRequestBodyObject(),
                "Y300028",
                HeadResultBean.class,
                new Response.Listener<HeadResultBean>() {
                    @Override
                    public void onResponse(HeadResultBean response) {
                        // The dialog is dismissed first on any response. Result "0" finishes with
                        // the saved address; "1" re-enables the button and toasts the server's
                        // error message.
                        dismissDialog();
                        if (response != null) {
                            if ("0".equals(response.getResult())) {
                                processSaveAddressSuccess();
                            } else if ("1".equals(response.getResult())) {
                                setSaveAddrBtnClickable();
                                String failureMsg = response.getErrorMessage();
                                showFailureMessage(failureMsg);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse failure re-enables the button and toasts a message that
                // VolleyNetErrorHelper derives from the error.
                dismissDialog();
                setSaveAddrBtnClickable();
                showRequestErrorMsg(error);
            }
        }, getActivity());
        // Queued on the application's Volley request queue; the listeners above run when the
        // request completes.
        OilBaseApplication.getInstance()
                .addToRequestQueue(mAddPostAddressRequest, "TAG", null, true);
    }

    // 执行保存邮寄地址请求时需要传递的请求参数
    private PostAddressAddReq getRequestBodyObject() {
        PostAddressAddReq bodyObject = new PostAddressAddReq();
        bodyObject.setReceivePerson(mMailReceiverEx.getText().toString().trim());
        bodyObject.setPhone(mMailPhoneNumEx.getText().toString().trim());
        bodyObject.setProvince(String.valueOf(mProvinceCode));
        bodyObject.setCity(String.valueOf(mCityCode));
        bodyObject.setDistrict(String.valueOf(mCountryCode));
        bodyObject.setAddress(mMailDetailAddrEx.getText().toString().trim());
        bodyObject.setPost(mMailZipCodeEx.getText().toString().trim());

        // Only modify mode sends an id. mModifyingAddress is non-null here, because onCreate chose
        // MODIFY on that condition.
        if (mCurOperation == OperationStatus.MODIFY) {
            bodyObject.setId(mModifyingAddress.getAddressId());
        }
        return bodyObject;
    }

    private void processSaveAddressSuccess() {
        Intent intent = new Intent();
        // The host receives the AddressVo under "mail_address_selected". It is built from the form
        // fields, not from the server response.
        intent.putExtra(
                "mail_address_selected", getResultAddress());
        // Ends the host activity, not only this fragment, so the caller receives the result at
        // once.
        getActivity().setResult(Activity.RESULT_OK, intent);

        getActivity().finish();
    }

    // 处理成功获得服务器端响应结果时获得最终选择的邮寄地址信息
    private AddressVo getResultAddress() {
        AddressVo address = new AddressVo();
        address.setName(mMailReceiverEx.getText().toString().trim());
        address.setTelNum(mMailPhoneNumEx.getText().toString().trim());
        address.setProvince(String.valueOf(mProvinceCode));
        address.setCity(String.valueOf(mCityCode));
        address.setCounty(String.valueOf(mCountryCode));
        address.setAddress(mMailDetailAddrEx.getText().toString().trim());
        address.setPost(mMailZipCodeEx.getText().toString().trim());

        // A created address gets no id here, because nothing is read from the response besides the
        // result and the error message.
        switch (mCurOperation) {
            case OperationStatus.MODIFY:
                address.setAddressId(mModifyingAddress.getAddressId());
                break;
        }

        return address;
    }

    private void showFailureMessage(String message) {
        Log.d(TAG, "show response failure message: " + message);
        // Logs the server's failure text and shows it unchanged in a short toast.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private void showRequestErrorMsg(VolleyError error) {
        String errorMsg = VolleyNetErrorHelper.getMessage(error, getActivity());
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    private void showDialog() {
        // Built only once, and only while the activity is not finishing. It is cancelable, so a
        // back press can hide it; that does not cancel the queued request.
        if (mWaitDialog == null && !getActivity().isFinishing()) {
            mWaitDialog = new OilWaitDialog(mContext, getResources().getString(
                    R.string.app_name));
            mWaitDialog.setCancelable(true);
        }

        if (mWaitDialog != null && !mWaitDialog.isShowing() && !getActivity().isFinishing()) {
            mWaitDialog.show();
        }
    }

    private void dismissDialog() {
        // Does nothing when no dialog exists, when it is already hidden, or when the activity is
        // finishing.
        if (mWaitDialog != null && mWaitDialog.isShowing() && !getActivity().isFinishing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Returns false only for blank trimmed text; no other format rule is applied here.
     */
    private boolean isValidMailAddrReceiver() {
        if (TextUtils.isEmpty(mMailReceiverEx.getText().toString().trim())) {
            return false;
        }

        return true;
    }

    /**
     * Whether the number counts as a mobile number is decided by StringUtil.isMobile on the
     * trimmed text.
     */
    private boolean isAvailablePhoneNum() {
        String phoneNum = mMailPhoneNumEx.getText().toString().trim();
        return StringUtil.isMobile(phoneNum);
    }

    private boolean isAvailableDetailAddr() {
        if (TextUtils.isEmpty(mMailDetailAddrEx.getText().toString().trim())) {
            return false;
        }

        return true;
    }

    /**
     * Only the trimmed length is compared with LENGTH_ZIP_CODE.
     */
    private boolean isAvailableZipCode() {
        String zipCode = mMailZipCodeEx.getText().toString().trim();
        if (zipCode.length() != LENGTH_ZIP_CODE) {
            return false;
        }

        return true;
    }

    private void showPromptMessage(String message) {
        // Re-enables the button so the user can correct the field and tap save again.
        setSaveAddrBtnClickable();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private void setSaveAddrBtnClickable() {
        mSaveMailAddrBtn.setClickable(true);
    }

    /**
     * Called at the start of each save tap so repeated taps are ignored until a failure path
     * re-enables the button.
     */
    private void setSaveAddrBtnUnclickable() {
        mSaveMailAddrBtn.setClickable(false);
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only calls through to the superclass; the form fields, the mode and the region codes are not
     * written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
