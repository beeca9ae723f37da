/*
 * Retrofit callback base: subclasses implement only handleSuccess and handleFailure, and each
 * reply or transport error leads to exactly one call among handleSuccess, onTokenExpired and
 * handleFailure.
 */
package com.dravonor.net.callback;

import com.dravonor.net.NetResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts a Retrofit answer: code "0" to handleSuccess, "10002" to onTokenExpired, anything else
 * and transport errors to handleFailure(message, code).
 */
public abstract class BaseCallback<T> implements Callback<NetResponse<T>> {

    public abstract void handleSuccess(T result);

    public abstract void handleFailure(String error, String responseCode);

    /**
     * Overridable; by default an expired login becomes an ordinary failure with code "10002".
     */
    protected void onTokenExpired(Call<NetResponse<T>> call) {
        handleFailure("登录已失效", "10002");
    }

    @Override
    public void onResponse(Call<NetResponse<T>> call, Response<NetResponse<T>> response) {
        NetResponse<T> body = response.body();
        // Retrofit also gives a null body for non-2xx HTTP statuses; code "-1" marks errors with
        // no server code.
        if (body == null) {
            handleFailure("网络错误， body == null", "-1");
        } else if ("0".equals(body.getCode())) {
            handleSuccess(body.getData());
        } else if ("10002".equals(body.getCode())) {
            onTokenExpired(call);
        } else {
            handleFailure(body.getMessage(), body.getCode());
        }
    }

    @Override
    public void onFailure(Call<NetResponse<T>> call, Throwable t) {
        handleFailure(t.getMessage(), "-1");
    }
}
