/*
 * Declares two weather calls: the list of weather kinds a condition can pick from, and one kind's
 * details, which are requested with a string map. Both return unexecuted Retrofit Calls.
 */
package com.dravonor.common.api;

import com.dravonor.common.bean.response.smart.WeatherInfo;
import com.dravonor.common.bean.response.smart.WeatherItem;
import com.dravonor.net.NetResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The weathers an automation's condition can name.
 */
public interface WeatherApi {
    @POST("weather/info")
    Call<NetResponse<WeatherInfo>> getWeather(@Body Map<String, String> params);

    @POST("weather/types")
    Call<NetResponse<List<WeatherItem>>> getWeatherTypes();
}
