package com.dravonor.common.http.bean.request;

/**
 * Body of GatewayApi.getGatewayDevices: the gateway, and the product its devices are of.
 */
public class GatewayDeviceQuery {
    private final String gwVirtualId;
    private final String productId;

    public GatewayDeviceQuery(String gwVirtualId, String productId) {
        this.gwVirtualId = gwVirtualId;
        this.productId = productId;
    }
}
