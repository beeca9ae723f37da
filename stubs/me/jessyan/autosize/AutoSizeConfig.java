package me.jessyan.autosize;

import android.app.Application;

/**
 * Stand-in for AndroidAutoSize's AutoSizeConfig (the library is not served): it gives the
 * running Application, read from the platform's ActivityThread, and keeps the log switch. It
 * adapts no screen sizes.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean log = true;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }
}
