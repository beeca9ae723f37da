/*
 * Forwards a registration request with username, password and code to a RegisterRepository it
 * creates; the result is published later on registerResult rather than returned.
 */
package com.dravonor.login.vm;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.login.repository.RegisterRepository;

public class RegisterViewModel extends BaseViewModel<RegisterRepository> {

    public DataChangeListener<Object> registerResult = new DataChangeListener<>();
    @Override
    protected RegisterRepository createRepository() {
        return new RegisterRepository();
    }

    public void register(String username,String password,String code) {
        repository.register(username, password, code, registerResult);
    }

}
