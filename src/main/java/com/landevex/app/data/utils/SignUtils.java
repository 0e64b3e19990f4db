package com.landevex.app.data.utils;

import com.landevex.app.data.net.NetConstants;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名。
 * sig = lowercase hex MD5 (UTF-8) of every parameter except sig itself, sorted by key, written as
 * key=value joined with '&' (a null value counts as ""). The result is put into the map under
 * NetConstants.KEY_SIG.
 */
public class SignUtils {

    public static String genSig(Map<String, String> parameters) {
        String sig = md5(buildSignString(parameters));
        parameters.put(NetConstants.KEY_SIG, sig);
        return sig;
    }

    /**
     * For example {b=2, a=1, sig=x} gives "a=1&b=2".
     */
    public static String buildSignString(Map<String, String> parameters) {
        TreeMap<String, String> sorted = new TreeMap<>(parameters);
        sorted.remove(NetConstants.KEY_SIG);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
