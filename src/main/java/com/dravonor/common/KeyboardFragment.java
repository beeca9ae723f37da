/*
 * Fragment base that hides the soft keyboard when the user lifts a finger outside an area the
 * subclass defines. It learns whether the keyboard is shown from a listener registered in
 * initView.
 */
package com.dravonor.common;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.util.ViewUtils;

public abstract class KeyboardFragment<VM extends BaseViewModel, VB extends ViewBinding> extends BaseFragment<VM, VB> {
    private boolean keyboardVisible = false;

    protected abstract boolean isOutsideTouch(MotionEvent event);

    protected abstract void onKeyboardDismissed();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, and only while the keyboard is reported visible; the touch is
        // then consumed instead of being passed to the base class.
        if (event.getAction() == MotionEvent.ACTION_UP && keyboardVisible && isOutsideTouch(event)) {
            ViewUtils.hideKeyboard(requireView());
            onKeyboardDismissed();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ViewUtils.setKeyboardListener(requireActivity(), new ViewUtils.KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible, int keyboardHeight) {
                keyboardVisible = isVisible;
            }
        });
    }
}
