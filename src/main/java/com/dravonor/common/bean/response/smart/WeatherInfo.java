package com.dravonor.common.bean.response.smart;

/**
 * One weather an automation's condition can name.
 */
public class WeatherInfo {
    private String weatherCode;
    private String weatherName;
}
