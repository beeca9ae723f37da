package com.dravonor.common.network.retry;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.liangxin.baselib.memory.ActivityStack;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.livedata.MutableResult;
import com.dravonor.common.session.AppSession;
import com.dravonor.net.NetResponse;

import io.reactivex.rxjava3.core.h;
import io.reactivex.rxjava3.core.i;
import io.reactivex.rxjava3.core.k;
import shaded.reactive.core.disposables.DisposableHandle;

/**
 * 返回码为 10002（登录失效）时不再向下游分发，等待重新登录后重新订阅上游
 */
public class LoginRetryTransformer<T extends NetResponse<?>> implements i<T, T>, Runnable {

    private k<? super T> downstream;
    private boolean started = false;
    private final h<T> source;

    private final MutableResult<Boolean> loginRefreshResult;

    private final AppCompatActivity activity;

    public LoginRetryTransformer(h<T> source) {
        this.source = source;

        this.loginRefreshResult = LiveDataBus.getInstance()
                .with("login_refresh_tag", Boolean.class);
        this.activity = (AppCompatActivity) ActivityStack.getInstance().getTopActivity();
    }

    @Override
    public k<? super T> a(k<? super T> downstream) {
        this.downstream = downstream;
        return new k<T>() {
            private DisposableHandle disposable;
            private boolean tokenExpired;

            @Override
            public void onNext(T response) {
                try {
                    String responseCode = response.getCode();
                    tokenExpired = "10002".equals(responseCode);
                    if (tokenExpired) {
                        //登录态失效，标记后等待重新登录
                        AppSession.getInstance().setLoginExpired(true);
                        activity.runOnUiThread(LoginRetryTransformer.this);
                    } else {
                        LoginRetryTransformer.this.downstream.onNext(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    if (!disposable.isDisposed() && !tokenExpired) {
                        LoginRetryTransformer.this.downstream.onComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    if (!disposable.isDisposed() && !tokenExpired) {
                        LoginRetryTransformer.this.downstream.onError(e);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(DisposableHandle d) {
                this.disposable = d;
            }
        };
    }

    @Override
    public void run() {
        loginRefreshResult.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                loginRefreshResult.removeObserver(this);
                if (!started) {
                    started = true;
                    source.a(LoginRetryTransformer.this.downstream);
                }
            }
        });
    }

}
