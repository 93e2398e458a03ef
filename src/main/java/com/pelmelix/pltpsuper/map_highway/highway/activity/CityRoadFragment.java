/*
 * Shows highway routes as an expandable list, with one group per route and one child row per
 * segment, and opens a traffic detail screen for a chosen segment. On start it builds a device id
 * in ProtocolDef.cache.IMSI and loads a license from HighWayCityPrefence. If no license is stored
 * it first sends a register request, then downloads the route list. The list is unzipped, parsed
 * from XML, sorted by id and saved into the preference. Tapping a segment records its group and
 * child in firstP and secondP, fetches that segment's traffic XML, and hands the result to
 * IntercityTrafficInfoActivity through CityRoadCache. The host activity must implement
 * OnRegisterSlicense.
 */
package com.pelmelix.pltpsuper.map_highway.highway.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.view.ClearEditText;
import com.pelmelix.core.view.NoDataView;
import com.pelmelix.pltpsuper.map_highway.R;
import com.pelmelix.pltpsuper.map_highway.highway.activity.widget.HighwayIconView;
import com.pelmelix.pltpsuper.map_highway.highway.cache.CityRoadCache;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayCityBean;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayCityBean.SegmentInfo;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayCityBean.SegmentInfo.SegmentInfoTree;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayInfoBean;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayInfoBean.Segment;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayInfoBean.Segment.Traffic;
import com.pelmelix.pltpsuper.map_highway.highway.data.prefence.HighWayCityPrefence;
import com.pelmelix.pltpsuper.map_highway.highway.protocrol.MyUrlUtils;
import com.pelmelix.pltpsuper.map_highway.highway.protocrol.ProtocolDef;
import com.pelmelix.pltpsuper.map_highway.highway.utils.AbsTractRequestQueue;
import com.pelmelix.pltpsuper.map_highway.highway.utils.AbstructCommonPaser;
import com.pelmelix.pltpsuper.map_highway.highway.utils.MyByteRequest;
import com.pelmelix.pltpsuper.map_highway.highway.utils.ZipUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.util.NetworkUtils;

import org.json.JSONObject;
import org.json.XML;

/**
 * Screen logic for the route list. It also handles clicks on the search button, the search box and
 * the no-data view, all through onClick.
 */
