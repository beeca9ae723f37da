/*
 * Holds one device record as plain mutable state: a flat set of string, int and boolean fields
 * plus a list of nested DeviceEndpoint entries, all read and written through paired getters and
 * setters with no validation or derived values. There is no constructor logic, so a field that is
 * never set keeps its Java default: null for strings and the list, false for the booleans, 0 for
 * the ints. Neither class overrides equals, hashCode or toString, so two instances with identical
 * content compare unequal and log as object identities.
 */
package com.dravonor.common.bean.response.smart;

import java.util.List;

public class DeviceInfo {

    private String categoryId;
    private boolean available;
    /**
     * Strings such as beenUsedType are stored exactly as given; nothing here checks them against a
     * set of allowed values.
     */
    private String beenUsedType;
    /**
     * A primitive int, so an unset node type reads back as 0.
     */
    private int nodeType;
    private String productId;
    private String deviceName;
    private String timeZone;
    private String firmwareVersion;
    private String ipAddress;
    private String rnVersion;
    private String beenUsedDesc;
    private String panelPath;
    private String nickname;
    private String deviceIcon;
    /**
     * houseId and roomId are primitive ints, so an absent value cannot be told apart from an
     * explicit 0.
     */
    private int houseId;
    private int roomId;
    private String roomName;
    private String virtualId;
    /**
     * Kept separate from available; the class never derives one flag from the other.
     */
    private boolean online;
    /**
     * Holds whatever list the setter was given, and getEndpoints returns that same reference, so
     * changes made through it are seen by every holder of this DeviceInfo; it is null until
     * setEndpoints runs.
     */
    private List<DeviceEndpoint> endpoints;

    public boolean getAvailable() {
        return available;
    }

    public String getBeenUsedDesc() {
        return beenUsedDesc;
    }

    public String getBeenUsedType() {
        return beenUsedType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<DeviceEndpoint> getEndpoints() {
        return endpoints;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNodeType() {
        return nodeType;
    }

    public boolean getOnline() {
        return online;
    }

    public String getPanelPath() {
        return panelPath;
    }

    public String getProductId() {
        return productId;
    }

    public String getRnVersion() {
        return rnVersion;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getVirtualId() {
        return virtualId;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBeenUsedDesc(String beenUsedDesc) {
        this.beenUsedDesc = beenUsedDesc;
    }

    public void setBeenUsedType(String beenUsedType) {
        this.beenUsedType = beenUsedType;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Null is accepted and later makes getEndpoints return null, so code that iterates the
     * endpoints needs a null check.
     */
    public void setEndpoints(List<DeviceEndpoint> endpoints) {
        this.endpoints = endpoints;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPanelPath(String panelPath) {
        this.panelPath = panelPath;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRnVersion(String rnVersion) {
        this.rnVersion = rnVersion;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setVirtualId(String virtualId) {
        this.virtualId = virtualId;
    }

    /**
     * Nested endpoint record with the same endpoint fields as EndpointInfo, except that clusters
     * here is a list of plain strings rather than Cluster objects; being static, it can be created
     * without an enclosing DeviceInfo.
     */
    public static class DeviceEndpoint {

        private String endpointKey;
        private String endpointName;
        private String deviceType;
        private String beenUsedType;
        private String beenUsedDesc;
        /**
         * Null until setClusters runs; the setter keeps the given list by reference.
         */
        private List<String> clusters;

        public String getBeenUsedDesc() {
            return beenUsedDesc;
        }

        public String getBeenUsedType() {
            return beenUsedType;
        }

        public List<String> getClusters() {
            return clusters;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getEndpointKey() {
            return endpointKey;
        }

        public String getEndpointName() {
            return endpointName;
        }

        public void setBeenUsedDesc(String beenUsedDesc) {
            this.beenUsedDesc = beenUsedDesc;
        }

        public void setBeenUsedType(String beenUsedType) {
            this.beenUsedType = beenUsedType;
        }

        public void setClusters(List<String> clusters) {
            this.clusters = clusters;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setEndpointKey(String endpointKey) {
            this.endpointKey = endpointKey;
        }

        public void setEndpointName(String endpointName) {
            this.endpointName = endpointName;
        }
    }
}
