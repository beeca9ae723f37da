package com.dravonor.mqtt.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dravonor.mqtt.entity.MqttMessage;
import com.dravonor.mqtt.listener.user.UserEventListener;
import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one MQTT connection. A user's events arrive on "user/{userId}", a house's on
 * "house/{houseId}", each message an {@link MqttMessage}; they are dispatched by type, on the
 * main thread, to the registered listeners.
 */
public class HouseStatusRegistry {
    private static final String TAG = "HouseStatusRegistry";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    private static final List<UserEventListener> USER_LISTENERS = new CopyOnWriteArrayList<>();

    private static MqttAsyncClient client;
    private static String lastServer;
    private static String lastClientId;

    public static synchronized void connect(Context context, String server, String clientId,
                                            Runnable onConnected, Runnable onFailed) {
        lastServer = server;
        lastClientId = clientId;
        disconnect();
        try {
            MqttAsyncClient mqtt = new MqttAsyncClient("tcp://" + server, clientId, new MemoryPersistence());
            mqtt.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    Log.w(TAG, "connection lost", cause);
                }

                @Override
                public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) {
                    dispatch(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            client = mqtt;
            mqtt.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    MAIN.post(onConnected);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    Log.w(TAG, "connect to " + server + " failed", exception);
                    MAIN.post(onFailed);
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            Log.w(TAG, "connect to " + server + " failed", e);
            MAIN.post(onFailed);
        }
    }

    /**
     * Connects again with the last server and client id.
     */
    public static void connect() {
        if (lastServer != null) {
            connect(null, lastServer, lastClientId, () -> { }, () -> { });
        }
    }

    public static synchronized void disconnect() {
        if (client == null) {
            return;
        }
        MqttAsyncClient old = client;
        client = null;
        try {
            if (old.isConnected()) {
                old.disconnect().waitForCompletion(1000);
            }
            old.close();
        } catch (MqttException e) {
            Log.w(TAG, "disconnect failed", e);
        }
    }

    public static void addUserListener(UserEventListener listener) {
        USER_LISTENERS.add(listener);
    }

    public static void removeUserListener(UserEventListener listener) {
        USER_LISTENERS.remove(listener);
    }

    public static void subscribeUser(String userId) {
        subscribe("user/" + userId);
    }

    private static synchronized void subscribe(String topic) {
        try {
            if (client != null && client.isConnected()) {
                client.subscribe(topic, 1);
            }
        } catch (MqttException e) {
            Log.w(TAG, "subscribe " + topic + " failed", e);
        }
    }

    private static void dispatch(String topic, String payload) {
        MqttMessage message = GSON.fromJson(payload, MqttMessage.class);
        if (topic.startsWith("user/")) {
            MAIN.post(() -> {
                for (UserEventListener listener : USER_LISTENERS) {
                    dispatchUserEvent(listener, message);
                }
            });
        }
    }

    private static void dispatchUserEvent(UserEventListener listener, MqttMessage message) {
        switch (message.getType()) {
            case "cancelAccount":
                listener.cancelAccount(message);
                break;
            case "modifyPassword":
                listener.modifyPassword(message);
                break;
            case "modifyAccount":
                listener.modifyAccount(message);
                break;
            case "delMember":
                listener.delMember(message);
                break;
            case "addMember":
                listener.addMember(message);
                break;
            default:
                Log.w(TAG, "unknown user event " + message.getType());
        }
    }
}
