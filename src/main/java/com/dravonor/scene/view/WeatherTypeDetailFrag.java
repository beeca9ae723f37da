package com.dravonor.scene.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.scene.databinding.FragWeatherTypeDetailBinding;

/**
 * The weather a condition names, as WeatherFucFrag hands it on ("weatherCode", "weatherName").
 * Only its name shows: the weather condition's detail (compare, value) is not written yet.
 */
public class WeatherTypeDetailFrag extends BaseFragment<PlaceholderViewModel, FragWeatherTypeDetailBinding> {
    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.titleBar.setTitle(requireArguments().getString("weatherName"));
    }
}
