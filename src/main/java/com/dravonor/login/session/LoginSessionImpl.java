/*
 * Keeps the user session in SharedPrefsHelper keys. userToken decides login state, login_userinfo
 * holds the user as Gson JSON, encrypt_identity holds the identity, and mqttClientId is blanked
 * together with the token. clearSession empties the AppSession session handler and blanks the
 * token and MQTT client id; navigateToLogin and logout both start with it. navigateToLogin then
 * posts navigation to the login deep link on the main thread, while logout also blanks the
 * identity and notifies the AppSession logout handler.
 */
package com.dravonor.login.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.navigation.NavOptions;

import com.google.gson.Gson;
import com.dravonor.common.bean.share.UserInfo;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.session.UserSession;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.test.R;

public class LoginSessionImpl implements UserSession {


    @Override
    public void navigateToLogin(boolean internetChanged) {
        clearSession();
        android.os.Handler ui = new Handler(Looper.getMainLooper());
        // Popping up to loginFragment inclusively, with single top, removes any login destination
        // already on the back stack so only the new one remains.
        NavOptions options = new NavOptions.Builder().setPopUpTo(R.id.loginFragment, true).setLaunchSingleTop(true).build();

        // Posting to the main looper lets navigateToLogin be called from any thread, including a
        // network callback.
        ui.post(() -> {
            NavigationHelper.navigateToDestinationWithArgs(R.string.deepLink_loginFrag, options, "fragment", internetChanged);
        });
    }

    @Override
    public void updateUserInfo(String avatar, String nickname) {
        // getUserInfo returns null when nothing is stored, because Gson.fromJson on an empty
        // string yields null, so user info must already be saved before this runs.
        UserInfo userInfo = getUserInfo();
        // An empty avatar keeps the stored one, but nickname is always overwritten, even with an
        // empty value.
        if (!TextUtils.isEmpty(avatar)) {
            userInfo.setAvatar(avatar);
        }
        userInfo.setNickname(nickname);
        String json = new Gson().toJson(userInfo);
        SharedPrefsHelper.getInstance().putString("login_userinfo", json);
    }

    @Override
    public boolean isLoggedIn() {
        String userToken = SharedPrefsHelper.getInstance().getString("userToken", "");
        // Only the token's presence is checked; the default empty string counts as logged out.
        return !TextUtils.isEmpty(userToken);
    }

    @Override
    public UserInfo getUserInfo() {
        String userInfo = SharedPrefsHelper.getInstance().getString("login_userinfo", "");
        Gson gson = new Gson();
        return gson.fromJson(userInfo, UserInfo.class);
    }

    @Override
    public String getToken() {
        return SharedPrefsHelper.getInstance().getString("userToken", "");
    }

    @Override
    public void logout(boolean forced) {
        clearSession();
        SharedPrefsHelper.getInstance().putString("encrypt_identity", "");
        AppSession.getLogoutHandler().onLogout(true);
    }

    @Override
    public String getIdentity() {
        return SharedPrefsHelper.getInstance().getString("encrypt_identity", "");
    }

    public void clearSession() {
        AppSession.getSessionHandler().clear();
        SharedPrefsHelper.getInstance().putString("userToken", "");
        SharedPrefsHelper.getInstance().putString("mqttClientId", "");
    }
}
