/*
 * Shows a single-choice list of locales from R.array.locale_entries and reports a new choice to a
 * LocaleListener. currentLocale is the row checked when the dialog opens, and checkedLocale tracks
 * the row tapped since then. Both values survive recreation through onSaveInstanceState.
 * setCurrentLocale sets both to the same index, so confirming without tapping reports nothing.
 * Every button dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galbedex.dnschanger.R;

public class LanguageDialogFragment extends DialogFragment {
    public LocaleListener listener;
    public int checkedLocale = 0;
    public int currentLocale = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only the two indexes are restored here; the listener field is not saved, so it stays
        // null after recreation unless it is set again.
        if (savedInstanceState != null) {
            checkedLocale = savedInstanceState.getInt("checkedLocaleId");
            currentLocale = savedInstanceState.getInt("currentLocaleId");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getText(R.string.timer_menu_change_language))
                .setSingleChoiceItems(R.array.locale_entries, currentLocale, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkedLocale = which;
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, with currentLocale 0, tapping row 2 and then Yes reports 2,
                        // while tapping row 0 and then Yes reports nothing.
                        if (checkedLocale != currentLocale) {
                            if (listener != null) {
                                listener.onLocaleSelected(checkedLocale);
                            }
                            dismiss();
                        } else {
                            dismiss();
                        }

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                });
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("checkedLocaleId", checkedLocale);
        savedInstanceState.putInt("currentLocaleId", currentLocale);
    }

    public void setListener(LocaleListener listener) {
        this.listener = listener;
    }

    public void setCurrentLocale(int currentLocale) {
        this.currentLocale = currentLocale;
        this.checkedLocale = currentLocale;
    }

}
