/*
 * An RxJava operator that holds back a response whose code is "10002" and marks the session's
 * login as expired. Once a login refresh value is published on the LiveDataBus channel, it
 * subscribes its own upstream observer to the source again so the request is resent. Other
 * responses, completions and errors pass straight to the downstream observer. apply must run
 * before run, since run resubscribes the observer that apply builds. run is posted to the
 * activity's UI thread because LiveData observers must be registered on the main thread.
 */
package com.dravonor.common.network.retry;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.liangxin.baselib.util.ActivityStackManager;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.livedata.MutableResult;
import com.dravonor.common.session.AppSession;
import com.dravonor.net.NetResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOperator;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 返回码为 10002（登录失效）时不再向下游分发，等待重新登录后重新订阅上游
 */
public class LoginRetryTransformer<T extends NetResponse<?>> implements ObservableOperator<T, T>, Runnable {

    private io.reactivex.rxjava3.core.Observer<? super T> downstream;
    private io.reactivex.rxjava3.core.Observer<T> upstream;
    /**
     * Guards the resend: only the first login refresh resubscribes, so each instance retries at
     * most once.
     */
    private boolean started = false;
    private final Observable<T> source;

    private final MutableResult<Boolean> loginRefreshResult;

    private final AppCompatActivity activity;

    public LoginRetryTransformer(Observable<T> source) {
        this.source = source;

        this.loginRefreshResult = LiveDataBus.getInstance()
                .with("login_refresh_tag", Boolean.class);
        // Captured at construction, so the refresh observer is tied to whichever activity was on
        // top at that point. A current activity that is not an AppCompatActivity makes the
        // constructor throw.
        this.activity = (AppCompatActivity) ActivityStackManager.getInstance().getCurrentActivity();
    }

    @Override
    public io.reactivex.rxjava3.core.Observer<? super T> apply(io.reactivex.rxjava3.core.Observer<? super T> downstream) {
        this.downstream = downstream;
        upstream = new io.reactivex.rxjava3.core.Observer<T>() {
            private Disposable disposable;
            private boolean tokenExpired;

            @Override
            public void onNext(T response) {
                try {
                    String responseCode = response.getCode();
                    // Recomputed for every item, so it reflects the latest response when
                    // onComplete or onError arrives.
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
                    // Disposing stops the upstream before the error is reported, so no further
                    // items arrive.
                    disposable.dispose();
                    LoginRetryTransformer.this.downstream.onError(e);
                }
            }

            @Override
            public void onComplete() {
                try {
                    // Completion of the expired attempt is dropped, so the downstream stays open
                    // for the resent request.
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
            public void onSubscribe(Disposable d) {
                // The downstream is told once; a resend after login subscribes this observer again.
                if (disposable == null) {
                    LoginRetryTransformer.this.downstream.onSubscribe(d);
                }
                this.disposable = d;
            }
        };
        return upstream;
    }

    @Override
    public void run() {
        loginRefreshResult.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                loginRefreshResult.removeObserver(this);
                // Any published value, true or false, triggers the resubscribe; the flag itself is
                // not inspected.
                if (!started) {
                    started = true;
                    source.subscribe(upstream);
                }
            }
        });
    }

}
