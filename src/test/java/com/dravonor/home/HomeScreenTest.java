/*
 * Starts MainActivity against local servers and checks the home tab. It shows a greeting, the
 * weather of the house's city and the rooms with their device counts, and it follows changes made
 * through repositories once the house topic is subscribed. Static helpers build houses, rooms and
 * gateways through the same client code the app uses. waitFor advances the main looper until a
 * condition holds, and texts collects what the window visibly shows. After each test the default
 * time zone is restored, the activity is destroyed and the house status connection is closed.
 */
package com.dravonor.home;

import static com.dravonor.start.LocalLogin.await;
import static com.dravonor.start.LocalLogin.storeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravonor.common.ApiClient;
import com.dravonor.common.api.HouseApi;
import com.dravonor.common.bean.response.home.GatewayBean;
import com.dravonor.common.bean.share.ApiResponse;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.http.request.body.AddRoomRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.network.retry.DataChangeRetryCallback;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.LiveDataKeys;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.home.repository.DeviceRepository;
import com.dravonor.home.repository.GatewayRepository;
import com.dravonor.home.repository.RoomRepository;
import com.dravonor.home.view.WeatherAndUserSpaceFragment;
import com.dravonor.iot.MainActivity;
import com.dravonor.iot.test.R;
import com.dravonor.mine.model.HouseModel;
import com.dravonor.mine.model.RoomModel;
import com.dravonor.scene.SceneFragment;
import com.dravonor.mqtt.manager.HouseStatusRegistry;
import com.dravonor.start.LocalApp;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class HomeScreenTest {
    /**
     * Saved here so that the test which fakes an evening can put the default zone back.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private ActivityController<MainActivity> main;

    @After
    public void closeMainActivity() {
        TimeZone.setDefault(timeZone);
        if (main != null) {
            main.destroy();
        }
        // Drops HouseStatusRegistry's connection so that no subscription carries into the next
        // test.
        HouseStatusRegistry.disconnect();
    }

    /**
     * Polls up to 1000 times. Each round advances the main looper's clock by 100 ms, running
     * posted and delayed work, then sleeps 10 ms so that network threads can deliver. It returns
     * quietly on timeout, which is why callers assert the condition again afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Sends HouseApi.addRoom directly, wrapped in a DataChangeRetryCallback. The response data is
     * the new room id, read as a Number because its boxed type may vary.
     */
    static int addRoom(int houseId, String name, int number) throws InterruptedException {
        DataChangeListener<Object> added = new DataChangeListener<>();
        new ApiClient().create(HouseApi.class).addRoom(new AddRoomRequest(name, number, String.valueOf(houseId)))
                .enqueue(new DataChangeRetryCallback<>(added));
        return ((Number) await(added).getData()).intValue();
    }

    /** The owner sets the house's address ("province,city,district"), as on the house-setting screen. */
    static void moveHouse(int houseId, String address) throws InterruptedException {
        DataChangeListener<Object> saved = new DataChangeListener<>();
        // Keeps the house id, replaces the address and always sets the same house name.
        new HouseModel().saveHouse(String.valueOf(houseId), address, "我的家", saved);
        assertTrue(await(saved).isSuccess());
    }

    /** Binds a gateway to the user's house and puts it in a room; gives its device id. */
    static long addGateway(int houseId, String virtualId, int roomId) throws InterruptedException {
        DataChangeListener<GatewayBean> bound = new DataChangeListener<>();
        // The first argument is always "gw-1", and the display name is built from virtualId.
        new GatewayRepository().bindGateway("gw-1", virtualId, "网关" + virtualId, false, bound);
        assertTrue(await(bound).isSuccess());
        DataChangeListener<Object> devices = new DataChangeListener<>();
        new DeviceRepository().fetchDeviceList(houseId, 0, "gateway", devices);
        long deviceId = 0;
        // Devices come back as untyped maps, and their text form is searched for "virtualId=" plus
        // the id. If nothing matches, deviceId stays 0.
        for (Object device : (List<?>) await(devices).getData()) {
            if (String.valueOf(device).contains("virtualId=" + virtualId)) {
                deviceId = ((Number) ((Map<?, ?>) device).get("deviceId")).longValue();
            }
        }
        DataChangeListener<Object> moved = new DataChangeListener<>();
        // Putting the gateway in the room makes it count as one of that room's devices on the home
        // screen.
        new RoomRepository().updateRoomDevice(roomId, String.valueOf(deviceId), moved);
        assertTrue(await(moved).isSuccess());
        return deviceId;
    }

    /** The screen of the tab that shows, or null before the main screen is up. */
    private Fragment shownTab() {
        // The activity's primary navigation fragment has the tab shell as its own primary
        // fragment. The shell's nav_host_fragment_container then hosts the tabs, and that host's
        // primary fragment is the tab on screen.
        Fragment shell = main.get().getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        if (shell == null || shell.getView() == null) {
            return null;
        }
        Fragment host = shell.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private WeatherAndUserSpaceFragment homeScreen() {
        Fragment shown = shownTab();
        return shown instanceof WeatherAndUserSpaceFragment ? (WeatherAndUserSpaceFragment) shown : null;
    }

    /**
     * Unlike texts, this search ignores visibility; it returns the first view, depth-first, whose
     * text matches exactly.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first over views that are VISIBLE. A view that is invisible or gone is skipped along
     * with all its children, and empty texts are left out.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    private List<String> screen() {
        return texts(main.get().getWindow().getDecorView());
    }

    /** Waits until the house topic is subscribed, by subscribing it once more on the connection. */
    private static void waitForHouseEvents(int houseId) throws InterruptedException {
        // The one-element array lets the lambda set the flag. Each poll subscribes again, and
        // incoming messages are ignored.
        boolean[] subscribed = {false};
        waitFor(() -> {
            HouseStatusRegistry.subscribe("house/" + houseId, () -> subscribed[0] = true, message -> { });
            return subscribed[0];
        });
    }

    @Test
    public void storedLoginShowsTheHouseWeatherAndRoomsAndFollowsTheServer() throws Exception {
        // storeLogin returns the house of the login it stores, and the helpers below fill that
        // house.
        int houseId = storeLogin("13300000001");
        moveHouse(houseId, "浙江省,杭州市,西湖区");
        // After the three gateways below, the living room holds two devices and the bedroom one.
        int livingRoom = addRoom(houseId, "客厅", 1);
        int bedroom = addRoom(houseId, "卧室", 2);
        addGateway(houseId, "GW-A1", livingRoom);
        addGateway(houseId, "GW-A2", livingRoom);
        addGateway(houseId, "GW-B1", bedroom);
        // Local time 21:00, whatever the clock says.
        long now = System.currentTimeMillis() % 86_400_000L;
        // now is the milliseconds since UTC midnight, and offset is the zone offset that makes
        // local time 21:00. For example, at UTC 10:00, now is 36,000,000 and offset is (75,600,000
        // − 36,000,000 + 86,400,000) mod 86,400,000 = 39,600,000, which is +11 h.
        long offset = (21 * 3_600_000L - now + 86_400_000L) % 86_400_000L;
        // Offsets above 12 h are taken one day back, keeping the zone within ±12 h. For example,
        // at UTC 02:00 the offset is 68,400,000 (19 h), which becomes −18,000,000 (−5 h), giving
        // 21:00 on the day before.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43_200_000L ? offset - 86_400_000L : offset), "evening"));

        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        // Waits until both the bedroom's count and the temperature show, meaning that rooms and
        // weather have both loaded.
        waitFor(() -> screen().contains("1个设备") && screen().contains("24"));
        List<String> shown = screen();
        // The list holds the evening greeting in both languages, this address's weather values,
        // the two rooms with counts 2 and 1, and the label of the home menu item.
        assertTrue(shown.toString(), shown.containsAll(List.of("晚上好", "Good evening", "24", "68%", "良",
                "客厅", "2个设备", "卧室", "1个设备", "首页")));
        // Showing the house stores its id as the last selected house.
        assertEquals(String.valueOf(houseId), SharedPrefsHelper.getInstance().getString("lastSelectedHouseId", ""));

        // Changes made from here on reach the screen only through the house topic, so it must be
        // subscribed first.
        waitForHouseEvents(houseId);
        addRoom(houseId, "书房", 3);
        waitFor(() -> screen().contains("书房"));
        assertTrue(screen().contains("书房"));

        // A new city should replace the weather values with those of the new address.
        moveHouse(houseId, "上海市,上海市,浦东新区");
        waitFor(() -> screen().contains("26"));
        assertTrue(screen().containsAll(List.of("26", "75%", "优")));

        DataChangeListener<Object> removed = new DataChangeListener<>();
        // Removing GW-A1 leaves the living room with one gateway, so no room reads 2 devices any
        // more.
        new DeviceRepository().removeGateway("GW-A1", removed);
        assertTrue(await(removed).isSuccess());
        waitFor(() -> !screen().contains("2个设备"));
        assertTrue(screen().contains("客厅") && !screen().contains("2个设备"));

        // The bottom menu's second item opens the scene tab; the switcher broadcast brings home back.
        WeatherAndUserSpaceFragment before = homeScreen();
        // This is the label of the bottom menu's second item.
        withText(main.get().getWindow().getDecorView(), "智能").performClick();
        waitFor(() -> shownTab() instanceof SceneFragment);
        assertTrue(shownTab() instanceof SceneFragment);
        main.get().sendBroadcast(new Intent("com.dravonor.iot.switcher").putExtra("position", 0));
        waitFor(() -> homeScreen() != null && screen().containsAll(List.of("书房", "卧室", "26")));
        // Coming back creates a new home fragment, which must still show the latest rooms and
        // weather.
        assertNotSame(before, homeScreen());
        assertTrue(screen().toString(), screen().containsAll(List.of("书房", "卧室", "26")));
    }

    @Test
    public void unknownCityIsShownAsAnErrorAndOnlyTheOwnerMayManageTheHouse() throws Exception {
        int houseId = storeLogin("13300000002");
        // The weather service does not know this city.
        moveHouse(houseId, "火星省,火星市,乌托邦区");

        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        String noRooms = main.get().getString(R.string.home_no_room_txt);
        // The toast names the city it has no weather for, and with no rooms the empty-room text
        // shows.
        waitFor(() -> "暂无火星市的天气".equals(ShadowToast.getTextOfLatestToast()) && screen().contains(noRooms));
        assertEquals("暂无火星市的天气", ShadowToast.getTextOfLatestToast());
        assertTrue(screen().contains(noRooms));

        // The owner goes to house management, a screen of the mine tab, which is not in this tree.
        try {
            // As owner, the click asks to navigate to a link into the mine tab. Navigation throws
            // because that link is not in this graph, and the message naming the link shows that
            // the owner path was taken.
            homeScreen().getView().findViewById(R.id.house_manage_view).performClick();
            fail();
        } catch (IllegalArgumentException asked) {
            assertTrue(asked.getMessage().contains("https://www.vendor.example/mine/houseManageFragment"));
        }
        // Role 2 is treated as a plain member: the same click then opens the
        // members-cannot-operate dialog instead of navigating.
        House member = new Gson().fromJson("{\"houseId\":" + houseId + ",\"role\":2}", House.class);
        AppSession.getInstance().setCurrentHouse(member);
        homeScreen().getView().findViewById(R.id.house_manage_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("普通成员无法操作"));
    }

    @Test
    public void aRoomAddedToAnEmptyHouseShowsAndDeletingTheLastBringsTheEmptyViewBack() throws Exception {
        int houseId = storeLogin("13300000006");
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        String noRooms = main.get().getString(R.string.home_no_room_txt);
        // A new login's house has no rooms, so the empty-room text shows first.
        waitFor(() -> screen().contains(noRooms));
        waitForHouseEvents(houseId);
        int study = addRoom(houseId, "书房", 1);
        waitFor(() -> screen().contains("书房"));
        assertTrue(screen().contains("书房") && !screen().contains(noRooms));

        DataChangeListener<Object> deleted = new DataChangeListener<>();
        // The argument 1 deletes the room here, as the empty view returning below shows.
        new RoomModel().updateRoom(study, 1, deleted);
        assertTrue(await(deleted).isSuccess());
        waitFor(() -> screen().contains(noRooms));
        assertTrue(screen().contains(noRooms) && !screen().contains("书房"));
    }

    @Test
    public void aSwitchToAHouseWithoutRoomsLeavesNoneOfTheOldHousesRooms() throws Exception {
        // The stored login's house gets a bedroom, which shows first.
        addRoom(storeLogin("13300000007"), "卧室", 1);
        DataChangeListener<Object> made = new DataChangeListener<>();
        // An empty id with no address creates a house, and the new id comes back as the data.
        new HouseModel().saveHouse("", null, "新家", made);
        int newHouse = ((Number) await(made).getData()).intValue();
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        waitFor(() -> screen().contains("卧室"));

        // Switches the current house and posts a sticky refresh, so the home screen reloads for
        // the new house.
        AppSession.getInstance().setCurrentHouse(new Gson().fromJson("{\"houseId\":" + newHouse + ",\"role\":1}", House.class));
        LiveDataBus.getInstance().withSticky(LiveDataKeys.HOME_REFRESH, Boolean.class).setValue(true);
        // The new house has no rooms yet, so its topic is subscribed before a room is added.
        waitForHouseEvents(newHouse);
        addRoom(newHouse, "书房", 1);
        waitFor(() -> screen().contains("书房"));
        // Only the new house's room may show; the old house's bedroom must not stay on screen.
        assertTrue(screen().toString(), screen().contains("书房") && !screen().contains("卧室"));
    }

    @Test
    public void deviceRenameReachesTheServerAndARefusedBindCarriesTheBoundGateway() throws Exception {
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        int houseId = storeLogin("13300000003");
        long gateway = addGateway(houseId, "GW-C1", addRoom(houseId, "客厅", 1));

        DataChangeListener<Boolean> renamed = new DataChangeListener<>();
        new DeviceRepository().renameDevice(gateway, "客厅网关", renamed);
        // A successful rename answers with true as its data.
        assertTrue(await(renamed).getData());
        DataChangeListener<DeviceBean> detail = new DataChangeListener<>();
        new GatewayRepository().fetchDeviceDetail(gateway, "gw-1", "GW-C1", detail);
        // The detail read back from the server carries the new nickname.
        assertEquals("客厅网关", await(detail).getData().getNickname());

        DataChangeListener<Boolean> unknown = new DataChangeListener<>();
        // An id 1000 past the gateway's names a device that does not exist, and the server answers
        // 23003.
        new DeviceRepository().renameDevice(gateway + 1000, "无", unknown);
        assertEquals("23003", await(unknown).getCode());

        DataChangeListener<GatewayBean> again = new DataChangeListener<>();
        // Binding the same virtualId again is refused with 23008.
        new GatewayRepository().bindGateway("gw-1", "GW-C1", "网关", false, again);
        ApiResponse<GatewayBean> refused = await(again);
        assertEquals("23008", refused.getCode());
        // The raw body of the refusal still holds the already bound gateway, including its new
        // nickname.
        assertTrue(refused.getBodyData(), refused.getBodyData().contains("\"nickname\":\"客厅网关\""));
    }

    @Test
    public void aDeviceMovesOnlyToARoomOfItsOwnHouse() throws Exception {
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        int otherHouse = storeLogin("13300000004");
        // This room belongs to another user's house and is the target the server must refuse.
        int otherRoom = addRoom(otherHouse, "书房", 1);
        int houseId = storeLogin("13300000005");
        long gateway = addGateway(houseId, "GW-D1", addRoom(houseId, "客厅", 1));
        int bedroom = addRoom(houseId, "卧室", 2);

        DataChangeListener<Boolean> moved = new DataChangeListener<>();
        // Moves the gateway to the bedroom and renames it in one call, and the bedroom's device
        // list below shows it.
        new DeviceRepository().updateDeviceCategoryAndName(bedroom, "gw-1", gateway, "卧室网关", moved);
        assertTrue(await(moved).getData());
        DataChangeListener<List<DeviceBean>> inBedroom = new DataChangeListener<>();
        new DeviceRepository().fetchDevicesByRoom(bedroom, inBedroom);
        assertEquals("卧室网关", await(inBedroom).getData().get(0).getNickname());

        DataChangeListener<Boolean> refused = new DataChangeListener<>();
        new DeviceRepository().updateDeviceCategory(otherRoom, "gw-1", gateway, refused);
        // 25000 is the answer for a room outside the device's own house.
        assertEquals("25000", await(refused).getCode());
    }
}
