/*
 * A Volley request that wraps a PLTPRequest in a CommonRequestBean envelope (client header,
 * signature, body), serializes it to JSON once in the constructor, and sends it as the single form
 * parameter "param". The signature is built by putting a salt in the sign field, serializing the
 * whole envelope, taking its MD5, writing that digest into the sign field, and serializing again.
 * parseNetworkResponse reads the server code to choose between success and error, and a success
 * parses the full JSON into the caller's class. Timeouts are rewritten into a fixed message before
 * they reach the error listener.
 */
package com.pelmelix.core.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelmelix.core.net.model.CommonRequestBean;
import com.pelmelix.core.net.model.HeadResultBean;
import com.pelmelix.core.net.model.PLTPRequest;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.MD5Util;
import com.pelmelix.core.utils.PLTPHeadRequestFactory;
import com.pelmelix.core.view.NetStateAlert;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义请求对象
 */
public class NetManagerRequest<T> extends Request<T> {

    /**
     * Server codes that parseNetworkResponse and BuildRequestFactory compare with
     * responseBean.code.
     */
    public interface IReturnCode {
        String CODE_ERROR = "1";
        String CODE_SUCCESS = "0";
        String CODE_QUIT = "E290002";
    }

    /**
     * The signed envelope JSON. It is built in the constructor and returned from getParams on
     * every send.
     */
    private String body;
    private BuildRequestFactory.IResponse<T> listener;
    /**
     * The class that the whole response JSON is parsed into on success.
     */
    private Class<T> mClazz;
    private Context context;
    private NetStateAlert netStateAlert;

    private void createNetStateAlert() {
        if (netStateAlert == null) {
            netStateAlert = new NetStateAlert(context);
        }
        showNetStateAlert();
    }

    private void showNetStateAlert() {
        // Shown only when the context is an Activity that is not finishing, since a dialog needs a
        // live window.
        if (netStateAlert != null && !netStateAlert.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
            netStateAlert.show();
        }
    }

    private void hiddenNetStateAlert() {
        if (netStateAlert != null && netStateAlert.isShowing()) {
            netStateAlert.hide();
        }
    }

    public NetManagerRequest(Context context, int method, PLTPRequest request, BuildRequestFactory.IResponse<T> listener, Class<T> clazz) {
        // OPERATION_CODE is the request URL, and the listener is also Volley's error listener.
        super(method, request.OPERATION_CODE, listener);
        Log.e("pltp_log", "url: " + request.OPERATION_CODE);
        CommonRequestBean requestConvert = new CommonRequestBean();
        requestConvert.setHead(PLTPHeadRequestFactory.getClientInfo(context));
        // 先以签名盐值参与序列化，再替换为整体的 MD5 签名
        requestConvert.setSign("<sign-salt>");
        requestConvert.setBody(request);
        // The digest covers the head, the body and the salt in the sign field. The next line
        // serializes again so the sent JSON carries the digest in place of the salt.
        requestConvert.setSign(MD5Util.md5String(JSON.toJSONString(requestConvert), "UTF-8"));
        body = JSON.toJSONString(requestConvert);
        this.context = context;
        mClazz = clazz;
        this.listener = listener;
    }

    public NetManagerRequest(Context context, int method, String url, PLTPRequest request, BuildRequestFactory.IResponse<T> listener, Class<T> clazz) {
        super(method, url, listener);
        Log.e("pltp_log", "url: " + request.OPERATION_CODE);
        CommonRequestBean requestConvert = new CommonRequestBean();
        requestConvert.setHead(PLTPHeadRequestFactory.getClientInfo(context));
        requestConvert.setSign("<sign-salt>");
        requestConvert.setBody(request);
        requestConvert.setSign(MD5Util.md5String(JSON.toJSONString(requestConvert), "UTF-8"));
        body = JSON.toJSONString(requestConvert);
        this.context = context;
        mClazz = clazz;
        this.listener = listener;
    }


    /**
     * isTemp only selects this constructor. Token, UAA and user ids are blanked before signing, so
     * the signature covers the blanked header. A null header is sent as is.
     */
    public NetManagerRequest(Context context, int method, PLTPRequest request, BuildRequestFactory.IResponse<T> listener, Class<T> clazz, boolean isTemp) {
        super(method, request.OPERATION_CODE, listener);
        Log.e("pltp_log", "url: " + request.OPERATION_CODE);
        CommonRequestBean requestConvert = new CommonRequestBean();

        // 清空用户身份信息后再发送
        HeadResultBean headResultBean = PLTPHeadRequestFactory.getClientInfo(context);
        if (headResultBean != null) {
            headResultBean.setTokenId("");
            headResultBean.setUaaId("");
            headResultBean.setUserId("");
        }
        requestConvert.setHead(headResultBean);
        requestConvert.setSign("<sign-salt>");
        requestConvert.setBody(request);
        String requestStr = JSON.toJSONString(requestConvert);
        requestConvert.setSign(MD5Util.md5String(
                requestStr, "UTF-8"));
        body = JSON.toJSONString(requestConvert);
        this.context = context;
        mClazz = clazz;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Log.e("pltp_log", "response: " + new String(response.data));

        PLTPResponse responseBean = new PLTPResponse();

        try {
            // Any parse failure, including a body that is not JSON, becomes the error "数据格式错误".
            responseBean = JSON.parseObject(new String(response.data), PLTPResponse.class);
        } catch (Throwable e) {
            return Response.error(new VolleyError("数据格式错误"));
        }

        if (IReturnCode.CODE_SUCCESS.equals(responseBean.code)) {

            // The body is parsed a second time, into mClazz, so the caller gets its own response
            // type.
            return Response.success(JSON.parseObject(new String(response.data), mClazz), HttpHeaderParser.parseCacheHeaders(response));
        }
        if (IReturnCode.CODE_QUIT.equals(responseBean.code)) {

            // E290002 counts as a success so that BuildRequestFactory's onResponse can run the
            // logout sequence.
            return Response.success(JSON.parseObject(new String(response.data), mClazz), HttpHeaderParser.parseCacheHeaders(response));
        }

        // A non-empty serverStations makes the response a success whatever its code is.
        if (!TextUtils.isEmpty(responseBean.serverStations) && !"".equals(responseBean.serverStations)) {
            return Response.success(JSON.parseObject(new String(response.data), mClazz), HttpHeaderParser.parseCacheHeaders(response));
        }
        // Every other code becomes an error carrying the server's message, which may be null.
        return Response.error(new VolleyError(responseBean.message));
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null)
            listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // A timeout is replaced by a plain VolleyError. VolleyNetErrorHelper then returns "未知错误",
        // so BuildRequestFactory passes this text on.
        if (error instanceof TimeoutError) {
            super.deliverError(new VolleyError("网络连接超时,请重试"));
        } else {
            super.deliverError(error);
        }
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Logs the current timeout and retry count each time Volley reads the policy.
        Log.e("pltp_log", "超时时间--" + super.getRetryPolicy().getCurrentTimeout() + ",访问次数-" + super.getRetryPolicy().getCurrentRetryCount());
        return super.getRetryPolicy();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<String, String>();
        map.put("param", body);
        Log.e("pltp_log", "request: " + body.length() + " chars");
        return map;
    }


}
