/*
 * Abstract base for screens that UiManager swaps in and out of one container. The constructor
 * stores the activity, context and bundle, creates an inflater, then calls init() and
 * setListener(). A subclass must assign container in init(), because getView() and the four
 * animation helpers all use it. onPause, onResume and loadData are empty hooks that UiManager
 * calls when a screen leaves or enters.
 */
package com.pelmelix.pltpsuper.delivergoods.switchView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmelix.pltpsuper.integration.R;

public abstract class BaseView implements View.OnClickListener {

    protected ViewGroup container;

    protected LayoutInflater inflater;

    protected Context context;

    protected Activity instance;

    /**
     * Static, so one handler is shared by every BaseView instance, and setHandler replaces it for
     * all of them.
     */
    protected static Handler handler;

    protected Bundle bundle;

    public BaseView(Activity ist, Context context, Bundle bundle) {
        this.context = context;
        this.instance = ist;
        if (bundle != null) {
            this.bundle = bundle;
        }
        inflater = LayoutInflater.from(context);
        // init() runs inside this constructor, before subclass field initializers. A subclass
        // field with an explicit initializer is reset to that value after init() returns.
        init();
        setListener();
    }

    /**
     * 初始化数据
     */
    protected abstract void init();

    public View getView() {
        // Layout params are reset to fill the parent on each call, because the same cached view
        // may be added again.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }


    /**
     * 设置监听
     */
    protected abstract void setListener();

    /**
     * 布局进入动画效果
     */
    protected void setEnterAnimationRightToLeft() {
        Animation ani = AnimationUtils.loadAnimation(this.context,
                R.anim.enter_right_to_left);
        // FillAfter keeps the final state after the animation ends; setAnimation plays it when the
        // container is next drawn.
        ani.setFillAfter(true);
        this.container.setAnimation(ani);
    }

    /**
     * 布局退出动画效果
     */
    protected void setExitAnimationRightToLeft() {
        Animation ani = AnimationUtils.loadAnimation(this.context,
                R.anim.exit_right_to_left);
        ani.setFillAfter(true);
        this.container.setAnimation(ani);
    }

    /**
     * 布局进入动画效果
     */
    protected void setEnterAnimationLeftToRight() {
        Animation ani = AnimationUtils.loadAnimation(this.context,
                R.anim.enter_left_to_right);
        ani.setFillAfter(true);
        this.container.setAnimation(ani);
    }

    /**
     * 布局退出动画效果
     */
    protected void setExitAnimationLeftToRight() {
        Animation ani = AnimationUtils.loadAnimation(this.context,
                R.anim.exit_left_to_right);
        ani.setFillAfter(true);
        this.container.setAnimation(ani);
    }

    public static void setHandler(Handler handler) {
        BaseView.handler = handler;
    }

    public void onPause() {

    }

    public void onResume() {

    }

    protected void loadData() {

    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
    }
}
