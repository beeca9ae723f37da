package com.dravonor.common.bean.response.smart;

/**
 * A value a function reports.
 */
public class OutputData {
    private Definition definition;

    public Definition getDefinition() {
        return definition;
    }
}
