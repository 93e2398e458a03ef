package com.pelmelix.core.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 移动推送: 登录后启动, 连接 MQTT 服务器, 订阅当前用户的主题, 把收到的消息码交给 MQTTMessageManager。
 * 退出登录时停止。
 */
public class MqttPushService extends Service {

    private static final String TAG = "MqttPushService";

    // 主题即登录用户的手机号 (LoginBeanRsp.phone)。
    static String topicOf(LoginBeanRsp user) {
        return user.getPhone();
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private MqttClient client;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LoginBeanRsp user = DataManager.getInstance().getmLoginBeanRsp();
        if (user == null || TextUtils.isEmpty(topicOf(user))) {
            stopSelf();
            return;
        }
        final String topic = topicOf(user);
        final String server = PLTPConfig.getInstance().loadMQTTtcp();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                connect(server, topic);
            }
        });
    }

    private void connect(String server, final String topic) {
        try {
            client = new MqttClient(server, MqttClient.generateClientId(), new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    if (reconnect && !worker.isShutdown()) {
                        worker.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (client != null && client.isConnected()) {
                                        client.subscribe(topic, 1);
                                    }
                                } catch (MqttException e) {
                                    Log.e(TAG, "resubscribe topic " + topic, e);
                                }
                            }
                        });
                    }
                }
                @Override
                public void connectionLost(Throwable cause) {
                    Log.w(TAG, "connection lost", cause);
                }

                @Override
                public void messageArrived(String t, MqttMessage message) {
                    MQTTMessageManager.getInstance().messageArrived(
                            new String(message.getPayload(), StandardCharsets.UTF_8).trim());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            client.connect(options);
            client.subscribe(topic, 1);
        } catch (MqttException e) {
            Log.e(TAG, "connect " + server + " topic " + topic, e);
        }
    }

    @Override
    public void onDestroy() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (client == null) {
                    return;
                }
                try {
                    if (client.isConnected()) {
                        client.disconnect();
                    }
                    client.close();
                } catch (MqttException e) {
                    Log.e(TAG, "disconnect", e);
                }
                client = null;
            }
        });
        worker.shutdown();
        super.onDestroy();
    }
}
