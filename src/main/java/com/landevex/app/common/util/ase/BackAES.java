/*
 * Encrypts a password with AES in a mode picked by number and returns the Base64 text of the
 * ciphertext as UTF-8 bytes. Because makeKey fixes the key at 16 characters and the three non-ECB
 * modes share one constant IV, equal content, key and type always give equal output.
 */
package com.landevex.app.common.util.ase;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密, 用于登录、注册、重置密码时加密密码。
 * 密钥按 16 字节使用(不足以 '0' 补齐, 超出截断), PKCS5Padding, 结果为密文的 Base64 文本的字节。
 * type: 0 ECB, 1 CBC, 2 CFB, 3 OFB(后三种用固定 IV)。
 */
public class BackAES {

    private static final String WAYS = "AES";
    private static final String PADDING = "PKCS5Padding";
    private static final String IV_PARAMETER = "1234567890123456";
    private static final int KEY_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] encrypt(String content, String key, int type) throws Exception {
        String mode = selectMode(type);
        Cipher cipher = Cipher.getInstance(WAYS + "/" + mode + "/" + PADDING);
        // Sixteen characters make 16 bytes only if they are ASCII; a multi-byte character
        // lengthens the key and init rejects it.
        SecretKeySpec keySpec = new SecretKeySpec(makeKey(key).getBytes(UTF_8), WAYS);
        if ("ECB".equals(mode)) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(IV_PARAMETER.getBytes(UTF_8)));
        }
        byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
        return Base64.encode(encrypted).getBytes(UTF_8);
    }

    private static String selectMode(int type) {
        // Any other number, 0 or negative included, selects ECB.
        switch (type) {
            case 1:
                return "CBC";
            case 2:
                return "CFB";
            case 3:
                return "OFB";
            default:
                return "ECB";
        }
    }

    private static String makeKey(String key) {
        // Worked: "abc" becomes "abc" plus thirteen '0's, and a 20-character key keeps its first
        // 16; null counts as empty.
        StringBuilder sb = new StringBuilder(key == null ? "" : key);
        while (sb.length() < KEY_LENGTH) {
            sb.append('0');
        }
        return sb.substring(0, KEY_LENGTH);
    }
}
