/*
 * Exercises the mine-section models and LoginRepository under Robolectric against the local
 * servers in LocalServers. Each test registers and logs in a new mobile number through login,
 * which stores the bearer token in SharedPrefsHelper under "userToken". Later requests from the
 * models act as whoever's token is stored last, and a test switches user by storing another token.
 * Requests go through call, which hands the model a DataChangeListener and blocks in await until
 * the ApiResponse arrives. made, houseNames and roomNames build on call to pull out an id or a
 * list of names.
 */
package com.dravonor.mine.model;

import static com.dravonor.start.LocalLogin.await;
import static com.dravonor.start.LocalLogin.registerAndLogin;
import static com.dravonor.start.LocalLogin.storeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravonor.common.bean.response.mine.HouseSummaryResponse;
import com.dravonor.common.bean.response.mine.HouseWithDevices;
import com.dravonor.common.bean.share.ApiResponse;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.MainActivity;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.login.repository.LoginRepository;
import com.dravonor.mqtt.manager.HouseStatusRegistry;
import com.dravonor.start.LocalApp;
import com.dravonor.start.LocalServers;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class MineModelsTest {
    /**
     * Rebuilt before every test; the profile test replaces it partway so that a MainActivity
     * starts after a login is already stored.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void openMainActivity() {
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
    }

    @After
    public void closeMainActivity() {
        // Destroyed after every test so the next one starts with its own fresh MainActivity.
        main.destroy();
    }

    /**
     * Returns the "Bearer <token>" string as well as storing it, so a test can act as this user
     * again later by storing it back after another login has overwritten it.
     */
    private static String login(String mobile, String password) throws InterruptedException {
        String token = "Bearer " + registerAndLogin(mobile, password).getAccess_token();
        SharedPrefsHelper.getInstance().putString("userToken", token);
        return token;
    }

    /**
     * Names come in the server's listing order; assertions rely on a newly registered user already
     * owning one house listed before any the test creates.
     */
    private static List<String> houseNames() throws InterruptedException {
        DataChangeListener<List<House>> houses = new DataChangeListener<>();
        new HouseModel().getHouseList(houses);
        List<String> names = new ArrayList<>();
        for (House house : await(houses).getData()) {
            names.add(house.getHouseName());
        }
        return names;
    }

    private static List<String> roomNames(int houseId) throws InterruptedException {
        DataChangeListener<List<Room>> rooms = new DataChangeListener<>();
        new RoomModel().loadRooms(houseId, rooms);
        List<String> names = new ArrayList<>();
        for (Room room : await(rooms).getData()) {
            names.add(room.getRoomName());
        }
        return names;
    }

    /**
     * The lambda sends the request with the listener it is given, and await blocks the test thread
     * until that listener holds a response. The response is returned whether it succeeded or
     * failed, so tests can check isSuccess or getCode.
     */
    private static <T> ApiResponse<T> call(Consumer<DataChangeListener<T>> request)
            throws InterruptedException {
        DataChangeListener<T> listener = new DataChangeListener<>();
        request.accept(listener);
        return await(listener);
    }

    /** Runs the main looper until done or the tries (10 ms each) run out. */
    private static void waitFor(BooleanSupplier done, int tries) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once.
        // With tries 100 the wait lasts at least about one second, and a timeout returns silently,
        // leaving the caller's assertion to fail.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            // Runs what is queued on the main looper, so main-thread callbacks can happen while
            // the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The id the server gives what the request made. */
    private static int made(Consumer<DataChangeListener<Object>> request) throws InterruptedException {
        // Accepts whatever Number subtype the response data was decoded to and truncates it to an
        // int id.
        return ((Number) call(request).getData()).intValue();
    }

    @Test
    public void houseAndRoomAreCreatedListedRenamedAndDeletedOnTheServer() throws Exception {
        login("13700000001", "pw1");
        HouseModel houses = new HouseModel();
        RoomModel rooms = new RoomModel();
        // An empty id string makes saveHouse create a house; passing an existing id as a string
        // renames that house instead.
        int houseId = made(l -> houses.saveHouse("", "长江路1号", "张三", l));
        assertEquals(List.of("我的家", "张三"), houseNames());

        int roomId = made(l -> rooms.createRoom(1, houseId, "客厅", l));
        assertTrue(call(l -> rooms.createRoom(0, houseId, "书房", l)).isSuccess());
        // The expected order is the server's listing order, not creation order: the room created
        // second is listed first.
        assertEquals(List.of("书房", "客厅"), roomNames(houseId));

        assertTrue(call(l -> rooms.setRoomName(roomId, "主卧", l)).isSuccess());
        assertTrue(call(l -> houses.saveHouse(String.valueOf(houseId), "长江路2号", "李四", l)).isSuccess());
        assertEquals(List.of("书房", "主卧"), roomNames(houseId));
        assertEquals(List.of("我的家", "李四"), houseNames());

        // updateRoom with 1 takes the room out of the listing; the next test expects the same call
        // to be refused once a device is bound in the room.
        assertTrue(call(l -> rooms.updateRoom(roomId, 1, l)).isSuccess());
        assertEquals(List.of("书房"), roomNames(houseId));
        assertTrue(call(l -> houses.deleteHouse(houseId, l)).isSuccess());
        assertEquals(List.of("我的家"), houseNames());
    }

    @Test
    public void roomWithADeviceAndAnotherOwnersHouseAreRefused() throws Exception {
        login("13700000002", "pw2");
        HouseModel houses = new HouseModel();
        RoomModel rooms = new RoomModel();
        // A null address is accepted when creating a house.
        int houseId = made(l -> houses.saveHouse("", null, "王五", l));
        int roomId = made(l -> rooms.createRoom(1, houseId, "厨房", l));
        assertTrue(call(l -> houses.bindDevice(houseId, "SN-0001", "冰箱", roomId, l)).isSuccess());
        // With a device bound in the room, the removal is refused with code 25005 and the room
        // stays listed.
        assertEquals("25005", call(l -> rooms.updateRoom(roomId, 1, l)).getCode());
        assertEquals(List.of("厨房"), roomNames(houseId));

        // Logging in as a different user replaces the stored token, so the delete is sent by
        // someone who does not own the house and comes back with 25000.
        login("13700000003", "pw3");
        assertEquals("25000", call(l -> houses.deleteHouse(houseId, l)).getCode());
    }

    @Test
    public void boundDeviceIsListedAndRemovedAndAnAddedMemberSeesTheHouse() throws Exception {
        // The first user's token is kept for later; the second login makes the second user the one
        // every request acts as until that token is stored back.
        String member = login("13700000005", "pw5");
        login("13700000006", "pw6");
        HouseModel houses = new HouseModel();
        DeviceModel devices = new DeviceModel();
        int houseId = made(l -> houses.saveHouse("", null, "赵家", l));
        assertTrue(call(l -> houses.bindDevice(houseId, "SN-0002", "灯", 0, l)).isSuccess());
        ApiResponse<Boolean> verified = call(l -> devices.verifyDevice("SN-0002", l));
        // While the device is bound, verifyDevice answers with code 23001; after removeDevice the
        // same call returns true.
        assertEquals("23001", verified.getCode());
        ApiResponse<List<HouseWithDevices>> withDevices = call(l -> new HouseMemberModel().loadHouseDevices(l));
        // The new user's default house plus the one just created.
        assertEquals(2, withDevices.getData().size());
        assertTrue(call(l -> devices.removeDevice("SN-0002", l)).isSuccess());
        verified = call(l -> devices.verifyDevice("SN-0002", l));
        assertTrue(verified.getData());

        // addHouseMember takes no listener, so its effect is seen by polling the house summary up
        // to 50 times until two members show.
        new HouseMemberModel().addHouseMember(String.valueOf(houseId), "赵家", "小赵", "13700000005");
        String summary = "";
        for (int i = 0; i < 50 && !summary.contains("\"memberCount\":2"); i++) {
            ApiResponse<HouseSummaryResponse> answer = call(l -> houses.getHouseSummary(houseId, l));
            // The member count is checked in the JSON text of the response rather than through
            // HouseSummaryResponse's getters.
            summary = new Gson().toJson(answer.getData());
        }
        assertTrue(summary.contains("\"memberCount\":2"));
        // Acting as the added member, who then lists their own default house and the shared one.
        SharedPrefsHelper.getInstance().putString("userToken", member);
        assertEquals(List.of("我的家", "赵家"), houseNames());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        login("13700000004", "old");
        UserProfileModel profile = new UserProfileModel();
        // A wrong current password is refused with 20013.
        assertEquals("20013", call(l -> profile.changePassword("wrong", "new", l)).getCode());
        assertTrue(call(l -> profile.changePassword("old", "new", l)).isSuccess());

        LoginRepository logins = new LoginRepository();
        ApiResponse<LoginResponse> login = call(l -> logins.login("13700000004", "new", "password", l));
        assertTrue(login.isSuccess());
        login = call(l -> logins.login("13700000004", "old", "password", l));
        // After the change, the old password is refused with 20000.
        assertEquals("20000", login.getCode());
    }

    @Test
    public void editingTheProfileKeepsTheLoginAndOnlyANewMobileEndsIt() throws Exception {
        // The activity from setup started before storeLogin, so it is destroyed and a new one
        // built after the login is stored.
        main.destroy();
        storeLogin("13700000007");
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // Waits up to about ten seconds until the broker lists the client id that the activity
        // stored under "mqttClientId", meaning its MQTT connection is up.
        waitFor(() -> LocalServers.broker().connectedClients().contains(prefs.getString("mqttClientId", "")), 1000);
        boolean[] subscribed = {false};
        // Subscribes to the user's own topic and waits for the subscription callback, so user
        // events the server sends after the profile edits can arrive.
        HouseStatusRegistry.subscribe("user/" + AppSession.getUserSession().getUserInfo().getUserId(), () -> subscribed[0] = true, m -> { });
        waitFor(() -> subscribed[0], 1000);
        UserProfileModel profile = new UserProfileModel();
        // Editing avatar, email and nickname with a null mobile must keep the login. The test
        // waits about one second for the token to be cleared, then asserts that it never was.
        assertTrue(call(l -> profile.updateProfile("me.png", "me@example.com", null, "小明", l)).isSuccess());
        waitFor(() -> prefs.getString("userToken", "").isEmpty(), 100);
        assertFalse(prefs.getString("userToken", "").isEmpty());

        // Changing only the mobile must end the login, which shows as the stored token becoming
        // empty within about ten seconds.
        assertTrue(call(l -> profile.updateProfile(null, null, "13700000008", null, l)).isSuccess());
        waitFor(() -> prefs.getString("userToken", "").isEmpty(), 1000);
        assertTrue(prefs.getString("userToken", "").isEmpty());
    }
}
