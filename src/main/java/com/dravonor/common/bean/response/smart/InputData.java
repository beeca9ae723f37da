package com.dravonor.common.bean.response.smart;

/**
 * A parameter a function takes.
 */
public class InputData {
    private Definition definition;

    public Definition getDefinition() {
        return definition;
    }
}
