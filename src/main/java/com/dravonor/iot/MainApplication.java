/*
 * Application entry point: installs MultiDex, queues AppUtil initialization on the shared thread
 * pool, then runs base setup, sets a process-wide crash handler and initializes AppSession.
 */
package com.dravonor.iot;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.liangxin.baselib.helper.AppUtil;
import com.dravonor.common.BaseApplication;
import com.dravonor.common.CrashHandler;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.ThreadPoolManager;

public class MainApplication extends BaseApplication {

    private void initAppComponents() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so it may still be in progress while onCreate continues.
                AppUtil.init(MainApplication.this);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 进行MultiDex支持, before onCreate: the classes it and the pool task use may be in a
        // secondary dex.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // 异步初始化部分组件
        initAppComponents();

        super.onCreate();

        // 配置全局异常捕获
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        AppSession.getInstance().init(this);
    }


}
