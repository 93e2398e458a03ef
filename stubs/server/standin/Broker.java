package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The MQTT broker the app's push service (core.mqtt.MqttPushService) connects to: an embedded
 * Moquette on 127.0.0.1:18883, in memory, anonymous.
 */
public final class Broker {

    public static final int PORT = 18883;

    private static Server server;

    public static synchronized void start() {
        if (server != null) return;
        Properties p = new Properties();
        p.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(PORT));
        p.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, "disabled");
        p.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        p.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        Server s = new Server();
        try {
            s.startServer(new MemoryConfig(p));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server = s;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stopServer();
        server = null;
    }

    /** Publishes payload (UTF-8) to topic at QoS 1, as the platform's push sender would. */
    public static synchronized void publish(String topic, String payload) {
        if (server == null) throw new IllegalStateException("broker not started");
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8)))
                .build(), "standin");
    }

    private Broker() {
    }
}
