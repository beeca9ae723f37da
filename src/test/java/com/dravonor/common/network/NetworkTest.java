/*
 * Runs repositories and raw HTTP calls against the servers of LocalServers under LocalApp. The
 * tests cover login with a right and a wrong password, the sign header the server checks, error
 * codes turned into toasts, and an expired login. On an expired login the app opens the login
 * screen, holds the failing calls and sends them again once a login refresh is posted on
 * LiveDataBus. Tests that start MainActivity keep its controller in main so that it can be
 * destroyed afterwards.
 */
package com.dravonor.common.network;

import static com.dravonor.start.LocalLogin.await;
import static com.dravonor.start.LocalLogin.registerAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import androidx.navigation.fragment.NavHostFragment;

import com.dravonor.common.HouseRepository;
import com.dravonor.common.bean.share.ApiResponse;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.RequestUtils;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.MainActivity;
import com.dravonor.iot.test.R;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.login.page.LoginFragment;
import com.dravonor.login.repository.AccountRepository;
import com.dravonor.login.repository.LoginRepository;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.scene.repository.AutomationRepository;
import com.dravonor.start.LocalApp;
import com.dravonor.start.LocalServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class NetworkTest {
    private ActivityController<MainActivity> main;

    /**
     * JUnit makes a new instance for each test, so main is null unless this test started the
     * activity.
     */
    @After
    public void closeMainActivity() {
        if (main != null) {
            main.destroy();
        }
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() throws Exception {
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        // The same number logs in again below, this time with a different password.
        LoginResponse response = registerAndLogin("13800000001", "secret1");
        assertEquals("Bearer", response.getToken_type());
        assertFalse(response.getAccess_token().isEmpty());

        DataChangeListener<LoginResponse> wrong = new DataChangeListener<>();
        new LoginRepository().login("13800000001", "secret2", "password", wrong);
        // 20000 is the code that the toast test below maps to the app's wrong-user-or-password
        // text.
        assertEquals("20000", await(wrong).getCode());
    }

    @Test
    public void serverAcceptsTheAppsSignAndRefusesOneForOtherParameters() throws Exception {
        DataChangeListener<Boolean> checked = new DataChangeListener<>();
        // The repository signs its own request. Any code other than the 10001 seen below means the
        // sign was accepted, and 20007 is the server's answer about this mobile code.
        new AccountRepository().checkMobileCode(0, "13800000002", "000000", checked);
        assertEquals("20007", await(checked).getCode());

        String body = "{\"mobile\":\"13800000002\",\"code\":\"000000\"}";
        // The sign is computed for a different mobile number than the one in the body, so it
        // cannot match the parameters sent.
        Request forged = new Request.Builder().url(LocalServers.appServer() + "/mobile_code/check")
                .header("sign", RequestUtils.signParams(Map.of("mobile", "13800000003", "code", "000000")))
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        // try-with-resources closes the response after its body has been read.
        try (okhttp3.Response answer = new OkHttpClient().newCall(forged).execute()) {
            assertTrue(answer.body().string().contains("\"code\":\"10001\""));
        }
    }

    @Test
    @Config(qualifiers = "zh")
    public void errorCodeShowsTheAppsTextAndAnUnknownCodeTheServersMessage() {
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        // The empty onSuccess leaves failures to the observer's default handling, which the
        // assertions below read as toasts.
        ChangeObserver<Object> observer = new ChangeObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
            }
        };
        // 20000 is a code the app knows, so its own text in the zh locale replaces the server's
        // message.
        observer.onChanged(ApiResponse.failure("wrong password", "20000", null));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // 29999 is not known to the app, so the server's message is shown as it is.
        observer.onChanged(ApiResponse.failure("busy", "29999", null));
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginOpensLoginAndResendsTheCallAfterTheNextLogin() throws Exception {
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        LoginResponse login = registerAndLogin("13800000004", "secret4");
        // The stored token is kept in the form it is sent: type, a space, then the access token.
        SharedPrefsHelper.getInstance().putString("userToken", login.getToken_type() + " " + login.getAccess_token());
        DataChangeListener<List<House>> mine = new DataChangeListener<>();
        new HouseRepository().fetchHouses(mine);
        // This house id is used later for the automation call that is held and resent.
        int houseId = await(mine).getData().get(0).getHouseId();
        // The server does not know this token, so the next calls fail as an expired login.
        SharedPrefsHelper.getInstance().putString("userToken", "Bearer unknown");

        DataChangeListener<List<House>> houses = new DataChangeListener<>();
        new HouseRepository().fetchHouses(houses);
        // A call through a retry callback waits too.
        DataChangeListener<List<SmartItem>> automations = new DataChangeListener<>();
        // This call goes through a retry callback rather than the house repository, yet it must be
        // held in the same way.
        new AutomationRepository().loadTaskList(houseId, null, "automation", automations);
        // Neither call is answered while the login screen shows: the failures are held, not
        // reported.
        assertNull(await(houses));
        assertNull(automations.getValue());
        NavHostFragment host = (NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof LoginFragment);
        // The stored token is cleared to the empty string, not removed.
        assertEquals("", SharedPrefsHelper.getInstance().getString("userToken", null));

        SharedPrefsHelper.getInstance().putString("userToken", login.getToken_type() + " " + login.getAccess_token());
        // The valid token is stored first, so the calls resent after this refresh post carry it.
        LiveDataBus.getInstance().with("login_refresh_tag", Boolean.class).setValue(true);
        ApiResponse<List<House>> resent = await(houses);
        assertTrue(resent.isSuccess());
        // The user registered in this test owns exactly one house.
        assertEquals(1, resent.getData().size());
        assertTrue(await(automations).isSuccess());
    }
}
