/*
 * Holds one endpoint as mutable fields behind plain getters and setters. It carries the same keys
 * and text fields as DeviceInfo.DeviceEndpoint, but its clusters are a list of Cluster objects
 * instead of strings. Nothing is validated or derived, and every field starts null.
 */
package com.dravonor.common.bean.response.smart;

import java.util.List;

public class EndpointInfo {
    private String beenUsedDesc;
    private String beenUsedType;
    /**
     * The setter keeps the given list by reference, so later edits to that list show through
     * getClusters.
     */
    private List<Cluster> clusters;
    private String deviceType;
    private String endpointKey;
    private String endpointName;

    public String getBeenUsedDesc() {
        return beenUsedDesc;
    }

    public String getBeenUsedType() {
        return beenUsedType;
    }

    public List<Cluster> getClusters() {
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

    public void setClusters(List<Cluster> clusters) {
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
