/*
 * Builds the rows of a processing-progress list from one OilApplyProcessBean, whose entries go to
 * AdapterBase and whose step and audit message drive the styling. getView sorts each row into
 * first, middle or last, then checks whether the list has 3 or 4 entries, then the step. From
 * these it picks the title and message text, which status views are visible, and which drawable
 * marks the left track. Row views are reused through a holder kept in the view tag. Any property a
 * branch leaves unset keeps the value from the row the view last showed.
 */
package com.pelmelix.oil.oil_adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.oil.R;
import com.pelmelix.oil.base.AdapterBase;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;

/*
 * 处理进度列表
 */
public class Oil_Deal_FollowAdapter2 extends AdapterBase {

    private int step = 0;
    private OilApplyProcessBean bean;
    private String errorMessage;
    private Context context;
    public Oil_Deal_FollowAdapter2(OilApplyProcessBean bean, Context context) {
        super(bean.getLists(), context);
        // Steps 0 to 5 are the values the branches in getView test; any other step only gets the
        // first row styled.
        this.step = bean.getStep();
        this.errorMessage = bean.getAuditResultMessage();
        this.bean = bean;
        this.context = context;
    }

    /**
     * No notifyDataSetChanged is called here, so rows already on screen keep their old styling
     * until the list redraws them.
     */
    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The cast assumes the list handed to AdapterBase holds DealTrack entries.
        DealTrack item = (DealTrack) getItem(position);
        oilFollowHolder holder;
        if (view != null) {
            holder = (oilFollowHolder) view.getTag();
        } else {
            // The holder is created only when a new row is inflated, so each view lookup runs once
            // per row view and not on every bind.
            view = inflater.inflate(R.layout.oil_deal_follow_item2, parent, false);
            holder = new oilFollowHolder();
            holder.layout_left = (ImageView) view.findViewById(R.id.ll_oil_follow_lift);
            holder.oil_follow_title = (TextView) view.findViewById(R.id.oil_follow_title);
            holder.oil_follow_message = (TextView) view.findViewById(R.id.oil_follow_message);
            holder.oil_deal_status_layout = (LinearLayout) view.findViewById(R.id.oil_deal_status_layout);
            holder.oil_follow_middle_text = (TextView) view.findViewById(R.id.oil_follow_middle_text);
            view.setTag(holder);
        }
        // The first row always shows its title and instruction with the top marker. Its title
        // colour is reset to black because a reused view may carry a colour set for another row.
        if (position == 0) {
            holder.oil_follow_title.setText(item.getShowMessage());
            holder.oil_follow_message.setText(item.getProcessInstrucation());
            holder.oil_follow_title.setVisibility(View.VISIBLE);
            holder.oil_follow_message.setVisibility(View.VISIBLE);
            holder.oil_deal_status_layout.setVisibility(View.VISIBLE);
            holder.oil_follow_middle_text.setVisibility(View.INVISIBLE);
            holder.layout_left.setBackgroundResource(R.drawable.oil_follow_top);
            holder.oil_follow_title.setTextColor(context.getResources().getColor(R.color.black));
        } else if (position > 0 && position < (bean.getLists().size() - 1)) {

            // Only lists of exactly 3 or 4 entries style their middle and last rows; other sizes
            // leave those rows as inflated or reused. With 4 entries, positions 1 and 2 are middle
            // rows and 3 is the last; with 3 entries, only position 1 is a middle row.
            if (bean.getLists().size() == 4) {
                if (step == 3 || step == 0 || step == 1 || step == 4 || step == 5) {
                    // A row with no instruction hides the title and message block and shows its
                    // message as centred text instead.
                    if (TextUtils.isEmpty(item.getProcessInstrucation())) {
                        holder.oil_deal_status_layout.setVisibility(View.INVISIBLE);
                        holder.oil_follow_middle_text.setVisibility(View.VISIBLE);
                        holder.oil_follow_middle_text.setText(item.getShowMessage());
                    } else {
                        holder.oil_follow_title.setText(item.getShowMessage());
                        holder.oil_follow_message.setText(item.getProcessInstrucation());
                        holder.oil_deal_status_layout.setVisibility(View.VISIBLE);
                        holder.oil_follow_middle_text.setVisibility(View.INVISIBLE);
                    }
                    // Step 3, or step 0 at position 2, gets the plain middle marker; for example
                    // step 0 at position 1 or step 1 at either position gets the green one.
                    if ((step == 3 || (step == 0 && position == 2)) || (step == 0 && step == 1) || (step == 0 && step == 3)) {
                        holder.layout_left.setBackgroundResource(R.drawable.oil_follow_mid);
                    } else {
                        holder.layout_left.setBackgroundResource(R.drawable.oil_follow_mid_gree);
                    }
                    if (step == 5) {
                        holder.layout_left.setBackgroundResource(R.drawable.oil_follow_mid_gree);
                    }

                } else if (step == 2) {
                    // Step 2 in a 4-entry list marks position 1 green. It replaces position 2's
                    // own text with a red failure title and the bean's audit message.
                    if (position == 1) {
                        holder.oil_follow_title.setText(item.getShowMessage());
                        holder.oil_follow_message.setText(item.getProcessInstrucation());
                        holder.oil_deal_status_layout.setVisibility(View.VISIBLE);
                        holder.oil_follow_middle_text.setVisibility(View.INVISIBLE);
                        holder.layout_left.setBackgroundResource(R.drawable.oil_follow_mid_gree);
                    } else if (position == 2) {
                        holder.oil_follow_title.setText(Html.fromHtml("<font color=\"#FF0000\">审核失败</font>"));
                        // A null audit message is concatenated as the text "null" before parsing.
                        holder.oil_follow_message.setText(Html.fromHtml(bean.getAuditResultMessage() + "<br>"));

                        holder.layout_left.setBackgroundResource(R.drawable.oil_follow_failed_middle);
                    }
                }
            }
            else if (bean.getLists().size() == 3) {
                if (step == 3 || step == 0) {
                    holder.oil_follow_middle_text.setVisibility(View.INVISIBLE);
                    holder.oil_follow_title.setText(item.getShowMessage());
                    holder.oil_follow_title.setVisibility(View.VISIBLE);
                    holder.oil_follow_message.setText(item.getProcessInstrucation());
                    holder.oil_follow_message.setVisibility(View.VISIBLE);
                    // Step 3 gets the plain middle marker, step 0 the green one.
                    holder.layout_left.setBackgroundResource(step == 3 ? R.drawable.oil_follow_mid : R.drawable.oil_follow_mid_gree);
                } else if (step == 1) {
                    holder.oil_follow_title.setText(item.getShowMessage());
                    holder.oil_follow_message.setText(item.getProcessInstrucation());
                    holder.oil_follow_title.setVisibility(View.VISIBLE);
                    holder.oil_follow_message.setVisibility(View.VISIBLE);
                    holder.oil_deal_status_layout.setVisibility(View.VISIBLE);
                    holder.oil_follow_middle_text.setVisibility(View.INVISIBLE);
                    holder.oil_deal_status_layout.setVisibility(View.VISIBLE);
                    // Inside this branch step is 1, so the green middle marker is chosen.
                    holder.layout_left.setBackgroundResource(step == 1 ? R.drawable.oil_follow_mid_gree : R.drawable.oil_follow_buttom);
                } else if (step == 2) {
                    holder.oil_follow_title.setText(item.getShowMessage());
                    holder.oil_follow_message.setText(item.getProcessInstrucation());
                    holder.oil_follow_title.setVisibility(View.VISIBLE);
                    holder.oil_follow_message.setVisibility(View.VISIBLE);
                    holder.oil_deal_status_layout.setVisibility(View.VISIBLE);
                    holder.oil_follow_middle_text.setVisibility(View.INVISIBLE);

                    holder.layout_left.setBackgroundResource(R.drawable.oil_follow_mid_gree);
                    holder.oil_follow_title.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        } else {
            if (bean.getLists().size() == 3) {
                // Step 2 on a 3-entry list turns the last row into the failure entry: red title,
                // the audit message and the failure marker.
                if (step == 2) {//审核失败
                    holder.layout_left.setBackgroundResource(R.drawable.oil_follow_faile);
                    holder.oil_follow_title.setText(Html.fromHtml("<font color=\"#FF0000\">审核失败</font>"));
                    holder.oil_follow_message.setText(Html.fromHtml(bean.getAuditResultMessage() + "<br>"));
                    holder.oil_follow_title.setVisibility(View.VISIBLE);
                    holder.oil_follow_message.setVisibility(View.VISIBLE);
                    holder.oil_deal_status_layout.setVisibility(View.VISIBLE);
                    holder.oil_follow_middle_text.setVisibility(View.INVISIBLE);
                } else if (step == 3 || step == 0 || step == 1) {
                    holder.oil_follow_title.setText(item.getShowMessage());
                    holder.oil_follow_message.setText(item.getProcessInstrucation());
                    holder.oil_follow_message.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getProcessInstrucation())) {
                        holder.oil_deal_status_layout.setVisibility(View.INVISIBLE);
                        holder.oil_follow_middle_text.setVisibility(View.VISIBLE);
                        holder.oil_follow_middle_text.setText(item.getShowMessage());
                    } else {
                        holder.oil_deal_status_layout.setVisibility(View.VISIBLE);
                        holder.oil_follow_middle_text.setVisibility(View.INVISIBLE);
                    }
                    // Step 1 ends the track with the success marker; steps 0 and 3 get the bottom
                    // marker.
                    holder.layout_left.setBackgroundResource(step == 1 ? R.drawable.oil_follow_success : R.drawable.oil_follow_buttom);
                }
            } else if (bean.getLists().size() == 4) {
                if (step == 3 || step == 0 || step == 1 || step == 4 || step == 2 || step == 5) {
                    holder.oil_follow_title.setText(item.getShowMessage());
                    // Only this last-row branch parses the instruction as HTML; the emptiness
                    // check below treats null and "" alike.
                    holder.oil_follow_message.setText(Html.fromHtml(item.getProcessInstrucation()));
                    holder.oil_follow_message.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getProcessInstrucation())) {
                        holder.oil_deal_status_layout.setVisibility(View.INVISIBLE);
                        holder.oil_follow_middle_text.setVisibility(View.VISIBLE);
                        holder.oil_follow_middle_text.setText(item.getShowMessage());
                    } else {
                        holder.oil_deal_status_layout.setVisibility(View.VISIBLE);
                        holder.oil_follow_middle_text.setVisibility(View.INVISIBLE);
                    }
                    // Steps 4 and 5 end a 4-entry track with the success marker. Every other
                    // listed step, including 2, gets the bottom marker.
                    holder.layout_left.setBackgroundResource((step == 4 || step == 5) ? R.drawable.oil_follow_success : R.drawable.oil_follow_buttom);
                }
            }
        }
        return view;
    }

    /**
     * Caches the row's views after the one lookup per inflated row.
     */
    public class oilFollowHolder {

        public ImageView layout_left, oil_deal_middle_line_img;
        public TextView oil_follow_title, oil_follow_message, oil_follow_middle_text;

        public LinearLayout oil_deal_status_layout;
    }

}
