package com.dravonor.react;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.facebook.soloader.SoLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * React Native容器管理器
 * <p>
 * 单例模式，负责管理React Native实例和hook
 */
public class ReactManager {
    private Application application;
    private String moduleName;
    private String moduleVersion;
    private String buildId;
    private String buildTag;
    private LoadType loadType = LoadType.FILE;
    private final Set<String> loadedKeys = new HashSet<>();

    private final MutableLiveData<Long> versionLiveData = new MutableLiveData<>();

    private final HashMap<String, ReactInstance> instances = new HashMap<>();
    private String entryName = "index";
    private final HashMap<String, ReactHook> hooks = new HashMap<>();

    private ReactManager() {
    }


    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * ensures exactly one ReactManager even if the first calls come from several threads.
     */
    private static final class InstanceHolder {
        static final ReactManager INSTANCE = new ReactManager();
    }

    public static ReactManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Find instance react instance.
     *
     * @param key the key
     * @return the react instance
     */
    private ReactInstance findInstance(String key) {
        return instances.get(key);
    }

    /**
     * 生成实例key
     */
    private String buildInstanceKey() {
        // The key changes with buildId, so after setBuildInfo with a new id, attach builds a new
        // instance instead of reusing the old one.
        return moduleName + "-" + buildId;
    }

    /**
     * 存入管理器
     *
     * @param key      名字
     * @param instance {@link ReactInstance}
     */
    private void putInstance(String key, ReactInstance instance) {
        instances.put(key, instance);
    }


    /**
     * 注册Hook
     *
     * @param hook {@link ReactHook}
     */
    public void registerHook(ReactHook hook) {
        hooks.put(hook.getKey(), hook);
    }


    /**
     * 清除缓存和释放hook回调
     */
    public void reset() {
        hooks.clear();
        instances.clear();
    }

    /**
     * 不再监听hook
     *
     * @param key hook的key
     */
    public void removeHook(String key) {
        hooks.remove(key);
    }

    /**
     * 绑定并Attach RN实例
     *
     * @param hook {@link ReactHook} 绑定钩子
     */
    public ReactManager attach(ReactHook hook) {
        // The hook is registered before the instance lookup, replacing any hook with the same key,
        // so onHostDestroy reaches it.
        registerHook(hook);
        String instanceKey = buildInstanceKey();
        ReactInstance instance = findInstance(instanceKey);
        // Each key gets one instance, which later attaches reuse; setters called afterwards only
        // affect instances created under a new key.
        if (instance == null) {
            instance = new ReactInstance(application)
                    .setLoadType(loadType)
                    .setEntryName(entryName)
                    .setModule(moduleName, moduleVersion)
                    .setBuild(buildId, buildTag);
            putInstance(instanceKey, instance);
        }
        instance.attachHook(hook);
        return this;
    }


    /**
     * 初始化,保存context
     *
     * @param application {@link Application}
     */
    public ReactManager init(Application application) {
        this.application = application;
        // init must run before attach, because every new instance is built with the application
        // stored here.
        SoLoader.init(application, false);
        return this;
    }

    /**
     * 通知所有已注册的hook
     */
    public void onHostDestroy(String key) {
        // Hook callbacks must not call registerHook or removeHook here: changing the map while its
        // key set is iterated throws ConcurrentModificationException.
        for (String hookKey : hooks.keySet()) {
            ReactHook callback = hooks.get(hookKey);
            if (callback == null) continue;
            callback.onHostDestroy();
        }
    }

    /**
     * 设置版本号
     *
     * @param buildId  编译ID
     * @param buildTag 编译标签
     */
    public ReactManager setBuildInfo(String buildId, String buildTag) {
        this.buildId = buildId;
        this.buildTag = buildTag;
        return this;
    }

    /**
     * 设置模块名
     *
     * @param moduleName the component the page shows, the first part of the instance key
     */
    public ReactManager setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    /**
     * 设置加载类型
     *
     * @param loadType {@link LoadType}
     */
    public ReactManager setLoadType(LoadType loadType) {
        this.loadType = loadType;
        return this;
    }
}
