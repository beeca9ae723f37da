package com.dravonor.common.bean.share;

/**
 * A device of a house, as the server sends it.
 */
public class DeviceBean {
    private String virtualId;
    private String nickname;
    private String deviceIcon;
    private String panelPath;
    private boolean online;

    public String getVirtualId() {
        return virtualId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getPanelPath() {
        return panelPath;
    }

    public boolean getOnline() {
        return online;
    }
}
