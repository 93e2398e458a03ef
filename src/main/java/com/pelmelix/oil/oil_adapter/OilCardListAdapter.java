/*
 * Binds the user's oil cards to list rows, choosing by the card's state what each row shows: card
 * image, number or status text, vehicle number, balance and an indicator. getView reuses rows
 * through a ViewHolder and calls initCardItemData. That method sets the views by state and, when
 * the operation flag is 1, passes the number and vehicle text to TextViewStyleUtils with the
 * current search key for highlighting. setOilCardList, setSearchKey and setOperation only replace
 * fields, so their effect shows when rows are next bound.
 */
package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.OilCard;
import com.pelmelix.oil.oil_utils.TextViewStyleUtils;

import java.util.List;

/**
 * 我的油卡列表适配器
 */
public class OilCardListAdapter extends BaseAdapter {
    private Context mContext;
    private List<OilCard> mOilCardList;
    /**
     * Any value other than 1 leaves text styling untouched.
     */
    private int mOperation;//为1时高亮显示搜索匹配数据
    /**
     * Null until setSearchKey is called; it is passed to TextViewStyleUtils as is.
     */
    private String mSearchKey;

    public OilCardListAdapter(Context context, List<OilCard> oilCardList, int operation) {
        this.mContext = context;
        this.mOilCardList = oilCardList;
        this.mOperation = operation;
    }

    @Override
    public int getCount() {
        return mOilCardList != null ? mOilCardList.size() : 0;
    }

    /**
     * Replaces the reference only. getView reads this field directly, so the new list shows on the
     * next bind.
     */
    public void setOilCardList(List<OilCard> oilCardList) {
        this.mOilCardList = oilCardList;
    }

    @Override
    public Object getItem(int position) {
        return mOilCardList != null ? mOilCardList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSearchKey(String searchKey) {
        this.mSearchKey = searchKey;
    }

    public void setOperation(int operation) {
        this.mOperation = operation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oil_my_oil_card_item,
                    parent, false);
            holder = new ViewHolder();
            holder.oilCardIcon = (ImageView) convertView.findViewById(R.id.oil_card_icon);
            holder.oilCardNum = (TextView) convertView.findViewById(R.id.oil_card_number);
            holder.applyFailure = (TextView) convertView.findViewById(R.id.oil_card_apply_failure);
            holder.vehicleNum = (TextView) convertView.findViewById(R.id.vehicle_number);
            holder.oilCardBalance = (TextView) convertView.findViewById(R.id.oil_card_balance);
            holder.balanceLayout = (LinearLayout) convertView.findViewById(R.id.oil_card_balance_Layout);
            holder.indicator = (ImageView) convertView.findViewById(R.id.oil_card_item_indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly rather than through getItem. getCount is zero for a null list,
        // so no position is asked for then.
        OilCard oilCard = mOilCardList.get(position);
        initCardItemData(holder, oilCard);
        return convertView;
    }

    private void initCardItemData(ViewHolder holder, OilCard oilCard) {
        String imgUrl = oilCard.getCardImg();//油卡卡片图
        // With an empty URL no image is loaded, and the image view keeps what it last showed.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, holder.oilCardIcon);
        }

        int cardState = oilCard.getCardState();
        // Each of the three known states sets the visibility of the number, failure text and
        // indicator, so a recycled row loses its previous card's look. An unknown state changes
        // none of these views.
        switch (cardState) {
            case 0://审核中
                holder.oilCardNum.setText(mContext.getResources()
                        .getString(R.string.str_oil_card_auditing));
                holder.oilCardNum.setVisibility(View.VISIBLE);
                holder.applyFailure.setVisibility(View.INVISIBLE);
                holder.indicator.setVisibility(View.VISIBLE);
                hideOilCardBalance(holder);
                break;
            case 1://正常
                holder.oilCardNum.setText(oilCard.getCardNum());
                holder.applyFailure.setVisibility(View.INVISIBLE);
                holder.oilCardNum.setVisibility(View.VISIBLE);
                holder.indicator.setVisibility(View.INVISIBLE);
                showOilCardBalance(holder, oilCard.getBalance());
                break;
            case 2://申请失败
                holder.oilCardNum.setVisibility(View.INVISIBLE);
                holder.applyFailure.setVisibility(View.VISIBLE);
                holder.indicator.setVisibility(View.INVISIBLE);
                holder.applyFailure.setText(mContext.getResources()
                        .getString(R.string.str_oil_card_apply_failure));
                hideOilCardBalance(holder);
                break;
            default:
                break;
        }
        // Set after the switch, so every state, including unknown ones, shows the vehicle number.
        holder.vehicleNum.setText(oilCard.getVehicleNum());
        // Runs last, so highlighting applies to the text just set, including the auditing label
        // used in state 0.
        processSearchData(holder);
    }

    private void showOilCardBalance(ViewHolder holder, double balance) {
        // Made visible here because hideOilCardBalance may have hidden the layout on a recycled
        // row.
        holder.balanceLayout.setVisibility(View.VISIBLE);
        holder.oilCardBalance.setText(NumberUtils.showDouble2(balance));
    }

    private void hideOilCardBalance(ViewHolder holder) {
        // Uses INVISIBLE rather than GONE, so the balance area keeps its space and rows keep the
        // same height across states.
        if (holder.balanceLayout.getVisibility() != View.INVISIBLE) {
            holder.balanceLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 搜索界面，高亮显示匹配数据
     *
     * @param holder
     */
    private void processSearchData(ViewHolder holder) {
        // Both fields get the same color resource, with the search key passed through for
        // matching.
        if (mOperation == 1) {
            int textColor = mContext.getResources().getColor(R.color.oil_orange_spilt_text);
            TextViewStyleUtils.setTextColor(holder.oilCardNum, mSearchKey, textColor);
            TextViewStyleUtils.setTextColor(holder.vehicleNum, mSearchKey, textColor);
        }
    }

    private static class ViewHolder {
        public ImageView oilCardIcon;
        public TextView oilCardNum;
        public TextView applyFailure;
        public TextView vehicleNum;
        public TextView oilCardBalance;
        public ImageView indicator;
        public LinearLayout balanceLayout;
    }
}
