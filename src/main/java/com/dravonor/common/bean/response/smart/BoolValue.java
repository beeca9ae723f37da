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

    public void setKey(String key) {
        this.key = key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
