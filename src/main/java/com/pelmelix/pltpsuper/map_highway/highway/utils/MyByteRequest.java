package com.pelmelix.pltpsuper.map_highway.highway.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * 返回原始字节的请求; 无参数时为GET, 有参数时以表单POST
 */
public class MyByteRequest extends Request<byte[]> {

	private final Map<String, String> params;
	private final Response.Listener<byte[]> listener;

	public MyByteRequest(String url, Map<String, String> params, Response.Listener<byte[]> listener,
			Response.ErrorListener errorListener) {
		super(params == null ? Method.GET : Method.POST, url, errorListener);
		this.params = params;
		this.listener = listener;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(byte[] response) {
		listener.onResponse(response);
	}
}
