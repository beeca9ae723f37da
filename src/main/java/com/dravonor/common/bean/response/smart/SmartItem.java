package com.dravonor.common.bean.response.smart;

import java.util.List;

/**
 * A scene or automation as a list shows it: name, task count, enabled, and the icons of its
 * conditions and tasks.
 */
public class SmartItem {
    private int id;
    private String name;
    private int taskNum;
    private boolean enable;
    private List<Icon> triggerIcons;
    private List<Icon> taskIcons;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<Icon> getTriggerIcons() {
        return triggerIcons;
    }

    public List<Icon> getTaskIcons() {
        return taskIcons;
    }

    /**
     * A condition's or task's kind (e.g. "TIMING", "DELAY") and, where it has one, its picture.
     */
    public static class Icon {
        private String type;
        private String iconUrl;

        public String getType() {
            return type;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
