/*
 * Calls RoundBackground after TextView's constructor, so the rounded drawable overrides any
 * background set through the XML attributes.
 */
package com.dravonor.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** TextView with a rounded background. */
public class RoundTextView extends TextView {

    public RoundTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        RoundBackground.apply(this, attrs);
    }
}
