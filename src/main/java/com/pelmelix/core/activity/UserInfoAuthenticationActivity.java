/*
 * Drives the real-name verification screen, where a logged-in member submits either personal
 * details (name, phone, ID number, one ID photo) or company details (name, city, address, contact,
 * one licence photo). On create it fetches the member record, which sets infoId, memberType ("2"
 * person, "1" company) and mCheckStatus, fills the form, and locks it when the status is "1" or
 * "2". Photo pickers and the city picker report back through onActivityResult with request codes
 * 11, 12 and 13. Submitting validates the visible form, then sends either a multipart upload on a
 * worker thread or a plain request. Both paths report through mhandler, which marks the login
 * record as under review and finishes.
 */
package com.pelmelix.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.PltpCoreConst;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.cities.tree.CitySelectCallback;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.MemberInfoReq;
import com.pelmelix.core.net.model.user.response.MemberInfoRsp;
import com.pelmelix.core.net.model.user.response.UserInfoRsp;
import com.pelmelix.core.utils.IDCardVerify;
import com.pelmelix.core.utils.SaveAuthenticationInfo;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.photo.HorizontalListView;
import com.pelmelix.core.utils.photo.HorizontalPhotoListAdapter;
import com.pelmelix.core.utils.photo.PhotoSelectActivity;
import com.pelmelix.core.utils.photo.UIUtil;
import com.pelmelix.core.utils.photo.UriUtil;
import com.pelmelix.core.utils.picTools.ImageUtils;
import com.pelmelix.core.view.MontmorilloniteLayer;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.core.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功 能：用户实名认证
 */
public class UserInfoAuthenticationActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CitySelectCallback {


    /**
     * Static, so every instance shares these flags. When a flag is false, tapping an empty photo
     * strip or its placeholder image does nothing. This class only reads them.
     */
    public static boolean isUserImageEnable = true;
    public static boolean isCompanyImageEnable = true;
    /**
     * 最左边的textview
     */
    private TextView mLeft;
    /**
     * 标题
     */
    private TextView mTitle;
    RadioButton rb_type_personal;
    RadioButton rb_type_company;
    RadioGroup rg_user_type;
    /**
     * 切换名
     */
    EditText et_userinfo_switchname;
    /**
     * Both checkboxes use the id userinfo_show_agguestdialog inside different containers, so
     * onClick cannot tell them apart. The validators read each box's isChecked state instead.
     */
    CheckBox userinfo_show_agguestdialog_person;
    CheckBox userinfo_show_agguestdialog_company;
    HorizontalListView userPhotoGV_person;
    HorizontalListView userPhotoGV_company;
    ImageView picture_user_person;
    ImageView picture_user_company;
    LinearLayout userinfo_person_include;
    LinearLayout userinfo_company_include;
    LinearLayout user_center_info_person;
    LinearLayout user_center_info_company;
    TextView tv_userinfo_type_title_switchname;
    private LinearLayout uesrinfo_person_layout;
    private LinearLayout userinfo_company_layout;
    /**
     * 手机号
     */
    public EditText userPhoneET;
    /**
     * 按钮
     */
    Button btn_userinfo_authentication;
    /**
     * 公司地址
     */
    RelativeLayout companyaddress;
    TextView userinfo_city;
    /**
     * 详细地址
     */
    EditText detailaddress;
    /**
     * 联系人
     */
    EditText relativeperson;
    /**
     * 联系电话
     */
    EditText relativephone;
    /**
     * 身份证号码
     */
    EditText userinfo_Card;
    /**
     * 待上传的图片文件
     */
    private List<File> imageFiles = new ArrayList<File>();
    private String pictureUri;
    private HorizontalPhotoListAdapter adapter_user_person = null;
    private HorizontalPhotoListAdapter adapter_user_company = null;
    ApplicationCache mApplication;
    UserInfoRsp mUserInfo;
    private static LayoutInflater inflater;
    public int mId;
    /**
     * Empty until checkUserInfo succeeds. onClick refuses to submit while it is empty, so a failed
     * load blocks submission.
     */
    private String infoId = "";
    private RadioGroupListener listener;
    /**
     * Member type as a string: "2" for a person, "1" for a company. It has no value until the
     * record loads or a radio button is checked. checkUserInfo sets a missing value to "2".
     */
    private String memberType;
    /**
     * Check status of the active type: "0" not applied, "1" certified, "2" under review, "3"
     * rejected. It decides locking, whether a photo is required and which submit path is used.
     */
    private String mCheckStatus;
    private RelativeLayout rl_userinfo_content;
    private LinearLayout has_prove_layout;
    private MontmorilloniteLayer mLay;
    private TextView access_view;
    TextView tv_protocol_person;
    TextView tv_protocol_company;
    private LinearLayout userinfo_bottom_layout;
    private TextView tv_d_ID_pictrue_fix_user_person;
    private TextView tv_d_ID_pictrue_fix_user_company;
    NetStateAlert dialog;
    /**
     * Image URL of a rejected submission, recorded in checkUserInfo when the status is "3".
     * Picking a new photo clears it, so userAuthentication then uploads the picked file instead.
     */
    private String failureUrl;
    /**
     * Set by setTextView from the city picker and sent only with a company request in
     * getMemberInfoReq.
     */
    private String mProvinceCode, mCityCode;
    private String mProvinceName, mCityName;
    /**
     * Copy of memberType as loaded from the server. memberType itself changes with the radio
     * buttons, so RadioGroupListener uses this to know the stored type.
     */
    private String membStr;


