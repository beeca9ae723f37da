package com.dravonor.scene.vm;

import androidx.lifecycle.MutableLiveData;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.response.smart.Trigger;

import java.util.List;

/**
 * Shared by the condition screens: the conditions a device function was made into.
 */
public class ConditionVM extends BaseViewModel<Object> {
    public final MutableLiveData<List<Trigger>> triggers = new MutableLiveData<>();

    @Override
    protected Object createRepository() {
        return null;
    }
}
