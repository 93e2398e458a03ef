package com.pelmelix.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue. Requests carry a tag so that a screen, or a
 * forced logout, can cancel the ones still pending.
 */
public class VolleyNetManager {

    /** 默认标签: 未指定标签的请求都打上它 */
    private static final String TAG = VolleyNetManager.class.getSimpleName();

    private static VolleyNetManager instance;

    private final RequestQueue mRequestQueue;

    /**
     * Builds the queue and starts its dispatchers; a second call replaces the manager.
     */
    public static void initialize(Context context) {
        instance = new VolleyNetManager(context);
    }

    /**
     * Null until initialize has been called.
     */
    public static VolleyNetManager getInstance() {
        return instance;
    }

    private VolleyNetManager(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Queues req under tag when useTag is true and tag is not empty, otherwise under TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag, boolean useTag) {
        req.setTag(useTag && !TextUtils.isEmpty(tag) ? tag : TAG);
        mRequestQueue.add(req);
    }

    public void cancelPendingRequests(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    public void stop() {
        mRequestQueue.stop();
    }
}
