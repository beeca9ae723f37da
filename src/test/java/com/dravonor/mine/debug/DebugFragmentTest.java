/*
 * Tests for the debug screen, opened through its deep link inside MainActivity. Saving server
 * settings writes them to shared preferences and kills the process a second later, and startAgain
 * plays the next launch so ApiClient reads the saved servers. Refusing an empty server, switching
 * custom servers off, and writing the logcat file to external cache are checked the same way
 * through toasts, preferences and ShadowProcess.
 */
package com.dravonor.mine.debug;

import static com.dravonor.start.LocalLogin.await;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.dravonor.common.bean.share.ApiResponse;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.MainActivity;
import com.dravonor.iot.MainApplication;
import com.dravonor.iot.test.R;
import com.dravonor.net.ApiClient;
import com.dravonor.start.LocalServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DebugFragmentTest {
    private final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
    private ActivityController<MainActivity> main;
    /**
     * Kept after open so a later step can fetch the same fragment's DebugViewModel.
     */
    private DebugFragment screen;

    @After
    public void closeMainActivity() {
        main.destroy();
    }

    /** Opens the debug screen by its deep link, as the login screen's hidden entry does. */
    private View open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Navigates through the shared helper, with no clicks on the login header.
        NavigationHelper.navigateToDestination(R.string.deepLink_debugFrag);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host =
                (NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        screen = (DebugFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        return screen.requireView();
    }

    private static EditText field(View view, int id) {
        return view.findViewById(id);
    }

    /** A click on the title bar's right button, past its double-tap guard. */
    private static void save(View view) {
        // 600 ms of clock pass before the click, so the guard lets it through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.findViewById(R.id.right_layout).performClick();
    }

    /** What the next start of the app does: a new MainApplication is made and created. */
    private static void startAgain() {
        // Application.attach is not public, so reflection attaches the new app to the running
        // app's base context before onCreate reads the saved preferences.
        MainApplication app = new MainApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    @Test
    public void editedServersAreSavedAndTheNextStartUsesThem() throws Exception {
        View view = open();
        ((CompoundButton) view.findViewById(R.id.st_switch)).setChecked(true);
        // Turning the switch on shows the server fields.
        assertEquals(View.VISIBLE, view.findViewById(R.id.configContainer).getVisibility());
        view.findViewById(R.id.tv_test).performClick();
        // The test preset fills the app host field with the test server's address.
        assertEquals("http://test-server.example:18081", field(view, R.id.et_app_host).getText().toString());

        field(view, R.id.et_app_host).setText(LocalServers.appServer());
        field(view, R.id.et_login_host).setText(LocalServers.appServer());
        field(view, R.id.et_mqtt_host).setText(LocalServers.mqttServer());
        // This choice makes the save store ASSETS as the load type.
        view.findViewById(R.id.tv_react_asset).performClick();
        save(view);
        assertEquals("重启应用后生效！", ShadowToast.getTextOfLatestToast());
        assertEquals(LocalServers.appServer(), prefs.getString("sp_app_server", ""));
        assertEquals(LocalServers.appServer(), prefs.getString("sp_login_server", ""));
        assertEquals(LocalServers.mqttServer(), prefs.getString("sp_mqtt_server", ""));
        assertEquals("ASSETS", prefs.getString("LoadType", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The save kills the process a second later, so the new servers take effect only on the
        // next start.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        startAgain();
        assertEquals(LocalServers.appServer(), ApiClient.getInstance().getServerConfig().getAppServer());
        assertEquals(LocalServers.mqttServer(), ApiClient.getInstance().getServerConfig().getMqttServer());
        // Built from the same fragment, so it returns the screen's own view model, which the
        // request button below uses.
        DebugViewModel viewModel = new ViewModelProvider(screen).get(DebugViewModel.class);
        view.findViewById(R.id.tv_request).performClick();
        // Waits for the request that now goes to the local app server.
        ApiResponse<Object> answer = await(viewModel.dataListener);
        assertTrue(answer.isSuccess());
        assertEquals("a10i4XgeucL", ((Map<?, ?>) answer.getData()).get("month"));
    }

    @Test
    public void anEmptyServerIsRefusedAndSwitchingOffForgetsTheSavedOnes() {
        // Stored before open, so the screen starts switched on and shows these values.
        prefs.putBoolean("Config_Switch_Status", true);
        prefs.putString("sp_app_server", "http://127.0.0.1:1");
        prefs.putString("sp_login_server", "http://127.0.0.1:2");
        prefs.putString("sp_mqtt_server", "127.0.0.1:3");
        prefs.putString("LoadType", "FILE");
        View view = open();
        assertEquals("127.0.0.1:3", field(view, R.id.et_mqtt_host).getText().toString());

        // With one field empty, the save is refused: nothing is written and the process lives on.
        field(view, R.id.et_mqtt_host).setText("");
        save(view);
        assertEquals("不能保存空的数据！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("127.0.0.1:3", prefs.getString("sp_mqtt_server", ""));

        ((CompoundButton) view.findViewById(R.id.st_switch)).setChecked(false);
        // Switching off hides the fields, and the next save then clears the custom settings.
        assertEquals(View.GONE, view.findViewById(R.id.configContainer).getVisibility());
        save(view);
        // All four keys are removed, and the switch state is saved as false.
        assertFalse(prefs.contains("sp_app_server") || prefs.contains("sp_login_server")
                || prefs.contains("sp_mqtt_server") || prefs.contains("LoadType"));
        assertFalse(prefs.getBoolean("Config_Switch_Status", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void savingTheLogWritesThisRunsLogThroughTheDevicesLogcat() throws Exception {
        View view = open();
        view.findViewById(R.id.tvSaveLog).performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // The log goes to logcat.txt in the activity's external cache directory.
        String saved = new String(Files.readAllBytes(new File(main.get().getExternalCacheDir(), "logcat.txt").toPath()), UTF_8);
        // A line logged during this run's start-up must appear in the saved file.
        assertTrue(saved, saved.contains("I/MultiDex: Installing application"));
    }

    @Test
    public void savingTheLogSaysSavedOnlyWhenTheFileWasWritten() {
        View view = open();
        File cache = main.get().getExternalCacheDir();
        // A directory at the file's path makes the write fail; mkdirs returns true only if it made
        // it.
        assertTrue(new File(cache, "logcat.txt").mkdirs());
        view.findViewById(R.id.tvSaveLog).performClick();
        // With the write failed, the success toast must not be the latest one.
        assertNotEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }
}
