package com.dravonor.common.bean.share;

/**
 * Body of the device list queries: the house, the room (categoryId) where one is chosen, and the
 * search type ("gateway" lists gateways only; empty or "ALL" lists every device).
 */
public class DeviceSearchBean {
    private final long houseId;
    private Long categoryId;
    private final String deviceSearchType;

    public DeviceSearchBean(long houseId, long categoryId, String deviceSearchType) {
        this.houseId = houseId;
        this.categoryId = categoryId;
        this.deviceSearchType = deviceSearchType;
    }

    public DeviceSearchBean(long houseId, String deviceSearchType) {
        this.houseId = houseId;
        this.deviceSearchType = deviceSearchType;
    }
}
