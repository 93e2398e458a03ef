/*
 * Maps a Volley error to a short Chinese message, choosing by error subclass: timeout, then server
 * or auth failure (refined by HTTP status), then network failure, and "未知错误" for anything else.
 */
package com.pelmelix.core.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyNetErrorHelper {
    private static String TAG = "VolleyErrorHelper";

    /**
     * Order matters: TimeoutError is checked first, and AuthFailureError is counted as a server
     * problem. For example, a ServerError with status 500 gives "服务器错误".
     */
    public static String getMessage(Object error, Context context) {
        String msg = "";
        if (error == null)
            Log.e(TAG, "error为空");
        VolleyError volleyError = (VolleyError) error;
        if (error instanceof TimeoutError) {
            Log.e(TAG, "请求超时");
            msg = "请求超时";
        } else if (isServerProblem(error)) {
            Log.e(TAG, "服务器问题");
            msg = handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            Log.e(TAG, "网络问题");
            msg = "网络不稳定";
        } else {
            msg = "未知错误";
        }
        return msg;
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * For status 404, 422 or 401 the error's own message is used, falling back to "服务器错误" when it
     * is empty. Any other status gives "服务器错误", and no response at all gives "未知错误".
     */
    private static String handleServerError(Object err, Context context) {
        String msg = "";
        VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    msg = error.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "服务器错误";
                    } else {
                        msg = error.getMessage();
                    }
                    break;
                default:
                    msg = "服务器错误";
                    break;
            }
        } else {
            msg = "未知错误";
        }
        return msg;
    }
}
