package com.pelmelix.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的界面栈: BaseActivity 和 BaseFragmentActivity 在 onCreate 时压入, onDestroy 时移除。
 */
public class ActivityMgr {

    private static final ActivityMgr INSTANCE = new ActivityMgr();

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityMgr() {
    }

    public static ActivityMgr getActivityManager() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void clear(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently opened screen still open, or null when none is.
     */
    public synchronized Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * 单点登录退出: 关闭栈底(首页)之上的所有界面, 回到首页。
     */
    public synchronized void destroyAllActivityBySingleLogin() {
        List<Activity> above = new ArrayList<Activity>(activities.subList(Math.min(1, activities.size()), activities.size()));
        for (Activity activity : above) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.removeAll(above);
    }
}
