/*
 * Shows an untitled PIN-entry dialog that ignores touches outside it, so it closes only through
 * its two buttons. Submit passes the typed text to the listener's onPinSet, and Cancel calls
 * onCancel. Either way the dialog then dismisses itself, and without a listener the choice is
 * simply dropped. The listener is chained onto newInstance before show().
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.galbedex.dnschanger.R;

import app.dns.settings.PinDialogListener;

public class CreatePinDialog extends Dialog {
    public Button submitButton;
    public Button cancelButton;
    public PinDialogListener pinListener;

    public EditText pinInput;

    public CreatePinDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    public static CreatePinDialog newInstance(Context context) {
        return new CreatePinDialog(context);
    }

    public PinDialogListener getPinListener() {
        return pinListener;
    }

    public CreatePinDialog setPinListener(PinDialogListener pinListener) {
        this.pinListener = pinListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires requestWindowFeature to run before setContentView; once content
        // has been added, requesting a feature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_create_pin);
        pinInput = findViewById(R.id.edtCreatePinDialogInput);
        submitButton = findViewById(R.id.btCreatePinDialogSubmit);
        cancelButton = findViewById(R.id.btCreatePinDialogCancel);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPinListener() != null) {
                    // The text is passed exactly as typed, including an empty string, because no
                    // length or digit check happens here.
                    getPinListener().onPinSet(pinInput.getText().toString());
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPinListener() != null) {
                    // Cancel also dismisses the dialog, so the listener must not expect the dialog
                    // to be open after this call.
                    getPinListener().onCancel();
                }
                dismiss();
            }
        });
    }
}