public class CityRoadFragment extends BaseFragment implements
        OnClickListener {
    private final static String TAG = CityRoadFragment.class
            .getSimpleName();

    /**
     * Replaced by a new instance in onActivityCreated before initRegister uses it. Its list is the
     * cached route list that both datas and search results are filled from.
     */
    @Inject
    HighWayCityPrefence cityPrefence;
    ExpandableListView listview;
    TextView navTitle;
    Button navBtnRight;
    /**
     * Group that onGroupClickListener last toggled. That listener treats -1 as "none yet", but
     * this field starts at 0.
     */
    int lastClick;

    HighWayCityAdapter mAdapter;
    /**
     * Rows the adapter actually renders: either a full copy of cityPrefence.list or the matches of
     * the last search. firstP and secondP index into this list.
     */
    List<HighWayCityBean> datas = new ArrayList<HighWayCityBean>();
    /**
     * Both HH:mm fields print the same instant, so a load at 14:05 yields a stamp ending "14:05 -
     * 14:05".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy.MM.dd HH:mm - HH:mm");
    MyByteRequest jsonRequest;

    /**
     * Once true, clearing the search text with watcher restores the full cached list.
     */
    private boolean isSearched = false;// 是否已经搜索过了
    private ClearEditText filter_edit;

    private LinearLayout frag_highway_search_layout;

    private TextView btn_search;
    /**
     * The host activity, cast in onAttach.
     */
    private OnRegisterSlicense register;

    /**
     * Segment whose info and tree were last rebuilt by ReadXmlTask.
     */
    private SegmentInfo bean;

    /**
     * 显示网络提示或者加载更多数据提示
     */
    private NoDataView noDataView;

    /**
     * Contract the host activity must meet; onAttach throws ClassCastException otherwise.
     */
    public interface OnRegisterSlicense {
        public void registerSlice();

        public HighWayCityPrefence getHighWayCityPrefence();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout_* attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.frag_highway, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rethrows the failed cast with the activity's name so a host that lacks the interface
        // fails at attach time.
        try {
            register = (OnRegisterSlicense) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnRegisterSlicense");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be created before initRegister, which loads the stored license from it.
        cityPrefence = new HighWayCityPrefence();

        // Views are looked up in the activity's whole hierarchy, not just in this fragment's view,
        // so these ids must be unique there.
        frag_highway_search_layout = (LinearLayout)getActivity().findViewById(R.id.frag_highway_search_layout) ;
        filter_edit = (ClearEditText) frag_highway_search_layout.findViewById(R.id.filter_edit);
        filter_edit.setHint(getActivity().getResources().getString(R.string.query_highway_hint));

        // Keywords are capped at 20 characters.
        InputFilter[] filters = { new InputFilter.LengthFilter(20) };//限制查询关键字最大长度
        filter_edit.setFilters(filters);

        filter_edit.setTextColor(getResources().getColor(R.color.black));
        // Tapping the box opens HighWayListSearchActivity instead of searching inline (see
        // onClick).
        filter_edit.setOnClickListener(this);
        btn_search = (TextView) frag_highway_search_layout.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        // Shown by setView(false). A click on it retries either registration or the download,
        // through onClick.
        noDataView = (NoDataView)getActivity().findViewById(R.id.noDataView);
        noDataView.setTextViewText("手机网络关闭，请打开网络");
        noDataView.setOnClickListener(this);

        listview = (ExpandableListView)getActivity().findViewById(R.id.listview);

        mAdapter = new HighWayCityAdapter(getActivity());
        listview.setAdapter(mAdapter);
        // A null indicator removes the default arrow; each group row shows its own expanded or
        // closed icon instead.
        listview.setGroupIndicator(null);
        initRegister();
    }

    /**
     * Picks one of three paths. With no network and no license, it shows the offline view. With a
     * network but no license, it sends a register request whose reply goes to successListener or
     * errorListener. Otherwise it goes straight to refreshDownloadData, which can show cached data
     * even when offline.
     */
    private void initRegister() {
        TelephonyManager tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = tel.getSubscriberId();
        // TextUtils.isEmpty treats a null subscriber id as empty, so devices without one fall back
        // to the Wi-Fi address.
        if (!TextUtils.isEmpty(IMSI)) {
            ProtocolDef.cache.IMSI = IMSI;
        } else {
            String strMacAdd = NetworkUtils.getWifiAddress(getActivity());
            // Fallback id: a Wi-Fi address "aa:bb" becomes "500aa:bb" and then, after the replace
            // below, "500aazbb".
            ProtocolDef.cache.IMSI = "500" + strMacAdd;
            ProtocolDef.cache.IMSI = ProtocolDef.cache.IMSI.replace(':', 'z');
        }
        if (cityPrefence != null) {
            cityPrefence.load();
            ProtocolDef.cache.strLicense = cityPrefence.getLicense();
        }
        boolean isNetWorkAvailable = NetStateUtils.isConnectingToInternet(getActivity());
        // A license that is null, empty or only spaces counts as missing here and in the register
        // reply check.
        if (!isNetWorkAvailable && (TextUtils.isEmpty(ProtocolDef.cache.strLicense) || TextUtils.isEmpty(ProtocolDef.cache.strLicense.trim()))) {
            showToast(getResources().getString(R.string.network_closed_tips));
            setView(false);
        } else if (TextUtils.isEmpty(ProtocolDef.cache.strLicense) || TextUtils.isEmpty(ProtocolDef.cache.strLicense.trim())) {
            // Tagged with TAG so that onDestroy cancels it along with every other request this
            // screen sends.
            MyByteRequest request = new MyByteRequest(MyUrlUtils.getRegisterUrl(), null, successListener, errorListener);
            request.setTag(TAG);
            AbsTractRequestQueue.instance(getActivity()).add(request);
            showNetStateAlert();
        } else {
            refreshDownloadData();
        }
    }

    /**
     * true shows the search bar and list and hides the no-data view; false does the opposite.
     */
    private void setView(boolean flag) {
        noDataView.setVisibility(flag ? View.GONE : View.VISIBLE);
        frag_highway_search_layout.setVisibility(flag ? View.VISIBLE : View.GONE);
        listview.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles the register reply. The bytes are decoded with the platform charset, and the XML is
     * converted to JSON with org.json's XML helper. Only a non-blank userinfo.license stores a
     * license and continues to the download; anything else shows the busy toast and the offline
     * view.
     */
    Response.Listener<byte[]> successListener = new Response.Listener<byte[]>() {

        @Override
        public void onResponse(byte[] arg0) {
            try {
                hiddenNetStateAlert();
                JSONObject json = XML.toJSONObject(new String(arg0));
                if (null != json && !json.isNull("userinfo")
                        && !json.getJSONObject("userinfo").isNull("license")) {
                    ProtocolDef.cache.strLicense = json.optJSONObject(
                            "userinfo").optString("license");
                    if (TextUtils.isEmpty(ProtocolDef.cache.strLicense)
                            || TextUtils
                            .isEmpty(ProtocolDef.cache.strLicense
                                    .trim())) {
                        showToast(getResources().getString(R.string.traffic_isbusy));
                        setView(false);
                        return;
                    }
                    refreshDownloadData();
                } else {
                    showToast(getResources().getString(R.string.traffic_isbusy));
                    setView(false);
                }
            } catch (Exception e) {
                // getResources throws once the fragment is detached, so the fallback UI is only
                // touched while it is still attached.
                if (!isDetached() && !isRemoving()) {
                    showToast(getResources().getString(R.string.traffic_isbusy));
                    setView(false);
                }
                e.printStackTrace();
            }
        }
    };

    /**
     * A failed registration still proceeds to refreshDownloadData. With no license that call shows
     * the offline toast and then either the cached list or the offline view.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError arg0) {
            hiddenNetStateAlert();
            refreshDownloadData();
        }
    };

    /*
     * 下载数据 1.判断网络是否可用,获取本地缓存的数据 2.如果数据为空 则联网请求 3.本地缓存数据不为空 无需网络请求
     */
    private void refreshDownloadData() {
        boolean isNetWorkAvailable = NetStateUtils.isConnectingToInternet(getActivity());
        if (!isNetWorkAvailable || TextUtils.isEmpty(ProtocolDef.cache.strLicense)) {
            showToast(getResources().getString(R.string.network_closed_tips));

            if (null == cityPrefence || cityPrefence.getList() == null || cityPrefence.getList().size() == 0){
                setView(false);
                return;
            }
        }

        // An empty cached list triggers the download. Its reply goes to listener, which runs
        // LoadDataTask, and failures go to getCityRoadErrorListener.
        if (null != cityPrefence && cityPrefence.getList() != null && cityPrefence.list.size() <= 0) {
            showNetStateAlert();
            AbsTractRequestQueue.instance(getActivity()).start();

            jsonRequest = new MyByteRequest(MyUrlUtils.getHighWayCityListUrl(), null, listener, getCityRoadErrorListener);
            jsonRequest.setTag(TAG);
            AbsTractRequestQueue.instance(getActivity()).add(jsonRequest);
        } else {
            // Cache hit: the list is shown without a network request.
            datas.clear();
            datas.addAll(cityPrefence.list);
            mAdapter.notifyDataSetChanged();
            setView(true);
        }
    }

    /**
     * 组-点击扩展/收缩的回调
     */
    private OnGroupClickListener onGroupClickListener = new OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

            // With no previous group this expands the tapped one. The branches below then do
            // nothing, because lastClick is not yet equal to groupPosition.
            if (lastClick == -1) {
                listview.expandGroup(groupPosition);
            }

            // Tapping a different group collapses the previous one and expands the new one.
            // Tapping the same group toggles it.
            if (lastClick != -1 && lastClick != groupPosition) {
                listview.collapseGroup(lastClick);
                listview.expandGroup(groupPosition);
            } else if (lastClick == groupPosition) {
                if (listview.isGroupExpanded(groupPosition)) {
                    listview.collapseGroup(groupPosition);
                } else if (!listview.isGroupExpanded(groupPosition)) {
                    listview.expandGroup(groupPosition);
                }
            }
            lastClick = groupPosition;
            // Returning true consumes the click, so the list's own expand/collapse handling does
            // not also run.
            return true;
        }
    };

    /**
     * 展开某一组时收起其余各组
     */
    private void setGroupClickListener() {
        // Accordion behaviour: expanding any group collapses every other group index up to
        // getGroupCount().
        listview.setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        listview.collapseGroup(i);
                    }
                }
            }
        });
    }



    /**
     * City-list reply; decompression and parsing run off the main thread in LoadDataTask.
     */
    Response.Listener<byte[]> listener = new Response.Listener<byte[]>() {

        @Override
        public void onResponse(byte[] arg0) {
            new LoadDataTask(CityRoadFragment.this).execute(arg0);

        }
    };

    /**
     * City-list failure: busy toast, hide the progress alert and switch to the offline view.
     */
    Response.ErrorListener getCityRoadErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError arg0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.traffic_isbusy), Toast.LENGTH_SHORT).show();
            hiddenNetStateAlert();
            setView(false);

        }
    };

    /**
     * Segment-info failure only shows a toast and hides the alert; the list stays visible.
     */
    Response.ErrorListener getHighWayPartErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError arg0) {
            Log.e(TAG, "getHighWayPartErrorListener(), onErrorResponse.");
            showToast(getResources().getString(R.string.traffic_isbusy));
            hiddenNetStateAlert();
        }
    };

    /**
     * Group and child of the segment last tapped. They are set by the click listeners before the
     * request and read later by ReadXmlTask and getItemTitle, so a second tap before a reply
     * changes which segment receives it.
     */
    int firstP = 0, secondP = 0;

    /**
     * 搜索后清空关键字时恢复完整列表
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Restores the full list only after a search has been made, and only when the text is
            // empty or just spaces.
            if (cityPrefence.list != null && cityPrefence.list.size() != 0
                    && isSearched && TextUtils.isEmpty(s.toString().trim())) {
                datas.clear();
                datas.addAll(cityPrefence.list);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    Response.Listener<byte[]> questInfolistener = new Response.Listener<byte[]>() {

        @Override
        public void onResponse(byte[] arg0) {
            // A null body is dropped without starting ReadXmlTask.
            if (arg0 != null)
                new ReadXmlTask().execute(arg0);
        }
    };

    /**
     * Builds "id-segmentname" and cuts it at the first full-width bracket. For example, id "G4"
     * and segmentname "North（East）" give "G4-North". Because the id and "-" come first, any
     * bracket present is past index 0.
     */
    String getItemTitle() {
        String childtitle = datas.get(firstP).id
                + "-"
                + datas.get(firstP).segmentlist
                .get(secondP).segmentname;
        if (childtitle.indexOf("（") > 0)
            childtitle = childtitle.substring(0,childtitle.indexOf("（"));
        return childtitle;
    }

    /**
     * Parses the downloaded route list. The fragment is held weakly, so a collected fragment makes
     * the task return false early.
     */
    class LoadDataTask extends AsyncTask<byte[], Void, Boolean> {

        private WeakReference<CityRoadFragment> mFrg;

        public LoadDataTask(CityRoadFragment fragment) {
            mFrg = new WeakReference<CityRoadFragment>(fragment);
        }

        @Override
        protected Boolean doInBackground(byte[]... params) {
            try {

                if (mFrg.get() == null) {
                    return false;
                } else {
                    List<HighWayCityBean> cityLists = null;
                    // The in-memory list is cleared before parsing. If parsing throws, it stays
                    // empty, and onPostExecute shows that empty list with the offline view.
                    if(null!=cityPrefence){
                        cityPrefence.load();
                        cityPrefence.list.clear();
                    }

                    String str = ZipUtils.unZip(params[0]);
                    // An empty unzip result is still saved, as an empty list, so the cache is
                    // cleared and the next refresh will download again.
                    if (TextUtils.isEmpty(str)){
                        cityLists = new ArrayList<HighWayCityBean>();

                        saveDataCache(cityLists);

                        Log.e(TAG, "readXML.str=null");

                        return false;
                    }

                    cityLists = AbstructCommonPaser.readXml(str,HighWayCityBean.class);
                    if (cityLists == null) {
                        cityLists = new ArrayList<HighWayCityBean>();
                    }
                    // Ids are compared as strings, so "G15" sorts before "G2". A null id throws,
                    // which is caught and reported as failure.
                    Collections.sort(cityLists,
                            new Comparator<HighWayCityBean>() {

                                @Override
                                public int compare(HighWayCityBean arg0,
                                                   HighWayCityBean arg1) {
                                    return arg0.getId().compareTo(
                                            arg1.getId());
                                }
                            });
                    saveDataCache(cityLists);

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Whatever the outcome, datas is refilled from the cached list; failure only adds the
            // busy toast and the offline view.
            CityRoadFragment frg = mFrg.get();
            if (frg != null) {
                if (!success) {
                    showToast(getResources().getString(R.string.traffic_isbusy));
                }
                setView(success);
                datas.clear();
                datas.addAll(cityPrefence.list);
                mAdapter.notifyDataSetChanged();
                hiddenNetStateAlert();
            }
        }
    }

    /**
     * 保存缓存数据
     */
    private void saveDataCache(List<HighWayCityBean> cityLists) {
        // Replaces the cached list, stamps the account and current license, then commits. This is
        // called from LoadDataTask's background thread.
        cityPrefence.list.clear();
        cityPrefence.list.addAll(cityLists);

        cityPrefence.account = "highway_city";
        cityPrefence.setLicense(ProtocolDef.cache.strLicense);
        cityPrefence.commit();
    }

    /**
     * Groups are datas entries and children are their segmentlist entries. Group and child ids are
     * all 0, and children are not selectable; segment clicks come through
     * secondParentClickListener instead.
     */
    class HighWayCityAdapter extends BaseExpandableListAdapter implements
            OnClickListener {

        LayoutInflater mInflater;

        int lineHeight = 0;

        public HighWayCityAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
            // One dp rounded to whole pixels: density 2.0 gives (int) 2.5 = 2, and density 0.75
            // gives (int) 1.25 = 1.
            lineHeight = (int) (1f * getResources().getDisplayMetrics().density + 0.5);
        }

        @Override
        public Object getChild(int arg0, int arg1) {
            return null;
        }

        @Override
        public long getChildId(int arg0, int arg1) {
            return 0;
        }

        ChildView childView;

        /**
         * Uses a ChildView holder kept in the row's tag. The group, child and segmentid tags on
         * secondParent are what secondParentClickListener reads to build the info request.
         */
        @Override
        public View getChildView(int group, int child, boolean arg2,
                                 View convertView, ViewGroup arg4) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_highwaycity_child,
                        null);
                childView = new ChildView();
                childView.secondParent = convertView
                        .findViewById(R.id.secondParent);
                childView.thridParent = (LinearLayout) convertView
                        .findViewById(R.id.thridParent);
                childView.content = (TextView) convertView
                        .findViewById(R.id.content);
                childView.tips = (ImageView) convertView
                        .findViewById(R.id.tips);
                childView.status = (ProgressBar) convertView
                        .findViewById(R.id.list_status);
                convertView.setTag(childView);
            } else {
                childView = (ChildView) convertView.getTag();
            }
            SegmentInfo segment = datas.get(group).segmentlist
                    .get(child);
            childView.content.setText(segment.segmentname);
            childView.secondParent.setTag(R.id.tag1, group);
            childView.secondParent.setTag(R.id.tag2, child);
            childView.secondParent.setTag(R.id.tag3, segment.segmentid);
            childView.secondParent
                    .setOnClickListener(secondParentClickListener);
            childView.tips
                    .setImageResource(segment.isOpened ? R.drawable.abs_ic_list_expanded
                            : R.drawable.abs_ic_list_closed);

            return convertView;
        }

        /**
         * Full-width grey line, lineHeight pixels tall.
         */
        private View createSeparatorView() {
            View view = new View(getActivity());
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, lineHeight);
            view.setLayoutParams(params);
            view.setBackgroundColor(0xffd7d7d7);
            return view;
        }

        /**
         * Row for one tree entry. The plain tag holds the entry's data, a HighWayInfoBean or a
         * Segment, and the click listener casts it back. The keyed tag1/tag2 slots are separate
         * from the plain tag, so all three survive.
         */
        private View createView(SegmentInfoTree oneTree, OnClickListener l,
                                int group, int child) {
            View view = mInflater.inflate(R.layout.item_highwaycity_tree,
                    null);
            View parent = view.findViewById(R.id.parent);
            ImageView icon = (ImageView) view.findViewById(R.id.tips);
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(oneTree.roadName);
            icon.setImageResource(oneTree.icon);
            parent.setTag(oneTree.data);
            parent.setOnClickListener(l);
            parent.setTag(R.id.tag1, group);
            parent.setTag(R.id.tag2, child);
            return view;
        }

        /**
         * Offline: a toast only. Online: records the tapped group and child, shows the progress
         * alert and requests info for the tagged segment id. The reply goes through
         * questInfolistener into ReadXmlTask.
         */
        OnClickListener secondParentClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "secondParentClickListener, onClick().");
                if (!NetStateUtils
                        .isConnectingToInternet(getActivity())) {
                    showToast(getResources().getString(R.string.network_closed_tips));
                } else {
                    firstP = Integer.valueOf(v.getTag(R.id.tag1)
                            .toString());
                    secondP = Integer.valueOf(v.getTag(R.id.tag2)
                            .toString());
                    showNetStateAlert();
                    MyByteRequest request = new MyByteRequest(MyUrlUtils.getHighWayinfoUrl(v.getTag(R.id.tag3).toString()), null, questInfolistener,
                            getHighWayPartErrorListener);
                    request.setTag(TAG);
                    AbsTractRequestQueue.instance(getActivity()).add(request);
                }
            }
        };

        /**
         * 查看全部路况
         */
        OnClickListener viewAllListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                firstP = Integer.valueOf(v.getTag(R.id.tag1).toString());
                secondP = Integer.valueOf(v.getTag(R.id.tag2).toString());
                Intent intent = new Intent(getActivity(),
                        IntercityTrafficInfoActivity.class);
                HighWayInfoBean bean = (HighWayInfoBean) v.getTag();
                CityRoadCache.saveTrafficInfo(bean);
                CityRoadCache.saveSegment(null);
                intent.putExtra("time", bean.timeStamp);
                intent.putExtra("title", getItemTitle());
                startActivity(intent);
            }
        };

        /**
         * 查看单个拥堵路段
         */
        OnClickListener thridParentClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                firstP = Integer.valueOf(v.getTag(R.id.tag1).toString());
                secondP = Integer.valueOf(v.getTag(R.id.tag2).toString());
                Intent intent = new Intent(getActivity(),
                        IntercityTrafficInfoActivity.class);
                Segment segment = (Segment) v.getTag();
                CityRoadCache.saveTrafficInfo(null);
                CityRoadCache.saveSegment(segment);
                intent.putExtra("time", segment.time);
                intent.putExtra("title", getItemTitle());
                startActivity(intent);
            }
        };

        /**
         * 组
         *
         *
         */
        class GroupView {
            HighwayIconView icon;
            TextView content;
            TextView describle;
            ImageView tips;
        }

        ;

        GroupView groupView;

        /**
         * Shows the id and name in the icon and the title, and sename below them. The tips icon
         * follows the expanded flag supplied by the list.
         */
        @Override
        public View getGroupView(int group, boolean expend, View convertView,
                                 ViewGroup arg3) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_highwaycity_group, null);
                groupView = new GroupView();
                groupView.content = (TextView) convertView.findViewById(R.id.content);
                groupView.icon = (HighwayIconView) convertView.findViewById(R.id.icon);
                groupView.describle = (TextView) convertView.findViewById(R.id.describle);
                groupView.tips = (ImageView) convertView.findViewById(R.id.tips);
                convertView.setTag(groupView);
            } else
                groupView = (GroupView) convertView.getTag();
            HighWayCityBean bean = datas.get(group);
            groupView.icon.setText(bean.id, bean.name);
            groupView.content.setText(bean.id + "-" + bean.name);
            groupView.describle.setText(bean.sename);
            groupView.tips
                    .setImageResource(expend ? R.drawable.abs_ic_list_expanded
                            : R.drawable.abs_ic_list_closed);

            return convertView;
        }

        @Override
        public int getChildrenCount(int group) {
            // Requires every group to have a non-null segmentlist.
            return datas.get(group).segmentlist.size();
        }

        @Override
        public Object getGroup(int arg0) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        @Override
        public long getGroupId(int arg0) {
            return 0;
        }

        /**
         * All group and child ids are 0, so ids are declared unstable.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return false;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(),
                    IntercityTrafficInfoActivity.class);
            intent.putExtra("segmentid", v.getTag(R.id.tag1).toString());
            intent.putExtra("title", v.getTag(R.id.tag2).toString());
            startActivity(intent);
        }

        class ChildView {
            View secondParent;
            LinearLayout thridParent;
            TextView content;
            ImageView tips;
            ProgressBar status;
        }

        ;

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Does nothing until a cached list exists. A blank keyword restores the full list.
        // Otherwise it searches with the keyword trimmed and upper-cased, so "g4 " becomes "G4".
        if(id==R.id.btn_search){ //搜索按钮
            if (null == cityPrefence.list || cityPrefence.list.size() == 0) {
                return;
            }
            isSearched = true;
            String keyword = filter_edit.getText().toString();
            if(TextUtils.isEmpty(keyword.toString().trim())){
                datas.clear();
                datas.addAll(cityPrefence.list);
                mAdapter.notifyDataSetChanged();
            }else{
                new SearchRoadTask().execute(new String[]{keyword.toString().trim()
                        .toUpperCase()});
            }
        } else if (id == R.id.no_data_tips_layout) { // 网络未连接或无数据
            // With no license (and a host present) it re-runs the whole registration path;
            // otherwise it only retries the download.
            if (register != null && TextUtils.isEmpty(ProtocolDef.cache.strLicense)) {
                noDataView.setVisibility(View.GONE);
                initRegister();
            } else {
                refreshDownloadData();
            }
        }else if(id==R.id.filter_edit){ // 点击查询框
            startActivity(new Intent(getActivity(), HighWayListSearchActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending register, list and info request, since all of them carry TAG.
        AbsTractRequestQueue.instance(getActivity()).cancelAll(TAG);
    }

    /**
     * Case-sensitive substring search over the cached list using the upper-cased keyword. "G4"
     * matches ids "G4" and "G45", but a name only matches if it contains the keyword in that exact
     * case.
     */
    class SearchRoadTask extends AsyncTask<String, Void, Void> {

        private final List<HighWayCityBean> matches = new ArrayList<HighWayCityBean>();

        @Override
        protected Void doInBackground(String... params) {
            for (HighWayCityBean item : cityPrefence.list) {
                if (item.id.contains(params[0])
                        || item.name.contains(params[0])) {
                    matches.add(item);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // datas is replaced before the attachment check, so a detached fragment keeps the
            // matches without the adapter being notified.
            datas.clear();
            datas.addAll(matches);
            if (getActivity() == null) {
                return;
            }
            if (null == datas || datas.size() == 0) {
                showToast(getActivity().getResources().getString(R.string.no_search_data_tips));
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Parses one segment's traffic XML. Only the first parsed bean is used, and an empty parse
     * result makes get(0) throw, which returns false. On success the selected segment gets the
     * info, a time stamp and a rebuilt tree: a "view all" entry first, then one entry per jam
     * segment named "start-end".
     */
    class ReadXmlTask extends AsyncTask<byte[], Void, Boolean> {

        @Override
        protected Boolean doInBackground(byte[]... params) {
            try {
               String str = ZipUtils.unZip(params[0]);
               List<HighWayInfoBean> infos = AbstructCommonPaser.readXml(str, HighWayInfoBean.class);
               // Rebuilds ydRoad before the tree below reads it.
               checkSpaceRoad(infos.get(0));//隐藏畅通的路段
               // Formatted once, so the info and every jam segment share the same stamp.
               String time = timeFormat.format(new Date());
               SegmentInfo bean = datas.get(firstP).segmentlist.get(secondP);
               bean.info = infos.get(0);
               bean.info.timeStamp = time ;
                bean.clearTree();
                SegmentInfoTree item = new SegmentInfoTree();
                item.icon = R.drawable.image_highway_allroad;
                item.roadName = "查看全部路况";
                item.data = bean.info;
                bean.addTree(item);
                int len = bean.info.ydRoad.size();
                for (int i = 0; i < len; i++) {
                    item = new SegmentInfoTree();
                    item.icon = R.drawable.image_highway_jam;
                    item.roadName = bean.info.ydRoad.get(i).startname
                            + "-" + bean.info.ydRoad.get(i).endname;
                    bean.info.ydRoad.get(i).time = time;
                    item.data = bean.info.ydRoad.get(i);
                    bean.addTree(item);
                }
                SegmentInfo bean1=bean;
                // Also kept in the outer field, for the last segment processed.
                CityRoadFragment.this.bean = bean1;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "解析路况报的异常-"+ e.toString());
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Opens the detail screen whenever the selected segment has info. After a failed parse
            // this can be info stored by an earlier successful load.
            hiddenNetStateAlert();
            Intent intent = new Intent(getActivity(),
                    IntercityTrafficInfoActivity.class);
            HighWayInfoBean bean = datas.get(firstP).segmentlist.get(secondP).info;
            if (null != bean) {
                CityRoadCache.saveTrafficInfo(bean);
                CityRoadCache.saveSegment(null);
                intent.putExtra("time", bean.timeStamp);
                intent.putExtra("title", getItemTitle());
                startActivity(intent);
            }
        }

        /**
         * 隐藏畅通的路段
         *
         * @param highWayInfoBean
         */
        private void checkSpaceRoad(HighWayInfoBean highWayInfoBean) {
            if (highWayInfoBean != null) {
                try {
                    highWayInfoBean.ydRoad.clear();
                    List<Traffic> trafficlist = new ArrayList<>();
                    List<Segment> froad = new ArrayList<>();
                    for (Segment segment : highWayInfoBean.froad) {
                        for (Traffic traffic : segment.trafficlist) {
                            // Status is trimmed and lower-cased first, so " A " matches "a".
                            if ("a".equals(traffic.traffic_status.trim().toLowerCase())) {
                                highWayInfoBean.addYDRroad(segment);
                                continue;
                            } else if ("b".equals(traffic.traffic_status.trim().toLowerCase())) {
                                highWayInfoBean.addYDRroad(segment);
                            }
                        }

                    }

                    for (Segment segment : highWayInfoBean.rroad) {
                        for (Traffic traffic : segment.trafficlist) {

                            if ("a".equals(traffic.traffic_status.trim().toLowerCase())) {
                                highWayInfoBean.addYDRroad(segment);
                                continue;
                            } else if ("b".equals(traffic.traffic_status.trim().toLowerCase())) {
                                highWayInfoBean.addYDRroad(segment);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
