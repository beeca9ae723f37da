/*
 * Holds one scene execution entry as mutable fields behind plain getters and setters, with no
 * validation, derived values or toString.
 */
package com.dravonor.common.bean.response.smart;

public class SceneExecutionRecord {

    /**
     * Kept as the text it was set with; nothing here parses it into a time.
     */
    private String actionTime;
    /**
     * houseId and sceneId are primitive longs, unlike the int houseId in DeviceInfo, so an unset
     * value reads as 0 rather than null.
     */
    private long houseId;
    /**
     * The record's own id is a string while sceneId is numeric, so the two are not interchangeable
     * keys.
     */
    private String id;
    private String result;
    private String resultDesc;
    private String sceneIcon;
    private long sceneId;
    private String sceneName;
    private String type;

    public String getActionTime() {
        return actionTime;
    }

    public long getHouseId() {
        return houseId;
    }

    public String getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public long getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getType() {
        return type;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
