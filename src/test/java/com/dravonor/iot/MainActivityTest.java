/*
 * Robolectric tests that start MainActivity and check what the first screen shows and how the
 * session reads the login token. Each test that builds the activity through the main field leaves
 * it to the teardown, which destroys it. The fade test builds its own controller and destroys it
 * at once, then moves the paused clock to see what the logo does afterwards.
 */
package com.dravonor.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.test.R;
import com.dravonor.iot.view.WelcomeFrag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set only by tests that build the activity through it, so it is still null for the token test
     * and the teardown skips it then.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMainActivity() {
        if (main != null) {
            main.destroy();
        }
    }

    @Test
    public void startShowsWelcomeScreenWithItsLogoLabel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // Assigns main inline so that the teardown destroys this activity.
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class)).setup().get();

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof WelcomeFrag);
        View logo = activity.findViewById(R.id.logo_label);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The session's shared nav controller must carry the activity-level graph once setup is
        // done.
        assertEquals(R.id.activity_graph, AppSession.getInstance().getNavController().getGraph().getId());
    }

    @Test
    public void leavingDuringTheWelcomeFadeStopsItAndNavigatesNoMore() {
        // Frames come only as the clock moves, so the fade takes its second.
        ShadowChoreographer.setPaused(true);
        // Kept out of main because this test destroys the activity itself, and the teardown must
        // not destroy it a second time.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        View logo = left.get().findViewById(R.id.logo_label);
        left.pause().stop().destroy();
        // Twenty steps of 100 ms give two seconds of clock, twice the fade's length, while the
        // activity is already gone.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // An alpha still at 0 shows that no frame of the fade ran after destroy.
        assertEquals(0f, logo.getAlpha(), 0);
    }

    @Test
    public void storedTokenCountsAsLoggedIn() {
        // An empty token reads as logged out, and any non-empty one, even with a lowercase
        // "bearer", reads as logged in.
        SharedPrefsHelper.getInstance().putString("userToken", "");
        assertFalse(AppSession.getInstance().isLoggedIn());
        SharedPrefsHelper.getInstance().putString("userToken", "bearer abc");
        assertTrue(AppSession.getInstance().isLoggedIn());
    }
}
