package com.dravonor.common.bean.response.mine;

/**
 * Counts over all the user's houses.
 */
public class HouseStatsResponse {
    private int houseCount;
    private int deviceCount;
    private int onlineCount;
}
