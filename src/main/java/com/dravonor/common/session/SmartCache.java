package com.dravonor.common.session;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the current house's automations, as the list last showed them.
 */
public class SmartCache {
    private List<String> automationNames = new ArrayList<>();

    public void setAutomationNames(List<String> automationNames) {
        this.automationNames = automationNames;
    }
}
