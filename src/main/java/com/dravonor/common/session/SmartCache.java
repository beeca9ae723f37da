package com.dravonor.common.session;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the current house's automations and scenes, as their lists last showed them.
 */
public class SmartCache {
    private List<String> automationNames = new ArrayList<>();
    private List<String> sceneNames = new ArrayList<>();

    public void setAutomationNames(List<String> automationNames) {
        this.automationNames = automationNames;
    }

    public List<String> getAutomationNames() {
        return automationNames;
    }

    public void setSceneNames(List<String> sceneNames) {
        this.sceneNames = sceneNames;
    }

    public List<String> getSceneNames() {
        return sceneNames;
    }
}
