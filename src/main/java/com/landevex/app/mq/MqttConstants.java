/*
 * MQTT credentials used to sign the login, and the prefix that getClientId puts before the uid.
 */
package com.landevex.app.mq;

public class MqttConstants {
    public final static String ACCESS_KEY = "YOUR_ACCESS_KEY";
    public final static String SECRET_KEY = "YOUR_SECRET_KEY";

    public static final String CLIENT_ID_PREFIX = "mqtt_";
}
