/*
 * Drives DialogHelper's dialogs on a plain Robolectric activity. Each test opens a dialog, finds
 * texts that are actually visible and taps buttons by their labels. Callbacks record their answers
 * in the answers list, and the test then checks the order of the answers and whether the dialog
 * closed. Every helper idles the main looper after it acts, so a popup has finished showing or
 * dismissing before the next check.
 */
package com.dravonor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonor.common.R;
import com.dravonor.widget.dialog.ConfirmDialog;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    /**
     * Field initializers run for each test instance, so every test gets a fresh activity and an
     * empty answers list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<>();

    @Test
    public void confirmDialogsShowTheirTextsAndAnswerWithTheButtonTapped() {
        // The customizer sets the title text. Both buttons have callbacks, but only cancel is
        // tapped, so only cancel should be recorded.
        DialogHelper.showStyledConfirmDialog(activity, () -> answers.add("confirm"), () -> answers.add("cancel"),
            dialog -> dialog.getTitleTextView().setText("Delete scene?"));
        Dialog dialog = shown();
        find(dialog, "Delete scene?");
        find(dialog, "确定");
        tap(dialog, "取消");
        assertFalse(dialog.isShowing());

        // This dialog has no title, and the assertion below requires its title view to be hidden.
        // A null cancel callback is also allowed.
        DialogHelper.showContentConfirmDialog(activity, "Hub offline", () -> answers.add("content confirm"), null);
        dialog = shown();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        find(dialog, "Hub offline");
        tap(dialog, "确定");

        DialogHelper.showOrdinaryMemberDialogWithCallback(activity, () -> answers.add("known"));
        dialog = shown();
        find(dialog, activity.getString(R.string.ordinary_members_cannot_operate));
        find(dialog, activity.getString(R.string.owner_empower));
        // This notice has a single button, so its cancel view is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        tap(dialog, "知道了");

        assertEquals(List.of("cancel", "content confirm", "known"), answers);
    }

    @Test
    public void bottomDialogsShowTheirContentAndAnswerWithTheChoice() {
        TextView body = new TextView(activity);
        body.setText("brightness 40%");
        // answers.add on an ArrayList always returns true, so the negated cancel callback records
        // "cancel" and returns false.
        DialogHelper.showBottomCustomDialog(activity, "Brightness", body,
            popup -> answers.add("confirm"), popup -> !answers.add("cancel"), null);
        Dialog dialog = shown();
        find(dialog, "Brightness");
        find(dialog, "brightness 40%");
        tap(dialog, "取消");
        // Because cancel returned false the dialog stays open, and only the tap on confirm closes
        // it.
        assertTrue("a callback returning false keeps the dialog", dialog.isShowing());
        tap(dialog, "确定");
        assertFalse(dialog.isShowing());

        // The callback gets the zero-based row and its text, so tapping the second row records "1
        // Close".
        DialogHelper.showSimpleRadioList(activity, new String[]{"Open", "Close"},
            (position, text) -> answers.add(position + " " + text));
        dialog = shown();
        find(dialog, "Open");
        tap(dialog, "Close");
        assertFalse(dialog.isShowing());

        assertEquals(List.of("cancel", "confirm", "1 Close"), answers);
    }

    @Test
    public void renameDialogHandsBackWhatWasTypedOverTheName() {
        DialogHelper.showRenameDialog(activity, "Rename room", "Kitchen", name -> answers.add(name),
            () -> answers.add("cancel"), null);
        Dialog dialog = shown();
        find(dialog, "Rename room");
        // The current name fills the input, which lets the input be found by that text.
        EditText input = (EditText) find(dialog, "Kitchen");
        input.setText("Living room");
        tap(dialog, "确定");

        assertFalse(dialog.isShowing());
        assertEquals(List.of("Living room"), answers);
    }

    @Test
    public void onlyAPopupAllowedToCloseOnOutsideTouchCloses() {
        // With every callback null, the dialog must still show and must ignore a touch outside.
        DialogHelper.showStyledConfirmDialog(activity, null, null, null);
        Dialog kept = shown();
        touchOutside(kept);
        assertTrue(kept.isShowing());

        // A popup built directly with dismissOnTouchOutside(true) is the contrast case, and it
        // must close on the same touch.
        new XPopup.Builder(activity).dismissOnTouchOutside(true).asCustom(new ConfirmDialog(activity)).show();
        Dialog closed = shown();
        touchOutside(closed);
        assertFalse(closed.isShowing());
    }

    private Dialog shown() {
        // Popups show through posted work, and idling runs it. The method then fails unless the
        // latest dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Clicks the view a touch on this text reaches: the text or its nearest clickable parent. */
    private void tap(Dialog dialog, String text) {
        View view = find(dialog, text);
        // A label inside a clickable row is not clickable itself, so the loop climbs to the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touchOutside(Dialog dialog) {
        // ACTION_OUTSIDE marks the touch as outside the window, so its coordinates do not matter.
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible TextView (or EditText) with this text. */
    private static TextView find(Dialog dialog, String text) {
        TextView view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        return view;
    }

    private static TextView find(View view, String text) {
        // Only views that are shown count, so a hidden title or cancel view is never matched.
        // contentEquals compares the String with any CharSequence the view holds.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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
        // Null when no descendant matches, so the caller asserts with a message naming the text.
        return null;
    }
}
