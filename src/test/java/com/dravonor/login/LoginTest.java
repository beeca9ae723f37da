/*
 * Drives the login module end to end inside MainActivity against the local servers set up by
 * LocalApp. Tests click real views and use waitFor to idle the main looper until background
 * replies land. The first test registers, logs in to the main screen, checks the stored token,
 * identity and MQTT client, and then sees a password reset bring the login screen back. Other
 * tests cover the agreement dialog, a wrong password, the hidden debug entry and the argument
 * order of verifyCode.
 */
package com.dravonor.login;

import static com.dravonor.start.LocalLogin.await;
import static com.dravonor.start.LocalLogin.registerAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.MainActivity;
import com.dravonor.iot.test.R;
import com.dravonor.iot.view.MainFragment;
import com.dravonor.login.databinding.FragmentLoginBinding;
import com.dravonor.login.page.LoginFragment;
import com.dravonor.login.vm.CodeVerifyViewModel;
import com.dravonor.mine.debug.DebugFragment;
import com.dravonor.start.LocalApp;
import com.dravonor.start.LocalServers;
import com.dravonor.stub.LoginRoutes;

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
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApp.class)
public class LoginTest {
    /**
     * Destroyed after each test; startAtLogin assigns it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMainActivity() {
        if (main != null) {
            main.destroy();
        }
    }

    /**
     * Runs up to 2000 rounds of idling the main looper and sleeping 10 ms, about 20 s of wall
     * time, and returns quietly on timeout, so every caller asserts the condition again
     * afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The screen at the top of the activity's nav host is its primary navigation fragment.
     */
    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Starts the app with no token and lets the splash hand over to the login screen. */
    private FragmentLoginBinding startAtLogin() {
        (main = Robolectric.buildActivity(MainActivity.class)).setup();
        // Two seconds of clock let the splash hand over, since no token is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shown() instanceof LoginFragment);
        return FragmentLoginBinding.bind(shown().requireView());
    }

    private void type(int id, String text) {
        ((EditText) main.get().findViewById(id)).setText(text);
    }

    /**
     * Asserts after waiting, so a timeout fails with the toast text that was actually shown.
     */
    private static void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserRegistersLogsInToTheMainScreenAndAPasswordResetLogsOut() throws Exception {
        FragmentLoginBinding login = startAtLogin();
        // The agreement must be ticked before the register button works.
        login.ivAgreementCheck.performClick();
        login.layoutRegisterTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.et_mobile, "13500000001");
        main.get().findViewById(R.id.tv_get_code).performClick();
        toast("验证码已发送");
        // The code is the one the stub recorded as sent to this number.
        type(R.id.et_code, LoginRoutes.sentCode("13500000001"));
        type(R.id.et_password, "pass1");
        assertTrue(login.btnRegister.isClickable());
        login.btnRegister.performClick();
        toast("注册成功，请登录");