    /**
     * Order matters here. initialView binds the views that initImgData and the checkUserInfo
     * callback use, and initImgData creates list_user and list_company before any callback reads
     * them. Without a login record nothing is fetched, infoId stays empty and the photo views get
     * no click listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mApplication = (ApplicationCache) this.getApplication();
        setContentView(R.layout.activity_userinfo_authentication);
        initialView();
        initImgData();
        if (mDataManager.getmLoginBeanRsp() != null) {
            // Sent with no fields set; the first entry of the returned list drives the whole form.
            MemberInfoReq info = new MemberInfoReq();
            checkUserInfo(info);
            picture_user_person.setOnClickListener(this);
            picture_user_company.setOnClickListener(this);
        }
    }

    /**
     * Views are looked up inside their own container because the person and company sections reuse
     * ids such as tv_protocol_user and userinfo_show_agguestdialog. A plain findViewById would
     * return only the first match.
     */
    private void initialView() {
        mLeft = (TextView) findViewById(R.id.leftContent);
        mTitle = (TextView) findViewById(R.id.middleContent);
        mTitle.setText(R.string.me_authentication);
        mLeft.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(this);
        has_prove_layout = (LinearLayout) findViewById(R.id.has_prove_layout);
        mLay = (MontmorilloniteLayer) findViewById(R.id.layerRl);
        rg_user_type = (RadioGroup) findViewById(R.id.rg_user_type);
        rb_type_personal = (RadioButton) findViewById(R.id.rb_type_personal);
        rb_type_company = (RadioButton) findViewById(R.id.rb_type_company);
        tv_userinfo_type_title_switchname = (TextView) findViewById(R.id.tv_userinfo_type_title_switchname);
        et_userinfo_switchname = (EditText) findViewById(R.id.et_userinfo_switchname);
        userinfo_person_include = (LinearLayout) findViewById(R.id.userinfo_person_include);
        userinfo_company_include = (LinearLayout) findViewById(R.id.userinfo_company_include);
        uesrinfo_person_layout = (LinearLayout) userinfo_person_include.findViewById(R.id.uesrinfo_person_layout);
        userinfo_company_layout = (LinearLayout) userinfo_company_include.findViewById(R.id.userinfo_company_layout);
        userPhotoGV_person = (HorizontalListView) userinfo_person_include.findViewById(R.id.list_d_ID_picture_user_person);
        userPhotoGV_company = (HorizontalListView) userinfo_company_include.findViewById(R.id.list_d_ID_picture_user_company);
        picture_user_person = (ImageView) userinfo_person_include.findViewById(R.id.picture_user_person);
        picture_user_company = (ImageView) userinfo_company_include.findViewById(R.id.picture_user_company);
        userPhoneET = (EditText) userinfo_person_include.findViewById(R.id.et_userinfo_telephone);
        companyaddress = (RelativeLayout) userinfo_company_include.findViewById(R.id.userinfo_companyaddress);
        companyaddress.setOnClickListener(this);
        userinfo_city = (TextView) userinfo_company_include.findViewById(R.id.userinfo_city);
        detailaddress = (EditText) userinfo_company_include.findViewById(R.id.et_userinfo_detailaddress);
        relativeperson = (EditText) userinfo_company_include.findViewById(R.id.et_userinfo_relaitiveperson);
        relativephone = (EditText) userinfo_company_include.findViewById(R.id.et_userinfo_relaitivetelephone);
        // Default contact phone. Checking the company radio button later replaces it with the
        // current login name, and loaded company data replaces it again when it has a link mobile.
        relativephone.setText(DataManager.getInstance().getCurrentRegisterPhone()); //将注册时的手机号作为联系人电话
        user_center_info_person = (LinearLayout) findViewById(R.id.user_center_info_person);
        user_center_info_company = (LinearLayout) findViewById(R.id.user_center_info_company);
        userinfo_show_agguestdialog_person = (CheckBox) user_center_info_person.findViewById(R.id.userinfo_show_agguestdialog);
        userinfo_show_agguestdialog_person.setOnClickListener(this);
        tv_protocol_person = (TextView) user_center_info_person.findViewById(R.id.tv_protocol_user);
        tv_protocol_person.setOnClickListener(this);
        userinfo_show_agguestdialog_company = (CheckBox) user_center_info_company.findViewById(R.id.userinfo_show_agguestdialog);
        userinfo_show_agguestdialog_company.setOnClickListener(this);
        tv_protocol_company = (TextView) user_center_info_company.findViewById(R.id.tv_protocol_user);
        userinfo_Card = (EditText) userinfo_person_include.findViewById(R.id.et_userinfo_idcard);
        tv_protocol_company.setOnClickListener(this);
        userinfo_bottom_layout = (LinearLayout) findViewById(R.id.userinfo_bottom_layout);
        btn_userinfo_authentication = (Button) findViewById(R.id.user_info_authentication);
        btn_userinfo_authentication.setOnClickListener(this);
        listener = new RadioGroupListener();
        rg_user_type.setOnCheckedChangeListener(listener);
        access_view = (TextView) findViewById(R.id.access_view);
        tv_d_ID_pictrue_fix_user_person = (TextView) findViewById(R.id.tv_d_ID_pictrue_fix_user_person);
        tv_d_ID_pictrue_fix_user_company = (TextView) findViewById(R.id.tv_d_ID_pictrue_fix_user_company);
        rl_userinfo_content = (RelativeLayout) findViewById(R.id.rl_userinfo_content);
        //输入框失去焦点后再调接口验证企业名称是否重复
        et_userinfo_switchname.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    if (memberType.equals("1")) {
                        String name = et_userinfo_switchname.getText().toString().trim();
                        if (!StringUtil.isEmpty(name) || StringUtil.isCompany(name)) {
                            checkCompanyName(name);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each adapter is built on its own list. Later code hands the list over again through
     * updaedataChange, which matters because setPersonInfo may replace list_user with a new
     * object.
     */
    private void initImgData() {
        list_user = new ArrayList<String>();
        adapter_user_person = new HorizontalPhotoListAdapter(list_user, this);
        userPhotoGV_person.setAdapter(adapter_user_person);

        list_company = new ArrayList<String>();
        adapter_user_company = new HorizontalPhotoListAdapter(list_company, this);
        userPhotoGV_company.setAdapter(adapter_user_company);
    }

    /**
     * <p/>
     * 递归禁用所有子控件, 包括布局下的所有控件
     *
     * @param viewGroup
     */
    public static void disableSubControls(ViewGroup viewGroup) {
        // Only LinearLayout and RelativeLayout children are disabled and searched; any other
        // ViewGroup, with everything inside it, is left as is. Among leaf views, an EditText is
        // disabled and made unclickable, and any Button subclass is disabled, which in Android
        // includes CheckBox and RadioButton. Plain TextViews and ImageViews are untouched.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                if ((v instanceof LinearLayout || v instanceof RelativeLayout)) {
                    v.setEnabled(false);
                    v.setClickable(false);
                    disableSubControls((ViewGroup) v);
                }
            } else {
                if (v instanceof EditText) {
                    ((EditText) v).setEnabled(false);
                    ((EditText) v).setClickable(false);
                } else if (v instanceof Button) {
                    ((Button) v).setEnabled(false);
                }
            }
        }
    }

