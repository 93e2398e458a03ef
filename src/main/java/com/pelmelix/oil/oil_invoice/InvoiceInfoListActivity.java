/*
 * Shows the user's saved invoice entries fetched from the server, lets the user pick one, add a
 * new one, or delete entries by swipe or edit mode, and returns the outcome to the calling screen.
 * getInvoiceInfoListReq fills lists, which the adapter shares by reference, so every change to
 * lists is followed by notifyDataSetChanged. Deletions go through delInvoiceInfoById, and
 * confirmed ids are collected in delLists. Picking an entry, or receiving a newly added one,
 * finishes with result code 1 and the bean. Backing out, cancelling the wait dialog or releasing
 * the screen finishes with result code 2 and the collected ids under "delIds".
 */
package com.pelmelix.oil.oil_invoice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseActivity;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_adapter.OilInvoiceInfoAdapter;
import com.pelmelix.oil.oil_data.bean.BillApplyByIdReq;
import com.pelmelix.oil.oil_data.bean.BillApplyListReq;
import com.pelmelix.oil.oil_data.bean.BillInfoBeanRsp;
import com.pelmelix.oil.oil_data.bean.BillListBeanRsp;
import com.pelmelix.core.view.swipe.SwipeMenu;
import com.pelmelix.core.view.swipe.SwipeMenuCreator;
import com.pelmelix.core.view.swipe.SwipeMenuItem;
import com.pelmelix.core.view.swipe.SwipeMenuListView;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;
import com.pelmelix.oil.oil_utils.OilPage;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票信息列表
 */
public class InvoiceInfoListActivity extends BaseActivity implements XListView.IXListViewListener, SwipeMenuListView.OnSwipeListener,OilInvoiceInfoAdapter.DeleteOperation {
    private SwipeMenuListView listView;
    private TextView oil_info_addinfovice_text, oil_title_left_text, oil_title_right_text, oil_title_top_text;
    /**
     * Backing list shared with the adapter; rows map directly onto its indices for swipe-menu
     * clicks, while item clicks arrive offset by one.
     */
    private List<BillInfoBeanRsp> lists = new ArrayList<>();
    private OilInvoiceInfoAdapter adapter;
    private OilPage page = null;
    /**
     * Ids the server confirmed as deleted, in deletion order, sent back under "delIds" so the
     * caller can drop them as well.
     */
    private List<String> delLists = new ArrayList<>();
    /**
     * Set to true once paging reports no next page, so later load-more calls only stop the footer;
     * onDialogKeyClick resets it.
     */
    private boolean isLoadingMore = false;//是否正在加载
    /**
     * Shared tag for both the list and the delete request, so one cancelPendingRequests call in
     * onDialogKeyClick drops whichever is in flight.
     */
    private String requestTag = "getHistroyRebeatInfo";

    public static final String INVOICE_INFO_ITEM = "invoiceInfo";

