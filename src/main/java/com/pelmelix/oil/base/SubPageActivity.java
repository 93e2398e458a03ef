/*
 * Base screen for sub pages: a header with left, middle and right text views above a content area,
 * into which subclasses inflate their own layout. onCreate must run first, since every setter uses
 * the views it looks up. Taps on the left and right header views go through onClick to
 * setLeftViewOnClick and setRightViewOnClick. Those are empty here, so a subclass overrides them
 * to react.
 */
package com.pelmelix.oil.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.oil.R;

@SuppressLint("CutPasteId")
public class SubPageActivity extends BaseFragmentActivity implements View.OnClickListener, SubPageClickListener {

    private TextView leftContent;

    private TextView middleContent;

    private TextView rightContent;

    private LinearLayout layout_subPage_content;

    private LinearLayout top_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_base_subpage);

        leftContent = (TextView) findViewById(R.id.leftContent);
        // Only the left view is made visible in code. The others keep the visibility set in the
        // layout.
        leftContent.setVisibility(View.VISIBLE);
        middleContent = (TextView) findViewById(R.id.middleContent);
        rightContent = (TextView) findViewById(R.id.rightContent);

        layout_subPage_content = (LinearLayout) findViewById(R.id.layout_subPage_content);

        top_layout = (LinearLayout) findViewById(R.id.top_layout);

        leftContent.setOnClickListener(this);
        rightContent.setOnClickListener(this);
    }

    /**
     * 主界面顶部图标
     * 
     * @param ll_view
     * @param resid
     * @param title
     */
    @SuppressLint("NewApi")
    private void setView(LinearLayout ll_view, int resid, String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actvity_base_subpage_item, null);
        Button btnView = (Button) view.findViewById(R.id.btn_sub_item_btn);
        btnView.setBackgroundDrawable(getResources().getDrawable(resid));
        btnView.setTextColor(getResources().getColor(R.color.white));
        btnView.setText(title);

        // An empty title gives the button the fixed size from the dimen resources. A titled button
        // uses -1 for both sides, which is MATCH_PARENT.
        if (TextUtils.isEmpty(title)) {
            ll_view.addView(btnView, getResources().getDimensionPixelSize(R.dimen.btn_subpage_item_width),
                    getResources().getDimensionPixelSize(R.dimen.btn_subpage_item_height));
        } else {
            ll_view.addView(btnView, -1, -1);
        }
    }

    /**
     * 填充布局
     * 
     * @param layoutID
     */
    public void setContentLayout(int layoutID, String title) {
        setContentLayoutViews(layoutID);
        middleContent.setText(title);
    }

    /**
     * 填充布局
     * 
     * @param layoutID
     */
    public void setContentLayout(int layoutID, String title, String right) {
        setContentLayoutViews(layoutID);
        middleContent.setText(title);
        // A null right text is shown as empty text.
        if (right == null) {
            right = "";
        }
        rightContent.setText(right);

    }

    public void setTitle(String title) {
        middleContent.setText(title);
    }

    public void setRightText(String right) {
        rightContent.setText(right);
    }

    protected void setContentLayout(int layoutID) {
        setContentLayoutViews(layoutID);
    }

    private void setContentLayoutViews(int layoutID) {
        View view = LayoutInflater.from(this).inflate(layoutID, null);
        // Old content is removed first so that repeated calls replace the page instead of stacking
        // layouts. The new view fills the area with -1 width and height.
        layout_subPage_content.removeAllViews();
        layout_subPage_content.addView(view, -1, -1);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, and only the two header views registered in onCreate reach this
        // method.
        if (view.getId() == R.id.leftContent) {
            setLeftViewOnClick(view);
        } else if (view.getId() == R.id.rightContent) {
            setRightViewOnClick(view);
        }
    }

    /**
     * Empty hook that a subclass overrides to handle taps on the left header view.
     */
    @Override
    public void setLeftViewOnClick(View view) {

    }

    @Override
    public void setRightViewOnClick(View view) {

    }

}
