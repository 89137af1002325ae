/*
 * Parental-control dialog that checks the PIN as it is typed: after every change the whole field
 * is compared with the stored parental PIN. A mismatch shows a bad-PIN status; a match dismisses
 * the dialog, calls the optional success handler and hides the status. The field is cleared on
 * dismissal so the next showing starts empty. The instance is retained across configuration
 * changes, keeping a handler given through the constructor or setter.
 */
package com.zalvilin.app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvilin.R;
import com.zalvilin.app.utils.SharedPreferencesUtils;

public final class ParentControlPinDialog
        extends AbstractCustomDialogFragment
        implements TextWatcher {

    private TextView statusField;
    private EditText pinCodeField;
    private OnSuccessHandler onSuccessHandler;

    public ParentControlPinDialog() {
        this(null);
    }

    public ParentControlPinDialog(OnSuccessHandler onSuccessHandler) {
        // Retaining the instance keeps the handler field, which saved state cannot hold.
        setRetainInstance(true);
        this.onSuccessHandler = onSuccessHandler;
    }

    @Override
    protected int getTitleId() {
        return R.string.parental_control;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the text also fires onTextChanged with an empty value, which is compared like
        // any other input.
        pinCodeField.setText(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.parental_control_pin_dialog, container, false);

        pinCodeField = dialogView.findViewById(R.id.parental_control_pin_code);
        pinCodeField.addTextChangedListener(this);
        statusField = dialogView.findViewById(R.id.parental_control_pin_code_status);

        return dialogView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // contentEquals needs an exact match, so while typing toward a stored "1234", entries "1"
        // through "123" each show the bad-PIN message until the full PIN matches.
        if (!SharedPreferencesUtils.getParentalControlPinCode(getContext()).contentEquals(s)) {
            statusField.setVisibility(View.VISIBLE);
            statusField.setText(R.string.badPIN);
        } else {
            // Dismisses before calling the handler, then resets the status for the next showing.
            dismiss();
            if (onSuccessHandler != null) {
                onSuccessHandler.onSuccess();
            }
            statusField.setText(null);
            statusField.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setOnSuccessHandler(OnSuccessHandler onSuccessHandler) { this.onSuccessHandler = onSuccessHandler; }

    public interface OnSuccessHandler {
        void onSuccess();
    }
}
