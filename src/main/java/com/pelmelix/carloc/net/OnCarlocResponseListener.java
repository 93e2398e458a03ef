/*
 * Callback pair for car-location requests: parsed reply bean or error message.
 */
package com.pelmelix.carloc.net;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public interface OnCarlocResponseListener<T extends BaseBeanRsp> {
	public void onResponse(T data);
	public void onError(String error);
}
