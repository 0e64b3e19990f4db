/*
 * Computes the MD5 hash of a file's contents as lowercase hex, returning null when the path is not
 * a regular file or when opening or reading throws.
 */
package com.landevex.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 生成 MD5 校验值
 */

public class Md5Utils {
    /**
     * 为指定文件生成 md5 hash.
     */
    public static String gen(File f) {
        if (!f.isFile()) {
            return null;
        }

        MessageDigest digest;
        byte[] buffer = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(f);
            try {
                // Reads in 1024-byte chunks so large files are hashed without loading them whole,
                // feeding in only the len bytes each read returned.
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }

        // Signum 1 keeps the digest non-negative, and %032x pads with leading zeros so a digest
        // that starts with zero bytes still gives 32 characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }
}
