/*
 * Shows the app's preference screen and mirrors changes to the PIN settings into DNSChangerApp.
 * Enabling the PIN switch is a two-pass exchange guarded by suppressChange: the first change event
 * reverts the switch, the second opens CreatePinDialog, and only a set PIN turns the switch back
 * on and stores the PIN. The fragment listens for changes from onCreate until onDestroy.
 */
package app.dns.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import app.main.MainActivity;
import app.dialog.CreatePinDialog;
import app.settings.LocaleManager;

import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.R;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    private SwitchPreference pinEnablePreference;
    private EditTextPreference pinPreference;

    /**
     * True between the switch being reverted and the PIN cycle ending; it tells the next
     * PIN_ENABLE event that this code caused it, not the user.
     */
    private boolean suppressChange;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LocaleManager.getInstance(context, ((MainActivity) getActivity()).getLocaleCodes()).applyLocale();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so changes are also heard while the fragment
        // is not visible.
        DNSChangerApp.getSettings().getAppInfo().registerListener(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.preference_layout);

        // These keys are the same ones tested in onSharedPreferenceChanged.
        pinEnablePreference = findPreference("PIN_ENABLE_PREFERENCE_KEY");
        pinPreference = findPreference("PIN_PREFERENCE_KEY");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DNSChangerApp.getSettings().getAppInfo().unregisterListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (key.equals("PIN_ENABLE_PREFERENCE_KEY")) {
            // Turning the switch on first turns it back off and then asks for a PIN;
            // the switch is only enabled once a PIN has been entered.
            if (readBoolean("PIN_ENABLE_PREFERENCE_KEY")) {
                // Trace: the user turns the switch on while suppressChange is false, so the flag
                // becomes true and the switch is reverted; that change arrives as false with the
                // flag true and opens the dialog. When onPinSet turns the switch back on, this
                // branch sees the flag true and clears it, which ends the cycle.
                if (suppressChange) {
                    suppressChange = false;
                } else {
                    suppressChange = true;
                    pinEnablePreference.setChecked(false);
                }
            } else {
                if (suppressChange) {
                    // Cancelling leaves the switch off and clears the flag, so the next turn-on
                    // starts a fresh cycle.
                    CreatePinDialog d = CreatePinDialog.newInstance(getContext());
                    d.setPinListener(new PinDialogListener() {
                        @Override
                        public void onPinSet(String pin) {
                            pinEnablePreference.setChecked(true);
                            pinPreference.setText(pin);
                            DNSChangerApp.setPinEnabled(true);
                        }

                        @Override
                        public void onCancel() {
                            suppressChange = false;
                        }
                    });

                    d.show();
                } else {
                    // Reached when the user turns the switch off outside a PIN cycle.
                    DNSChangerApp.setPinEnabled(false);
                }
            }
        }
        if (key.equals("PIN_ASK_PREFERENCE_KEY")) {
            // Read from the default preferences, as DNSChangerApp does, defaulting to true when the key is unset.
            SharedPreferences pinAsk = DNSChangerApp.getSettings().getPreferences();
            boolean pinAskValue = pinAsk.getBoolean("PIN_ASK_PREFERENCE_KEY", true);
            DNSChangerApp.setPinAsk(pinAskValue);
        }
        if (key.equals("PIN_PREFERENCE_KEY")) {
            // The PIN is read from the preferences passed to the callback, unlike the PIN_ASK
            // branch above.
            DNSChangerApp.setPin(preferences.getString("PIN_PREFERENCE_KEY", ""));
        }
    }

    public final boolean readBoolean(String key) {
        // Reads through the same app info object that this fragment registers with as a listener.
        return DNSChangerApp.getSettings().getAppInfo().getBoolean(key);
    }
}
