package com.dravonor.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.dravonor.common.HouseRepository;
import com.dravonor.common.bean.share.ApiResponse;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.login.repository.AccountRepository;
import com.dravonor.login.repository.LoginRepository;
import com.dravonor.login.repository.RegisterRepository;
import com.dravonor.stub.LoginRoutes;
import com.google.gson.Gson;
import com.liangxin.baselib.helper.AppUtil;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * Accounts on the local cloud server, signed up and logged in through the app's repositories, for
 * the start and the tests.
 */
public final class LocalLogin {
    private LocalLogin() {
    }

    /** The answer the call delivers, the main looper running while it waits. */
    public static <T> ApiResponse<T> await(LiveData<ApiResponse<T>> result) throws InterruptedException {
        for (int i = 0; i < 2000 && result.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.getValue();
    }

    /** Signs the mobile number up with the code the server sent it, then logs it in. */
    public static LoginResponse registerAndLogin(String mobile, String password) throws InterruptedException {
        DataChangeListener<Object> sent = new DataChangeListener<>();
        new AccountRepository().sendMobileCode(0, mobile, sent);
        assertTrue(await(sent).isSuccess());
        DataChangeListener<Object> registered = new DataChangeListener<>();
        new RegisterRepository().register(mobile, password, LoginRoutes.sentCode(mobile), registered);
        assertTrue(await(registered).isSuccess());
        DataChangeListener<LoginResponse> login = new DataChangeListener<>();
        new LoginRepository().login(mobile, password, "password", login);
        return await(login).getData();
    }

    /** Logs a new account in on the server and stores the login as the login screen does; gives its house. */
    public static int storeLogin(String mobile) throws InterruptedException {
        // The network calls look for the current activity, as the app's would.
        AppUtil.onActivityCreate(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        LoginResponse login = registerAndLogin(mobile, "pw");
        SharedPrefsHelper.getInstance().putString("userToken", login.getToken_type() + " " + login.getAccess_token());
        SharedPrefsHelper.getInstance().putString("login_userinfo", new Gson().toJson(login.getUserInfo()));
        SharedPrefsHelper.getInstance().putString("encrypt_identity", mobile);
        DataChangeListener<List<House>> houses = new DataChangeListener<>();
        new HouseRepository().fetchHouses(houses);
        return await(houses).getData().get(0).getHouseId();
    }
}
