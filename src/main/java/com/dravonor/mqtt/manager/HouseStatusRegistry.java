/*
 * Manages a single MQTT client for the whole app. Each connect is numbered by the attempt counter,
 * and every posted callback, retry and success handler compares its number with the current one,
 * so work from a superseded or dropped connection does nothing. Topics to hold live in TOPICS and
 * are resubscribed after each connect and automatic reconnect, with the house topic replaced by
 * the current house's each time. Payloads are posted to the main thread, parsed and fanned out by
 * topic to user listeners, house listeners or MqttManager.
 */
package com.dravonor.mqtt.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dravonor.common.session.AppSession;
import com.dravonor.mqtt.MqttManager;
import com.dravonor.mqtt.entity.HouseStatusMessage;
import com.dravonor.mqtt.entity.MqttMessage;
import com.dravonor.mqtt.listener.house.LifecycleHouseStatusListener;
import com.dravonor.mqtt.listener.user.UserEventListener;
import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

/**
 * The app's one MQTT connection. A user's events arrive on "user/{userId}", the current house's
 * on "house/{houseId}"; each message is a JSON array of {@link MqttMessage}s, dispatched by type,
 * on the main thread, to the registered listeners. Other topics go to MqttManager. A failed
 * connect is tried again every 5 s until it succeeds or the connection is dropped.
 */
public class HouseStatusRegistry {
    private static final String TAG = "HouseStatusRegistry";
    private static final long RETRY_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    /**
     * Copy-on-write lists, so a listener may register or unregister during dispatch while the loop
     * in progress keeps the snapshot it started with. The same listener added twice is called
     * twice.
     */
    private static final List<UserEventListener> USER_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<LifecycleHouseStatusListener> HOUSE_LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Every topic to hold on the broker; disconnect leaves it as it is, so the next connect
     * subscribes them all again.
     */
    private static final Set<String> TOPICS = new CopyOnWriteArraySet<>();

    private static MqttAsyncClient client;
    private static IMqttToken connecting;
    /**
     * The "house/{id}" topic currently in TOPICS, or null when there is no current house; dispatch
     * compares against it.
     */
    private static String houseTopic;
    /**
     * Attempt number. connect raises it twice, once in disconnect and once for the new attempt:
     * from 4 it becomes 6, and any callback still holding 4 is ignored.
     */
    private static int attempt;
    /**
     * Null after disconnect, which makes the no-argument connect do nothing.
     */
    private static String lastServer;
    private static String lastClientId;
    private static Runnable lastOnConnected;
    private static Runnable lastOnFailed;

    public static synchronized void connect(Context context, String server, String clientId,
                                            Runnable onConnected, Runnable onFailed) {
        // Closes any previous client and invalidates its pending callbacks before the new settings
        // are stored.
        disconnect();
        lastServer = server;
        lastClientId = clientId;
        lastOnConnected = onConnected;
        lastOnFailed = onFailed;
        open(++attempt, onConnected, onFailed);
    }

    /**
     * Connects again with the last server, client id and callbacks, and so subscribes the house
     * that is current now.
     */
    public static synchronized void connect() {
        if (lastServer != null) {
            connect(null, lastServer, lastClientId, lastOnConnected, lastOnFailed);
        }
    }

