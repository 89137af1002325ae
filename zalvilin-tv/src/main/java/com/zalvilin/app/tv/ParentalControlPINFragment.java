package com.zalvilin.app.tv;

import androidx.fragment.app.Fragment;

import com.zalvilin.app.dialog.ParentControlPinDialog;

/**
 * Asks for the parental control PIN (through ParentControlPinDialog) when it starts; a correct PIN
 * closes it.
 */
public class ParentalControlPINFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getChildFragmentManager().findFragmentByTag("ParentalControlPIN") != null) {
            return;
        }
        new ParentControlPinDialog(() -> getParentFragmentManager().popBackStack())
                .show(getChildFragmentManager(), "ParentalControlPIN");
    }
}
