/*
 * Feeds the text's UTF-8 bytes to MD5 and writes each of the 16 digest bytes as two hex digits, so
 * every result is 32 characters long.
 */
package com.liangxin.baselib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a text, as lower-case hex.
 */
public class HashUtil {
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps an unexpected failure.
            throw new IllegalStateException(e);
        }
    }
}
