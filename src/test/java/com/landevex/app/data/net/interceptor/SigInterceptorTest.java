/*
 * Each send builds an OkHttp client with the Common, Auth and Sig interceptors, followed by a last
 * interceptor that answers 200 without any network. That last interceptor reads the parameters the
 * chain produced, from the form body or else the query, decodes them into a sorted map and stores
 * them in received. assertServerAccepts then recomputes the signature from that map and checks the
 * identity fields. One test covers GET with and without a query; the other covers a form POST
 * whose values hold reserved characters.
 */
package com.landevex.app.data.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.landevex.app.data.net.auth.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Requests through the interceptors in RestClient's order reach the server signed as it checks
 * them: it decodes the parameters it received, drops sig, sorts the rest by name, joins them as
 * name=value with '&' and compares the lowercase hex MD5 (UTF-8) with sig.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SigInterceptorTest {
    /** What the server received: its parameters, decoded, sig included. */
    private Map<String, String> received;

    /**
     * Before each request it sets a device id and saves a token and uid, so the auth values
     * asserted later are present. It builds a new client every time and returns what the last
     * interceptor recorded.
     */
    private Map<String, String> send(Request request) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID; CommonInterceptor sends it as a header.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AuthManager.getInstance(context).saveAuthInfo("tok-77", 77L);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonInterceptor(context))
                .addInterceptor(new AuthInterceptor(context))
                .addInterceptor(new SigInterceptor())
                .addInterceptor(new Interceptor() {
                    // It never calls chain.proceed, so the request stops here after the other
                    // three interceptors have changed it.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request r = chain.request();
                        // This is null when the URL has no query; decode turns null into an empty
                        // map.
                        String raw = r.url().encodedQuery();
                        // A body replaces the query entirely, so for a POST only the form fields
                        // are read.
                        if (r.body() != null) {
                            Buffer buffer = new Buffer();
                            r.body().writeTo(buffer);
                            raw = buffer.readUtf8();
                        }
                        received = decode(raw);
                        return new Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(200)
                                .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                    }
                })
                .build();
        client.newCall(request).execute().close();
        return received;
    }

    private static Map<String, String> decode(String raw) throws IOException {
        // A TreeMap keeps names in String order, the same order assertServerAccepts signs in. A
        // repeated name keeps its last value.
        Map<String, String> params = new TreeMap<>();
        if (raw == null || raw.isEmpty()) return params;
        // The raw text is split on '&' before decoding, so an ampersand inside a value, sent
        // percent-encoded, stays part of that value.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // URLDecoder reads '+' as a space, so a literal plus in a value comes back only if it
            // arrived percent-encoded; the "a+b=c&d" content checks this.
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void assertServerAccepts(Map<String, String> params) throws Exception {
        // The work is done on a copy, so params still holds sig for the identity checks below.
        Map<String, String> rest = new TreeMap<>(params);
        String sig = rest.remove("sig");
        assertNotNull("sig sent", sig);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : rest.entrySet()) {
            // Decoded values are joined without a leading '&': {a=1, b=2} becomes "a=1&b=2".
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
            // Masking with 15 drops the sign extension of the shift. Byte -93 (0xA3): -93 >> 4 is
            // -6, and -6 & 15 is 10, giving 'a'; -93 & 15 is 3, giving "a3".
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        assertEquals(hex.toString(), sig);
        // Identity and the shared parameters are under the signature too.
        assertEquals("tok-77", params.get("token"));
        assertEquals("77", params.get("uid"));
        assertNotNull(params.get("apikey"));
        assertNotNull(params.get("timestamp"));
        assertEquals("2", params.get("clientType"));
    }

    @Test
    public void getRequestIsSignedAsTheServerChecks() throws Exception {
        Map<String, String> p = send(new Request.Builder()
                .url("http://api.test/school/list?query=%E6%B5%99%E6%B1%9F%20%E5%A4%A7%E5%AD%A6&page=2").build());
        assertServerAccepts(p);
        assertEquals("浙江 大学", p.get("query"));
        assertEquals("2", p.get("page"));

        // A URL with no query still has to get the shared parameters and a valid sig.
        assertServerAccepts(send(new Request.Builder().url("http://api.test/topic/tags").build()));
    }

    @Test
    public void formPostIsSignedAsTheServerChecksAndKeepsItsFields() throws Exception {
        // The values carry a space, '+', '=', '&' and non-ASCII text, so encoding, signing and
        // decoding must all agree on them.
        Map<String, String> p = send(new Request.Builder().url("http://api.test/message/send")
                .post(new FormBody.Builder().add("otherUid", "201").add("content", "你好 a+b=c&d").add("version", "3.1").build())
                .build());
        assertServerAccepts(p);
        assertEquals("201", p.get("otherUid"));
        assertEquals("你好 a+b=c&d", p.get("content"));
        assertEquals("3.1", p.get("version"));
    }
}
