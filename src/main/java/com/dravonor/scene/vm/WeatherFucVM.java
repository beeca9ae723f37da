/*
 * Forwards two weather requests to AutomationRepository. The list of weather types goes into
 * weatherList, and one type's detail, looked up by its code, goes into weatherInfo.
 */
package com.dravonor.scene.vm;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.response.smart.WeatherInfo;
import com.dravonor.common.bean.response.smart.WeatherItem;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.scene.repository.AutomationRepository;

import java.util.List;

/**
 * The weather types a condition can name, and the detail of one.
 */
public class WeatherFucVM extends BaseViewModel<AutomationRepository> {
    public final DataChangeListener<List<WeatherItem>> weatherList = new DataChangeListener<>();
    public final DataChangeListener<WeatherInfo> weatherInfo = new DataChangeListener<>();

    @Override
    protected AutomationRepository createRepository() {
        return new AutomationRepository();
    }

    public void loadWeatherList() {
        repository.loadWeatherTypes(weatherList);
    }

    public void loadWeather(String code) {
        // The code is the weather type's code, as WeatherTypeDetailFrag passes it from its
        // "weatherCode" argument.
        repository.loadWeather(code, weatherInfo);
    }
}
