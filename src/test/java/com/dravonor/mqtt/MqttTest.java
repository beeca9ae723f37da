/*
 * Drives the MQTT side through HouseStatusRegistry against the local broker. A house listener
 * bound to a lifecycle gets room additions made through the HTTP API until that lifecycle is
 * destroyed. A user listener gets a password-reset event. A client still connecting when a second
 * one with the same id starts is gone after disconnect. MainActivity connects with a client id
 * built from the stored identity. Asynchronous work is driven by idling the Robolectric main
 * looper, in waitFor until a condition holds and in settle for a fixed time. The registry is
 * reached through static calls, so every test ends by disconnecting it and destroying any
 * MainActivity it started.
 */
package com.dravonor.mqtt;

import static com.dravonor.start.LocalLogin.await;
import static com.dravonor.start.LocalLogin.registerAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dravonor.common.ApiClient;
import com.dravonor.common.HouseRepository;
import com.dravonor.common.api.HouseApi;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.http.request.body.AddRoomRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.DataChangeRetryCallback;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.MainActivity;
import com.liangxin.baselib.helper.AppUtil;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.login.repository.AccountRepository;
import com.dravonor.mqtt.entity.HouseStatusMessage;
import com.dravonor.mqtt.entity.MqttMessage;
import com.dravonor.mqtt.listener.house.LifecycleHouseStatusListener;
import com.dravonor.mqtt.listener.user.UserEventListener;
import com.dravonor.mqtt.manager.HouseStatusRegistry;
import com.dravonor.start.LocalApp;
import com.dravonor.start.LocalServers;
import com.dravonor.stub.LoginRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class MqttTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 2000 rounds of about 10 ms, roughly 20 seconds; it returns without failing on
        // timeout, so callers assert afterwards.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void settle() throws InterruptedException {
        // Always runs all 50 rounds, about half a second, for cases with no condition to poll,
        // including checks that nothing more arrives.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void connect(String clientId) throws InterruptedException {
        boolean[] connected = {false};
        // The null first argument and the ignored second callback are taken as they stand; only
        // the success callback is awaited and asserted.
        HouseStatusRegistry.connect(null, LocalServers.mqttServer(), clientId, () -> connected[0] = true, () -> { });
        waitFor(() -> connected[0]);
        assertTrue(connected[0]);
    }

    /**
     * Set only by the test that starts MainActivity; the others leave it null.
     */
    private ActivityController<MainActivity> main;

    @After
    public void disconnect() {
        if (main != null) {
            main.destroy();
        }
        HouseStatusRegistry.disconnect();
    }

    @Test
    public void roomAddedOnTheServerReachesTheHouseListenerUntilItsOwnerIsDestroyed() throws Exception {
        AppUtil.onActivityCreate(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        LoginResponse login = registerAndLogin("13900000001", "pw");
        SharedPrefsHelper.getInstance().putString("userToken", "Bearer " + login.getAccess_token());
        DataChangeListener<List<House>> houses = new DataChangeListener<>();
        new HouseRepository().fetchHouses(houses);
        // Uses the first house that the newly registered user already has.
        House house = await(houses).getData().get(0);
        connect("house-test");
        AppSession.getInstance().setCurrentHouse(house);
        // Runs the main looper for a fixed time after the current house is set and before the
        // listener is registered.
        settle();

        // A standalone registry whose owner throws if asked for its lifecycle. The listener
        // reaches the registry itself through the supplier, so the test moves its state directly.
        LifecycleRegistry lifecycle = new LifecycleRegistry(new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                throw new UnsupportedOperationException();
            }
        });
        // Starts at RESUMED so the listener receives messages.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        List<String> added = new ArrayList<>();
        HouseStatusRegistry.register(new LifecycleHouseStatusListener(() -> lifecycle) {
            @Override
            public void handleAddRoom(List<HouseStatusMessage> messages) {
                for (HouseStatusMessage message : messages) {
                    added.add(message.getData());
                }
            }
        });

        HouseApi api = new ApiClient().create(HouseApi.class);
        // The room is added straight through HouseApi with an empty listener, so the only way it
        // reaches the listener is the server's MQTT notification.
        api.addRoom(new AddRoomRequest("卧室", 1, String.valueOf(house.getHouseId())))
                .enqueue(new DataChangeRetryCallback<>(new DataChangeListener<>()));
        waitFor(() -> !added.isEmpty());
        // Exactly one message, carrying the room's name in its JSON data.
        assertEquals(1, added.size());
        assertTrue(added.get(0).contains("\"roomName\":\"卧室\""));

        // Once the state is DESTROYED the listener must get nothing more: a second room is added,
        // settle waits a fixed time, and the count stays at one.
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        api.addRoom(new AddRoomRequest("书房", 2, String.valueOf(house.getHouseId())))
                .enqueue(new DataChangeRetryCallback<>(new DataChangeListener<>()));
        settle();
        assertEquals(1, added.size());
    }

    @Test
    public void passwordResetOnTheServerReachesTheUserListener() throws Exception {
        AppUtil.onActivityCreate(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        LoginResponse login = registerAndLogin("13900000002", "old");
        // No token is stored here; the user topic is chosen by the user id from the login
        // response.
        connect("user-test");
        List<String> changed = new ArrayList<>();
        HouseStatusRegistry.addUserListener(new UserEventListener() {
            @Override
            public void cancelAccount(MqttMessage message) {
            }

            @Override
            public void modifyPassword(MqttMessage message) {
                changed.add(message.getData());
            }

            @Override
            public void modifyAccount(MqttMessage message) {
            }

            @Override
            public void delMember(MqttMessage message) {
            }

            @Override
            public void addMember(MqttMessage message) {
            }
        });
        // Subscribes after the listener is added, then settle gives the broker time to take the
        // subscription before the reset is sent.
        HouseStatusRegistry.subscribeUser(String.valueOf(login.getUserInfo().getUserId()));
        settle();

        AccountRepository accounts = new AccountRepository();
        DataChangeListener<Object> sent = new DataChangeListener<>();
        accounts.sendMobileCode(2, "13900000002", sent);
        await(sent);
        DataChangeListener<Boolean> reset = new DataChangeListener<>();
        // LoginRoutes.sentCode reads back the code the local server produced for this number,
        // which resetPassword needs.
        accounts.resetPassword("13900000002", "new", LoginRoutes.sentCode("13900000002"), reset);
        assertTrue(await(reset).getData());
        // The reset is expected to produce exactly one modifyPassword message whose data contains
        // the mobile number.
        waitFor(() -> !changed.isEmpty());
        assertEquals(1, changed.size());
        assertTrue(changed.get(0).contains("13900000002"));
    }

    @Test
    public void aClientGivenUpWhileConnectingLeavesWithTheOneAfterIt() throws Exception {
        AppUtil.onActivityCreate(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // This first connect is started without waiting; connect then starts a second one with the
        // same id and waits for it. disconnect must end both, so after the pause the broker no
        // longer lists the id.
        HouseStatusRegistry.connect(null, LocalServers.mqttServer(), "twice", () -> { }, () -> { });
        connect("twice");
        HouseStatusRegistry.disconnect();
        Thread.sleep(3000); // a client left behind would have reconnected by now
        settle();
        assertFalse(LocalServers.broker().connectedClients().contains("twice"));
    }

    @Test
    public void mainActivityConnectsWithTheStoredClientIdOnceAnIdentityIsStored() throws Exception {
        // An identity and a user with id 42 are stored before the activity starts; MainActivity is
        // then expected to store a client id beginning with the identity and connect with it.
        SharedPrefsHelper.getInstance().putString("encrypt_identity", "identity42");
        SharedPrefsHelper.getInstance().putString("login_userinfo", "{\"userId\":42}");
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        String clientId = SharedPrefsHelper.getInstance().getString("mqttClientId", "");
        assertTrue(clientId.startsWith("identity42"));
        waitFor(() -> LocalServers.broker().connectedClients().contains(clientId));
        assertTrue(LocalServers.broker().connectedClients().contains(clientId));
    }
}
