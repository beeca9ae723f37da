/*
 * Provides React Native with one native component, LXLotties: a frame holding a looping Lottie
 * animation that fills it, with a centered vertical layout stacked above it. createViewInstance
 * builds that pair. The manager then sends every child JS adds, counts, reads or removes to the
 * layout at index 1, so JS content sits centered over the animation and the animation is never
 * treated as a JS child.
 */
package com.dravonor.react;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class NativeViewPackage implements ReactPackage {

    /**
     * Built once with the package, so every createViewManagers call on the same package returns
     * this same manager instance.
     */
    private List<ViewManager> viewManagers = Collections.singletonList(new NativeViewManager());

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        //因为要创建一个View的包 必须要把该类继承 ViewGroupManager或者SimpleViewManager
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        Log.e("NativeViewPackage", "createViewManagers: on");
        return viewManagers;
    }


    /**
     * Its JS name is LXLotties. The root is a FrameLayout whose child 0 is the animation and child
     * 1 is the layout that receives JS children.
     */
    public static class NativeViewManager extends ViewGroupManager<FrameLayout> {
        private static final String VIEW_NAME = "LXLotties";

        @NonNull
        @Override
        protected FrameLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
            FrameLayout parent = new FrameLayout(reactContext);
            //解析 返回到JS 的 最外层视图
            LottieAnimationView animationView = createAnimationView(reactContext);
            parent.addView(animationView);
            LinearLayout centerView = createCenterView(reactContext);
            parent.addView(centerView);
            return parent;
        }

        @NonNull
        @Override
        public String getName() {
            return VIEW_NAME;
        }

        /**
         * The animation fills the frame, loops and starts playing as soon as it is created;
         * airfresh.json is loaded by asset name.
         */
        private LottieAnimationView createAnimationView(ThemedReactContext reactContext) {
            LottieAnimationView animationView = new LottieAnimationView(reactContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            animationView.setLayoutParams(layoutParams);
            animationView.loop(true);
            animationView.setAnimation("airfresh.json");
            animationView.playAnimation();
            return animationView;
        }

        /**
         * A wrap-content layout centered in the frame by its FrameLayout gravity; children stack
         * vertically and are centered vertically inside it.
         */
        private LinearLayout createCenterView(ThemedReactContext reactContext) {
            LinearLayout centerLayout = new LinearLayout(reactContext);
            FrameLayout.LayoutParams centerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            centerLayoutParams.gravity = Gravity.CENTER;
            centerLayout.setOrientation(LinearLayout.VERTICAL);
            centerLayout.setLayoutParams(centerLayoutParams);
            centerLayout.setGravity(Gravity.CENTER_VERTICAL);
            return centerLayout;
        }

        /**
         * The index is relative to the center layout, matching getChildCount, so JS index 0 is the
         * first centered child and not the animation. The child's existing layout params are
         * replaced with wrap-content, horizontally centered ones. If anything throws, the error is
         * printed and the child is left unattached.
         */
        @Override
        public void addView(FrameLayout parent, View child, int index) {
            //控制子视图的排序
            try {
                LinearLayout.LayoutParams centerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                centerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                child.setLayoutParams(centerLayoutParams);
                // Index 1 is the center layout because createViewInstance adds the animation first
                // and the layout second.
                LinearLayout centerLayout = (LinearLayout) parent.getChildAt(1);
                centerLayout.addView(child, index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
         * React Native's ViewGroupManager counts, finds, removes and reorders JS children through
         * these three; like addView, they act on the center layout, not the frame.
         */
        public int getChildCount(FrameLayout parent) {
            return ((LinearLayout) parent.getChildAt(1)).getChildCount();
        }

        public View getChildAt(FrameLayout parent, int index) {
            return ((LinearLayout) parent.getChildAt(1)).getChildAt(index);
        }

        /**
         * Removing at index 0 removes the first JS child; the animation at the frame's index 0 is
         * never removed.
         */
        public void removeViewAt(FrameLayout parent, int index) {
            ((LinearLayout) parent.getChildAt(1)).removeViewAt(index);
        }

    }
}
