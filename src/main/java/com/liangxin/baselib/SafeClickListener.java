package com.liangxin.baselib;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per interval (500 ms unless given), so a double
 * tap does not act twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private final long intervalMs;
    private long lastClick;

    public SafeClickListener() {
        this(500);
    }

    public SafeClickListener(long intervalMs) {
        this.intervalMs = intervalMs;
        this.lastClick = -intervalMs;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= intervalMs) {
            lastClick = now;
            onSafeClick(v);
        }
    }

    protected abstract void onSafeClick(View v);
}
