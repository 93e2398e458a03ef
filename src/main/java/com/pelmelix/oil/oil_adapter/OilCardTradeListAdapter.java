/*
 * Shows the trade history of one oil card. Each row has the card type icon, a title naming the
 * trade with the card's last digits, the amount, the time and a status. getView reuses rows
 * through a ViewHolder, then initOilCardTradeInfoData maps the trade type string to 0 for
 * refueling or 1 for recharge and hands off to the display method for that kind. Refuel rows
 * always show the success status, while recharge rows pick processing, success or failure from the
 * recharge state. setOilCardNum should be called before rows are bound, since both titles append
 * the stored digits.
 */
package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.OilCardTradeInfo;
import com.pelmelix.oil.oil_utils.TimeUtils;

import java.util.List;

/**
 * 油卡交易详情列表Adapter
 */
public class OilCardTradeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<OilCardTradeInfo> mOilCardTradeInfoList;
    /**
     * Appended as is after the card-tail text in both refuel and recharge titles.
     */
    private String mOilCardNumLastFourBits;

    public OilCardTradeListAdapter(Context context, List<OilCardTradeInfo> oilCardTradeInfoList) {
        this.mContext = context;
        this.mOilCardTradeInfoList = oilCardTradeInfoList;
    }

    /**
     * Only stores the digits; rows already shown change when they are rebound.
     */
    public void setOilCardNum(String oilCardNumLastFourBits) {
        this.mOilCardNumLastFourBits = oilCardNumLastFourBits;
    }

    @Override
    public int getCount() {
        return mOilCardTradeInfoList != null ? mOilCardTradeInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mOilCardTradeInfoList != null ? mOilCardTradeInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oil_card_info_trade_item, parent, false);
            holder = new ViewHolder();
            holder.oilCardIcon = (ImageView) convertView.findViewById(R.id.oil_card_icon);
            holder.oilCardTradeType = (TextView) convertView.findViewById(R.id.oil_card_trade_type);
            holder.oilCardTradeTime = (TextView) convertView.findViewById(R.id.oil_card_trade_time);
            holder.oilCardTradeAmount = (TextView) convertView.findViewById(R.id.oil_card_trade_amount);
            holder.oilCardRechargeState = (TextView) convertView.findViewById(R.id.oil_card_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount is zero for a null list, so this direct read only happens when a list is
        // present.
        OilCardTradeInfo oilCardTradeInfo = mOilCardTradeInfoList.get(position);
        initOilCardTradeInfoData(holder, oilCardTradeInfo);
        return convertView;
    }

    private void initOilCardTradeInfoData(ViewHolder holder, OilCardTradeInfo oilCardTradeInfo) {
        displayOilCardIcon(holder, oilCardTradeInfo);

        // Example: a trade type of "IC-RECHARGE" gives 1 and takes the recharge branch. Any other
        // unmatched string gives -1, which sets nothing beyond the icon.
        int tradeType = convertTradeType(oilCardTradeInfo);

        switch (tradeType) {
            case 0://加油
                displayRefuelAndAmount(holder, oilCardTradeInfo);
                break;
            case 1://充值
                displayRechargeAndAmount(holder, oilCardTradeInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 显示油卡icon
     *
     * @param holder
     * @param oilCardTradeInfo
     */
    private void displayOilCardIcon(ViewHolder holder, OilCardTradeInfo oilCardTradeInfo) {
        String cardImgUrl = oilCardTradeInfo.getCardTypeURL();
        if (!TextUtils.isEmpty(cardImgUrl)) {
            ImageLoader.getInstance().displayImage(cardImgUrl, holder.oilCardIcon);
        }
    }

    /**
     * 转化油卡交易类型
     *
     * @param tradeInfo
     * @return 0 为加油，1 为充值，-1 未知类型
     */
    private int convertTradeType(OilCardTradeInfo tradeInfo) {
        // equals is called on the constants, so a null trade type yields -1 instead of throwing.
        return "IC-GAS".equals(tradeInfo.getTradeType()) ? 0 :
                "IC-RECHARGE".equals(tradeInfo.getTradeType()) ? 1 : -1;
    }

    private String getTradeTime(long time) {
        return TimeUtils.format2MD(time);
    }

    /**
     * 显示加油的油卡交易数据
     *
     * @param holder
     * @param oilCardTradeInfo
     */
    private void displayRefuelAndAmount(ViewHolder holder, OilCardTradeInfo oilCardTradeInfo) {
        String oilCost = oilCardTradeInfo.getOilCost();
        // The title joins the refuel label, a fixed card-tail text and the stored last digits.
        holder.oilCardTradeType.setText(mContext.getString(R.string.str_refueled) + "-卡尾号" + mOilCardNumLastFourBits);
        // The cost string fills the placeholder in the amount format resource.
        String display = String.format(mContext.getString(R.string.str_refueled_amount),oilCost);
        holder.oilCardTradeAmount.setText(display);
        displayTradeTime(holder, oilCardTradeInfo);
        displayTradeSuccessState(holder);
    }

    /**
     * 显示充值的油卡交易数据
     *
     * @param holder
     * @param oilCardTradeInfo
     */
    private void displayRechargeAndAmount(ViewHolder holder, OilCardTradeInfo oilCardTradeInfo) {
        // Recharge amounts also come from getOilCost, formatted with the recharge resource.
        String money = oilCardTradeInfo.getOilCost();
        holder.oilCardTradeType.setText(mContext.getString(R.string.str_recharge) + "-卡尾号" + mOilCardNumLastFourBits);
        String display = String.format(mContext.getString(R.string.str_recharge_amount), money);
        holder.oilCardTradeAmount.setText(display);
        int status = oilCardTradeInfo.getRechargeState();
        // Recharge rows call displayTradeTime too, so a recycled refuel row's time is replaced.
        displayTradeTime(holder, oilCardTradeInfo);
        // Example: state 2 shows the failure text in its red color and state 0 the processing text
        // in orange. Any other state leaves the status view as it was.
        switch (status) {
            case 0://充值处理中
                displayRechargeProcessingState(holder);
                break;
            case 1://充值成功
                displayTradeSuccessState(holder);
                break;
            case 2://充值失败
                displayRechargeFailureState(holder);
                break;
            default:
                break;
        }
    }


    /**
     * 显示交易时间
     *
     * @param holder
     * @param oilCardTradeInfo
     */
    private void displayTradeTime(ViewHolder holder, OilCardTradeInfo oilCardTradeInfo) {
        long tradeTime = oilCardTradeInfo.getTradeTime();
        // A time of zero or below hides the view with GONE; the next row with a positive time
        // makes it visible again.
        if (tradeTime > 0) {
            holder.oilCardTradeTime.setVisibility(View.VISIBLE);
            holder.oilCardTradeTime.setText(getTradeTime(tradeTime));
            // The color is reset on each bind because the same view is reused across rows.
            holder.oilCardTradeTime.setTextColor(mContext.getResources().getColor(R.color.oil_grey_text));
        } else {
            holder.oilCardTradeTime.setVisibility(View.GONE);
        }
    }

    /**
     * 显示充值处理中
     *
     * @param holder
     */
    private void displayRechargeProcessingState(ViewHolder holder) {
        holder.oilCardRechargeState.setText(mContext.getString(R.string.str_processing));
        holder.oilCardRechargeState.setTextColor(mContext.getResources().getColor(R.color.oil_orange_spilt_text));
    }

    /**
     * 显示交易成功，适用于加油成功、充值成功
     *
     * @param holder
     */
    private void displayTradeSuccessState(ViewHolder holder) {
        holder.oilCardRechargeState.setText(mContext.getString(R.string.str_trade_success));
        holder.oilCardRechargeState.setTextColor(mContext.getResources().getColor(R.color.oil_grey_text));
    }

    /**
     * 显示充值失败
     *
     * @param holder
     */
    private void displayRechargeFailureState(ViewHolder holder) {
        // Only this status method sets visibility; the processing and success methods set text and
        // color alone.
        holder.oilCardRechargeState.setVisibility(View.VISIBLE);
        holder.oilCardRechargeState.setText(mContext.getString(R.string.str_recharge_failure));
        holder.oilCardRechargeState.setTextColor(mContext.getResources().getColor(R.color.color_ff0000));
    }

    private static class ViewHolder {
        public ImageView oilCardIcon;
        public TextView oilCardTradeType;
        public TextView oilCardTradeTime;
        public TextView oilCardTradeAmount;
        public TextView oilCardRechargeState;
    }
}