    private static synchronized void open(int thisAttempt, Runnable onConnected, Runnable onFailed) {
        // A delayed retry whose attempt was superseded, by disconnect or a new connect, stops here
        // without opening a client.
        if (thisAttempt != attempt) {
            return;
        }
        try {
            // The server is expected as "host:port"; a bad one fails here and is retried like a
            // failed connect.
            MqttAsyncClient mqtt = new MqttAsyncClient("tcp://" + lastServer, lastClientId, new MemoryPersistence());
            mqtt.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // The first connect subscribes in the success listener. After an automatic
                    // reconnect this is the only place that does, and the clean session means the
                    // broker has forgotten the old subscriptions.
                    if (reconnect) {
                        MAIN.post(HouseStatusRegistry::subscribeAll);
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    Log.w(TAG, "connection lost", cause);
                }

                @Override
                public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) {
                    String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
                    // Decoded on the client's thread; parsing and every listener run on the main
                    // thread.
                    MAIN.post(() -> dispatch(topic, payload));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            // Stored before connecting so a disconnect in the meantime can find and close it.
            client = mqtt;
            connecting = mqtt.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    MAIN.post(() -> {
                        // A connection dropped meanwhile no longer calls back, and leaves.
                        if (thisAttempt == attempt) {
                            // Subscriptions are requested before onConnected runs; their results
                            // arrive later.
                            subscribeAll();
                            onConnected.run();
                        } else {
                            close(mqtt);
                        }
                    });
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    Log.w(TAG, "connect to " + lastServer + " failed", exception);
                    retry(thisAttempt, onConnected, onFailed);
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            Log.w(TAG, "connect to " + lastServer + " failed", e);
            retry(thisAttempt, onConnected, onFailed);
        }
    }

    private static void retry(int thisAttempt, Runnable onConnected, Runnable onFailed) {
        // onFailed runs after each failed try of the current attempt, so a caller may hear it
        // several times before onConnected.
        MAIN.post(() -> {
            if (thisAttempt == attempt) {
                onFailed.run();
            }
        });
        // The same attempt number is reused, so the retry goes ahead only if nothing has
        // superseded it during the 5 s.
        MAIN.postDelayed(() -> open(thisAttempt, onConnected, onFailed), RETRY_MS);
    }

    public static synchronized void disconnect() {
        // Invalidates every pending callback and scheduled retry of the current attempt, even when
        // there is no client.
        attempt++;
        lastServer = null;
        if (client == null) {
            return;
        }
        MqttAsyncClient old = client;
        // Cleared first so subscribe and unsubscribe treat the registry as not connected while the
        // old client closes.
        client = null;
        close(old);
    }

    /**
     * A client still connecting can't be closed: it is waited for, and one not through by then is
     * closed by its connect's listener. Else it would stay and, with the same client id as the
     * next one, the two would keep throwing each other off.
     */
    private static void close(MqttAsyncClient old) {
        try {
            // Waits at most 1 s, and only for a connect still in flight.
            if (!old.isConnected() && connecting != null && !connecting.isComplete()) {
                connecting.waitForCompletion(1000);
            }
        } catch (MqttException failedOrSlow) {
            // Nothing to disconnect yet.
        }
        try {
            if (old.isConnected()) {
                old.disconnect().waitForCompletion(1000);
            }
            old.close();
        } catch (MqttException e) {
            // Expected when the wait above ran out; the connect's own listener closes that client
            // later.
            if (e.getReasonCode() != MqttException.REASON_CODE_CONNECT_IN_PROGRESS) {
                Log.w(TAG, "disconnect failed", e);
            }
        }
    }

    public static void addUserListener(UserEventListener listener) {
        USER_LISTENERS.add(listener);
    }

    public static void removeUserListener(UserEventListener listener) {
        USER_LISTENERS.remove(listener);
    }

    public static void register(LifecycleHouseStatusListener listener) {
        HOUSE_LISTENERS.add(listener);
    }

    public static void unregister(LifecycleHouseStatusListener listener) {
        HOUSE_LISTENERS.remove(listener);
    }

    /**
     * When not connected the failure is ignored, but the topic stays in TOPICS and is subscribed
     * on the next connect.
     */
    public static void subscribeUser(String userId) {
        subscribe("user/" + userId, () -> { }, message -> { });
    }

