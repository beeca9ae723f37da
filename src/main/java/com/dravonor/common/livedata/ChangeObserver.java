package com.dravonor.common.livedata;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.liangxin.baselib.util.ActivityStackManager;
import com.dravonor.common.bean.share.ApiResponse;
import com.dravonor.common.network.ErrorCodeMapper;
import com.dravonor.common.util.ViewUtils;

/**
 * Routes an ApiResponse to onSuccess, onErrorWithBody or onError, and shows error text as a short
 * Toast.
 */
public abstract class ChangeObserver<T> implements Observer<ApiResponse<T>> {
    /**
     * Captured once, when the observer is created. Toasts and string lookups use whichever
     * activity was on top at that moment, even if another activity is in front when the data
     * arrives.
     */
    private final Activity activity = ActivityStackManager.getInstance().getCurrentActivity();

    private void showErrorRes(String code, int msgId) {
        String msg = activity.getString(msgId);
        showToast(code, msg);
    }

    public void handleError(String code, String msg) {
        int resId = ErrorCodeMapper.getErrorMessageRes(code);
        // -1 means there is no local text for this code, so the server's message is shown instead.
        if (resId == -1) {
            showToast(code, msg);
        } else {
            showErrorRes(code, resId);
        }
    }

    /**
     * Called when the data is changed.
     *
     * @param response The new data
     */
    @Override
    public void onChanged(ApiResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            // A non-empty body goes to onErrorWithBody. By default that method drops the body and
            // calls onError; subclasses override it to read the body.
            if (!TextUtils.isEmpty(response.getBodyData())) {
                onErrorWithBody(response.getCode(), response.getError(), response.getBodyData());
            } else {
                onError(response.getCode(), response.getError());
            }
        }
    }

    /**
     * Called when data request has success response.
     *
     * @param data The new data
     */
    public abstract void onSuccess(T data);

    public void onError(String code, String error) {
        // handleError can throw. ErrorCodeMapper parses the code with Integer.parseInt, so a null
        // or non-numeric code raises NumberFormatException; the server's message is shown then,
        // as for a code with no local text.
        try {
            if (ViewUtils.isLocalErrorMessageEnabled(activity)) {
                handleError(code, error);
            } else {
                showToast(code, error);
            }
        } catch (NumberFormatException e) {
            showToast(code, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onErrorWithBody(String code, String msg, String body) {
        onError(code, msg);
    }


    public void showToast(String code, String msg) {
        String tipMsg;
        // With no network, this fixed text replaces the message whatever the code is.
        if (!ViewUtils.isNetworkAvailable(activity)) {
            tipMsg = "网络不可用！";
        } else {
            tipMsg = msg;
        }
        Toast.makeText(activity, tipMsg, Toast.LENGTH_SHORT).show();

    }

}
