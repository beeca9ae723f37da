package com.dravonor.common.http.bean.request;

/**
 * Body of DeviceApi.updateGatewayInfo: a gateway's new name and icon.
 */
public class GatewayInfoRequest {
    private final int gatewayId;
    private final String nickName;
    private final String deviceIcon;

    public GatewayInfoRequest(int gatewayId, String nickName, String deviceIcon) {
        this.gatewayId = gatewayId;
        this.nickName = nickName;
        this.deviceIcon = deviceIcon;
    }
}
