/*
 * Settings panel for entering a registration PIN. The outer fragment switches the context to the
 * settings theme while shown, restores the application theme on pause, and shows one nested
 * preference screen built from the PIN preferences XML. The nested PrefFragment fills the PIN
 * field from stored preferences, checks that it holds only letters and digits, and asks the
 * activity-scoped view model to register the device with the PIN and device id. It reports
 * loading, success or failure through a status preference by observing the view model's
 * registration and verification events; the clear item empties the field.
 */
package com.zalvilin.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.zalvilin.R;
import com.zalvilin.app.MainViewModel;
import com.zalvilin.app.Verification;
import com.zalvilin.app.settings.preferences.StatusPreference;
import com.zalvilin.app.utils.SharedPreferencesUtils;
import com.zalvilin.app.utils.Utils;

import java.util.Objects;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PinCodeSettingsFragment extends Hilt_PinCodeSettingsFragment {
    private MainViewModel viewModel;

    /**
     * Captured in onCreateView and restored in onPause; stays 0 until the view has been created.
     */
    private int originalTheme;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same activity owner as PrefFragment uses, so both get one shared view model instance.
        viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the application's manifest theme, not whatever theme the context had before
        // this panel.
        getContext().setTheme(originalTheme);
    }

    @Override
    public void onPreferenceStartInitialScreen() {
        PreferenceFragmentCompat frag = buildPreferenceFragment(R.xml.pin_code_prefs);
        startPreferenceFragment(frag);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat preferenceFragmentCompat, Preference preference) {
        // Returns false, declining to handle fragments launched from a preference here.
        return false;
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen) {
        // Any nested screen request reloads the same XML from its top, since no root key is passed
        // on.
        PreferenceFragmentCompat frag = buildPreferenceFragment(R.xml.pin_code_prefs);
        startPreferenceFragment(frag);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.transparent_gray));

        // Switches the shared context's theme for as long as this panel is shown; onPause undoes
        // it.
        originalTheme = getContext().getApplicationInfo().theme;
        getContext().setTheme(R.style.Theme_Settings);

        return view;
    }

    private PreferenceFragmentCompat buildPreferenceFragment(int preferenceResId) {
        PrefFragment
                fragment = new PrefFragment();

        // The fragment takes the view model from the activity in onCreatePreferences, also when the
        // system re-creates it. The resource id goes through the arguments under "preferenceResource".

        Bundle args = new Bundle();
        // The key must match what PrefFragment reads; no "root" argument is put, so PrefFragment
        // always loads the whole resource.
        args.putInt("preferenceResource", preferenceResId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Used as the PIN field's summary provider, so the summary shows the entered PIN text itself;
     * other preference types get an empty summary.
     */
    private static String summaryProvider(Preference preference) {
        if (preference instanceof EditTextPreference) {
            return ((EditTextPreference) preference).getText();
        } else {
            return "";
        }
    }

    /**
     * Public and static so the fragment system can re-create it from its arguments without the
     * outer instance.
     */
    public static class PrefFragment extends LeanbackPreferenceFragmentCompat {
        private static final String TAG = PrefFragment.class.getName();

        /**
         * Keys of the OK and clear items in the preference XML; a click is matched by key.
         */
        private final static String PREFS_OK_KEY = "prefs_ok";
        private final static String PREFS_OK_CLEAR = "prefs_clear";

        private MainViewModel viewModel;

        private EditTextPreference prefsPinCode;
        private StatusPreference prefsStatus;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Fetched here because onCreatePreferences runs during onCreate, before onStart
            // attaches the observers that need it.
            viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
            String root = getArguments().getString("root", null);
            // getInt yields 0 when the argument is missing.
            int prefResId = getArguments().getInt("preferenceResource");

            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            // When user touches a preference panel, clear the status.
            prefsStatus.setVisible(false);

            // OK starts registration and consumes the click; clear empties the PIN and then falls
            // through to default handling.
            if (preference.getKey().equals(PREFS_OK_KEY)) {
                registerDevice();
                return true;
            }

            if (preference.getKey().equals(PREFS_OK_CLEAR)) {
                prefsPinCode.setText("");
            }

            return super.onPreferenceTreeClick(preference);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            this.prefsPinCode = findPreference("prefs_pin_code_text");
            Context context = getContext();
            if (context != null && this.prefsPinCode != null) {
                String pinCode = SharedPreferencesUtils.getPINCode(context);
                // Stored PIN is copied in only when the field is empty or blank, so a value
                // already in the field wins; e.g. stored "AB12" with a blank field shows "AB12".
                if (!pinCode.isBlank() && (Objects.isNull(this.prefsPinCode.getText()) || this.prefsPinCode.getText().isBlank())) {
                    this.prefsPinCode.setText(pinCode);
                }

                this.prefsPinCode.setSummaryProvider(PinCodeSettingsFragment::summaryProvider);
            }

            // Looked up after the view exists; onResume and every preference click hide it.
            this.prefsStatus = findPreference("prefs_status");

            return view;
        }

        @Override
        public void onResume() {
            super.onResume();

            if (this.prefsStatus != null) {
                this.prefsStatus.setVisible(false);
            }
        }

        @Override
        public void onStart() {
            super.onStart();

            // Observers attach only when no active observer exists, from this or any other owner,
            // so a repeated onStart does not add a second one; both events share one handler.
            if (!viewModel.getRegistrationStatusLiveEvent().hasActiveObservers()) {
                viewModel.getRegistrationStatusLiveEvent().observe(getViewLifecycleOwner(), this::handleVerificationStatus);
            }

            if (!viewModel.getVerificationLiveEvent().hasActiveObservers()) {
                viewModel.getVerificationLiveEvent().observe(getViewLifecycleOwner(), this::handleVerificationStatus);
            }
        }

        private void registerDevice() {
            // An invalid PIN shows a prompt and never reaches the view model.
            if (!isPINValid()) {
                prefsStatus.showStatus(StatusPreference.OperationState.FAIL, R.string.pinCodePrompt, null);
            } else {
                try {
                    viewModel.registerDevice(prefsPinCode.getText(), Utils.getDeviceId(getContext()));
                } catch (NumberFormatException e) {
                    prefsStatus.showStatus(StatusPreference.OperationState.FAIL, R.string.pinCodeInvalid, null);
                }
            }
        }

        private boolean isPINValid() {
            String text = prefsPinCode.getText();
            // Accepts one or more ASCII letters or digits only; "AB12" passes, while "AB 12",
            // "AB-12" and "" fail.
            return (text != null) && !text.isBlank() && text.matches("^[A-Za-z0-9]+$");
        }

        private void handleVerificationStatus(Verification registrationStatus) {
            // Null events are ignored.
            if (Objects.isNull(registrationStatus)) {
                return;
            }

            switch (registrationStatus.getStatus()) {
                // Any status other than FAIL, LOADING or SUCCESS leaves the status preference
                // unchanged.
                default:
                    return;
                case FAIL:
                    int messageResId = R.string.pinVerificationFail;
                    String details = null;

                    // A server error replaces the generic failure message and may add details;
                    // without one, details stay null.
                    if (registrationStatus.getServerError().isPresent()) {
                        messageResId = registrationStatus.getServerError().get().getDisplayMessageResourceId();
                        details = registrationStatus.getServerError().get().getDisplayMessageDetails().orElse(null);
                    }
                    prefsStatus.showStatus(StatusPreference.OperationState.FAIL, messageResId, details);
                    break;
                case LOADING:
                    prefsStatus.showStatus(StatusPreference.OperationState.LOADING, R.string.verifyingPinCode, null);
                    break;
                case SUCCESS:
                    prefsStatus.showStatus(StatusPreference.OperationState.SUCCESS, R.string.pinVerificationSuccess, null);
                    break;
            }
        }
    }
}
