package com.dravonor.common.http.bean.request;

/**
 * Body of GatewayApi.bindGateway (product, the gateway's own id, its name, whether to take it
 * over from where it is bound) and of GatewayApi.getGatewayInfo (the gateway, an id, its type).
 */
public class GatewayBindRequest {
    private String productId;
    private String deviceId;
    private String deviceName;
    private Boolean isReset;
    private String gatewayId;
    private String id;
    private String deviceType;

    public GatewayBindRequest(String productId, String deviceId, String deviceName, boolean isReset) {
        this.productId = productId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.isReset = isReset;
    }

    public GatewayBindRequest(String gatewayId, String id, String deviceType) {
        this.gatewayId = gatewayId;
        this.id = id;
        this.deviceType = deviceType;
    }
}
