/*
 * Tests for the two member dialogs in the mine module, shown over a plain Activity. The role
 * chooser ticks the icon of the current role and adds the chosen role to the roles list through
 * its callbacks. It closes after a choice and hides the administrator row when asked. The
 * add-member sheet either starts an SMS composer or just closes.
 */
package com.dravonor.mine.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dravonor.iot.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemberPopupsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records each role callback in the order it fires, shared across the choosers of one test.
     */
    private final List<String> roles = new ArrayList<>();

    /**
     * memberType picks the role ticked at the start, and adminVisibility decides whether the
     * administrator row is shown.
     */
    private ChooseMemberPopup showChooser(int memberType, int adminVisibility) {
        ChooseMemberPopup popup = new ChooseMemberPopup(activity, memberType, adminVisibility,
                v -> roles.add("ordinary"), v -> roles.add("administrator"));
        popup.show();
        return popup;
    }

    /**
     * Reports the drawable resource the icon was created from, so ticked and unticked can be told
     * apart.
     */
    private static int checkedIcon(ChooseMemberPopup popup, int iconId) {
        AppCompatImageView icon = popup.findViewById(iconId);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void memberPopupTicksTheCurrentRoleReportsTheOneChosenAndCanHideAdministrator() {
        // memberType 1 starts with administrator ticked and ordinary member unticked.
        ChooseMemberPopup popup = showChooser(1, 0);
        assertEquals(R.drawable.ic_check, checkedIcon(popup, R.id.iv_administrator));
        assertEquals(R.drawable.ic_uncheck, checkedIcon(popup, R.id.iv_ordinary_member));

        // Choosing ordinary member fires its callback, moves the tick and closes the popup.
        popup.findViewById(R.id.ordinary_member_container).performClick();
        assertEquals(List.of("ordinary"), roles);
        assertEquals(R.drawable.ic_check, checkedIcon(popup, R.id.iv_ordinary_member));
        assertFalse(popup.isShow());

        // memberType 2 is tried with the administrator choice, which adds "administrator" after
        // the earlier "ordinary".
        popup = showChooser(2, 0);
        popup.findViewById(R.id.administrator_container).performClick();
        assertEquals(List.of("ordinary", "administrator"), roles);
        assertFalse(popup.isShow());
        // adminVisibility 1 hides the administrator row.
        assertEquals(View.GONE, showChooser(2, 1).findViewById(R.id.administrator_container).getVisibility());
    }

    @Test
    public void addMemberSheetOpensTheSmsComposerOrJustCloses() {
        AddMemberBottomDialog sheet = new AddMemberBottomDialog(activity);
        sheet.show();
        // The app-account entry leaves the sheet open.
        sheet.findViewById(R.id.app_account).performClick();
        assertTrue(sheet.isShow());
        // The SMS entry closes the sheet and starts a SENDTO intent with an "smsto:" URI that has
        // no number.
        sheet.findViewById(R.id.sms).performClick();
        assertFalse(sheet.isShow());
        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, composer.getAction());
        assertEquals("smsto:", composer.getDataString());

        sheet = new AddMemberBottomDialog(activity);
        sheet.show();
        // Cancel closes the sheet and starts no activity.
        sheet.findViewById(R.id.tv_cancel).performClick();
        assertFalse(sheet.isShow());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
