/*
 * Shows a user profile page: a header with avatar, name, registered phone and a verification
 * badge, plus rows for account balance, coupon count and points. onResume fills these through
 * separate network calls while logged in, and otherwise calls loginExit to blank them and show the
 * login/register buttons. onClick routes taps. When logged in, a tap opens the target screen
 * directly. When logged out, several rows start login with a numeric request code, and
 * onActivityResult maps that code back to the same screen once login has succeeded. Balance and
 * account number are kept in fields so they can be passed to the account screen.
 */
package com.pelmelix.pltpsuper.integration.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.activity.AccountSafeActivity;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.activity.MemberInfoActivity;
import com.pelmelix.core.activity.MoreActivity;
import com.pelmelix.core.activity.RegisterActivity;
import com.pelmelix.core.activity.UserInfoAuthenticationActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.MemberInfoReq;
import com.pelmelix.core.net.model.user.request.PointServiceReq;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.net.model.user.response.MemberInfoRsp;
import com.pelmelix.core.net.model.user.response.PointServiceRsp;
import com.pelmelix.core.net.model.user.response.VehicleResponse;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.utils.SaveAuthenticationInfo;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.CircleImageView;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.coupon.CouponListActivity;
import com.pelmelix.oil.coupon.bean.OilTicketListBeanRsp;
import com.pelmelix.oil.coupon.bean.QueryOilTicketReq;
import com.pelmelix.oil.oil_data.pay.req.QueryAccountInfoByUserIdReq;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_main.HistoryRebetaActivity;
import com.pelmelix.oil.oil_main.OilMainPageActivity;
import com.pelmelix.oil.oil_main.OilMyAccountActivity;
import com.pelmelix.oil.oil_main.OilWebViewActivity;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.pltpsuper.integration.R;

import java.io.InputStream;
import java.util.List;

public class MeFragment extends BaseFragment implements View.OnClickListener,LoginActivity.IIntentLoginCallBack{

	private CircleImageView mHeadView;
	private TextView mLoginInfo;
	private View mDivider,mSecondView;
	private TextView mApprovType,mUserStatus;
	private TextView mMyscore;
	private RelativeLayout mMemberLayout,mMySilverCoinLayout, mAccountSafeLayout,mAproveLayout,mMyVehicleLayout,mMyAccountLayout,mMyGoldenCoinLayout;
	private Button   mBtnToLogin;
	private Button   mBtnToRegist;
	private View mView;
	private TextView mTitle, mMore;
	private RelativeLayout layout;
	private RelativeLayout mRelativeLayout;
	private RelativeLayout rl_me_my_coupon;
	private TextView tv_my_coupon;

	VehicleResponse vehicleResponse = new VehicleResponse();
	private String name;//要显示的帐号名称
	private String phone;//要显示的帐号手机号
	private String picUrl;//要显示头像的url

	private TextView tv_my_coast_account = null;

	private TextView tv_my_golden_coin = null;

	private int requstCode = 0;//点击的那条
	/**
	 * Filled by initIntent from the host activity's "status_bar_from" extra and forwarded to
	 * MoreActivity only on the logged-out path of onClick; stays "" when the activity has no
	 * extras.
	 */
	private String status_more_from = "";

	/**
	 * @描述： 跳转我的账户时传递数据的key
	 */
	public static final String MYACCOUNT_BALANCE = "balance";
	/**
	 * Both keys are used on the OilMyAccountActivity intent, from onClick and from
	 * onActivityResult case 16.
	 */
	public static final String MYACCOUNT_INSIDEACCOUNTNO = "insideAccountNo";

	private String approveType;
	private String userStatus;

	/**
	 * Empty until refreshMyAccountUi parses a response; afterwards it holds the parsed number as a
	 * string, for example "12.5", or "0.0" when parsing failed.
	 */
	private String mBalance = "";

