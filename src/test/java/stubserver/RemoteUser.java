package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Another user's device, for tests: a signed-in account on the running stand-in server that sends
 * the requests its app would send (signed, with its token) and hears a room's topic on the broker.
 */
public final class RemoteUser {
    public final Store.Account account;
    private final String token;
    private MqttClient listener;
    private final BlockingQueue<JsonObject> heard = new LinkedBlockingQueue<>();

    private RemoteUser(Store.Account account, String token) {
        this.account = account;
        this.token = token;
    }

    /** A user with a complete profile, signed in. */
    public static RemoteUser create(String mobile, String nickName) {
        Store store = ApiServer.store();
        Store.Account a = store.createAccount(mobile, "secret1");
        a.nickName = nickName;
        a.sex = 0;
        a.city = "北京";
        a.province = "北京";
        a.status = AccountApi.STATUS_NORMAL;
        return new RemoteUser(a, store.newSession(a.uid).token);
    }

    public long uid() {
        return account.uid;
    }

    /** POSTs a form as the app does; answers the HttpResult ({status, message, data}). */
    public JsonObject post(String path, String... keyValues) throws Exception {
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        params.put("apikey", ApiServer.API_KEY);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("token", token);
        params.put("uid", String.valueOf(account.uid));
        params.put("sig", ApiServer.sign(params));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        return JsonParser.parseString(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Subscribes to the room topic of a subConfig, as the app's MqttManager does. */
    public void listen(JsonObject subConfig) throws MqttException {
        listener = new MqttClient("tcp://" + subConfig.get("host").getAsString() + ":" + subConfig.get("port").getAsString(),
                MqttClient.generateClientId(), new MemoryPersistence());
        listener.connect();
        listener.subscribe(subConfig.get("topic").getAsString() + "/" + subConfig.get("subTopic").getAsString() + "/", 1,
                new IMqttMessageListener() {
                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        String json = new String(Base64.getDecoder().decode(message.getPayload()), StandardCharsets.UTF_8);
                        JsonArray events = JsonParser.parseString(json).getAsJsonArray();
                        for (int i = 0; i < events.size(); i++) {
                            heard.add(events.get(i).getAsJsonObject());
                        }
                    }
                });
    }

    /** The next room event of this type heard (its msg), or null within 10 s. */
    public JsonObject next(int subType) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (JsonObject e; (e = heard.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) {
            if (e.get("subType").getAsInt() == subType) {
                return e.getAsJsonObject("msg");
            }
        }
        return null;
    }

    public void close() throws MqttException {
        if (listener != null) {
            listener.disconnect();
            listener.close();
        }
    }
}
