package com.pelmelix.core.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmelix.pltpsuper.core.R;

/**
 * Sheet that rises from the bottom of the screen over a MaskView. One form picks a cell from a
 * grid of the strings of an array resource; the other takes a number in tons (吨) or cubic metres
 * (方). The choice goes to the ActionSheetItemClickLisener and the sheet closes; a tap on the mask
 * closes it without a choice.
 */
public class ActionSheet {

    private static final String UNIT_WEIGHT = "吨";
    private static final String UNIT_VOLUME = "方";

    private Context context;
    private Dialog dialog;

    public ActionSheet(Context context) {
        this.context = context;
    }

    /**
     * Grid form: max cells a row from the array rec, text size textSize (sp); the cell equal to
     * value is highlighted. A blank filler cell gives "".
     */
    public void show(String title, String value, int max, int rec, float textSize,
                     final ActionSheetItemClickLisener listener) {
        View panel = LayoutInflater.from(context).inflate(R.layout.city_forshort, null);
        TextView titleView = (TextView) panel.findViewById(R.id.tv_city_forshort_title);
        titleView.setText(title);
        final GridView gridView = (GridView) panel.findViewById(R.id.city_forshort_GridView);
        gridView.setNumColumns(max);
        final VehicleAreaAdapter adapter = new VehicleAreaAdapter(context, max, rec, textSize);
        adapter.setInitialValue(value == null ? "" : value);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VehicleArea area = (VehicleArea) adapter.getItem(position);
                dismiss();
                if (listener != null) {
                    listener.itemClickOk(area.getName());
                }
            }
        });
        // The cells take their height from the grid's width, which is known only after the first
        // layout; the grid is measured again then.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        showPanel(context, panel);
    }

    /**
     * Input form for a weight or a volume: gives the number followed by 吨 or 方, or "" when no
     * number was typed.
     */
    public void show(Activity activity, String title, final ActionSheetItemClickLisener listener) {
        int pad = dp2px(activity, 12);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        panel.addView(titleView);

        final RadioGroup units = new RadioGroup(activity);
        units.setOrientation(LinearLayout.HORIZONTAL);
        units.setGravity(Gravity.CENTER);
        final RadioButton weight = new RadioButton(activity);
        weight.setId(View.generateViewId());
        weight.setText(UNIT_WEIGHT);
        final RadioButton volume = new RadioButton(activity);
        volume.setId(View.generateViewId());
        volume.setText(UNIT_VOLUME);
        units.addView(weight);
        units.addView(volume);
        units.check(weight.getId());
        panel.addView(units);

        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint("请输入数值");
        input.setSingleLine(true);
        panel.addView(input, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = input.getText().toString().trim();
                String unit = units.getCheckedRadioButtonId() == volume.getId() ? UNIT_VOLUME : UNIT_WEIGHT;
                dismiss();
                if (listener != null) {
                    listener.itemClickOk(number.length() == 0 ? "" : number + unit);
                }
            }
        });
        panel.addView(ok, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        showPanel(activity, panel);
    }

    private void showPanel(Context ctx, View panel) {
        FrameLayout root = new FrameLayout(ctx);
        MaskView mask = new MaskView(ctx);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(mask, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The panel takes its own touches, so only taps beside it reach the mask.
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        dialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static int dp2px(Context ctx, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ctx.getResources().getDisplayMetrics());
    }
}
