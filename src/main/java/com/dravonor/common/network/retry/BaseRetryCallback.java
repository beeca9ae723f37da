/*
 * A Retrofit callback base that passes success and failure to two abstract hooks. When the login
 * expires, it holds the request until a value is published on the LiveDataBus login refresh
 * channel, then sends a copy of the request again. That channel is observed on the current
 * activity, so the retry is tied to that activity's lifecycle.
 */
package com.dravonor.common.network.retry;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.liangxin.baselib.util.ActivityStackManager;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.livedata.MutableResult;
import com.dravonor.common.session.AppSession;
import com.dravonor.net.NetResponse;
import com.dravonor.net.callback.BaseCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 接口代理类。
 * 可对接口返回数据、异常进行处理，登录失效时在重新登录后重发请求
 *
 */
public abstract class BaseRetryCallback<T> extends BaseCallback<T> {

    @Override
    public void handleSuccess(T result) {
        onSuccess(result);
    }

    @Override
    public void handleFailure(String error, String responseCode) {
        onFailure(error, responseCode);
    }

    protected abstract void onFailure(String msg, String responseCode);

    protected abstract void onSuccess(T t);

    // 登录失效：等待重新登录成功后重发请求
    @Override
    protected void onTokenExpired(Call<NetResponse<T>> call) {
        // The cast throws if the top activity is not an AppCompatActivity, and the catch turns
        // that into onFailure with code "-1".
        try {
            AppCompatActivity activity = (AppCompatActivity) ActivityStackManager.getInstance().getCurrentActivity();
            AppSession.getInstance().setLoginExpired(true);
            // When this returns false, the session is only marked expired and neither success nor
            // failure is reported for this request.
            if (shouldRetryOnLogin()) {
                final MutableResult<Boolean> loginRefresh = LiveDataBus.getInstance().with("login_refresh_tag", Boolean.class);
                loginRefresh.observe(activity, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean flag) {
                        // The observer is removed on the first value, so a later login refresh
                        // does not resend this request again.
                        loginRefresh.removeObserver(this);
                        if (flag == true) {
                            // A Retrofit Call can run only once, so a clone is enqueued with this
                            // same callback, which then reports the retried result.
                            call.clone().enqueue(BaseRetryCallback.this);
                        } else {
                            BaseRetryCallback.super.onTokenExpired(call);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(e.getMessage(), "-1");
        }
    }

    protected boolean shouldRetryOnLogin() {
        return true;
    }

    @Override
    public void onResponse(Call<NetResponse<T>> call, Response<NetResponse<T>> response) {
        super.onResponse(call, response);
    }

}
