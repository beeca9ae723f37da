/*
 * Gathers the user's notification switches into one body whose values are fixed at construction.
 */
package com.dravonor.common.http.request.body;

/**
 * Body of DeviceApi.saveSettings: the user's notification settings.
 */
public class SaveSettingsRequest {
    private final boolean allowSharing;
    private final boolean smartLighting;
    private final boolean smartPlug;
    /**
     * Unlike the other seven settings, this one is a String rather than a boolean.
     */
    private final String smartController;
    private final boolean securitySystem;
    private final boolean waterFlowControl;
    private final boolean gasDetection;
    private final boolean illegalIntrusion;

    /**
     * Eight positional arguments, seven of them booleans: swapping two still compiles and sends
     * the wrong setting, so keep to the declared order.
     */
    public SaveSettingsRequest(boolean allowSharing, boolean smartLighting, boolean smartPlug,
                               String smartController, boolean securitySystem, boolean waterFlowControl,
                               boolean gasDetection, boolean illegalIntrusion) {
        this.allowSharing = allowSharing;
        this.smartLighting = smartLighting;
        this.smartPlug = smartPlug;
        this.smartController = smartController;
        this.securitySystem = securitySystem;
        this.waterFlowControl = waterFlowControl;
        this.gasDetection = gasDetection;
        this.illegalIntrusion = illegalIntrusion;
    }
}
