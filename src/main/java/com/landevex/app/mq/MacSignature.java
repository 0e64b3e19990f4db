package com.landevex.app.mq;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The broker's password: text signed with HmacSHA1 under the secret key, in Base64.
 */
public class MacSignature {

    public static String macSignature(String text, String secretKey) throws Exception {
        Charset charset = Charset.forName("UTF-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes(charset), "HmacSHA1"));
        byte[] bytes = mac.doFinal(text.getBytes(charset));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
