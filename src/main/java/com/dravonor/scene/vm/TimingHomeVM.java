package com.dravonor.scene.vm;

import androidx.lifecycle.MutableLiveData;

import com.liangxin.baselib.vm.BaseViewModel;

import java.util.List;

/**
 * Shared by the timing screens: the weekdays chosen, as positions 0 (Monday) to 6 (Sunday).
 */
public class TimingHomeVM extends BaseViewModel<Object> {
    public final MutableLiveData<List<Integer>> selectedDays = new MutableLiveData<>();

    @Override
    protected Object createRepository() {
        return null;
    }
}
