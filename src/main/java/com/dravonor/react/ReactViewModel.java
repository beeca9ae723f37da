/*
 * Reads values that other screens left in shared preferences and turns them into forms a React
 * screen can use. A stored fragment result, kept as JSON under arg_launch_fragment_result_ plus
 * the request key, becomes a Bundle through getFragmentResult and is deleted with
 * clearFragmentResult. The stored current house, also JSON, yields the user's role; Gson parses
 * both strings.
 */
package com.dravonor.react;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.liangxin.baselib.model.BaseModel;
import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.util.SharedPrefsHelper;

import java.lang.reflect.Type;
import java.util.Map;

public class ReactViewModel extends BaseViewModel<BaseModel> {

    private final Gson gson = new Gson();

    /**
     * This view model has no model, so createRepository returns null.
     */
    @Override
    protected BaseModel createRepository() {
        return null;
    }

    /**
     * Nested maps become nested bundles, and Boolean, Integer, Long, Double and String values are
     * copied; any other type, such as a list or a null, is dropped. Gson parses untyped JSON
     * numbers as Double, so a stored 5 comes back as 5.0 through putDouble.
     */
    private Bundle toBundle(Map<String, Object> map) {
        Bundle result = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Map) {
                result.putBundle(key, toBundle((Map<String, Object>) value));
            }
            if (value instanceof Boolean) {
                result.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                result.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                result.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                result.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                result.putString(key, (String) value);
            }
        }
        return result;
    }

    public Bundle getFragmentResult(String requestKey) {
        // For example, requestKey pick reads the key arg_launch_fragment_result_pick.
        String bundleJson = SharedPrefsHelper.getInstance().getString(String.format("arg_launch_fragment_result_%s", requestKey), "");
        Type type = new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> bundleMap = gson.fromJson(bundleJson, type);
        // Nothing stored (never saved, or cleared) parses to null: an empty bundle.
        return bundleMap == null ? new Bundle() : toBundle(bundleMap);
    }

    public void clearFragmentResult(String requestKey) {
        // Empty keys are ignored, so the bare prefix key is never removed.
        if (TextUtils.isEmpty(requestKey)) {
            return;
        }
        SharedPrefsHelper.getInstance().remove(String.format("arg_launch_fragment_result_%s", requestKey));
    }

    /**
     * Returns 0 when no current house is stored; otherwise returns the stored house's role.
     */
    public int getCurrentHouseRole() {
        String houseJson = SharedPrefsHelper.getInstance().getString("currentHouse", "");
        House currentHouse = gson.fromJson(houseJson, House.class);
        if (currentHouse == null) {
            return 0;
        } else {
            return currentHouse.getRole();
        }
    }
}
