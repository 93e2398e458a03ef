/*
 * Lets the user filter a locally loaded list of highway cities by code or name, show the matches
 * as an expandable list of cities and their segments, and fetch live traffic for a tapped segment.
 * Typed input arrives through getInputEditText, which runs SearchRoadTask over cityPrefence.list
 * and swaps the matches into datas, the list that HighWayCityAdapter renders. Tapping a segment
 * records its positions in firstP and secondP and keeps the segment in bean with its title. It
 * then queues a Volley request tagged with TAG, and ReadXmlTask unzips and parses the reply into
 * that segment before handing the data to IntercityTrafficInfoActivity through CityRoadCache. The
 * hosting activity must implement OnRegisterSlicense, and queued requests are cancelled in
 * onDestroy.
 */
package com.pelmelix.pltpsuper.map_highway.highway.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.utils.InputEditListener;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.view.ClearEditText;
import com.pelmelix.pltpsuper.map_highway.R;
import com.pelmelix.pltpsuper.map_highway.highway.activity.widget.HighwayIconView;
import com.pelmelix.pltpsuper.map_highway.highway.cache.CityRoadCache;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayCityBean;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayCityBean.SegmentInfo.SegmentInfoTree;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayInfoBean;
import com.pelmelix.pltpsuper.map_highway.highway.data.prefence.HighWayCityPrefence;
import com.pelmelix.pltpsuper.map_highway.highway.protocrol.MyUrlUtils;
import com.pelmelix.pltpsuper.map_highway.highway.utils.AbsTractRequestQueue;
import com.pelmelix.pltpsuper.map_highway.highway.utils.AbstructCommonPaser;
import com.pelmelix.pltpsuper.map_highway.highway.utils.MyByteRequest;
import com.pelmelix.pltpsuper.map_highway.highway.utils.ZipUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.duohuo.dhroid.ioc.annotation.Inject;

public class CityRoadSearchFragment extends BaseFragment implements View.OnClickListener, InputEditListener {


    /**
     * Used both for log lines and as the Volley request tag, so onDestroy can cancel every request
     * this fragment queued.
     */
    private static final String TAG = CityRoadSearchFragment.class.getSimpleName();
    private LinearLayout frag_highway_search_layout;
    private ClearEditText filter_edit;
    private TextView btn_search;

    private OnRegisterSlicense register;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the child views are looked up later through the activity in
        // onActivityCreated, after this view has been attached.
        return inflater.inflate(R.layout.frag_search_highway, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnRegisterSlicense fails at attach time with a
        // ClassCastException whose message names the activity.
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

        // A fresh preference object replaces whatever the @Inject field held, so the one loaded
        // below is the list that later searches read.
        cityPrefence = new HighWayCityPrefence();

        // Views are found through the activity rather than this fragment's own view, so these ids
        // must be unique in the activity's whole layout.
        frag_highway_search_layout = (LinearLayout) getActivity().findViewById(R.id.frag_highway_search_layout);

        filter_edit = (ClearEditText) frag_highway_search_layout.findViewById(R.id.filter_edit);
        filter_edit.setHint(getActivity().getResources().getString(R.string.query_highway_hint));
        //根据需求设置编辑框textlongth大小
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        // The filter cuts input off at 20 characters, so a query is never longer than that before
        // trimming.
        filter_edit.setFilters(filters);
        filter_edit.setTextColor(getResources().getColor(R.color.black));
        filter_edit.setInputEditListener(this);

        btn_search = (TextView) frag_highway_search_layout.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        listview = (ExpandableListView) getActivity().findViewById(R.id.listview);
        mAdapter = new HighWayCityAdapter(getActivity());
        listview.setAdapter(mAdapter);
        // The default indicator is removed because each group row draws its own arrow in
        // getGroupView.
        listview.setGroupIndicator(null);

        filter_edit.addTextChangedListener(watcher);

        //每次进来同步一下城市列表
        if (cityPrefence != null) {
            // load fills cityPrefence.list; until it has entries, getInputEditText returns without
            // searching.
            cityPrefence.load();
        }

    }


