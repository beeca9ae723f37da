/*
 * Runs RoundBackground once RelativeLayout's constructor has finished, so the rounded drawable
 * wins over any android:background given in XML.
 */
package com.dravonor.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** RelativeLayout with a rounded background. */
public class RoundRelativeLayout extends RelativeLayout {

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        RoundBackground.apply(this, attrs);
    }
}
