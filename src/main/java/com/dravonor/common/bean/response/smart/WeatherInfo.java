package com.dravonor.common.bean.response.smart;

/**
 * One weather an automation's condition can name, and the values it takes (an enum, or a number
 * in a range).
 */
public class WeatherInfo {
    private String weatherCode;
    private String weatherName;
    private Definition definition;

    public Definition getDefinition() {
        return definition;
    }
}
