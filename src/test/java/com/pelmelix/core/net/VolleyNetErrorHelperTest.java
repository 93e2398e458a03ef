package com.pelmelix.core.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.pelmelix.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The messages every screen shows when a request fails. */
@RunWith(AppTestRunner.class)
public class VolleyNetErrorHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static NetworkResponse status(int code) {
        return new NetworkResponse(code, new byte[0], Collections.<String, String>emptyMap(), false);
    }

    @Test
    public void errorKindsGiveTheirMessages() {
        assertEquals("请求超时", VolleyNetErrorHelper.getMessage(new TimeoutError(), context));
        assertEquals("网络不稳定", VolleyNetErrorHelper.getMessage(new NoConnectionError(), context));
        assertEquals("未知错误", VolleyNetErrorHelper.getMessage(new VolleyError("x"), context));
    }

    @Test
    public void serverErrorsByStatus() {
        assertEquals("服务器错误", VolleyNetErrorHelper.getMessage(new ServerError(status(500)), context));
        assertEquals("服务器错误", VolleyNetErrorHelper.getMessage(new ServerError(status(404)), context));
        assertEquals("未知错误", VolleyNetErrorHelper.getMessage(new AuthFailureError(), context));
    }
}