    /**
     * Request 11 is the person photo, 12 the company photo and 13 the city picker. A picked image
     * replaces the whole list, so each list holds at most one path after a pick. Null data or an
     * empty path changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {
            if (data != null) {
                String headPicUri = (String) data.getSerializableExtra("image_path");
                if (!TextUtils.isEmpty(headPicUri)) {
                    list_user.clear();
                    list_user.add(headPicUri);
                    adapter_user_person.updaedataChange(list_user);
                    if (list_user != null && list_user.size() > 0) {
                        // Clearing failureUrl makes userAuthentication upload the newly picked
                        // file rather than the rejected one.
                        failureUrl = "";
                    }
                    ImageLoader.getInstance().displayImage(list_user.get(0), picture_user_person);
                    loadImage(list_user, picture_user_person);
                }
            }
        } else if (requestCode == 12) {
            if (data != null) {
                String headPicUri = (String) data.getSerializableExtra("image_path");
                if (!TextUtils.isEmpty(headPicUri)) {
                    list_company.clear();
                    list_company.add(headPicUri);
                    adapter_user_company.updaedataChange(list_company);
                    if (list_company != null && list_company.size() > 0) {
                        failureUrl = "";
                    }
                    loadImage(list_company, picture_user_company);
                }
            }
        } else if (requestCode == 13) {
            if (data != null) {
                // Fills the city text and the province and city fields that getMemberInfoReq
                // sends.
                setTextView(userinfo_city, data);
            }
        }
    }

    ArrayList<String> list_user, list_company;

    /**
     * Follows the same rules as the photo ImageViews in onClick. An empty list opens the picker
     * only if the matching static flag allows it; a non-empty list always opens it, so the photo
     * can be replaced. This listener is attached only when the status is not "1" or "2".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == userPhotoGV_person) {
            if (null != list_user && list_user.size() == 0) {
                if (isUserImageEnable) {
                    startPhotoSelectActivityForResult(list_user, 11);
                } else {
                    //图片已上传不可选择图片
                }
            } else {
                startPhotoSelectActivityForResult(list_user, 11);
            }
        }
        if (parent == userPhotoGV_company) {
            if (null != list_company && list_company.size() == 0) {
                if (isCompanyImageEnable) {
                    startPhotoSelectActivityForResult(list_company, 12);
                } else {
                    //图片已上传不可选择图片
                }
            } else {
                startPhotoSelectActivityForResult(list_company, 12);
            }
        }
    }

    @Override
    public void onClick(View view) {

        Intent intent = null;
        int id = view.getId();
        if (id == R.id.leftContent) {
            finish();
        } else if (id == R.id.has_prove_layout) {
            // has_prove_layout gets this listener only when the status is "1", so this branch only
            // tells a certified member that editing is not possible.
            if (mCheckStatus.equals("1")) {
                UIUtil.showMessageTextSingle(this, "用户已认证，无法修改");
            }
        } else if (id == R.id.userinfo_companyaddress) {//所在地点击事件

            //启动city视图
            intent = new Intent(this, SelectedCitiesActivity.class);
            startActivityForResult(intent, 13);
        } else if (id == R.id.tv_protocol_user) {
            intent = new Intent(UserInfoAuthenticationActivity.this, DealProtocolActivity.class);
            startActivity(intent);
        } else if (id == R.id.user_info_authentication) {
            // infoId comes from the loaded record. When it is missing, the user sees the same
            // message as for a bad name.
            if (infoId == null || infoId.length() == 0) {
                showToast("请检查用户名输入是否正确");

            } else {
                boolean inputValid = true;
                // memberType follows the radio buttons, so only the visible form is validated.
                if (memberType.equals("2")) {
                    inputValid = checkPersonInput();
                } else if (memberType.equals("1")) {
                    inputValid = checkEnterpriseInput();
                }

                if (inputValid) {
                    MemberInfoReq bean = getMemberInfoReq();

                    bean.setInfoId(infoId);
                    // If either list holds a photo, the multipart upload is used; both lists are
                    // checked whatever the type. With no photo, only status "3" submits, through
                    // the plain request. Any other status does nothing here, although the
                    // validators already require a photo for those.
                    if (!TextUtils.isEmpty(mCheckStatus)) {
                        if (list_user.size() > 0 || list_company.size() > 0) {
                            //包含图片
                            userAuthentication(bean);

                        } else {
                            //不包含图片
                            if (mCheckStatus.equals("3")) {//认证失败的情况，可以不选图片
                                userAuthenticationWithoutPic(bean);
                            }
                        }
                    }
                }
            }
        } else if (id == R.id.userinfo_show_agguestdialog) {
            //协议勾选框，无需处理
        } else if (id == R.id.picture_user_person) {
            if (null != list_user && list_user.size() == 0) {
                if (isUserImageEnable) {
                    startPhotoSelectActivityForResult(list_user, 11);
                } else {
                    //图片已上传不可选择图片
                }
            } else {
                startPhotoSelectActivityForResult(list_user, 11);
            }
        } else if (id == R.id.picture_user_company) {
            if (null != list_company && list_company.size() == 0) {
                if (isCompanyImageEnable) {
                    startPhotoSelectActivityForResult(list_company, 12);
                } else {
                    //图片已上传不可选择图片
                }
            } else {
                startPhotoSelectActivityForResult(list_company, 12);
            }
        }
    }

    private void showTip(String text) {
        UIUtil.showMessageTextSingle(this, text);
    }

    private void showFailTip(String text) {
        UIUtil.showMessageTextSingle(this, text);
    }

    /**
     * 组装用户
     *
     * @return
     */
    private MemberInfoReq getMemberInfoReq() {
        // Only the fields of the active type are filled, and the user id comes from the login
        // record that onCreate required. Person fields are trimmed, while the company name,
        // address and contact name are sent as typed.
        MemberInfoReq bean = new MemberInfoReq();
        bean.setUserId(DataManager.getInstance().getmLoginBeanRsp().getId());
        bean.setMemberType(String.valueOf(memberType));
        if (memberType.equals("2")) {//个人
            bean.setPersonName(et_userinfo_switchname.getText().toString().trim());
            bean.setMobile(userPhoneET.getText().toString().trim());
            bean.setIdcardNo(userinfo_Card.getText().toString().trim());

        } else if (memberType.equals("1")) {//公司
            bean.setCompanyName(et_userinfo_switchname.getText().toString());
            bean.setAddress(detailaddress.getText().toString());
            bean.setLinkName(relativeperson.getText().toString());
            bean.setLinkMobile(relativephone.getText().toString().trim());
            // Stays unset until a city is picked in this session, even when setEnterpriseInfo has
            // shown a stored city.
            bean.setCityName(mCityName);
            bean.setCityCode(mCityCode);
            bean.setProvinceCode(mProvinceCode);
            bean.setProvinceName(mProvinceName);

        }
        return bean;
    }


