/*
 * A concrete BaseRetryCallback that passes each successful result to
 * DataChangeListener.onDataChanged. Each failure goes to its onFailure, including one raised while
 * waiting for re-login.
 */
package com.dravonor.common.network.retry;

import com.dravonor.common.livedata.DataChangeListener;

/**
* 功能：接口实现类
* 将接口返回的数据、异常转交给 DataChangeListener 处理
*
*/
public class DataChangeRetryCallback<T> extends BaseRetryCallback<T> {

    /**
     * Used on every callback without a null check.
     */
    private final DataChangeListener<T> listener;

    public DataChangeRetryCallback(DataChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onFailure(String msg, String responseCode) {
        listener.onFailure(msg, responseCode);
    }

    @Override
    protected void onSuccess(T t) {
        listener.onDataChanged(t);
    }

}