    /**
     * Builds "id-segmentname" for the segment at firstP and secondP and drops everything from the
     * first full-width "（" on; e.g. id "G4" and segment "Alpha（East）" give "G4-Alpha". Both
     * positions must still be valid in datas when this runs, or get throws.
     */
    String getItemTitle() {
        String title = datas.get(firstP).id + "-" + datas.get(firstP).segmentlist.get(secondP).segmentname;

        if (title.indexOf("（") > 0) {
            title = title.substring(0, title.indexOf("（"));
        }
        return title;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            // This button finishes the host activity instead of running a search; searching is
            // driven by getInputEditText.
            case R.id.btn_search:
                //点击取消
                getActivity().finish();
                break;
        }
    }

    @Override
    public void getInputEditText(String input) {
        // Until the city list has loaded, typed text is ignored, not queued for later.
        if (cityPrefence.list == null || cityPrefence.list.size() == 0) {
            Log.e(TAG, "数据为空....");
            return;
        }
        Log.e(TAG, "要查询的input---" + input);
        // Whitespace-only input empties the list instead of matching every city.
        if (TextUtils.isEmpty(input.trim())) {
            datas.clear();
            mAdapter.notifyDataSetChanged();

        } else {
            // The query is trimmed and upper-cased, so "g4" matches a code stored as "G4"; the
            // match in SearchRoadTask uses contains, which is case-sensitive.
            new SearchRoadTask().execute(input.trim().toUpperCase());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any traffic request still in flight, so its listeners are not delivered after the
        // fragment is destroyed.
        AbsTractRequestQueue.instance(getActivity()).cancelAll(TAG);
    }

    /**
     * Rebuilds datas from cityPrefence.list. Matches are collected on the worker thread and copied
     * into datas on the UI thread once the task finishes, before the adapter is notified.
     */
    class SearchRoadTask extends AsyncTask<String, Void, Void> {
        /**
         * Filled only on the worker thread and read only in onPostExecute, so datas itself is
         * changed on the UI thread.
         */
        private final List<HighWayCityBean> matches = new ArrayList<HighWayCityBean>();

        @Override
        protected Void doInBackground(String... params) {
            for (HighWayCityBean item : cityPrefence.list) {
                // A city matches when the query is a substring of its id or of its name; a city
                // matching both is added once.
                if (item.id.contains(params[0]) || item.name.contains(params[0])) {
                    matches.add(item);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            datas.clear();
            datas.addAll(matches);
            if (getActivity() != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    class HighWayCityAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
        /**
         * Holders cache each row's subviews in the convertView tag, so recycled rows skip
         * findViewById.
         */
        class GroupView {
            HighwayIconView icon;
            TextView content;
            TextView describle;
            ImageView tips;
        }

        class ChildView {
            View secondParent;
            TextView content;
            ImageView tips;
            ProgressBar status;
            LinearLayout thridParent;
        }

        /**
         * Only the most recently bound holders; each getChildView or getGroupView call reassigns
         * them before use.
         */
        ChildView childView;
        GroupView groupView;
        LayoutInflater mInflater;
        int lineHeight = 0;

        public HighWayCityAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            // One density-independent pixel rounded to whole pixels: density 1.5 gives 2.0, so 2
            // px; density 3.0 gives 3.5, so 3 px. Used as the separator height.
            lineHeight = (int) (1 * getResources().getDisplayMetrics().density + 0.5);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // getChild and getGroup return null and all ids are 0; rows are bound straight from
            // datas by position, and hasStableIds is false so the list does not rely on these ids.
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(final int group, final int child, boolean isLastChild, View convertView, final ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_highwaycity_child, null);
                childView = new ChildView();
                childView.secondParent = convertView.findViewById(R.id.secondParent);
                childView.thridParent = (LinearLayout) convertView.findViewById(R.id.thridParent);
                childView.content = (TextView) convertView.findViewById(R.id.content);
                childView.tips = (ImageView) convertView.findViewById(R.id.tips);
                childView.status = (ProgressBar) convertView.findViewById(R.id.list_status);
                convertView.setTag(childView);
            } else {
                childView = (ChildView) convertView.getTag();
            }
            HighWayCityBean.SegmentInfo segment = datas.get(group).segmentlist.get(child);
            childView.content.setText(segment.segmentname);
            // The click listener learns which row was tapped only from these keyed tags: group,
            // child and the segment id.
            childView.secondParent.setTag(R.id.tag1, group);
            childView.secondParent.setTag(R.id.tag2, child);
            childView.secondParent.setTag(R.id.tag3, segment.segmentid);
            childView.secondParent.setOnClickListener(secondParentClickListener);
            // The arrow follows segment.isOpened, not the list's own expansion state.
            childView.tips.setImageResource(segment.isOpened ? R.drawable.abs_ic_list_expanded : R.drawable.abs_ic_list_closed);
            return convertView;
        }

        View.OnClickListener secondParentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "secondParentClickListener, onClick().");
                // Offline taps only show a toast; no positions change and no request is sent.
                if (!NetStateUtils.isConnectingToInternet(getActivity())) {
                    showToast(getResources().getString(R.string.network_closed_tips));
                } else {
                    // The tapped segment and its title are kept for the response: a search typed
                    // before the reply rebuilds the list, and a second tap redirects the result.
                    firstP = Integer.valueOf(v.getTag(R.id.tag1).toString());
                    secondP = Integer.valueOf(v.getTag(R.id.tag2).toString());
                    bean = datas.get(firstP).segmentlist.get(secondP);
                    beanTitle = getItemTitle();
                    showNetStateAlert();
                    // The segment id from tag3 selects the URL; Volley delivers the bytes to
                    // questInfolistener or the failure to getHighWayPartErrorListener.
                    MyByteRequest request = new MyByteRequest(MyUrlUtils.getHighWayinfoUrl(v.getTag(R.id.tag3).toString()), null, questInfolistener, getHighWayPartErrorListener);
                    request.setTag(TAG);
                    AbsTractRequestQueue.instance(getActivity()).add(request);
                }
            }
        };

        /**
         * For a tree row built by createView whose plain tag holds a HighWayInfoBean and whose
         * tag1 and tag2 hold positions. The whole info is cached and the segment slot set to null,
         * the reverse of thridParentClickListener.
         */
        View.OnClickListener viewAllListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //int group, int child
                firstP = Integer.valueOf(v.getTag(R.id.tag1).toString());
                secondP = Integer.valueOf(v.getTag(R.id.tag2).toString());
                Intent intent = new Intent(getActivity(), IntercityTrafficInfoActivity.class);
                HighWayInfoBean bean = (HighWayInfoBean) v.getTag();
                CityRoadCache.saveTrafficInfo(bean);
                CityRoadCache.saveSegment(null);
                intent.putExtra("time", bean.timeStamp);
                intent.putExtra("title", getItemTitle());
                startActivity(intent);
            }
        };

        /**
         * For a congested-road tree row: the plain tag holds a HighWayInfoBean.Segment, which is
         * cached alone with its own time while the info slot is set to null.
         */
        View.OnClickListener thridParentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //int group, int child
                firstP = Integer.valueOf(v.getTag(R.id.tag1).toString());
                secondP = Integer.valueOf(v.getTag(R.id.tag2).toString());
                Intent intent = new Intent(getActivity(), IntercityTrafficInfoActivity.class);
                HighWayInfoBean.Segment segment = (HighWayInfoBean.Segment) v.getTag();
                CityRoadCache.saveTrafficInfo(null);
                CityRoadCache.saveSegment(segment);
                intent.putExtra("time", segment.time);
                intent.putExtra("title", getItemTitle());
                startActivity(intent);
            }
        };

        @Override
        public int getChildrenCount(int group) {
            // Every city in datas must have a non-null segmentlist, or this throws.
            return datas.get(group).segmentlist.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int group, boolean expend, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_highwaycity_group, null);
                groupView = new GroupView();
                groupView.content = (TextView) convertView.findViewById(R.id.content);
                groupView.icon = (HighwayIconView) convertView.findViewById(R.id.icon);
                groupView.describle = (TextView) convertView.findViewById(R.id.describle);
                groupView.tips = (ImageView) convertView.findViewById(R.id.tips);
                convertView.setTag(groupView);
            } else {
                groupView = (GroupView) convertView.getTag();
            }

            HighWayCityBean bean = datas.get(group);

            groupView.icon.setText(bean.id, bean.name);
            groupView.content.setText(bean.id + "-" + bean.name);
            groupView.describle.setText(bean.sename);
            // expend is the list's own expansion state, unlike child rows, which use
            // segment.isOpened.
            groupView.tips.setImageResource(expend ? R.drawable.abs_ic_list_expanded : R.drawable.abs_ic_list_closed);
            return convertView;
        }


        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Builds one tree row: the plain tag holds oneTree.data for the listener to cast, and
         * keyed tags tag1 and tag2 hold the positions. Plain and keyed tags are separate slots, so
         * neither overwrites the other. l must expect this layout, as viewAllListener and
         * thridParentClickListener do.
         */
        private View createView(SegmentInfoTree oneTree, View.OnClickListener l, int group, int child) {
            final View view = mInflater.inflate(R.layout.item_highwaycity_tree, null);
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
         * A full-width line lineHeight pixels tall in a fixed colour.
         */
        private View createSeparatorView() {
            final View view = new View(getActivity());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
            view.setBackgroundColor(0xffd7d7d7);
            return view;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), IntercityTrafficInfoActivity.class);
            intent.putExtra("segmentid", view.getTag(R.id.tag1).toString());
            intent.putExtra("title", view.getTag(R.id.tag2).toString());
            startActivity(intent);
        }
    }

    /**
     * Backing list for mAdapter; it is cleared and refilled in place, so the adapter keeps the
     * same reference.
     */
    List<HighWayCityBean> datas = new ArrayList<HighWayCityBean>();
    /**
     * Overwritten in onActivityCreated, so the injected instance is not the one searched.
     */
    @Inject
    HighWayCityPrefence cityPrefence;
    MyByteRequest jsonRequest;
    ExpandableListView listview;
    HighWayCityAdapter mAdapter;
    Button navBtnRight;
    TextView navTitle;
    /**
     * Both HH:mm fields format the same instant, so the shown range has equal start and end times.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm - HH:mm");
    private boolean isSearched = false;


    Response.Listener<byte[]> questInfolistener = new Response.Listener<byte[]>() {
        @Override
        public void onResponse(byte[] bt) {
            // A null body is ignored and no parsing task starts.
            if (bt != null)
                new ReadXmlTask().execute(bt);
        }
    };


    /**
     * The tapped segment, set on the UI thread before the request is sent and filled by
     * ReadXmlTask with the parsed info and tree.
     */
    private HighWayCityBean.SegmentInfo bean;
    /**
     * Computed at tap time, so the screen opened later gets this title even if a new search
     * rebuilds datas meanwhile.
     */
    private String beanTitle;

    /**
     * Runs on a worker thread: unzips the reply, parses XML into HighWayInfoBean, and writes the
     * first result plus a rebuilt tree into the tapped segment.
     */
    class ReadXmlTask extends AsyncTask<byte[], Void, Boolean> {
        @Override
        protected Boolean doInBackground(byte[]... btd) {
            try {
                // The reply is zipped XML; infos.get(0) throws on an empty result, and the catch
                // below turns that into false.
                byte[] xmlBytes = ZipUtils.unZipBytes(btd[0]);
                List<HighWayInfoBean> infos = AbstructCommonPaser.readXml(xmlBytes, HighWayInfoBean.class);
                // Rebuilds ydRoad first, because the tree below is built from it.
                checkSpaceRoad(infos.get(0));

                String time = timeFormat.format(new Date());
                // Captures the segment once, so every write below goes to the same object even if
                // a tap replaces the field meanwhile.
                HighWayCityBean.SegmentInfo bean = CityRoadSearchFragment.this.bean;
                bean.info = infos.get(0);
                bean.info.timeStamp = time;
                // The tree is rebuilt on every fetch: first a "view all" entry carrying the whole
                // info, then one entry per congested segment labelled "startname-endname". Two
                // ydRoad entries give three tree items, each stamped with the same time string as
                // the info.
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
                    item.roadName = bean.info.ydRoad.get(i).startname + "-" + bean.info.ydRoad.get(i).endname;
                    bean.info.ydRoad.get(i).time = time;
                    item.data = bean.info.ydRoad.get(i);
                    bean.addTree(item);
                }
                // Writes the captured segment back: if another tap replaced the field during
                // parsing, the field points to this one again and onPostExecute opens this result.
                CityRoadSearchFragment.this.bean = bean;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "解析路况报的异常-" + e.toString());
                return false;
            }
            return true;
        }

        /**
         * Fills ydRoad from both froad and rroad: addYDRroad is called once per traffic entry
         * whose status, trimmed and lower-cased, is "a" or "b", so a segment with two such entries
         * is passed twice. An exception, such as a null list or status, ends the scan and keeps
         * what was added so far. A null infoBean changes nothing.
         */
        private void checkSpaceRoad(HighWayInfoBean infoBean) {
            if (infoBean != null) {
                try {
                    infoBean.ydRoad.clear();
                    List<HighWayInfoBean.Segment.Traffic> trafficList;
                    List<HighWayInfoBean.Segment> segmentList;
                    segmentList = new ArrayList<HighWayInfoBean.Segment>();
                    trafficList = new ArrayList<HighWayInfoBean.Segment.Traffic>();
                    for (HighWayInfoBean.Segment segment : infoBean.froad) {
                        for (HighWayInfoBean.Segment.Traffic info : segment.trafficlist) {
                            if ("a".equals(info.traffic_status.trim().toLowerCase())) {
                                infoBean.addYDRroad(segment);
                            } else if ("b".equals(info.traffic_status.trim().toLowerCase())) {
                                infoBean.addYDRroad(segment);
                            }
                        }
                    }
                    for (HighWayInfoBean.Segment segment : infoBean.rroad) {
                        for (HighWayInfoBean.Segment.Traffic info : segment.trafficlist) {
                            if ("a".equals(info.traffic_status.trim().toLowerCase()))
                                infoBean.addYDRroad(segment);
                            else if ("b".equals(info.traffic_status.trim().toLowerCase())) {
                                infoBean.addYDRroad(segment);
                            }
                        }
                    }

                } catch (Exception e) {
                    return;
                }
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The alert is hidden first, also when parsing failed.
            hiddenNetStateAlert();
            // Nothing opens once the user has left the screen.
            if (getActivity() == null) {
                return;
            }

            Intent intent = new Intent(getActivity(), IntercityTrafficInfoActivity.class);
            // result is not checked: the screen opens whenever the segment holds info, which after
            // a parse that failed before writing can be info from an earlier fetch of that
            // segment. With no info, nothing opens.
            HighWayInfoBean bean = CityRoadSearchFragment.this.bean.info;
            if (bean != null) {
                // Caches the whole info and clears the segment slot, as viewAllListener does.
                CityRoadCache.saveTrafficInfo(bean);
                CityRoadCache.saveSegment(null);
                intent.putExtra("time", bean.timeStamp);
                intent.putExtra("title", beanTitle);
                startActivity(intent);
            }
        }
    }

    Response.ErrorListener getHighWayPartErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, "getHighWayPartErrorListener(), onErrorResponse.");
            // Any Volley error, timeouts included, shows the same busy message and hides the
            // alert.
            showToast(getResources().getString(R.string.traffic_isbusy));
            hiddenNetStateAlert();
        }
    };

    /**
     * Index of the selected city in datas and of the segment inside it. Set by click listeners and
     * read by getItemTitle.
     */
    int firstP = 0;
    int secondP = 0;

    /**
     * All three callbacks are empty; matches come from getInputEditText, registered through
     * setInputEditListener.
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
        }
    };


}
