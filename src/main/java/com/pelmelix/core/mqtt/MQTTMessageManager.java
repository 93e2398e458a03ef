package com.pelmelix.core.mqtt;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 推送消息分发: MqttPushService 收到的消息码交给这里登记的监听者, 在主线程回调。
 */
public class MQTTMessageManager {

    public interface MQTTMessageCallBack {
        void onMessageArrived(String code);
    }

    private static final MQTTMessageManager instance = new MQTTMessageManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MQTTMessageCallBack> callBacks = new CopyOnWriteArrayList<>();

    public static MQTTMessageManager getInstance() {
        return instance;
    }

    private MQTTMessageManager() {
    }

    public void addLinkStateChangeListener(MQTTMessageCallBack callBack) {
        callBacks.add(callBack);
    }

    /**
     * Called from any thread; every listener gets the code on the main thread.
     */
    void messageArrived(final String code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (MQTTMessageCallBack callBack : callBacks) {
                    callBack.onMessageArrived(code);
                }
            }
        });
    }
}
