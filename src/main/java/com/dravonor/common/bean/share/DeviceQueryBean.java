package com.dravonor.common.bean.share;

/**
 * Body of the room device queries: the room (categoryId), and its house where the call names one.
 */
public class DeviceQueryBean {
    private Integer houseId;
    private final int categoryId;

    public DeviceQueryBean(int categoryId) {
        this.categoryId = categoryId;
    }

    public DeviceQueryBean(int houseId, int categoryId) {
        this.houseId = houseId;
        this.categoryId = categoryId;
    }
}
