/*
 * Edits one DNS entry, a name plus two addresses, in a dialog whose buttons depend on mode. Mode 1
 * shows Save and Delete, mode 0 shows Add, and any other value keeps the layout's own visibility.
 * Callers chain the setters on newInstance before show(), because onCreate copies name, dns1, dns2
 * and title into the views once. Save, Add and Delete each build a DnsEntry from the current
 * fields and send it, with the stored position, to the same listener callback, which tells the
 * actions apart by the clicked View. Save and Add run only when both addresses pass validation.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galbedex.dnschanger.R;

import app.dns.list.DnsEntry;
import app.dns.list.DnsItemListener;
import app.settings.AppConfig;

public class DnsEditDialog extends Dialog {
    public DnsItemListener listener;
    public Button saveButton;
    public Button deleteButton;
    public Button addButton;
    public ImageView cancelButton;
    public EditText edtName, edtOne, edtTwo;
    public TextView titleView;
    /**
     * Initial values copied into the views in onCreate; later edits live only in the EditTexts and
     * are not written back here.
     */
    public String name, dns1, dns2, title;
    /**
     * Read by updateButtonVisibility, which onCreate calls once, so the button set must be chosen
     * before the dialog is shown.
     */
    public int mode;
    /**
     * Holds the most recently built entry; each button press replaces it with a new one.
     */
    public DnsEntry entry;

    /**
     * Index handed back unchanged to the listener; the dialog itself never uses it.
     */
    public int position;

    public DnsEditDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    public int getPosition() {
        return position;
    }

    public DnsEditDialog setPosition(int position) {
        this.position = position;
        return this;
    }

    public static DnsEditDialog newInstance(Context context) {
        return new DnsEditDialog(context);
    }

    public DnsEditDialog setName(String name) {
        this.name = name;
        return this;
    }

    public DnsEditDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public DnsEditDialog setDns1(String dns1) {
        this.dns1 = dns1;
        return this;
    }

    public DnsEditDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public DnsEditDialog setDns2(String dns2) {
        this.dns2 = dns2;
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit);
        saveButton = findViewById(R.id.btSaveDNS);
        addButton = findViewById(R.id.btAddDNS);
        deleteButton = findViewById(R.id.btDelete);
        cancelButton = findViewById(R.id.btCancel);
        edtOne = findViewById(R.id.edtOne);
        edtTwo = findViewById(R.id.edtTwo);
        edtName = findViewById(R.id.edtName);
        titleView = findViewById(R.id.tvTitle);
        edtOne.setText(dns1);
        edtTwo.setText(dns2);
        edtName.setText(name);
        titleView.setText(title);
        // Must follow the findViewById calls, since it sets visibility on the button fields that
        // those calls fill.
        updateButtonVisibility();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    entry = new DnsEntry(edtName.getText().toString(), edtOne.getText().toString(), edtTwo.getText().toString());
                    // The listener is called without a null check, so setListener must be called
                    // before any button can be pressed.
                    listener.onItemAction(getPosition(), entry, v);
                    dismiss();
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    entry = new DnsEntry(edtName.getText().toString(), edtOne.getText().toString(), edtTwo.getText().toString());
                    listener.onItemAction(getPosition(), entry, v);
                    dismiss();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete skips validation, so the entry carries whatever text the fields hold,
                // even an address that does not match.
                entry = new DnsEntry(edtName.getText().toString(), edtOne.getText().toString(), edtTwo.getText().toString());
                listener.onItemAction(getPosition(), entry, v);

                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Clears old errors first, then checks both addresses against AppConfig.ipAddressPattern
     * without stopping at the first failure, so both bad fields get flagged at once. An empty
     * error string marks a field without showing a message.
     */
    public final boolean validateInputs() {
        boolean isValid = true;
        edtOne.setError(null);
        edtTwo.setError(null);

        if (!AppConfig.ipAddressPattern.matcher(edtOne.getText()).matches()) {
            edtOne.setError("");
            isValid = false;
        }
        if (!AppConfig.ipAddressPattern.matcher(edtTwo.getText()).matches()) {
            edtTwo.setError("");
            isValid = false;
        }

        return isValid;
    }

    public final void updateButtonVisibility() {
        // Values other than 0 and 1 match no case and leave every button as the layout declares
        // it.
        switch (mode) {
            case 1:
                saveButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                break;
            case 0:
                saveButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    public DnsEditDialog setListener(DnsItemListener listener) {
        this.listener = listener;
        return this;
    }

}
