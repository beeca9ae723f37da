package com.dravonor.common.bean.response.mine;

import com.dravonor.common.bean.share.DeviceBean;

import java.util.List;

/**
 * A page of DeviceApi's device lists: the number of all matches and this page's devices.
 */
public class DeviceListResponse {
    private int total;
    private List<DeviceBean> list;
}