    public int position = -1;
    /**
     * Screen-level edit flag; each bean carries its own copy, which onClick flips together with
     * this one.
     */
    private boolean isEditMood = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched after super.onCreate; the response handler calls adapter.notifyDataSetChanged,
        // so findViews must already have created the adapter when the response arrives.
        getInvoiceInfoListReq();
    }

    /**
     * Posts an empty BillApplyListReq under operation code "Y300022" and replaces the whole list
     * with the returned items; a null response leaves the list as it was.
     */
    private void getInvoiceInfoListReq() {
        BillApplyListReq req = new BillApplyListReq();
        String url = ProtocolDef.getOilAbsoluteUri();
        FastJsonRequest<BillListBeanRsp> mainPageRequest = new FastJsonRequest<BillListBeanRsp>(Request.Method.POST, url, req, "Y300022", BillListBeanRsp.class, new Response.Listener<BillListBeanRsp>() {
            @Override
            public void onResponse(BillListBeanRsp rsp) {
                if (rsp != null) {
                    lists.clear();
                    lists.addAll(rsp.getList());
                    adapter.notifyDataSetChanged();
                }
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error whose message equals "E0000002" only closes the dialog; any other error
                // is logged and the generic network toast is shown.
                if (error.getMessage() != null && error.getMessage().equalsIgnoreCase("E0000002")) {
                    hideDialog();
                } else {
                    String errorMessge = VolleyNetErrorHelper.getMessage(error, getApplicationContext());
                    Log.e(TAG, "错误的message---" + errorMessge);
                    hideDialog();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception_tips), Toast.LENGTH_SHORT).show();
                }
            }
        }, getApplicationContext());
        // The wait dialog is attached to the request and closed by hideDialog in both the success
        // and the error branches.
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, requestTag, waitDialog, true);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.oil_info_lists);
    }

    @Override
    protected void init() {
        // Paging is set to 10 per page, but only onRefresh and onLoadMore read it, and
        // pull-to-load is turned off in findViews.
        page = new OilPage();
        page.setPageSize(10);
        page.init();
    }

    @Override
    protected void findViews() {
        listView = (SwipeMenuListView) findViewById(R.id.listView);

        // The adapter receives this activity as its DeleteOperation, so delete buttons inside the
        // rows come back through deleteItem.
        adapter = new OilInvoiceInfoAdapter(this, lists, this);
        listView.setAdapter(adapter);
        // Both pull gestures are disabled, so the list shows only what the single request in
        // onCreate returned.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        oil_info_addinfovice_text = (TextView) findViewById(R.id.oil_info_addinfovice_text);
        oil_title_left_text = (TextView) findViewById(R.id.leftContent);
        oil_title_left_text.setVisibility(View.VISIBLE);
        oil_title_top_text = (TextView) findViewById(R.id.middleContent);
        oil_title_top_text.setText(getResources().getString(R.string.oil_invoice_info_title));
        oil_title_right_text = (TextView) findViewById(R.id.rightContent);
        oil_title_right_text.setText(getResources().getString(R.string.title_edit));
        oil_title_right_text.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the index in lists. For example, a tap on
                // the first entry reports 1 and reads lists.get(0). Taps on rows in edit mode are
                // ignored.
                BillInfoBeanRsp listBean = lists.get(position - 1);
                if (!listBean.isEditMood()) {
                    onSelectItemListener(listBean);
                }
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Every row's swipe menu gets exactly one delete item; createMenu1 is not called
                // from create.
                initSwipeMenuDeleteItem(menu);
            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getApplicationContext());
                item1.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x18,
                        0x5E)));
                item1.setWidth(dp2px(90));
                item1.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(item1);
            }

            private void initSwipeMenuDeleteItem(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());

                // Background RGB(249, 63, 37); the width comes from the swipe_menu_item_width
                // dimension resource.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));

                deleteItem
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.swipe_menu_item_width)); // 设置宽度
                deleteItem.setTitle(getResources().getString(R.string.str_swipe_menu_item_delete)); // 设置文字

                // Title size 18 is passed as a bare number, with no unit conversion done here.
                deleteItem.setTitleSize(18); // 设置字体大小
                deleteItem.setTitleColor(Color.WHITE); // 设置文字颜色
                menu.addMenuItem(deleteItem); // 添加该菜单项
            }
        };

        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                Log.e(TAG, "点击的postion=" + position);
                // The swipe-menu position indexes lists directly, with no header offset, unlike
                // the item-click handler.
                BillInfoBeanRsp listBean = lists.get(position);
                delInvoiceInfoById(listBean.getId(), position);
            }
        });
    }

    /**
     * Posts the id under operation code "Y300023". The captured position is used only after the
     * server confirms, so it must still point at the same row in lists when the response arrives.
     */
    private void delInvoiceInfoById(final String id, final int position) {
        BillApplyByIdReq req = new BillApplyByIdReq();
        req.setId(id);
        String url = ProtocolDef.getOilAbsoluteUri();
        FastHeadResultJsonRequest<HeadResultBean> mainPageRequest = new FastHeadResultJsonRequest<HeadResultBean>(Request.Method.POST, url, req, "Y300023", HeadResultBean.class, new Response.Listener<HeadResultBean>() {
            @Override
            public void onResponse(HeadResultBean rsp) {
                // A response carrying exactly this error message is only logged: nothing is
                // removed and no toast appears.
                if (rsp != null && !TextUtils.isEmpty(rsp.getErrorMessage()) &&
                        rsp.getErrorMessage().equalsIgnoreCase("E000013:获取用户登录信息异常")) {
                    Log.e(TAG, "单点登录问题....");
                } else if (rsp != null && "0".equals(rsp.getResult())) {
                    // The id is recorded before the row is removed, so the caller learns of every
                    // deletion the server confirmed, even if the user then picks another entry.
                    delLists.add(id);
                    lists.remove(position);
                    adapter.notifyDataSetChanged();
                    UIUtil.showToastForTwoSecond(InvoiceInfoListActivity.this, "删除成功");
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception_tips), Toast.LENGTH_SHORT).show();
                }
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null && error.getMessage().equalsIgnoreCase("E0000002")) {
                    hideDialog();
                } else {
                    String errorMessge = VolleyNetErrorHelper.getMessage(error, getApplicationContext());
                    Log.e(TAG, "错误的message---" + errorMessge);
                    hideDialog();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception_tips), Toast.LENGTH_SHORT).show();
                }
            }
        }, getApplicationContext());
        // Uses the same requestTag as the list request, so cancelling via the dialog also drops a
        // pending delete.
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, requestTag, waitDialog, true);
    }

    @Override
    protected void setListeners() {
        listView.setXListViewListener(this);
        oil_info_addinfovice_text.setOnClickListener(this);
        oil_title_left_text.setOnClickListener(this);
        oil_title_right_text.setOnClickListener(this);
    }

    @Override
    protected void handleMessage() {

    }

    @Override
    protected void release() {
        hideDialog();
        // Finishing through backDeleteIds hands the collected ids to the caller whenever the
        // screen is released.
        backDeleteIds();
    }

    /**
     * Wraps delLists in a Bundle under "delIds", sets result code 2 and finishes. The cast to
     * ArrayList holds because the field is created as an ArrayList.
     */
    private void backDeleteIds() {
        if (delLists != null || delLists.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("delIds", (ArrayList<String>) delLists);
            intent.putExtras(bundle);
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        Log.e(TAG, "onRefresh......");
        page.init();
    }

    @Override
    public void onOpen(int pageid) {
        Log.e(TAG, "onOpen...");
    }

    @Override
    public void onLoadMore() {
        // Once isLoadingMore is true, each later call only stops the footer animation.
        if (isLoadingMore) {
            stopLoadMore();
            Log.e(TAG, "正在加载......");
        } else {
            Log.e(TAG, "onLoadMore......");
            // A next page is only logged here; no request is sent.
            if (page.isHasNext()) {
                Log.e(TAG, "有最新的,开始请求");
            } else {
                stopLoadMore();
                Toast.makeText(getApplicationContext(), "数据已加载完毕", Toast.LENGTH_SHORT).show();
                // Marks the end of data so that later scroll-triggered calls return without
                // repeating the toast.
                isLoadingMore = true;
                Log.e(TAG, "已经没有最新了亲");
            }
        }
    }

    public void stopRefresh() {
        if (listView != null) {
            listView.stopRefresh();
            // Sets the footer's last-refresh label to the literal "刚刚".
            listView.setRefreshTime("刚刚");
        }
    }

    public void stopLoadMore() {
        if (listView != null) {
            listView.stopLoadMore();
        }
    }

    public void refreshAnimation() {
        listView.refreshAnimation();
    }

    public void stopAll() {
        stopLoadMore();
        stopRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.leftContent) {
            backDeleteIds();
        } else if (v.getId() == R.id.oil_info_addinfovice_text) {
            // Adding is capped at 10 entries; at 10 or more, a toast replaces the navigation.
            if (lists != null && lists.size() >= 10) {
                UIUtil.showToastForTwoSecond(InvoiceInfoListActivity.this, getResources().getString(R.string.oil_over_maxinvoice_num));
            } else {
                // The result comes back in onActivityResult, which checks only the result code,
                // not the request code 100.
                startActivityForResult(new Intent(this, AddInvoiceApplyActivity.class), 100);
            }
        } else if (v.getId() == R.id.rightContent) {
            // Switches the title texts, hides the add button in edit mode, and flips every bean's
            // flag. The flags are flipped rather than set, so they match isEditMood only if they
            // all matched before.
            isEditMood = !isEditMood;
            oil_title_right_text.setText(isEditMood ? getResources().getString(R.string.title_ok) : getResources().getString(R.string.title_edit));
            oil_info_addinfovice_text.setVisibility(isEditMood ? View.GONE : View.VISIBLE);
            oil_title_top_text.setText(!isEditMood ? getResources().getString(R.string.oil_invoice_info_title) : getResources().getString(R.string.oil_apply_info_modile_text));
            if (lists != null && lists.size() > 0) {
                int j = lists.size();
                for (int i = 0; i < j; i++) {
                    lists.get(i).setEditMood(!lists.get(i).isEditMood());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Calls backDeleteIds after the default back handling, so result code 2 and the deleted
        // ids are set on this path too.
        super.onBackPressed();
        backDeleteIds();
    }

    private void onSelectItemListener(BillInfoBeanRsp listBean) {
        if (listBean != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(INVOICE_INFO_ITEM, listBean);
            intent.putExtras(bundle);
            // Result code 1 carries the chosen bean under INVOICE_INFO_ITEM; callers tell it apart
            // from code 2, which carries deletions.
            setResult(1, intent);
            finish();
        } else {
            backDeleteIds();
        }
    }

    @Override
    protected void onDialogKeyClick() {
        // Cancels everything tagged with requestTag, then leaves through backDeleteIds, so ids
        // already deleted still reach the caller.
        OilBaseApplication.getInstance().cancelPendingRequests(requestTag);
        hideDialog();
        isLoadingMore = false;
        backDeleteIds();
    }

    /**
     * Converts dp to pixels with the display density and truncates. For example, 90 dp at density
     * 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add returns the new bean, which is forwarded straight to the caller with
        // result code 1, just like picking an existing entry.
        if (resultCode == AddInvoiceApplyActivity.INVOCIE_SUCESS_CODE) {
            BillInfoBeanRsp listBean = (BillInfoBeanRsp) data.getSerializableExtra(AddInvoiceApplyActivity.INVOICE_BILLLLIST_RESP_STR);
            if (listBean != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(INVOICE_INFO_ITEM, listBean);
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        }
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }

    /**
     * Called by the adapter's in-row delete control. The string is the bean id, and position
     * indexes lists directly.
     */
    @Override
    public void deleteItem(String item,int position) {
        delInvoiceInfoById(item,position);
    }
}
