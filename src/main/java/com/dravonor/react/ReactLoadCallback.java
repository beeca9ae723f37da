package com.dravonor.react;

/**
 * A hook that only follows loading.
 */
public abstract class ReactLoadCallback implements ReactHook {
    @Override
    public void onHostDestroy() {
    }
}
