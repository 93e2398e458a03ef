package com.pelmelix.core.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.MQTTPLTPSendCodeEnum;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import standin.Backend;
import standin.Broker;

@RunWith(AppTestRunner.class)
public class MqttPushServiceTest {

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private final List<String> texts = new CopyOnWriteArrayList<>();
    private ServiceController<MqttPushService> controller;
    private MqttClient client;

    @Before
    public void connect() throws Exception {
        Session.freshBackend();
        Session.logIn();
        MQTTMessageManager.getInstance().addLinkStateChangeListener(new MQTTMessageManager.MQTTMessageCallBack() {
            @Override
            public void onMessageArrived(String code) {
                texts.add(MQTTPLTPSendCodeEnum.getByKey(Integer.valueOf(code)).getValue());
            }
        });
        controller = Robolectric.buildService(MqttPushService.class).create();
        MqttPushService service = controller.get();
        // connect() runs on the service's single worker thread: once a task queued after it has run,
        // the client is connected and subscribed.
        ((ExecutorService) field(service, "worker")).submit(() -> { }).get();
        client = (MqttClient) field(service, "client");
        assertTrue(client.isConnected());
    }

    @Test
    public void aPushedCodeReachesTheMessageCallback() {
        Backend.push(Session.PHONE, "120001");
        Ui.waitUntil("push arrived", () -> !texts.isEmpty());
        assertEquals("【车旺】您发布的货源，有司机抢货。", texts.get(0));
        controller.destroy();
    }

    @Test
    public void aPushAfterTheBrokerCameBackStillArrives() {
        // The broker (the network) drops once and comes back.
        Broker.stop();
        Ui.waitUntil("connection lost", () -> !client.isConnected());
        Broker.start();

        // The platform keeps pushing until the app is subscribed again (QoS 1, no retained message).
        Ui.waitUntil("push arrived after the drop", () -> {
            if (texts.isEmpty()) {
                Backend.push(Session.PHONE, "120001");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return !texts.isEmpty();
        });
        assertEquals("【车旺】您发布的货源，有司机抢货。", texts.get(0));
        controller.destroy();
    }
}
