/*
 * Drives the discovery screen: a header that shows the signed-in member's avatar or a login
 * prompt, and entries that open route, traffic, nearby-station and service-station screens.
 * onCreateView keeps the inflated root in mView, and init (run from onActivityCreated) finds every
 * child view in it, so init relies on onCreateView having run first. Each onResume refreshes the
 * header. When the user is logged in and member info is not yet cached in DataManager, the member
 * info is fetched from the server and stored there before the avatar is drawn. All clicks come to
 * onClick and are routed by view id.
 */
package com.pelmelix.pltpsuper.integration.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.activity.ServiceStationsActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.MemberInfoReq;
import com.pelmelix.core.net.model.user.response.MemberInfoRsp;
import com.pelmelix.core.view.CircleImageView;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.map_highway.highway.activity.HighWayListActivity;
import com.pelmelix.pltpsuper.map_highway.traffic.GoodsStationUtils;

import java.util.List;

/**
 * 发现
 *
 */
public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Root of the inflated layout; every view lookup in init goes through it.
	 */
	private View mView;
	private TextView mTitle, mRightContent;
	private RelativeLayout rl_me_authentication,rl_Surrounding_traffic,rl_me_authentication4;
	private LinearLayout layout_avatar;
	private CircleImageView iv_avatar;
	private TextView tv_login;

	/**
	 * Last avatar URL read from the cached member info, with the "min_" marker removed when it
	 * occurs exactly once.
	 */
	private String avatarUrl;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater
				.inflate(R.layout.fragment_discovery, container, false);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the header matches any login or logout done while another
		// screen was in front.
		updateLoginState();
	}

	private void init() {
		mTitle = (TextView) mView.findViewById(R.id.middleContent);
		mTitle.setText(R.string.discoveryfragment_titile);
		rl_me_authentication = (RelativeLayout) mView
				.findViewById(R.id.rl_me_authentication);
		rl_me_authentication.setOnClickListener(this);
		rl_Surrounding_traffic = (RelativeLayout) mView
				.findViewById(R.id.rl_Surrounding_traffic);
		rl_Surrounding_traffic.setOnClickListener(this);
		rl_me_authentication4 = (RelativeLayout) mView
				.findViewById(R.id.rl_me_authentication4);
		rl_me_authentication4.setOnClickListener(this);
		RelativeLayout rlService = (RelativeLayout) mView
				.findViewById(R.id.rl_service_station);
		rlService.setOnClickListener(this);

		layout_avatar = (LinearLayout) mView.findViewById(R.id.layout_avatar);
		iv_avatar = (CircleImageView) mView.findViewById(R.id.iv_avatar);
		tv_login = (TextView) mView.findViewById(R.id.tv_login);

		layout_avatar.setOnClickListener(this);
		iv_avatar.setOnClickListener(this);
		tv_login.setOnClickListener(this);

	}

	/**
	 * Three cases: logged out shows the login text and a placeholder; logged in with cached member
	 * info draws the avatar; logged in without cached info fetches it first.
	 */
	private void updateLoginState() {
		if (DataManager.getInstance().isLogin()) {
			tv_login.setVisibility(View.GONE);
			if (DataManager.getInstance().getMemberInfo() != null) {
				displayHeadImage();
			} else {
				checkUserInfo();
			}
		} else {
			tv_login.setVisibility(View.VISIBLE);
			iv_avatar.setBackgroundResource(R.drawable.bg_not_login);
			// Drops any avatar loaded earlier, so a logout does not leave the old picture on
			// screen.
			iv_avatar.setImageDrawable(null);
		}
	}

	private void displayHeadImage() {
		// Expects member info to be non-null; both callers check for it or set it just before this
		// call.
		avatarUrl = DataManager.getInstance().getMemberInfo().getHeadImgUrl();
		if (!TextUtils.isEmpty(avatarUrl)) {
			// Clears the placeholder background so it does not show behind the loaded image.
			iv_avatar.setBackgroundDrawable(null);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.bg_no_avatar)
					.showImageOnFail(R.drawable.bg_no_avatar).cacheOnDisk(true)
					.showImageOnLoading(R.drawable.bg_no_avatar)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.considerExifParams(true).build();
			// For example "a/min_b.jpg" splits into "a/" and "b.jpg" and becomes "a/b.jpg". A URL
			// with two markers gives three parts, and one ending in "min_" gives one part, so
			// those URLs stay unchanged.
			String[] headImgPaths = avatarUrl.split("min_");
			if (headImgPaths != null && headImgPaths.length == 2) {
				avatarUrl = headImgPaths[0] + headImgPaths[1];
			}
			ImageLoader.getInstance().displayImage(avatarUrl, iv_avatar,
					options);
		} else {
			// A null or empty URL falls back to the no-avatar drawable as the background.
			iv_avatar.setBackgroundResource(R.drawable.bg_no_avatar);
		}
	}

	/**
	 * 获取个人信息
	 */
	private void checkUserInfo() {
		MemberInfoReq requestVo = new MemberInfoReq();
		requestVo.OPERATION_CODE = pltpConfig
				.loadPLTPUserURL("/appweb/member/member/userInfoDetail.json");
		BuildRequestFactory.getInstance().createRequestSessionPOST(requestVo,
				new BuildRequestFactory.IPLTPResponse() {

					@Override
					public void onSuccess(PLTPResponse res) {
						// returnData is parsed as a JSON array and only its first element is kept.
						// A null or empty list leaves the cache unset, so the next onResume
						// requests it again.
						List<MemberInfoRsp> memberInfo = JSON.parseArray(
								res.returnData, MemberInfoRsp.class);
						if (memberInfo != null && !memberInfo.isEmpty()) {
							DataManager.getInstance().setMemberInfo(
									memberInfo.get(0));
							displayHeadImage();
						}
					}

					@Override
					public void onError(String res) {

					}
				}, PLTPResponse.class);
	}

	@Override
	public void onClick(View v) {
		// The avatar layout, avatar image and login text all fall through to the same branch that
		// opens MeActivity.
		switch (v.getId()) {
		case R.id.layout_avatar://头像
		case R.id.iv_avatar:
		case R.id.tv_login:
			Bundle bundle = new Bundle();
			bundle.putString("status_bar_from","integration_cancle_download");
			openActivity(MeActivity.class);
			break;
		case R.id.rl_me_authentication://高速精品路线
			getActivity().startActivity(
					new Intent(getActivity(), HighWayListActivity.class));
			break;
		case R.id.rl_Surrounding_traffic://路况
			GoodsStationUtils.enterToHighWayInfo(getActivity());
			break;
		case R.id.rl_me_authentication4://周边
			GoodsStationUtils.intoGoodStationAround(getActivity());
			break;

			case R.id.rl_service_station://服务区
			openActivity(ServiceStationsActivity.class);
			break;




		}

		// Applied after every click, including ids that match no case.
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

}
