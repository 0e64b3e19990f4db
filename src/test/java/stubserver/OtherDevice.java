/*
 * Plays a second signed-in user against the local API server and MQTT broker in tests. The
 * constructor takes an account from ApiServer's store, opens a session, connects a clean-session
 * MQTT client and subscribes to the account's push topic. messageArrived then routes push traffic
 * into pushes for awaitPush and call-channel traffic to the here-reply logic of joinChannel.
 * request sends a signed form built from key-value pairs and the session token. listen attaches a
 * second client to a room topic that feeds heard for next, and close disconnects both clients.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A second user's device in a test: an account on the stand-in server that sends signed requests
 * with its token, receives its pushes from the broker, hears a room's topic and takes part in a
 * call channel as the Agora stand-in's devices announce themselves there.
 */
public class OtherDevice implements MqttCallback {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Store.Account account;
    private final Store.Session session;
    private final MqttClient mqtt;
    /**
     * Guarded by its own monitor, because the MQTT callback thread adds while awaitPush scans and
     * removes.
     */
    private final List<JsonObject> pushes = new ArrayList<>();
    /**
     * Filled on the room client's callback thread and drained by next; the blocking queue carries
     * the handoff between threads.
     */
    private final BlockingQueue<JsonObject> heard = new LinkedBlockingQueue<>();
    /**
     * Set only by listen; close skips it while it is null.
     */
    private MqttClient roomListener;
    /**
     * The joined call channel, or null; messageArrived compares each topic against it.
     */
    private String channel;

    public OtherDevice(String mobile, String nickName, long coin) throws Exception {
        this(newAccount(mobile, nickName, coin));
    }

    private OtherDevice(Store.Account account) throws Exception {
        this.account = account;
        session = ApiServer.store().newSession(account.uid);
        // A random client id keeps several devices, even two of one account, from taking over each
        // other's broker connection.
        mqtt = new MqttClient("tcp://127.0.0.1:" + ApiServer.mqttPort(), "test-" + UUID.randomUUID(), new MemoryPersistence());
        mqtt.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        mqtt.connect(options);
        // QoS 1 on the per-user topic, prefix plus uid.
        mqtt.subscribe(Push.TOPIC_PREFIX + account.uid, 1);
    }

    private static Store.Account newAccount(String mobile, String nickName, long coin) {
        // Every account made here has the same password, and its status and coin balance are set
        // directly on the stored object.
        Store.Account account = ApiServer.store().createAccount(mobile, "secret1");
        account.nickName = nickName;
        account.status = 1;
        account.coin = coin;
        return account;
    }

    /** A registered account with a finished profile, signed in, with no coins. */
    public static OtherDevice register(String mobile, String nickName) throws Exception {
        return new OtherDevice(mobile, nickName, 0);
    }

    /** Another device of an existing account. */
    public static OtherDevice of(long uid) throws Exception {
        // Reuses the stored account but opens a fresh session and MQTT client, so both devices of
        // the user receive its pushes.
        return new OtherDevice(ApiServer.store().account(uid));
    }

    /** Moves the server's next uid to a random block, apart from other runs sharing the broker. */
    public static void skipUids() {
        Store store = ApiServer.store();
        // Creates between 1 and 20000 throwaway accounts with mobiles made unique by nanoTime and
        // index, so the next uid lands at a random offset.
        int n = 1 + new java.util.Random().nextInt(20000);
        for (int i = 0; i < n; i++) {
            store.createAccount("skip" + System.nanoTime() + "-" + i, "x");
        }
    }

    /** uid follows toUid. */
    public static void follow(long uid, long toUid) {
        ApiServer.store().follow(uid, toUid);
    }

    /** Calls the API as this user and answers its result ({status, message, data}). */
    public JsonObject call(String method, String path, String... kv) throws Exception {
        return request(method, path, kv);
    }

