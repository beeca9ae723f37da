/*
 * A Retrofit callback that receives the response data untyped, converts it with Gson into the type
 * argument the concrete subclass declares, and then calls onSuccess. onResponse routes by response
 * code: a missing body becomes a "-1" failure, "0" goes to handleSuccess, "10002" starts the
 * wait-for-login resend, and any other code reaches onError with the message, the code and the
 * data serialized again as JSON. Every failure path ends in onError, and handleFailure passes null
 * as the data.
 */
package com.dravonor.common.network.retry;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.liangxin.baselib.util.ActivityStackManager;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.livedata.MutableResult;
import com.dravonor.common.session.AppSession;
import com.dravonor.net.NetResponse;
import com.dravonor.net.callback.BaseCallback;
import com.dravonor.net.errhandle.ResponseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 将接口返回的 data 按子类声明的泛型类型用 Gson 转换后回调
 */
public abstract class GsonRetryCallback<T> extends BaseCallback<Object> {

    private final Gson gson = new Gson();

    @Override
    public void handleSuccess(Object data) {
        Type[] typeArguments = getTypeArguments();
        if (typeArguments != null) {
            // Serializing and then parsing again turns Gson's generic maps and lists into the
            // declared type. For a subclass declared as extends GsonRetryCallback<List<Item>>,
            // typeArguments[0] is List<Item> and the result is a typed list.
            T pojo = gson.fromJson(gson.toJson(data), typeArguments[0]);
            onSuccess(pojo);
        } else {
            Log.d("ErrorCallback", "数据解析异常");
            handleFailure("数据解析异常", "-1");
        }
    }

    private Type[] getTypeArguments() {
        // Only the runtime class's direct superclass is read. typeArguments[0] is therefore the
        // intended type only when the concrete class directly extends GsonRetryCallback with its
        // argument written out, such as new GsonRetryCallback<User>() {}. A superclass with no
        // type arguments returns null here.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            return ((ParameterizedType) superClass).getActualTypeArguments();
        }
        return null;
    }

    @Override
    public void handleFailure(String error, String responseCode) {
        onError(error, responseCode, null);
    }

    // 登录失效：等待重新登录成功后重发请求
    @Override
    protected void onTokenExpired(Call<NetResponse<Object>> call) {
        try {
            AppCompatActivity activity = (AppCompatActivity) ActivityStackManager.getInstance().getCurrentActivity();
            AppSession.getInstance().setLoginExpired(true);
            if (shouldRetryOnLogin()) {
                final MutableResult<Boolean> loginRefresh = LiveDataBus.getInstance().with("login_refresh_tag", Boolean.class);
                loginRefresh.observe(activity, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean flag) {
                        loginRefresh.removeObserver(this);
                        if (flag == true) {
                            call.clone().enqueue(GsonRetryCallback.this);
                        } else {
                            GsonRetryCallback.super.onTokenExpired(call);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleFailure(e.getMessage(), "-1");
        }
    }

    @Override
    public void onResponse(Call<NetResponse<Object>> call, Response<NetResponse<Object>> response) {
        // super.onResponse is not called, so this method alone decides how each response is
        // dispatched.
        NetResponse<Object> body = response.body();
        if (body == null) {
            //无body
            handleFailure("网络错误， body == null", "-1");
            return;
        }
        String responseCode = body.getCode();
        if ("0".equals(responseCode)) {
            handleSuccess(body.getData());
            return;
        }

        if ("10002".equals(responseCode)) {
            onTokenExpired(call);
        } else {
            String bodyData = gson.toJson(body.getData());
            ResponseException exception = new ResponseException(responseCode, body.getMessage(), bodyData);
            onError(exception.getMessage(), exception.getResponseCode(), exception.getBodyData());
        }
    }

    protected boolean shouldRetryOnLogin() {
        return true;
    }

    protected abstract void onError(String msg, String responseCode, String data);

    protected abstract void onSuccess(T t);

}
