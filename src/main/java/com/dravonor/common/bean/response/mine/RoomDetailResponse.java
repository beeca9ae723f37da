package com.dravonor.common.bean.response.mine;

import com.dravonor.common.bean.share.DeviceBean;

import java.util.List;

/**
 * A room with its place in the list and its devices.
 */
public class RoomDetailResponse {
    private int roomId;
    private String roomName;
    private int number;
    private List<DeviceBean> devices;
}
