/*
 * Drives the automation editor end to end under Robolectric. Each test registers and logs in its
 * own mobile number, binds devices through the repositories, opens CreateSmartFrag by deep link,
 * and then works the condition or task screens by clicking views and setting seek bars and
 * pickers. It checks both the editor's argument bundle and what the repositories load back after
 * saving. The main looper only moves when the helpers move it: waitFor idles it in 10 ms steps,
 * and each tap adds 600 ms of simulated time so navigation and dialogs can settle. login must run
 * before bind, openNewEditor and savedAutomation, because they read houseId, and openNewEditor
 * creates the activity that close destroys.
 */
package com.dravonor.scene;

import static com.dravonor.start.LocalLogin.await;
import static com.dravonor.start.LocalLogin.registerAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravonor.common.HouseRepository;
import com.dravonor.common.bean.response.smart.SmartDetailInfo;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.share.ApiResponse;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.MainActivity;
import com.dravonor.iot.test.R;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.mine.model.HouseModel;
import com.dravonor.mine.model.RoomModel;
import com.dravonor.mqtt.manager.HouseStatusRegistry;
import com.dravonor.scene.repository.AutomationRepository;
import com.dravonor.scene.view.ConditionFuncDetailsFrag;
import com.dravonor.scene.view.CreateSmartFrag;
import com.dravonor.scene.view.CurtainDetailsFrag;
import com.dravonor.scene.view.DeviceFragment;
import com.dravonor.scene.view.DeviceFuncFrag;
import com.dravonor.scene.view.TaskFuncDetailsFrag;
import com.dravonor.scene.view.TimingHomeFrag;
import com.dravonor.scene.view.TimingPeriodFrag;
import com.dravonor.scene.view.WeatherFucFrag;
import com.dravonor.scene.view.WeatherTypeDetailFrag;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The editor's conditions and tasks (timing, weather, a device's functions) made through their
 * screens against the cloud server stand-in, from the editor CreateSmartFrag and back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class ConditionsAndTasksTest {
    /**
     * Null until openNewEditor builds the activity, so a test that fails before then leaves
     * nothing for close to destroy.
     */
    private ActivityController<MainActivity> main;
    /**
     * Id of the first house that fetchHouses returns after login; bind, openNewEditor and
     * savedAutomation all read it.
     */
    private int houseId;

    @After
    public void close() {
        // Skipped when the test never reached openNewEditor.
        if (main != null) {
            main.destroy();
        }
        // Called whether or not an activity was built, because the registry is reached through
        // static calls and so outlives each test.
        HouseStatusRegistry.disconnect();
    }

    /**
     * Advances the main looper by ms of simulated time and runs the tasks that fall due within it.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Polls up to 1500 times, idling the looper 10 ms and sleeping 10 ms of real time each round,
     * which gives roughly 15 s of both kinds of time before the final assert fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        // Re-checked rather than trusting the loop exit, so a condition still false after the last
        // round fails here with an AssertionError.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Turns a listener-based repository call into a blocking one: the request gets a fresh
     * DataChangeListener, and the response that await obtains from that listener is returned.
     */
    private static <T> ApiResponse<T> call(Consumer<DataChangeListener<T>> request) throws InterruptedException {
        DataChangeListener<T> listener = new DataChangeListener<>();
        request.accept(listener);
        return await(listener);
    }

    private void login(String mobile) throws InterruptedException {
        LoginResponse login = registerAndLogin(mobile, "pw");
        // Stores the token as type and token joined by one space (type T and token X give "T X")
        // under userToken, where the app's requests read it.
        SharedPrefsHelper.getInstance().putString("userToken", login.getToken_type() + " " + login.getAccess_token());
        // Assumes the new account has at least one house; an empty list makes get(0) throw.
        houseId = call((DataChangeListener<List<House>> l) -> new HouseRepository().fetchHouses(l)).getData().get(0).getHouseId();
    }

    /** A device of this model bound into the house (room 0: none); its virtual id is sn. */
    private void bind(String sn, String name, int roomId, String model) throws InterruptedException {
        HouseModel houses = new HouseModel();
        // The bind response's data arrives as some Number, so it is narrowed with longValue before
        // being passed to updateDevice, which then assigns the model.
        long id = ((Number) call(l -> houses.bindDevice(houseId, sn, name, roomId, l)).getData()).longValue();
        assertTrue(call(l -> houses.updateDevice(houseId, id, model, null, l)).isSuccess());
    }

    private NavHostFragment host() {
        // The activity's top-level NavHostFragment sits in R.id.container.
        return (NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment shown() {
        // The Navigation library makes the current destination fragment the primary navigation
        // fragment of this child manager, so this is the screen on top.
        return host().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private NavController nav() {
        return host().getNavController();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T waitForScreen(Class<T> type, Fragment notThis) throws InterruptedException {
        // notThis lets a caller wait for a fresh instance of a class already showing, such as the
        // editor recreated after a screen returns to it; a view is required so findViewById calls
        // can follow.
        waitFor(() -> type.isInstance(shown()) && shown() != notThis && shown().getView() != null);
        idle(600);
        // The cast holds because isInstance was checked inside the wait.
        return (T) shown();
    }

    /** The app started with the stored login, on the scene tab; then a new automation's editor. */
    private CreateSmartFrag openNewEditor() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the main fragment's view, because the bottom tabs live in a nested
        // NavHostFragment inside it.
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.mainFragment && shown() != null && shown().getView() != null);
        NavHostFragment tabs = (NavHostFragment) shown().getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_container);
        tabs.getNavController().navigate(R.id.sceneFragment);
        // The session's current house has to match the logged-in house before the deep link, since
        // the link carries houseId and the editor is opened for it.
        waitFor(() -> AppSession.getInstance().getCurrentHouseId() == houseId
                && tabs.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SceneFragment
                && tabs.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
        idle(600);
        // Opens the add-smart deep link with the house id and the automation type; null means
        // nothing is passed as the first argument.
        NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_add_smart, null, String.valueOf(houseId), "automation", false);
        // Passing null accepts any CreateSmartFrag, since none was showing before.
        return waitForScreen(CreateSmartFrag.class, null);
    }

    private static void tap(View view) {
        // performClick runs the click listener synchronously; the idle afterwards lets the
        // navigation or dialog it starts settle.
        view.performClick();
        idle(600);
    }

    private static void complete(Fragment screen) {
        // Each screen here is finished through its R.id.right_layout view.
        tap(screen.requireView().findViewById(R.id.right_layout));
    }

    private static Dialog popup() {
        // ShadowDialog tracks the most recently created dialog, so a new popup replaces the
        // earlier one here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static View findText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first, in child order, returning the first match; leaves and non-ViewGroup views
        // end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row or popup entry showing this text. */
    private static View text(View root, String text) {
        View found = findText(root, text);
        assertNotNull("no " + text, found);
        return found;
    }

    /** The row of the list showing this text. */
    private static View row(RecyclerView list, String text) {
        // The text must sit inside list; the loop climbs from the matched TextView to the list's
        // direct child, which is the row's item view.
        View view = text(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Lets pending layout run first, because findViewHolderForAdapterPosition returns null for
        // rows that are not laid out; every row read must be on screen.
        idle(100);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static RecyclerView list(Fragment screen) {
        return screen.requireView().findViewById(R.id.recyclerView);
    }

    /** The rows of DeviceFragment's page for this tab, once loaded. */
    private static RecyclerView devicePage(DeviceFragment devices, int tab, int rows) throws InterruptedException {
        // Tab 0 is the all-devices tab, as the first test checks, and later tabs follow it.
        ViewGroup tabs = devices.requireView().findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getChildCount() > tab);
        tap(tabs.getChildAt(tab));
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which is how the page
        // for this tab is found.
        String tag = "f" + ((ViewPager2) devices.requireView().findViewById(R.id.viewPager)).getAdapter().getItemId(tab);
        waitFor(() -> devices.getChildFragmentManager().findFragmentByTag(tag) != null
                && devices.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        // The page fragment's root view is itself the RecyclerView.
        RecyclerView page = (RecyclerView) devices.getChildFragmentManager().findFragmentByTag(tag).requireView();
        // rows is the expected device count, so the wait also proves the page is filtered
        // correctly; a wrong count times out.
        waitFor(() -> page.getAdapter().getItemCount() == rows);
        idle(100);
        return page;
    }

    private SmartDetailInfo savedAutomation(String name) throws InterruptedException {
        AutomationRepository repository = new AutomationRepository();
        // Lists the house's automations and loads the detail of the first one whose name matches;
        // duplicate names resolve to the earliest listed.
        for (SmartItem item : call((DataChangeListener<List<SmartItem>> l) -> repository.loadTaskList(houseId, null, "automation", l)).getData()) {
            if (name.equals(item.getName())) {
                return call((DataChangeListener<SmartDetailInfo> l) -> repository.loadDetail(houseId, item.getId(), "automation", l)).getData();
            }
        }
        // No match means the save did not reach the repository's list.
        throw new AssertionError("not saved: " + name);
    }

    @Test
    public void deviceConditionAndCommandTaskMadeOnTheirScreensLandInTheEditorAndAreSaved() throws Exception {
        // Each test logs in with its own number, so every test starts from its own account and
        // house.
        login("13100000001");
        int roomId = ((Number) call(l -> new RoomModel().createRoom(1, houseId, "客厅", l)).getData()).intValue();
        // The sensor goes into the new room and the light into room 0, so the all-devices tab
        // shows two rows and the room tab shows one.
        bind("SN-SENSOR-1", "温湿度计", roomId, "LX-SENSOR");
        bind("SN-LIGHT-1", "吸顶灯", 0, "LX-LIGHT");
        CreateSmartFrag editor = openNewEditor();
        ((EditText) editor.requireView().findViewById(R.id.etSmartName)).setText("Hot evening");

        // Condition: the sensor of the living room, its temperature above 30.
        tap(editor.requireView().findViewById(R.id.ivAddCondition));
        // deviceStatusContainer is the add-condition popup's device entry; the task popup uses
        // oneClickContainer for the same device path.
        tap(popup().findViewById(R.id.deviceStatusContainer));
        DeviceFragment devices = waitForScreen(DeviceFragment.class, null);
        // Tab 0 lists both devices: the sensor in the room and the light in room 0.
        assertEquals(2, devicePage(devices, 0, 2).getAdapter().getItemCount());
        assertEquals("所有设备", ((TextView) ((ViewGroup) devices.requireView().findViewById(R.id.tabLayout)).getChildAt(0)).getText());
        // Tab 1 is the new room, so only the sensor is listed there.
        RecyclerView livingRoom = devicePage(devices, 1, 1);
        assertEquals(List.of("温湿度计"), texts(livingRoom, R.id.func_name));
        tap(livingRoom.findViewHolderForAdapterPosition(0).itemView);
        DeviceFuncFrag endpoints = waitForScreen(DeviceFuncFrag.class, null);
        // The sensor has a single endpoint row, which is tapped by its text.
        waitFor(() -> list(endpoints).getAdapter().getItemCount() == 1);
        tap(row(list(endpoints), "温湿度"));
        ConditionFuncDetailsFrag functions = waitForScreen(ConditionFuncDetailsFrag.class, null);
        assertEquals(List.of("当前温度", "有人经过"), texts(list(functions), R.id.tvName));
        tap(list(functions).findViewHolderForAdapterPosition(0).itemView);
        Dialog picker = popup();
        // The temperature picker opens at 25 before anything is chosen.
        assertEquals("25", ((TextView) picker.findViewById(R.id.value)).getText().toString());
        // Picks the greater-than compare from the picker's tab row before the value is moved.
        tap(text(picker.findViewById(R.id.tabContainer), "大于"));
        ((SeekBar) picker.findViewById(R.id.controlBar)).setProgress(50);
        // The asserts below pin seek-bar progress 50 to the value 30, and later progress 52 to 32.
        tap(picker.findViewById(R.id.tv_confirm));
        // Only the first function has a value; the unset second one shows an empty string.
        assertEquals(List.of("大于30℃", ""), texts(list(functions), R.id.tvValue));
        complete(functions);
        // complete returns to a new CreateSmartFrag, so the old editor is passed as notThis to
        // wait for its replacement.
        editor = waitForScreen(CreateSmartFrag.class, editor);
        RecyclerView conditions = editor.requireView().findViewById(R.id.rvConditions);
        assertEquals(List.of("温湿度计"), texts(conditions, R.id.tvName));

        // Task: the light's brightness command with the value 50.
        tap(editor.requireView().findViewById(R.id.ivAddTask));
        // oneClickContainer opens the same DeviceFragment, this time choosing a task.
        tap(popup().findViewById(R.id.oneClickContainer));
        devices = waitForScreen(DeviceFragment.class, null);
        // The light is reached on the all-devices tab because it has no room.
        RecyclerView all = devicePage(devices, 0, 2);
        tap(row(all, "吸顶灯"));
        DeviceFuncFrag lightEndpoints = waitForScreen(DeviceFuncFrag.class, null);
        waitFor(() -> list(lightEndpoints).getAdapter().getItemCount() == 1);
        tap(row(list(lightEndpoints), "灯"));
        TaskFuncDetailsFrag tasks = waitForScreen(TaskFuncDetailsFrag.class, null);
        assertEquals(List.of("开关", "切换", "调节亮度"), texts(list(tasks), R.id.tvName));
        // Position 2 is the brightness command, the third of the three functions asserted above.
        tap(list(tasks).findViewHolderForAdapterPosition(2).itemView);
        Dialog slider = popup();
        ((SeekBar) slider.findViewById(R.id.loadProgress)).setProgress(50);
        // The slider's label follows the seek bar directly, so progress 50 reads "50%".
        assertEquals("50%", ((TextView) slider.findViewById(R.id.currentValue)).getText().toString());
        tap(slider.findViewById(R.id.tv_confirm));
        // Only the chosen row's value is checked, since the other commands carry none.
        assertEquals("50%", texts(list(tasks), R.id.tvValue).get(2));
        complete(tasks);
        editor = waitForScreen(CreateSmartFrag.class, editor);
        assertEquals(List.of("吸顶灯"), texts(editor.requireView().findViewById(R.id.rvTasks), R.id.tvName));

        // Editing the task opens its slider at its value.
        tap(((RecyclerView) editor.requireView().findViewById(R.id.rvTasks)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutContent));
        // A new TaskFuncDetailsFrag is awaited, which is why the earlier one is passed as notThis.
        waitForScreen(TaskFuncDetailsFrag.class, tasks);
        // The edit screen opens its own slider; waiting for a dialog other than the earlier slider
        // avoids reading the stale one.
        waitFor(() -> ShadowDialog.getLatestDialog() != slider && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("50%", ((TextView) popup().findViewById(R.id.currentValue)).getText().toString());
        // Confirming this slider returns to the editor without a tap on right_layout.
        tap(popup().findViewById(R.id.tv_confirm));
        editor = waitForScreen(CreateSmartFrag.class, editor);

        // Editing the condition opens its picker with its compare and value; the new one replaces it.
        conditions = editor.requireView().findViewById(R.id.rvConditions);
        tap(conditions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutContent));
        // The reopened functions screen shows its picker without a tap, so the wait requires a
        // shown dialog that has the value view.
        ConditionFuncDetailsFrag edit = waitForScreen(ConditionFuncDetailsFrag.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.value) != null);
        picker = popup();
        // The picker reopens at the stored value 30 with greater-than still selected.
        assertEquals("30", ((TextView) picker.findViewById(R.id.value)).getText().toString());
        assertTrue(text(picker.findViewById(R.id.tabContainer), "大于").isSelected());
        ((SeekBar) picker.findViewById(R.id.controlBar)).setProgress(52);
        tap(picker.findViewById(R.id.tv_confirm));
        // Confirming the edited picker returns straight to the editor, so the functions screen is
        // the one to skip.
        editor = waitForScreen(CreateSmartFrag.class, edit);
        // The extra idle checks that the editor stays on top instead of being left behind by a
        // late navigation.
        idle(600);
        assertTrue(shown() == editor);
        ArrayList<Trigger> triggers = editor.requireArguments().getParcelableArrayList("triggers");
        // One trigger means the edited condition replaced the old one instead of being appended.
        assertEquals(1, triggers.size());

        complete(editor);
        // The save popup's option is found by its text within the dialog's decor view.
        tap(text(popup().getWindow().getDecorView(), "立即开启"));
        CreateSmartFrag saving = editor;
        // Saving navigates away from the editor; the repository is only read after that.
        waitFor(() -> shown() != saving);
        SmartDetailInfo saved = savedAutomation("Hot evening");
        Trigger condition = saved.getTriggers().get(0);
        assertEquals("deviceAttribute", condition.getTriggerType());
        assertEquals("SN-SENSOR-1", condition.getTriggerData().getVirtualId());
        assertEquals("LocalTemperature", condition.getTriggerData().getAttribute().getAttributeKey());
        assertEquals(">", condition.getTriggerData().getAttribute().getCompare());
        // 32 comes from the edited picker's progress 52, not from the first value 30.
        assertEquals(32, condition.getTriggerData().getAttribute().getAttributeValue());
        TaskModel task = saved.getTasks().get(0);
        assertEquals("deviceCommand", task.getType());
        assertEquals("SN-LIGHT-1", task.getData().getVirtualId());
        assertEquals("MoveToLevel", task.getData().getCommand().getCommandKey());
        // The command arguments are stored as a JSON string that holds the slider's label text.
        assertEquals("{\"Value\":\"50%\"}", task.getData().getCommand().getCommandArgs());
    }

    private static String textOf(Fragment screen, int id) {
        // Reads a TextView's text on a shown screen as a plain String.
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    /**
     * The editor keeps its condition list in its argument bundle under "triggers", so it can be
     * read without parsing rows.
     */
    private ArrayList<Trigger> triggersOf(CreateSmartFrag editor) {
        return editor.requireArguments().getParcelableArrayList("triggers");
    }

    @Test
    public void timingConditionOnWeekdaysAt0730GivesTheCronTheCodeComputes() throws Exception {
        login("13100000002");
        CreateSmartFrag editor = openNewEditor();
        tap(editor.requireView().findViewById(R.id.ivAddCondition));
        // timeContainer is the add-condition popup's timing entry.
        tap(popup().findViewById(R.id.timeContainer));
        TimingHomeFrag timing = waitForScreen(TimingHomeFrag.class, null);

        // The weekdays picked on the period list come back through TimingHomeVM.
        Bundle days = new Bundle();
        // Opens the period list directly with an empty "value", so no weekday starts selected.
        days.putString("value", "");
        nav().navigate(R.id.timingperiodfrag, days);
        TimingPeriodFrag period = waitForScreen(TimingPeriodFrag.class, null);
        for (String day : List.of("周一", "周二", "周三", "周四", "周五")) {
            // Each weekday label sits inside a clickable parent, so the parent is tapped.
            tap((View) text(period.requireView(), day).getParent());
        }
        // Going back hands the chosen days to the timing screen, which is recreated, hence period
        // as notThis.
        main.get().getOnBackPressedDispatcher().onBackPressed();
        timing = waitForScreen(TimingHomeFrag.class, period);
        assertEquals("周一,周二,周三,周四,周五", textOf(timing, R.id.tvFrequency));
        ((android.widget.NumberPicker) timing.requireView().findViewById(R.id.pickerHour)).setValue(7);
        ((android.widget.NumberPicker) timing.requireView().findViewById(R.id.pickerMinute)).setValue(30);
        complete(timing);
        editor = waitForScreen(CreateSmartFrag.class, editor);
        // Seven-field cron as seconds, minutes, hours, day of month, month, day of week: 0
        // seconds, 30 minutes, hour 07, "?" for any day of month, every month, and days 2 to 6,
        // which are Monday to Friday where Sunday counts as 1.
        assertEquals("0 30 07 ? * 2,3,4,5,6", triggersOf(editor).get(0).getTriggerData().getCron());
        RecyclerView conditions = editor.requireView().findViewById(R.id.rvConditions);
        assertEquals(List.of("定时: 07:30"), texts(conditions, R.id.tvName));
        // Monday to Friday are summed up as one word, "工作日", in the row's description.
        assertEquals(List.of("工作日"), texts(conditions, R.id.tvDescription));

        // Editing it shows its time and days; Saturday added on the day list joins the cron.
        tap(conditions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutContent));
        timing = waitForScreen(TimingHomeFrag.class, null);
        assertEquals("周一,周二,周三,周四,周五", textOf(timing, R.id.tvFrequency));
        // The hour picker reopens at 7 from the stored cron.
        assertEquals(7, ((android.widget.NumberPicker) timing.requireView().findViewById(R.id.pickerHour)).getValue());
        // layoutFrequency reveals the inline weekday strip, layoutWeekDays, on the same screen.
        tap(timing.requireView().findViewById(R.id.layoutFrequency));
        tap((View) text(timing.requireView().findViewById(R.id.layoutWeekDays), "周六").getParent());
        assertEquals("周一,周二,周三,周四,周五,周六", textOf(timing, R.id.tvFrequency));
        complete(timing);
        editor = waitForScreen(CreateSmartFrag.class, editor);
        assertEquals(1, triggersOf(editor).size());
        // Adding Saturday appends 7, and the edit still leaves a single trigger.
        assertEquals("0 30 07 ? * 2,3,4,5,6,7", triggersOf(editor).get(0).getTriggerData().getCron());
    }

    @Test
    public void weatherConditionsAddedThroughThePopupAreSavedWithTheAutomation() throws Exception {
        login("13100000003");
        CreateSmartFrag editor = openNewEditor();
        // Adds two weather conditions in turn, a temperature one and a weather-kind one, each from
        // a fresh popup.
        for (String type : List.of("温度", "天气")) {
            tap(editor.requireView().findViewById(R.id.ivAddCondition));
            tap(popup().findViewById(R.id.weatherContainer));
            RecyclerView types = waitForScreen(WeatherFucFrag.class, null).requireView().findViewById(R.id.rvWeather);
            // The weather list offers exactly two types, matched here by text.
            waitFor(() -> types.getAdapter().getItemCount() == 2);
            tap(row(types, type));
            WeatherTypeDetailFrag detail = waitForScreen(WeatherTypeDetailFrag.class, null);
            // The detail screen shows either a list of options that includes "雪" or a compare and
            // seek-bar layout, depending on the type chosen.
            waitFor(() -> findText(detail.requireView(), "雪") != null || detail.requireView().findViewById(R.id.controlBar) != null);
            if (type.equals("温度")) {
                tap(text(detail.requireView().findViewById(R.id.tabContainer), "大于"));
                ((SeekBar) detail.requireView().findViewById(R.id.controlBar)).setProgress(50);
            } else {
                tap((View) text(detail.requireView(), "雪").getParent());
            }
            complete(detail);
            // Each round returns to a recreated editor, which becomes the notThis of the next
            // round.
            editor = waitForScreen(CreateSmartFrag.class, editor);
        }
        // Row titles combine the type with its compare and value, so progress 50 shows as ">30".
        assertEquals(List.of("温度: >30", "天气: 雪"), texts(editor.requireView().findViewById(R.id.rvConditions), R.id.tvName));

        // The task is put in through withTasks instead of the task screens, and the automation is
        // saved with both conditions.
        editor = withTasks(editor, tasks("[{\"type\":\"notification\",\"description\":\"天变了\",\"data\":{}}]"));
        ((EditText) editor.requireView().findViewById(R.id.etSmartName)).setText("Hot or snowy");
        complete(editor);
        tap(text(popup().getWindow().getDecorView(), "立即开启"));
        CreateSmartFrag saving = editor;
        waitFor(() -> shown() != saving);
        List<Trigger> saved = savedAutomation("Hot or snowy").getTriggers();
        assertEquals("weather", saved.get(0).getTriggerType());
        assertEquals("temperature", saved.get(0).getTriggerData().getWeatherType());
        assertEquals(">", saved.get(0).getTriggerData().getCompare());
        // The weather value is stored as the string "30", while the compare is stored in its own
        // field.
        assertEquals("30", saved.get(0).getTriggerData().getWeatherValue());
        // The weather-kind condition is typed as an enum and stores the chosen option text.
        assertEquals("enum", saved.get(1).getTriggerData().getDataType());
        assertEquals("雪", saved.get(1).getTriggerData().getWeatherValue());
    }

    private static ArrayList<TaskModel> tasks(String json) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<TaskModel> type that Gson
        // needs to build TaskModel elements.
        return new Gson().fromJson(json, new TypeToken<ArrayList<TaskModel>>() {
        }.getType());
    }

    /** The editor with these tasks, as it is after a task screen hands them back. */
    private CreateSmartFrag withTasks(CreateSmartFrag editor, ArrayList<TaskModel> tasks) throws InterruptedException {
        // Tasks live in the editor's arguments under "models", the same key the task screens fill.
        Bundle args = editor.requireArguments();
        args.putParcelableArrayList("models", tasks);
        // popUpTo the editor, inclusive, replaces the old editor instead of stacking a second one
        // on it.
        nav().navigate(R.id.createsmartfrag, args, new NavOptions.Builder().setPopUpTo(R.id.createsmartfrag, true).build());
        return waitForScreen(CreateSmartFrag.class, editor);
    }

    /** The curtain editor on one of the editor's tasks, opened as the edit screen opens it. */
    private CurtainDetailsFrag editCurtainTask(CreateSmartFrag editor, int index) throws InterruptedException {
        Bundle args = editor.requireArguments();
        // Sets the same arguments the editor's edit path uses: the "from" tag and the task under
        // "alertTaskModel".
        args.putString("from", "CreateSmartFrag");
        // index must be within the editor's "models" list, or get throws.
        args.putParcelable("alertTaskModel", args.<TaskModel>getParcelableArrayList("models").get(index));
        nav().navigate(R.id.curtaindetailsfrag, args);
        CurtainDetailsFrag curtain = waitForScreen(CurtainDetailsFrag.class, null);
        // The curtain screen lists five rows and opens the edited task's dialog by itself; both
        // are waited for before the caller reads the dialog.
        waitFor(() -> list(curtain).getAdapter().getItemCount() == 5 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return curtain;
    }

    @Test
    public void editingCurtainTasksOpensWithTheirValuesAndSavesTheNewOnes() throws Exception {
        login("13100000004");
        bind("SN-CURTAIN-1", "卧室窗帘", 0, "LX-CURTAIN");
        // Both tasks point at the bound curtain through its virtual id and nickname.
        String device = "\"virtualId\":\"SN-CURTAIN-1\",\"nickName\":\"卧室窗帘\"";
        // The first task is the motor-speed attribute at 2 (int, 1 to 5, step 1); the second is
        // the lift command with percentageLiftValue 40, stored as a JSON string inside the JSON.
        CreateSmartFrag editor = withTasks(openNewEditor(), tasks("["
                + "{\"type\":\"deviceAttribute\",\"description\":\"窗帘:2\",\"data\":{" + device + ",\"attribute\":"
                + "{\"endpointKey\":\"1\",\"endpointName\":\"窗帘\",\"clusterKey\":\"Windowscovering\",\"attributeKey\":\"MotorSpeed\","
                + "\"attributeName\":\"电机速度\",\"attributeValue\":2,\"definition\":{\"type\":\"int\",\"min\":1,\"max\":5,\"step\":1,"
                + "\"unit\":\"档\"}}}},"
                + "{\"type\":\"deviceCommand\",\"description\":\"窗帘: 40\",\"data\":{" + device + ",\"command\":"
                + "{\"endpointKey\":\"1\",\"endpointName\":\"窗帘\",\"clusterKey\":\"Windowscovering\","
                + "\"commandKey\":\"GoToLiftPercentage\",\"commandName\":\"开合度\","
                + "\"commandArgs\":\"{\\\"percentageLiftValue\\\":40}\"}}}]"));

        CurtainDetailsFrag curtain = editCurtainTask(editor, 0);
        Dialog speed = popup();
        // The speed dialog shows the stored 2 with its unit.
        assertEquals("2档", ((TextView) speed.findViewById(R.id.currentValue)).getText().toString());
        ((SeekBar) speed.findViewById(R.id.loadProgress)).setProgress(3);
        // With min 1 and step 1 in the definition, the assert below expects progress 3 to be saved
        // as 4.
        tap(speed.findViewById(R.id.tv_confirm));
        // Unlike the lift below, the speed task needs right_layout to return to the editor.
        complete(curtain);
        editor = waitForScreen(CreateSmartFrag.class, editor);
        TaskModel attribute = editor.requireArguments().<TaskModel>getParcelableArrayList("models").get(0);
        assertEquals(4, attribute.getData().getAttribute().getAttributeValue());

        curtain = editCurtainTask(editor, 1);
        Dialog lift = popup();
        // The lift dialog reopens at the stored 40 as a percentage.
        assertEquals("40%", ((TextView) lift.findViewById(R.id.currentValue)).getText().toString());
        ((SeekBar) lift.findViewById(R.id.loadProgress)).setProgress(60);
        // Confirming the lift returns straight to the editor.
        tap(lift.findViewById(R.id.tv_confirm));
        editor = waitForScreen(CreateSmartFrag.class, editor);
        ArrayList<TaskModel> models = editor.requireArguments().getParcelableArrayList("models");
        // Two models means the edited lift replaced its task in place.
        assertEquals(2, models.size());
        assertEquals("{\"percentageLiftValue\":60}", models.get(1).getData().getCommand().getCommandArgs());
        assertEquals("窗帘: 60", models.get(1).getDescription());
        // The rows are not the stored descriptions: the lift row reads 60.0 while its description
        // reads "窗帘: 60".
        assertEquals(List.of("窗帘: 电机速度: 4", "窗帘: 开合度: 60.0"),
                texts(editor.requireView().findViewById(R.id.rvTasks), R.id.tvDescription));
    }

    @Test
    public void aReopenedAutomationShowsItsDeviceTasksWithTheirNames() throws Exception {
        login("13100000008");
        bind("SN-CURTAIN-2", "客厅窗帘", 0, "LX-CURTAIN");
        String device = "\"virtualId\":\"SN-CURTAIN-2\",\"nickName\":\"客厅窗帘\"";
        // Same two curtain tasks as in the editing test, but with speed 2, lift 35 and a
        // definition that has only a type.
        ArrayList<TaskModel> lift = tasks("[{\"type\":\"deviceAttribute\",\"description\":\"窗帘:2\",\"data\":{" + device
                + ",\"attribute\":{\"endpointKey\":\"1\",\"endpointName\":\"窗帘\",\"clusterKey\":\"Windowscovering\","
                + "\"attributeKey\":\"MotorSpeed\",\"attributeName\":\"电机速度\",\"attributeValue\":2,\"definition\":{\"type\":\"int\"}}}},"
                + "{\"type\":\"deviceCommand\",\"description\":\"窗帘: 35\",\"data\":{" + device + ",\"command\":{\"endpointKey\":\"1\","
                + "\"endpointName\":\"窗帘\",\"clusterKey\":\"Windowscovering\",\"commandKey\":\"GoToLiftPercentage\","
                + "\"commandName\":\"开合度\",\"commandArgs\":\"{\\\"percentageLiftValue\\\":35}\"}}}]");
        // The automation is saved straight through the repository; its id is read from the
        // response to open it again.
        int id = call((DataChangeListener<Integer> l) -> new AutomationRepository().saveAutomation("Open up", "automation", "ONE",
                null, null, lift, null, false, houseId, true, l)).getData();
        CreateSmartFrag editor = openNewEditor();
        // Opening the detail shows a new CreateSmartFrag, so the editor from openNewEditor is the
        // one to skip.
        AppSession.getSceneService().openSmartDetail(id, "automation");
        RecyclerView rows = waitForScreen(CreateSmartFrag.class, editor).requireView().findViewById(R.id.rvTasks);
        // Each row shows the device nickname, so both tasks show the curtain's name.
        assertEquals(List.of("客厅窗帘", "客厅窗帘"), texts(rows, R.id.tvName));
        assertEquals(List.of("窗帘: 电机速度: 2", "窗帘: 开合度: 35.0"), texts(rows, R.id.tvDescription));
    }

    @Test
    public void reportConditionIsMadeFromTheReportsValuesAndEditedOnTheAttributeScreen() throws Exception {
        login("13100000005");
        // The sensor is the only device, so the all-devices tab has one row.
        bind("SN-SENSOR-2", "走廊感应器", 0, "LX-SENSOR");
        CreateSmartFrag editor = openNewEditor();
        tap(editor.requireView().findViewById(R.id.ivAddCondition));
        tap(popup().findViewById(R.id.deviceStatusContainer));
        RecyclerView all = devicePage(waitForScreen(DeviceFragment.class, null), 0, 1);
        tap(all.findViewHolderForAdapterPosition(0).itemView);
        DeviceFuncFrag endpoints = waitForScreen(DeviceFuncFrag.class, null);
        waitFor(() -> list(endpoints).getAdapter().getItemCount() == 1);
        tap(row(list(endpoints), "温湿度"));
        ConditionFuncDetailsFrag functions = waitForScreen(ConditionFuncDetailsFrag.class, null);
        // Position 1 is the second function, the report one, per the function list checked in the
        // first test.
        tap(list(functions).findViewHolderForAdapterPosition(1).itemView);
        Dialog picker = popup();
        // The option's label sits inside a clickable parent, so the parent is tapped.
        tap((View) text(picker.getWindow().getDecorView(), "有人").getParent());
        tap(picker.findViewById(R.id.tv_confirm));
        // Only the report function has a value; the temperature row stays empty.
        assertEquals(List.of("", "有人"), texts(list(functions), R.id.tvValue));
        complete(functions);
        editor = waitForScreen(CreateSmartFrag.class, editor);
        Trigger report = triggersOf(editor).get(0);
        assertEquals("deviceReport", report.getTriggerType());
        assertEquals("Motion", report.getTriggerData().getReport().getReportKey());
        // The chosen option is stored as report value 1.
        assertEquals(1, report.getTriggerData().getReport().getReportValue());

        // The edit screen opens it on FuncAttributeListFrag: its value shows chosen, a tap replaces it.
        Bundle args = editor.requireArguments();
        // Removes "deviceBean" from the editor's arguments before they are reused for the
        // attribute list.
        args.remove("deviceBean");
        args.putString("from", "CreateSmartFrag");
        // The existing trigger goes under "alertTrigger" together with the "from" tag, so the
        // attribute list opens in edit mode.
        args.putParcelable("alertTrigger", report);
        nav().navigate(R.id.funcattributelistfrag, args);
        Fragment attribute = waitForScreen(com.dravonor.scene.view.FuncAttributeListFrag.class, null);
        waitFor(() -> findText(attribute.requireView(), "无人") != null);
        // The stored value shows as the selected option.
        assertTrue(((View) text(attribute.requireView(), "有人").getParent()).isSelected());
        // One tap on another option returns to the editor without a confirm.
        tap((View) text(attribute.requireView(), "无人").getParent());
        editor = waitForScreen(CreateSmartFrag.class, editor);
        assertEquals(1, triggersOf(editor).size());
        assertEquals(0, triggersOf(editor).get(0).getTriggerData().getReport().getReportValue());
        // The description joins the endpoint, function and option names with colons.
        assertEquals("温湿度:有人经过:无人", triggersOf(editor).get(0).getTriggerDescription());
    }

    @Test
    public void multiControllerListHandsTheChosenEndpointToTheReactPage() throws Exception {
        login("13100000006");
        int roomId = ((Number) call(l -> new RoomModel().createRoom(1, houseId, "书房", l)).getData()).intValue();
        bind("SN-LIGHT-2", "台灯", roomId, "LX-LIGHT");
        openNewEditor();
        // A one-element array lets the listener lambda store the bundle, since local variables a
        // lambda captures must stay effectively final.
        Bundle[] result = {null};
        // The listener is registered on the activity's fragment manager, where the device list
        // posts its result under this key.
        main.get().getSupportFragmentManager().setFragmentResultListener("Skip_MultiController_Page", main.get(),
                (key, bundle) -> result[0] = bundle);
        NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_multiController_device_list, null,
                String.valueOf(houseId), "automation", true, "2");
        Fragment list = waitForScreen(com.dravonor.scene.view.MultiControllerDeviceFragment.class, null);
        ViewGroup tabs = list.requireView().findViewById(R.id.tabLayout);
        // Two tabs: the all-devices tab and the new room.
        waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("书房", ((TextView) tabs.getChildAt(1)).getText());
        tap(tabs.getChildAt(1));
        // The room tab's page is tagged "f" plus the room id, so its adapter's item id is the room
        // id.
        waitFor(() -> list.getChildFragmentManager().findFragmentByTag("f" + roomId) != null
                && list.getChildFragmentManager().findFragmentByTag("f" + roomId).getView() != null);
        RecyclerView devices = (RecyclerView) list.getChildFragmentManager().findFragmentByTag("f" + roomId).requireView();
        waitFor(() -> devices.getAdapter().getItemCount() == 1);
        idle(100);
        tap(row(devices, "台灯"));
        // Tapping the device opens a dialog listing its endpoints.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog endpoints = popup();
        tap((View) text(endpoints.getWindow().getDecorView(), "灯").getParent());
        tap(endpoints.findViewById(R.id.tv_confirm));
        // Waits both for the result and for the list to close, so the bundle is read after the
        // handoff is complete.
        waitFor(() -> result[0] != null && shown() != list);
        assertEquals("SN-LIGHT-2", result[0].getString("virtualId"));
        assertEquals("台灯", result[0].getString("deviceNickname"));
        // The endpoint key is delivered as the string "1".
        assertEquals("1", result[0].getString("endpointKey"));
        assertEquals("灯", result[0].getString("endpointNickname"));
    }

    @Test
    public void timingOptionOfTheNewSmartScreenHandsItsArgumentsOnSoTheSmartSaves() throws Exception {
        login("13100000007");
        openNewEditor();
        // These are the arguments the new-smart screen needs: the house id as a string and the
        // type.
        Bundle args = new Bundle();
        args.putString("houseId", String.valueOf(houseId));
        args.putString("DetailType", "automation");
        com.dravonor.scene.view.CreateSmartHomeFrag home = new com.dravonor.scene.view.CreateSmartHomeFrag();
        home.setArguments(args);
        // The screen is added by hand into the nav host's child manager, outside the navigation
        // graph, to drive its timing option directly.
        host().getChildFragmentManager().beginTransaction().add(host().getId(), home).commit();
        waitFor(() -> home.getView() != null && home.getView().findViewById(R.id.timingOption) != null);
        tap(home.requireView().findViewById(R.id.timingOption));
        TimingHomeFrag timing = waitForScreen(TimingHomeFrag.class, null);
        // The house id given to the new-smart screen reaches the timing screen.
        assertEquals(String.valueOf(houseId), timing.requireArguments().getString("houseId"));
        ((android.widget.NumberPicker) timing.requireView().findViewById(R.id.pickerHour)).setValue(23);
        ((android.widget.NumberPicker) timing.requireView().findViewById(R.id.pickerMinute)).setValue(59);
        complete(timing);
        // After 23:59 is set, complete opens an editor; any instance is accepted, and a device
        // command task is then added through its arguments.
        CreateSmartFrag editor = withTasks(waitForScreen(CreateSmartFrag.class, null), tasks("[{\"type\":\"deviceCommand\","
                + "\"description\":\"灯: 切换\",\"data\":{\"virtualId\":\"SN-LIGHT-3\",\"nickName\":\"灯\",\"command\":{\"endpointKey\":\"1\","
                + "\"endpointName\":\"灯\",\"clusterKey\":\"OnOff\",\"commandKey\":\"Toggle\",\"commandName\":\"切换\",\"commandArgs\":\"\"}}}]"));
        ((EditText) editor.requireView().findViewById(R.id.etSmartName)).setText("Bedtime");
        complete(editor);
        // Saving goes through the same popup option as the other save tests.
        tap(text(popup().getWindow().getDecorView(), "立即开启"));
        CreateSmartFrag saving = editor;
        waitFor(() -> shown() != saving);
        // The saved automation's first trigger has the timing type, showing the timing screen's
        // arguments reached the save.
        assertEquals("timing", savedAutomation("Bedtime").getTriggers().get(0).getTriggerType());
    }
}
