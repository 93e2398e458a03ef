package com.pelmelix.core.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.business.UnReadMessageManager;
import com.pelmelix.core.exception.CustomException;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabWidget extends LinearLayout {

    private static final String TAG = "MyTabWidget";
    private CharSequence[] mLabels;

    private int[] mDrawableIds = new int[]{
            R.drawable.tab_mainpage_sel,
            R.drawable.tab_message_sel, R.drawable.tab_find_sel, R.drawable.tab_webview};
    private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
    private List<View> mViewList = new ArrayList<View>();

    private int CHECKED_TEXTCOLOR = getContext().getResources().getColor(R.color.color_ff9000);
    private int UNCHECKED_TEXTCOLOR = getContext().getResources().getColor(R.color.color_999999);
    private OnTabSelectedListener mTabListener;
    private TextView numberText;

    private UnReadMessageManager unReadMessageManager = UnReadMessageManager.getInstance();

    UnReadMessageManager.UnreadNumberListener unreadNumberListener = new UnReadMessageManager.UnreadNumberListener() {

        @Override
        public void onChanged(int unreadNumber) {
            if (null != mViewList) {
                View view = null;
                for (int i = 0; i < mViewList.size(); i++) {
                    if (i == 1) {
                        view = mViewList.get(i);
                        if (view == null) {
                            return;
                        }
                        numberText = (TextView)view.findViewById(R.id.tv_messageNumber);
                        String strUnreadNumber = String.valueOf(unreadNumber > 0 && unreadNumber < 100?unreadNumber:"99+");
                        numberText.setText(strUnreadNumber);
                        numberText.setVisibility(unreadNumber > 0?VISIBLE:GONE);

                    }
                }
            }
        }
    };

    public MyTabWidget(Context context) {
        super(context);
        init(context);
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabWidget, defStyle, 0);
        mLabels = a.getTextArray(0);
        if (mLabels == null || mLabels.length <= 0) {
            try {
                throw new CustomException("init tab error.");
            } catch (CustomException e) {
                e.printStackTrace();
            } finally {
                PltpLogs.d(TAG, MyTabWidget.class.getSimpleName() + "init tab finish");
            }

            a.recycle();
            return;
        }
        a.recycle();
        init(context);
    }

    private void init(final Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.home_tab_background_sel);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        int len = mLabels.length;
        CheckedTextView itemName;
        for (int i = 0; i < len; i++) {
            final int index = i;
            View view = inflater.inflate(R.layout.tab_item, null);
            itemName = (CheckedTextView) view.findViewById(R.id.item_name);
            itemName.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(mDrawableIds[i]), null, null);
            itemName.setText(mLabels[i]);
            addView(view, layoutParams);
            itemName.setTag(index);
            mCheckedList.add(itemName);
            mViewList.add(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setTabsDisplay(context, index);
                    if (mTabListener != null) {
                        mTabListener.onTabSelected(index);
                    }
                }
            });
            if (i == 0) {
                itemName.setChecked(true);
                itemName.setTextColor(CHECKED_TEXTCOLOR);
            } else {
                itemName.setChecked(false);
                itemName.setTextColor(UNCHECKED_TEXTCOLOR);
            }
        }

    }

    /**
     * 设置Tab状态
     *
     * @param context 上下文
     * @param index   选中的Tab索引
     */
    public void setTabsDisplay(Context context, int index) {
        int len = mCheckedList.size();
        for (int i = 0; i < len; i++) {
            CheckedTextView textView = mCheckedList.get(i);
            int tagIndex = (Integer) textView.getTag();
            if (tagIndex == index) {
                textView.setChecked(true);
                textView.setTextColor(CHECKED_TEXTCOLOR);
                continue;
            }
            textView.setChecked(false);
            textView.setTextColor(UNCHECKED_TEXTCOLOR);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = 0;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = 0;
        }

        int width = Math.max(getMeasuredWidth(), widthSize);
        int height = Math.max(getBackground().getIntrinsicHeight(), heightSize);
        setMeasuredDimension(width, height);

    }

    /**
     * 设置Tab监听器
     *
     * @param listener
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mTabListener = listener;
    }

    public interface OnTabSelectedListener {

        /**
         * Tab选中回调
         *
         * @param pisition
         */
        void onTabSelected(int pisition);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unReadMessageManager.setUnreadNumberListener(unreadNumberListener);
        Log.e(TAG,"onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unReadMessageManager.setUnreadNumberListener(null);
        Log.e(TAG,"onDetachedFromWindow");

    }
}
