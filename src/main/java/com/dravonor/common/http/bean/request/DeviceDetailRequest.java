/*
 * Bundles the three identifiers a device-detail request needs; all are fixed at construction and
 * have no getters.
 */
package com.dravonor.common.http.bean.request;

/**
 * Body of DeviceApi.getDeviceDetail.
 */
public class DeviceDetailRequest {
    private final long deviceId;
    private final String gatewayId;
    private final String productId;

    public DeviceDetailRequest(long deviceId, String gatewayId, String productId) {
        this.deviceId = deviceId;
        this.gatewayId = gatewayId;
        this.productId = productId;
    }
}
