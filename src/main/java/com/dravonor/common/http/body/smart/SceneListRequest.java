package com.dravonor.common.http.body.smart;

/**
 * A device (groupValue, its virtualId) and the use its parts are asked for (groupType: "trigger"
 * or "action").
 */
public class SceneListRequest {
    private final String groupValue;
    private final String groupType;

    public SceneListRequest(String groupValue, String groupType) {
        this.groupValue = groupValue;
        this.groupType = groupType;
    }
}
