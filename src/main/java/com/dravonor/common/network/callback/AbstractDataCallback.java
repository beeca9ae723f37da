/*
 * Adapts BaseObserver's result hooks to two abstract callbacks: handleSuccess passes the result to
 * onSuccess, and handleFailure passes the message and response code to onFailure, so subclasses
 * implement only those two.
 */
package com.dravonor.common.network.callback;

import com.dravonor.net.callback.BaseObserver;

/**
 * 接口代理类。
 * 可对接口返回数据、异常进行处理
 *
 */
public abstract class AbstractDataCallback<DATA> extends BaseObserver<DATA> {

    @Override
    public void handleSuccess(DATA result) {
        onSuccess(result);
    }

    @Override
    public void handleFailure(String error, String responseCode) {
        onFailure(error, responseCode);
    }

    protected abstract void onFailure(String msg, String responseCode);

    protected abstract void onSuccess(DATA t);

    @Override
    public void onComplete() {
        super.onComplete();
    }

}
