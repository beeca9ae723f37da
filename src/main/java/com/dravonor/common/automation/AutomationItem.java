/*
 * Holds a short reference to an automation: its id, the owning house id (a long here, unlike the
 * int houseId in Automation), its type and an optional enable flag.
 */
package com.dravonor.common.automation;

public class AutomationItem {
    private int id;
    private long houseId;
    private String type;

    private Boolean enable;

    public AutomationItem(int id, long houseId, String type) {
        this.id = id;
        this.houseId = houseId;
        this.type = type;
    }

    public AutomationItem(int id, long houseId, String type, Boolean enable) {
        this.id = id;
        this.houseId = houseId;
        this.type = type;
        this.enable = enable;
    }

    public long getHouseId() {
        return houseId;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * May return null, since the three-argument constructor leaves enable unset; check before
     * unboxing.
     */
    public Boolean isEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
