package com.dravonor.common.livedata;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.dravonor.common.bean.share.ApiResponse;

/**
 * Where a repository puts a call's outcome for the screen that observes it.
 */
public class DataChangeListener<T> extends MutableLiveData<ApiResponse<T>> {

    public void onDataChanged(T data) {
        publish(ApiResponse.success(data));
    }

    public void onFailure(String message, String code) {
        publish(ApiResponse.failure(message, code, null));
    }

    /** A failure whose answer also carries data (JSON), for the screen to read. */
    public void onErrorWithData(String message, String code, String data) {
        publish(ApiResponse.failure(message, code, data));
    }

    private void publish(ApiResponse<T> response) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(response);
        } else {
            postValue(response);
        }
    }
}
