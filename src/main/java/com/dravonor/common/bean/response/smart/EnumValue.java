package com.dravonor.common.bean.response.smart;

/**
 * One of the values of an enum definition.
 */
public class EnumValue {
    private String key;
    private String desc;

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }
}
