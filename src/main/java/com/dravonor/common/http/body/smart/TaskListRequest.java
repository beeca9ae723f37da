package com.dravonor.common.http.body.smart;

/**
 * A house's scenes or automations (groupType); autoPlay, when given, keeps only those enabled
 * (true) or disabled (false).
 */
public class TaskListRequest {
    private final long houseId;
    private final Boolean autoPlay;
    private final String groupType;

    public TaskListRequest(long houseId, Boolean autoPlay, String groupType) {
        this.houseId = houseId;
        this.autoPlay = autoPlay;
        this.groupType = groupType;
    }
}
