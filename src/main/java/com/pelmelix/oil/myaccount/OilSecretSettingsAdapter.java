/*
 * Shows one row per SecurityQuestionVo with the question name and passes taps on a row's layout to
 * an OnItemCallBack. Each row's child views are looked up once and kept in a ViewHolder on the
 * recycled view. Click wiring is done through SetAdapterOnclickListenerUtils only when a row is
 * first inflated; the adapter's own onClick then forwards the tapped view's tag to the callback.
 */
package com.pelmelix.oil.myaccount;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_data.bean.AdapterOnItemClickListener;
import com.pelmelix.oil.oil_data.pay.rsp.SecurityQuestionVo;
import com.pelmelix.oil.oil_utils.SetAdapterOnclickListenerUtils;

import java.util.ArrayList;
import java.util.List;

public class OilSecretSettingsAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext = null;

    private LayoutInflater inflater = null;
    /**
     * The caller's list itself, not a copy; getCount and getView read it live.
     */
    private List<SecurityQuestionVo> mMailAddressList;
    private View.OnClickListener listener;
    private OnItemCallBack onItemCallBack;


    /**
     * onItemCallBack may be null; onClick then ignores taps.
     */
    public OilSecretSettingsAdapter(Context context, List<SecurityQuestionVo> mailAddressList, OnItemCallBack onItemCallBack) {
        mContext = context;
        mMailAddressList = mailAddressList;
        inflater = LayoutInflater.from(mContext);
        this.onItemCallBack = onItemCallBack;

    }

    @Override
    public int getCount() {
        return mMailAddressList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMailAddressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated and wired here. A recycled row reuses its holder and only its name
        // text is set again below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.oil_secret_settings_item, parent, false);
            List<View> listView = new ArrayList<>();
            holder.oil_secret_layout = (RelativeLayout) convertView.findViewById(R.id.oil_secret_layout);
            holder.oil_secret_qustion_view = (TextView) convertView.findViewById(R.id.oil_secret_qustion_view);
            holder.et_login_phone = (EditText) convertView.findViewById(R.id.et_login_phone);
            // Only the row's layout is put in the click list, so the question text and edit field
            // get no listener from the adapter.
            listView.add(holder.oil_secret_layout);
            convertView.setTag(holder);
            // The item keeps a reference to the row view built for it.
            mMailAddressList.get(position).setView(convertView);
            SetAdapterOnclickListenerUtils.setOnClickListenerView(mMailAddressList.get(position), listView, position, this, convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SecurityQuestionVo item = mMailAddressList.get(position);

        holder.oil_secret_qustion_view.setText(item.getName());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // onClick assumes the tapped view's tag is an AdapterOnItemClickListener; the cast runs
        // before the id check.
        AdapterOnItemClickListener listener = (AdapterOnItemClickListener) v.getTag();
        if (v.getId() == R.id.oil_secret_layout) {
            Log.e("OilSecrte", "我被点击了.");
            if (onItemCallBack != null) {
                onItemCallBack.callBackItem(listener);
            }
        }

    }

    /**
     * Implemented by the owning screen to react to a tapped row.
     */
    public interface OnItemCallBack {
        void callBackItem(AdapterOnItemClickListener listener);
    }


    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        RelativeLayout oil_secret_layout;
        TextView oil_secret_qustion_view;
        EditText et_login_phone;
    }

}
