package com.pelmelix.oil.oil_ext_widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pelmelix.oil.R;

/**
 * Dialog shown after the payment page: its button hands the tap to the listener, which decides
 * whether to close the dialog.
 */
public class OilChargeResultDialog extends Dialog {

    private OnConfirmClickListener mOnConfirmClickListener;

    public OilChargeResultDialog(Context context) {
        super(context, R.style.tip_dialog);
        setContentView(R.layout.oil_charge_result_dialog);
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onClick(View v);
    }
}
