package com.dravonor.common.http.body.smart;

/**
 * The devices one smart (sceneId) of a house uses, optionally only those of one device type.
 */
public class SceneItemsRequest {
    private final String sceneId;
    private final String houseId;
    private final String groupType;
    private final String groupValue;
    private final String deviceType;

    public SceneItemsRequest(String sceneId, String houseId, String groupType, String groupValue, String deviceType) {
        this.sceneId = sceneId;
        this.houseId = houseId;
        this.groupType = groupType;
        this.groupValue = groupValue;
        this.deviceType = deviceType;
    }
}
