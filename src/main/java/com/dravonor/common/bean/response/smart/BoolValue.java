package com.dravonor.common.bean.response.smart;

/**
 * One of the two values of a boolean definition.
 */
public class BoolValue {
    private String key;
    private String desc;

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }
}
