/*
 * Connects the debug screen to one network query. requestData hands the ids to DebugRepository,
 * which builds a QueryRequest, enqueues it on apiClient with a retry-aware callback, and forwards
 * the outcome to dataListener for the fragment to observe.
 */
package com.dravonor.mine.debug;

import android.util.Log;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.CommonApi;
import com.dravonor.common.bean.request.body.QueryRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.BaseRetryCallback;

public class DebugViewModel extends BaseViewModel<DebugViewModel.DebugRepository> {

    /**
     * Public and final so the fragment can observe it; the repository callbacks push both
     * successes and failures into it.
     */
    public final DataChangeListener<Object> dataListener = new DataChangeListener<>();

    /**
     * Returns at once; the result arrives later through dataListener.
     */
    public void requestData(long companyId, String month) {
        repository.fetchData(companyId, month, dataListener);
    }

    @Override
    protected DebugRepository createRepository() {
        return new DebugRepository();
    }

    public static class DebugRepository extends BaseRepository {

        /**
         * A failure goes to listener.onFailure with its message and code; a success goes to
         * onDataChanged with the untyped result.
         */
        public void fetchData(long companyId, String month, DataChangeListener<Object> listener) {
            // A new API proxy is created for each call; enqueue returns immediately, and the
            // callback reports later.
            apiClient.create(CommonApi.class).query(new QueryRequest(companyId, month)).enqueue(new BaseRetryCallback<Object>() {

                @Override
                protected void onFailure(String message, String code) {
                    // Failures are logged under the "okhttp" tag before being forwarded, so they
                    // show up in logcat next to the HTTP logs.
                    Log.d("okhttp", "error: " + message + "\n code: " + code);
                    listener.onFailure(message, code);
                }

                @Override
                protected void onSuccess(Object result) {
                    listener.onDataChanged(result);
                }
            });
        }
    }

}
