package com.dravonor.react;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * One React instance: the host made with the app's packages and the bundle it loads. Hooks
 * attached to it are told, on the main thread, when it is ready and loaded, or that its bundle
 * file is missing.
 */
public class ReactInstance {
    private final Application application;
    private LoadType loadType;
    private String entryName;
    private String moduleName;
    private String moduleVersion;
    private String buildId;
    private String buildTag;
    private ReactNativeHost host;

    public ReactInstance(Application application) {
        this.application = application;
    }

    public ReactInstance setLoadType(LoadType loadType) {
        this.loadType = loadType;
        return this;
    }

    /** The JS entry a Metro server serves (LOCAL). */
    public ReactInstance setEntryName(String entryName) {
        this.entryName = entryName;
        return this;
    }

    public ReactInstance setModule(String moduleName, String moduleVersion) {
        this.moduleName = moduleName;
        this.moduleVersion = moduleVersion;
        return this;
    }

    /** buildId: the page's asset name; buildTag: its bundle file. */
    public ReactInstance setBuild(String buildId, String buildTag) {
        this.buildId = buildId;
        this.buildTag = buildTag;
        return this;
    }

    private ReactNativeHost getHost() {
        if (host == null) {
            host = new ReactNativeHost(application) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return loadType == LoadType.LOCAL;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    return Arrays.asList(new NativeControllerPackage(), new CommonDialogPackage(), new JSParamSort(),
                            new JSTokenServerPackage(), new JSMqttServerPackage(), new NativeViewPackage());
                }
            };
        }
        return host;
    }

    private String getBundlePath() {
        if (loadType == LoadType.FILE) {
            return buildTag == null ? null : buildTag.replaceFirst("^file://", "");
        }
        return loadType == LoadType.ASSETS ? "assets://" + buildId + ".bundle" : null;
    }

    public void attachHook(ReactHook hook) {
        String bundlePath = getBundlePath();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadType == LoadType.FILE && (bundlePath == null || !new File(bundlePath).isFile())) {
                hook.onLoadFailed(bundlePath);
                return;
            }
            hook.onHostReady(getHost(), getHost().getReactInstanceManager(), bundlePath);
            hook.onLoaded();
        });
    }
}
