/*
 * Navigates the NavController held by AppSession to a destination named by a deep-link string
 * resource. The resource text is cut at its first "{", and each argument is appended followed by
 * "/". The resulting URI goes to NavController.navigate, together with NavOptions when they are
 * given. The string is resolved against the current activity.
 */
package com.dravonor.common.util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavOptions;

import com.liangxin.baselib.R;
import com.liangxin.baselib.util.ActivityStackManager;
import com.dravonor.common.session.AppSession;

public class NavigationHelper {

    public static NavController getNavController() {
        return AppSession.getInstance().getNavController();
    }

    public static void navigateToDestination(@StringRes int deepLinkResId) {
        navigateWithDeepLink(getNavController(), deepLinkResId, null, null);
    }

    public static void navigateToDestinationWithOptions(@StringRes int deepLinkResId, NavOptions navOptions) {
        navigateWithDeepLink(getNavController(), deepLinkResId, navOptions, null);
    }

    public static void navigateToDestinationWithArgs(@StringRes int deepLinkResId, NavOptions navOptions,
        @Nullable
            Object... args) {
        navigateWithDeepLink(getNavController(), deepLinkResId, navOptions, args);
    }

    public static void navigateWithDeepLink(NavController navController, @StringRes int deepLinkResId,
        @Nullable
            NavOptions navOptions, @Nullable
            Object... args) {

        // Resolving the string resource needs a Context, so an activity must be on the stack when
        // this is called.
        Context context = ActivityStackManager.getInstance().getCurrentActivity();

        String deeplinkUrl = context.getString(deepLinkResId);
        String[] deeplinkParts = deeplinkUrl.split("\\{");

        StringBuilder destUrl = new StringBuilder(deeplinkParts[0]);
        NavDeepLinkRequest navDeepLinkRequest;
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                destUrl.append(args[i]).append("/");
            }
        }

        navDeepLinkRequest = NavDeepLinkRequest.Builder
            .fromUri(Uri.parse(destUrl.toString())).build();

        // A null navOptions uses the one-argument navigate, which leaves any options the graph
        // defines in effect.
        if (navOptions == null) {
            navController.navigate(navDeepLinkRequest);
        } else {
            navController.navigate(navDeepLinkRequest, navOptions);
        }
    }

    /**
     * Slide animations for entering and exiting, plus the matching pop transitions used on back.
     */
    public static NavOptions createDefaultNavOptions() {
        return new NavOptions.Builder()
            .setExitAnim(R.anim.slide_out_anim)
            .setEnterAnim(R.anim.slide_enter_anim)
            .setPopExitAnim(R.anim.pop_out_anim)
            .setPopEnterAnim(R.anim.pop_enter_anim)
            .build();
    }
}
