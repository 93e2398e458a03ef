package com.pelmelix.oil.oil_ext_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit anywhere inside it (in rows, nested layouts): at most
 * one of them is checked. Every check change of a button is reported to the listener.
 */
public class ChargeRadioGroup extends LinearLayout {

    private RadioButton mCheckedButton;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                RadioButton previous = mCheckedButton;
                mCheckedButton = (RadioButton) buttonView;
                if (previous != null && previous != buttonView) {
                    previous.setChecked(false);
                }
            } else if (mCheckedButton == buttonView) {
                mCheckedButton = null;
            }
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        }
    };

    public ChargeRadioGroup(Context context) {
        super(context);
    }

    public ChargeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindRadioButtons(this);
    }

    private void bindRadioButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                if (button.isChecked()) {
                    if (mCheckedButton != null) {
                        mCheckedButton.setChecked(false);
                    }
                    mCheckedButton = button;
                }
                button.setOnCheckedChangeListener(mChildListener);
            } else if (child instanceof ViewGroup) {
                bindRadioButtons((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void clearCheck() {
        if (mCheckedButton != null) {
            mCheckedButton.setChecked(false);
        }
    }

    /**
     * The text of the checked button, or "" when none is checked.
     */
    public String getCheckedRadioButtonText() {
        return mCheckedButton == null ? "" : mCheckedButton.getText().toString();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
