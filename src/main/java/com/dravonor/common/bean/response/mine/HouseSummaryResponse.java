package com.dravonor.common.bean.response.mine;

/**
 * What a house holds.
 */
public class HouseSummaryResponse {
    private int roomCount;
    private int deviceCount;
    private int memberCount;
}