	/**
	 * Set from the balance response's account number; it stays "" if that request never succeeds.
	 */
	private String insideAccountNo = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,			
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_me, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initIntent runs before init, and init needs mView, which onCreateView must already have
		// inflated.
		super.onActivityCreated(savedInstanceState);
		initIntent();
		init();
	}

	/**
	 * @描述： 获取到上一的activity传过来的状态栏数据
	 */
	private void initIntent()  {
		Bundle b = getActivity().getIntent().getExtras();
		if (b != null) {
			status_more_from = b.getString("status_bar_from");
		}
	}

	private void init() {
		mDivider = mView.findViewById(R.id.divider01);
		mSecondView = mView.findViewById(R.id.second_view);
		// Fixed layout for this host: one_view is shown, while the divider and the oil-card
		// container are hidden.
		mView.findViewById(R.id.one_view).setVisibility(View.VISIBLE);

		mDivider.setVisibility(View.GONE);
		mView.findViewById(R.id.view_oilcard_lin).setVisibility(View.GONE);
		mBtnToLogin = (Button) mView.findViewById(R.id.btn_user_center_login);
		mBtnToRegist = (Button)mView.findViewById(R.id.btn_user_center_register);
		layout = (RelativeLayout) mView.findViewById(R.id.rl_login_contain_buttons);
		mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.rl_login_register);
		mMyscore = (TextView) mView.findViewById(R.id.center_myscore);
		mUserStatus = (TextView) mView.findViewById(R.id.tv_user_status);
		mApprovType = (TextView) mView.findViewById(R.id.tv_approve_type);
		mHeadView = (CircleImageView) mView.findViewById(R.id.iv_head_portrait);
		mLoginInfo = (TextView) mView.findViewById(R.id.tv_me_login_hint);
		// mMemberLayout and mRelativeLayout both hold the rl_login_register view; one carries the
		// click listener and the other is toggled against the button layout.
		mMemberLayout = (RelativeLayout) mView.findViewById(R.id.rl_login_register);
		mAccountSafeLayout = (RelativeLayout) mView.findViewById(R.id.rl_me_my_account);
		mAproveLayout =  (RelativeLayout) mView.findViewById(R.id.rl_me_authentication);
		mMyAccountLayout = (RelativeLayout) mView.findViewById(R.id.rl_me_my_coast_account);
		mMyGoldenCoinLayout = (RelativeLayout) mView.findViewById(R.id.rl_me_golden_coin);
		mMySilverCoinLayout = (RelativeLayout) mView.findViewById(R.id.rl_me_silver_coin);
		mMyVehicleLayout = (RelativeLayout) mView.findViewById(R.id.rl_me_my_vehicle);
		mTitle = (TextView) mView.findViewById(R.id.middleContent);
		mMore = (TextView) mView.findViewById(R.id.rightContent);
		tv_my_coast_account = (TextView) mView.findViewById(R.id.tv_my_coast_account);
		tv_my_golden_coin = (TextView) mView.findViewById(R.id.tv_my_golden_coin);

		mTitle.setText(R.string.me_title);
		mMore.setText("");
		Drawable drawable = getResources().getDrawable(R.drawable.icon_set);
		// setCompoundDrawables draws with the drawable's own bounds, so without this setBounds
		// call the settings icon would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mMore.setCompoundDrawables(null, null, drawable, null);
		mMore.setOnClickListener(this);

		mView.findViewById(R.id.leftContent).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.leftContent).setOnClickListener(this);
		mMyVehicleLayout.setOnClickListener(this);

		mMemberLayout.setOnClickListener(this);
		mAccountSafeLayout.setOnClickListener(this);
		mAproveLayout.setOnClickListener(this);
		mMyAccountLayout.setOnClickListener(this);
		mMyGoldenCoinLayout.setOnClickListener(this);
		mMySilverCoinLayout.setOnClickListener(this);
		mBtnToLogin.setOnClickListener(this);
		mBtnToRegist.setOnClickListener(this);

		// The vehicle row is hidden, but its listener stays registered.
		mMyVehicleLayout.setVisibility(View.GONE);
		mView.findViewById(R.id.rl_me_my_oilcard).setOnClickListener(this);
		rl_me_my_coupon = (RelativeLayout) mView.findViewById(R.id.rl_me_my_coupon);
		rl_me_my_coupon.setOnClickListener(this);
		tv_my_coupon = (TextView) mView.findViewById(R.id.tv_my_coupon);

	}

	private void setdata(MemberInfoRsp userInfoRsp){
		// Called from checkUserInfo on the member query's first record; it overwrites whatever
		// onResume copied from the login bean.
		name = userInfoRsp.getName();
        phone = userInfoRsp.getLoginName();
        picUrl = userInfoRsp.getHeadImgUrl();

		if (!StringUtil.isEmpty(picUrl)) {
			String[] str = picUrl.split("min_");

			if (str != null && str.length == 2) {
				picUrl = str[0] + str[1];
			}

			ImageLoader.getInstance().displayImage(picUrl, mHeadView);
		} else {
			if (getActivity() == null) {
				// Returning here skips all the text and badge updates below, not just the default
				// avatar.
				return;
			}
			InputStream is = getActivity().getResources().openRawResource(R.drawable.icon_user_head);
			Bitmap bmp = new BitmapDrawable(is).getBitmap();
			mHeadView.setImageBitmap(bmp);
		}

		mApprovType.setVisibility(View.VISIBLE);
		mApprovType.setText(Html.fromHtml("注册手机: <font color='#4e71ac'>" + phone + "</font>"));
		mLoginInfo.setTextColor(0xff333333);
		if (!StringUtil.isEmpty(name)) {
			mLoginInfo.setText(name.replace("\n",""));
		} else {
			mLoginInfo.setText("");
		}

		mUserStatus.setVisibility(View.VISIBLE);
		String perType = userInfoRsp.getPerCheckStatus();
		String comType = userInfoRsp.getComCheckStatus();
		// The badge text comes from getCheckType. "认证通过" and "认证中" get the red style and every
		// other status the gray one.
		mUserStatus.setText(getCheckType(perType,comType));
		if(getCheckType(perType,comType).equals("认证通过")||getCheckType(perType,comType).equals("认证中")){
			mUserStatus.setBackgroundResource(R.drawable.getjob_setting_message_red);
			mUserStatus.setTextColor(0xffff5122);
		}else{
			mUserStatus.setBackgroundResource(R.drawable.getjob_setting_message_gray);
			mUserStatus.setTextColor(0xffaaaaaa);
		}

        mMyscore.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Back finishes the host activity and skips the transition animation that every other tap
		// gets at the end.
		if (id == R.id.leftContent) {
			getActivity().finish();
		} else {
            // Logged-in taps open their screens directly. The vehicle row has an empty branch, and
            // ids with no branch open nothing, but all of them still reach the transition below.
            if(DataManager.getInstance().isLogin()){
            	if (id == R.id.rl_login_register) {//个人信息
					openActivity(MemberInfoActivity.class);
            	} else if (id == R.id.rl_me_authentication) {
					openActivity(UserInfoAuthenticationActivity.class);//用户认证
            	} else if (id == R.id.rl_me_my_account) {//安全中心
                    openActivity(AccountSafeActivity.class);
            	}else if (id == R.id.rl_me_my_coast_account) {//我的油气账户
					Intent i = new Intent(getActivity(), OilMyAccountActivity.class);
					i.putExtra(MYACCOUNT_BALANCE, mBalance);
					i.putExtra(MYACCOUNT_INSIDEACCOUNTNO, insideAccountNo);
					startActivity(i);
            	}else if (id == R.id.rl_me_golden_coin) {//我的金币
                    openActivity(HistoryRebetaActivity.class);
            	}else if (id == R.id.rl_me_silver_coin) {
                    openSilver();
            	}else if (id == R.id.rightContent) { //更多
                    openActivity(MoreActivity.class);
            	}else if (id == R.id.rl_me_my_vehicle) {//我的车辆
            	}else if(id == R.id.rl_me_my_oilcard){
            		openActivity(OilMainPageActivity.class);
                }else if (id == R.id.rl_me_my_coupon) {
                    openActivity(CouponListActivity.class);
                }
    		}else{
				if (id == R.id.rightContent) { //更多
					Bundle bundleMe = new Bundle();
					bundleMe.putString("status_bar_from",status_more_from);
					openActivity(MoreActivity.class, bundleMe);
				} else {
					if (id == R.id.btn_user_center_login){
						openActivity(LoginActivity.class);
					} else if (id == R.id.btn_user_center_register){
						openActivity(RegisterActivity.class);
					} else if(id == R.id.rl_me_my_vehicle){//我的车辆
						loginIntentForResult(3);
                    }
					else if (id == R.id.rl_login_register) {//个人信息
						loginIntentForResult(5);
					} else if (id == R.id.rl_me_authentication) {//用户认证
						loginIntentForResult(6);
					} else if (id == R.id.rl_me_my_account) {//安全中心
						loginIntentForResult(7);
					}else if (id == R.id.rl_me_my_coast_account) {//我的油气账户
						loginIntentForResult(16);
					}else if (id == R.id.rl_me_silver_coin){//积分商城
						loginIntentForResult(19);
					}else{
						openActivity(LoginActivity.class);
					}
				}
    		}

			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
	/**
	 * 获取审核状态
	 *
	 * @param code
	 * @return
	 */
	public static String getStatus(String code){

		// Maps "0" to 未认证, "1" to 认证通过, "2" to 认证中 and "3" to 认证失败. null and any other value also
		// give 未认证.
		return "0".equals(code)?"未认证":"1".equals(code)?"认证通过":"2".equals(code)?"认证中":"3".equals(code)?"认证失败":"未认证";
	}
	/**
	 * 根据返回的类型取不同的认证类型
	 * @param comtype 返回的类型0为个人
	 * @return
	 */
	public static String getCheckType(String pertype,String comtype){
		// Picks which status to show. With pertype "2" and comtype "0" the personal branch is
		// taken and the result is 认证中. With comtype "1" the comtype value itself is looked up,
		// giving 认证通过.
		return isPersonalType(pertype,comtype)?getStatus(pertype):getStatus(comtype);
	}

	/**
	 * 根据返回的类型判断认证类型，0为个人，其他为企业
	 * @param comtype
	 * @return
	 */
   public static boolean isPersonalType(String pertype,String comtype){
	   // Decides from comtype alone; "0" means personal, and any other value, null included, means
	   // company.
	   return "0".equals(comtype);
   }

	@Override
	public void onResume() {
		super.onResume();
		if (mDataManager.isLogin()) {
			// Shows name and phone from the cached login bean at once, before the member query
			// answers. The empty-phone check stops this from repeating on each resume, and
			// loginExit clears phone so the next login fills it again.
			if(DataManager.getInstance().getmLoginBeanRsp() != null && StringUtil.isEmpty(phone)){
        		LoginBeanRsp userInfoRsp = DataManager.getInstance().getmLoginBeanRsp();

				name = userInfoRsp.getName();
				phone = userInfoRsp.getLoginName();
				mApprovType.setVisibility(View.VISIBLE);
				mApprovType.setText(Html.fromHtml("注册手机: <font color='#4e71ac'>" + phone + "</font>"));
				mLoginInfo.setTextColor(0xff333333);
				if (!StringUtil.isEmpty(name)) {
					mLoginInfo.setText(name.replace("\n",""));
				} else {
					mLoginInfo.setText("");
				}
			}
        	// The four requests run independently and each updates only its own views when it
        	// answers.
        	checkUserInfo();
			requestMyaccountBalance();
			requsetCouponNum();
			getScoreData();
			// Hides the login/register buttons and shows the profile header, the reverse of
			// loginExit.
			layout.setVisibility(View.GONE);
			mRelativeLayout.setVisibility(View.VISIBLE);
        }else{
        	loginExit();
        }
	}

	public void refreshMyAccountUi(String balance){
		if(TextUtils.isEmpty(balance)){
			tv_my_coast_account.setVisibility(View.GONE);
		}else{
			// A balance that cannot be parsed stays 0, so "abc" is shown as zero and stored in
			// mBalance as "0.0".
			double bbalance = 0L;
			try {

				bbalance = Double.parseDouble(balance);
			} catch (NumberFormatException e) {
			}
			tv_my_coast_account.setVisibility(View.VISIBLE);
			tv_my_coast_account.setText(NumberUtils.showDouble2(bbalance)+"元");
			mBalance = bbalance+"";
		}
	}

	/**
	 * Takes a whole-number count. A value such as "3.5" fails Long.parseLong and is shown as "0";
	 * rate is not read.
	 */
	public void refreshGoldenCoinUi(String balance,String rate){
		if(TextUtils.isEmpty(balance)){
			tv_my_golden_coin.setVisibility(View.GONE);
		}else{
			long bbalance = 0L;
			try {

				bbalance = Long.parseLong(balance);

			} catch (NumberFormatException e) {
			}

			tv_my_golden_coin.setVisibility(View.VISIBLE);
			tv_my_golden_coin.setText(bbalance+"");

		}
	}

	/***
	 * @描述：请求我的账户的可用余额
	 *
	 */
	private void requestMyaccountBalance() {
		// Checks the login state again, because onResume is not its only possible caller.
		if(DataManager.getInstance().isLogin()){
			String url = ProtocolDef.getOilPayAbsoluteUri();
			FastJsonRequest<QueryAccountInfoByUserIdRsp> mQueryAccountInfoRequest = new FastJsonRequest<>(Request.Method.POST, url, new QueryAccountInfoByUserIdReq(), "Z000006", QueryAccountInfoByUserIdRsp.class, new Response.Listener<QueryAccountInfoByUserIdRsp>() {
				@Override
				public void onResponse(QueryAccountInfoByUserIdRsp response) {
					if(response != null){
						String balance = response.getUsableBalance();
						refreshMyAccountUi(balance);
						// The account number is stored after the balance view is refreshed; both
						// values feed the intent extras for OilMyAccountActivity.
						insideAccountNo = response.getAccountNo();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

				}
			}, getActivity());
			OilBaseApplication.getInstance().addToRequestQueue(mQueryAccountInfoRequest, "TAG", null, true);
		}

	}
	private void requsetCouponNum() {
		String url = ProtocolDef.getOilAbsoluteUri();
		FastJsonRequest<OilTicketListBeanRsp> mOilDataRequest = new FastJsonRequest<>(
				Request.Method.POST, url, getRequestBodyObject(), "Y900007",
				OilTicketListBeanRsp.class, new Response.Listener<OilTicketListBeanRsp>() {
			@Override
			public void onResponse(OilTicketListBeanRsp response) {
				showCouponNum(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error is treated as no response, which hides the coupon count.
				showCouponNum(null);
			}
		}, MeFragment.this.getActivity());
		OilBaseApplication.getInstance().addToRequestQueue(mOilDataRequest, "TAG",
				null, true);
	}

	private void showCouponNum(OilTicketListBeanRsp response) {
		// The count is shown only when the total is above zero, for example "3张"; zero, a null
		// response or an error all hide the view.
		if(response!=null && response.getTotalNum()>0){
			tv_my_coupon.setText(response.getTotalNum()+"张");
			tv_my_coupon.setVisibility(View.VISIBLE);
		}else{
			tv_my_coupon.setText("");
			tv_my_coupon.setVisibility(View.GONE);

		}
	}

	private QueryOilTicketReq getRequestBodyObject() {
		QueryOilTicketReq req = new QueryOilTicketReq();
		// Only getTotalNum is read from the response, so one row on the first page is enough to
		// learn the total; the query is limited to status "1".
		req.setPage(1);
		req.setPageSize(1);
		req.setRechargeMoney(null);
		req.setStatus("1");
		return req;

	}
	/**
	 * @描述：代表未登录，退出登录
	 *
	 */
	private void loginExit(){
		name = "";
		phone = "";

		// Guards against views that init has not looked up yet. Only four of them are checked,
		// though the others are used as well.
		if(mLoginInfo != null&&mApprovType != null&&mHeadView != null&&mMyscore != null){
			mLoginInfo.setVisibility(View.VISIBLE);
			mLoginInfo.setText(R.string.me_login_or_register);
			mLoginInfo.setTextColor(0xffff0000);
			mApprovType.setVisibility(View.GONE);
			mUserStatus.setVisibility(View.INVISIBLE);
			mHeadView.setImageResource(R.drawable.icon_user_head);
			mMyscore.setVisibility(View.INVISIBLE);
			tv_my_coast_account.setVisibility(View.GONE);
			tv_my_golden_coin.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			mRelativeLayout.setVisibility(View.GONE);
			tv_my_coupon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only if login actually happened, whatever resultCode is; a cancelled login leaves
		// the user on this page.
		if (mDataManager.isLogin()) {
			switch (requestCode) {
				case 5:
					openActivity(MemberInfoActivity.class);//个人信息
					break;
				case 6:
					openActivity(UserInfoAuthenticationActivity.class);//用户认证
					break;
				case 7:
					openActivity(AccountSafeActivity.class);//安全中心
					break;
				case 16:
					Intent i = new Intent(getActivity(), OilMyAccountActivity.class);
					i.putExtra(MYACCOUNT_BALANCE, mBalance);
					i.putExtra(MYACCOUNT_INSIDEACCOUNTNO, insideAccountNo);
					startActivity(i);
					break;
				case 19:
					openSilver();
					break;
			}
		}
	}


	private void openSilver(){
		// Opened both from a logged-in tap and after login with request code 19; the extras tell
		// OilWebViewActivity its title, a key and a service code.
		Intent i = new Intent(getActivity(), OilWebViewActivity.class);
		i.putExtra("title", getResources().getString(R.string.str_my_integral));
		i.putExtra("key", "POINTS_MALL_URL");
		i.putExtra("servCode", "Y300000");
		startActivity(i);
	}

	private void setUserInfoView(){

	}

	/**
	 *@描述：会员查询 如果发现是通过审核的 缓存用户姓名和企业认证信息
	 *
	 */
	void checkUserInfo(){
		MemberInfoReq userInfoReq = new MemberInfoReq();
		// The member detail request runs with the session. Only the first record in returnData is
		// used.
		userInfoReq.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/userInfoDetail.json");
		BuildRequestFactory.getInstance ().createRequestSessionPOST(userInfoReq, new BuildRequestFactory.IPLTPResponse(){
            @Override
            public void onSuccess(PLTPResponse response){
                List<MemberInfoRsp> result = JSON.parseArray(response.returnData, MemberInfoRsp.class);
                if (result != null && !result.isEmpty()) {
                    setdata(result.get(0));
                    // Names are saved only when both check statuses are present, and each one only
                    // when its own status is "1". setdata has already run by then.
                    if(!TextUtils.isEmpty(result.get(0).getPerCheckStatus()) && !TextUtils.isEmpty(result.get(0).getComCheckStatus())) {
						//认证通过得话就保存信息
						if(result.get(0).getPerCheckStatus().equals("1")) {
							SaveAuthenticationInfo.savePersonName(result.get(0).getPersonName());
						}

						if(result.get(0).getComCheckStatus().equals("1")) {
							SaveAuthenticationInfo.saveCompanyName(result.get(0).getCompanyName());
						}
					}
                }
			}
			@Override
            public void onError(String response) {
			}
		}, PLTPResponse.class);
	}

	/**
	 *@ 描述：获取积分
	 *
	 */
	private void getScoreData(){
		// First page, ten rows, with detail flag "1"; only the first record's total score is
		// shown, and an empty list clears the score.
		PointServiceReq bean = getPointServiceReq(1,10,"1");
		bean.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/point/userQueryPoint.json");
		BuildRequestFactory.getInstance ().createRequestSessionPOST(bean, new BuildRequestFactory.IPLTPResponse(){
			@Override
			public void onSuccess(PLTPResponse response){
				List<PointServiceRsp> result = JSON.parseArray(response.returnData, PointServiceRsp.class);
				if(result != null && result.size() != 0){
					mMyscore.setText(result.get(0).getTotalScore());
				} else {
					mMyscore.setText("");
				}
			}
			@Override
			public void onError(String response) {
			}
		}, PLTPResponse.class);

	}
	/***********************************流水bean**********************************/
	private PointServiceReq getPointServiceReq(int page,int pagesize,String isincludedetail){
		// Reads id and login name from DataManager's login bean, so it expects that bean to be
		// set; callers reach it only while logged in.
		PointServiceReq bean = new PointServiceReq();
		bean.setUserId(DataManager.getInstance().getmLoginBeanRsp().getId());
		bean.setLoginName(DataManager.getInstance().getmLoginBeanRsp().getLoginName());
		bean.setPage(page);
		bean.setPageSize(pagesize);
		bean.setCurrencyCode("A0010");
		bean.setIsIncludeDetail(isincludedetail);
		return bean;
	}
}
