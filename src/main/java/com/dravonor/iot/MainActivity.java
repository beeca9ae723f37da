/*
 * Hosts the main screen and ties the user's MQTT connection to this activity's lifecycle. onCreate
 * applies the theme, registers a user event listener with HouseStatusRegistry, connects if the
 * session has an identity, and reconnects whenever "login_refresh_tag" is posted on LiveDataBus. A
 * successful connect subscribes to the user's id and resets mqttRetryCount; each failure callback
 * lowers that count. onDestroy undoes the setup: network receiver, user listener, connection and
 * thread pool.
 */
package com.dravonor.iot;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.liangxin.baselib.helper.AppUtil;
import com.liangxin.baselib.util.HashUtil;
import com.liangxin.baselib.view.BaseActivity;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.session.UserSession;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.network.NetworkChangeReceiver;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.common.util.ThreadPoolManager;
import com.dravonor.iot.databinding.ActivityMainBinding;
import com.dravonor.iot.test.R;
import com.dravonor.mqtt.entity.MqttMessage;
import com.dravonor.mqtt.manager.HouseStatusRegistry;
import com.dravonor.mqtt.listener.user.UserEventListener;
import com.dravonor.net.ApiClient;

import java.util.UUID;

public class MainActivity extends BaseActivity<PlaceholderViewModel, ActivityMainBinding> implements DefaultHardwareBackBtnHandler{

    /**
     * Failure budget: lowered by each failed connect callback and set back to 5 by
     * onMqttInitialized.
     */
    private int mqttRetryCount = 5;
    private UserEventListener userListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppUtil.onActivityCreate(this);
        // setTheme runs before super.onCreate so the theme is in place before any view is
        // inflated.
        if (useCustomTheme()) {
            setTheme(R.style.Theme_DravoNor);
        }
        super.onCreate(savedInstanceState);

        initUserSession();
        NetworkChangeReceiver.getInstance().register();
    }

    // 初始化用户会话
    private void initUserSession() {
        // The listener is registered before connecting, so user events arriving right after the
        // connect are not missed.
        registerUserListener();
        initMqtt();
        LiveDataBus.getInstance()
                .with("login_refresh_tag", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean login) {
                        // The Boolean value is ignored: any post drops the current connection and
                        // initMqtt reconnects with whatever identity the session holds now.
                        HouseStatusRegistry.disconnect();
                        initMqtt();
                    }
                });
    }

    private void registerUserListener() {
        userListener = new UserEventListener() {

            @Override
            public void cancelAccount(MqttMessage message) {
                // Only account cancellation also blanks the stored "encrypt_identity"; password
                // and account changes just log out.
                SharedPrefsHelper.getInstance().putString("encrypt_identity", "");// 清空加密标识
                AppSession.getUserSession().logout(true);
            }

            @Override
            public void modifyPassword(MqttMessage message) {
                AppSession.getUserSession().logout(true);
            }

            @Override
            public void modifyAccount(MqttMessage message) {
                AppSession.getUserSession().logout(true);
            }

            // Member add and remove events are deliberately ignored here.
            @Override
            public void delMember(MqttMessage message) {

            }

            @Override
            public void addMember(MqttMessage message) {

            }
        };
        HouseStatusRegistry.addUserListener(userListener);
    }

    private String generateClientId(Context context) {
        // Each call yields a new value because of the random UUID; a stable id across launches
        // comes only from initMqtt saving the result.
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        String uuid = UUID.randomUUID().toString();
        // 由设备ID与随机UUID生成唯一标识
        return HashUtil.hash(androidId + "/" + uuid);
    }

    private void initMqtt(){
        UserSession userSession = AppSession.getUserSession();
        String identity = userSession.getIdentity();
        // With an empty identity nothing connects; a later "login_refresh_tag" post calls this
        // again.
        if (!TextUtils.isEmpty(identity)) {
            String clientId;
            // The client id is built once, as identity plus hash, saved under "mqttClientId" and
            // reused on every later connect, even when the identity changes.
            String storedClientId = SharedPrefsHelper.getInstance().getString("mqttClientId", "");
            if (!TextUtils.isEmpty(storedClientId)) {
                clientId = storedClientId;
            } else {
                clientId = identity + generateClientId(this);
                SharedPrefsHelper.getInstance().putString("mqttClientId", clientId);
            }
            // The two callbacks split the result: success goes to onMqttInitialized, failure to
            // the Runnable below.
            HouseStatusRegistry.connect(this, ApiClient.getInstance().getServerConfig().getMqttServer(), clientId, () -> onMqttInitialized(userSession), new Runnable() {
                @Override
                public void run() {
                    // Starting from 5, five failures lower the count to 0; any further failure
                    // only logs an error and leaves it at 0.
                    if (mqttRetryCount == 0) {
                        Log.e(TAG, "run: 重试初始化mqtt失败！杀掉应用并重新打开");
                    } else {
                        Log.w(TAG, "run: 初始化mqtt失败！正在重试...");
                        mqttRetryCount--;
                    }
                }
            });
        }
    }

    private void onMqttInitialized(UserSession userSession) {
        mqttRetryCount = 5;
        // The user id is subscribed in string form once the connection is up.
        HouseStatusRegistry.subscribeUser(String.valueOf(userSession.getUserInfo().getUserId()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled by the NavController bound to the container view.
        NavController navController = Navigation.findNavController(binding.container);
        return navController.navigateUp();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when it does not handle back itself, falling through to the
        // activity's default back behavior.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: receiver, listener, connection, then the shared thread pool is
        // shut down.
        NetworkChangeReceiver.getInstance().unregister();
        super.onDestroy();
        if (userListener != null) {
            HouseStatusRegistry.removeUserListener(userListener);
            userListener = null;
        }
        HouseStatusRegistry.disconnect();
        ThreadPoolManager.getInstance().shutdown();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super has filled it discards all saved state, so a recreated
        // activity starts fresh.
        outState.clear();
    }
}
