/*
 * Singleton that switches which BaseView is shown inside one LinearLayout and keeps a back
 * history. Views are cached by simple class name and built once by reflection, so returning to a
 * screen reuses its instance and state. changeView pushes a name to the front of the history, and
 * changeCacheView walks back through it. setContainer must be called before any switch. firstView
 * is shown without an enter animation and is the fallback when the history points to an uncached
 * view.
 */
package com.pelmelix.pltpsuper.delivergoods.switchView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Observable;

public class UiManager extends Observable {

    private static UiManager uiManager;

    private static final String TAG = "tag";

    /**
     * Names of visited views, most recent first; each name appears at most once.
     */
    private LinkedList<String> BACKVIEWCACHE = new LinkedList<String>();

    private static Map<String, BaseView> VIEWCACHE = new HashMap<String, BaseView>();

    private Class<? extends BaseView> firstView;

    LinearLayout container;

    private BaseView currentView;

    private UiManager() {
    }

    public static UiManager getInstance() {
        if (uiManager == null) {
            uiManager = new UiManager();
        }
        return uiManager;
    }


    public Class getFirstView() {
        return firstView;
    }

    public void setFirstView(Class firstView) {
        this.firstView = firstView;
    }

    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public boolean changeView(Activity instance, Class<? extends BaseView> clazz, Bundle b, boolean backStack) {
        boolean result = false;
        if (container != null) {
            if (currentView != null) {
                // The view shown is left as it is, and the method returns false, when it is the one
                // requested.
                if (currentView.getClass() == clazz) {
                    Log.i(TAG, "same view");
                    return result;
                }
                currentView.setExitAnimationRightToLeft();
                currentView.onPause();
            }
            container.removeAllViews();
            BaseView baseView = null;
            //创建view  构造方法
            if (VIEWCACHE.containsKey(clazz.getSimpleName())) {
                baseView = VIEWCACHE.get(clazz.getSimpleName());
            } else {
                try {
                    // Each BaseView subclass needs a public constructor taking exactly (Activity,
                    // Context, Bundle).
                    Constructor<? extends BaseView> constructor = clazz.getConstructor(Activity.class, Context.class, Bundle.class);
                    baseView = constructor.newInstance(instance, container.getContext(), b);
                    VIEWCACHE.put(clazz.getSimpleName(), baseView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //展示view
            if (!clazz.equals(firstView)) {
                baseView.setEnterAnimationRightToLeft();
            }
            container.addView(baseView.getView());
            currentView = baseView;
            baseView.onResume();
            baseView.loadData();
            // With backStack false the view is shown but not recorded, so back navigation skips
            // it.
            if (backStack) {
                if (BACKVIEWCACHE.contains(clazz.getSimpleName())) {
                    BACKVIEWCACHE.remove(clazz.getSimpleName());
                    BACKVIEWCACHE.addFirst(clazz.getSimpleName());
                } else {
                    BACKVIEWCACHE.addFirst(clazz.getSimpleName());
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Goes back one step. It needs a non-empty history and a current view, since getFirst throws
     * NoSuchElementException on an empty list. Example: history [B, A] with B shown; B matches, so
     * it is dropped and the call repeats; A differs and is shown, leaving [A]. A further call
     * finds A shown with one entry and returns false.
     */
    public boolean changeCacheView() {
        boolean result = true;
        String key = BACKVIEWCACHE.getFirst();
        Bundle mBundle = currentView.getBundle();
        if (!currentView.getClass().getSimpleName().equals(key)) {
            BaseView it = VIEWCACHE.get(key);
            if (it == null) {
                BACKVIEWCACHE.clear();
                // The target is no longer cached, for example after clearCache, so the history
                // restarts from firstView. The null activity reaches the reflective constructor if
                // firstView has to be built.
                changeView(null, firstView, null, true);
            } else {
                currentView.onPause();
                currentView.setExitAnimationLeftToRight();
                container.removeAllViews();
                it.setEnterAnimationLeftToRight();
                container.addView(it.getView());
                currentView = it;
                // The bundle of the view being left is handed to the restored one; loadData is not
                // called on this path.
                currentView.setBundle(mBundle);
                currentView.onResume();
                result = true;
            }
        } else {
            if (BACKVIEWCACHE.size() > 1) {
                BACKVIEWCACHE.remove(key);
                result = changeCacheView();
            } else {
                result = false;
            }
        }
        return result;
    }

    public BaseView getCurrentView() {
        return currentView;
    }

    /**
     * Drops the cached views, the history and the current view but keeps container and firstView,
     * so the next changeView builds its view again.
     */
    public void clearCache() {
        if (BACKVIEWCACHE.size() > 0) {
            BACKVIEWCACHE.clear();
        }
        if (VIEWCACHE.size() > 0) {
            VIEWCACHE.clear();
        }
        if (currentView != null) {
            currentView = null;
        }
    }


}
