package com.dravonor.common.bean.response.smart;

/**
 * An entry of the weather list a condition picks from.
 */
public class WeatherItem {
    private String weatherCode;
    private String weatherName;

    public String getWeatherCode() {
        return weatherCode;
    }

    public String getWeatherName() {
        return weatherName;
    }
}
