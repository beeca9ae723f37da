/*
 * Rx counterpart of BaseCallback for a stream of replies; onSubscribe and onComplete do nothing,
 * so no Disposable is kept here.
 */
package com.dravonor.net.callback;

import com.dravonor.net.NetResponse;
import com.dravonor.net.errhandle.ResponseException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Sorts an Rx answer: code "0" to handleSuccess, anything else and errors to
 * handleFailure(message, code).
 */
public abstract class BaseObserver<T> implements Observer<NetResponse<T>> {

    public abstract void handleSuccess(T result);

    public abstract void handleFailure(String error, String responseCode);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(NetResponse<T> response) {
        // There is no expired-login branch here: code "10002" reaches handleFailure like any other
        // code.
        if ("0".equals(response.getCode())) {
            handleSuccess(response.getData());
        } else {
            handleFailure(response.getMessage(), response.getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
        // A ResponseException carries the server's code; any other error is reported as "-1".
        if (e instanceof ResponseException) {
            handleFailure(e.getMessage(), ((ResponseException) e).getResponseCode());
        } else {
            handleFailure(e.getMessage(), "-1");
        }
    }

    @Override
    public void onComplete() {
    }
}
