/*
 * Base for repositories: each holds its own ApiClient and can pass any response stream through
 * LoginRetryTransformer.
 */
package com.dravonor.common;

import com.liangxin.baselib.network.BaseApiClient;
import com.liangxin.baselib.repository.IRepository;
import com.dravonor.net.NetResponse;
import com.dravonor.common.network.retry.LoginRetryTransformer;

import io.reactivex.rxjava3.core.Observable;

public class BaseRepository implements IRepository {
    protected ApiClient apiClient = new ApiClient();

    public BaseApiClient getApiClient() {
        return apiClient;
    }
    public <T> Observable<NetResponse<T>> applyErrorHandling(Observable<NetResponse<T>> source) {
        // The operator is lifted onto the stream and also receives that same source stream in its
        // constructor.
        return source.lift(new LoginRetryTransformer<>(source));
    }
}
