/*
 * Shows the signed-in user's inbox messages as a paged list. The list supports pull-to-refresh and
 * swipe-to-delete, and a tapped message is routed to a detail screen. Every load goes through
 * initDate: REFRESH restarts at page 1 and replaces mList, MORE asks for the next page and appends
 * it, and isLoadMore stops paging once a page comes back short. mList is the list the adapter
 * shows, so each change to it is followed by an adapter update or notify. Tapping a row first
 * marks an unread message as read on the server, then opens a share page, a notification target
 * screen or a screen chosen by message type. The header avatar follows the login state and shows
 * the cached member's head image; when no member info is cached, it is fetched first.
 */
package com.pelmelix.pltpsuper.integration.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.adapter.MessageAdapter;
import com.pelmelix.core.baidupush.NotificationUtil;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.business.UnReadMessageManager;
import com.pelmelix.core.message_enum.MessageEnum;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.message.request.MessageDeleteReq;
import com.pelmelix.core.net.model.message.request.MessageInsideInfoReq;
import com.pelmelix.core.net.model.message.request.MessageShareDataReq;
import com.pelmelix.core.net.model.message.response.MessageInsideInfoRsp;
import com.pelmelix.core.net.model.message.response.MessageInsideStatusInfoRsp;
import com.pelmelix.core.net.model.user.request.MemberInfoReq;
import com.pelmelix.core.net.model.user.response.BannerInfo;
import com.pelmelix.core.net.model.user.response.MemberInfoRsp;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.CircleImageView;
import com.pelmelix.core.view.swipe.SwipeMenu;
import com.pelmelix.core.view.swipe.SwipeMenuCreator;
import com.pelmelix.core.view.swipe.SwipeMenuItem;
import com.pelmelix.core.view.swipe.SwipeMenuListView;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.oil_utils.UIUtil;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.SuspendOrderDetailActivity;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerOperateRequest;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderQueryStatusResponse;
import com.pelmelix.pltpsuper.order.underway.UnderwayOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:消息页面
 */
public class MessageFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {
    private final String TAG = "MessageFragment";
    private SwipeMenuListView mListView;
    private MessageAdapter mAdapter;
    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuListView.OnMenuItemClickListener mOnMenuItemClickListener;

    private View mView;
    private TextView mTitle;
    private TextView mMore;

    private LinearLayout layout_avatar;
    private CircleImageView iv_avatar;
    private TextView tv_login;

    /**
     * 位置共享消息类型
     */
    private final String LOCATION_SHARE = "60000";

    /**
     * 订单确认消息类型
     */
    private final String ORDER_CONFIRM = "70000";

    /**
     * 订单已收货消息类型
     */
    private final String ORDER_GOODS_RECEIVED = "70001";

    /**
     * page is one-based and names the page the next initDate call requests. pageSize is sent as
     * the page length, and initDate checks result sizes against the same value, 10, to decide
     * whether more pages exist.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Backing list of the adapter. A REFRESH swaps it for the parsed server list, and a MORE
     * appends to whichever list it then points at.
     */
    private List<MessageInsideInfoRsp> mList = new ArrayList<MessageInsideInfoRsp>();

    /**
     * 是否可以加载更多
     */
    boolean isLoadMore = true;

    /**
     * 接单ID
     */
    private String mOrderId = "";

    /**
     * 车辆Id
     */
    private String mVehicleId = "";

    /**
     * Load modes for initDate: MORE appends the next page, while REFRESH restarts from page 1 and
     * re-enables paging.
     */
    public static final int MORE = 1;
    public static final int REFRESH = 2;

