package com.dravonor.mine.model;

import static com.dravonor.common.network.NetworkTest.await;
import static com.dravonor.common.network.NetworkTest.registerAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravonor.common.bean.share.ApiResponse;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.MainActivity;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.login.repository.LoginRepository;
import com.dravonor.start.LocalApp;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class MineModelsTest {
    private ActivityController<MainActivity> main;

    @Before
    public void openMainActivity() {
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
    }

    @After
    public void closeMainActivity() {
        main.destroy();
    }

    private static void login(String mobile, String password) throws InterruptedException {
        LoginResponse login = registerAndLogin(mobile, password);
        SharedPrefsHelper.getInstance().putString("userToken", "Bearer " + login.getAccess_token());
    }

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

    private static <T> ApiResponse<T> call(java.util.function.Consumer<DataChangeListener<T>> request)
            throws InterruptedException {
        DataChangeListener<T> listener = new DataChangeListener<>();
        request.accept(listener);
        return await(listener);
    }

    @Test
    public void houseAndRoomAreCreatedListedRenamedAndDeletedOnTheServer() throws Exception {
        login("13700000001", "pw1");
        HouseModel houses = new HouseModel();
        RoomModel rooms = new RoomModel();
        ApiResponse<Object> created = call(l -> houses.saveHouse("", "长江路1号", "张三", l));
        int houseId = ((Number) created.getData()).intValue();
        assertEquals(List.of("我的家", "张三"), houseNames());

        int roomId = ((Number) this.<Object>call(l -> rooms.createRoom(1, houseId, "客厅", l)).getData()).intValue();
        assertTrue(call(l -> rooms.createRoom(0, houseId, "书房", l)).isSuccess());
        assertEquals(List.of("书房", "客厅"), roomNames(houseId));

        assertTrue(call(l -> rooms.setRoomName(roomId, "主卧", l)).isSuccess());
        assertTrue(call(l -> houses.saveHouse(String.valueOf(houseId), "长江路2号", "李四", l)).isSuccess());
        assertEquals(List.of("书房", "主卧"), roomNames(houseId));
        assertEquals(List.of("我的家", "李四"), houseNames());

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
        int houseId = ((Number) this.<Object>call(l -> houses.saveHouse("", null, "王五", l)).getData()).intValue();
        int roomId = ((Number) this.<Object>call(l -> rooms.createRoom(1, houseId, "厨房", l)).getData()).intValue();
        assertTrue(call(l -> houses.bindDevice(houseId, "SN-0001", "冰箱", roomId, l)).isSuccess());
        assertEquals("25005", call(l -> rooms.updateRoom(roomId, 1, l)).getCode());
        assertEquals(List.of("厨房"), roomNames(houseId));

        login("13700000003", "pw3");
        assertEquals("25000", call(l -> houses.deleteHouse(houseId, l)).getCode());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        login("13700000004", "old");
        UserProfileModel profile = new UserProfileModel();
        assertEquals("20013", call(l -> profile.changePassword("wrong", "new", l)).getCode());
        assertTrue(call(l -> profile.changePassword("old", "new", l)).isSuccess());

        LoginRepository logins = new LoginRepository();
        assertTrue(this.<LoginResponse>call(l -> logins.login("13700000004", "new", "password", l)).isSuccess());
        assertEquals("20000", this.<LoginResponse>call(l -> logins.login("13700000004", "old", "password", l)).getCode());
    }
}
