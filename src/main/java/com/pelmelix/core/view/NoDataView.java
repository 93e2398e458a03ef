/*
 * Empty-state panel that shows an image and a text from the no_data_tips layout. Taps on its inner
 * layout are passed to a listener stored by setOnClickListener or setShowView. Only the (Context,
 * AttributeSet) constructor inflates the layout and finds the views, so the setters need an object
 * built that way.
 */
package com.pelmelix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.pltpsuper.core.R;

public class NoDataView extends LinearLayout implements View.OnClickListener{

    private ImageView imageView;
    private TextView textView;
    private LinearLayout no_data_tips_layout;

    private View.OnClickListener clickListener;

    public NoDataView(Context context) {
        super(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.no_data_tips, this);
        no_data_tips_layout = (LinearLayout)findViewById(R.id.no_data_tips_layout);
        imageView = (ImageView)findViewById(R.id.no_data_image_tips);
        textView = (TextView)findViewById(R.id.no_data_text_tips);

        no_data_tips_layout.setOnClickListener(this);
    }

    public void setImageResource(int resId){
        imageView.setImageResource(resId);
    }

    public void setTextViewText(String text){
        textView.setText(text);
    }

    /**
     * Stores the listener instead of registering it on this view. Clicks arrive only through the
     * inner layout registered in the constructor, so the View passed on is that layout, not this
     * view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * Replaces any listener stored earlier by setOnClickListener.
     */
    public void setShowView(int resId,String noDataTextTips,String noDataBtnTips,OnClickListener onClickListener){
        imageView.setImageResource(resId);
        textView.setText(noDataTextTips);
        clickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no stored listener, taps do nothing.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
