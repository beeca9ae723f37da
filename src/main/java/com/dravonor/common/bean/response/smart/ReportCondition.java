/*
 * Holds one reporting condition behind plain getters and setters, with a toString for logging: an
 * endpoint key, a cluster key, a report key, a comparison string, an integer value and an optional
 * index.
 */
package com.dravonor.common.bean.response.smart;

public class ReportCondition {
    private String endpointKey;
    private String clusterKey;
    private String reportKey;
    private String compare;
    /**
     * A primitive, so an unset value reads as 0.
     */
    private int reportValue;
    /**
     * Boxed so an absent index can stay null. getIndex maps that null to -1, so callers cannot
     * tell an unset index from an explicit -1, while toString still prints the raw null.
     */
    private Integer index;

    public String getClusterKey() {
        return clusterKey;
    }

    public String getCompare() {
        return compare;
    }

    public String getEndpointKey() {
        return endpointKey;
    }

    public int getIndex() {
        return index == null ? -1 : index;
    }

    public String getReportKey() {
        return reportKey;
    }

    public int getReportValue() {
        return reportValue;
    }

    public void setClusterKey(String clusterKey) {
        this.clusterKey = clusterKey;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public void setEndpointKey(String endpointKey) {
        this.endpointKey = endpointKey;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    public void setReportValue(int reportValue) {
        this.reportValue = reportValue;
    }

    @Override
    public String toString() {
        // The label reads Report rather than the class name, and reportValue is quoted even though
        // it is an int.
        return "Report{" +
                "endpointKey='" + endpointKey + '\'' +
                ", clusterKey='" + clusterKey + '\'' +
                ", reportKey='" + reportKey + '\'' +
                ", compare='" + compare + '\'' +
                ", reportValue='" + reportValue + '\'' +
                ", index=" + index +
                '}';
    }
}
