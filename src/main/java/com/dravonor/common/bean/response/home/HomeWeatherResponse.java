/*
 * Holds the house/weather answer as two nested objects filled by deserialization. Every value
 * stays a string, so any number parsing is left to the reader.
 */
package com.dravonor.common.bean.response.home;

/**
 * The weather of a place, as HouseApi.getWeather answers it: air quality and the weather now.
 */
public class HomeWeatherResponse {
    /**
     * Either part stays null when the answer lacks it, because nothing here sets a default.
     */
    private AirNow airNow;
    private WeatherNow weatherNow;

    public AirNow getAirNow() {
        return airNow;
    }

    public WeatherNow getWeatherNow() {
        return weatherNow;
    }

    public static class AirNow {
        private String quality;

        public String getQuality() {
            return quality;
        }
    }

    public static class WeatherNow {
        private String humidity;
        private String temperature;
        private String codeIconUrl;

        public String getHumidity() {
            return humidity;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getCodeIconUrl() {
            return codeIconUrl;
        }
    }
}
