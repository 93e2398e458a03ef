package com.pelmelix.core.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.PltpOpCode;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.message.request.MessageInsideNumReq;
import com.pelmelix.core.net.model.message.response.MessageInsideNumRsp;
import com.pelmelix.core.utils.NumberUtils;

/**
 * 未读消息数: 向服务器查询当前用户的未读站内消息数, 交给监听者(首页标签栏的角标)。
 */
public class UnReadMessageManager {

    public interface UnreadNumberListener {
        void onChanged(int unreadNumber);
    }

    private static UnReadMessageManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnreadNumberListener unreadNumberListener;
    private int unreadNumber;

    public static void initialize(Context context) {
        instance = new UnReadMessageManager();
    }

    /**
     * Null until initialize has been called.
     */
    public static UnReadMessageManager getInstance() {
        return instance;
    }

    private UnReadMessageManager() {
    }

    /**
     * The listener is told the last known number at once, and every new number afterwards.
     */
    public void setUnreadNumberListener(UnreadNumberListener listener) {
        unreadNumberListener = listener;
        if (listener != null) {
            listener.onChanged(unreadNumber);
        }
    }

    /**
     * Refreshes the number. The check runs on the next turn of the main loop, so a caller that
     * logs the user out right after calling this gets 0 instead of a query with the ended
     * session. Without a logged-in user the number is 0 and nothing is sent.
     */
    public void unReadMessageNumber() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (DataManager.getInstance().getmLoginBeanRsp() == null) {
                    setUnreadNumber(0);
                    return;
                }
                MessageInsideNumReq req = new MessageInsideNumReq();
                req.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPUserURL(PltpOpCode.MESSAGE_UNREADE_NUMBER);
                BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        MessageInsideNumRsp rsp = parse(response.returnData);
                        if (rsp != null) {
                            setUnreadNumber(NumberUtils.parseInt(rsp.getUnReadNum()));
                        }
                    }

                    @Override
                    public void onError(String result) {
                    }
                }, PLTPResponse.class);
            }
        });
    }

    private static MessageInsideNumRsp parse(String returnData) {
        if (TextUtils.isEmpty(returnData)) {
            return null;
        }
        Object json = JSON.parse(returnData);
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            return array.isEmpty() ? null : array.getObject(0, MessageInsideNumRsp.class);
        }
        return JSON.parseObject(returnData, MessageInsideNumRsp.class);
    }

    private void setUnreadNumber(int number) {
        unreadNumber = number;
        if (unreadNumberListener != null) {
            unreadNumberListener.onChanged(number);
        }
    }
}
