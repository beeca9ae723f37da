package com.dravonor.common.bean.share;

/**
 * Where a house is: mergerName is its region path, comma-separated ("province,city,district").
 */
public class HouseAddress {
    private String mergerName;

    public String getMergerName() {
        return mergerName;
    }
}
