/*
 * Checks that opening house management asks the navigator for a deep link this tree lacks, which
 * throws. It also checks that the mine tab's graph inflates with the tab's destination as its
 * start.
 */
package com.dravonor.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import androidx.navigation.NavGraph;

import com.dravonor.common.host.TabConfig;
import com.dravonor.common.session.AppSession;
import com.dravonor.iot.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineRouteProviderTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a freshly set-up
     * activity.
     */
    private final ActivityController<MainActivity> main =
            Robolectric.buildActivity(MainActivity.class).setup();

    @After
    public void closeMainActivity() {
        main.destroy();
    }

    @Test
    public void houseManagementGoesToTheActivityNavigatorAndTheTabGraphInflates() {
        // House management is a screen of the mine tab, which is not in this tree: the link is
        // asked for and not found.
        try {
            AppSession.openHouseManage(null, new Bundle());
            fail();
        } catch (IllegalArgumentException asked) {
            // The error must name the mine tab's house-management deep link, which shows the
            // request reached the navigator.
            assertTrue(asked.getMessage().contains("https://www.vendor.example/mine/houseManageFragment"));
        }
        TabConfig tab = new MineRouteProvider().getTabConfig();
        NavGraph graph =
                AppSession.getInstance().getNavController().getNavInflater().inflate(tab.getGraphResId());
        // The tab's declared destination must be the inflated graph's start destination.
        assertEquals(tab.getDestinationId(), graph.getStartDestination());
    }
}
