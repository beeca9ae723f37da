/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding. It uses a fixed key and an
 * initialization vector built by padding a short string to 16 bytes.
 */
package com.dravonor.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static String decrypt(String encryptedData) {
        try {
            System.out.println("解密数据："+ encryptedData);
            SecretKeySpec keySpec = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(padKey("IV"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            // Any decoding or cipher failure falls to the catch, so callers get an empty string
            // rather than an exception.
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(encryptedData, Base64.NO_WRAP));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //补齐16位
    private static byte[] padKey(String iv) {
        // The given string is appended once, then NUL characters until the length reaches 16, and
        // anything past 16 is cut. A two-character input therefore gets 14 NULs. getBytes uses the
        // platform charset.
        StringBuilder sb = new StringBuilder(16);
        while (true) {
            sb.append(iv);
            if (sb.length() >= 16) {
                break;
            }
            iv = "\0";
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        return sb.toString().getBytes();
    }

}
