package com.liangxin.baselib.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The binding of a row built in code: the row itself, with no views looked up.
 */
public class PlaceholderViewBinding implements ViewBinding {
    private final View root;

    public PlaceholderViewBinding(View root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
