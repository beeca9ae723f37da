package com.dravonor.login.vm;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.login.repository.LoginRepository;

public class LoginViewModel extends BaseViewModel<LoginRepository> {

    public DataChangeListener<LoginResponse> loginResult = new DataChangeListener<>();

    @Override
    protected LoginRepository createRepository() {
        return new LoginRepository();
    }

    /**
     * Returns nothing. The login outcome is delivered later through loginResult, and the grant
     * type is forwarded unchanged.
     */
    public void login(String username,String password,String grantType) {
        repository.login(username, password,grantType, loginResult);
    }

}
