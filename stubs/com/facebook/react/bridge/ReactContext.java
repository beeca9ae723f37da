package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Part of the React Native stand-in (React Native is not served): the context native code talks
 * to JS through. A JS module's calls (an event emitter's emit(name, data)) go to the listeners
 * added here, which stand for the JS side.
 */
public class ReactContext extends ContextWrapper {
    private final List<BiConsumer<String, Object>> eventListeners = new CopyOnWriteArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    /** Listens, as JS would, to the events native code emits: the event's name and data. */
    public void addEventListener(BiConsumer<String, Object> listener) {
        eventListeners.add(listener);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    for (BiConsumer<String, Object> listener : eventListeners) {
                        listener.accept((String) args[0], args[1]);
                    }
                    return null;
                }));
    }
}
