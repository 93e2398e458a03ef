/*
 * VolleyError that also carries a String code next to its message.
 */
package com.pelmelix.core.exception;

import com.android.volley.VolleyError;

public class VolleyExceptionEx extends VolleyError {

	public String code;

	public VolleyExceptionEx(String code, String exceptionMsg) {
		super(exceptionMsg);
		// The message goes to the VolleyError constructor, while code stays a public field that
		// callers read directly.
		this.code = code;
	}

}
