package com.landevex.app.common.util.ase;

import java.nio.charset.Charset;

/**
 * Base64 编解码(标准字母表, 不换行), 文本按 UTF-8 处理
 */
public class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Base64 文本解码为 UTF-8 字符串; 非法输入抛出 IllegalArgumentException
     */
    public static String decode(String str) {
        return new String(android.util.Base64.decode(str, android.util.Base64.DEFAULT), UTF_8);
    }
}