    /**
     * 个人类型校验
     * @param
     * @return
     */
    private boolean checkPersonInput() {
        // Checks stop at the first failure and show one toast each. The order is: name present and
        // accepted by isUserName, trimmed length 2 to 30, valid mobile, non-empty ID number that
        // IDCardVerify accepts, then photo and agreement box. Example: a one-character name that
        // isUserName accepts fails the length rule and shows the 2~30 message.
        if (StringUtil.isEmpty(et_userinfo_switchname.getText().toString().trim())
                || !StringUtil.isUserName(et_userinfo_switchname.getText().toString().trim())) {//验证是否为用户姓名
            showToast("请检查用户名输入是否正确");
            return false;
        } else if (!StringUtil.isEmpty(et_userinfo_switchname.getText().toString().trim()) && (et_userinfo_switchname.getText().toString().trim().length() > 30
                || et_userinfo_switchname.getText().toString().trim().length() < 2)) {
            showToast("请填写真实姓名，2~30个字符");
            return false;

        } else if (!StringUtil.isMobile(userPhoneET.getText().toString().trim())) {
            //验证手机号是否正确
            showToast("请输入有效的手机号");
            return false;

        } else if (userinfo_Card.getText().toString().trim().length() == 0) {
            //身份证号码为空时显示
            showToast("身份证号码不能为空");
            return false;

        } else if (new IDCardVerify().verify(userinfo_Card.getText().toString().trim()) == false) {
            showToast("身份证号码有误，请重新填写");
            return false;

        } else {
            Log.v("test","mCheckStatus:"+mCheckStatus);
            //认证失败（状态3）时可以不选图片
            if (!"3".equals(mCheckStatus)
                    && (list_user.size() == 0 || list_user.get(0).startsWith("drawable://"))) {//加载本地准备图片
                //未选图片显示
                showToast("请选择上传图片");
                return false;

            }else if ( !userinfo_show_agguestdialog_person.isChecked()) {
                //检查是否勾选 车旺云平台服务协议
                showToast("请勾选车旺云平台服务协议");
                return false;
            }
        }
        return true;
    }

