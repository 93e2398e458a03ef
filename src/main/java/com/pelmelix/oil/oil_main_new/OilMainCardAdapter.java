/*
 * Backs a list of fuel cards, binding each card into a recycled item view whose look and enabled
 * actions depend on the card's state. getView reuses cached child views through ViewHolder,
 * attaches click handlers, then fills text, balance, image and button styling, and highlights the
 * search key last when fuzzy search is on. Clicks open other screens: transaction details or
 * single-card top-up from the two bottom buttons, or, from the card body, an application-progress
 * screen for state 0 or a card-info screen for state 1. The card list, search key and operation
 * mode are held by the adapter and read at bind and click time.
 */
package com.pelmelix.oil.oil_main_new;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_charge.Oil_Charge_Single_Activity;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_data.bean.OilCard;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_deal_new.Oil_New_Deal_ListActivity;
import com.pelmelix.oil.oil_my_card.OilCardInfoActivity;
import com.pelmelix.oil.oil_utils.TextViewStyleUtils;
import com.pelmelix.oil.oil_utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: OilMainCardAdapter <br>
 * Description: 油品主界面卡片适配器<br>
 */
public class OilMainCardAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * 油卡列表数据
     */
    private List<OilCard> mOilCardList;
    /**
     * 关键字
     */
    private String mSearchKey;
    /**
     * 操作类型,模糊查询为1
     */
    private int mOperation;

    /**
     * The list is kept by reference, not copied, so later changes to that same list object appear
     * once the view refreshes.
     */
    public OilMainCardAdapter(Context context, List<OilCard> oilCardList, int operation) {
        mContext = context;
        mOilCardList = oilCardList;
        mOperation = operation;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows rather than failing.
        return mOilCardList != null ? mOilCardList.size() : 0;
    }

    /**
     * Only swaps the reference; as with any BaseAdapter, the list view redraws only after
     * notifyDataSetChanged.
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
        // Ids are just positions, so they are not stable across list changes.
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
        ViewHolder holder;
        // A new item is inflated only when there is no recycled view; its child lookups are cached
        // in a ViewHolder on the view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oil_main_card_item, parent, false);
            holder = new ViewHolder();
            holder.oilCardIcon = (ImageView) convertView.findViewById(R.id.oil_card_icon);
            holder.oilCardNum = (TextView) convertView.findViewById(R.id.oil_card_number);
            holder.vehicleNum = (TextView) convertView.findViewById(R.id.vehicle_number);
            holder.oilCardBalance = (TextView) convertView.findViewById(R.id.oil_card_balance);
            holder.balanceLayout = (LinearLayout) convertView.findViewById(R.id.oil_card_balance_Layout);
            holder.oil_card_handling = (TextView) convertView.findViewById(R.id.oil_card_handling);
            holder.layout_detail = (LinearLayout) convertView.findViewById(R.id.layout_detail);
            holder.layout_charge = (LinearLayout) convertView.findViewById(R.id.layout_charge);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.tv_charge = (TextView) convertView.findViewById(R.id.tv_charge);
            holder.iv_detail = (ImageView) convertView.findViewById(R.id.iv_detail);
            holder.iv_charge = (ImageView) convertView.findViewById(R.id.iv_charge);
            holder.oil_card_item_container = (RelativeLayout) convertView.findViewById(R.id.oil_card_item_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OilCard oilCard = mOilCardList.get(position);
        // 设置监听
        setListener(holder, position);
        // Runs after setListener because setOnClickListener makes a view clickable again; binding
        // afterwards lets setBottomButtonAble switch the buttons back to unclickable for cards
        // that are not active.
        initCardItemData(holder, oilCard);
        return convertView;
    }

    /**
     * Handlers are rebound on every getView, so a recycled row always acts on its current position
     * rather than the one it was first built for.
     */
    private void setListener(ViewHolder holder, final int position) {
        holder.layout_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDealActivity(position);
            }
        });
        holder.layout_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChargeActivity(position);
            }
        });
        holder.oil_card_item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is read from the list when clicked, not when bound, so a list replaced
                // through setOilCardList is used at that same index.
                OilCard oilCard = mOilCardList.get(position);
                int status = oilCard.getCardState();
                // State 0 opens the application-progress screen, state 1 the card-info screen; any
                // other state makes the card body do nothing.
                switch (status) {
                    case 0:
                        startApplyResultActivity(oilCard);
                        break;
                    case 1:
                        startOilCardInfoActivity(oilCard);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The transaction list screen receives only the card number under "card_num".
     */
    private void toDealActivity(int position) {
        Intent intent = new Intent(mContext, Oil_New_Deal_ListActivity.class);
        intent.putExtra("card_num", mOilCardList.get(position).getCardNum());
        mContext.startActivity(intent);
    }

    private void toChargeActivity(int position) {
        // The top-up screen expects a list under "select_card_list", so the single card is wrapped
        // in a one-item ArrayList, which can go into the Intent as a Serializable.
        ArrayList<OilCard> list = new ArrayList<OilCard>();
        list.add(mOilCardList.get(position));
        Intent intent = new Intent(mContext, Oil_Charge_Single_Activity.class);
        intent.putExtra("select_card_list", list);
        mContext.startActivity(intent);
    }

    /**
     * 卡片审核中时,跳转到申请结果界面
     */
    private void startApplyResultActivity(OilCard oilCard) {
        // The submission time shown in the first progress step comes from the card's creation
        // time, in full date-and-time form.
        String date = TimeUtils.format2String(oilCard.getCreateCardTime(), "yyyy-MM-dd HH:mm:ss");
        Intent intent = new Intent();
        OilApplyProcessBean bean = new OilApplyProcessBean();
        // The bean describes an application still under review: not failed, step set to the
        // examining constant, with a from value of 3 for the receiving screen.
        boolean isAuditFailure = false;
        bean.setAuditFailure(isAuditFailure);
        bean.setAuditResultMessage("2015.1.17<br>(原因:资料不完整)请拔打40000重新提交或联系客服");
        bean.setStep(Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_EXAMINING);
        bean.setFrom(3);
        // Three fixed progress steps are shown, submitted, processing (1-3 working days) and done,
        // each marked true.
        List<DealTrack> lists = new ArrayList<DealTrack>();
        lists.add(new DealTrack("已提交申请", date, true));
        lists.add(new DealTrack("卡片办理", "1-3个工作日", true));
        lists.add(new DealTrack("办理成功", "", true));
        bean.setLists(lists);
        bean.setTitle("结果详情");
        intent.setClass(mContext, Oil_Deal_FollowActivity2.class);
        intent.putExtra("oil_deal_follow_data", bean);
        mContext.startActivity(intent);
    }

    private void startOilCardInfoActivity(OilCard data) {
        String oilCardId = data.getId();

        Intent intent = new Intent();
        intent.setClass(mContext, OilCardInfoActivity.class);
        intent.putExtra("oilCardId", oilCardId);
        intent.putExtra("oilCardNumber", data.getCardNum());
        intent.putExtra("oilCardData", data);
        mContext.startActivity(intent);
    }

    /**
     * Every branch sets visibility for the card number, balance area and handling text, so values
     * left by a recycled row do not leak into this one.
     */
    private void initCardItemData(ViewHolder holder, OilCard oilCard) {
        //加载卡片信息
        String imgUrl = oilCard.getCardImg();
        // The icon is loaded asynchronously through Universal Image Loader, and only when the card
        // has a non-empty image URL.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, holder.oilCardIcon);
        }

        int cardState = oilCard.getCardState();
        switch (cardState) {
            // Example: a card in state 0 shows the auditing label instead of a number, hides the
            // balance, shows the handling text with its creation date formatted as month and day,
            // and greys out both bottom buttons.
            case 0://卡片审核中
                holder.oilCardNum.setText(mContext.getResources().getString(R.string.str_oil_card_auditing));
                holder.oilCardNum.setVisibility(View.VISIBLE);
                String string = mContext.getResources().getString(R.string.str_oil_card_handling, TimeUtils.format2String(oilCard.getCreateCardTime(), "MM月dd号"));
                holder.balanceLayout.setVisibility(View.INVISIBLE);
                holder.oil_card_handling.setText(string);
                holder.oil_card_handling.setVisibility(View.VISIBLE);
                setBottomButtonAble(holder, false);
                break;
            case 1://卡片审核成功
                holder.oilCardNum.setText(oilCard.getCardNum());
                holder.oilCardNum.setVisibility(View.VISIBLE);
                showOilCardBalance(holder, oilCard.getBalance());
                setBottomButtonAble(holder, true);
                break;
            // State 2 hides the number, balance and handling text, and disables the buttons.
            case 2:
                holder.oilCardNum.setVisibility(View.INVISIBLE);
                holder.balanceLayout.setVisibility(View.INVISIBLE);
                holder.oil_card_handling.setVisibility(View.INVISIBLE);
                setBottomButtonAble(holder, false);
                break;
        }
        // The vehicle number is set for every state, before highlighting runs.
        holder.vehicleNum.setText(oilCard.getVehicleNum());

        //注意写在最后,卡号和车牌号都更新后才做高亮处理
        processSearchData(holder);
    }

    /**
     * Swaps icons and text colors between orange active and grey disabled looks for the detail and
     * top-up buttons together.
     */
    private void setBottomButtonAble(ViewHolder holder, boolean isAble) {
        if (isAble) {
            holder.iv_detail.setImageResource(R.drawable.icon_card_deail_able);
            holder.iv_charge.setImageResource(R.drawable.icon_card_charge_able);
            holder.tv_detail.setTextColor(mContext.getResources().getColor(R.color.oil_orange_new));
            holder.tv_charge.setTextColor(mContext.getResources().getColor(R.color.oil_orange_new));
        } else {
            holder.iv_detail.setImageResource(R.drawable.icon_card_deail_disable);
            holder.iv_charge.setImageResource(R.drawable.icon_card_charge_disable);
            holder.tv_detail.setTextColor(mContext.getResources().getColor(R.color.color_d7d7d7));
            holder.tv_charge.setTextColor(mContext.getResources().getColor(R.color.color_d7d7d7));
        }

        // Clickability is toggled alongside the look, so disabled buttons ignore taps even though
        // their listeners stay attached.
        holder.layout_detail.setClickable(isAble);
        holder.layout_charge.setClickable(isAble);
    }

    private void showOilCardBalance(ViewHolder holder, double balance) {
        holder.balanceLayout.setVisibility(View.VISIBLE);
        holder.oilCardBalance.setText(NumberUtils.showDouble2(balance));
        // The handling text is cleared as well as hidden, so an active card never keeps the date
        // text left by a recycled state-0 row.
        holder.oil_card_handling.setText("");
        holder.oil_card_handling.setVisibility(View.INVISIBLE);
    }

    private void processSearchData(ViewHolder holder) {
        // 模糊查询时高亮关键字
        if (mOperation == 1) {
            int color = mContext.getResources().getColor(R.color.oil_orange_spilt_text);
            TextViewStyleUtils.setTextColor(holder.oilCardNum, mSearchKey, color);
            TextViewStyleUtils.setTextColor(holder.vehicleNum, mSearchKey, color);
        }
    }

    /**
     * Holds references to the item's child views so each recycled row can be rebound without
     * searching the layout again.
     */
    private static class ViewHolder {
        public TextView oilCardNum;
        public ImageView oilCardIcon;
        public TextView oilCardBalance;
        public TextView oil_card_handling;
        public LinearLayout balanceLayout;
        public TextView vehicleNum;
        public LinearLayout layout_detail, layout_charge;
        public TextView tv_detail, tv_charge;
        public ImageView iv_detail, iv_charge;
        public RelativeLayout oil_card_item_container;
    }
}
