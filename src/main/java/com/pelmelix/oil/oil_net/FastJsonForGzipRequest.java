/*
 * Reports a UserActivityStatisticsRequest: the envelope from NetUtil.addJsonreqSearchCenterForGzip
 * is built once in the constructor, then on each send gzip-compressed, Base64-encoded and posted
 * as the form field "param" under a Content-Encoding gzip header. Response handling matches
 * FastHeadResultJsonRequest: the envelope's head is delivered as success, the other-device login
 * message also starts NetUtil.loginKickOff, and a missing head becomes an error carrying the
 * localized network message.
 */
package com.pelmelix.oil.oil_net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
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
import com.pelmelix.core.db.provider.UserActivityStatisticsRequest;
import com.pelmelix.core.utils.MessageGZip;
import com.pelmelix.oil.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class FastJsonForGzipRequest<HeadResultBean> extends Request<HeadResultBean> {
    private static final int TIME_OUT = 1000 * 5 / 2;
    private Class<HeadResultBean> mClass;
    private final Response.Listener<HeadResultBean> mListener;
    private Response.ErrorListener errorListener;
    private String TAG = "FastJsonRequest";
    private Context context;
    String body = null;
    final long startTime = System.currentTimeMillis();
    private String serviceCode = null;
    private int requestTimes = 0;

    public FastJsonForGzipRequest(int method, String url, UserActivityStatisticsRequest object, String servCode, Class<HeadResultBean> clazz, Response.Listener<HeadResultBean> listener,
            Response.ErrorListener errorListener, Context context) {
        super(method, url, errorListener);
        // Unlike the other request classes, this envelope carries no version, mobile number, token
        // or user id; see addJsonreqSearchCenterForGzip.
        body = NetUtil.addJsonreqSearchCenterForGzip(object, servCode);
        Log.e(TAG, "请求的url--" + url);
        this.mClass = clazz;
        this.mListener = listener;
        this.errorListener = errorListener;
        this.serviceCode = servCode;
        this.context =context;
        requestTimes = 0;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // This map replaces what Volley's Request.getHeaders returns, which is empty by default,
        // so it is the whole set of headers this request adds.
        Map<String, String> headers = new HashMap<String, String>();
        // Only the value of param holds the gzip bytes, and those as Base64 text; the HTTP body as
        // a whole is form-encoded text.
        headers.put("Content-Encoding", "gzip");
        return headers;
    }

    @Override
    protected Response<HeadResultBean> parseNetworkResponse(NetworkResponse response) {
        try {
            if (null == response) {
                Response<HeadResultBean> failearResponse = Response.error(new VolleyError(context.getResources().getString(R.string.network_exception_tips)));
                return failearResponse;
            }
            String json = new String(response.data, "utf-8");
            Log.e(TAG,"得到的json数据-"+json);
            CommonResponseBean commonBean = JSON.parseObject(json, CommonResponseBean.class);
            long currentTime = System.currentTimeMillis();
            long requestConsumerTime = currentTime - startTime;//前后台请求所消耗的时间，耗时统计
            if (null != commonBean && null != commonBean.getHead()) {
                HeadResultBean headResult = (HeadResultBean) commonBean.getHead();
                // Case-insensitive match on the full message, code prefix included, as in the
                // other request classes.
                if (headResult != null && !TextUtils.isEmpty(((com.pelmelix.oil.oil_net.HeadResultBean) headResult).getErrorMessage()) && ((com.pelmelix.oil.oil_net.HeadResultBean) headResult).getErrorMessage().equalsIgnoreCase("E000013:获取用户登录信息异常")) {//其他设备登录
                    NetUtil.loginKickOff(ActivityMgr.getActivityManager().getTopActivity());
                    return Response.success(headResult, HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    return Response.success(headResult, HttpHeaderParser.parseCacheHeaders(response));
                }
            } else {
                commonBean = new CommonResponseBean();

                // Reached when the text is not an envelope with a head; the error goes to the
                // listener given to the super constructor.
                return Response.error(new VolleyError(context.getResources().getString(R.string.network_exception_tips)));
            }

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

    }

    @Override
    protected void deliverResponse(HeadResultBean response) {
        // Volley calls this on its delivery thread, the main thread by default, with the head
        // returned by parseNetworkResponse.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Logs, on every call, the current timeout and retry count of the policy Volley holds for
        // this request.
        Log.e(TAG,"超时时间--"+super.getRetryPolicy().getCurrentTimeout()+",访问次数-"+super.getRetryPolicy().getCurrentRetryCount());
        return super.getRetryPolicy();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Map<String, String> map = new HashMap<String, String>();
        //对上报信息进行压缩
        try {
            Log.e(TAG, "封装的body--" + body);
            // Compression runs each time Volley asks for params, so every retry recompresses the
            // same stored body.
            byte[] bytes = MessageGZip.compressToByte(body);
            // Base64.DEFAULT wraps lines every 76 characters and ends with a newline; Volley's
            // form encoding then escapes those newlines along with '+', '/' and '='.
            String encodeString = Base64.encodeToString(bytes, Base64.DEFAULT);
            map.put("param", encodeString);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "抛出的异常--" + e.toString());
        }
        return map;
    }

}