    /**
     * 企业类型
     * @param
     * @return
     */
    private boolean checkEnterpriseInput() {
        // Companies use the same first-failure order. The name must pass isCompany with a limit of
        // 30 and have a trimmed length of 2 to 30. Then come a licence photo unless the status is
        // "3", non-empty city text, a detailed address, a contact name passing isUserName, a valid
        // contact mobile and the agreement box.
        if (StringUtil.isEmpty(et_userinfo_switchname.getText().toString().trim())
                || !StringUtil.isCompany(et_userinfo_switchname.getText().toString().trim(), 30)) {  //验证是否为企业名称
            showToast("请填写营业执照上的企业名称，2~30个中文字");
            return false;
        } else if (!StringUtil.isEmpty(et_userinfo_switchname.getText().toString().trim()) && (et_userinfo_switchname.getText().toString().trim().length() > 30
                || et_userinfo_switchname.getText().toString().trim().length() < 2)) {
            showToast("请填写营业执照上的企业名称，2~30个中文字");
            return false;
        } else if (!"3".equals(mCheckStatus)
                && (list_company.size() == 0 || list_company.get(0).startsWith("drawable://"))) {//认证失败（状态3）时可以不选图片
            showToast("请选择营业执照图片");
            return false;

        } else if (StringUtil.isEmpty(userinfo_city.getText().toString().trim())) {
            //验证营业地址
            showToast("请填写公司真实的经营地址");
            return false;

        } else if (StringUtil.isEmpty(detailaddress.getText().toString().trim())) {
            //验证营业详细地址
            showToast("请填写详细地址");
            return false;

        } else if (!StringUtil.isUserName(relativeperson.getText().toString().trim())) {
            //验证联系人
            showToast("请填写联系人姓名");
            return false;

        } else if (!StringUtil.isMobile(relativephone.getText().toString().trim())) {
            //验证电话号码是否符合
            showToast("请输入合法有效的手机号");
            return false;

        } else if ( !userinfo_show_agguestdialog_company.isChecked()) {
            //检查是否勾选 车旺云平台服务协议
            showToast("请勾选车旺云平台服务协议");
            return false;

        }
        return true;
    }

    /**
     * Called from checkUserInfo for statuses 1 to 3, and fills the text fields from the record.
     * Unless the status is "3", the stored image is added to list_user with min_ swapped for max_.
     * For status "3", list_user is replaced by an empty list, so a rejected member starts with no
     * photo selected.
     */
    private void setPersonInfo(MemberInfoRsp bean) {
        Log.i("devlog", "url=====" + bean.getDrivingImgUrl());
        et_userinfo_switchname.setText(bean.getPersonName());
        userPhoneET.setText(bean.getMobile());
        userinfo_Card.setText(bean.getIdcardNo());

        if (!bean.getPerCheckStatus().equals("3")) {//1:已认证 2：审核中 3：已拒绝
            if (null != bean.getDrivingImgUrl())
                list_user.add(splitPicPath(bean.getDrivingImgUrl(), "min_"));
        } else {
            list_user = new ArrayList<String>();
        }

        adapter_user_person.updaedataChange(list_user);

        loadImage(list_user, picture_user_person);
    }

    /**
     * Joins the province and city names, skipping null, the literal text "null" and empty values;
     * for example, province "A" with city null shows "A". The licence image, with min_ turned into
     * max_, is added unless getStatus() is "2". Unlike setPersonInfo, it appends to list_company
     * without clearing it.
     */
    private void setEnterpriseInfo(MemberInfoRsp bean) {
        StringBuilder builder = new StringBuilder();
        if (bean.getProvinceName() != null && !bean.getProvinceName().equals("null")) {
            if (bean.getProvinceName().length() > 0)
                builder.append(bean.getProvinceName());
        }

        if (bean.getCityName() != null && !bean.getCityName().equals("null")) {
            if (bean.getCityName().length() > 0)
                builder.append(bean.getCityName());
        }

        et_userinfo_switchname.setText(bean.getCompanyName());
        userinfo_city.setText(builder.toString());
        detailaddress.setText(bean.getAddress());
        relativeperson.setText(bean.getLinkName());
        if (null != bean.getLinkMobile())
            relativephone.setText(bean.getLinkMobile().toString());
        if (!bean.getStatus().equals("2") && bean.getLicenseImgUrl() != null) {
            list_company.add(splitPicPath(bean.getLicenseImgUrl(), "min_"));
        }
        adapter_user_company.updaedataChange(list_company);
        loadImage(list_company, picture_user_company);
    }


    /**
     * Shows only the first entry; a null or empty list leaves the view's current image.
     */
    private void loadImage(List<String> mList, ImageView imageView) {
        if (mList != null && mList.size() > 0) {
            ImageLoader.getInstance().displayImage(mList.get(0), imageView);
        }
    }

    /**
     * Replaces the marker with max_ only when it occurs exactly once, before the end. Example:
     * "a/min_b.jpg" splits into "a/" and "b.jpg" and becomes "a/max_b.jpg". Two occurrences give
     * three parts, and a marker at the very end gives one part because String.split drops trailing
     * empty strings, so those paths come back unchanged. Empty paths also come back unchanged. The
     * marker is treated as a regular expression.
     */
    private String splitPicPath(String path, String split) {
        if (!StringUtil.isEmpty(path)) {
            String[] strs = path.split(split);
            if (strs != null && strs.length == 2) {
                path = strs[0] + "max_" + strs[1];
            }
        }

        return path;
    }



