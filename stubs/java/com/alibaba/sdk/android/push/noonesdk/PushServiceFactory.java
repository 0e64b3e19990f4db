/*
 * Stand-in for Alibaba Cloud mobile push (com.alibaba.sdk.android.push), a push service that no
 * registry serves. Pushes travel over the local MQTT broker instead: binding an account subscribes
 * to that account's topic, and each payload that arrives there is handed to the app's
 * MessageReceiver as a pushed message. The API server stand-in publishes to the same topics.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushServiceFactory {
    /** The topic of an account's pushes; the API server stand-in publishes there. */
    public static final String TOPIC_PREFIX = "landevex/push/";
    private static CloudPushService sService;

    public static synchronized void init(Context context) {
        if (sService == null) {
            sService = new BrokerPushService(context.getApplicationContext());
        }
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }

    /**
     * The broker is the one the live rooms use, on loopback: port from landevex.mqtt.port (1883).
     * Requests run one at a time off the main thread; callbacks and messages arrive on the main
     * thread, as the SDK's do.
     */
    private static final class BrokerPushService implements CloudPushService {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final ExecutorService worker = Executors.newSingleThreadExecutor();
        private MqttClient client;

        BrokerPushService(Context context) {
            this.context = context;
        }

        @Override
        public void register(Context context, final CommonCallback callback) {
            answer(callback, null, "registered");
        }

        @Override
        public void bindAccount(final String account, final CommonCallback callback) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        disconnect();
                        String broker = "tcp://127.0.0.1:" + System.getProperty("landevex.mqtt.port", "1883");
                        MqttClient c = new MqttClient(broker, "push-" + UUID.randomUUID(), new MemoryPersistence());
                        c.setCallback(new Delivery());
                        MqttConnectOptions options = new MqttConnectOptions();
                        options.setCleanSession(true);
                        options.setAutomaticReconnect(true);
                        c.connect(options);
                        c.subscribe(TOPIC_PREFIX + account, 1);
                        client = c;
                        answer(callback, null, account);
                    } catch (MqttException e) {
                        answer(callback, e, null);
                    }
                }
            });
        }

        @Override
        public void unbindAccount(final CommonCallback callback) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        disconnect();
                        answer(callback, null, "unbound");
                    } catch (MqttException e) {
                        answer(callback, e, null);
                    }
                }
            });
        }

        private void disconnect() throws MqttException {
            MqttClient c = client;
            client = null;
            if (c != null) {
                if (c.isConnected()) {
                    c.disconnect();
                }
                c.close();
            }
        }

        private void answer(final CommonCallback callback, final MqttException error, final String response) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailed(String.valueOf(error.getReasonCode()), error.getMessage());
                    }
                }
            });
        }

        /** Hands each payload to the app's receiver as the SDK's broadcast. */
        private final class Delivery implements MqttCallback {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                final Intent intent = new Intent(MessageReceiver.ACTION_MESSAGE_RECEIVED);
                intent.setPackage(context.getPackageName());
                intent.putExtra(MessageReceiver.EXTRA_MESSAGE_ID, String.valueOf(message.getId()));
                intent.putExtra(MessageReceiver.EXTRA_CONTENT, new String(message.getPayload(), Charset.forName("UTF-8")));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        context.sendBroadcast(intent);
                    }
                });
            }

            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        }
    }
}
