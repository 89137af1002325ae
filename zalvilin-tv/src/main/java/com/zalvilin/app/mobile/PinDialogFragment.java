/*
 * Asks for a parental-control PIN and compares the trimmed input with the PIN stored in shared
 * preferences. On a match it hides the status text, clears the input error, notifies the optional
 * listener and dismisses the dialog. On a mismatch it shows the bad-PIN text and keeps the dialog
 * open. Cancel simply dismisses.
 */
package com.zalvilin.app.mobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zalvilin.R;
import com.zalvilin.app.utils.SharedPreferencesUtils;

public class PinDialogFragment extends DialogFragment {

    /**
     * The no-argument constructor leaves this null, in which case a correct PIN only dismisses the
     * dialog.
     */
    private final PinDialogListener listener;


    public PinDialogFragment() {
        this(null);
    }

    public PinDialogFragment(PinDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.parental_control_pin_dialog, null, false);
        final EditText currentPINInput = view.findViewById(R.id.parental_control_pin_code);
        final TextView pinStatusText = view.findViewById(R.id.parental_control_pin_code_status);

        // The positive button gets a null listener here because its real handler is attached in
        // the show listener below.
        final AlertDialog alertDialog = new AlertDialog.Builder(requireContext())
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (dialog, id) -> {
                    dismiss();
                })
                .create();

        // The positive button's listener is replaced so a wrong PIN keeps the dialog open.
        alertDialog.setOnShowListener(dialog -> {
            final Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(v -> {
                // Trimmed before comparing, so " 1234 " matches a stored "1234".
                final String currentPIN = currentPINInput.getText().toString().trim();
                if (SharedPreferencesUtils.getParentalControlPinCode(
                        requireContext()).equals(currentPIN)) {
                    pinStatusText.setVisibility(View.GONE);
                    currentPINInput.setError(null);
                    if (null != listener) {
                        listener.onPinVerified();
                    }
                    dismiss();
                } else {
                    pinStatusText.setVisibility(View.VISIBLE);
                    pinStatusText.setText(R.string.badPIN);
                }
            });
        });
        return alertDialog;
    }

    /**
     * Called once after a successful match, just before the dialog is dismissed.
     */
    public interface PinDialogListener {
        void onPinVerified();
    }
}
