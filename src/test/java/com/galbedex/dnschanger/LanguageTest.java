/*
 * Exercises the main activity's toolbar language picker. Choosing a row and confirming saves a
 * language code under KEY, recreates the window and shows the connect page in that language. The
 * same row or the negative button saves nothing and keeps the same activity, and a stored code
 * that is not in the list falls back to English. choose drives the dialog through its fragment and
 * checks that it closed; assertConnectPage compares the start button and status texts.
 */
package com.galbedex.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.settings.LocaleManager;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * The chosen language code is stored under this key in the app's settings preferences.
     */
    static final String KEY = "THEME_LOCALE_PREFERENCE_KEY_STRING";

    @Before
    public void resetLocaleManager() {
        // This reset stops the static instance from carrying locale state over from an earlier
        // test.
        LocaleManager.instance = null;
    }

    /** Opens the toolbar's language menu, picks a row (none when negative) and presses a dialog button. */
    static void choose(DNSChangerMainConsentActivity activity, int row, int button) {
        shadowOf(activity).clickMenuItem(R.id.localeMenu);
        ShadowLooper.idleMainLooper();
        // The dialog lives in a DialogFragment tagged locale_dialog, so it is reached through the
        // fragment manager.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("locale_dialog")).getDialog();
        ListView rows = dialog.getListView();
        if (row >= 0) {
            // performItemClick fires the list's item listener as a tap would, with row used as
            // both position and id.
            rows.performItemClick(rows.getChildAt(row), row, row);
        }
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        // Either button must both dismiss the dialog and remove its fragment.
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("locale_dialog"));
    }

    static void assertConnectPage(DNSChangerMainConsentActivity activity, String button, String status) {
        assertEquals(button, ((TextView) activity.findViewById(R.id.btStart)).getText().toString());
        assertEquals(status, ((TextView) activity.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void chosenLanguageRecreatesTheWindowInIt() {
        ActivityController<DNSChangerMainConsentActivity> controller =
                Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertConnectPage(controller.get(), "Start", "Disconnected");

        // Row 1 saves es and row 0 brings back English, as the codes and texts checked below show.
        choose(controller.get(), 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("es", controller.get().getSavedLocale());
        // Texts are read through controller.get() each time because recreation can replace the
        // activity instance.
        assertConnectPage(controller.get(), "Iniciar", "Desconectado");

        // Yes with no row tapped keeps the current language
        choose(controller.get(), -1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("es", controller.get().getSavedLocale());

        // Only the texts are checked when switching back to row 0, not the code saved for English.
        choose(controller.get(), 0, DialogInterface.BUTTON_POSITIVE);
        assertConnectPage(controller.get(), "Start", "Disconnected");
    }

    @Test
    public void sameRowOrNoSavesNothing() {
        ActivityController<DNSChangerMainConsentActivity> controller =
                Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup();
        ShadowLooper.idleMainLooper();
        DNSChangerMainConsentActivity activity = controller.get();
        // Row 0 is already the current language by default, so confirming it is no change.
        choose(activity, 0, DialogInterface.BUTTON_POSITIVE);
        // Tapping a different row and then pressing No discards that choice.
        choose(activity, 1, DialogInterface.BUTTON_NEGATIVE);
        // The same instance means no recreation happened, and the missing key means nothing was
        // saved at all, not even English.
        assertSame(activity, controller.get());
        assertFalse(DNSChangerApp.getSettings().getPreferences().contains(KEY));
    }

    @Test
    public void codeOutsideTheListFallsBackToEnglish() {
        SharedPreferences preferences = DNSChangerApp.getSettings().getPreferences();
        // The code is stored before the activity is built, so startup has to handle a value that
        // is not offered in the list.
        preferences.edit().putString(KEY, "xx").commit();
        DNSChangerMainConsentActivity activity =
                Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertConnectPage(activity, "Start", "Disconnected");
    }
}
