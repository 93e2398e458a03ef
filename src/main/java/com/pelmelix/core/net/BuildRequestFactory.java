/*
 * A singleton that turns PLTP requests into signed NetManagerRequest objects and hands them to the
 * VolleyNetManager queue, first checking that the device is online. Call initialize once with a
 * Context before getInstance, which returns null until then. In the POST callbacks, response code
 * E290002 is handled as a forced logout: the stored push id is cleared, the push binding is
 * dropped, the push service is stopped, requests under a fixed set of tags are cancelled, the
 * QuitedListener is told, and the caller gets an empty error. Other responses reach onSuccess, and
 * Volley errors are turned into text through VolleyNetErrorHelper. The GET variant has no logout
 * handling on success and passes raw error messages.
 */
package com.pelmelix.core.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;
import com.pelmelix.core.baidupush.Utils;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.net.model.PLTPRequest;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.utils.StringUtil;

//构建网络请求对象
public class BuildRequestFactory {
    /**
     * Set only by initialize, so it stays null before the first call.
     */
    private static BuildRequestFactory instance;
    /**
     * Used for the connectivity check, for building each request's header, and for the push and
     * location calls in the logout branch.
     */
    private Context context;
    /**
     * Optional. Every use is null-checked, so the logout branch still runs when nothing is
     * registered.
     */
    private QuitedListener quitedListener;

    public static BuildRequestFactory getInstance() {
        return instance;
    }

    /**
     * Each call replaces the previous instance, and the new one starts with no QuitedListener.
     */
    public static void initialize(Context context) {
        instance = new BuildRequestFactory(context);
    }

    private BuildRequestFactory(Context context) {
        this.context = context;
    }

    /**
     * Joins Volley's success and error listeners so that one anonymous object can be given to
     * NetManagerRequest as both.
     */
    public interface IResponse<T> extends Response.Listener<T>, Response.ErrorListener {
    }

    /**
     * Callbacks for the caller. onError may get "网络未连接", a translated message, the raw Volley
     * message (which can be null), or "" after a forced logout.
     */
    public interface IPLTPResponse<T extends PLTPResponse> {
        void onSuccess(T t);

        void onError(String result);
    }