    /** Sends a signed request as this user and answers the HttpResult. */
    public JsonObject request(String method, String path, String... kv) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        // kv is read as key, value pairs, and a trailing key with no value is ignored. A repeated
        // key keeps its first position but takes the last value, and the four fixed fields below
        // override any caller value of the same name.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        params.put("apikey", ApiServer.API_KEY);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("token", session.token);
        params.put("uid", String.valueOf(account.uid));
        // The signature is computed over the map before sig itself is added, so it is not part of
        // its own input.
        params.put("sig", ApiServer.sign(params));
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Values are URL-encoded as UTF-8; keys are written as given.
            form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        boolean get = "GET".equals(method);
        // GET carries the form in the query string; any other method sends it as the request body.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.baseUrl() + path + (get ? "?" + form : ""))
                .openConnection();
        c.setRequestMethod(method);
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so such a response fails the call instead
        // of being parsed.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the whole body in 4 KB chunks, then parses it as one JSON object.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return JsonParser.parseString(new String(body.toByteArray(), UTF_8)).getAsJsonObject();
        }
    }

    /** Waits up to 10 s for a push of this type to this user and answers its msg. */
    public JsonObject awaitPush(int baseType, int subType) throws InterruptedException {
        // Rescans every 20 ms under the pushes lock. The first match is removed, so a later wait
        // for the same type needs a new push. The return right after remove means the loop never
        // continues over the changed list.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            synchronized (pushes) {
                for (JsonObject p : pushes) {
                    if (p.get("baseType").getAsInt() == baseType && p.get("subType").getAsInt() == subType) {
                        pushes.remove(p);
                        return p.getAsJsonObject("msg");
                    }
                }
            }
            Thread.sleep(20);
        }
        // Timing out fails the test with the type pair and the uid.
        throw new AssertionError("no push " + baseType + "/" + subType + " to " + account.uid);
    }

    /** Sends a follower the notice that user/pushNoticeToFollowers pushes (CallInviteMsg). */
    public void noticeFollower(long uid, String content) {
        long now = System.currentTimeMillis();
        // The expiry is set 600000 ms, ten minutes, after pushTime.
        Push.send(uid, 1, 6, ApiServer.map("uid", account.uid, "nickName", account.nickName,
                "avatarUrl", account.avatarUrl, "content", content, "pushTime", now, "expireTime", now + 600000));
    }

    /** Subscribes to the room topic of a subConfig, as the app's MqttManager does. */
    public void listen(JsonObject subConfig) throws MqttException {
        // A separate client with a generated id; room messages go only to the listener below,
        // never to messageArrived.
        roomListener = new MqttClient("tcp://" + subConfig.get("host").getAsString() + ":" + subConfig.get("port").getAsString(),
                MqttClient.generateClientId(), new MemoryPersistence());
        roomListener.connect();
        // Subscribes to topic/subTopic/, with the trailing slash, at QoS 1.
        roomListener.subscribe(subConfig.get("topic").getAsString() + "/" + subConfig.get("subTopic").getAsString() + "/", 1,
                new IMqttMessageListener() {
                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        // Each room payload is Base64 of a JSON array, and every element is queued
                        // in order.
                        String json = new String(Base64.getDecoder().decode(message.getPayload()), UTF_8);
                        for (com.google.gson.JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                            heard.add(e.getAsJsonObject());
                        }
                    }
                });
    }

    /** The next room event of this type heard (its msg), or null within 10 s. */
    public JsonObject next(int subType) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Each poll waits for the time left, at least 1 ms. Events of other sub types are consumed
        // and dropped, so later calls cannot see them.
        for (JsonObject e; (e = heard.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) {
            if (e.get("subType").getAsInt() == subType) {
                return e.getAsJsonObject("msg");
            }
        }
        return null;
    }

    /** Joins a call's channel as a device would (and is seen by the devices there). */
    public void joinChannel(long callId) throws Exception {
        // Subscribes before announcing, so replies to the join are heard. The join also echoes
        // back here and is skipped in messageArrived.
        channel = "landevex/agora/" + callId;
        mqtt.subscribe(channel, 1);
        announce("join");
    }

    public void leaveChannel() throws Exception {
        // Leave is announced while still subscribed; channel keeps its value afterwards.
        announce("leave");
        mqtt.unsubscribe(channel);
    }

    private void announce(String kind) throws Exception {
        // Plain-text payload "kind uid", QoS 1, not retained.
        mqtt.publish(channel, (kind + " " + account.uid).getBytes(UTF_8), 1, false);
    }

    public void close() throws Exception {
        if (roomListener != null) {
            roomListener.disconnect();
            roomListener.close();
        }
        mqtt.disconnect();
        mqtt.close();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        String text = new String(message.getPayload(), UTF_8);
        // Channel messages are plain text, not Base64, so they are handled and returned before the
        // push decoding below.
        if (topic.equals(channel)) {
            // The device's own echoed join is skipped, and any other device's join gets a here
            // reply. The reply is published from a new thread, because publishing from inside
            // Paho's callback thread can block on that same thread.
            if (text.startsWith("join ") && !text.equals("join " + account.uid)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            announce("here");
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }).start();
            }
            return;
        }
        // Push payloads are Base64 of a JSON array, and each element carries the baseType, subType
        // and msg that awaitPush reads.
        String json = new String(Base64.getDecoder().decode(text), UTF_8);
        synchronized (pushes) {
            for (com.google.gson.JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                pushes.add(e.getAsJsonObject());
            }
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
