package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the React Native stand-in (React Native is not served): the app's one React context,
 * holding the native modules and view managers of every package. {@link #callNativeMethod} calls
 * a module's {@link ReactMethod} as JS would.
 */
public class ReactApplicationContext extends ReactContext {
    private final Map<String, NativeModule> nativeModules = new HashMap<>();
    private final Map<String, ViewManager> viewManagers = new HashMap<>();

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            nativeModules.put(module.getName(), module);
        }
    }

    public void addViewManagers(List<ViewManager> managers) {
        for (ViewManager manager : managers) {
            viewManagers.put(manager.getName(), manager);
        }
    }

    public ViewManager getViewManager(String name) {
        return viewManagers.get(name);
    }

    /**
     * Calls NativeModules[moduleName][methodName](args) on the calling thread. Plain Java values
     * go in as JS sends them: a Map becomes a ReadableMap with numbers as doubles, a Callback
     * (for example a lambda) is called back with the results.
     */
    @SuppressWarnings("unchecked")
    public void callNativeMethod(String moduleName, String methodName, Object... args) {
        NativeModule module = nativeModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterCount() == args.length) {
                Object[] values = args.clone();
                for (int i = 0; i < values.length; i++) {
                    if (values[i] instanceof Map) {
                        values[i] = Arguments.makeNativeMap((Map<String, Object>) values[i]);
                    }
                }
                try {
                    method.setAccessible(true);
                    method.invoke(module, values);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("No method " + moduleName + "." + methodName + " taking " + args.length + " arguments");
    }
}
