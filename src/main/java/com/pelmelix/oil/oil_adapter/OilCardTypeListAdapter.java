/*
 * Lists the available oil card types. Each row shows a logo loaded by URL, the type's name and
 * description, and a checkbox. getView reuses rows through a ViewHolder kept in the row tag. It
 * checks the box of each non-null entry on every bind, so any state the user set is overwritten
 * when that row is rebound.
 */
package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.OilCardType;

import java.util.List;

/**
 * 油卡类型适配器
 */
public class OilCardTypeListAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 油卡类型列表
     */
    private List<OilCardType> mOilCardTypeList;

    /**
     * 构造方法
     *
     * @param context          上下文
     * @param oilCardTypeList  油卡类型列表
     */
    public OilCardTypeListAdapter(Context context, List<OilCardType> oilCardTypeList) {
        this.mContext = context;
        this.mOilCardTypeList = oilCardTypeList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getView from ever reading it.
        return mOilCardTypeList != null ? mOilCardTypeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mOilCardTypeList != null ? mOilCardTypeList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oil_card_type_item, parent, false);

            holder = new ViewHolder();
            holder.cardImage = (ImageView) convertView.findViewById(R.id.oil_card_logo);
            holder.cardName = (TextView) convertView.findViewById(R.id.oil_card_name);
            holder.cardDesc = (TextView) convertView.findViewById(R.id.oil_card_desc);
            holder.cardSelector=(CheckBox) convertView.findViewById(R.id.oil_card_type_selector);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null element skips all binding, so the row shows whatever its recycled view last held.
        OilCardType oilCardtype=mOilCardTypeList.get(position);
        if(oilCardtype!=null){
            String logoUrl = oilCardtype.getLogo();
            String cardname = oilCardtype.getCardName();
            String cardDesc=oilCardtype.getCardDesc();
            // An empty logo URL loads nothing, and the image view keeps its previous content.
            if (!TextUtils.isEmpty(logoUrl)) {
                ImageLoader.getInstance().displayImage(logoUrl, holder.cardImage);
            }
            holder.cardName.setText(cardname);
            holder.cardDesc.setText(cardDesc);
            //默认全部选中
            holder.cardSelector.setChecked(true);
        }
        return convertView;
    }

    /**
     * Public and static, so code outside this class can read a row's views from its tag.
     */
    public static class ViewHolder {
        public ImageView cardImage;
        public TextView cardName;
        public TextView cardDesc;
        public CheckBox cardSelector;
    }

}
