package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Another user's device: an account on the running stand-in server that calls the API over HTTP,
 * signed and with its token as the app sends them.
 */
public final class OtherDevice {
    public final Store.Account account;
    private final String token;

    private OtherDevice(Store.Account account) {
        this.account = account;
        this.token = ApiServer.store().newSession(account.uid).token;
    }

    /** A registered account with a finished profile, signed in. */
    public static OtherDevice register(String mobile, String nickName) {
        Store.Account a = ApiServer.store().createAccount(mobile, "secret1");
        a.nickName = nickName;
        a.status = AccountApi.STATUS_NORMAL;
        return new OtherDevice(a);
    }

    /** Another device of an existing account. */
    public static OtherDevice of(long uid) {
        return new OtherDevice(ApiServer.store().account(uid));
    }

    /** Moves the server's next uid to a random block, apart from other runs sharing the broker. */
    public static void skipUids() {
        Store store = ApiServer.store();
        int n = 1 + new java.util.Random().nextInt(20000);
        for (int i = 0; i < n; i++) {
            store.createAccount("skip" + System.nanoTime() + "-" + i, "x");
        }
    }

    /** uid follows toUid (the follow relation as the group messages read it). */
    public static void follow(long uid, long toUid) {
        MessageApi.follow(ApiServer.store(), uid, toUid);
    }

    /** Calls the API and answers its result ({status, message, data}). */
    public JsonObject call(String method, String path, String... kv) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        params.put("apikey", ApiServer.API_KEY);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("token", token);
        params.put("uid", String.valueOf(account.uid));
        params.put("sig", ApiServer.sign(params));
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        boolean get = "GET".equals(method);
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.baseUrl() + path + (get ? "?" + form : "")).openConnection();
        c.setRequestMethod(method);
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        }
    }
}
