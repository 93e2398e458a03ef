/*
 * Backs a list of mailing addresses. Each row shows the receiver's name, phone and a detail
 * address built by AddressUtils, plus an edit indicator whose visibility follows the status given
 * to setStatus. getView reuses rows through a ViewHolder kept in the row's tag. It then sets the
 * two divider lines by position and fills the row's text. The adapter reads the list reference it
 * was given, and setStatus only stores a value, so changes appear when rows are next bound.
 */
package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.AddressVo;
import com.pelmelix.oil.oil_utils.AddressUtils;

import java.util.List;

/**
 * 邮寄地址列表Adapter
 */
public class MailAddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddressVo> mMailAddressList;

    /**
     * Read on every bind. 0 hides and 1 shows the edit indicator, and any other value leaves the
     * indicator as the recycled row last had it. It starts at 0, so indicators stay hidden until
     * setStatus is called.
     */
    private int mCurStatus;//当前状态，0隐藏编辑指示图标，1显示

    public MailAddressAdapter(Context context, List<AddressVo> mailAddressList) {
        this.mContext = context;
        this.mMailAddressList = mailAddressList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return mMailAddressList != null ? mMailAddressList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mMailAddressList != null ? mMailAddressList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a particular address.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated and searched for children; recycled rows carry their holder
        // in the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mail_address_item,
                    parent, false);
            holder.dividerTop = convertView.findViewById(R.id.divider_top);
            holder.receiver = (TextView) convertView.findViewById(R.id.mail_receiver_name);
            holder.phone = (TextView) convertView.findViewById(R.id.mail_receiver_phone);
            holder.detailAddr = (TextView) convertView.findViewById(R.id.mail_detail_address);
            holder.inficator = (ImageView) convertView.findViewById(R.id.mail_address_edit_indicator);
            holder.dividerBottom = convertView.findViewById(R.id.divider_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Divider visibility depends on position, so it must be reset on every bind, including for
        // recycled rows.
        displayDividerLine(holder, position);
        initMailAddressItem(position, holder);
        return convertView;
    }

    /**
     * 显示分隔线
     *
     * @param holder
     * @param position
     */
    private void displayDividerLine(ViewHolder holder, int position) {
        int size = 0;
        if (mMailAddressList != null) {
            size = mMailAddressList.size();
        }

        // Example with three items: position 0 hides the top line, position 2 hides the bottom
        // line, and position 1 shows both. With one item, position 0 matches the first branch, so
        // its bottom line stays visible.
        if (size > 0) {
            if (position == 0) {
                holder.dividerTop.setVisibility(View.GONE);
                holder.dividerBottom.setVisibility(View.VISIBLE);
            } else if (position == size - 1) {
                holder.dividerTop.setVisibility(View.VISIBLE);
                holder.dividerBottom.setVisibility(View.GONE);
            } else {
                holder.dividerTop.setVisibility(View.VISIBLE);
                holder.dividerBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载地址信息
     *
     * @param position
     * @param holder
     */
    private void initMailAddressItem(int position, ViewHolder holder) {
        // getItem returns null only for a null list, and getCount is then zero, so no position
        // reaches this cast.
        AddressVo address = (AddressVo) getItem(position);
        holder.receiver.setText(address.getName());
        holder.phone.setText(address.getTelNum());
        holder.detailAddr.setText(AddressUtils.getDetailMailAddress(address));

        switch (mCurStatus) {
            case 0:
                holder.inficator.setVisibility(View.GONE);
                break;
            case 1:
                holder.inficator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the value; the indicator changes when each row is rebound.
     */
    public void setStatus(int status) {
        this.mCurStatus = status;
    }

    private static class ViewHolder {
        public View dividerTop;
        public TextView receiver;
        public TextView phone;
        public TextView detailAddr;
        public ImageView inficator;
        public View dividerBottom;
    }
}
