/*
 * Holds the smart/detail answer that the editor opens, filled by deserialization and exposed
 * through getters only. The task and trigger getters return the same ArrayList instances this
 * object holds, so changing those lists changes this object.
 */
package com.dravonor.common.bean.response.smart;

import java.util.ArrayList;

/**
 * One scene or automation in full, as the editor opens it.
 */
public class SmartDetailInfo {
    private int id;
    private String name;
    private String type;
    private String icon;
    private ArrayList<TaskModel> tasks;
    private ArrayList<Trigger> triggers;
    private Effiective effectiveTime;
    /**
     * This is false when the answer leaves the field out.
     */
    private boolean showInHome;
    private String triggerLimit;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<TaskModel> getTasks() {
        return tasks;
    }

    public ArrayList<Trigger> getTriggers() {
        return triggers;
    }

    public Effiective getEffectiveTime() {
        return effectiveTime;
    }

    public boolean isShowInHome() {
        return showInHome;
    }

    public String getTriggerLimit() {
        return triggerLimit;
    }
}
