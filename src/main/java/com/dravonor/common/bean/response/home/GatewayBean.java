package com.dravonor.common.bean.response.home;

/**
 * A gateway of the current house.
 */
public class GatewayBean {
    private final String deviceIcon;
    private final String nickname;
    private final String virtualId;
    private final boolean online;

    public GatewayBean(String deviceIcon, String nickname, String virtualId, boolean online) {
        this.deviceIcon = deviceIcon;
        this.nickname = nickname;
        this.virtualId = virtualId;
        this.online = online;
    }
}
