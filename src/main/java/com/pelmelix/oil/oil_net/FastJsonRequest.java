/*
 * Sends a signed JSON envelope, built once by NetUtil.addJsonreqSearchCenter2, as the form field
 * "param" and turns the reply into a T by parsing the envelope's body with the class given to the
 * constructor. parseNetworkResponse decides success or failure from the head, so callers see a T
 * on success and otherwise a VolleyError carrying the server's message. The other-device login
 * message starts NetUtil.loginKickOff and still parses the body as a success.
 */
package com.pelmelix.oil.oil_net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelmelix.core.ActivityMgr;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.BaseObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class FastJsonRequest<T> extends Request<T> {
    private static final int TIME_OUT = 1000 * 5 / 2;
    /**
     * Target class for the body; JSON.parseObject builds the delivered value from it.
     */
    private Class<T> mClass;
    private final Response.Listener<T> mListener;
    private Response.ErrorListener errorListener;
    private String TAG = "FastJsonRequest";
    private Context context;
    String body = null;
    final long startTime = System.currentTimeMillis();
    private String serviceCode = null;
    private int requestTimes = 0;

    public FastJsonRequest(int method, String url, BaseObject object, String servCode, Class<T> clazz, Response.Listener<T> listener,
                                 Response.ErrorListener errorListener, Context context) {
        super(method, url, errorListener);
        // Built once, so retries resend the same call time, sequence number and sign.
        body = NetUtil.addJsonreqSearchCenter2(object, servCode);
        Log.e(TAG, "请求的url--" + url);
        this.mClass = clazz;
        this.mListener = listener;
        this.errorListener = errorListener;
        this.serviceCode = servCode;
        this.context =context;
        requestTimes = 0;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            if (null == response) {
                Response<T> failearResponse = Response.error(new VolleyError(context.getResources().getString(R.string.network_exception_tips)));
                return failearResponse;
            }
            String json = new String(response.data, "utf-8");
            Log.e(TAG,"得到的json数据-"+json);
            CommonResponseBean commonBean = JSON.parseObject(json, CommonResponseBean.class);
            long currentTime = System.currentTimeMillis();
            long requestConsumerTime = currentTime - startTime;//前后台请求所消耗的时间，耗时统计
            if (null != commonBean && null != commonBean.getHead()) {
                HeadResultBean headResult = commonBean.getHead();
                // headResult is already known to be non-null from the check above; the match is
                // case-insensitive on the whole message.
                if (headResult != null && !TextUtils.isEmpty(headResult.getErrorMessage()) && headResult.getErrorMessage().equalsIgnoreCase("E000013:获取用户登录信息异常")) {//其他设备登录
                    NetUtil.loginKickOff(ActivityMgr.getActivityManager().getTopActivity());
                    // Skips the result check below, so the listener gets whatever the body parses
                    // to even when the login was taken over by another device.
                    return Response.success(JSON.parseObject(commonBean.getBody(), mClass), HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    //无需外部判断code,该方法统一判断了异常
                    if (!headResult.getResult().equals("0")) {
                        StringBuilder error = new StringBuilder();
                        error.append("ErrorDesc = " + headResult.getErrorMessage());
                        error.append("// ErrorType = " + headResult.getErrorCode());
                        // The error's message is the server's error text alone, so the error
                        // listener can show getMessage directly.
                        return Response.error(new VolleyError(headResult.getErrorMessage()));
                    } else {
                        // The body is parsed into the class passed to the constructor.
                        T t = JSON.parseObject(commonBean.getBody(), mClass);
                        return Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
                    }
                }
            } else {
                commonBean = new CommonResponseBean();
                commonBean.setHead(new HeadResultBean());

                // No envelope or no head: the error listener receives the localized network
                // message.
                return Response.error(new VolleyError(context.getResources().getString(R.string.network_exception_tips)));
            }

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

    }

    @Override
    protected void deliverResponse(T response) {
        // Runs on Volley's delivery thread, the main thread by default, with the T from
        // parseNetworkResponse; failures go to the error listener instead and never reach here.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        Log.e(TAG,"超时时间--"+super.getRetryPolicy().getCurrentTimeout()+",访问次数-"+super.getRetryPolicy().getCurrentRetryCount());
        return super.getRetryPolicy();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Map<String, String> map = new HashMap<String, String>();
        // Volley form-encodes this map for POST and PUT, so the server receives param= followed by
        // the URL-encoded JSON.
        map.put("param", body);
        return map;
    }

}
