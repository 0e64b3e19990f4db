/*
 * Stand-in for the app's API server: what the server pushes to a user's device (a private
 * message, a call invite, a gift, a notice) goes out on the local MQTT broker, on the account's
 * push topic that the app's push stand-in (PushServiceFactory) subscribes to when it binds the
 * account, in the form CloudMessageHandler decodes: base64 of a JSON array of
 * {baseType, subType, msg}.
 */
package stubserver;

import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;
import java.util.Base64;
import java.util.Collections;
import java.util.UUID;

final class Push {
    /** The topic prefix the app's push stand-in subscribes under (the account alias follows). */
    static final String TOPIC_PREFIX = "landevex/push/";
    /** Base type of the messages the app's CloudMessageHandler dispatches. */
    static final int BASE_SYS = 1;

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();
    private static MqttClient client;

    private Push() {
    }

    /**
     * Pushes one message to a user's devices: to the account's alias and its debug alias
     * ("dev_" + uid, PushManager.bind under the test API), since this server serves both modes.
     */
    static synchronized void send(long uid, int baseType, int subType, Object msg) {
        String json = GSON.toJson(Collections.singletonList(
                ApiServer.map("baseType", baseType, "subType", subType, "msg", msg)));
        byte[] payload = Base64.getEncoder().encodeToString(json.getBytes(UTF_8)).getBytes(UTF_8);
        try {
            if (client == null || !client.isConnected()) {
                client = new MqttClient("tcp://" + ApiServer.MQTT_HOST + ":" + ApiServer.mqttPort(),
                        "stubserver-push-" + UUID.randomUUID(), new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(true);
                client.connect(options);
            }
            client.publish(TOPIC_PREFIX + uid, payload, 1, false);
            client.publish(TOPIC_PREFIX + "dev_" + uid, payload, 1, false);
        } catch (MqttException e) {
            // No broker: the push is lost, as a push to a device that is offline.
            System.err.println("push to " + uid + " not sent: " + e);
        }
    }
}
