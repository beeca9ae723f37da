/*
 * Tests the React Native device page hosted in LXReactFragment. It covers opening the page from
 * the React navigator with launch options, failing on a missing bundle or a Metro load type, the
 * three ways the page closes, and the native modules its JS calls. Those modules cover signing,
 * the token and server URLs, MQTT, error codes, loading and alert dialogs, image picking,
 * device-icon upload, Lottie views and custom events. openPage signs in a new account when no
 * MainActivity is running, opens the page, and keeps its ReactRootView and
 * ReactApplicationContext. It also registers a listener that records every event sent to JS in
 * events. JS calls are simulated with callNativeMethod, and call wraps the ones that answer
 * through a callback. After each test the navigator's cache is cleared, MQTT is disconnected and
 * the activity destroyed.
 */
package com.dravonor.react;

import static com.dravonor.start.LocalLogin.await;
import static com.dravonor.start.LocalLogin.registerAndLogin;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.dravonor.common.ApiClient;
import com.dravonor.common.HouseRepository;
import com.dravonor.common.bean.response.home.GatewayBean;
import com.dravonor.common.api.HouseApi;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceListRequest;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.network.callback.DataChangeCallback;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.RequestUtils;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.home.view.ConfirmOpenNetworkDialogFrag;
import com.dravonor.iot.MainActivity;
import com.dravonor.iot.test.R;
import com.dravonor.iot.view.MainFragment;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.login.page.LoginFragment;
import com.dravonor.mine.model.HouseModel;
import com.dravonor.mqtt.manager.HouseStatusRegistry;
import com.dravonor.start.LocalApp;
import com.dravonor.start.LocalServers;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class ReactPageTest {
    /**
     * Null until the first openPage of a test, which builds it once a login is stored.
     */
    private ActivityController<MainActivity> main;
    /**
     * The page's ReactRootView, or null when the bundle failed to load.
     */
    private ReactRootView root;
    /**
     * The React context that tests call native modules through; it keeps its previous value when
     * an open fails.
     */
    private ReactApplicationContext js;
    /** The events the page's JS received: name, then data. */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();

    @After
    public void closeMainActivity() {
        // Clearing the cache makes the next page build new React instances, which then pick up
        // settings such as the stored LoadType.
        AppSession.getReactNavigator().clearCache();
        HouseStatusRegistry.disconnect();
        if (main != null) {
            main.destroy();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            // idleFor also moves the looper clock 10 ms each round, so posts delayed by a short
            // time become due. The wait lasts at most about 15 seconds and does not fail on
            // timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Lets the broker take a (un)subscription, or messages under way arrive. */
    private static void settle() throws InterruptedException {
        // A fixed 100 rounds, about one second, whether or not anything arrives.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Fragment shown() {
        // Reads the NavHostFragment in MainActivity's container; tests compare the type of its
        // primary navigation fragment to tell which screen is up.
        NavHostFragment host = (NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Opens the device's React page as a device list would, with the bundle file given, over the
     * main screen of a signed-in user (a new account for each device "dev-N").
     */
    private void openPage(String virtualId, String fileUrl) throws InterruptedException {
        // Only the first open in a test signs in and starts MainActivity; reopening in the same
        // test reuses both.
        if (main == null) {
            // The digits after "dev-" become the last eight digits of the mobile, so "dev-12"
            // gives 134 followed by 00000012, a distinct account per device.
            LoginResponse login = registerAndLogin(String.format("134%08d", Integer.parseInt(virtualId.substring(4))), "pw");
            SharedPrefsHelper.getInstance().putString("userToken", login.getToken_type() + " " + login.getAccess_token());
            main = Robolectric.buildActivity(MainActivity.class).setup();
            // The page is only opened once the main screen is showing.
            waitFor(() -> shown() instanceof MainFragment);
        }
        Bundle options = new Bundle();
        options.putString("virtualId", virtualId);
        options.putString("fileUrl", fileUrl);
        // Stored as an int; the page returns it as a double.
        options.putInt("houseId", 7);
        AppSession.getReactNavigator().openPage("panel", "DevicePanel", options);
        // Idling lets the navigation to the React fragment take place before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The React fragment's layout has its own container, whose first child is the
        // ReactRootView, or null when loading failed.
        FrameLayout container = shown().requireView().findViewById(R.id.container);
        root = (ReactRootView) container.getChildAt(0);
        if (root != null) {
            js = (ReactApplicationContext) root.getReactInstanceManager().getCurrentReactContext();
            // Every event the native side sends to this page's JS is appended as a name and data
            // pair.
            js.addEventListener((name, data) -> events.add(new Object[]{name, data}));
        }
    }

    /** The main screen shows again, laid out as a user sees it before tapping on. */
    private void assertBackOnTheMainScreen() {
        // Idles 200 ms so the back navigation and its layout finish before the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shown() instanceof MainFragment);
    }

    private void openPage(String virtualId) throws IOException, InterruptedException {
        // Passes a freshly created, empty temporary file as the bundle path; the page still gets a
        // ReactRootView with it.
        openPage(virtualId, Files.createTempFile("index", ".android.bundle").toString());
    }

    /** Calls NativeModules[module][method](args) and returns what its callback was given. */
    private Object[] call(String module, String method, Object... args) {
        // Returns what the callback held when callNativeMethod returned, so a module that answers
        // later yields null.
        Object[][] answer = new Object[1][];
        Object[] withCallback = new Object[args.length + 1];
        System.arraycopy(args, 0, withCallback, 0, args.length);
        // The callback goes in as the last argument, after the given ones.
        withCallback[args.length] = (Callback) results -> answer[0] = results;
        js.callNativeMethod(module, method, withCallback);
        return answer[0];
    }

    private static View find(View view, String text) {
        // Depth-first search for the first visible TextView whose text equals the given string;
        // contentEquals compares the characters of any CharSequence, so styled text also matches.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog dialogShowing(String text) {
        // ShadowDialog lists every dialog ever shown, so only those still showing and containing
        // the text count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean anyDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void openingAPageForADeviceShowsTheContainerWithItsLaunchOptions() throws Exception {
        openPage("dev-1");
        assertTrue(shown() instanceof LXReactFragment);
        assertEquals("DevicePanel", root.getJSModuleName());
        Bundle options = root.getAppProperties();
        assertEquals("dev-1", options.getString("virtualId"));
        // houseId went in as an int but comes back as a double, so it is read with getDouble.
        assertEquals(7.0, options.getDouble("houseId"), 0);
        assertEquals("the user owns the house", 1, options.getInt("role"));
        assertFalse("the loading popup is gone", anyDialogShowing());
    }

    @Test
    public void aMissingBundleShowsTheFailureDialogAndAMetroBundleAsksForMetro() throws Exception {
        // With no file at the path, no ReactRootView is created and the failure dialog shows
        // instead.
        openPage("dev-2", "/no/such/index.android.bundle");
        assertNull(root);
        Dialog failed = dialogShowing("数据包加载失败！");
        assertNotNull(failed);
        // Pressing OK on the failure dialog leaves the page.
        find(failed.getWindow().getDecorView(), "OK").performClick();
        assertBackOnTheMainScreen();

        // The debug screen's choice, taken up by the instances of a fresh start.
        SharedPrefsHelper.getInstance().putString("LoadType", LoadType.LOCAL.name());
        AppSession.getReactNavigator().clearCache();
        // With the LOCAL load type the page needs Metro; none runs, so the app shows the toast and
        // finishes the activity.
        openPage("dev-2");
        assertEquals("本地调式先开启Metro服务", ShadowToast.getTextOfLatestToast());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void backInThePageTheCloseBroadcastAndGoBackNativeEachLeaveIt() throws Exception {
        openPage("dev-3");
        View page = shown().requireView();
        // The press is consumed on ACTION_DOWN, and only ACTION_UP leaves the page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("the press is consumed until it is released", shown() instanceof LXReactFragment);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertBackOnTheMainScreen();

        openPage("dev-3");
        // The close broadcast is sent through LocalBroadcastManager with MainActivity as the
        // context.
        LocalBroadcastManager.getInstance(main.get()).sendBroadcast(new Intent(LXRouteTable.ACTION_CLOSE_REACT));
        assertBackOnTheMainScreen();

        openPage("dev-3");
        // GoBackNative is called with one empty-string argument.
        js.callNativeMethod("AppController", "GoBackNative", "");
        assertBackOnTheMainScreen();
    }

    @Test
    public void getSignReturnsTheSignRequestUtilsComputesForTheSameMap() throws Exception {
        openPage("dev-4");
        Map<String, Object> params = new HashMap<>();
        params.put("virtualId", "dev-4");
        params.put("houseId", 12);
        params.put("amount", 3.7);
        // The values go in as an int, a double and a long; RequestUtils gets them as "12", "3.7"
        // and "1700000000000", so whole numbers must become text without a decimal point.
        params.put("time", 1_700_000_000_000L);
        Object[] answer = call("LXParamSort", "getSign", params);
        // The first callback value is null on success, and the signature comes second.
        assertNull(answer[0]);
        // Each number as JS sends it, as the server signs it.
        assertEquals(RequestUtils.signParams(Map.of("virtualId", "dev-4", "houseId", "12", "amount", "3.7",
                "time", "1700000000000")), answer[1]);
    }

    @Test
    public void aFragmentResultNeverStoredIsAnEmptyBundle() {
        // A key with nothing stored gives an empty Bundle, not null.
        assertTrue(new ReactViewModel().getFragmentResult("dev-none").isEmpty());
    }

    @Test
    public void getTokenAndTheServerUrlsReturnWhatTheAppUses() throws Exception {
        openPage("dev-5");
        // The token is changed after the page opened, so getToken has to read the stored value
        // when it is called.
        SharedPrefsHelper.getInstance().putString("userToken", "Bearer abc");
        assertArrayEquals(new Object[]{"", "Bearer abc"}, call("LXUserDefault", "getToken", ""));
        // Both the main and the user URL are the same app server here.
        assertArrayEquals(new Object[]{"", LocalServers.appServer()}, call("LXUserDefault", "getMainUrl", ""));
        assertArrayEquals(new Object[]{"", LocalServers.appServer()}, call("LXUserDefault", "getUserUrl", ""));
    }

    @Test
    public void messagesOnASubscribedTopicReachJsAsDeviceMqttDataUntilUnsubscribed() throws Exception {
        openPage("dev-6");
        boolean[] connected = {false};
        // The page's MQTT module goes through the registry's connection, so the registry connects
        // first and the test waits for it.
        HouseStatusRegistry.connect(null, LocalServers.mqttServer(), "react-test", () -> connected[0] = true, () -> { });
        waitFor(() -> connected[0]);
        js.callNativeMethod("MQTTClientModel", "subscribeToppic", "device/dev-6");
        settle();

        MqttClient device = new MqttClient("tcp://" + LocalServers.mqttServer(), "device-dev-6", new MemoryPersistence());
        device.connect();
        // The first message is a JSON array, not an object, and produces no event; only the object
        // does, so exactly one DeviceMqttData event is expected.
        device.publish("device/dev-6", "[{\"type\":\"not an object\"}]".getBytes(StandardCharsets.UTF_8), 1, false);
        device.publish("device/dev-6", "{\"power\":true,\"level\":3,\"endpoints\":[{\"key\":\"ep1\"}]}".getBytes(StandardCharsets.UTF_8), 1, false);
        waitFor(() -> !events.isEmpty());
        settle();
        assertEquals(1, events.size());
        assertEquals("DeviceMqttData", events.get(0)[0]);
        // Nested JSON becomes nested maps and lists, and the whole number 3 comes back as an
        // Integer.
        Map<String, Object> data = ((ReadableMap) events.get(0)[1]).toHashMap();
        assertEquals(true, data.get("power"));
        assertEquals(3, data.get("level"));
        assertEquals(List.of(Map.of("key", "ep1")), data.get("endpoints"));

        // After unsubscribing and settling, a further message on the topic adds no event.
        js.callNativeMethod("MQTTClientModel", "unSubscribeToppic", "device/dev-6");
        settle();
        device.publish("device/dev-6", "{\"power\":false}".getBytes(StandardCharsets.UTF_8), 1, false);
        settle();
        assertEquals(1, events.size());
        device.disconnect();
        device.close();
    }

    @Test
    public void showErrorInfoMarksTheLoginExpiredOn10002AndLogsOutOn10004() throws Exception {
        openPage("dev-7");
        SharedPrefsHelper.getInstance().putString("userToken", "Bearer abc");
        Map<String, Object> expired = new HashMap<>();
        expired.put("message", "登录已失效");
        expired.put("code", 10002);
        // Code 10002 ends the session at once; after idling, the login screen shows.
        js.callNativeMethod("AppController", "showErrorInfo", expired);
        assertFalse(AppSession.getInstance().isLoggedIn());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof LoginFragment);

        // An identity is stored so that its clearing on 10004 is visible: it becomes an empty
        // string rather than being removed, since the null default is not returned.
        SharedPrefsHelper.getInstance().putString("encrypt_identity", "id");
        Map<String, Object> invalid = new HashMap<>();
        invalid.put("message", "非法操作");
        invalid.put("code", 10004);
        js.callNativeMethod("AppController", "showErrorInfo", invalid);
        assertEquals("", SharedPrefsHelper.getInstance().getString("encrypt_identity", null));

        Map<String, Object> other = new HashMap<>();
        other.put("message", "busy");
        other.put("code", 29999);
        // Any other code only shows its message as a toast.
        js.callNativeMethod("AppController", "showErrorInfo", other);
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshesAndTheChosenEndpointReachJsAsCustomEventNameOnceAfterATripToThePictureScreen() throws Exception {
        openPage("dev-12");
        // dev-12 was never bound to a house, so after the picked image the server answers that the
        // device does not exist and the page stays open.
        js.callNativeMethod("AppController", "uploadDeviceIconByPhotos", Map.of("virtualId", "dev-12", "houseId", 7));
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        shadowOf(main.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(40, 30))));
        waitFor(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The same ReactRootView instance is still shown, so the trip to the picker did not
        // rebuild the page.
        assertSame(root, ((FrameLayout) shown().requireView().findViewById(R.id.container)).getChildAt(0));
        Bundle chosen = new Bundle();
        chosen.putString("virtualId", "dev-13");
        chosen.putString("endpointKey", "ep2");
        // The fragment result under "Skip_MultiController_Page" carries the chosen endpoint to the
        // page.
        main.get().getSupportFragmentManager().setFragmentResult("Skip_MultiController_Page", chosen);
        js.callNativeMethod("AppController", "updateGatewayDevice");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two events: the chosen endpoint first, then the refresh from updateGatewayDevice
        // with an empty string.
        assertEquals(2, events.size());
        assertEquals("CustomEventName", events.get(0)[0]);
        Map<String, Object> endpoint = ((ReadableMap) events.get(0)[1]).toHashMap();
        assertEquals("dev-13", endpoint.get("virtualId"));
        assertEquals("ep2", endpoint.get("endpointKey"));
        assertArrayEquals(new Object[]{"CustomEventName", ""}, events.get(1));
    }

    @Test
    public void theGatewaysAddChildDialogOpensAndClosesOverThePage() throws Exception {
        openPage("dev-14");
        // Posting a GatewayBean on the bus opens the add-child dialog in the React fragment's
        // child manager under the tag "DialogFrag", with the gateway id as an argument.
        LiveDataBus.getInstance().with("open_add_child_dialog", GatewayBean.class).setValue(new GatewayBean("gw-1", "light"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = shown().getChildFragmentManager().findFragmentByTag("DialogFrag");
        assertTrue(dialog instanceof ConfirmOpenNetworkDialogFrag);
        assertEquals("gw-1", dialog.requireArguments().getString("gatewayId"));

        // Closing is done by gateway id, and the dialog fragment is removed.
        AppSession.getReactNavigator().closeAddChildDialog("gw-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown().getChildFragmentManager().findFragmentByTag("DialogFrag"));
    }

    @Test
    public void jsOpensAndClosesTheLoadingDialogAndShowsItsAlerts() throws Exception {
        openPage("dev-8");
        js.callNativeMethod("AppController", "showLoading");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(anyDialogShowing());
        js.callNativeMethod("AppController", "hideLoading");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(anyDialogShowing());

        // The HUD shows the message with a "知道了" button that is clicked to close it.
        js.callNativeMethod("AppController", "showHudWithMsg", "设备已离线");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog hud = dialogShowing("设备已离线");
        assertNotNull(find(hud.getWindow().getDecorView(), "知道了"));
        find(hud.getWindow().getDecorView(), "知道了").performClick();

        js.callNativeMethod("LXCommonUserAlert", "showAlert");
        shadowOf(Looper.getMainLooper()).idle();
        // showAlert takes no arguments and shows the owner_empower text.
        assertNotNull(dialogShowing(main.get().getString(R.string.owner_empower)));
    }

    @Test
    public void lottieViewLoopsItsAnimationBehindTheChildrenJsPutsIn() throws Exception {
        openPage("dev-9");
        @SuppressWarnings("unchecked")
        ViewGroupManager<FrameLayout> manager = (ViewGroupManager<FrameLayout>) js.getViewManager("LXLotties");
        // The view is created with a ThemedReactContext over the page's React context and
        // MainActivity.
        FrameLayout view = manager.createView(new ThemedReactContext(js, main.get()));
        TextView child = new TextView(main.get());
        manager.addView(view, child, 0);
        // Children added at index 0 still go into a second container above the animation: the
        // animation stays child 0, and the added view's parent is child 1.
        assertSame(view.getChildAt(1), child.getParent());
        LottieAnimationView animation = (LottieAnimationView) view.getChildAt(0);
        // The composition loads asynchronously, so the test polls until it is set.
        waitFor(() -> animation.getComposition() != null);
        assertNotNull("airfresh.json loads", animation.getComposition());
    }

    /** An image of the given size as a PNG file. */
    private static File png(int width, int height) throws IOException {
        File file = Files.createTempFile("picked", ".png").toFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap; PNG ignores the quality argument of 100.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void imagePickerAnswersJsWithTheCroppedImageAndItsBase64() throws Exception {
        openPage("dev-10");
        Object[][] answer = new Object[1][];
        // The callback is passed directly as the only argument, and the module answers it after
        // the picked image comes back.
        js.callNativeMethod("AppController", "showImagePicker", (Callback) results -> answer[0] = results);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // The picker is a GET_CONTENT request, answered with a file Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(main.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(40, 30))));
        shadowOf(Looper.getMainLooper()).idle();

        // The callback gets false and then a map: "uri" is the cropped file's path, and "base64"
        // must decode to exactly that file's bytes.
        assertEquals(false, answer[0][0]);
        Map<String, Object> response = ((ReadableMap) answer[0][1]).toHashMap();
        File cropped = new File((String) response.get("uri"));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), Base64.decode((String) response.get("base64"), Base64.DEFAULT));
        assertTrue(shown() instanceof LXReactFragment);
    }

    /** Answers the camera app's request with a photo, as taking one would. */
    private void takePhoto() throws IOException {
        // Writes a 64x48 PNG to the EXTRA_OUTPUT Uri that the app put in the camera intent, then
        // reports RESULT_OK with no data, as the photo already sits at that Uri.
        Intent camera = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = main.get().getContentResolver().openOutputStream(output);
             InputStream in = new java.io.FileInputStream(png(64, 48))) {
            in.transferTo(out);
        }
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoTakenForADeviceIconIsUploadedAndSavedOnTheDevice() throws Exception {
        openPage("dev-11");
        DataChangeListener<List<House>> houses = new DataChangeListener<>();
        new HouseRepository().fetchHouses(houses);
        int houseId = await(houses).getData().get(0).getHouseId();
        DataChangeListener<Object> bound = new DataChangeListener<>();
        // The device is bound in the user's first house with room 0, so the server knows dev-11
        // when the icon is uploaded.
        new HouseModel().bindDevice(houseId, "dev-11", "Lamp", 0, bound);
        assertTrue(await(bound).isSuccess());

        Map<String, Object> params = new HashMap<>();
        params.put("virtualId", "dev-11");
        params.put("houseId", houseId);
        js.callNativeMethod("AppController", "uploadDeviceIconByTakePhoto", params);
        takePhoto();
        // Success is seen as a DeviceIconUpdate event carrying the new icon URL.
        waitFor(() -> !events.isEmpty());
        assertEquals("DeviceIconUpdate", events.get(0)[0]);
        String icon = (String) ((ReadableMap) events.get(0)[1]).toHashMap().get("deviceIcon");
        DataChangeListener<List<DeviceBean>> devices = new DataChangeListener<>();
        // Reads the house's devices back from the server; the only device must now carry the same
        // icon URL, and that URL must serve a non-empty body.
        new ApiClient().create(HouseApi.class).getHouseDevices(new DeviceListRequest(houseId))
                .subscribe(new DataChangeCallback<>(devices));
        assertEquals(icon, await(devices).getData().get(0).getDeviceIcon());
        try (InputStream in = new URL(icon).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        assertFalse(anyDialogShowing());

        // An unknown device makes the upload fail with the 设备不存在 toast; the loading dialog must
        // close and no second event may arrive.
        params.put("virtualId", "no-such-device");
        js.callNativeMethod("AppController", "uploadDeviceIconByTakePhoto", params);
        takePhoto();
        waitFor(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        assertFalse("the loading dialog closes on failure", anyDialogShowing());
        assertEquals(1, events.size());
    }
}
