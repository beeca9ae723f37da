package com.dravonor.common.bean.response.mine;

/**
 * The state of a house's devices.
 */
public class HouseStatusResponse {
    private int deviceCount;
    private int onlineCount;
    private int openedCount;
}
