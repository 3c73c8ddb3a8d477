/*
 * Callback that receives the index of the locale row confirmed in the language dialog.
 */
package app.dialog;

public interface LocaleListener {
    void onLocaleSelected(int resourceId);
}
