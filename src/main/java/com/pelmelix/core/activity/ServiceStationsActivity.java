/*
 * Fetches collected service stations and shows them as an expandable list grouped by address.
 * onCreate sets up the title and calls getStations. Its success callback parses the stations JSON
 * into serverStationsRsp and posts an empty message to mHandler. The handler turns each
 * ServerStations entry into a group name plus a child list, builds ServiceStationAdapter over
 * groupList and childList, and expands the first group. From then on, onGroupExpand keeps at most
 * one group open.
 */
package com.pelmelix.core.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.adapter.ServiceStationAdapter;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.ServerStation;
import com.pelmelix.core.net.model.user.request.ServerStations;
import com.pelmelix.core.net.model.user.request.ServerStationsReq;
import com.pelmelix.core.net.model.user.response.ServerStationsRsp;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceStationsActivity extends BaseFragmentActivity implements
		ExpandableListView.OnGroupExpandListener {
	private ProgressDialog dialog;
	private ExpandableListView expandableListView;
	private ServiceStationAdapter adapter;

	private ArrayList<String> groupList = new ArrayList<String>();
	private ArrayList<List<ServerStation>> childList = new ArrayList<List<ServerStation>>();
	private List<ServerStations> list = new ArrayList<ServerStations>();

	private ServerStationsRsp serverStationsRsp = new ServerStationsRsp();
	
	private TextView leftBack, rightTv;
	private TextView tv_top_bar_title;

	/**
	 * The no-argument Handler constructor binds it to the looper of the thread building the
	 * activity, so all view work runs there; the network callback only posts to it.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reads the list stored by onSuccess; the message itself carries no data.
			list = serverStationsRsp.getServerStations();
			if (list.size() == 0) {
				Toast.makeText(ServiceStationsActivity.this, "暂无数据",
						2000).show();
			} else {
				// Groups are only appended; nothing in this class clears groupList or childList
				// first.
				for (int i = 0; i < list.size(); i++) {
					addDate(StringUtil.isEmptyByStr(list.get(i)
							.getAddressName(), ""), list.get(i)
							.getServerStationList());
				}
			}

			expandableListView.setGroupIndicator(null);
			adapter = new ServiceStationAdapter(
					ServiceStationsActivity.this, groupList,
					childList);

			expandableListView.setAdapter(adapter);
			expandableListView
					.setOnGroupExpandListener(ServiceStationsActivity.this);
			// With an empty response the adapter is still set, just with no group to expand.
			if (!groupList.isEmpty()) {
				expandableListView.expandGroup(0);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicestation_layout);
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView1);
		initTitle();
		this.getStations();
	}

	private void setDate() {

		dialog = new ProgressDialog(this);
		dialog.setTitle("车旺");
		dialog.setMessage("请稍后...");
		dialog.show();
		getStations();

	}
	
	public void getStations() {
		final ServerStationsReq serverStationsReq = new ServerStationsReq();
		// The endpoint path is resolved through pltpConfig, which comes from the base activity.
		serverStationsReq.OPERATION_CODE = pltpConfig.loadOtherAPIURL("/stations/stationsApi/queryCollectServerStation");
		// The alert shown here is hidden again in both onSuccess and onError.
		showNetStateAlert();
		BuildRequestFactory.getInstance().createRequestSessionPOST(serverStationsReq,
				new BuildRequestFactory.IPLTPResponse<PLTPResponse>() {

			@Override
			public void onSuccess(PLTPResponse response) {
				hiddenNetStateAlert();
				String data = JSON.toJSONString(response);
				Log.e("Ta", "data: " + data);
				// response.serverStations is a JSON array string; fastjson maps each element to a
				// ServerStations object.
				List<ServerStations> serverStations = JSON
						.parseArray(response.serverStations,
								ServerStations.class);
				serverStationsRsp.setServerStations(serverStations);
				Message msg = Message.obtain();
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(String response) {
				hiddenNetStateAlert();
				// Empty error messages are ignored, so no blank toast appears.
				if (!TextUtils.isEmpty(response) && !"".equals(response)) {
					showToast(response);
				}
			}

		},PLTPResponse.class);
	}

	/**
	 * 二级列表展开监听器
	 * 当一个二级列表展开会自动关闭其他二级列表
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		// The group count comes from the adapter, so it matches what the list actually shows.
		int groupCount = expandableListView.getExpandableListAdapter()
				.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			if (groupPosition != i) {
				expandableListView.collapseGroup(i);
			}
		}
	}

	/**
	 * Index i of childList belongs to index i of groupList; the children are copied into a new
	 * list, and a null station list would throw here.
	 */
	private void addDate(String groupName, List<ServerStation> childNodes) {
		groupList.add(groupName);
		List<ServerStation> child = new ArrayList<ServerStation>();
		for (int i = 0; i < childNodes.size(); i++) {
			child.add(childNodes.get(i));
		}
		childList.add(child);
	}

	/**
	 * 销毁加载动画窗口
	 */
	private void dismissDialog() {
		dialog.dismiss();
	}

	private void initTitle() {
		findViewById(R.id.leftContent).setVisibility(View.VISIBLE);
		tv_top_bar_title = (TextView) findViewById(R.id.middleContent);
		tv_top_bar_title.setVisibility(View.VISIBLE);
		tv_top_bar_title.setText("车旺服务站");
		rightTv = (TextView) findViewById(R.id.rightContent);
		leftBack = (TextView) findViewById(R.id.leftContent);
		leftBack.setVisibility(View.VISIBLE);
		leftBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

}
