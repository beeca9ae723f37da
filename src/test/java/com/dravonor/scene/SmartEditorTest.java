package com.dravonor.scene;

import static com.dravonor.common.network.NetworkTest.await;
import static com.dravonor.common.network.NetworkTest.registerAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravonor.common.HouseRepository;
import com.dravonor.common.bean.response.smart.Effiective;
import com.dravonor.common.bean.response.smart.SmartDetailInfo;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.MainActivity;
import com.dravonor.iot.test.R;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.mqtt.manager.HouseStatusRegistry;
import com.dravonor.scene.repository.AutomationRepository;
import com.dravonor.scene.view.CreateSmartFrag;
import com.dravonor.scene.view.DelayExecuteFrag;
import com.dravonor.scene.view.EffectiveTimeFrag;
import com.dravonor.scene.view.ExecutableSceneFrag;
import com.dravonor.start.LocalApp;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The scene and automation editor (CreateSmartFrag) and its sub-screens against the cloud server
 * stand-in, reached as a user reaches them from the scene tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class SmartEditorTest {
    private static final Gson GSON = new Gson();
    private final AutomationRepository repository = new AutomationRepository();
    private ActivityController<MainActivity> main;
    private int houseId;

    @After
    public void close() {
        if (main != null) {
            main.destroy();
        }
        HouseStatusRegistry.disconnect();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A new account, logged in as the app stores it; houseId is its house. */
    private void login(String mobile) throws InterruptedException {
        LoginResponse login = registerAndLogin(mobile, "pw");
        SharedPrefsHelper.getInstance().putString("userToken", login.getToken_type() + " " + login.getAccess_token());
        DataChangeListener<List<House>> houses = new DataChangeListener<>();
        new HouseRepository().fetchHouses(houses);
        houseId = await(houses).getData().get(0).getHouseId();
    }

    private SceneFragment openSceneTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment activityHost = host();
        waitFor(() -> activityHost.getNavController().getCurrentDestination().getId() == R.id.mainFragment
                && shown() != null && shown().getView() != null);
        NavHostFragment tabHost = (NavHostFragment) shown().getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_container);
        if (tabHost.getNavController().getCurrentDestination().getId() != R.id.sceneFragment) {
            tabHost.getNavController().navigate(R.id.sceneFragment);
        }
        waitFor(() -> tabHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SceneFragment
                && AppSession.getInstance().getCurrentHouseId() == houseId);
        return (SceneFragment) tabHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private NavHostFragment host() {
        return (NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment shown() {
        return host().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private NavController nav() {
        return host().getNavController();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T waitForScreen(Class<T> type, Fragment notThis) throws InterruptedException {
        waitFor(() -> type.isInstance(shown()) && shown() != notThis && shown().getView() != null);
        idle(600);
        return (T) shown();
    }

    /** The editor in add mode, as the tab's add button opens it. */
    private CreateSmartFrag openNewEditor(String type) throws InterruptedException {
        NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_add_smart, null, String.valueOf(houseId), type, false);
        return waitForScreen(CreateSmartFrag.class, null);
    }

    /** What a condition or task screen does on complete: the list goes back in the editor's arguments. */
    private CreateSmartFrag returnToEditor(CreateSmartFrag editor, String key, ArrayList<? extends android.os.Parcelable> list)
            throws InterruptedException {
        Bundle args = editor.requireArguments();
        args.putParcelableArrayList(key, list);
        nav().navigate(R.id.createsmartfrag, args, new NavOptions.Builder().setPopUpTo(R.id.createsmartfrag, true).build());
        return waitForScreen(CreateSmartFrag.class, editor);
    }

    private static ArrayList<Trigger> timingTriggers(String... crons) {
        StringBuilder json = new StringBuilder("[");
        for (String cron : crons) {
            json.append(json.length() > 1 ? "," : "").append("{\"triggerType\":\"timing\",\"triggerDescription\":\"07:30\",")
                    .append("\"triggerData\":{\"cron\":\"").append(cron).append("\"}}");
        }
        return GSON.fromJson(json + "]", new TypeToken<ArrayList<Trigger>>() {
        }.getType());
    }

    private static ArrayList<TaskModel> tasks(String json) {
        return GSON.fromJson(json, new TypeToken<ArrayList<TaskModel>>() {
        }.getType());
    }

    private static final String DELAY = "{\"type\":\"delay\",\"description\":\"00:01:00\",\"data\":{\"delayTime\":\"00:01:00\"}}";

    private int addOnServer(String type, String name, List<Trigger> triggers, List<TaskModel> tasks, Effiective effective)
            throws InterruptedException {
        DataChangeListener<Integer> added = new DataChangeListener<>();
        repository.saveAutomation(name, type, "ONE", null, triggers, tasks, effective, false, houseId, true, added);
        return await(added).getData();
    }

    private List<SmartItem> serverList(String type) throws InterruptedException {
        DataChangeListener<List<SmartItem>> list = new DataChangeListener<>();
        repository.loadTaskList(houseId, null, type, list);
        return await(list).getData();
    }

    private SmartDetailInfo serverDetail(int id, String type) throws InterruptedException {
        DataChangeListener<SmartDetailInfo> detail = new DataChangeListener<>();
        repository.loadDetail(houseId, id, type, detail);
        return await(detail).getData();
    }

    private static View popupView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    /** The view showing this text in the popup shown last. */
    private static View popupText(String text) {
        View found = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no " + text, found != null);
        return found;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(View view) {
        view.performClick();
        idle(600);
    }

    private static void complete(Fragment screen) {
        tap(screen.requireView().findViewById(R.id.right_layout));
    }

    private static List<String> rowNames(RecyclerView list) {
        idle(100);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static RecyclerView automationPage(SceneFragment tab) throws InterruptedException {
        ViewPager2 pager = tab.requireView().findViewById(R.id.viewPager);
        pager.setCurrentItem(0, false);
        waitFor(() -> tab.getChildFragmentManager().findFragmentByTag("f0") != null
                && tab.getChildFragmentManager().findFragmentByTag("f0").getView() != null);
        return tab.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.scene_list);
    }

    private static String textOf(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void newAutomationWithTimingConditionDelayAndAutomationTaskIsSavedWithTheChosenEffectiveTimeAndListed() throws Exception {
        login("13800000001");
        int other = addOnServer("automation", "Night guard", timingTriggers("0 0 22 ? * 1"), tasks("[" + DELAY + "]"), null);
        SceneFragment tab = openSceneTab();
        RecyclerView automations = automationPage(tab);
        waitFor(() -> automations.getAdapter().getItemCount() == 1);

        CreateSmartFrag editor = openNewEditor("automation");
        assertEquals("自动化", textOf(editor, R.id.tv_title));
        ((EditText) editor.requireView().findViewById(R.id.etSmartName)).setText("Morning");
        editor = returnToEditor(editor, "triggers", timingTriggers("0 30 7 ? * 2,3,4,5,6"));
        assertEquals(List.of("定时: 07:30"), rowNames(editor.requireView().findViewById(R.id.rvConditions)));

        // Effective time first, then trips to two sub-screens that each come back to a new editor.
        tap(editor.requireView().findViewById(R.id.layoutEffectiveTime));
        EffectiveTimeFrag effective = waitForScreen(EffectiveTimeFrag.class, null);
        tap(effective.requireView().findViewById(R.id.daytimeItem));
        complete(effective);
        CreateSmartFrag same = editor;
        waitFor(() -> shown() == same && same.getView() != null);
        waitFor(() -> "白天".equals(textOf(same, R.id.tvEffectiveTime)));

        tap(editor.requireView().findViewById(R.id.ivAddTask));
        tap(popupView(R.id.timeDelayContainer));
        DelayExecuteFrag delay = waitForScreen(DelayExecuteFrag.class, null);
        ((android.widget.NumberPicker) delay.requireView().findViewById(R.id.minutePicker)).setValue(2);
        complete(delay);
        editor = waitForScreen(CreateSmartFrag.class, editor);
        assertEquals(List.of("延时执行"), rowNames(editor.requireView().findViewById(R.id.rvTasks)));
        assertEquals("白天", textOf(editor, R.id.tvEffectiveTime));

        tap(editor.requireView().findViewById(R.id.ivAddTask));
        tap(popupView(R.id.timeContainer));
        ExecutableSceneFrag pick = waitForScreen(ExecutableSceneFrag.class, null);
        Fragment page = pick.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView choices = page.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> choices.getAdapter().getItemCount() == 1);
        tap(choices.findViewHolderForAdapterPosition(0).itemView);
        tap(((ViewGroup) popupView(R.id.list)).getChildAt(0));
        tap(pick.requireView().findViewById(R.id.btnConfirm));
        editor = waitForScreen(CreateSmartFrag.class, editor);
        assertEquals(List.of("延时执行", "Night guard"), rowNames(editor.requireView().findViewById(R.id.rvTasks)));
        assertEquals("白天", textOf(editor, R.id.tvEffectiveTime));

        complete(editor);
        tap(popupText("立即开启"));
        CreateSmartFrag saved = editor;
        waitFor(() -> shown() != saved);

        List<SmartItem> list = serverList("automation");
        assertEquals("Morning", list.get(0).getName());
        assertTrue(list.get(0).getEnable());
        SmartDetailInfo detail = serverDetail(list.get(0).getId(), "automation");
        assertEquals(1, detail.getTriggers().size());
        assertEquals("0 30 7 ? * 2,3,4,5,6", detail.getTriggers().get(0).getTriggerData().getCron());
        assertEquals("delay", detail.getTasks().get(0).getType());
        assertEquals("00:02:00", detail.getTasks().get(0).getData().getDelayTime());
        assertEquals("automation", detail.getTasks().get(1).getType());
        assertEquals(String.valueOf(other), detail.getTasks().get(1).getData().getAutomationId());
        assertTrue(detail.getTasks().get(1).getData().isEnable());
        assertEquals(1, detail.getEffectiveTime().getType());
        assertEquals("06:30-19:00", detail.getEffectiveTime().getTime());

        RecyclerView shownList = automationPage(openSceneTabAgain());
        waitFor(() -> shownList.getAdapter().getItemCount() == 2);
    }

    private SceneFragment openSceneTabAgain() throws InterruptedException {
        Fragment mainFragment = shown();
        NavHostFragment tabHost = (NavHostFragment) mainFragment.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_container);
        waitFor(() -> tabHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SceneFragment
                && tabHost.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
        return (SceneFragment) tabHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