    /**
     * Subscribes a topic now and after every reconnect.
     */
    public static synchronized void subscribe(String topic, Runnable onSubscribed, Consumer<String> onFailure) {
        // Added before the connection check so a topic requested while offline is not lost.
        TOPICS.add(topic);
        if (client == null || !client.isConnected()) {
            // This failure is reported at once on the caller's thread; asynchronous results come
            // through MAIN.
            onFailure.accept("MQTT 未连接");
            return;
        }
        try {
            // Requested with QoS 1, at-least-once delivery, so a message may arrive more than
            // once.
            client.subscribe(topic, 1, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    MAIN.post(onSubscribed);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    MAIN.post(() -> onFailure.accept(String.valueOf(exception)));
                }
            });
        } catch (MqttException e) {
            onFailure.accept(e.getMessage());
        }
    }

    public static synchronized void unsubscribe(String topic) {
        // Dropped from TOPICS even if the broker call fails or the client is offline, so it is not
        // subscribed again after a reconnect.
        TOPICS.remove(topic);
        try {
            if (client != null && client.isConnected()) {
                client.unsubscribe(topic);
            }
        } catch (MqttException e) {
            Log.w(TAG, "unsubscribe " + topic + " failed", e);
        }
    }

    private static void subscribeAll() {
        if (houseTopic != null) {
            TOPICS.remove(houseTopic);
        }
        // Current house 12 gives "house/12"; an id of 0 or less gives no house topic. The previous
        // one is removed from TOPICS first.
        int houseId = AppSession.getInstance().getCurrentHouseId();
        houseTopic = houseId > 0 ? "house/" + houseId : null;
        if (houseTopic != null) {
            TOPICS.add(houseTopic);
        }
        for (String topic : TOPICS) {
            // Failures here are only logged; the topic stays in TOPICS for the next reconnect.
            subscribe(topic, () -> { }, message -> Log.w(TAG, "subscribe " + topic + ": " + message));
        }
    }

    private static void dispatch(String topic, String payload) {
        // Any topic with this prefix is treated as a user topic.
        if (topic.startsWith("user/")) {
            // Every user listener gets a message before the next message is handed out.
            for (MqttMessage message : GSON.fromJson(payload, MqttMessage[].class)) {
                for (UserEventListener listener : USER_LISTENERS) {
                    dispatchUserEvent(listener, message);
                }
            }
        } else if (topic.equals(houseTopic)) {
            // Consecutive messages of one type form a run: types addRoom, addRoom, delRoom,
            // addRoom give three calls, with two, one and one messages, in arrival order.
            List<HouseStatusMessage> run = new ArrayList<>();
            for (HouseStatusMessage message : GSON.fromJson(payload, HouseStatusMessage[].class)) {
                if (!run.isEmpty() && !run.get(0).getType().equals(message.getType())) {
                    dispatchHouseEvents(run);
                    run = new ArrayList<>();
                }
                run.add(message);
            }
            if (!run.isEmpty()) {
                dispatchHouseEvents(run);
            }
        } else {
            // Topics that are neither go, still as text, to MqttManager's listeners.
            MqttManager.getInstance().deliver(topic, payload);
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
                // Logged once per listener, so with no user listeners an unknown type goes
                // unnoticed.
                Log.w(TAG, "unknown user event " + message.getType());
        }
    }

    /**
     * Hands a run of events of one type to each house listener's handler for that type.
     */
    private static void dispatchHouseEvents(List<HouseStatusMessage> messages) {
        // The same run seen as List<MqttMessage>, built once for the automation handlers of every
        // listener.
        List<MqttMessage> plain = new ArrayList<>(messages);
        for (LifecycleHouseStatusListener listener : HOUSE_LISTENERS) {
            // A run holds one type, so its first message decides the handler.
            switch (messages.get(0).getType()) {
                case "addRoom":
                    listener.handleAddRoom(messages);
                    break;
                case "modifyRoom":
                    listener.handleModifyRoom(messages);
                    break;
                case "delRoom":
                    listener.handleDelRoom(messages);
                    break;
                case "modifyHouse":
                    listener.handleModifyHouse(messages);
                    break;
                case "addDevice":
                    listener.handleAddDevice(messages);
                    break;
                case "delDevice":
                    listener.handleDelDevice(messages);
                    break;
                case "roomDeviceChange":
                    listener.handleRoomDeviceChange(messages);
                    break;
                case "addAutomate":
                    listener.handleAddAutomate(plain);
                    break;
                case "modifyAutomate":
                    listener.handleModifyAutomate(plain);
                    break;
                case "delAutomate":
                    listener.handleDelAutomate(plain);
                    break;
                default:
                    Log.w(TAG, "unknown house event " + messages.get(0).getType());
            }
        }
    }
}
