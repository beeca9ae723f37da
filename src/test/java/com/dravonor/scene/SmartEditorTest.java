/*
 * Robolectric tests that walk the scene and automation editor and its sub-screens the way a user
 * does, then read the result back from the server with AutomationRepository. login fills the
 * shared houseId field, which every later helper reads. openSceneTab waits until the session's
 * current house is that house before any screen is used. Condition and task screens return by
 * navigating to the editor again and popping the old one, so each return yields a new
 * CreateSmartFrag. waitForScreen tells that new instance apart with notThis, and the
 * effective-time screen returns to the same instance. Taps and screen changes idle 600 ms of
 * looper time so transitions and loads settle before assertions.
 */
package com.dravonor.scene;

import static com.dravonor.start.LocalLogin.await;
import static com.dravonor.start.LocalLogin.registerAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.dravonor.common.livedata.LiveDataBus;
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
import com.dravonor.scene.view.SceneSortFrag;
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
    /**
     * Turns the JSON literals into the trigger and task lists the app's screens hand back.
     */
    private static final Gson GSON = new Gson();
    /**
     * Seeds items on the server and reads them back, independently of the screens.
     */
    private final AutomationRepository repository = new AutomationRepository();
    private ActivityController<MainActivity> main;
    /**
     * Must be set by login before any other helper runs; every server call and the editor's add
     * link use it.
     */
    private int houseId;

    @After
    public void close() {
        if (main != null) {
            main.destroy();
        }
        HouseStatusRegistry.disconnect();
    }

    /**
     * Advances only the main looper's clock and does not sleep in real time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Up to 1500 rounds of 10 ms looper time plus 10 ms real sleep, so about 15 s at most. A final
     * check asserts the condition.
     */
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
        // The new account's only house is taken to be at index 0.
        houseId = await(houses).getData().get(0).getHouseId();
    }

    private SceneFragment openSceneTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        SceneFragment tab = openSceneTabAgain();
        // The tab loads its pages for the session's current house, so nothing is checked until
        // that equals the account's house.
        waitFor(() -> AppSession.getInstance().getCurrentHouseId() == houseId);
        return tab;
    }

    private NavHostFragment host() {
        // The activity-level nav host; every full screen in these tests, the editor included, is
        // one of its destinations.
        return (NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment shown() {
        // The fragment on top of that host, which is the screen the user sees.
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
        // Opens the editor through the add deep link with the house id as a string and the item
        // type.
        NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_add_smart, null, String.valueOf(houseId), type, false);
        return waitForScreen(CreateSmartFrag.class, null);
    }

    /** What a condition or task screen does on complete: the list goes back in the editor's arguments. */
    private CreateSmartFrag returnToEditor(CreateSmartFrag editor, String key, ArrayList<? extends android.os.Parcelable> list)
            throws InterruptedException {
        // Reuses the editor's own argument bundle, so the name, effective time and lists already
        // chosen carry over. Only the given key ("triggers" or "models") is replaced.
        Bundle args = editor.requireArguments();
        args.putParcelableArrayList(key, list);
        // popUpTo the editor, inclusive, removes the old editor, leaving a single editor on the
        // back stack with the new instance on top.
        nav().navigate(R.id.createsmartfrag, args, new NavOptions.Builder().setPopUpTo(R.id.createsmartfrag, true).build());
        return waitForScreen(CreateSmartFrag.class, editor);
    }

    private static ArrayList<Trigger> timingTriggers(String... crons) {
        StringBuilder json = new StringBuilder("[");
        for (String cron : crons) {
            // A comma is written before every element except the first: once the builder holds
            // more than "[", an element is already present. Every trigger gets the description
            // "07:30" whatever its cron, which is why editor rows read that time.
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

    /**
     * A one-minute delay task; "00:01:00" is the hours:minutes:seconds form the delay screen reads
     * and writes.
     */
    private static final String DELAY = "{\"type\":\"delay\",\"description\":\"00:01:00\",\"data\":{\"delayTime\":\"00:01:00\"}}";

    private int addOnServer(String type, String name, List<Trigger> triggers, List<TaskModel> tasks, Effiective effective)
            throws InterruptedException {
        DataChangeListener<Integer> added = new DataChangeListener<>();
        // Saves with mode "ONE", not "ALL" as in the tab tests; the new id is returned.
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
        // The full saved form of one item, used to check exactly what the editor sent.
        repository.loadDetail(houseId, id, type, detail);
        return await(detail).getData();
    }

    private static View popupView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the dialog shown last is still open, so a popup closed by an earlier tap is
        // caught.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    /** The view showing this text in the popup shown last. */
    private static View popupText(String text) {
        View found = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The failure message includes the latest toast text, so a refusal that kept the popup
        // from appearing is visible in the report.
        assertTrue("no " + text + "; toast " + ShadowToast.getTextOfLatestToast(), found != null);
        return found;
    }

    /**
     * Depth-first search for the first view whose text equals the given string; returns null when
     * none matches.
     */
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
        // 600 ms of looper time after each click lets navigation and dialogs finish before the
        // next step.
        idle(600);
    }

    private static void complete(Fragment screen) {
        // right_layout is the title bar's right-hand action, which each screen here uses as
        // complete or save.
        tap(screen.requireView().findViewById(R.id.right_layout));
    }

    private static List<String> rowNames(RecyclerView list) {
        idle(100);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // No null check, unlike the tab test's names; a row that is not laid out throws here.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /**
     * The automation page's rows once they are as wanted: each look takes the page shown then, as
     * the tab may make its pages anew when the house arrives.
     */
    private static RecyclerView automationRows(SceneFragment tab, java.util.function.Predicate<RecyclerView> wanted)
            throws InterruptedException {
        ViewPager2 pager = tab.requireView().findViewById(R.id.viewPager);
        pager.setCurrentItem(0, false);
        // A one-element array lets the polling lambda hand back the list it found. The list is
        // looked up again on every poll because the page fragment may be replaced.
        RecyclerView[] rows = {null};
        waitFor(() -> {
            Fragment page = tab.getChildFragmentManager().findFragmentByTag("f0");
            rows[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.scene_list);
            return rows[0] != null && wanted.test(rows[0]);
        });
        return rows[0];
    }

    private static java.util.function.Predicate<RecyclerView> firstNamed(String name, int count) {
        // Matches only when the row count is exact and the first bound row's name equals the given
        // one. Since lists are newest first, this checks the most recently added item.
        return rows -> rows.getAdapter().getItemCount() == count && rows.findViewHolderForAdapterPosition(0) != null
                && name.contentEquals(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameText)).getText());
    }

    private static String textOf(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void newAutomationWithTimingConditionDelayAndAutomationTaskIsSavedWithTheChosenEffectiveTimeAndListed() throws Exception {
        login("13200000001");
        int other = addOnServer("automation", "Night guard", timingTriggers("0 0 22 ? * 1"), tasks("[" + DELAY + "]"), null);
        SceneFragment tab = openSceneTab();
        automationRows(tab, firstNamed("Night guard", 1));

        // The host's title-bar add button, on the automation page.
        LiveDataBus.getInstance().with("clickTitleBarAddButton", Integer.class).setValue(1);
        CreateSmartFrag editor = waitForScreen(CreateSmartFrag.class, null);
        assertEquals("自动化", textOf(editor, R.id.tv_title));
        // The condition comes back from a condition screen as the list under "triggers". Its cron
        // covers day-of-week 2 through 6 at 07:30.
        editor = returnToEditor(editor, "triggers", timingTriggers("0 30 7 ? * 2,3,4,5,6"));
        ((EditText) editor.requireView().findViewById(R.id.etSmartName)).setText("Morning");
        // A condition row is named from its type label and the trigger's description, hence the
        // "07:30" in it.
        assertEquals(List.of("定时: 07:30"), rowNames(editor.requireView().findViewById(R.id.rvConditions)));

        // Effective time first, then trips to two sub-screens that each come back to a new editor.
        tap(editor.requireView().findViewById(R.id.layoutEffectiveTime));
        EffectiveTimeFrag effective = waitForScreen(EffectiveTimeFrag.class, null);
        // The daytime choice is later saved as type 1 with the range "06:30-19:00", as the asserts
        // at the end show.
        tap(effective.requireView().findViewById(R.id.daytimeItem));
        complete(effective);
        CreateSmartFrag same = editor;
        // Unlike the task screens, the effective-time screen returns to the very same editor
        // instance.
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
        // The first page of the picker lists automations, and the other automation is its only
        // row.
        Fragment page = pick.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView choices = page.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> choices.getAdapter().getItemCount() == 1);
        tap(choices.findViewHolderForAdapterPosition(0).itemView);
        // The first entry of the action popup leads to a saved task with enable true.
        tap(((ViewGroup) popupView(R.id.list)).getChildAt(0));
        tap(pick.requireView().findViewById(R.id.btnConfirm));
        editor = waitForScreen(CreateSmartFrag.class, editor);
        assertEquals(List.of("延时执行", "Night guard"), rowNames(editor.requireView().findViewById(R.id.rvTasks)));
        assertEquals("白天", textOf(editor, R.id.tvEffectiveTime));

        complete(editor);
        // The dialog after save offers to switch the automation on at once, and choosing that
        // makes the listed item enabled.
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
        // An automation task refers to its target by the id as a string, here the id returned when
        // "Night guard" was seeded.
        assertEquals(String.valueOf(other), detail.getTasks().get(1).getData().getAutomationId());
        assertTrue(detail.getTasks().get(1).getData().isEnable());
        assertEquals(1, detail.getEffectiveTime().getType());
        assertEquals("06:30-19:00", detail.getEffectiveTime().getTime());

        // The tab lists the new automation first of two, because the list is newest first.
        automationRows(openSceneTabAgain(), firstNamed("Morning", 2));
    }

    /**
     * The sceneId does not have to name a real scene; the task row shows the sceneName "Movie", as
     * the rename test asserts.
     */
    private static final String SCENE_TASK = "{\"type\":\"scene\",\"description\":\"一键执行: 执行\",\"data\":{\"sceneId\":\"9\",\"sceneName\":\"Movie\"}}";

    /** The automation's row on the tab opens it in the editor, filled from the server. */
    private CreateSmartFrag openFromTab(String name) throws InterruptedException {
        RecyclerView automations = automationRows(openSceneTab(), firstNamed(name, 1));
        tap(automations.findViewHolderForAdapterPosition(0).itemView);
        CreateSmartFrag editor = waitForScreen(CreateSmartFrag.class, null);
        // The editor fills its name only after the detail arrives from the server, so this wait
        // marks the point where loading is done.
        waitFor(() -> name.equals(textOf(editor, R.id.etSmartName)));
        return editor;
    }

    @Test
    public void editingAnAutomationsNameUpdatesItOnTheServerAndTheTab() throws Exception {
        login("13200000002");
        // Effective-time type 2 is shown with the night label; the edit below changes it to
        // daytime, type 1.
        Effiective night = GSON.fromJson("{\"time\":\"19:00-06:30\",\"repeatDays\":\"? * 7,1\",\"cityId\":\"1\",\"type\":2}", Effiective.class);
        int id = addOnServer("automation", "Porch", timingTriggers("0 0 20 ? * 7,1"), tasks("[" + DELAY + "," + SCENE_TASK + "]"), night);
        CreateSmartFrag editor = openFromTab("Porch");
        assertEquals(View.VISIBLE, editor.requireView().findViewById(R.id.tvDelete).getVisibility());
        assertEquals("夜间", textOf(editor, R.id.tvEffectiveTime));
        assertEquals(List.of("延时执行", "Movie"), rowNames(editor.requireView().findViewById(R.id.rvTasks)));

        ((EditText) editor.requireView().findViewById(R.id.etSmartName)).setText("Porch light");
        // After a trip to a sub-screen the save leaves the editor once: a next editor can be left.
        tap(editor.requireView().findViewById(R.id.layoutEffectiveTime));
        tap(waitForScreen(EffectiveTimeFrag.class, null).requireView().findViewById(R.id.daytimeItem));
        complete(shown());
        // The effective-time screen returns to the same editor, so both conditions are checked on
        // that instance.
        waitFor(() -> shown() == editor && "白天".equals(textOf(editor, R.id.tvEffectiveTime)));
        complete(editor);
        waitFor(() -> !(shown() instanceof CreateSmartFrag));

        SmartDetailInfo detail = serverDetail(id, "automation");
        assertEquals("Porch light", detail.getName());
        // Only the name and effective time changed; both tasks and the cron come back as they were
        // saved.
        assertEquals(2, detail.getTasks().size());
        assertEquals("0 0 20 ? * 7,1", detail.getTriggers().get(0).getTriggerData().getCron());
        assertEquals(1, detail.getEffectiveTime().getType());
        automationRows(openSceneTabAgain(), firstNamed("Porch light", 1));
        openNewEditor("automation");
        // A new, empty editor is left with back and no prompt, straight to mainFragment.
        main.get().getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.mainFragment);
    }

    @Test
    public void anUpdateWithNoTaskListRenamesTheAutomationAndKeepsItsTasks() throws Exception {
        login("13200000011");
        int id = addOnServer("automation", "Porch", timingTriggers("0 0 20 ? * 7,1"), tasks("[" + SCENE_TASK + "]"), null);
        DataChangeListener<Object> updated = new DataChangeListener<>();
        // The task list is passed as null, and the server keeps the existing single task while
        // applying the new name.
        repository.saveTaskAndTriggers(id, "Porch light", "automation", "ONE", null, timingTriggers("0 0 20 ? * 7,1"), null, null,
                false, houseId, updated);
        assertTrue(await(updated).isSuccess());
        SmartDetailInfo detail = serverDetail(id, "automation");
        assertEquals("Porch light", detail.getName());
        assertEquals(1, detail.getTasks().size());
    }

    @Test
    public void deletingAnAutomationAfterTheConfirmRemovesItFromTheServerAndTheTab() throws Exception {
        login("13200000003");
        addOnServer("automation", "Porch", timingTriggers("0 0 20 ? * 7,1"), tasks("[" + SCENE_TASK + "]"), null);
        CreateSmartFrag editor = openFromTab("Porch");
        tap(editor.requireView().findViewById(R.id.tvDelete));
        // The confirm title quotes the item's name.
        assertEquals("确定删除“Porch”吗？", ((TextView) popupView(R.id.tv_title)).getText().toString());
        tap(popupView(R.id.tv_confirm));
        waitFor(() -> !(shown() instanceof CreateSmartFrag));

        assertTrue(serverList("automation").isEmpty());
        SceneFragment tab = openSceneTabAgain();
        automationRows(tab, rows -> rows.getAdapter().getItemCount() == 0);
        View empty = tab.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.emptyView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptyOrTakenNameATrailingDelayAZeroDelayAndAllOfTwoTimesAreRefusedWithTheirMessages() throws Exception {
        login("13200000004");
        addOnServer("automation", "Porch", timingTriggers("0 0 20 ? * 7,1"), tasks("[" + SCENE_TASK + "]"), null);
        automationRows(openSceneTab(), firstNamed("Porch", 1));
        CreateSmartFrag editor = openNewEditor("automation");
        // Two timing conditions, used below to hit the rule that several timings cannot be
        // combined with the all-conditions mode.
        editor = returnToEditor(editor, "triggers", timingTriggers("0 30 7 ? * 2", "0 30 8 ? * 2"));

        tap(editor.requireView().findViewById(R.id.tvTriggerLimit));
        // The first list entry is the all-conditions mode, which the one-trigger test shows it
        // setting. With two timing triggers it is refused with a toast and the label stays as it
        // was.
        tap(((ViewGroup) popupView(R.id.list)).getChildAt(0));
        assertEquals("多个定时条件不支持满足所有条件", ShadowToast.getTextOfLatestToast());
        assertEquals("满足任一条件时", textOf(editor, R.id.tvTriggerLimit));

        tap(editor.requireView().findViewById(R.id.layoutAddTask));
        tap(popupView(R.id.timeDelayContainer));
        DelayExecuteFrag delay = waitForScreen(DelayExecuteFrag.class, null);
        ((android.widget.NumberPicker) delay.requireView().findViewById(R.id.minutePicker)).setValue(0);
        complete(delay);
        assertEquals("请选择时长", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() == delay);
        ((android.widget.NumberPicker) delay.requireView().findViewById(R.id.secondPicker)).setValue(30);
        complete(delay);
        editor = waitForScreen(CreateSmartFrag.class, editor);

        EditText name = editor.requireView().findViewById(R.id.etSmartName);
        // Save runs its checks in this order: empty name, a name already taken on the server, then
        // a delay as the last task. Each failure leaves the editor open, and the server still
        // holds only the seeded automation.
        complete(editor);
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());
        name.setText("Porch");
        complete(editor);
        assertEquals("Porch已存在，请更换名称！", ShadowToast.getTextOfLatestToast());
        name.setText("Lamp");
        complete(editor);
        assertEquals("延时任务不能放在最后", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() == editor);
        assertEquals(1, serverList("automation").size());
    }

    /** Turns a picker as a finger would: its listener hears the change. */
    private static void turn(android.widget.NumberPicker picker, int value) throws Exception {
        // NumberPicker.setValue does not notify its change listener, so the private listener is
        // read by reflection and called with the old and new value. A picker with no listener
        // would throw here.
        java.lang.reflect.Field field = android.widget.NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        field.setAccessible(true);
        int old = picker.getValue();
        picker.setValue(value);
        ((android.widget.NumberPicker.OnValueChangeListener) field.get(picker)).onValueChange(picker, old, value);
    }

    @Test
    public void effectiveTimeCustomRangeSurvivesCancelAndReopenAndCancellingANewCustomKeepsTheEarlierChoice() throws Exception {
        login("13200000005");
        openSceneTab();
        CreateSmartFrag editor = openNewEditor("automation");

        tap(editor.requireView().findViewById(R.id.layoutEffectiveTime));
        EffectiveTimeFrag effective = waitForScreen(EffectiveTimeFrag.class, null);
        tap(effective.requireView().findViewById(R.id.customItem));
        // Cancelling a custom range when none was chosen before leaves the effective time at
        // all-day.
        tap(popupView(R.id.tv_cancel));
        complete(effective);
        CreateSmartFrag same = editor;
        waitFor(() -> shown() == same && same.getView() != null);
        waitFor(() -> "全天".equals(textOf(same, R.id.tvEffectiveTime)));

        tap(editor.requireView().findViewById(R.id.layoutEffectiveTime));
        effective = waitForScreen(EffectiveTimeFrag.class, null);
        tap(effective.requireView().findViewById(R.id.customItem));
        turn((android.widget.NumberPicker) popupView(R.id.startHourNumberPicker), 22);
        turn((android.widget.NumberPicker) popupView(R.id.endHourNumberPicker), 6);
        tap(popupView(R.id.tv_confirm));
        // A start hour of 22 and an end hour of 6 are shown as "22:00-06:59".
        assertEquals("22:00-06:59", textOf(effective, R.id.tvCustomTime));
        tap(effective.requireView().findViewById(R.id.customItem));
        // Reopening the custom popup starts from the range chosen before, and cancelling it keeps
        // that range.
        assertEquals("22:00", ((TextView) popupView(R.id.startTime)).getText().toString());
        tap(popupView(R.id.tv_cancel));
        assertEquals("22:00-06:59", textOf(effective, R.id.tvCustomTime));

        tap(effective.requireView().findViewById(R.id.repeatItem));
        ViewGroup days = effective.requireView().findViewById(R.id.dayPickerContainer);
        ViewGroup dayList = (ViewGroup) days.getChildAt(1);
        // Tapping the first day of the list removes it and leaves six days. They are stored in
        // cron day-of-week form as "? * 3,4,5,6,7,1" with type 3.
        tap(dayList.getChildAt(0));
        assertEquals("周二,周三,周四,周五,周六,周日", textOf(effective, R.id.tvRepeatDays));
        complete(effective);
        waitFor(() -> shown() == same && same.getView() != null);
        waitFor(() -> "自定义：22:00-06:59 次日".equals(textOf(same, R.id.tvEffectiveTime)));
        Effiective chosen = editor.requireArguments().getParcelable("effectiveTime");
        assertEquals(3, chosen.getType());
        assertEquals("? * 3,4,5,6,7,1", chosen.getRepeatDays());
    }

    @Test
    public void addConditionPopupRefusesASecondTimeUnderAllAndSendsTheDeviceRowOnAsATriggerAndBackAsksBeforeDropping()
            throws Exception {
        login("13200000006");
        openSceneTab();
        CreateSmartFrag editor = openNewEditor("automation");
        editor = returnToEditor(editor, "triggers", timingTriggers("0 30 7 ? * 2"));
        tap(editor.requireView().findViewById(R.id.tvTriggerLimit));
        // With a single timing trigger the first entry is accepted and the all-conditions label
        // shows.
        tap(((ViewGroup) popupView(R.id.list)).getChildAt(0));
        assertEquals("满足所有条件时", textOf(editor, R.id.tvTriggerLimit));

        tap(editor.requireView().findViewById(R.id.ivAddCondition));
        assertEquals("添加条件", ((TextView) popupView(R.id.title)).getText().toString());
        // The one-click option is hidden when adding a condition to an automation.
        assertEquals(View.GONE, popupView(R.id.oneClickContainer).getVisibility());
        tap(popupView(R.id.timeContainer));
        // Under all-conditions a second timing is refused with a toast, and the popup closes.
        assertEquals("满足所有条件时，不能同时设置多个定时", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(editor.requireView().findViewById(R.id.ivAddCondition));
        tap(popupView(R.id.deviceStatusContainer));
        waitForScreen(com.dravonor.scene.view.DeviceFragment.class, null);
        // The device row marks the editor's "tca" argument as "trigger" before the device screen
        // opens.
        assertEquals("trigger", editor.requireArguments().getString("tca"));
        main.get().getOnBackPressedDispatcher().onBackPressed();
        waitForScreen(CreateSmartFrag.class, null);

        // Back on an editor that already has a condition asks for confirmation; confirming leaves
        // the editor.
        main.get().getOnBackPressedDispatcher().onBackPressed();
        idle(600);
        assertEquals("确定放弃本次创建吗？", ((TextView) popupView(R.id.tv_content)).getText().toString());
        tap(popupView(R.id.tv_confirm));
        waitFor(() -> !(shown() instanceof CreateSmartFrag));
    }

    @Test
    public void sortScreenFromTheMoreButtonShowsTheStoredOrderAndStoresTheShownOne() throws Exception {
        login("13200000007");
        int first = addOnServer("scene", "Lights off", null, tasks("[" + SCENE_TASK + "]"), null);
        int second = addOnServer("scene", "Movie", null, tasks("[" + SCENE_TASK + "]"), null);
        // Only the first scene is stored in the sort order; the second must still appear after it.
        AppSession.getSceneService().saveSceneList(List.of(String.valueOf(first)));
        SceneFragment tab = openSceneTab();
        ViewPager2 pager = tab.requireView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        idle(100);

        LiveDataBus.getInstance().with("clickTitleBarMoreButton").setValue(1);
        SceneSortFrag sort = waitForScreen(SceneSortFrag.class, null);
        RecyclerView rows = sort.requireView().findViewById(R.id.container);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Lights off", "Movie"), rowNames(rows));
        complete(sort);
        waitFor(() -> !(shown() instanceof SceneSortFrag));
        // Completing the sort screen stores every id in the order shown, which now includes the
        // scene that was not stored before.
        assertEquals(List.of(String.valueOf(first), String.valueOf(second)), AppSession.getSceneService().getSceneList());
    }

    @Test
    public void anEditorOpenedForReactTellsItThroughTheFragmentResult() throws Exception {
        login("13200000008");
        int id = addOnServer("automation", "Porch", timingTriggers("0 0 20 ? * 7,1"), tasks("[" + SCENE_TASK + "]"), null);
        openSceneTab();
        boolean[] told = {false};
        // The listener is bound to the activity's own fragment manager with the activity as
        // lifecycle owner; the delete below must post "refresh_scene_list" there.
        main.get().getSupportFragmentManager().setFragmentResultListener("refresh_scene_list", main.get(), (key, result) -> told[0] = true);

        AppSession.getSceneService().openSmartDetail(id, "automation");
        CreateSmartFrag editor = waitForScreen(CreateSmartFrag.class, null);
        waitFor(() -> "Porch".equals(textOf(editor, R.id.etSmartName)));
        tap(editor.requireView().findViewById(R.id.tvDelete));
        tap(popupView(R.id.tv_confirm));
        waitFor(() -> told[0]);
        assertTrue(serverList("automation").isEmpty());
    }

    @Test
    public void newSceneTakesTheChosenIconAndShowOnHomeChoiceAndATakenSceneNameIsRefused() throws Exception {
        login("13200000009");
        addOnServer("scene", "Movie", null, tasks("[" + SCENE_TASK + "]"), null);
        int guard = addOnServer("automation", "Night guard", timingTriggers("0 0 22 ? * 1"), tasks("[" + SCENE_TASK + "]"), null);
        SceneFragment tab = openSceneTab();
        ViewPager2 pager = tab.requireView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        // Waits until the cached scene names hold "Movie", the name the test later tries to reuse.
        waitFor(() -> AppSession.getSmartCache().getSceneNames().contains("Movie"));

        LiveDataBus.getInstance().with("clickTitleBarAddButton", Integer.class).setValue(1);
        CreateSmartFrag editor = waitForScreen(CreateSmartFrag.class, null);
        assertEquals("一键执行", textOf(editor, R.id.tv_title));
        waitFor(() -> editor.requireArguments().getString("icon") != null);
        // The scene editor receives 6 icon choices; tapping child 2 of the popup picks the one
        // whose path ends in "/3.png".
        assertEquals(6, editor.requireArguments().getStringArrayList("iconResources").size());
        tap(editor.requireView().findViewById(R.id.layoutIcon));
        tap(((ViewGroup) popupView(R.id.recyclerView)).getChildAt(2));
        assertTrue(editor.requireArguments().getString("icon").endsWith("/3.png"));
        tap(editor.requireView().findViewById(R.id.switchShowHome));

        tap(editor.requireView().findViewById(R.id.ivAddTask));
        // The device-status option is hidden when adding a task to a scene.
        assertEquals(View.GONE, popupView(R.id.deviceStatusContainer).getVisibility());
        tap(popupView(R.id.timeContainer));
        ExecutableSceneFrag pick = waitForScreen(ExecutableSceneFrag.class, null);
        RecyclerView choices = pick.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.recyclerView);
        waitFor(() -> choices.getAdapter().getItemCount() == 1);
        tap(choices.findViewHolderForAdapterPosition(0).itemView);
        // The second entry of the action popup leads to a saved task with enable false, unlike the
        // first entry in the first test.
        tap(((ViewGroup) popupView(R.id.list)).getChildAt(1));
        tap(pick.requireView().findViewById(R.id.btnConfirm));
        CreateSmartFrag withTask = waitForScreen(CreateSmartFrag.class, editor);
        assertEquals(List.of("Night guard"), rowNames(withTask.requireView().findViewById(R.id.rvTasks)));

        EditText name = withTask.requireView().findViewById(R.id.etSmartName);
        name.setText("Movie");
        complete(withTask);
        assertEquals("Movie已存在，请更换名称！", ShadowToast.getTextOfLatestToast());
        name.setText("Reading");
        complete(withTask);
        waitFor(() -> !(shown() instanceof CreateSmartFrag));

        SmartItem reading = serverList("scene").get(0);
        assertEquals("Reading", reading.getName());
        SmartDetailInfo detail = serverDetail(reading.getId(), "scene");
        assertTrue(detail.getIcon().endsWith("/3.png"));
        assertFalse(detail.isShowInHome());
        assertEquals(String.valueOf(guard), detail.getTasks().get(0).getData().getAutomationId());
        assertFalse(detail.getTasks().get(0).getData().isEnable());
    }

    @Test
    public void tappingATaskOpensItForEditInPlaceAndItsDeleteButtonRemovesIt() throws Exception {
        login("13200000010");
        openSceneTab();
        CreateSmartFrag editor = openNewEditor("automation");
        // Puts two tasks into the editor as a task screen would, under "models".
        editor = returnToEditor(editor, "models", tasks("[" + DELAY + "," + SCENE_TASK + "]"));
        RecyclerView rows = editor.requireView().findViewById(R.id.rvTasks);
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutContent));
        DelayExecuteFrag delay = waitForScreen(DelayExecuteFrag.class, null);
        android.widget.NumberPicker minutes = delay.requireView().findViewById(R.id.minutePicker);
        // The delay screen opens on the task's stored "00:01:00", so the minute picker reads 1.
        assertEquals(1, minutes.getValue());
        minutes.setValue(5);
        complete(delay);
        editor = waitForScreen(CreateSmartFrag.class, editor);
        RecyclerView edited = editor.requireView().findViewById(R.id.rvTasks);
        // The edit replaces the delay in place: it keeps its first position, and its time becomes
        // "00:05:00".
        assertEquals(List.of("延时执行", "Movie"), rowNames(edited));
        assertEquals("00:05:00", editor.requireArguments().<TaskModel>getParcelableArrayList("models").get(0).getData().getDelayTime());

        // The row's delete button removes the task from both the list and the editor's "models"
        // argument.
        tap(edited.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnDelete));
        assertEquals(List.of("延时执行"), rowNames(edited));
        assertEquals(1, editor.requireArguments().<TaskModel>getParcelableArrayList("models").size());
    }

    /** The main screen, once it shows, turned to the scene tab. */
    private SceneFragment openSceneTabAgain() throws InterruptedException {
        // The tab host is created inside the main fragment's child manager, so its presence is
        // part of the wait.
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.mainFragment && shown() != null && shown().getView() != null
                && shown().getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_container) != null);
        NavHostFragment tabHost = (NavHostFragment) shown().getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_container);
        // The tab NavController may not have a current destination yet right after its host
        // appears, so the test waits for one before comparing it.
        waitFor(() -> tabHost.getNavController().getCurrentDestination() != null);
        if (tabHost.getNavController().getCurrentDestination().getId() != R.id.sceneFragment) {
            tabHost.getNavController().navigate(R.id.sceneFragment);
        }
        waitFor(() -> tabHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SceneFragment
                && tabHost.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
        return (SceneFragment) tabHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
