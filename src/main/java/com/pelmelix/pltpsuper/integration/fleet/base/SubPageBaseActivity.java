/*
 * Gives pages a shared frame: a header bar with left, middle and right text views over a content
 * container, plus helpers for starting other activities. Subclasses call super.onCreate first,
 * which sets the frame layout and binds the header. They then call setContentLayout to put their
 * own layout into the container and, optionally, set the title in the middle view.
 */
package com.pelmelix.pltpsuper.integration.fleet.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.pltpsuper.integration.R;

/**
 * 带有头的Activity基类
 */
public class SubPageBaseActivity extends BaseFragmentActivity {
    protected TextView leftContent;
    protected TextView middleContent;
    protected TextView rightContent;
    protected View view;
    protected LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The no-title request above must come before setContentView, because Android rejects
        // window features once content has been set.
        setContentView(R.layout.base_subpage);
        // 左边内容
        this.leftContent = (TextView) this.findViewById(R.id.leftContent);

        // 中间内容
        this.middleContent = (TextView) this.findViewById(R.id.middleContent);
        // 右边内容
        this.rightContent = (TextView) this.findViewById(R.id.rightContent);
        this.leftContent.setVisibility(View.VISIBLE);
        // The left header text acts as a back button that closes this page.
        this.leftContent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SubPageBaseActivity.this.finish();
            }
        });
        // layout stays null until this line, so setContentLayout works only after this onCreate
        // has run.
        this.layout = (LinearLayout) this
                .findViewById(R.id.layout_subPage_content);
    }

    /**
     * 共有主要内容显示settingLayout为主要内容
     */
    protected void setContentLayout(int layoutID) {
        // Inflating with a null parent drops the root's XML layout params; the -1, -1 passed to
        // addView (MATCH_PARENT for width and height) replace them.
        this.view = LayoutInflater.from(this).inflate(layoutID, null);
        this.layout.addView(this.view, -1, -1);
    }

    /**
     * 共有主要内容显示settingLayout为主要内容
     */
    protected void setContentLayout(int layoutID, String topTile) {
        setContentLayout(layoutID);
        middleContent.setText(topTile);
    }

    /**
     * Has the public void (View) form that an android:onClick layout attribute requires.
     */
    public void goBack(View view) {
        this.finish();
    }

    public String getResString(int res_string_id) {
        return this.getResources().getString(res_string_id);
    }

    protected void openActivity(Class<?> pClass) {
        this.openActivity(pClass, null);
    }

    /**
     * 跳转页面带参数
     *
     * @param pClass
     * @param pBundle
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        // A null bundle starts the target with no extras; the same holds in openActivityForResult.
        if (null != pBundle) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (null != pBundle) {
            intent.putExtras(pBundle);
        }
        // The request code is always 1, so onActivityResult cannot tell different targets apart by
        // code.
        startActivityForResult(intent, 1);
    }

    protected void openHomeActivity(Class<?> pClass) {
        Intent intent = new Intent(this, pClass);
        // If the target is already in the task, the activities above it are closed and it comes to
        // the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
