/*
 * Holds a House in a MutableLiveData that this view model's observers share; createRepository
 * returns null, so no repository is built.
 */
package com.dravonor.iot.vm;

import androidx.lifecycle.MutableLiveData;

import com.liangxin.baselib.model.BaseModel;
import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.share.House;

public class ShareViewModel extends BaseViewModel {

    public MutableLiveData<House> house = new MutableLiveData<>();

    @Override
    protected BaseModel createRepository() {
        return null;
    }
}
