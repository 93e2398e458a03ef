package com.pelmelix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelmelix.core.net.model.user.request.ServerStation;
import com.pelmelix.pltpsuper.core.R;

import java.util.List;

/**
 * 服务站二级列表：组为地区名，子项为该地区的服务站（地址、电话、传真）
 */
public class ServiceStationAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mGroupList;
    private List<List<ServerStation>> mChildList;

    public ServiceStationAdapter(Context context, List<String> groupList, List<List<ServerStation>> childList) {
        mContext = context;
        mGroupList = groupList;
        mChildList = childList;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandlistview_group_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mGroupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandlistview_child_layout, parent, false);
        }
        ServerStation station = mChildList.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(station.getAddressDiscri());
        ((TextView) convertView.findViewById(R.id.tv_tel)).setText(station.getPhones());
        ((TextView) convertView.findViewById(R.id.tv_fax)).setText(station.getFaxs());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