    /**
     * 判断登录用户信息，类型
     *
     * @param bean
     */
    private void checkUserInfo(MemberInfoReq bean) {
        // Shows the progress alert and posts the request; on success it fills the screen from the
        // first element of the returned list.
        bean.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/userInfoDetail.json");
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(bean, new BuildRequestFactory.IPLTPResponse() {

            @Override
            public void onSuccess(PLTPResponse response) {
                hiddenNetStateAlert();
                rl_userinfo_content.setVisibility(View.VISIBLE);
                // returnData is parsed as a JSON array of MemberInfoRsp, and only its first
                // element is used below.
                List<MemberInfoRsp> result = JSON.parseArray(response.returnData, MemberInfoRsp.class);
                if (null != result) {
                    infoId = result.get(0).getInfoId();
                    memberType = result.get(0).getMemberType();

                    //1 : 已认证 2：审核中 3：认证失败
                    //待认证 0

                    //存储
                    saveAuthenticaInfo(result.get(0).getPerCheckStatus(), result.get(0).getPersonName(), result.get(0).getComCheckStatus(), result.get(0).getCompanyName());


                    //memberType没值时取个人默认值
                    if (null == memberType || memberType == "" || memberType.equals("null")) {
                        memberType = "2";
                    }
                    if (memberType.equals("2")) {//个人
                        mCheckStatus = result.get(0).getPerCheckStatus();
                        // For a person member the phone is shown from the record and locked.
                        // memberType and mCheckStatus are set before setChecked because setChecked
                        // fires RadioGroupListener, which reads memberType.
                        userPhoneET.setText(result.get(0).getMobile());
                        userPhoneET.setEnabled(false);
                        rb_type_personal.setChecked(true);
                        String drinvingImgUrl = result.get(0).getDrivingImgUrl();
                        if (!TextUtils.isEmpty(drinvingImgUrl)) {
                            ImageLoader.getInstance().displayImage(drinvingImgUrl, picture_user_person);
                        }

                    } else if (memberType.equals("1")) {//公司
                        mCheckStatus = result.get(0).getComCheckStatus();
                        // Checking the company button fires RadioGroupListener, which also
                        // replaces the contact phone with the current login name.
                        rb_type_company.setChecked(true);
                        String licenseImgUrl = result.get(0).getLicenseImgUrl();
                        if (!TextUtils.isEmpty(licenseImgUrl)) {
                            ImageLoader.getInstance().displayImage(licenseImgUrl, picture_user_company);
                        }
                    }

                    //mCheckStatus没值时取未申请值
                    if (null == mCheckStatus || mCheckStatus == "" || mCheckStatus.equals("null")) {
                        mCheckStatus = "0";
                    }
                    //界面初始化（审核中显示固定背景/已认证不可操作）
                    if (mCheckStatus.equals("1") || mCheckStatus.equals("2")) {
                        user_center_info_person.setVisibility(View.GONE);
                        user_center_info_company.setVisibility(View.GONE);
                        userinfo_bottom_layout.setVisibility(View.GONE);
                        //不可点击
                        disableSubControls(uesrinfo_person_layout);
                        disableSubControls(userinfo_company_layout);
                        et_userinfo_switchname.setClickable(false);
                        et_userinfo_switchname.setEnabled(false);
                        rb_type_personal.setClickable(false);
                        rb_type_company.setClickable(false);

                        // The overlay layer shows only while the record is under review (status
                        // "2").
                        mLay.setVisibility(mCheckStatus.equals("2") ? View.VISIBLE : View.GONE);
                        if ("1".equals(mCheckStatus)) {
                            has_prove_layout.setVisibility(View.VISIBLE);
                            // Made transparent and clickable so that a tap reaches onClick and
                            // shows the already-certified message.
                            has_prove_layout.setBackgroundColor(0x00000000);
                            has_prove_layout.setOnClickListener(UserInfoAuthenticationActivity.this);
                            tv_d_ID_pictrue_fix_user_company.setText("营业执照");
                            rg_user_type.setVisibility(View.GONE);
                            access_view.setVisibility(View.VISIBLE);
                            access_view.setText("2".equals(memberType) ? "个人" : "企业");
                            tv_d_ID_pictrue_fix_user_person.setText("身份证/驾驶证");
                        } else if ("2".equals(mCheckStatus)) {
                            rg_user_type.setVisibility(View.GONE);
                            access_view.setVisibility(View.VISIBLE);
                            access_view.setText("2".equals(memberType) ? "个人" : "企业");
                            tv_d_ID_pictrue_fix_user_person.setText("身份证/驾驶证");
                            tv_d_ID_pictrue_fix_user_company.setText("上传营业执照");
                        }
                    } else {
                        // Only editable statuses ("0", "3" or any other value) get item clicks on
                        // the photo strips.
                        userPhotoGV_person.setOnItemClickListener(UserInfoAuthenticationActivity.this);
                        userPhotoGV_company.setOnItemClickListener(UserInfoAuthenticationActivity.this);
                    }

                    // Recorded after the default "2" is applied, so RadioGroupListener always has
                    // a value to compare against.
                    membStr = memberType;

                    //状态 1 2 3 显示信息
                    if (mCheckStatus.equals("1") || mCheckStatus.equals("2") || mCheckStatus.equals("3")) {
                        if (memberType.equals("2")) {//个人
                            if (mCheckStatus.equals("3")) {
                                //验证失败，记录原图片
                                if (((MemberInfoRsp) result.get(0)).getDrivingImgUrl() != null) {
                                    // For a rejected record the old image URL is kept, since
                                    // setPersonInfo starts list_user empty for status "3".
                                    failureUrl = result.get(0).getDrivingImgUrl();
                                }

                            }
                            MemberInfoRsp bean = ((MemberInfoRsp) result.get(0));
                            setPersonInfo(bean);

                        } else if (memberType.equals("1")) {
                            if (mCheckStatus.equals("3")) {
                                //验证失败，记录原图片
                                if (((MemberInfoRsp) result.get(0)).getLicenseImgUrl() != null) {
                                    failureUrl = result.get(0).getLicenseImgUrl();
                                }

                            }
                            MemberInfoRsp bean = ((MemberInfoRsp) result.get(0));
                            setEnterpriseInfo(bean);
                        }
                    }
                }
            }

            @Override
            public void onError(String response) {
                // rl_userinfo_content is made visible only on success, so on error the content
                // area keeps its initial visibility.
                hiddenNetStateAlert();
                showToast(response);
            }
        }, PLTPResponse.class);
    }

