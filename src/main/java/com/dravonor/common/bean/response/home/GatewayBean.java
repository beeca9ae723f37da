package com.dravonor.common.bean.response.home;

/**
 * A gateway of the current house.
 */
public class GatewayBean {
    private final String deviceIcon;
    private final String nickname;
    private final String virtualId;
    private final boolean online;
    private String productId;

    public GatewayBean(String deviceIcon, String nickname, String virtualId, boolean online) {
        this.deviceIcon = deviceIcon;
        this.nickname = nickname;
        this.virtualId = virtualId;
        this.online = online;
    }

    /** A gateway as a React page names it, for adding its child devices. */
    public GatewayBean(String virtualId, String productId) {
        this(null, null, virtualId, false);
        this.productId = productId;
    }

    public String getGwVirtualId() {
        return virtualId;
    }

    public String getProductId() {
        return productId;
    }
}
