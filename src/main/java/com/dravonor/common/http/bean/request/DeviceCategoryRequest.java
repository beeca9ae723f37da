package com.dravonor.common.http.bean.request;

/**
 * Body of GatewayApi.updateDeviceCategory: the room (categoryId) a device goes to, its product,
 * and, where given, its new name.
 */
public class DeviceCategoryRequest {
    private final int categoryId;
    private final String productId;
    private final long deviceId;
    private String deviceName;

    public DeviceCategoryRequest(int categoryId, String productId, long deviceId) {
        this.categoryId = categoryId;
        this.productId = productId;
        this.deviceId = deviceId;
    }

    public DeviceCategoryRequest(int categoryId, String productId, long deviceId, String deviceName) {
        this(categoryId, productId, deviceId);
        this.deviceName = deviceName;
    }
}