    /**
     * 用户认证
     */
    private void userAuthenticationWithoutPic(MemberInfoReq req) {
        // Posts the request with no file. Success goes through MSG_UPDATE, which dismisses this
        // dialog, while an error dismisses it here. The dialog field is reassigned on each submit,
        // so the handler dismisses the latest one.
        req.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/userInfoAuth.json");
        dialog = new NetStateAlert(this);
        dialog.setCancelable(false);
        dialog.setTitle("数据加载中...");
        dialog.show();

        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {

            @Override
            public void onSuccess(PLTPResponse response) {
                showToast("资料上传成功");
                mhandler.sendEmptyMessage(MSG_UPDATE);

            }

            @Override
            public void onError(String response) {
                dialog.dismiss();
                showTip(response);
            }

        }, PLTPResponse.class);
    }

    /**
     * 包含图片的认证上传
     */
    private void userAuthentication(MemberInfoReq bean) {
        // Takes index 0 of the active type's list as the upload path and sets the image class to
        // match.
        String path = "";
        if (memberType.equals("2")) {//个人
            if (null != list_user && list_user.size() > 0) {
                bean.setImageClass("drivingId:1");
                path = list_user.get(0);
            }
        } else if (memberType.equals("1")) {//企业
            if (null != list_company && list_company.size() > 0) {
                bean.setImageClass("licenseId:1");
                path = list_company.get(0);
            }
        }
        File m = null;
        Log.i("devlog", "failureUrl:" + failureUrl);

        if (failureUrl != null && failureUrl.length() > 0 && mCheckStatus.equals("3")) {
            if (memberType.equals("2")) {
                //driver
                if (list_user.size() == 0) {
                    m = new File(UriUtil.getFileUrl(failureUrl));
                } else {
                    m = new File(UriUtil.getFileUrl(path));
                }
            } else if (memberType.equals("1")) {
                //company
                if (list_company.size() == 0) {
                    m = new File(UriUtil.getFileUrl(failureUrl));
                } else {
                    m = new File(UriUtil.getFileUrl(path));
                }
            }
        } else {
            Uri uri = Uri.parse(path);
            m = new File(uri.getPath());
        }
        // The request JSON is built on the UI thread before the worker starts, from the same bean
        // the validators approved.
        final String req = ImageUtils.addJsonreqSearchCenter(bean, DataManager.getInstance().getmLoginBeanRsp().getId());
        // Cleared so a repeated submit sends only the current file.
        imageFiles.clear();
        if (m != null) {
            imageFiles.add(m);
        }

        dialog = new NetStateAlert(this);
        dialog.setCancelable(false);
        dialog.setTitle("数据加载中...");
        dialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the UI thread. Afterwards the outcome is read from the static fields
                // uploadSuccsess and ERROR_CODE in PltpCoreConst, and only a message is posted,
                // because views must be changed on the handler's thread.
                ImageUtils.sendFormImage(pltpConfig.loadPLTPUserURL("/appweb/member/member/userInfoAuth.json"), imageFiles, req);
                if (PltpCoreConst.uploadSuccsess) {
                    mhandler.sendEmptyMessage(MSG_UPDATE);
                } else {
                    // These two codes lead to the logged-out dialog. ERROR_CODE is reset so a
                    // later check does not see it again.
                    if (PltpCoreConst.ERROR_CODE.equals("E000222") || "E290002".equals(PltpCoreConst.ERROR_CODE)) {
                        PltpCoreConst.ERROR_CODE = "";
                        //登录状态失效，提示已下线
                        mhandler.sendEmptyMessage(MSG_SINGLELOGIN);
                    } else {
                        mhandler.sendEmptyMessage(MSG_ERROR);
                    }
                }
            }
        }).start();
    }

    private final int MSG_ERROR = 1;
    private final int MSG_PERSONAL = 2;
    private final int MSG_COMPANY = 3;
    private final int MSG_UPDATE = 4;
    private final int MSG_SINGLELOGIN = 5;
    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the UI thread's looper. Every handled case first dismisses the current dialog.
     */
    Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SINGLELOGIN:
                    dialog.dismiss();
                    SingleLoginStateUtils.getInstance().showQuitedDialog(UserInfoAuthenticationActivity.this);
                    break;
                case MSG_ERROR:
                    dialog.dismiss();
                    showFailTip("操作失败，请稍后再尝试");
                    break;
                case MSG_UPDATE:
                    dialog.dismiss();
                    showToast("资料提交成功");
                    mLay.setVisibility(View.VISIBLE);
                    // On success the shared login record's status for the submitted type becomes
                    // "2", under review, before the screen finishes.
                    if (memberType.equals("2")) {
                        //个人资料提交成功
                        DataManager.getInstance().getmLoginBeanRsp().setMemberType("2");
                        DataManager.getInstance().getmLoginBeanRsp().setPerCheckStatus("2");
                    } else if (memberType.equals("1")) {
                        //企业资料提交成功
                        DataManager.getInstance().getmLoginBeanRsp().setComCheckStatus("2");
                        DataManager.getInstance().getmLoginBeanRsp().setMemberType("1");
                    }
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 企业名称重复验证
     *
     * @param companyname
     */
    private void checkCompanyName(String companyname) {
        // Success is ignored; the only feedback is a non-empty error message from the server,
        // shown as a toast.
        MemberInfoReq infoname = new MemberInfoReq();
        infoname.setCompanyName(companyname);
        infoname.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/verifyCompanyName.json");
        BuildRequestFactory.getInstance().createRequestSessionPOST(infoname, new BuildRequestFactory.IPLTPResponse() {

            @Override
            public void onSuccess(PLTPResponse response) {
            }

            @Override
            public void onError(String response) {
                if (!StringUtil.isEmpty(response)) {
                    showToast(response);
                }
            }
        }, PLTPResponse.class);
    }

    /**
     * Left empty; city choices reach this screen through onActivityResult with request 13 instead.
     */
    @Override
    public void execute(Element selectedElement) {

    }

    /**
     * When the picker returns no province name, the city text is shown as is and stored as the
     * province name. Otherwise the province is looked up by the first two characters of cityCode
     * parsed as an integer, and the first two characters of the city text are dropped. Example:
     * code "320100" gives id 32, and the text becomes that province's name plus city.substring(2).
     */
    private void setTextView(TextView tv, Intent intent) {
        String city = StringUtil.isEmptyByStr(intent.getStringExtra("selected_city_key"), "");
        String cityCode = StringUtil.isEmptyByStr(intent.getStringExtra("selected_cityCode_key"), "0");
        String provinceCode = "";
        String provinceName = intent.getStringExtra("selected_provinceName");
        if (cityCode == null) {
            // 选择地址异常
            showToast("输入的地址无效，请重新输入");
        } else {
            if (provinceName == null) {
                tv.setText(city);
                mProvinceName = city;
            } else {
                if (!cityCode.equals("0")) {
                    provinceCode = cityCode.substring(0, 2);
                }
                provinceName = CitiesManager.getInstance().getParentByID(Integer.parseInt(provinceCode)).getName();
                //直辖市去掉后面的市字
                if (provinceName.equals("北京市")) {
                    provinceName = "北京";
                } else if (provinceName.equals("天津市")) {
                    provinceName = "天津";
                } else if (provinceName.equals("上海市")) {
                    provinceName = "上海";
                } else if (provinceName.equals("重庆市")) {
                    provinceName = "重庆";
                }

                tv.setText(provinceName + city.substring(2, city.length()));
                mProvinceCode = provinceCode;
                mProvinceName = provinceName;
                mCityCode = cityCode;
                // Stored without its first two characters, matching the displayed text.
                mCityName = city.substring(2, city.length());
            }
        }
    }

    /**
     * 存储认证信息
     * 1 : 已认证 2：审核中 3：认证失败
     */
    private void saveAuthenticaInfo(String perCheckStatus, String personName, String comCheckStatus, String companyName) {
        // Only certified (status "1") names are saved. Person and company are checked
        // independently, so both may be saved.
        if (perCheckStatus.equals("1")) {
            SaveAuthenticationInfo.savePersonName(personName);
        }
        if (comCheckStatus.equals("1")) {
            SaveAuthenticationInfo.saveCompanyName(companyName);
        }
    }

    /**
     * Dismisses the last progress dialog, if any, so it does not stay on screen over a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Passes the current list under image_path; the picker's result comes back under the same key
     * as a single path string.
     */
    private void startPhotoSelectActivityForResult(ArrayList<String> list_image, int requestCode) {
        Intent intent = new Intent(this, PhotoSelectActivity.class);
        intent.putExtra("image_path", list_image);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Switches the shared name field's label and hint and which section is visible, and sets
     * memberType, which the validators, getMemberInfoReq and both submit paths read. Switching to
     * personal is refused when the stored and current type are both company and the status is "3".
     * Rechecking company then runs this listener again through the company branch.
     */
    class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rb_type_personal) {
                if (memberType.equals("1") && mCheckStatus.equals("3") && membStr.equals("1")) {
                    //已申请企业认证 不能更改认证类型
                    rb_type_company.setChecked(true);
                    showTip("已申请企业认证，不能更改认证类型");
                } else {
                    //个人
                    memberType = "2";
                    tv_userinfo_type_title_switchname.setText(getResources().getString(R.string.userinfo_switchname_person));
                    et_userinfo_switchname.setHint("请填写真实姓名，2~30个字符");
                    userinfo_person_include.requestFocus();
                    userinfo_person_include.setFocusable(true);
                    userinfo_person_include.setVisibility(View.VISIBLE);
                    userinfo_company_include.requestFocus();
                    userinfo_company_include.setFocusable(false);
                    userinfo_company_include.setVisibility(View.GONE);
                }

            } else {
                //企业
                memberType = "1";
                tv_userinfo_type_title_switchname.setText(getResources().getString(R.string.userinfo_switchname_company));
                et_userinfo_switchname.setHint("请填写营业执照上的企业名称，2~30个中文字");
                // Overwrites the contact phone with the current login name each time company is
                // chosen, including the programmatic check made in checkUserInfo.
                relativephone.setText(DataManager.getInstance().getCurrentLoginName());
                userinfo_company_include.requestFocus();
                userinfo_company_include.setFocusable(true);

                userinfo_company_include.setVisibility(View.VISIBLE);
                userinfo_person_include.requestFocus();
                userinfo_person_include.setFocusable(false);

                userinfo_person_include.setVisibility(View.GONE);
            }

        }

    }
}
