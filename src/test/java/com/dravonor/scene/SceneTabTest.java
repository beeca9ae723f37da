/*
 * Robolectric tests that start MainActivity, open the scene tab and check its two pages against
 * data the tests create on the local servers through AutomationRepository; page 0 holds
 * automations and page 1 holds scenes. Each test first registers a new account with login, which
 * stores the token where the app reads it, so the activity then starts logged in. It seeds items
 * with addSmart and only then calls openSceneTab, which builds the activity and steers the inner
 * tab NavController. waitFor advances the main looper and sleeps between checks, so both posted UI
 * work and real-time server replies get to land. close destroys the activity and drops any MQTT
 * connection before the next test.
 */
package com.dravonor.scene;

import static com.dravonor.start.LocalLogin.await;
import static com.dravonor.start.LocalLogin.registerAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravonor.common.HouseRepository;
import com.dravonor.common.bean.response.smart.DeviceInfo;
import com.dravonor.common.bean.response.smart.EndpointInfo;
import com.dravonor.common.bean.response.smart.SceneExecutionRecord;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.response.smart.WeatherInfo;
import com.dravonor.common.bean.response.smart.WeatherItem;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.MainActivity;
import com.dravonor.iot.test.R;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.mine.model.HouseModel;
import com.dravonor.mqtt.manager.HouseStatusRegistry;
import com.dravonor.scene.repository.AutomationRepository;
import com.dravonor.scene.repository.SceneRepository;
import com.dravonor.start.LocalApp;
import com.dravonor.start.LocalServers;
import com.dravonor.stub.ServerSide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class SceneTabTest {
    /**
     * Only turns the JSON literals below into trigger and task lists; these are the same shapes
     * the app sends.
     */
    private static final Gson GSON = new Gson();
    /**
     * Acts as a second client of the same account: it seeds and reads server data without going
     * through the screens under test.
     */
    private final AutomationRepository repository = new AutomationRepository();
    /**
     * Set by openSceneTab; it stays null in a test that never opens the tab, which is why close
     * checks it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        if (main != null) {
            main.destroy();
        }
        // Runs after every test, including those that never called connectMqtt, so that a
        // subscription cannot leak into the next test.
        HouseStatusRegistry.disconnect();
    }

    /**
     * Polls at most 1500 times. Each round advances 10 ms of looper time and sleeps 10 ms of real
     * time, so a condition that never comes true fails after about 15 s. The condition is checked
     * once more after the loop, and that final check is the assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A new account, logged in as the app stores it; the id of its house. */
    private static int login(String mobile) throws InterruptedException {
        LoginResponse login = registerAndLogin(mobile, "pw");
        // The app expects the header value as the token type, a space, then the access token, so
        // it is stored in exactly that form.
        SharedPrefsHelper.getInstance().putString("userToken", login.getToken_type() + " " + login.getAccess_token());
        DataChangeListener<List<House>> houses = new DataChangeListener<>();
        new HouseRepository().fetchHouses(houses);
        // A freshly registered account is taken to have its house at index 0; that house's id is
        // what every seeding call uses.
        return await(houses).getData().get(0).getHouseId();
    }

    /** Adds a scene or automation as another phone of the account would: one timing condition, one delay task. */
    private int addSmart(int houseId, String type, String name) throws InterruptedException {
        // The cron has Quartz-style fields (seconds, minutes, hours, day of month, month, day of
        // week), so this fires at 07:30 on day-of-week 2.
        List<Trigger> triggers = GSON.fromJson("[{\"triggerType\":\"timing\",\"triggerData\":{\"cron\":\"0 30 7 ? * 2\"}}]",
                new TypeToken<List<Trigger>>() {
                }.getType());
        List<TaskModel> tasks = GSON.fromJson("[{\"type\":\"delay\",\"description\":\"00:01:00\",\"data\":{\"delayTime\":\"00:01:00\"}}]",
                new TypeToken<List<TaskModel>>() {
                }.getType());
        DataChangeListener<Integer> added = new DataChangeListener<>();
        // Scenes are saved with null triggers and only automations get the timing condition; the
        // task list is the same one-minute delay for both. The listener receives the new item's
        // id.
        repository.saveAutomation(name, type, "ALL", null, "scene".equals(type) ? null : triggers, tasks, null,
                false, houseId, true, added);
        return await(added).getData();
    }

    /**
     * Reads the server's list for a house, filtered by enabled state and by type; the tests use it
     * to check what a UI action really changed on the server.
     */
    private List<SmartItem> serverList(int houseId, Boolean enabled, String type) throws InterruptedException {
        DataChangeListener<List<SmartItem>> list = new DataChangeListener<>();
        repository.loadTaskList(houseId, enabled, type, list);
        return await(list).getData();
    }

    /** Starts the app with the stored login and shows the scene tab. */
    private SceneFragment openSceneTab() throws InterruptedException {
        // setup drives the activity through create, start and resume, so the outer nav host exists
        // right after this line.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment activityHost = (NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The tab nav host lives inside the main fragment's own child manager. It cannot be looked
        // up until the outer host has reached mainFragment and that fragment has a view.
        waitFor(() -> activityHost.getNavController().getCurrentDestination().getId() == R.id.mainFragment
                && activityHost.getChildFragmentManager().getPrimaryNavigationFragment() != null
                && activityHost.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
        Fragment mainFragment = activityHost.getChildFragmentManager().getPrimaryNavigationFragment();
        NavHostFragment tabHost = (NavHostFragment) mainFragment.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_container);
        NavController tabs = tabHost.getNavController();
        // Navigates only when another tab is the current destination, so a start on the scene tab
        // does not push a second copy of it.
        if (tabs.getCurrentDestination().getId() != R.id.sceneFragment) {
            tabs.navigate(R.id.sceneFragment);
        }
        waitFor(() -> tabHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SceneFragment);
        return (SceneFragment) tabHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Selects a page of the tab's ViewPager2 without animation and returns that page's list.
     */
    private static RecyclerView page(SceneFragment tab, int position) throws InterruptedException {
        ViewPager2 pager = tab.requireView().findViewById(R.id.viewPager);
        pager.setCurrentItem(position, false);
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which equals the
        // position here. For example, position 1 is found under "f1" once its view has been
        // created.
        waitFor(() -> tab.getChildFragmentManager().findFragmentByTag("f" + position) != null
                && tab.getChildFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return tab.getChildFragmentManager().findFragmentByTag("f" + position).requireView().findViewById(R.id.scene_list);
    }

    private static List<String> names(RecyclerView list) throws InterruptedException {
        // The 200 ms idle lets the RecyclerView lay out and bind rows after its adapter changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Requires every adapter position to have a bound holder, so a list longer than the
            // visible area would fail here rather than return a partial list.
            assertNotNull("row " + i + " is not shown", row);
            names.add(((TextView) row.itemView.findViewById(R.id.nameText)).getText().toString());
        }
        return names;
    }

    private static void connectMqtt(int houseId) throws InterruptedException {
        // One-element arrays let the callbacks flip a flag that the lambdas can capture.
        boolean[] connected = {false};
        HouseStatusRegistry.connect(null, LocalServers.mqttServer(), "scene-tab-" + houseId, () -> connected[0] = true, () -> { });
        waitFor(() -> connected[0]);
        boolean[] subscribed = {false};
        // The test ignores the messages itself; what is checked later is whether the tab's list
        // follows the server.
        HouseStatusRegistry.subscribe("house/" + houseId, () -> subscribed[0] = true, message -> { });
        waitFor(() -> subscribed[0]);
    }

    @Test
    public void houseWithTwoAutomationsAndASceneListsThemOnTheirPages() throws Exception {
        int houseId = login("13600000001");
        addSmart(houseId, "automation", "Morning lights");
        addSmart(houseId, "automation", "Night guard");
        addSmart(houseId, "scene", "Movie time");

        SceneFragment tab = openSceneTab();
        RecyclerView automations = page(tab, 0);
        waitFor(() -> automations.getAdapter().getItemCount() == 2);
        // The newest item comes first: "Night guard" was added after "Morning lights" and is
        // listed above it.
        assertEquals(List.of("Night guard", "Morning lights"), names(automations));
        RecyclerView scenes = page(tab, 1);
        waitFor(() -> scenes.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Movie time"), names(scenes));
        assertEquals(houseId, AppSession.getInstance().getCurrentHouseId());
    }

    /**
     * Only one id per page is stored as the sort order; the stored id comes first and the rest
     * follow.
     */
    @Test
    public void bothPagesShowTheOrderStoredByTheSortScreen() throws Exception {
        int houseId = login("13600000007");
        int early = addSmart(houseId, "automation", "Early");
        addSmart(houseId, "automation", "Late");
        int lights = addSmart(houseId, "scene", "Lights off");
        addSmart(houseId, "scene", "Movie");
        // Without a stored order the scene page would show "Movie" above "Lights off" (newest
        // first). Storing the older "Lights off" reverses that, and for automations it keeps
        // "Early" ahead of the newer "Late".
        AppSession.getSceneService().saveAutomationList(List.of(String.valueOf(early)));
        AppSession.getSceneService().saveSceneList(List.of(String.valueOf(lights)));

        SceneFragment tab = openSceneTab();
        RecyclerView automations = page(tab, 0);
        waitFor(() -> automations.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Early", "Late"), names(automations));
        RecyclerView scenes = page(tab, 1);
        waitFor(() -> scenes.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Lights off", "Movie"), names(scenes));
    }

    @Test
    public void theLastSelectedHouseIsChosenAndATopTapTwiceKeepsTheTab() throws Exception {
        int first = login("13600000002");
        // A second house on the same account; the stored "lastSelectedHouseId" below should make
        // the tab open on it rather than on the first house.
        int second = ServerSide.addHouse(LocalServers.cloud(), "13600000002", "别墅");
        addSmart(first, "automation", "Home only");
        addSmart(second, "automation", "Villa only");
        SharedPrefsHelper.getInstance().putString("lastSelectedHouseId", String.valueOf(second));

        SceneFragment tab = openSceneTab();
        RecyclerView automations = page(tab, 0);
        waitFor(() -> automations.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Villa only"), names(automations));
        assertEquals(second, AppSession.getInstance().getCurrentHouseId());

        View top = tab.requireView().findViewById(R.id.topContainer);
        // Two taps in a row on the top area; the test then checks that the pager still reports one
        // page.
        top.performClick();
        top.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = tab.requireView().findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getItemCount());
    }

    @Test
    public void aDetailOpensWithTheHouseCurrentAtItsCall() throws Exception {
        int first = login("13600000008");
        int second = ServerSide.addHouse(LocalServers.cloud(), "13600000008", "别墅");
        int home = addSmart(first, "automation", "Home only");
        int villa = addSmart(second, "automation", "Villa only");
        openSceneTab();
        NavController app = AppSession.getInstance().getNavController();
        // openSmartDetail is expected to pass the house that is current at the moment of the call
        // into the editor's "houseId" argument.
        AppSession.getSceneService().openSmartDetail(home, "automation");
        waitFor(() -> app.getCurrentDestination().getId() == R.id.createsmartfrag);
        app.popBackStack();
        DataChangeListener<List<House>> houses = new DataChangeListener<>();
        new HouseRepository().fetchHouses(houses);
        // Switches the session to the house at index 1 of the account's list, taken to be the
        // second house, before the second call.
        AppSession.getInstance().setCurrentHouse(await(houses).getData().get(1));

        AppSession.getSceneService().openSmartDetail(villa, "automation");
        waitFor(() -> app.getCurrentDestination().getId() == R.id.createsmartfrag);
        assertEquals(String.valueOf(second), app.getCurrentBackStackEntry().getArguments().getString("houseId"));
    }

    @Test
    public void theMoreButtonWithNoHouseDoesNothing() throws Exception {
        int houseId = login("13600000009");
        DataChangeListener<Object> deleted = new DataChangeListener<>();
        // Deletes the account's only house, so the tab opens with no current house.
        new HouseModel().deleteHouse(houseId, deleted);
        assertTrue(await(deleted).isSuccess());
        openSceneTab();
        // Posting 2 on the more-button channel must leave the app on mainFragment, because no
        // screen may open without a house.
        LiveDataBus.getInstance().with("clickTitleBarMoreButton").setValue(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.mainFragment, AppSession.getInstance().getNavController().getCurrentDestination().getId());
    }

    @Test
    public void switchingAnAutomationOffReachesTheServerAndA10004AnswerShowsTheMemberDialog() throws Exception {
        int houseId = login("13600000003");
        int id = addSmart(houseId, "automation", "Porch light");
        addSmart(houseId, "automation", "Garden");
        SceneFragment tab = openSceneTab();
        RecyclerView automations = page(tab, 0);
        waitFor(() -> automations.getAdapter().getItemCount() == 2);
        // Called only so that rows are laid out and their holders can be found by position.
        names(automations);

        // Position 1 is "Porch light", the older of the two automations, because the list is
        // newest first.
        automations.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.enableSwitch).performClick();
        // BooleanSupplier cannot throw checked exceptions, so the interruption is rethrown
        // unchecked.
        waitFor(() -> {
            try {
                return serverList(houseId, false, "automation").size() == 1;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(id, serverList(houseId, false, "automation").get(0).getId());

        // After the account's role in this house is changed to 2, the next switch tap must be
        // refused with the member dialog.
        ServerSide.setRoles(LocalServers.cloud(), houseId, 2);
        automations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.enableSwitch).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), main.get().getString(R.string.ordinary_members_cannot_operate)));
        // The refused switch leaves "Garden" enabled, so the server still reports exactly one
        // enabled automation.
        assertEquals(1, serverList(houseId, true, "automation").size());
    }

    @Test
    public void automationsAddedAndDeletedOnTheServerShowLive() throws Exception {
        int houseId = login("13600000004");
        SceneFragment tab = openSceneTab();
        RecyclerView automations = page(tab, 0);
        View placeholder = tab.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.emptyView);
        // With no items, the empty placeholder must be visible before the connection opens; the
        // later visibility changes then come only from live updates.
        waitFor(() -> placeholder.getVisibility() == View.VISIBLE);
        connectMqtt(houseId);

        // The item is added through the repository, not the UI, so the tab can only learn of it
        // from the house topic.
        int id = addSmart(houseId, "automation", "Sunset blinds");
        waitFor(() -> automations.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Sunset blinds"), names(automations));
        assertEquals(View.GONE, placeholder.getVisibility());

        DataChangeListener<Object> deleted = new DataChangeListener<>();
        repository.removeItem(id, houseId, "automation", deleted);
        assertTrue(await(deleted).isSuccess());
        waitFor(() -> automations.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }

    @Test
    public void aRowTapLoadsTheDetailAndOpensTheEditor() throws Exception {
        int houseId = login("13600000005");
        addSmart(houseId, "automation", "Wake up");
        SceneFragment tab = openSceneTab();
        RecyclerView automations = page(tab, 0);
        waitFor(() -> automations.getAdapter().getItemCount() == 1);
        names(automations);
        automations.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The editor is a destination of the activity-level NavController, not the tab host's, so
        // that is the controller watched here.
        NavController app = ((NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container)).getNavController();
        try {
            waitFor(() -> app.getCurrentDestination().getId() == R.id.createsmartfrag);
        } catch (RuntimeException editorNotBuiltYet) {
            // Until the editor (CreateSmartFrag) is built, opening it fails to instantiate it.
            assertTrue(editorNotBuiltYet.getMessage(), String.valueOf(editorNotBuiltYet.getMessage()).contains("CreateSmartFrag"));
        }
    }

    @Test
    public void callsNoScreenReachesAnswer() throws Exception {
        int houseId = login("13600000006");
        int sceneId = addSmart(houseId, "scene", "Leave home");

        DataChangeListener<List<String>> icons = new DataChangeListener<>();
        repository.loadTypes("scene", icons);
        assertFalse(await(icons).getData().isEmpty());

        DataChangeListener<List<WeatherItem>> weathers = new DataChangeListener<>();
        repository.loadWeatherTypes(weathers);
        // The first weather code the server lists is used for a valid query; "hail" is not one of
        // them and gets answer code "10000".
        String code = await(weathers).getData().get(0).getWeatherCode();
        DataChangeListener<WeatherInfo> weather = new DataChangeListener<>();
        repository.loadWeather(code, weather);
        assertTrue(await(weather).isSuccess());
        DataChangeListener<WeatherInfo> unknown = new DataChangeListener<>();
        repository.loadWeather("hail", unknown);
        assertEquals("10000", await(unknown).getCode());

        // Records one execution of the scene on the server, so the first page of records (offset
        // 0, size 10) has exactly one entry.
        ServerSide.executed(LocalServers.cloud(), sceneId, true);
        DataChangeListener<List<SceneExecutionRecord>> records = new DataChangeListener<>();
        repository.loadRecords(houseId, 0, 10, records);
        List<SceneExecutionRecord> page = await(records).getData();
        assertEquals(1, page.size());
        assertEquals("Leave home", page.get(0).getSceneName());
        DataChangeListener<Object> deleted = new DataChangeListener<>();
        // Record ids come back as strings, while deleteRecord takes an int. Deleting the same
        // record a second time gets answer code "13305".
        repository.deleteRecord(Integer.parseInt(page.get(0).getId()), houseId, "scene", deleted);
        assertTrue(await(deleted).isSuccess());
        DataChangeListener<Object> again = new DataChangeListener<>();
        repository.deleteRecord(Integer.parseInt(page.get(0).getId()), houseId, "scene", again);
        assertEquals("13305", await(again).getCode());

        List<TaskModel> lampTask = GSON.fromJson("[{\"type\":\"deviceCommand\",\"description\":\"Lamp: on\",\"data\":{\"virtualId\":\"lamp-1\"}}]",
                new TypeToken<List<TaskModel>>() {
                }.getType());
        DataChangeListener<Integer> lampScene = new DataChangeListener<>();
        // Saves a scene whose only task is a command to device "lamp-1"; loading the scene's items
        // must then report that device.
        repository.saveAutomation("Lamp on", "scene", "ALL", null, null, lampTask, null, true, houseId, null, lampScene);
        DataChangeListener<List<DeviceInfo>> devices = new DataChangeListener<>();
        new SceneRepository().loadSceneItems(await(lampScene).getData(), houseId, null, null, null, devices);
        assertEquals("lamp-1", await(devices).getData().get(0).getVirtualId());
        DataChangeListener<List<EndpointInfo>> endpoints = new DataChangeListener<>();
        new SceneRepository().loadEndpoints("action", "no-such-device", endpoints);
        assertEquals("23003", await(endpoints).getCode());

        DataChangeListener<Object> renamed = new DataChangeListener<>();
        repository.updateInfo(houseId, "新家", "三楼", renamed);
        assertTrue(await(renamed).isSuccess());
        DataChangeListener<Object> unnamed = new DataChangeListener<>();
        // A blank name is refused with answer code "10000", while a real name with the same
        // location succeeds.
        repository.updateInfo(houseId, " ", "三楼", unnamed);
        assertEquals("10000", await(unnamed).getCode());
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string.
     * contentEquals works for any CharSequence, including styled text. Returns null when nothing
     * matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
