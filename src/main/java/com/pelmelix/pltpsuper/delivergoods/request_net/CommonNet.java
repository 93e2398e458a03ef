/*
 * Sends a POST request through the shared BuildRequestFactory and turns its callback into a
 * Handler message, so the caller reacts on that handler's thread. Success posts what=200 with the
 * PLTPResponse as obj. Failure posts what=404 with the error string as obj.
 */
package com.pelmelix.pltpsuper.delivergoods.request_net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPRequest;
import com.pelmelix.core.net.model.PLTPResponse;

public class CommonNet {

    private Handler handler;

    private Activity instance;

    private Context context;

    public CommonNet(Activity ist, Context context) {
        this.instance = ist;

        this.context = context;
    }

    private void setHandler(Handler handler) {
        this.handler = null;
        this.handler = handler;
    }

    private Handler getHandler() {
        return this.handler;
    }

    /**
     * Static: the handler passed in receives the result, not the instance field, so it must be
     * non-null.
     */
    public static void requestNet(PLTPRequest req, final Handler handler) {

        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse pltpResponse) {
                // Message.obtain takes a message from the framework pool instead of allocating
                // one.
                Message msg = Message.obtain();
                msg.obj = pltpResponse;
                msg.what = 200;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String errot) {
                Message msg = Message.obtain();
                msg.obj = errot;
                msg.what = 404;
                handler.sendMessage(msg);
            }
        }, PLTPResponse.class);
    }


}
