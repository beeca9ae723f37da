/*
 * Holds one automation of a house: name, type, trigger limit, home-screen icon and display flag,
 * effective time, and its triggers and tasks as raw JSON text, which this class stores but never
 * parses. The two constructors fill different fields. The first sets id and leaves enable null.
 * The second sets enable and leaves id at 0 until setId is called.
 */
package com.dravonor.common.automation;

public class Automation {
    private int id;
    private String name;
    private String type;
    private String triggerLimit;
    /***
     * 首页展示icon
     */
    private String icon;

    /**
     * Raw JSON text of the triggers, kept and returned as given, with no parsing or check here.
     */
    private String triggersJson;

    private String tasksJson;

    private String effectiveTime;
    /**
     * 首页是否展示自动化
     */
    private boolean showInHome;
    private int houseId;

    /**
     * Boxed so it can be null; the first constructor leaves it unset, and no getter or setter here
     * reads or changes it.
     */
    private Boolean enable;

    /**
     * Used when the id is known; enable stays null.
     */
    public Automation(int id, String name, String type, String triggerLimit, String icon, String triggersJson, String tasksJson, String effectiveTime, boolean showInHome, int houseId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.triggerLimit = triggerLimit;
        this.icon = icon;
        this.triggersJson = triggersJson;
        this.tasksJson = tasksJson;
        this.effectiveTime = effectiveTime;
        this.houseId = houseId;
        this.showInHome = showInHome;
    }

    /**
     * Takes no id, so getId returns 0 until setId is called.
     */
    public Automation(String name, String type, String triggerLimit, String icon, String triggersJson, String tasksJson, String effectiveTime, boolean showInHome, int houseId, Boolean enable) {
        this.name = name;
        this.type = type;
        this.triggerLimit = triggerLimit;
        this.icon = icon;
        this.triggersJson = triggersJson;
        this.tasksJson = tasksJson;
        this.effectiveTime = effectiveTime;
        this.houseId = houseId;
        this.showInHome = showInHome;
        this.enable = enable;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the primitive flag, false unless a constructor or setShowInHome set it true.
     */
    public boolean getShowInHome() {
        return showInHome;
    }

    public String getTasksJson() {
        return tasksJson;
    }

    public String getTriggerLimit() {
        return triggerLimit;
    }

    public String getTriggersJson() {
        return triggersJson;
    }

    public String getType() {
        return type;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowInHome(boolean showInHome) {
        this.showInHome = showInHome;
    }

    public void setTasksJson(String tasksJson) {
        this.tasksJson = tasksJson;
    }

    public void setTriggerLimit(String triggerLimit) {
        this.triggerLimit = triggerLimit;
    }

    public void setTriggersJson(String triggersJson) {
        this.triggersJson = triggersJson;
    }

    public void setType(String type) {
        this.type = type;
    }
}
