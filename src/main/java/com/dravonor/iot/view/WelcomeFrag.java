/*
 * Shows a welcome screen that fades the logo label in over one second, waits 200 ms and then
 * leaves the screen. If the session is already logged in, it pops straight back. Otherwise it
 * marks the session logged in and pops only once the login_refresh_tag channel delivers a value.
 * The animator and handler are shared by initView and onDestroyView so the fade and its pending
 * callbacks can be stopped when the view goes.
 */
package com.dravonor.iot.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.livedata.MutableResult;
import com.dravonor.iot.databinding.FragWelcomeBinding;

public class WelcomeFrag extends BaseFragment<PlaceholderViewModel, FragWelcomeBinding> {
    /**
     * The no-argument constructor binds to the looper of the thread that constructs the fragment;
     * the handler both starts the fade and delays navigation.
     */
    private final Handler handler = new Handler();
    private ValueAnimator animator;

    @Override
    protected boolean isStatusBarVisible() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the fade, then drops the pending animation start and the delayed navigation
        // (cancelling ends the fade, which posts one) so none runs after the view is gone.
        if (animator != null) {
            animator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void navigateAfterLogin() {
        if (AppSession.getInstance().isLoggedIn()) {
            getNavController().popBackStack();
            AppSession.getInstance().onLoginFinished(null);
        } else {
            AppSession.getInstance().setLoggedIn(true);
            MutableResult<Boolean> refreshResult = LiveDataBus.getInstance().getChannel("login_refresh_tag", Boolean.class);
            refreshResult.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // Removing itself first means the pop and onLoginFinished run only once, even
                    // if the channel emits again.
                    refreshResult.removeObserver(this);
                    getNavController().popBackStack();
                    AppSession.getInstance().onLoginFinished(null);
                }
            });
        }
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        animator = ObjectAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // The animated value runs from 0 to 1 over 1000 ms and is used directly as alpha,
                // so the label goes from invisible to fully opaque.
                float value = (float) animation.getAnimatedValue();
                binding.logoLabelView.setAlpha(value);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateAfterLogin();
                    }
                }, 200);
            }
        });

        // Posting the start defers the fade to a later pass of the message loop, after initView
        // has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });
    }
}
