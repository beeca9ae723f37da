/*
 * Hosts the common_titlebar layout through CommonTitlebarBinding, which attaches it as this
 * frame's child. The title comes from the XML attribute at construction, and the setters can
 * replace it later. The right area keeps the visibility the layout gives it until
 * setRightButtonClickListener makes it visible. The binding is exposed so callers can reach views
 * the setters do not cover.
 */
package com.dravonor.widget.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dravonor.widget.R;
import com.dravonor.widget.databinding.CommonTitlebarBinding;

/**
 * Screen title bar: back button, optional cancel text, title (attribute app:title or setTitle)
 * and a right button (icon and "complete" text) that shows once its listener is set. Back goes
 * back in the activity.
 */
public class TitleBar extends FrameLayout {
    private final CommonTitlebarBinding viewBinding;

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The binding's inflate already adds the inflated root to this frame, so it is not added
        // again here.
        viewBinding = CommonTitlebarBinding.inflate(LayoutInflater.from(context), this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // getText returns null when app:title is absent, and setText(null) leaves the title empty.
        viewBinding.tvTitle.setText(array.getText(R.styleable.TitleBar_title));
        array.recycle();
        // The click casts the view's context to Activity, so the bar has to be inflated with an
        // activity context for back to work.
        viewBinding.ivBack.setOnClickListener(v -> ((Activity) getContext()).onBackPressed());
    }

    public CommonTitlebarBinding getViewBinding() {
        return viewBinding;
    }

    public void setTitle(CharSequence title) {
        viewBinding.tvTitle.setText(title);
    }

    public void setTitle(@StringRes int title) {
        viewBinding.tvTitle.setText(title);
    }

    /** style: a Typeface style, e.g. Typeface.BOLD. */
    public void setTitleWeight(int style) {
        viewBinding.tvTitle.setTypeface(null, style);
    }

    public void setTitleColor(@ColorInt int color) {
        viewBinding.tvTitle.setTextColor(color);
    }

    public void setCompleteTextColor(@ColorInt int color) {
        viewBinding.tvComplete.setTextColor(color);
    }

    public void setRightButtonClickListener(OnClickListener listener) {
        viewBinding.rightLayout.setOnClickListener(listener);
        // Setting a listener also makes the right area visible; nothing in this class hides it
        // again.
        viewBinding.rightLayout.setVisibility(VISIBLE);
    }

    public void setCancelClickListener(OnClickListener listener) {
        viewBinding.tvCancel.setOnClickListener(listener);
    }
}
