/*
 * Callback from the PIN dialog, reporting either the chosen PIN or a cancellation.
 */
package app.dns.settings;

public interface PinDialogListener {

    void onPinSet(String pin);

    void onCancel();
}
