/*
 * Builds a settings-style row by inflating common_option_layout into this horizontal LinearLayout.
 * The setters look the icon, name and value views up by id on every call, so they only work once
 * the constructor has inflated the layout.
 */
package com.dravonor.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravonor.widget.R;

/** Option row: an icon on the left, the option's name, and its value on the right. */
public class CommonOptionLayout extends LinearLayout {

    public CommonOptionLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommonOptionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, e.g. 32 px at density 2.0; only the left and right edges are padded,
        // and the height comes from the inflated layout.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        inflate(context, R.layout.common_option_layout, this);
    }

    public void setLeftImgVisibility(boolean visible) {
        findViewById(R.id.iv_left).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setName(String name) {
        ((TextView) findViewById(R.id.tv_name)).setText(name);
    }

    public void setValue(String value) {
        ((TextView) findViewById(R.id.tv_value)).setText(value);
    }
}
