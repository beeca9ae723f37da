/*
 * Static Base64 helpers: one decodes a string to text, the other reads a whole file into a Base64
 * string.
 */
package com.dravonor.common.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Util {

    // Base64解码
    public static String decodeBase64(String base64String) {
        byte[] decodedBytes = Base64.decode(base64String, Base64.NO_WRAP);
        // The decoded bytes are turned into text with the platform's default charset.
        return new String(decodedBytes);
    }

    // 将文件转换为Base64字符串
    public static String encodeFileToBase64(File file) {
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            byte[] fileData = byteArrayOutputStream.toByteArray();
            // The DEFAULT flag inserts line breaks into the output, unlike the NO_WRAP used when
            // decoding. An IOException yields null.
            return Base64.encodeToString(fileData, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
