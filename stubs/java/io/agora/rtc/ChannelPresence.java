/*
 * Stand-in for Agora's RTC SDK (io.agora.rtc): who is in a channel, shared between devices over
 * the local MQTT broker (127.0.0.1, port landevex.mqtt.port, default 1883) on the topic
 * "landevex/agora/<channel>". A member announces "join <uid>", answers a newcomer with "here <uid>",
 * says "video-on"/"video-off <uid>" when it mutes its video and "leave <uid>" when it leaves; the
 * engine reports these to its handler as the remote user's join, video and leave. No media flows.
 */
package io.agora.rtc;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ChannelPresence implements MqttCallback {
    static final String TOPIC_PREFIX = "landevex/agora/";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final IRtcEngineEventHandler handler;
    private final String topic;
    private final int uid;
    private final Set<Integer> others = new HashSet<>();
    /** Broker work and the handler's callbacks run here, one at a time, off paho's thread. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private MqttClient client;

    ChannelPresence(IRtcEngineEventHandler handler, String channel, final int uid) {
        this.handler = handler;
        this.topic = TOPIC_PREFIX + channel;
        this.uid = uid;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String broker = "tcp://127.0.0.1:" + System.getProperty("landevex.mqtt.port", "1883");
                    MqttClient c = new MqttClient(broker, "agora-" + UUID.randomUUID(), new MemoryPersistence());
                    c.setCallback(ChannelPresence.this);
                    MqttConnectOptions options = new MqttConnectOptions();
                    options.setCleanSession(true);
                    c.connect(options);
                    c.subscribe(topic, 1);
                    client = c;
                    publish("join");
                } catch (MqttException e) {
                    // No broker: nobody else is ever seen in the channel.
                    System.err.println("agora stand-in: no channel presence: " + e);
                }
            }
        });
    }

    void say(final String kind) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                publish(kind);
            }
        });
    }

    void leave() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                publish("leave");
                try {
                    if (client != null) {
                        client.disconnect();
                        client.close();
                    }
                } catch (MqttException e) {
                    // already gone
                }
                client = null;
            }
        });
        worker.shutdown();
    }

    private void publish(String kind) {
        try {
            if (client != null) {
                client.publish(topic, (kind + " " + uid).getBytes(UTF_8), 1, false);
            }
        } catch (MqttException e) {
            System.err.println("agora stand-in: " + kind + " not sent: " + e);
        }
    }

    @Override
    public void messageArrived(String t, MqttMessage message) {
        String[] parts = new String(message.getPayload(), UTF_8).split(" ");
        if (parts.length != 2) {
            return;
        }
        final String kind = parts[0];
        final int from;
        try {
            from = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return;
        }
        if (from == uid) {
            return;
        }
        try {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    arrived(kind, from);
                }
            });
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // left the channel
        }
    }

    private void arrived(String kind, int from) {
        if (client == null) {
            return;
        }
        if ("join".equals(kind) || "here".equals(kind)) {
            if ("join".equals(kind)) {
                publish("here");
            }
            if (others.add(from)) {
                // Elapsed is passed as 0 here, whereas Agora's SDK reports the delay in
                // milliseconds from the local joinChannel call until this remote user joined.
                handler.onUserJoined(from, 0);
            }
        } else if ("leave".equals(kind)) {
            if (others.remove(from)) {
                handler.onUserOffline(from, 0);
            }
        } else if ("video-on".equals(kind)) {
            // Width, height and elapsed are all passed as 0, whereas Agora's SDK reports the
            // decoded stream's size and the delay since joining.
            handler.onFirstRemoteVideoDecoded(from, 0, 0, 0);
        } else if ("video-off".equals(kind)) {
            // Agora's SDK sends remote video stats periodically, with measured bitrate and frame
            // rate. Here a single report, with only the uid set and the other fields 0, is sent
            // only when the remote user turns its video off.
            IRtcEngineEventHandler.RemoteVideoStats stats = new IRtcEngineEventHandler.RemoteVideoStats();
            stats.uid = from;
            handler.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
