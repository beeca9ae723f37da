package com.dravonor.scene.vm;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.response.smart.WeatherItem;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.scene.repository.AutomationRepository;

import java.util.List;

/**
 * The weather types a condition can name.
 */
public class WeatherFucVM extends BaseViewModel<AutomationRepository> {
    public final DataChangeListener<List<WeatherItem>> weatherList = new DataChangeListener<>();

    @Override
    protected AutomationRepository createRepository() {
        return new AutomationRepository();
    }

    public void loadWeatherList() {
        repository.loadWeatherTypes(weatherList);
    }
}
