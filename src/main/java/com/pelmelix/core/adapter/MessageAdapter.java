/*
 * Binds message records to user_message_item rows in a list, reusing rows through a
 * UserMessageHolder kept in each view's tag. getView picks a layout by message type. Welfare and
 * news codes get a share card with a title, text and an image. Every other code gets a text row,
 * whose name width textWidth then clamps so the date still fits. updateAdapter swaps the backing
 * list and redraws.
 */
package com.pelmelix.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.net.model.message.response.MessageInsideInfoRsp;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.core.R;

import java.io.InputStream;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    /**
     * The list is declared with a wildcard, but getView casts each item to MessageInsideInfoRsp,
     * so the list may hold only that type.
     */
    private List<? extends Object> mList;
    public static final String WELFARE = "210000";
    public static final String NEWS = "220000"; //资讯

    /**
     * Type code whose text row hides the detail area.
     */
    private final String NO_DETAIL = "20000";

    /**
     * 上下文
     */
    private Context mContext;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    public MessageAdapter(List<? extends Object> list, Context con) {
        mContext = con;
        mList = list;
    }

    /**
     * Stores the caller's list by reference. Later changes the caller makes to it appear only
     * after another notifyDataSetChanged.
     */
    public void updateAdapter(List<? extends Object> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageInsideInfoRsp messageInfo = (MessageInsideInfoRsp) getItem(position);
        UserMessageHolder holder = null;
        // A recycled row already carries its holder. A new row is inflated without being attached
        // to the parent, and its child views are looked up once and stored.
        if (convertView != null) {
            holder = (UserMessageHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_message_item, parent, false);
            holder = new UserMessageHolder();
            holder.tv_user_mess_item_name = (TextView) convertView.findViewById(R.id.tv_user_mess_item_name);
            holder.tv_user_mess_item_date = (TextView) convertView.findViewById(R.id.tv_user_mess_item_date);
            holder.tv_user_mess_item_content = (TextView) convertView.findViewById(R.id.tv_user_mess_item_content);
            holder.tv_user_mess_item_type = (TextView) convertView.findViewById(R.id.tv_user_mess_item_type);
            holder.tv_user_mess_item_insideId = (TextView) convertView.findViewById(R.id.tv_user_mess_item_insideId);
            holder.tv_user_mess_item_isReply = (TextView) convertView.findViewById(R.id.tv_user_mess_item_isReply);
            holder.tv_messageNumber = (TextView) convertView.findViewById(R.id.tv_messageNumber);
            holder.ll_text = (LinearLayout) convertView.findViewById(R.id.ll_text);
            holder.ll_text_detail = (LinearLayout) convertView.findViewById(R.id.ll_text_detail);
            holder.ll_message_share = (LinearLayout) convertView.findViewById(R.id.ll_message_share);
            holder.iv_message_share_icon = (ImageView) convertView.findViewById(R.id.iv_message_share_icon);
            holder.tv_message_share_title = (TextView) convertView.findViewById(R.id.tv_message_share_title);
            holder.tv_message_share_content = (TextView) convertView.findViewById(R.id.tv_message_share_content);
            convertView.setTag(holder);
        }

        //状态为2（已读）时隐藏标记，其余情况都显示
        String status = StringUtil.isEmptyByStr(messageInfo.getStatus(), "0");
        // Integer.valueOf throws NumberFormatException on a non-numeric status. Only 2 hides the
        // badge, while 1 and any other value (for example 3) show it. Visibility is set on every
        // bind because a recycled row may keep the previous item's state.
        if (Integer.valueOf(status) == 1) {
            holder.tv_messageNumber.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(status) == 2) {
            holder.tv_messageNumber.setVisibility(View.GONE);
        } else {
            holder.tv_messageNumber.setVisibility(View.VISIBLE);
        }

        // Long.parseLong rejects non-numeric dates and normalizes the text before formatting, so
        // "007" is passed on as "7".
        String data = StringUtil.isEmptyByStr(messageInfo.getSendDate(), "0");
        holder.tv_user_mess_item_date.setText(StringUtil.convertDataTime("" + Long.parseLong(data)));

        holder.tv_user_mess_item_name.setText(messageInfo.getMessageTypeDesc());
        String messageType = StringUtil.isEmptyByStr(messageInfo.getMessageType(), "");
        // Both branches set the visibility of ll_text and ll_message_share, because a recycled row
        // may have shown the other layout.
        if (messageType.equals(WELFARE) || messageType.equals(NEWS)) {
            holder.ll_text.setVisibility(View.GONE);
            holder.ll_message_share.setVisibility(View.VISIBLE);
            holder.tv_message_share_title.setText(messageInfo.getInfoTitle());
            holder.tv_message_share_content.setText(messageInfo.getMessage());
            // The literal string "null" is treated like an empty URL, so the bundled message_icon
            // is shown instead of passing it to ImageLoader.
            if (!StringUtil.isEmpty(messageInfo.getInfoImgUrl()) && !"null".equals(messageInfo.getInfoImgUrl())) {
                ImageLoader.getInstance().displayImage(messageInfo.getInfoImgUrl(), holder.iv_message_share_icon);
            } else {
                // The raw resource is decoded into a new bitmap on each bind of a share row that
                // has no image URL.
                InputStream is = mContext.getResources().openRawResource(R.drawable.message_icon);
                BitmapDrawable drawable = new BitmapDrawable(is);
                Bitmap bmp = drawable.getBitmap();
                holder.iv_message_share_icon.setImageBitmap(bmp);
            }

        } else {
            holder.ll_text.setVisibility(View.VISIBLE);
            holder.ll_message_share.setVisibility(View.GONE);
            holder.tv_user_mess_item_content.setText(StringUtil.isEmptyByStr(messageInfo.getMessage(), ""));
            holder.tv_user_mess_item_type.setText(StringUtil.isEmptyByStr(messageInfo.getMessageType(), ""));
            holder.tv_user_mess_item_insideId.setText(StringUtil.isEmptyByStr(messageInfo.getInsideId(), ""));
            holder.tv_user_mess_item_isReply.setText(StringUtil.isEmptyByStr(messageInfo.getIsReply(), ""));
            // This runs after the name and date texts are set, because it measures them to size
            // the name.
            textWidth(holder);

            // Detail visibility is also reset on each bind, and only NO_DETAIL hides it.
            if (messageType.equals(NO_DETAIL)) {
                holder.ll_text_detail.setVisibility(View.GONE);
            } else {
                holder.ll_text_detail.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }


    /**
     * Caps the name TextView's width so the name and the date share one line. The space left is
     * the window width from PltpUtil.windowWidth, minus dip2px(58), minus the date's natural
     * width. mContext must be an Activity, or the casts throw ClassCastException.
     */
    public void textWidth(UserMessageHolder holder) {
        /**
         * 获取屏幕宽度不包括状态栏的高度
         */
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int windWidth = PltpUtil.windowWidth((Activity) mContext);
        int paddingWindow = PltpUtil.DensityUtil.dip2px(mContext, 58);
        /**
         * 获取日期宽度
         */
        holder.tv_user_mess_item_date.measure(w, h);
        int timeWidth = holder.tv_user_mess_item_date.getMeasuredWidth();

        /**
         *获取名字的宽度
         */
        holder.tv_user_mess_item_name.measure(w, h);
        int textWidth = holder.tv_user_mess_item_name.getMeasuredWidth();
        int dataLength = holder.tv_user_mess_item_name.getText().length();
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) mContext;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        /**
         * 比较名字的宽度是否超过
         */

        if (textWidth > windWidth - paddingWindow - timeWidth) {
            textWidth = windWidth - paddingWindow - timeWidth;
        } else {
            textWidth = -2;
        }

        // The new params replace any the view had, keeping only CENTER_VERTICAL with a
        // wrap-content height (-2).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                textWidth, -2);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        holder.tv_user_mess_item_name.setLayoutParams(params);
    }

    public class MessageHolder {
        public TextView tvMessageTitle;
        public TextView tvMessageContent;
        public TextView tvMessageData;
        public TextView tv_messageNumber;
        public TextView tv_user_mess_item_type;    //消息类型
        public TextView tv_user_mess_item_insideId; //信息的id
        public TextView tv_user_mess_item_isReply; //是否回复
    }

    /**
     * Caches the child views of one user_message_item row, so getView looks them up only when the
     * row is first inflated.
     */
    public class UserMessageHolder {
        public TextView tv_user_mess_item_name;            // 消息类型
        public TextView tv_user_mess_item_date;        //消息接受时间
        public TextView tv_user_mess_item_content;     //消息内容
        public TextView tv_user_mess_item_type;     //消息类型编码
        public TextView tv_user_mess_item_insideId;     //信息的id
        public TextView tv_user_mess_item_isReply;     //是否回复
        public TextView tv_messageNumber;   //消息条数
        public LinearLayout ll_text;
        public LinearLayout ll_text_detail;
        public LinearLayout ll_message_share;
        public ImageView iv_message_share_icon;
        public TextView tv_message_share_title;
        public TextView tv_message_share_content;
    }
}
