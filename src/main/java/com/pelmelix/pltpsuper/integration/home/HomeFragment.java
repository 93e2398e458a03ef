/*
 * Drives the home screen. It wires a grid of entry tiles to their target screens; tiles that need
 * a signed-in user open the login screen first, and onActivityResult resumes the target by request
 * code. A banner pager starts with one placeholder page. When a banner request succeeds, the pager
 * is refilled with server images and gets one indicator dot per page. A background thread then
 * posts the current page index to a main-thread Handler every 3 seconds, sharing one AtomicInteger
 * index with the swipe listener. Weather text comes from a SharedPreferences cache younger than
 * one hour, or else from a network request keyed on a location string; it refreshes on resume and
 * on a custom weather broadcast.
 */
package com.pelmelix.pltpsuper.integration.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPRequest;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.BaseBeanReq;
import com.pelmelix.core.net.model.user.request.MemberInfoReq;
import com.pelmelix.core.net.model.user.response.BannerInfo;
import com.pelmelix.core.net.model.user.response.MemberInfoRsp;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.view.CircleImageView;
import com.pelmelix.oil.oil_main.OilMainPageActivity;
import com.pelmelix.oil.oil_main.OilWebViewActivity;
import com.pelmelix.oil.oil_utils.UIUtil;
import com.pelmelix.pltpsuper.delivergoods.DeliverGoodsListActivity;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.FindVehiclesActivity;
import com.pelmelix.pltpsuper.integration.fleet.FleetCarListActivity;
import com.pelmelix.pltpsuper.integration.init.InitActivity;
import com.pelmelix.pltpsuper.order.OrderActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag used by every Log call in this fragment.
     */
    public static final String TAG = "HomeFragment";

    /**
     * Factory that returns a fresh fragment with no arguments bundle; all state is built later in
     * the lifecycle callbacks.
     */
    public static HomeFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();

        return homeFragment;
    }

    private CircleImageView iv_avatar;

    private RelativeLayout acceptRl;
    private RelativeLayout findGoods;
    private RelativeLayout contactIv;
    private RelativeLayout driverIv;
    private RelativeLayout tv_chargeOil;
    private RelativeLayout myOrderIv;
    private RelativeLayout mHighwayConditionIv;

    private TextView circleProgressView;
    private ImageView mRoundMove;

    private LinearLayout pagerLayout;
    private LinearLayout weatherLL;
    private LinearLayout layout_avatar;
    private LinearLayout layout_customer_service;//客服

    private TextView tv_login;

    private ImageView pointImageView;

    private ImageView[] imageViews;

    private Activity mActivity;

    private ViewPager adViewPager;

    private List<View> pageViews;

    private AdPageAdapter adapter;

    // 监控连接网络状态的广播
    private ConnectivityReceiver connectivityReceiver;

    // 当前正在展示的广告图片下标
    private AtomicInteger atomicInteger = new AtomicInteger(0);

    //轮播(action)
    private volatile boolean isContinue = true;
    /**
     * Location singleton read whenever the weather key is built, the weather text is drawn or the
     * cache is written; it is never written from here.
     */
    private LocationManager locationManager = LocationManager.getInstance();
    // 获取天气
    private TextView weatherDescription;

    // 接收位置和天气的自定义广播
    private InnerBroadcastReceiver innerBroadcastReceiver;

    /**
     * Placeholder text shown until weather arrives; updateWeather hides it, and initWeatherText
     * reuses it for the no-location message.
     */
    private TextView progressbar_mapsend;

    /**
     * Request code for the login screen opened from the accept tile; onActivityResult matches it
     * to open the deliver-goods list once login succeeds.
     */
    private final int REQUEST_CODE = 100;

    /**
     * Banner item field; the click handlers read the list in infos instead.
     */
    private BannerInfo bannerInfo;

    /**
     * Banner items from the last successful banner response, sorted by show order. Page click
     * listeners read it by index, so page i opens infos.get(i).
     */
    List<BannerInfo> infos;

    /**
     * Handler built on the thread that constructs the fragment, normally the main thread, so the
     * banner thread can change the pager page without touching views itself. Each message's what
     * field is the page index to show.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            adViewPager.setCurrentItem(msg.what);// 调用viewpager的handler处理消息
            super.handleMessage(msg);

        }
    };

    /**
     * Keeps the host activity reference passed at attach time.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * Registers the network-change receiver once per fragment instance; onDestroy unregisters it,
     * so the two calls stay paired across the fragment's life.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectivityReceiver = new ConnectivityReceiver(getActivity());
        if (connectivityReceiver != null) {
            registerConnectivityReceiver();
        }
    }

    /**
     * Inflates the home layout without attaching it; the fragment framework adds it to the
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__home, container, false);
        return view;
    }

    /**
     * Order matters. initViews must run first because the other steps use its fields:
     * initViewPager adds the pager to pagerLayout, setMiddleHeight measures the laid-out blocks
     * and initCircleView sets the tag that startProgress unboxes. The banner request runs only
     * with a network; otherwise ConnectivityReceiver issues it when a connection appears.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initViewPager();
        setMiddleHeight();
        initBroadcaseReceiver();
        initCircleView(view);
        if (PltpUtil.isNetworkAvailable(getActivity())) {
            reqBannerImgs(flagReqBanner);
        }
    }

    /**
     * Shows fresh cached weather as early as possible; a stale or empty cache is left for onResume
     * to fetch.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshWeatherUI();
    }

    /**
     * Runs on every return to the screen, so the weather and the avatar or login button reflect
     * any change made on another screen, such as a login that just finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        String city = suffixCity();
        initWeather(city);
        updateLoginState();
    }

    /**
     * getView() here returns the same view passed in, since onViewCreated runs after onCreateView
     * has returned it. Every tile and the avatar, avatar layout and login text share this
     * fragment's onClick, which branches on the view id.
     */
    private void initViews(View view) {
        acceptRl = (RelativeLayout) getView().findViewById(R.id.acceptRl);
        findGoods = (RelativeLayout) getView().findViewById(R.id.findGoods);
        contactIv = (RelativeLayout) getView().findViewById(R.id.rl_contactIv);
        driverIv = (RelativeLayout) getView().findViewById(R.id.rl_driverIv);
        tv_chargeOil = (RelativeLayout) getView().findViewById(R.id.rl_chargeOil);
        myOrderIv = (RelativeLayout) getView().findViewById(R.id.myOrderIv);
        mHighwayConditionIv = (RelativeLayout) getView().findViewById(R.id.rl_highway_real_condition);
        pagerLayout = (LinearLayout) getView().findViewById(R.id.view_pager_content);
        layout_customer_service = (LinearLayout) getView().findViewById(R.id.layout_customer_service);
        weatherDescription = (TextView) getView().findViewById(R.id.weatherDescription);
        weatherLL = (LinearLayout) getView().findViewById(R.id.weatherLL);
        progressbar_mapsend = (TextView) getView().findViewById(R.id.progressbar_mapsend);
        // 当得到异步请求的地理位置信息和天气信息的时候，progressbar_mapsend就会隐藏，显示其他view
        progressbar_mapsend.setVisibility(View.VISIBLE);
        pagerLayout.setVisibility(View.VISIBLE);

        acceptRl.setOnClickListener(this);
        findGoods.setOnClickListener(this);
        contactIv.setOnClickListener(this);
        driverIv.setOnClickListener(this);
        myOrderIv.setOnClickListener(this);
        mHighwayConditionIv.setOnClickListener(this);
        tv_chargeOil.setOnClickListener(this);
        layout_customer_service.setOnClickListener(this);

        layout_avatar = (LinearLayout) view.findViewById(R.id.layout_avatar);
        iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        layout_avatar.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        tv_login.setOnClickListener(this);

    }

    /**
     * 更新登录状态
     */
    private void updateLoginState() {
        // When logged in, the avatar is drawn from cached member info or, if that is missing,
        // fetched first by checkUserInfo. When logged out, the not-logged-in background is shown
        // and any previously loaded avatar bitmap is cleared.
        if (DataManager.getInstance().isLogin()) {
            tv_login.setVisibility(View.GONE);//隐藏登录按钮
            if (DataManager.getInstance().getMemberInfo() != null) {//用户信息
                displayHeadImage();
            } else {
                checkUserInfo();
            }
        } else {
            tv_login.setVisibility(View.VISIBLE);
            iv_avatar.setBackgroundResource(R.drawable.bg_not_login);
            iv_avatar.setImageDrawable(null);
        }
    }

    /**
     * 显示头像
     */
    private void displayHeadImage() {
        // The URL is rewritten by dropping one "min_" token: "a/min_b.jpg" splits into two parts
        // and becomes "a/b.jpg". With no token, or with more than one, the split length is not 2
        // and the URL is left as is. Placeholders cover the loading, empty-URI and failure cases.
        avatarUrl = DataManager.getInstance().getMemberInfo().getHeadImgUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            iv_avatar.setBackgroundDrawable(null);
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_no_avatar).showImageOnFail(R.drawable.bg_no_avatar).cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .showImageOnLoading(R.drawable.bg_no_avatar).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).build();
            String[] urlParts = avatarUrl.split("min_");
            if (urlParts != null && urlParts.length == 2) {
                avatarUrl = urlParts[0] + urlParts[1];
            }
            ImageLoader.getInstance().displayImage(avatarUrl, iv_avatar, defaultOptions);
        } else {
            iv_avatar.setBackgroundResource(R.drawable.bg_no_avatar);
        }
    }

    /**
     * Fetches member details for a logged-in user whose info is not cached. On success the first
     * element is stored in DataManager and the avatar is drawn. An empty or null result, or an
     * error, leaves the avatar unchanged until the next onResume calls this again.
     */
    private void checkUserInfo() {
        MemberInfoReq userInfoReq = new MemberInfoReq();
        userInfoReq.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/userInfoDetail.json");
        BuildRequestFactory.getInstance().createRequestSessionPOST(userInfoReq, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                List<MemberInfoRsp> result = JSON.parseArray(response.returnData, MemberInfoRsp.class);
                if (result != null && !result.isEmpty()) {
                    DataManager.getInstance().setMemberInfo(result.get(0));
                    displayHeadImage();
                }
            }

            @Override
            public void onError(String response) {

            }
        }, PLTPResponse.class);
    }

    /*
     * 使中间区域填满剩余高度
     */
    private void setMiddleHeight() {
        // Grows the middle block so the page fills the window. Each block is measured with
        // UNSPECIFIED specs to get its natural height, and the rest of the window height is given
        // to topLL.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = PltpUtil.windowHeight(getActivity());

        View fl_container = getView().findViewById(R.id.fl_container);
        fl_container.measure(width, height);
        int adviewHeight = fl_container.getMeasuredHeight();

        View titleView = getView().findViewById(R.id.homeTopLL);
        titleView.measure(width, height);
        int titleViewHeight = titleView.getMeasuredHeight();

        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        RelativeLayout bottom_onTabLL = (RelativeLayout) getView().findViewById(R.id.rl_chargeOil);
        bottom_onTabLL.measure(width, height);
        int bottom_onTabLLH = bottom_onTabLL.getMeasuredHeight();

        int remainHeight = 0;
        // Example: totalHeight 1920 lies outside 750 to 900, so 160 is subtracted. With ad 400,
        // title 150, tab 120, status bar 60 and bottom tile 200, remainHeight is
        // 1920-400-150-120-60-200-160 = 830. A window height inside that range subtracts only 20
        // instead.
        if (!(750 < totalHeight && totalHeight < 900)) {
            remainHeight = totalHeight - adviewHeight - titleViewHeight - ApplicationCache.tabHeight - statusBarHeight - bottom_onTabLLH - 160;
        } else {
            remainHeight = totalHeight - adviewHeight - titleViewHeight - ApplicationCache.tabHeight - statusBarHeight - bottom_onTabLLH - 20;
        }

        LinearLayout middleRl = (LinearLayout) getView().findViewById(R.id.topLL);
        middleRl.measure(width, height);
        int middleLLHeight = middleRl.getMeasuredHeight();
        // The middle block is only ever made taller, never shrunk. If its natural height already
        // reaches remainHeight, its layout params stay as the layout defined them.
        if (middleLLHeight < remainHeight) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) middleRl.getLayoutParams();
            llp = (LinearLayout.LayoutParams) middleRl.getLayoutParams();
            llp.height = remainHeight;
            middleRl.setLayoutParams(llp);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the weather receiver registered in onViewCreated, so each view creation is
        // matched by one removal.
        super.onDestroyView();
        if (innerBroadcastReceiver != null) {
            getActivity().unregisterReceiver(innerBroadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the volatile flag ends the banner loop after its current sleep. Removing
        // pending messages keeps a queued page change from reaching the pager after the fragment
        // is gone.
        super.onDestroy();
        isContinue = false;
        viewHandler.removeCallbacksAndMessages(null);
        if (connectivityReceiver != null) {
            unregisterConnectivityReceiver();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Completes the action that started a login redirect. Each request code matches a tile in
     * onClick: 100 opens the deliver-goods list, 18 the fleet list, 23 orders and 24 the
     * road-condition login. Any other result, or a cancelled login, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == Activity.RESULT_OK) && (REQUEST_CODE == requestCode)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DeliverGoodsListActivity.class);
            intent.putExtra("isFromHome", true);
            startActivity(intent);
        }
        if (requestCode == 18 && Activity.RESULT_OK == resultCode) {
            openActivity(FleetCarListActivity.class);
        }
        if (requestCode == 23 && Activity.RESULT_OK == resultCode) {
            openActivity(OrderActivity.class);
        }
        if (requestCode == 24 && Activity.RESULT_OK == resultCode) {
            CarlocNetDataHelp.carlocLogin(getActivity(), this);
        }
    }

    @Override
    public void onClick(View view) {
        // Avatar, avatar layout and login text all open the profile screen whether or not the user
        // is logged in. Tiles that need a session send a logged-out user to LoginActivity with a
        // request code instead of opening their target directly.
        switch (view.getId()) {
            case R.id.layout_avatar://个人信息
            case R.id.iv_avatar:
            case R.id.tv_login:
                Bundle bundle = new Bundle();
                bundle.putString("status_bar_from", "integration_cancle_download");
                openActivity(MeActivity.class);
                break;
            // Customer-service tile; the dialog or action comes entirely from
            // SingleLoginStateUtils.
            case R.id.layout_customer_service: {//客服
                SingleLoginStateUtils.getInstance();
                SingleLoginStateUtils.showCarResure(getActivity());
                break;
            }
            case R.id.findGoods: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FindVehiclesActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.acceptRl: {
                // 需要先判断一下用户登录状态
                Intent intent = new Intent();
                if (!mDataManager.isLogin()) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    intent.setClass(getActivity(), DeliverGoodsListActivity.class);
                    intent.putExtra("isFromHome", true);
                    startActivity(intent);
                }
                break;
            }
            case R.id.myOrderIv: {
                if (mDataManager.isLogin()) {
                    openActivity(OrderActivity.class);
                } else {
                    Intent fleetIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(fleetIntent, 23);
                }
                break;
            }
            case R.id.rl_chargeOil: {
                Intent oilIntent = new Intent(getActivity(), OilMainPageActivity.class);
                startActivity(oilIntent);
                break;
            }
            // Road-condition tile: with a session it starts the carloc login flow at once; without
            // one it logs in first and continues from onActivityResult code 24.
            case R.id.rl_highway_real_condition://路况
                if (mDataManager.isLogin()) {
                    CarlocNetDataHelp.carlocLogin(getActivity(), this);
                } else {
                    Intent locIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(locIntent, 24);
                }
                break;
            case R.id.rl_driverIv: {
                if (mDataManager.isLogin()) {
                    openActivity(FleetCarListActivity.class);
                } else {
                    Intent fleetIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(fleetIntent, 18);
                }
                break;
            }
            case R.id.rl_contactIv: {
                toWebViewActivity();
                break;
            }
            default:
                break;
        }
        // Applies the slide-in-from-right transition after every click, including ids that match
        // no case.
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // 打开网页界面
    private void toWebViewActivity() {
        // Opens the in-app web view on the configured URL with a fixed title. The URL is read
        // twice, once for the log and once for the extra.
        Log.v("test", "url:" + pltpConfig.loadURL_GSY());
        Intent intent = new Intent(getActivity(), OilWebViewActivity.class);
        intent.putExtra("url", pltpConfig.loadURL_GSY());
        intent.putExtra("title", "哥勇赛");
        startActivity(intent);
    }

    /**
     * 初始化广告页面管理器
     */
    private void initViewPager() {
        // The pager is created in code rather than in the layout: it spans the full display width,
        // takes its height from a dimension resource, and starts with the single placeholder page
        // from initPageAdapter until banners arrive.
        adViewPager = new ViewPager(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 动态设置广告图片的高度
        int height = (int) getResources().getDimension(R.dimen.MainActivity_middle_height);
        adViewPager.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, height));
        pagerLayout.addView(adViewPager);
        initPageAdapter();
        adViewPager.setAdapter(adapter);// 设置填充ViewPager页面的适配器
    }

    /**
     * 切换到下一张广告图片的下标并等待3秒
     */
    private void atomicOption() {
        // Advances the shared page index and then blocks the calling banner thread for 3 seconds.
        // Past the last index, it wraps to 0. The swipe listener can also overwrite the index at
        // any time.
        atomicInteger.incrementAndGet();
        // imageViews must already be filled by initCirclePoint; the banner thread that calls this
        // starts only after that. Example with 3 pages: index 2 increments to 3, which exceeds 2,
        // so it resets to 0.
        if (atomicInteger.get() > imageViews.length - 1) {
            atomicInteger.set(0);
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {

        }
    }

    /**
     * 填充ViewPager页面的适配器
     */
    private void initPageAdapter() {
        // Builds a one-page placeholder list; reqBannerImgs later replaces both pageViews and
        // adapter.
        pageViews = new ArrayList<View>();
        ImageView img1 = new ImageView(getActivity());
        img1.setBackgroundResource(R.drawable.home_ad_normal);// 放广告图片
        pageViews.add(img1);

        adapter = new AdPageAdapter(pageViews);
    }

    /**
     * 初始化广告页面的原点
     */
    private void initCirclePoint() {
        // Adds one dot per page to the viewGroup container, with the first dot highlighted to
        // match page 0. With a single page the dots are made INVISIBLE, so they keep their space
        // but are not shown. Dots are appended, not replaced.
        ViewGroup group = (ViewGroup) getView().findViewById(R.id.viewGroup);
        imageViews = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            pointImageView = new ImageView(getActivity());
            imageViews[i] = pointImageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.home_point_hover);// 默认选中第一张图片
            } else {
                imageViews[i].setBackgroundResource(R.drawable.home_point_normal);
            }
            if (pageViews.size() == 1) {
                imageViews[i].setVisibility(View.INVISIBLE);
            }
            group.addView(imageViews[i]);
        }
    }

    /**
     * 广告页面点击事件监听
     */
    private void bannerClick(final List<View> views, final int position) {
        // Attaches a click handler only to the page whose index matches position, and only when
        // banner info exists; the initial placeholder page therefore gets none. The loop over
        // infos amounts to the check position < infos.size().
        if (infos == null || infos.size() == 0) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            if (position == i) {
                final int infoIndex = i;
                views.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler reads infos again at click time, so it uses the latest
                        // banner list. A banner without a forward URL opens nothing, but the slide
                        // transition is still applied.
                        if (infos == null || infos.size() == 0) {
                            return;
                        }
                        if (!TextUtils.isEmpty(infos.get(infoIndex).getForwardUrl())) {
                            UIUtil.startSubPageActivity(getActivity(), infos.get(infoIndex).getDescription(), infos.get(infoIndex).getForwardUrl(), true, infos.get(infoIndex));

                        }
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
            }
        }
    }

    /**
     * 刷天气(缓存未过期时用本地天气)
     */
    private void refreshWeatherUI() {
        // Cache freshness rule shared with initWeather: a body that is null or empty, or written
        // at least 3,600,000 ms (one hour) ago, counts as stale. Unlike initWeather, this method
        // only logs the stale case and fetches nothing.
        String body = getCacheCityJSON();
        long current = System.currentTimeMillis();
        long updateTime = getCacheCityUpdateTime();
        if (body == null || "".equals(body) || (current - updateTime >= 3600000L)) {
            Log.e(TAG, "updateWeather NET ");
        } else {
            Log.e(TAG, "updateWeather LOCAL ");
            updateWeather(body);
        }
    }

    /**
     * 获取当前位置 级联字符串
     *
     * @return
     */
    private String suffixCity() {
        // Builds the weather lookup key, or returns null if the province, city or district is
        // missing. For the four listed municipalities it joins city and district, otherwise
        // province and city. Example: province P and city C give "P@C".
        StringBuffer sb = new StringBuffer();
        String province = null;
        String city = locationManager.getCurrentCity();
        province = locationManager.getProvince();
        String district = locationManager.getCurrentDistrict();
        Log.e(TAG, "onReceive  province:" + province + "  city: " + city + " district: " + district);
        String s = null;
        if (city != null && province != null && district != null) {
            // 直辖市用市@区,其他用省@市
            if ("北京市".equals(province) || "天津市".equals(province) || "上海市".equals(province) || "重庆市".equals(province)) {
                sb.append(city);
                sb.append("@");
                sb.append(district);
            } else {
                sb.append(province);
                sb.append("@");
                sb.append(city);
            }
            s = sb.toString();
        }
        return s;
    }

    /**
     * Hides the weather text and shows the no-location message in the placeholder.
     */
    private void initWeatherText() {
        weatherDescription.setVisibility(View.GONE);
        progressbar_mapsend.setText("未获取到位置");

    }

    /**
     * Visibility is switched before parsing, so malformed JSON still hides the placeholder and
     * only logs the error. The text shows the city on one line and the weather info and
     * temperature on the next.
     */
    private void updateWeather(String body) {
        try {
            progressbar_mapsend.setVisibility(View.GONE);
            weatherLL.setVisibility(View.VISIBLE);
            weatherDescription.setVisibility(View.VISIBLE);
            JSONObject obj = new JSONObject(body);
            String city = locationManager.getCurrentCity();
            String district = locationManager.getCurrentDistrict();
            String cityName = obj.optString("cityName");
            if (cityName == null) {

                weatherDescription.setText("定位中...");
            } else {
                weatherDescription.setText(cityName + "\n" + obj.optString("weaInfo") + " " + obj.optString("tem"));
            }
        } catch (Exception e) {
            Log.e(TAG, "obtianWeather error " + e.toString());
        }
    }

    /**
     * 缓存位置
     *
     * @param body
     */
    private void cacheCity(String body) {
        // Stores the weather body with the current time, which starts the one-hour freshness
        // window, and the city plus district joined without a separator. commit() writes
        // synchronously.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CITY_KEY", body);
        editor.putLong("CITY_UPDATE_DATE_KEY", System.currentTimeMillis());
        String currentCity = locationManager.getCurrentCity();
        String currentDis = locationManager.getCurrentDistrict();
        editor.putString("currentDistrict", currentCity + currentDis);
        editor.commit();
    }

    /**
     * 清除位置
     */
    private void clearCacheCity() {
        // Empties the body and zeroes the timestamp, so every freshness check treats the cache as
        // stale until cacheCity runs again.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CITY_KEY", "");
        editor.putLong("CITY_UPDATE_DATE_KEY", 0l);
        editor.commit();

    }

    /**
     * 获取缓存位置
     *
     * @return String
     */
    private String getCacheCityJSON() {
        // A null default marks a cache that was never written; clearCacheCity leaves "" instead,
        // and both count as stale.
        return sharedPreferences.getString("CITY_KEY", null);

    }

    /**
     * 获取城市更新时间
     *
     * @return long
     */
    private long getCacheCityUpdateTime() {
        // Zero when unset, so current minus zero always exceeds the one-hour window.
        return sharedPreferences.getLong("CITY_UPDATE_DATE_KEY", 0l);

    }

    /**
     * 初始化天气
     *
     * @param city 地市
     */
    private void initWeather(String city) {
        // Example: a cache written 30 minutes ago gives 1,800,000 ms, which is below 3,600,000, so
        // the cached body is shown. At 60 minutes or more the cache is cleared before fetching, so
        // a failed fetch leaves nothing stale to show later.
        Log.e(TAG, "initWeather: " + city);
        String body = getCacheCityJSON();
        long current = System.currentTimeMillis();
        long updateTime = getCacheCityUpdateTime();
        if (body == null || "".equals(body) || (current - updateTime >= 3600000L)) {
            Log.e(TAG, "updateWeather NET ");
            clearCacheCity();
            obtainWeather(city);
        } else {
            Log.e(TAG, "updateWeather LOCAL ");
            updateWeather(body);
        }

    }

    /**
     * 获取天气
     *
     * @param city
     */
    private void obtainWeather(final String city) {
        // With no location key the method fetches nothing. It shows the no-location message only
        // when the network is also down; otherwise it waits for the weather broadcast to call
        // initWeather again.
        if (city == null || "".equals(city)) {
            boolean isNetworkAvailable = NetStateUtils.isNetworkAvailable(getActivity());
            if (!isNetworkAvailable) {
                initWeatherText();
            }
            return;
        }
        WeatherParam req = new WeatherParam();
        req.setCityName(city);
        req.OPERATION_CODE = pltpConfig.loadOtherAPIURL("/weather/weatherApi/weatherForecast");
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                // Only the first element of the returned array is used. It is displayed even when
                // validJSON rejects it, but only a valid body is cached, so an invalid one is
                // fetched again on the next resume. An empty array shows the no-location message,
                // and a parse failure only prints the stack trace.
                String data = response.returnData;
                Log.e(TAG, "body: " + data);
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        String body = jsonObject1.toString();
                        if (validJSON(body)) {
                            cacheCity(body);
                        }
                        updateWeather(body);
                    } else {
                        initWeatherText();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {

            }
        }, PLTPResponse.class);
    }

    /**
     * Returns true only when the "tem" value is non-empty and contains "~". Example: "10~18"
     * passes, while "15" or a missing key fails; unparsable JSON also returns false.
     */
    private boolean validJSON(String body) {
        boolean flag = false;
        try {
            JSONObject obj = new JSONObject(body);
            String tem = obj.optString("tem");
            flag = !(TextUtils.isEmpty(tem) || !tem.contains("~"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 初始化广播接收器
     */
    private void initBroadcaseReceiver() {
        // The receiver object is reused across view recreations; only the registration is
        // repeated.
        if (innerBroadcastReceiver == null) {
            innerBroadcastReceiver = new InnerBroadcastReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ctfo.pltpsuper.common.weather");
        // Registered on every onViewCreated and unregistered in onDestroyView.
        getActivity().registerReceiver(innerBroadcastReceiver, intentFilter);
    }

    /**
     * Toggles the ship button's tag. At 0 it sets 1 and opens the deliver-goods list; at 1 it
     * resets to 0 and redraws the idle state. The tag must be an Integer, or the cast fails.
     */
    private void startProgress() {
        int tag = (int) circleProgressView.getTag();
        if (tag == 0) {
            circleProgressView.setTag(1);
            Intent intent = new Intent(getActivity(), DeliverGoodsListActivity.class);
            startActivity(intent);
        } else {
            circleProgressView.setTag(0);
            initCircleViewState();
        }

    }

    /**
     * Sets tag 0 here, because startProgress and initCircleViewState unbox getTag() and a null tag
     * would throw. The rotating ring starts hidden.
     */
    private void initCircleView(View view) {
        circleProgressView = (TextView) view.findViewById(R.id.circleProgressView);
        circleProgressView.setTag(0);
        mRoundMove = (ImageView) view.findViewById(R.id.iv_round_move);
        mRoundMove.setVisibility(View.GONE);

    }

    /**
     * Tag 0 stops and hides the rotating ring and shows the idle label. Any other value shows the
     * ring spinning with a linear interpolator and the busy label.
     */
    private void initCircleViewState() {
        int tag = (int) circleProgressView.getTag();
        if (tag == 0) {
            mRoundMove.setVisibility(View.GONE);
            mRoundMove.clearAnimation();
            circleProgressView.setText("发货");
        } else {
            // 加载动画
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.imageview_rotate);
            LinearInterpolator lir = new LinearInterpolator();
            anim.setInterpolator(lir);
            mRoundMove.setVisibility(View.VISIBLE);
            mRoundMove.startAnimation(anim);
            circleProgressView.setText("发货中");
        }
    }

    /**
     * Sorts banners ascending by show order as strings, so the order is lexicographic: "10" sorts
     * before "9". A null show order in arg0 throws.
     */
    final class BannerInfoSort implements Comparator<BannerInfo> {
        @Override
        public int compare(BannerInfo arg0, BannerInfo arg1) {
            String oldShowOrder = arg0.getShowOrder();
            String newShowOrder = arg1.getShowOrder();
            return oldShowOrder.compareTo(newShowOrder);
        }

    }

    /**
     * One-shot guard for the banner request. reqBannerImgs() clears it before sending, and nothing
     * sets it back, so at most one request is ever made per fragment instance, even after an
     * error.
     */
    boolean flagReqBanner = true;
    private String avatarUrl;

    /**
     * The lock covers only the flag check and the send, so a network broadcast and onViewCreated
     * cannot both start a request.
     */
    private synchronized void reqBannerImgs(boolean flagReqBanner) {
        if (flagReqBanner) {
            reqBannerImgs();
        }
    }

    private void reqBannerImgs() {
        // 不重复请求网络
        flagReqBanner = false;

        // Builds the banner request; the image type value is sent as given.
        BannerImgs req = new BannerImgs();
        req.OPERATION_CODE = pltpConfig.loadOtherAPIURL("/bannerImg/bannerImgApi/bannerImgType");
        req.imageType = "3";
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                String data = response.returnData;
                Log.e(TAG, "body: " + data);
                // The swipe listener, dots, click handlers and auto-advance thread are set up only
                // when at least one banner arrives; an empty or null list keeps the placeholder
                // page.
                infos = JSON.parseArray(data, BannerInfo.class);
                if (infos != null) {
                    Collections.sort(infos, new BannerInfoSort());
                }
                pageViews = new ArrayList<View>();
                if (infos != null && infos.size() > 0) {
                    final int len = infos.size();
                    for (int i = 0; i < len; i++) {
                        BannerInfo info = infos.get(i);
                        String url = info.getUrl();

                        // A URL that does not start with "http:" is treated as relative and
                        // prefixed with the item's image base URL; an empty result skips that
                        // banner.
                        if (!url.startsWith("http:")) {
                            url = info.getImageUrl() + info.getUrl();
                        }
                        if (url == null || "".equals(url)) {
                            continue;
                        }
                        // Each page view is added at once, before its image loads. It shows the
                        // placeholder background while loading and on failure or cancel, and the
                        // bitmap replaces it on completion.
                        final ImageView img = new ImageView(getActivity());
                        ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                img.setBackgroundResource(R.drawable.home_ad_normal);// 放广告图片
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                img.setBackgroundResource(R.drawable.home_ad_normal);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                img.setBackgroundResource(R.drawable.home_ad_normal);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                img.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                            }
                        });
                        pageViews.add(img);
                    }

                    // Replaces the placeholder adapter. initCirclePoint must run before the thread
                    // starts, because atomicOption reads imageViews.length.
                    adapter = new AdPageAdapter(pageViews);
                    initCirclePoint();// 初始化广告页面的原点
                    adViewPager.setAdapter(adapter);
                    // 绑定一个监听器
                    adViewPager.setOnPageChangeListener(new AdPageChangeListener());
                    // 每间隔3秒钟发送一次消息,调用handler处理消息
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Loops until onDestroy clears isContinue, posting the current
                            // index and then sleeping 3 s in atomicOption.
                            while (isContinue) {
                                // Posts the index first and then advances it, so the first page
                                // stays for 3 seconds before the next is shown.
                                if (isContinue) {
                                    viewHandler.sendEmptyMessage(atomicInteger.get());// 发送空消息
                                    atomicOption();
                                }
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onError(String response) {

            }
        }, PLTPResponse.class);
    }

    /**
     * 当前是否第一次打开APP
     *
     * @return boolean
     */

    private boolean checkGuide() {
        // Reports whether this is the first launch, as the init screen recorded it.
        return InitActivity.isFirst;
    }

    /**
     * 注册手机网络监听器
     */
    private void registerConnectivityReceiver() {
        // Listens for the platform connectivity-change action; registration happens in onCreate.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, filter);
    }

    /**
     * 取消手机网络监听器
     */
    private void unregisterConnectivityReceiver() {
        // Paired with registerConnectivityReceiver; called from onDestroy.
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    /**
     * 手机网络监听器的处理
     */
    class ConnectivityReceiver extends BroadcastReceiver {

        /**
         * Context supplied at construction; onReceive uses its own context argument instead.
         */
        private Context mcontext;

        public ConnectivityReceiver(Context mcontext) {
            super();
            this.mcontext = mcontext;
        }

        /**
         * When a connected network is reported, it attempts the banner request. The one-shot flag
         * means only the first successful attempt sends anything.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                reqBannerImgs(flagReqBanner);

            }
        }
    }

    /**
     * 用于获取网络图片路径
     */
    final class BannerImgs extends PLTPRequest {
        /**
         * Banner request body: the operation URL from PLTPRequest plus the image type filter.
         */
        public String imageType;
    }

    /**
     * 自定义广播用户接收获取位置和天气的广播
     */
    protected class InnerBroadcastReceiver extends BroadcastReceiver {

        /**
         * Re-reads the location and refreshes weather, using the cache when fresh, whenever the
         * weather action arrives.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && "com.ctfo.pltpsuper.common.weather".equals(action)) {
                // 获取天气
                String city = suffixCity();
                initWeather(city);
            }
        }
    }

    /**
     * 广告页面适配器
     */
    private final class AdPageAdapter extends PagerAdapter {
        /**
         * Pages are the ImageViews themselves: instantiateItem attaches the click handler, then
         * adds the view, and returns it as the page key; destroyItem removes that same view.
         */
        BannerInfo bannerInfo;
        private List<View> views = null;

        /**
         * Holds the given list directly, so getCount follows its current size.
         */
        public AdPageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            bannerClick(views, position);
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check, because the view itself is the page key.
            return arg0 == arg1;
        }

    }

    /**
     * 广告页面滑动监听器
     */
    private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Stores the swiped-to index so the auto-advance continues from the page the user chose.
         * The selected dot is highlighted and every other dot reset to normal.
         */
        @Override
        public void onPageSelected(int arg0) {
            atomicInteger.getAndSet(arg0);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[arg0].setBackgroundResource(R.drawable.home_point_hover);
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.home_point_normal);
                }
            }
        }
    }

    /**
     * Weather request body carrying the location key built by suffixCity.
     */
    private class WeatherParam extends BaseBeanReq {
        private String cityName;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

}