    /**
     * POST请求
     */
    public <T> void createRequestSessionPOST(PLTPRequest reqeust, final IPLTPResponse iPLTPResponse, final Class<?> clazz) {
        // When offline, onError runs at once on the calling thread and nothing is queued.
        if (isNetworkUnavailable()) {
            iPLTPResponse.onError("网络未连接");
        } else {
            // This constructor uses request.OPERATION_CODE as the URL. clazz is the type that the
            // whole response JSON is parsed into.
            NetManagerRequest netManagerRequest = new NetManagerRequest(context, Request.Method.POST, reqeust, new IResponse<PLTPResponse>() {
                @Override
                public void onResponse(PLTPResponse response) {
                    // This runs only for responses that parseNetworkResponse accepted: code "0",
                    // E290002, or a non-empty serverStations.
                    String code = response.code;

                    // E290002 matches NetManagerRequest.IReturnCode.CODE_QUIT.
                    // parseNetworkResponse delivers it as a success on purpose, so the logout
                    // sequence can run here.
                    if ("E290002".equals(code)) {
                        LocationManager.getInstance().setUserFlushPnId(null, context);
                        /*重新登录之前把绑定解除*/
                        Utils.setBind(context, false);
                        PushManager.stopWork(context);
                        // Each call cancels requests queued under one fixed tag. "TAG" is the tag
                        // this overload uses, so its own pending requests are dropped too.
                        VolleyNetManager.getInstance().cancelPendingRequests("NetManager");
                        VolleyNetManager.getInstance().cancelPendingRequests(VolleyNetManager.class.getSimpleName());
                        VolleyNetManager.getInstance().cancelPendingRequests("");
                        VolleyNetManager.getInstance().cancelPendingRequests("Y300013");
                        VolleyNetManager.getInstance().cancelPendingRequests("VolleyPatterns");
                        VolleyNetManager.getInstance().cancelPendingRequests("TAG");
                        VolleyNetManager.getInstance().cancelPendingRequests("delete_message");

                        if (quitedListener != null) {
                            quitedListener.onChanged();
                        }
                        // An empty message marks a logout, not a text to show.
                        iPLTPResponse.onError("");
                    } else {
                        iPLTPResponse.onSuccess(response);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Turns the Volley error into display text based on its subclass.
                    String errorStr = VolleyNetErrorHelper.getMessage(error, context);

                    // Falls back to the raw message when the helper returns nothing useful. For
                    // example, a server reply with code "1" becomes a plain VolleyError carrying
                    // the server's message. That error is none of the types the helper knows, so
                    // the helper returns "未知错误" and the caller gets the server's message instead.
                    if (!StringUtil.isEmpty(errorStr) && !"未知错误".equals(errorStr)) {
                        iPLTPResponse.onError(errorStr);
                    } else {
                        iPLTPResponse.onError(error.getMessage());
                    }

                }
            }, clazz);
            // Caching is off so that every call reaches the server.
            netManagerRequest.setShouldCache(false);
            // Timeout of 60,000 ms, 0 retries and a backoff of 1.0, so there is one attempt that
            // waits up to 60 seconds.
            netManagerRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
            VolleyNetManager.getInstance().addToRequestQueue(netManagerRequest, "TAG", true);
        }
    }

    /**
     * Same as the first overload, except the request is queued under the caller's tag rather than
     * "TAG".
     */
    public <T> void createRequestSessionPOST(PLTPRequest reqeust, final IPLTPResponse iPLTPResponse, final Class<?> clazz, String tag) {
        if (isNetworkUnavailable()) {
            iPLTPResponse.onError("网络未连接");
        } else {
            NetManagerRequest netManagerRequest = new NetManagerRequest(context, Request.Method.POST, reqeust, new IResponse<PLTPResponse>() {
                @Override
                public void onResponse(PLTPResponse response) {
                    String code = response.code;

                    if ("E290002".equals(code)) {
                        LocationManager.getInstance().setUserFlushPnId(null, context);
                        /*重新登录之前把绑定解除*/
                        Utils.setBind(context, false);
                        PushManager.stopWork(context);
                        VolleyNetManager.getInstance().cancelPendingRequests("NetManager");
                        VolleyNetManager.getInstance().cancelPendingRequests(VolleyNetManager.class.getSimpleName());
                        VolleyNetManager.getInstance().cancelPendingRequests("");
                        VolleyNetManager.getInstance().cancelPendingRequests("Y300013");
                        VolleyNetManager.getInstance().cancelPendingRequests("VolleyPatterns");
                        VolleyNetManager.getInstance().cancelPendingRequests("TAG");
                        VolleyNetManager.getInstance().cancelPendingRequests("delete_message");
                        if (quitedListener != null) {
                            quitedListener.onChanged();
                        }
                        iPLTPResponse.onError("");
                    } else {
                        iPLTPResponse.onSuccess(response);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorStr = VolleyNetErrorHelper.getMessage(error, context);

                    if (!StringUtil.isEmpty(errorStr) && !"未知错误".equals(errorStr)) {
                        iPLTPResponse.onError(errorStr);
                    } else {
                        iPLTPResponse.onError(error.getMessage());
                    }

                }
            }, clazz);
            netManagerRequest.setShouldCache(false);
            netManagerRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
            VolleyNetManager.getInstance().addToRequestQueue(netManagerRequest, tag, true);
        }
    }

    /**
     * Posts to an explicit url instead of OPERATION_CODE; NetManagerRequest still logs
     * OPERATION_CODE.
     */
    public <T> void createRequestSessionPOST(PLTPRequest reqeust, String url, final IPLTPResponse iPLTPResponse, final Class<?> clazz, String tag) {
        if (isNetworkUnavailable()) {
            iPLTPResponse.onError("网络未连接");
        } else {
            NetManagerRequest netManagerRequest = new NetManagerRequest(context, Request.Method.POST, url, reqeust, new IResponse<PLTPResponse>() {
                @Override
                public void onResponse(PLTPResponse response) {
                    String code = response.code;
                    if ("E290002".equals(code)) {
                        LocationManager.getInstance().setUserFlushPnId(null, context);
                        Utils.setBind(context, false);
                        PushManager.stopWork(context);
                        VolleyNetManager.getInstance().cancelPendingRequests("NetManager");
                        VolleyNetManager.getInstance().cancelPendingRequests(VolleyNetManager.class.getSimpleName());
                        VolleyNetManager.getInstance().cancelPendingRequests("");
                        VolleyNetManager.getInstance().cancelPendingRequests("Y300013");
                        VolleyNetManager.getInstance().cancelPendingRequests("VolleyPatterns");
                        VolleyNetManager.getInstance().cancelPendingRequests("TAG");
                        VolleyNetManager.getInstance().cancelPendingRequests("delete_message");
                        if (quitedListener != null) {
                            quitedListener.onChanged();
                        }
                        iPLTPResponse.onError("");
                    } else {
                        iPLTPResponse.onSuccess(response);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorStr = VolleyNetErrorHelper.getMessage(error, context);

                    if (!StringUtil.isEmpty(errorStr) && !"未知错误".equals(errorStr)) {
                        iPLTPResponse.onError(errorStr);
                    } else {
                        iPLTPResponse.onError(error.getMessage());
                    }

                }
            }, clazz);
            netManagerRequest.setShouldCache(false);
            netManagerRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
            VolleyNetManager.getInstance().addToRequestQueue(netManagerRequest, tag, true);
        }
    }

    /**
     * GET请求
     */
    public void createRequestSessionGET(PLTPRequest reqeust, final IPLTPResponse iPLTPResponse, final Class<?> clazz) {
        // Unlike POST, this sets no cache flag or retry policy, so Volley's defaults apply, and it
        // does nothing special on success.
        if (!isNetworkUnavailable()) {
            NetManagerRequest netManagerRequest = new NetManagerRequest(context, Request.Method.GET, reqeust, new IResponse<PLTPResponse>() {
                @Override
                public void onResponse(PLTPResponse response) {
                    iPLTPResponse.onSuccess(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                    // The error message is compared with the logout code. On a match only the
                    // QuitedListener is notified and iPLTPResponse gets no callback.
                    String code = error.getMessage();

                    if ("E290002".equals(code)) {
                        if (quitedListener != null) {
                            quitedListener.onChanged();
                        }
                    } else {
                        // The message is passed through raw, with no VolleyNetErrorHelper
                        // translation.
                        iPLTPResponse.onError(error.getMessage());
                    }

                }
            }, clazz);
            VolleyNetManager.getInstance().addToRequestQueue(netManagerRequest, "TAG", true);
        } else {
            iPLTPResponse.onError("网络未连接");
        }
    }

    /**
     * Returns the inverse of NetStateUtils.isNetworkAvailable: true means offline.
     */
    private boolean isNetworkUnavailable() {
        boolean flag = NetStateUtils.isNetworkAvailable(context);
        if (flag) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    public QuitedListener getQuitedListener() {
        return quitedListener;
    }

    public void setQuitedListener(QuitedListener quitedListener) {
        this.quitedListener = quitedListener;
    }

    /**
     * Notified when a response signals a forced logout.
     */
    public interface QuitedListener {
        void onChanged();
    }
}
