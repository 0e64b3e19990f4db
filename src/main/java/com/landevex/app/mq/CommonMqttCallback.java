/*
 * MQTT callback that only logs what happens: a lost connection as an error with its cause, each
 * arriving message with its topic and payload, and each completed delivery by message id.
 */
package com.landevex.app.mq;

import com.landevex.app.log.Logger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class CommonMqttCallback implements MqttCallback {
    private static final String LOG_TAG = "[CommonMqttCallback] ";

    @Override
    public void connectionLost(Throwable throwable) {
        Logger.e(LOG_TAG, "mqtt connection lost", throwable);
    }

    @Override
    public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
        // The payload bytes are decoded with the platform default charset.
        Logger.d2(LOG_TAG, "messageArrived:" + s + "------" + new String(mqttMessage.getPayload()));
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        Logger.d2(LOG_TAG, "deliveryComplete:" + iMqttDeliveryToken.getMessageId());
    }

    public void init(MqttClient client, MqttConnectOptions options) {

    }

}
