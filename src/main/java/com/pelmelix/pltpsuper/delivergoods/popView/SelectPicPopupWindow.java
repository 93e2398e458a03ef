/*
 * Builds a bottom popup holding one photo button and a two-item segment bar, shown full width over
 * a dimmed background. The caller's click listener goes on the button, and the segment bar's
 * change listener stores the chosen index in segmentMark. A touch released above the inner
 * pop_layout closes the popup.
 */
package com.pelmelix.pltpsuper.delivergoods.popView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.core.view.segment.MySegment;

public class SelectPicPopupWindow extends PopupWindow {
    private View mMenuView;
    private Button btn_take_photo;
    private int segmentMark = 0; //上传图片的位置 0为重货，1为泡货




    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.activity_pop_layout, null);
        LinearLayout lay = (LinearLayout)mMenuView.findViewById(com.pelmelix.carloc.R.id.pop_layout);
        btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);


        // Must run after mMenuView is inflated, since it looks up the segment bar inside that
        // view.
        initSwitch(context);

        btn_take_photo.setOnClickListener(itemsOnClick);


        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // ARGB colour with alpha 0x80, so the screen behind shows through darkened.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);
        // dismiss when the touch is released above the popup content
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch y inside mMenuView with the top of pop_layout. Only an
                // ACTION_UP above that line dismisses, so a drag that ends on the content leaves
                // the popup open.
                int height = mMenuView.findViewById(com.pelmelix.carloc.R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true for ACTION_DOWN is what makes this view receive the later
                // ACTION_UP; without it the dismiss check would never run.
                return true;
            }
        });

    }

    private void initSwitch(Activity context) {
        MySegment segmentBar = (MySegment) mMenuView.findViewById(com.pelmelix.oil.R.id.segment_bar);
        segmentBar.setValue(context, new String[]{"重货", "泡货"});
        segmentBar.setTextSize(12);

        segmentBar.setOnSegmentBarChangedListener(new MySegment.OnSegmentBarChangedListener() {

            @Override
            public void onBarItemChanged(int segmentItemIndex) {
                // The index follows the order of the label array passed to setValue.
                segmentMark = segmentItemIndex;
            }
        });

        // Selects index 0, the value segmentMark starts with, so the field and the bar agree
        // before any tap.
        segmentBar.setDefaultBarItem(0);

    }


}