    /**
     * Head image URL of the cached member; displayHeadImage may rewrite it before it is loaded.
     */
    private String avatarUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept so init can look up its child views once the activity exists.
        mView = inflater.inflate(R.layout.fragment_message, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are set up before the login check because onResume's initDate and updateLoginState
        // use them on every resume, whether logged in or not.
        init();
        // 未登录时跳转登录页
        if (!DataManager.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void init() {
        mTitle = (TextView) mView.findViewById(R.id.middleContent);
        mTitle.setText("车信");
        mListView = (SwipeMenuListView) mView.findViewById(R.id.listview_id);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_message = (TextView) view.findViewById(R.id.tv_user_mess_item_content);
                TextView tv_type = (TextView) view.findViewById(R.id.tv_user_mess_item_type);
                TextView tv_insideId = (TextView) view.findViewById(R.id.tv_user_mess_item_insideId);

                if (tv_type != null) {
                    // Rows are offset by one: a tap at position 1 reads mList index 0, and
                    // position 3 reads index 2.
                    MessageInsideInfoRsp res = mList.get(position - 1);

                    Intent intent = new Intent();
                    if (mList != null
                            && mList.size() >= position && position >= 1) {
                        // Status "1" marks an unread message, which the delete handler also treats
                        // as unread. It is marked read on the server before navigating, but only
                        // while logged in.
                        if (res != null && res.getStatus().equals("1")) {
                            if (DataManager.getInstance().isLogin())
                                updateUnreadCount(getActivity(), res);
                        }

                        if (res != null) {
                            String messageType = res.getMessageType();

                            // These two message types fetch share data in a separate request that
                            // opens the page itself, so all other handling is skipped.
                            if ("210000".equals(messageType) || "220000".equals(messageType)) {
                                executeShareMessageRequest(res.getInfoCode(), position);
                                return;
                            }

                            // When NotificationUtil maps the type to a screen, that screen is
                            // opened with the message key under NotificationUtil.KID plus the
                            // from-notification and from-message flags. Location-share messages
                            // use the inside id as the key; all others use the key id.
                            if (NotificationUtil.getTargetClassz(res.getMessageType()) != null) {
                                intent.setClass(mContext,
                                        NotificationUtil.getTargetClassz(res.getMessageType()));
                                if (!TextUtils.isEmpty(res.getMessageType()) && LOCATION_SHARE.equals(res.getMessageType())) {
                                    intent.putExtra(NotificationUtil.KID,
                                            res.getInsideId());
                                } else {
                                    intent.putExtra(NotificationUtil.KID,
                                            res.getKeyId());
                                }
                                intent.putExtra(
                                        NotificationUtil.FROM_NOTIFICATION, true);
                                intent.putExtra("isFromMessage", true);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                                return;
                            }
                        }
                    }
                    // This is the fallback when no target screen is mapped. Location-share
                    // messages only get a hint toast here and still reach the type dispatch below.
                    if (tv_type.getText().toString().equals("60000") && mList != null
                            && mList.size() >= position && position >= 1) {
                        Toast.makeText(getActivity(), "请登录车旺APP司机版查看详情",
                                Toast.LENGTH_SHORT).show();
                    }


                    String type = tv_type.getText().toString();
                    String content = tv_message.getText().toString();
                    // Order-confirm and goods-received messages store their order and vehicle ids
                    // in the fields before the type dispatch.
                    if (type.equals(ORDER_CONFIRM) || type.equals(ORDER_GOODS_RECEIVED)) {
                        mOrderId = mList.get(position - 1).getKeyId();
                        mVehicleId = mList.get(position - 1).getVehicleId();
                    }
                    // MessageEnum picks the screen from the type text shown in the tapped row.
                    MessageEnum.messageCodeToStartActivity(MessageFragment.this.getActivity(), type);

                }
            }
        });
        // Both pull gestures call back into this fragment, through onRefresh and onLoadMore.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

