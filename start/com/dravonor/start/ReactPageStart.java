/*
 * Steps run in this order: LocalLogin signs up and logs in a new user, the token goes into shared
 * preferences, MainActivity starts, the main looper idles, the page opens, and then the page's
 * React context is taken from the root view in R.id.container for direct native calls. The login
 * comes before the activity starts so the main screen sees a signed-in user; LocalApp points the
 * app at the local servers.
 */
package com.dravonor.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.MainActivity;
import com.dravonor.iot.test.R;
import com.dravonor.login.bean.LoginResponse;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/**
 * The host's part of a React page: a new user, signed in, opens the page of device "demo-1", then
 * calls two of its native methods as the page's JS would, printing what they answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class ReactPageStart {

    @Test
    public void start() throws Exception {
        // A signed-in user on the main screen.
        LoginResponse login = LocalLogin.registerAndLogin("13400000100", "pw");
        // Stores the token as "<token type> <access token>" under "userToken", the same key
        // storeLogin writes; unlike storeLogin, it stores no user info or identity.
        SharedPrefsHelper.getInstance().putString("userToken", login.getToken_type() + " " + login.getAccess_token());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances two seconds of main-looper time so the main screen's startup work runs before
        // the page is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The bundle file is created empty in the temp directory; only its path is passed on, as
        // fileUrl.
        File bundle = Files.createTempFile("index", ".android.bundle").toFile();
        Bundle options = new Bundle();
        options.putString("virtualId", "demo-1");
        options.putString("fileUrl", bundle.getPath());
        AppSession.getReactNavigator().openPage("panel", "DevicePanel", options);
        // Runs whatever openPage left queued on the main looper before the view is looked up
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = activity.findViewById(R.id.parent).findViewById(R.id.container);
        // Throws ClassCastException if the container's first child is not a ReactRootView.
        ReactRootView root = (ReactRootView) container.getChildAt(0);
        System.out.println("=== page " + root.getJSModuleName() + " for " + root.getAppProperties().getString("virtualId"));
        ReactApplicationContext js = (ReactApplicationContext) root.getReactInstanceManager().getCurrentReactContext();
        // Both native calls below answer through this callback, which prints the arguments it
        // receives as an array.
        Callback print = results -> System.out.println("  -> " + Arrays.toString(results));
        System.out.println("LXParamSort.getSign({virtualId: 'demo-1', houseId: 1})");
        js.callNativeMethod("LXParamSort", "getSign", Map.of("virtualId", "demo-1", "houseId", 1), print);
        System.out.println("LXUserDefault.getMainUrl('')");
        js.callNativeMethod("LXUserDefault", "getMainUrl", "", print);
    }
}
