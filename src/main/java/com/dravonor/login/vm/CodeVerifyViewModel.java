/*
 * Thin view model that forwards phone-code requests to an AccountRepository it creates itself;
 * each call returns at once and its result is published later on one of the three public
 * listeners.
 */
package com.dravonor.login.vm;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.login.repository.AccountRepository;

public class CodeVerifyViewModel extends BaseViewModel<AccountRepository> {

    public DataChangeListener<Object> sendCodeResult = new DataChangeListener<>();
    public DataChangeListener<Boolean> verifyCodeResult = new DataChangeListener<>();
    public DataChangeListener<Boolean> bindResult = new DataChangeListener<>();

    @Override
    protected AccountRepository createRepository() {
        return new AccountRepository();
    }

    public void sendLoginCode(String mobile){
        // Code type 0 here and type 2 below both report on sendCodeResult, so an observer cannot
        // tell which request answered.
        repository.sendMobileCode(0, mobile, sendCodeResult);
    }

    public void sendCodeForBinding(String mobile){
        repository.sendMobileCode(2, mobile, sendCodeResult);
    }

    /**
     * type is passed through unchanged. The outcome arrives later on verifyCodeResult, not as a
     * return value.
     */
    public void verifyCode(int type,String code,String mobile){
        // The repository takes mobile before code, the reverse of this method's parameter order.
        repository.checkMobileCode(type, mobile, code, verifyCodeResult);
    }

    public void bindPhone(String mobile,String password,String code){
        repository.resetPassword(mobile, password, code, bindResult);
    }

}
