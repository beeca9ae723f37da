/*
 * Wraps three LoginApi calls used for account recovery and verification: resetting a password,
 * checking a mobile code and sending one. Each method builds its request object and enqueues the
 * call asynchronously with a BaseRetryCallback. The callback's failure message and code, or its
 * success data, are then forwarded to the caller's DataChangeListener. The LoginApi proxy is
 * created once per repository instance from the inherited apiClient.
 */
package com.dravonor.login.repository;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.BaseRetryCallback;
import com.dravonor.login.LoginApi;
import com.dravonor.login.bean.MobileCodeRequest;
import com.dravonor.login.bean.ResetPasswordRequest;

public class AccountRepository extends BaseRepository {

    /**
     * This initializer runs after BaseRepository's constructor, so apiClient must already be
     * non-null by then.
     */
    private LoginApi api = apiClient.create(LoginApi.class);

    public void resetPassword(String mobile, String password, String code, DataChangeListener<Boolean> listener) {

        // ResetPasswordRequest takes mobile, password and code in that order, matching this
        // method's parameters.
        api.resetPassword(new ResetPasswordRequest(mobile, password, code)).enqueue(new BaseRetryCallback<Object>() {
            @Override
            protected void onFailure(String message, String code) {
                listener.onFailure(message, code);
            }

            @Override
            protected void onSuccess(Object data) {
                // The success data is cast to Boolean, so a body of another type throws
                // ClassCastException here; a null body is passed on as null.
                listener.onDataChanged((Boolean) data);
            }
        });
    }

    public void checkMobileCode(int type, String mobile, String code, DataChangeListener<Boolean> listener) {
        api.checkMobileCode(new MobileCodeRequest(type, mobile, code)).enqueue(new BaseRetryCallback<Object>() {
            @Override
            protected void onFailure(String message, String code) {
                listener.onFailure(message, code);
            }

            @Override
            protected void onSuccess(Object data) {
                listener.onDataChanged((Boolean) data);
            }
        });
    }

    public void sendMobileCode(int type, String mobile, DataChangeListener<Object> listener) {
        // The two-argument request leaves code null, and the success data below is passed on
        // without a cast.
        MobileCodeRequest request = new MobileCodeRequest(type, mobile);
        api.sendMobileCode(request).enqueue(new BaseRetryCallback<Object>() {
            @Override
            protected void onFailure(String message, String code) {
                listener.onFailure(message, code);
            }

            @Override
            protected void onSuccess(Object data) {
                listener.onDataChanged(data);
            }
        });
    }
}
