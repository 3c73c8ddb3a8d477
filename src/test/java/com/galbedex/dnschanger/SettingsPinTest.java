/*
 * Drives the PIN settings on page 2 of the main activity and the PIN lock screen. clickRow scrolls
 * the preference list to the row with a given title and clicks it, and dialogButton fills the
 * create-PIN dialog and presses one of its buttons. Enabling the PIN opens that dialog, where
 * submit saves the PIN and turns the switch on and cancel leaves it off. lockedLaunch stores an
 * enabled PIN, reruns the app's onCreate and expects the main activity to finish and hand over to
 * PinActivity. Each test starts locked because the unlocked flag is cleared first.
 */
package com.galbedex.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbedex.dnschanger.ui.PinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsPinTest {

    /**
     * The app reads its PIN values from these default preferences; tests write here before a start
     * and read here after a setting changes.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void unlock() {
        // The unlocked flag is static, so clearing it stops an earlier unlock from skipping the
        // PIN screen.
        DNSChangerApp.setPinUnlocked(false);
    }

    private static ActivityController<DNSChangerMainConsentActivity> launch(Intent intent) {
        ActivityController<DNSChangerMainConsentActivity> c = Robolectric.buildActivity(DNSChangerMainConsentActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** Opens page 2 if needed, scrolls to the preference row with this title and clicks it. */
    private static View clickRow(DNSChangerMainConsentActivity a, int title) {
        a.findViewById(R.id.itemMap).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The loop has no end condition: if no row carries the title, a lookup eventually returns
        // no view holder and the test fails with a NullPointerException.
        for (int i = 0; ; i++) {
            // Rows off screen have no view holder until scrolled to, so each position is brought
            // into view and laid out before the lookup.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares the title text whatever CharSequence type the TextView holds.
            if (a.getString(title).contentEquals(((TextView) row.findViewById(android.R.id.title)).getText())) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return row;
            }
        }
    }

    private static void dialogButton(String pin, int button) {
        // The newest dialog must be showing, or the click that should have opened it did nothing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.edtCreatePinDialogInput)).setText(pin);
        d.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // Both buttons have to close the dialog.
        assertFalse(d.isShowing());
    }

    private static Intent startedBy(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void settingsPageSetsPinAndSwitches() {
        ActivityController<DNSChangerMainConsentActivity> c = launch(null);
        DNSChangerMainConsentActivity a = c.get();
        View row = clickRow(a, R.string.pref_pin_enable);
        dialogButton("1234", R.id.btCreatePinDialogSubmit);
        // Submitting turns the switch on and stores the flag and the PIN, both in preferences and
        // in the app's static getters.
        assertTrue(((Checkable) row.findViewById(android.R.id.switch_widget)).isChecked());
        assertTrue(prefs.getBoolean("PIN_ENABLE_PREFERENCE_KEY", false));
        assertEquals("1234", prefs.getString("PIN_PREFERENCE_KEY", ""));
        assertTrue(DNSChangerApp.getPinEnabled());
        assertEquals("1234", DNSChangerApp.getPin());

        // The sequence cleared its flag: turning the switch off disables the PIN, no dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        // assertSame below shows this click created no new dialog, since the latest dialog would
        // otherwise change.
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(shown.isShowing());
        assertFalse(((Checkable) row.findViewById(android.R.id.switch_widget)).isChecked());
        assertFalse(DNSChangerApp.getPinEnabled());

        // Both of these switches start on, so one click turns each off.
        clickRow(a, R.string.pref_pin_ask);
        assertFalse(DNSChangerApp.getPinAsk());
        clickRow(a, R.string.pref_start_boot);
        assertFalse(prefs.getBoolean("startBoot", true));

        // The activity is destroyed and a new one started; with the PIN now off, nothing is
        // launched in its place.
        c.pause().stop().destroy();
        assertNull(startedBy(launch(null).get()));
    }

    @Test
    public void cancelLeavesSwitchOffAndStartsOver() {
        DNSChangerMainConsentActivity a = launch(null).get();
        clickRow(a, R.string.pref_pin_enable);
        dialogButton("1234", R.id.btCreatePinDialogCancel);
        // Cancel stores false rather than leaving the key unset, and stores no PIN.
        assertFalse(prefs.getBoolean("PIN_ENABLE_PREFERENCE_KEY", true));
        assertFalse(DNSChangerApp.getPinEnabled());
        assertFalse(prefs.contains("PIN_PREFERENCE_KEY"));

        // A second tap opens the dialog again and still stores nothing before a submit.
        clickRow(a, R.string.pref_pin_enable);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prefs.getBoolean("PIN_ENABLE_PREFERENCE_KEY", true));
    }

    private PinActivity lockedLaunch(String storedPin) {
        prefs.edit().putBoolean("PIN_ENABLE_PREFERENCE_KEY", true).putString("PIN_PREFERENCE_KEY", storedPin).commit();
        // onCreate runs again so that the static PIN state picks up the values just stored.
        RuntimeEnvironment.getApplication().onCreate();
        DNSChangerMainConsentActivity main = launch(null).get();
        // With the PIN on and not unlocked, the main activity finishes at start and launches
        // PinActivity.
        assertTrue(main.isFinishing());
        Intent intent = startedBy(main);
        assertEquals(PinActivity.class.getName(), intent.getComponent().getClassName());
        // PinActivity is built from the exact intent the main activity started.
        return Robolectric.buildActivity(PinActivity.class, intent).setup().get();
    }

    private static void submit(PinActivity p, String pin) {
        ((EditText) p.findViewById(R.id.edtPin)).setText(pin);
        p.findViewById(R.id.btPinSubmit).performClick();
    }

    @Test
    public void pinLockRefusesWrongPinAndOpensOnRightOne() {
        PinActivity p = lockedLaunch("1234");
        // A wrong PIN sets an error on the field and keeps the lock screen open without starting
        // anything.
        submit(p, "9999");
        assertNotNull(((EditText) p.findViewById(R.id.edtPin)).getError());
        assertNull(startedBy(p));
        assertFalse(p.isFinishing());

        // The right PIN finishes the lock screen and starts the main activity, which then stays
        // open and starts no second PinActivity.
        submit(p, "1234");
        assertTrue(p.isFinishing());
        ActivityController<DNSChangerMainConsentActivity> c = launch(startedBy(p));
        assertFalse(c.get().isFinishing());
        assertNull(startedBy(c.get()));

        // Leaving the app with ask-PIN on locks it again.
        c.pause().stop();
        // Pause and stop alone are enough to clear the unlocked flag; no destroy is needed.
        assertFalse(DNSChangerApp.getPinUnlocked());
    }

    @Test
    public void storedEmptyPinIsOpenedByEmptyEntry() {
        // An empty stored PIN still locks, and an empty entry matches it and unlocks.
        PinActivity p = lockedLaunch("");
        submit(p, "");
        assertNull(((EditText) p.findViewById(R.id.edtPin)).getError());
        assertEquals(DNSChangerMainConsentActivity.class.getName(), startedBy(p).getComponent().getClassName());
        assertTrue(p.isFinishing());
    }
}