        // Two trips to the debug screen and back leave one login screen that logs in once.
        for (int trip = 0; trip < 2; trip++) {
            openDebugScreen(login);
            main.get().getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A one-element array lets the lambda count how many times the login flag is posted.
        int[] loginsPosted = {0};
        LiveDataBus.getInstance().with("login_refresh_tag", Boolean.class).observeForever(posted -> loginsPosted[0]++);
        login.layoutLoginTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.et_account, "13500000001");
        type(R.id.et_password, "pass1");
        login.btnLogin.performClick();
        waitFor(() -> shown() instanceof MainFragment);
        assertTrue(shown() instanceof MainFragment);
        // Exactly one post: the two debug trips must not leave extra login screens that also
        // react.
        assertEquals(1, loginsPosted[0]);
        // The splash the login went back through is gone for good; the tabs switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ViewGroup) ((ViewGroup) main.get().findViewById(R.id.bottomMenuFrag)).getChildAt(0)).getChildAt(1).performClick();
        // The main screen holds its own nav host for the tabs, so the tab state is read from that
        // inner controller.
        NavHostFragment tabs = (NavHostFragment) shown().getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_container);
        assertEquals(R.id.sceneFragment, tabs.getNavController().getCurrentDestination().getId());
        assertTrue(SharedPrefsHelper.getInstance().getString("userToken", "").startsWith("Bearer "));
        String identity = SharedPrefsHelper.getInstance().getString("encrypt_identity", "");
        // The stored identity must not hold the password as plain text.
        assertFalse(identity.contains("pass1"));
        String clientId = SharedPrefsHelper.getInstance().getString("mqttClientId", "");
        // The MQTT client id starts with the identity, and the identity must not be empty.
        assertTrue(clientId.startsWith(identity) && !identity.isEmpty());
        waitFor(() -> LocalServers.broker().connectedClients().contains(clientId));
        assertTrue(LocalServers.broker().connectedClients().contains(clientId));
        Thread.sleep(300); // lets the user topic's subscription settle

        // Binding the phone with the new password "pass2" is the reset that must log the user out.
        CodeVerifyViewModel account = new CodeVerifyViewModel();
        account.sendCodeForBinding("13500000001");
        await(account.sendCodeResult);
        account.bindPhone("13500000001", "pass2", LoginRoutes.sentCode("13500000001"));
        assertTrue(await(account.bindResult).getData());
        waitFor(() -> shown() instanceof LoginFragment);
        assertTrue(shown() instanceof LoginFragment);
        // Logout writes "" to both keys instead of removing them, since a removed key would return
        // the null default.
        assertEquals("", SharedPrefsHelper.getInstance().getString("userToken", null));
        assertEquals("", SharedPrefsHelper.getInstance().getString("encrypt_identity", null));
    }

    @Test
    public void loginWaitsForTheAgreementAWrongPasswordStaysAndBackLeaves() throws Exception {
        // Registers the account in advance with the password "right", so "wrong" below is refused
        // by the server.
        registerAndLogin("13500000002", "right");
        FragmentLoginBinding login = startAtLogin();
        type(R.id.et_account, "13500000002");
        type(R.id.et_password, "wrong");
        login.btnLogin.performClick();
        // Without the ticked agreement, a login click opens the agreement dialog instead of
        // logging in.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.disagree).performClick();
        assertEquals("请先同意用户协议与隐私协议", ShadowToast.getTextOfLatestToast());
        assertFalse(login.ivAgreementCheck.isSelected());

        // A second of clock passes before the same button is clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.btnLogin.performClick();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.agree).performClick();
        assertTrue(login.ivAgreementCheck.isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.btnLogin.performClick();
        toast("用户名或密码错误");
        assertTrue(shown() instanceof LoginFragment);
        assertEquals("", SharedPrefsHelper.getInstance().getString("userToken", ""));
        // Back on the login screen finishes the activity.
        main.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.get().isFinishing());
    }

    /**
     * On the header, five clicks after a second's pause keep the login screen, and a sixth opens
     * DebugFragment.
     */
    private void openDebugScreen(FragmentLoginBinding login) throws InterruptedException {
        login.headerView.performClick();
        Thread.sleep(1000); // the rule reads the wall clock: a second's pause starts the count again
        for (int i = 0; i < 5; i++) {
            login.headerView.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof LoginFragment);
        login.headerView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof DebugFragment);
    }

    @Test
    public void verifyCodeSendsTheCodeAndTheMobileInTheirPlaces() throws Exception {
        CodeVerifyViewModel account = new CodeVerifyViewModel();
        account.sendLoginCode("13500000003");
        await(account.sendCodeResult);
        // The code goes in the second argument and the mobile number in the third; the stub
        // accepts only that order.
        account.verifyCode(0, LoginRoutes.sentCode("13500000003"), "13500000003");
        assertTrue(await(account.verifyCodeResult).getData());
    }
}
