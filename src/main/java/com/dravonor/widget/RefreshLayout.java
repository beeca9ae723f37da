/*
 * A SwipeRefreshLayout subclass with only the constructor used when inflating from XML; it adds no
 * behavior of its own.
 */
package com.dravonor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh container of the app's lists. */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
