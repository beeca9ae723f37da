/*
 * Produces request signatures and a JSON description of the device. signParams sorts the
 * parameters by key, joins each key directly followed by its value, wraps the result in a fixed
 * prefix and suffix, hashes it with HashUtil and uppercases the hash. buildDeviceInfo reads the
 * device id once into a shared static cache.
 */
package com.dravonor.common.util;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.liangxin.baselib.util.HashUtil;
import com.dravonor.common.session.AppSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

public class RequestUtils {

    /**
     * Empty means not fetched yet; buildDeviceInfo fills it on first use, and later calls reuse
     * it.
     */
    public static String cachedDeviceId = "";

    public static String signParams(Map<String, String> paramsMap) {
        String signValue;
        StringBuilder paramsStrBuilder = new StringBuilder();

        if (paramsMap == null) {
            // A null map signs this fixed string, which is the same text an empty map produces as
            // "123" + "" + "123", so both give the same signature.
            paramsStrBuilder.append("123123");
        } else {
            List<Map.Entry<String, String>> paramsEntryList = new ArrayList<>(paramsMap.entrySet());
            // Sorting by key makes the signature independent of map iteration order: {b=2, a=1}
            // becomes "a1b2" before wrapping.
            Collections.sort(paramsEntryList, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });

            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : paramsEntryList) {
                String key = entry.getKey();
                Object val = entry.getValue();
                stringBuilder.append(key).append(val);
            }

            paramsStrBuilder.append("123");
            paramsStrBuilder.append(stringBuilder.toString());
            paramsStrBuilder.append("123");
        }
        signValue = HashUtil.hash(paramsStrBuilder.toString());
        return signValue.toUpperCase();
    }

    public static String buildDeviceInfo() {

        // The lookup goes through the application held by AutoSizeConfig and is repeated only
        // while the cached id is empty.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = DeviceUtils
                .getDeviceId(AutoSizeConfig.getInstance().getApplication());
        }

        // 设备信息
        Map<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("deviceType", "2");
        deviceInfo.put("deviceId", cachedDeviceId);
        deviceInfo.put("deviceName", "Android " + Build.MODEL);
        deviceInfo.put("systemVersion", AppSession.getInstance().getSystemVersion());
        // The values are all strings, with deviceType fixed at "2"; a HashMap gives no fixed field
        // order in the JSON.
        return new Gson().toJson(deviceInfo);
    }
}