        // 滑动删除
        mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                initSwipeMenuDeleteItem(menu);
            }
        };
        // set creator
        mListView.setMenuCreator(mSwipeMenuCreator);

        // The adapter is built on mList and later fed through updateAdapter, so mList and the
        // adapter contents must be changed together.
        mAdapter = new MessageAdapter(mList, getActivity());
        mListView.setAdapter(mAdapter);

        // listener menu item click event
        mOnMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe-menu position is used as an adapter index as it is, with no offset of
                // one.
                MessageInsideInfoRsp message = (MessageInsideInfoRsp) mAdapter.getItem(position);
                Log.e(TAG, "message inside id = " + message.getInsideId());
                // Deletion goes to the server first; the row leaves mList only after a successful
                // response.
                executeDeleteMessageRequest(message.getInsideId(), position);
            }
        };
        // set MenuItemClickListener
        mListView.setOnMenuItemClickListener(mOnMenuItemClickListener);

        layout_avatar = (LinearLayout) mView.findViewById(R.id.layout_avatar);
        iv_avatar = (CircleImageView) mView.findViewById(R.id.iv_avatar);
        tv_login = (TextView) mView.findViewById(R.id.tv_login);
        layout_avatar.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    /**
     * 根据登陆状态，更新头像显示
     */
    private void updateLoginState() {
        if (DataManager.getInstance().isLogin()) {
            // 登录后隐藏登录内容
            tv_login.setVisibility(View.GONE);
            // Member info is cached in DataManager. When it is missing, it is fetched first, and
            // the image is shown from that response.
            if (DataManager.getInstance().getMemberInfo() != null) {
                displayHeadImage();
            } else {
                checkUserInfo();
            }

        } else {// 未登录，先显示登录
            tv_login.setVisibility(View.VISIBLE);
            // When logged out, any loaded image is cleared so the not-logged-in background shows
            // through.
            iv_avatar.setBackgroundResource(R.drawable.bg_not_login);
            iv_avatar.setImageDrawable(null);
        }
    }

    private void displayHeadImage() {
        avatarUrl = DataManager.getInstance().getMemberInfo().getHeadImgUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The background placeholder is dropped so the loader's own loading, empty and failure
            // images show instead.
            iv_avatar.setBackgroundDrawable(null);
            // 使用DisplayImageOption.Builder()创建DisplayImageOptions
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.bg_no_avatar)
                    .showImageOnFail(R.drawable.bg_no_avatar)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.bg_no_avatar)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .build();
            // A URL containing "min_" exactly once has that marker removed: "a/min_b.jpg" splits
            // into "a/" and "b.jpg" and becomes "a/b.jpg". With no marker, or more than one, the
            // split does not give exactly two parts and the URL is loaded unchanged.
            String str[] = avatarUrl.split("min_");
            if (str != null && str.length == 2)
                avatarUrl = str[0] + str[1];
            ImageLoader.getInstance().displayImage(avatarUrl, iv_avatar, options);
        } else {
            iv_avatar.setBackgroundResource(R.drawable.bg_no_avatar);
        }
    }

    private void checkUserInfo() {
        MemberInfoReq userInfoReq = new MemberInfoReq();
        userInfoReq.OPERATION_CODE = pltpConfig.loadPLTPUserURL(
                "/appweb/member/member/userInfoDetail.json");

        BuildRequestFactory.getInstance().createRequestSessionPOST(userInfoReq,
                new BuildRequestFactory.IPLTPResponse() {

                    @Override
                    public void onSuccess(PLTPResponse response) {
                        // The reply is a JSON array. Its first element becomes the cached member
                        // info that displayHeadImage reads.
                        List<MemberInfoRsp> result = JSON.parseArray(response.returnData, MemberInfoRsp.class);
                        if (result != null) {
                            DataManager.getInstance().setMemberInfo(result.get(0));
                            displayHeadImage();
                        }
                    }

                    @Override
                    public void onError(String response) {
                    }
                }, PLTPResponse.class);
    }

    /**
     * Builds the single delete item shown when a row is swiped; its width and title come from
     * resources.
     */
    private void initSwipeMenuDeleteItem(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));
        // set item width
        deleteItem.setWidth((int) getResources().getDimension(R.dimen.width_message_swipe_delete_item));
        // set item title
        deleteItem.setTitle(getResources().getString(R.string.str_swipe_menu_item_delete));
        // set item title fontsize
        deleteItem.setTitleSize(18);
        // set item title font color
        deleteItem.setTitleColor((Color.WHITE));
        // add to menu
        menu.addMenuItem(deleteItem);
    }

    /**
     * 删除消息请求
     *
     * @param messageInsideId 消息ID
     * @param position        列表项位置
     */
    private void executeDeleteMessageRequest(final String messageInsideId, final int position) {
        Log.e(TAG, "executeDeleteMessageRequest(), message id = " + messageInsideId);
        // The progress alert stays up until either callback hides it.
        showNetStateAlert();
        MessageDeleteReq bodyRequest = new MessageDeleteReq();
        bodyRequest.setId(messageInsideId);
        bodyRequest.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPUserURL("/appweb/member/message/messageInsideDel.json");

        BuildRequestFactory.getInstance().createRequestSessionPOST(bodyRequest, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                hiddenNetStateAlert();
                // The item now at the original position is compared by inside id before removal.
                // If the list changed during the request, for example after a refresh, a different
                // message is not removed.
                MessageInsideInfoRsp message = (MessageInsideInfoRsp) mAdapter.getItem(position);
                // 删除数据
                if (message.getInsideId().equals(messageInsideId)) {
                    // 删除未读消息时刷新未读数
                    if ("1".equals(message.getStatus())) {
                        // Removing an unread message changes the unread total, so the count is
                        // fetched again.
                        UnReadMessageManager.getInstance().unReadMessageNumber();
                    }
                    mList.remove(message);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String response) {
                hiddenNetStateAlert();
                // Server error text is shown only when it is non-empty.
                if (!TextUtils.isEmpty(response)) {
                    showToast(response);
                }
            }
        }, PLTPResponse.class, "delete_message");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Every resume reloads from the first page.
        super.onResume();
        initDate(REFRESH);
        // The unread count and avatar are reloaded here as well, so returning from login or from a
        // detail screen updates them.
        UnReadMessageManager.getInstance().unReadMessageNumber();
        updateLoginState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initDate(REFRESH);
    }

    @Override
    public void onOpen(int pageid) {
        // Opening the page resets paging the same way a pull-to-refresh does.
        page = 1;
        initDate(REFRESH);
    }

    @Override
    public void onLoadMore() {
        // When the last page came back short, the footer is closed and no request is sent.
        if (isLoadMore) {
            // page advances before the request: after pages 1 and 2 have loaded, the next load
            // asks for page 3.
            page++;
            initDate(MORE);
        } else {
            mListView.stopLoadMore();
        }
    }

    /**
     * 加载消息列表
     */
    public void initDate(final int type) {
        // A refresh, from this tab or from the home's tab switch, starts again from the first page.
        if (type == REFRESH) {
            page = 1;
            isLoadMore = true;
        }
        if (DataManager.getInstance().isLogin()) {
            // The blocking progress alert appears only while the list is empty. Pulls on a filled
            // list rely on the list's own indicators.
            if (mList != null && mList.size() == 0) {
                showNetStateAlert();
            }
            MessageInsideInfoReq req = new MessageInsideInfoReq();
            req.setPage(page);
            req.setPageSize(pageSize);
            req.OPERATION_CODE = pltpConfig
                    .loadPLTPUserURL("/appweb/member/message/messageInsideList_v1.json");
            BuildRequestFactory.getInstance().createRequestSessionPOST(req,
                    new BuildRequestFactory.IPLTPResponse() {

                        @Override
                        public void onSuccess(PLTPResponse response) {
                            String data = response.returnData;
                            List<MessageInsideInfoRsp> result = JSON.parseArray(data, MessageInsideInfoRsp.class);
                            // A null or empty page leaves mList untouched.
                            if (result != null && result.size() > 0) {
                                if (type == REFRESH) {
                                    // The old list is cleared before mList is pointed at the
                                    // parsed list, so later MORE pages are appended to the parsed
                                    // list. The view then scrolls back to the top.
                                    mList.clear();
                                    mList = result;
                                    mListView.stopRefresh();
                                    mAdapter.updateAdapter(mList);
                                    mListView.setSelection(0);
                                } else {
                                    // A page shorter than 10 is treated as the last one. For
                                    // example, page 3 with 4 items turns isLoadMore off and shows
                                    // a no-more hint, while exactly 10 items keeps paging on.
                                    if (result.size() < 10) {// 不足一页，没有更多数据
                                        isLoadMore = false;
                                        UIUtil.showMessageTextSingle(getActivity(), "亲,已经没有更多了");
                                    } else {
                                        isLoadMore = true;
                                    }
                                    mList.addAll(result);
                                    mAdapter.updateAdapter(mList);
                                    mListView.stopLoadMore();
                                }
                            } else {
                                // An empty page on MORE also ends paging. An empty REFRESH only
                                // closes the header and keeps the rows already shown.
                                if (type == MORE) {
                                    isLoadMore = false;
                                    UIUtil.showMessageTextSingle(getActivity(), "亲,已经没有更多了");
                                    mListView.stopLoadMore();
                                } else {
                                    mListView.stopRefresh();
                                }
                            }
                            hiddenNetStateAlert();
                        }

                        @Override
                        public void onError(String response) {
                            // Both indicators are stopped because the failed call may have been
                            // either a refresh or a load-more.
                            hiddenNetStateAlert();
                            if (mListView != null) {
                                mListView.stopLoadMore();
                                mListView.stopRefresh();
                            }
                            showToast(response);
                        }
                    }, PLTPResponse.class);
        } else {
            hiddenNetStateAlert();
            mList.clear();
            mListView.stopRefresh();
            mListView.stopLoadMore();
            mAdapter.updateAdapter(mList);
            mListView.setSelection(0);
        }
    }

    /**
     * 更新为已读
     *
     * @param context 上下文
     * @param rep     要标记为已读的消息
     */
    private void updateUnreadCount(final Context context, final MessageInsideInfoRsp rep) {
        MessageInsideInfoReq request = new MessageInsideInfoReq();
        // Nothing is sent for a null message or for one without an inside id.
        if (null == rep || StringUtil.isEmpty(rep.getInsideId())) {
            return;
        }
        request.setId(rep.getInsideId());
        request.OPERATION_CODE = pltpConfig
                .loadPLTPUserURL("/appweb/member/message/messageInsideUpdateStatus.json");
        BuildRequestFactory.getInstance().createRequestSessionPOST(request,
                new BuildRequestFactory.IPLTPResponse() {

                    @Override
                    public void onSuccess(PLTPResponse response) {
                        // The reply is an array, and an updateStatus of "1" in its first element
                        // confirms the change. Only then is the message set to "2" locally, the
                        // rows redrawn and the unread count reloaded.
                        if (null != response && null != response.returnData) {
                            //将json格式转换成list对象
                            List<MessageInsideStatusInfoRsp> messageInsideNumResponse = JSON
                                    .parseArray(response.returnData, MessageInsideStatusInfoRsp.class);
                            if (messageInsideNumResponse != null) {
                                if (messageInsideNumResponse.get(0).getUpdateStatus().equals("1")) {
                                    rep.setStatus("2");
                                    if (mAdapter != null)
                                        mAdapter.notifyDataSetChanged();
                                    UnReadMessageManager.getInstance().unReadMessageNumber();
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
     * 根据订单号查询订单状态，并跳转到对应的订单详情页
     *
     * @param orderId 订单号
     */
    private void jumpOrderRequest(String orderId) {
        OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();
        request.setOrderId(orderId);
        // The order id goes to the order service URL, not the user service URL used by the other
        // requests.
        request.OPERATION_CODE = pltpConfig
                .loadPLTPOrderURL("/order/ownerApi/queryStatus/");
        BuildRequestFactory.getInstance().createRequestSessionPOST(request,
                new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {

                        if (response != null && null != response.returnData) {
                            List<OrderQueryStatusResponse> result
                                    = JSON.parseArray(response.returnData, OrderQueryStatusResponse.class);
                            if (result.size() == 0) {
                                return;
                            }
                            OrderQueryStatusResponse orderQueryStatusResponse = result.get(0);
                            // orderType is concatenated with "" so it is passed as a String extra,
                            // whatever type getOrderType returns.
                            String type = orderQueryStatusResponse.getOrderType()+"";

                            String orderId = orderQueryStatusResponse.getId();
                            String orderStatu = orderQueryStatusResponse.getOrderStatus();
                            Intent intent = new Intent();
                            intent.putExtra("orderID", orderId);
                            intent.putExtra("orderType", type);
                            // 按订单状态选择详情页
                            if ("4".equals(orderStatu)) {
                                intent.setClass(mContext, SuspendOrderDetailActivity.class);
                            } else if ("5".equals(orderStatu)) {
                                intent.setClass(mContext, UnderwayOrderDetailActivity.class);
                            }
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(String response) {
                    }
                }, PLTPResponse.class);
    }

    /**
     * 获取分享推送数据请求
     */
    private void executeShareMessageRequest(final String feed_id, int position) {
        showNetStateAlert();
        // The message is read with the same offset of one as in the row-click handler.
        final MessageInsideInfoRsp res = mList.get(position - 1);
        MessageShareDataReq bodyRequest = new MessageShareDataReq();
        bodyRequest.setFeed_id(feed_id);
        // The operation code stays empty because the full share URL is passed as a separate
        // argument.
        bodyRequest.OPERATION_CODE = "";

        BuildRequestFactory.getInstance().createRequestSessionPOST(bodyRequest, pltpConfig.loadPLTPGetMessageShareURL("/weibo/news/Index/shareData.json"),
                new BuildRequestFactory.IPLTPResponse() {

                    @Override
                    public void onSuccess(PLTPResponse response) {
                        hiddenNetStateAlert();
                        String data = response.returnData;
                        if (!StringUtil.isEmpty(data)) {
                            // Unlike the other replies, this one is a single JSON object. It is
                            // parsed as the banner data handed to the sub page and tagged with the
                            // "Message" key.
                            BannerInfo result = JSON.parseObject(data, BannerInfo.class);
                            result.setFromKey("Message");
                            String title = res.getInfoTitle();
                            // Messages of the two share types get a fixed title instead of their
                            // info title.
                            if ("210000".equals(res.getMessageType()) || "220000".equals(res.getMessageType()))
                                title = "详情";
                            // The sub page loads the message's forward URL, with the parsed banner
                            // data passed along.
                            UIUtil.startSubPageActivity(getActivity(), title,
                                    res.getInfoForwardUrl(), true, result);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        hiddenNetStateAlert();
                        if (!TextUtils.isEmpty(response)) {
                            showToast(response);
                        }
                    }
                }, PLTPResponse.class, "delete_message");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The avatar area, the avatar itself and the login text all open MeActivity.
            case R.id.layout_avatar:
            case R.id.iv_avatar:
            case R.id.tv_login:
                Bundle bundle = new Bundle();
                bundle.putString("status_bar_from", "integration_cancle_download");
                openActivity(MeActivity.class);
                break;
            default:
                break;
        }
    }
}
