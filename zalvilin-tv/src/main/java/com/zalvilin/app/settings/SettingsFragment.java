/*
 * Builds the TV settings screens from one preferences XML and drives editing of connection
 * profiles, parental-control PIN settings, language choices and a few app-wide flags. The outer
 * fragment gets an activity-scoped SettingsViewModel and links it to the activity's MainViewModel.
 * For the start screen and for every nested screen it opens, it pushes a new PrefFragment whose
 * arguments name the XML, the screen key and any profile id. Each PrefFragment fills its screen
 * from SharedPreferencesUtils and the view model's profile list. It handles button and checkbox
 * clicks itself, writing simple flags straight to SharedPreferencesUtils and passing profile
 * create, update, delete, reload and logout to the view model, whose status and profile-list
 * LiveData it observes from onResume.
 */
package com.zalvilin.app.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.google.common.base.Strings;
import com.zalvilin.R;
import com.zalvilin.app.MainViewModel;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.dialog.TosMessageDialogFragment;
import com.zalvilin.app.settings.preferences.ProfileStatusUIState;
import com.zalvilin.app.settings.preferences.StatusPreference;
import com.zalvilin.app.update.UpdateCheckerUtils;
import com.zalvilin.app.utils.SharedPreferencesUtils;
import com.zalvilin.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt-injected Leanback settings host. It owns no preferences itself; each screen is a separate
 * PrefFragment, and every one of them shares this fragment's activity-scoped view model.
 */
@AndroidEntryPoint
public class SettingsFragment extends Hilt_SettingsFragment {

    /**
     * Sentinel meaning "no profile": it is the default when reading PROFILE_ID_KEY, so a screen
     * whose extras or arguments lack an id is treated as creating a new profile instead of editing
     * one.
     */
    static final long NO_VALUE_PROFILE_ID = -1L;

    /**
     * The same key is used in two places: in a PreferenceScreen's extras, where profile screens
     * store their id, and in a PrefFragment's arguments, where buildPreferenceFragment copies that
     * id.
     */
    static final String PROFILE_ID_KEY = "profile.id.key";

    private SettingsViewModel viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity returns the same SettingsViewModel instance that
        // PrefFragment.onCreate later looks up, so all settings screens share one profile list and
        // status stream.
        viewModel = new ViewModelProvider(getActivity()).get(SettingsViewModel.class);
        // Hands the activity's MainViewModel to the settings view model, so both fragments work
        // with the same activity-level instance.
        viewModel.setSharedViewModel(new ViewModelProvider(getActivity()).get(MainViewModel.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set the theme of the Fragment
        View view = super.onCreateView(inflater, container, savedInstanceState);
        requireContext().setTheme(R.style.Theme_Settings);
        return view;
    }


    @Override
    public void onPreferenceStartInitialScreen() {
        // Start on the root screen declared in the preferences XML
        startPreferenceFragment(buildPreferenceFragment(R.xml.prefs, null));
    }

    /**
     * Here we manage the navigation between the screens.
     * When a preference that is serving as a (child) container with multiple preferences is clicked,
     * this method is called.
     *
     * @return <code>true</code> as the screen change is handled here.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragment,
                                           PreferenceScreen preferenceScreen) {
        // Only the exact create/edit key is blocked when profile editing is disabled. Existing
        // profile screens carry a suffixed key, so they still open, with their fields disabled
        // later by setProfileFieldsEnabled. Returning true consumes the click without navigating.
        if (PrefFragment.PREFS_PROFILE_CREATE_EDIT.equals(preferenceScreen.getKey()) &&
            !SharedPreferencesUtils.isProfileEditingEnabled(requireContext())) {
            return true;
        }

        // Every nested screen reuses the same XML, rooted at the clicked screen's key. Screens
        // built at runtime for profiles carry suffixed keys, which PrefFragment maps back to the
        // XML screen.
        var frag = buildPreferenceFragment(R.xml.prefs, preferenceScreen);
        startPreferenceFragment(frag);
        return true;
    }


    /**
     * Fragment based preferences are not handled here.
     *
     * @return <code>false</code>
     */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller,
                                             Preference pref) {
        // Returning false reports that fragment-based preference navigation is not handled here.
        return false;
    }


    /**
     * Packs everything a PrefFragment needs to rebuild its screen into its arguments, because the
     * arguments survive fragment re-creation and the view model field does not.
     */
    private PreferenceFragmentCompat buildPreferenceFragment(int preferenceResId,
                                                             PreferenceScreen preferenceScreen) {
        var fragment = new PrefFragment();
        // The view model is handed over through a field, not through the arguments. A PrefFragment
        // the system re-creates takes it from the activity in its onCreate, after its preferences
        // are built, which is why the calls made while building them check it for null first.
        fragment.viewModel = viewModel;

        var args = new Bundle();
        // PrefFragment.onCreatePreferences reads this key back to decide which XML to load.
        args.putInt("preferenceResource", preferenceResId);
        // The start screen passes a null screen. Its arguments then have neither "root" nor a
        // profile id, and PrefFragment loads the whole XML.
        if (preferenceScreen != null) {
            args.putString("root", preferenceScreen.getKey());
            // Example: a profile screen built with id 7 in its extras yields 7 in the arguments. A
            // screen declared only in the XML has no such extra and yields NO_VALUE_PROFILE_ID
            // (-1), which the create/edit code reads as "new profile".
            args.putLong(PROFILE_ID_KEY, preferenceScreen.getExtras().getLong(PROFILE_ID_KEY, NO_VALUE_PROFILE_ID));
        }

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * One class serves every settings screen. It decides what to show from its arguments, and it
     * is also the SummaryProvider for the preferences registered in setSummaryProvider and the
     * language builders.
     */
    public static class PrefFragment extends LeanbackPreferenceFragmentCompat
                                     implements Preference.SummaryProvider {

        private static final String TAG = PrefFragment.class.getSimpleName();

        /**
         * These keys are looked up with findPreference on the currently loaded screen. A key that
         * is not part of that screen returns null, which is why most population methods check for
         * null before use.
         */
        public static final String PREFS_UI_LANGUAGE = "prefs_ui_language";
        public static final String PREFS_3D_ICONS_ENABLED = "prefs_3d_icons_enabled";
        public static final String PREFS_TRACE_LOGS_ENABLED = "prefs_trace_logs_enabled";
        public static final String PREFS_DO_NOT_SHOW_INSTALL_PERMISSIONS = "prefs_do_not_show_install_permissions";
        public static final String PREFS_PORTAL_URL_KEY = "prefs_portal_url_key";
        public static final String PREFS_PROFILE_NAME = "prefs_profile_name";
        public static final String PREFS_MAC_ADDRESS_KEY = "prefs_mac_address_key";
        public static final String PREFS_PROFILE_LIST_KEY = "prefs_profile_list_key";
        public static final String PREFS_SET_ACTIVE = "prefs_set_active";
        public static final String PREFS_SEND_DEVICE_ID_1_ENABLE = "prefs_send_device_id1_enable";
        public static final String PREFS_SEND_DEVICE_ID_1_VALUE = "prefs_send_device_id1_value";
        public static final String PREFS_SEND_DEVICE_ID_1_CLEAR = "prefs_send_device_id1_clear";
        public static final String PREFS_SEND_DEVICE_ID_2_ENABLE = "prefs_send_device_id2_enable";
        public static final String PREFS_SEND_DEVICE_ID_2_VALUE = "prefs_send_device_id2_value";
        public static final String PREFS_SEND_DEVICE_ID_2_CLEAR = "prefs_send_device_id2_clear";
        public static final String PREFS_PROFILE_CREATE_EDIT = "prefs_profile_create_edit";
        public static final String PREFS_PARENTAL_CONTROL_CHANGE_PIN_OLD = "prefs_parental_control_change_pin_old";
        public static final String PREFS_PARENTAL_CONTROL_CHANGE_PIN_NEW = "prefs_parental_control_change_pin_new";
        public static final String PREFS_PARENTAL_CONTROL_ENABLE_DISABLE = "prefs_parental_control_enable_disable";
        public static final String PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_PIN = "prefs_parental_control_enable_disable_pin";
        public static final String PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_CHECK = "prefs_parental_control_enable_disable_check";
        public static final String PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_SAVE = "prefs_parental_control_enable_disable_save";
        public static final String PREFS_SHOW_TOS = "prefs_show_tos";
        public static final String PREFS_STATUS = "prefs_status";
        public static final String PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_STATUS = "prefs_parental_control_enable_disable_status";


        /**
         * Local copy of the last profile list received from the view model. It backs the profile
         * list category and the duplicate-name check in validateProfileName. It is kept final and
         * refilled in place, never reassigned.
         */
        private final List<ProfileEntity> profileEntities = new ArrayList<>();
        private SettingsViewModel viewModel;
        /**
         * Becomes true after setProfileDetails first copies a profile into the fields. Later calls
         * on the same instance leave the field values alone, so text the user has typed is not
         * overwritten, and only update visibility and enabled state.
         */
        private boolean initialValuesLoaded;


        @Override
        public void onCreatePreferences(Bundle savedInstanceState,
                                        String rootKey) {
            // field "root" is used to indicate in which screen we are
            // (one "root" identifies us reliably among multiple PreferenceScreen's we have declared in the XML)
            String root = getArguments()
                    .getString("root", null);
            // Set when the screen belongs to an existing profile, so the reused create/edit screen
            // is retitled for editing.
            boolean changeTitle = false;
            // Screens of existing profiles carry the profile id as key suffix and reuse the create/edit screen
            if (root != null && !root.equals(PREFS_PROFILE_CREATE_EDIT) &&
                root.startsWith(PREFS_PROFILE_CREATE_EDIT)) {
                // setPreferencesFromResource needs a key that exists in the XML, and the suffixed
                // keys exist only on runtime-built screens. Example:
                // "prefs_profile_create_edit_12" is cut to the length of
                // PREFS_PROFILE_CREATE_EDIT, giving "prefs_profile_create_edit". The id 12 itself
                // travels separately in the arguments.
                root = root.substring(0, PREFS_PROFILE_CREATE_EDIT.length());
                changeTitle = true;
            }

            // field "preferenceResource" lets us know which Preferences we have to load up
            int prefResId = getArguments()
                    .getInt("preferenceResource");

            // root == null for the initial screen
            if (root == null) {
                // Without a root the whole XML is added as the start screen; with a root, only the
                // subtree under that key becomes this fragment's screen.
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
                if (changeTitle) {
                    // The loaded screen itself carries the root key, so findPreference returns the
                    // screen and its create title is replaced with the edit title.
                    findPreference(root).setTitle(R.string.profile_edit);
                }
            }

            // Each of the following calls looks up its own preferences and does nothing when they
            // are absent, so the same sequence runs safely on every screen of the XML.
            setSummaryProvider();
            // Ensure profile count and displayed profile list is up-to-date
            reloadProfilesList();

            setProfileCreateNewVisibility();
            setLogoutButtonVisibility();
            // Runs after reloadProfilesList, but it reads the view model's current LiveData value
            // synchronously, so it fills the fields from whatever list the view model already
            // holds.
            populateProfileDetails();
            setProfileFieldsEnabled();
            populateParentalControlPreferences();
            setUse3dIcons();
            setTraceLogsEnabled();
            setDoNotShowInstallPermissions();
            populateDeviceDetailsPreferences();
            setInformationDetails();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // PreferenceFragmentCompat.onCreate builds the preference hierarchy by calling
            // onCreatePreferences. That is why the language builders below can find their
            // preferences, and why viewModel is only assigned after that building has run.
            super.onCreate(savedInstanceState);
            buildUILanguagePreference();
            buildSubtitlesPreferredLanguagePreference();
            buildAudioPreferredLanguagePreference();
            // Looks the view model up from the activity, which matters for fragments the system
            // re-creates, since their field was never set by buildPreferenceFragment.
            viewModel = new ViewModelProvider(getActivity()).get(SettingsViewModel.class);
        }

        private void buildUILanguagePreference() {
            ListPreference uiLanguagePreference = findPreference(PREFS_UI_LANGUAGE);

            if (uiLanguagePreference != null) {
                uiLanguagePreference.setSummaryProvider(this);
                // Saves the chosen language tag and restarts the app. Returning true lets the
                // ListPreference accept the new value.
                uiLanguagePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                    String languageTag = newValue.toString();
                    Log.i(TAG, String.format("Set UI language to : %s", languageTag));
                    SharedPreferencesUtils.setUILanguage(requireContext(), languageTag);
                    Utils.restartApp(requireContext());
                    return true; // Return true to update the preference's state
                });
                // Preselects the stored UI language using the UI-specific values array, not the
                // general language list used for audio and subtitles.
                setSelectedPreferredLanguagePreference(uiLanguagePreference, SharedPreferencesUtils.getUILanguage(requireContext()),
                    requireContext().getResources().getStringArray(R.array.prefs_ui_language_entries_values));
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // Moves focus onto the new screen's view when it is created, so remote key presses
            // start in this list.
            view.requestFocus();
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reloading on every resume refreshes the list when returning from a child screen, for
            // example after a profile was saved or deleted there.
            reloadProfilesList();
            if (viewModel != null) {
                // onResume can run many times on the same view lifecycle. Removing this owner's
                // observers first keeps each LiveData at one observer from this fragment, so each
                // change is handled once and not once per resume.
                viewModel.getProfileStatusUIStateLiveData().removeObservers(getViewLifecycleOwner());
                viewModel.getProfileStatusUIStateLiveData().observe(getViewLifecycleOwner(), this::handleUIStateChange);
                viewModel.getProfileListLiveData().removeObservers(getViewLifecycleOwner());
                viewModel.getProfileListLiveData().observe(getViewLifecycleOwner(), this::handleProfileListUIState);
            }
        }

        private void handleProfileListUIState(ProfileListUIState profileListUIState) {
            // List.equals compares element by element with ProfileEntity.equals. An unchanged list
            // therefore skips rebuilding the profile category, which would otherwise drop and
            // recreate every profile entry.
            if (profileEntities.equals(profileListUIState.profileEntityList)) {
                return;
            }
            profileEntities.clear();
            profileEntities.addAll(profileListUIState.profileEntityList);
            populateProfileEntries();
        }

        /**
         * Does nothing while viewModel is still null, which is the case when a re-created fragment
         * builds its preferences before onCreate assigns the field.
         */
        private void reloadProfilesList() {
            if (viewModel != null) {
                viewModel.onLoadProfileList();
            }
        }

        private void setInformationDetails() {
            Preference prefsAboutVersion = findPreference("prefs_about_version");
            if (prefsAboutVersion != null) {
                prefsAboutVersion.setSummary(UpdateCheckerUtils.getAppInstalledVersion(requireContext()));
            }
        }

        private void setUse3dIcons() {
            CheckBoxPreference prefs3dIconsEnabled = findPreference(PREFS_3D_ICONS_ENABLED);
            if (prefs3dIconsEnabled != null) {
                // This and the two setters below copy the value read through
                // SharedPreferencesUtils into the checkbox each time the screen is built. The
                // matching click cases in onPreferenceTreeClick write the checkbox state back.
                prefs3dIconsEnabled.setChecked(SharedPreferencesUtils.get3DIconsEnabled(requireContext()));
            }
        }

        private void setTraceLogsEnabled() {
            CheckBoxPreference prefsTraceLogsEnabled = findPreference(PREFS_TRACE_LOGS_ENABLED);
            if (prefsTraceLogsEnabled != null) {
                prefsTraceLogsEnabled.setChecked(SharedPreferencesUtils.isTraceLogsEnabled(requireContext()));
            }
        }

        private void setDoNotShowInstallPermissions() {
            CheckBoxPreference prefsDoNotShowInstallPermissions = findPreference(PREFS_DO_NOT_SHOW_INSTALL_PERMISSIONS);
            if (prefsDoNotShowInstallPermissions != null) {
                prefsDoNotShowInstallPermissions.setChecked(SharedPreferencesUtils.isDoNotShowInstallPackagesRequest(requireContext()));
            }
        }

        private void setProfileCreateNewVisibility() {
            Preference prefsProfileCreateEdit = findPreference(PREFS_PROFILE_CREATE_EDIT);
            if (prefsProfileCreateEdit != null) {
                // Hides the "create / edit" entry when profile editing is disabled, matching the
                // guard in onPreferenceStartScreen.
                prefsProfileCreateEdit.setVisible(SharedPreferencesUtils.isProfileEditingEnabled(requireContext()));
            }
            StatusPreference prefsProfileEditingStatus = findPreference("prefs_profile_editing_status");
            // When editing is disabled, the status preference shows the provider-managed message
            // in the FAIL state. When editing is allowed it is left untouched.
            if (prefsProfileEditingStatus != null && !SharedPreferencesUtils.isProfileEditingEnabled(requireContext())) {
                prefsProfileEditingStatus.showStatus(StatusPreference.OperationState.FAIL, R.string.profiles_managed_by_provider, null);
            }
        }

        private void setLogoutButtonVisibility() {
            Preference logoutButtonPreference = findPreference("prefs_logout");
            if (logoutButtonPreference != null) {
                logoutButtonPreference.setVisible(SharedPreferencesUtils.isDeviceLogoutEnabled(requireContext()));
            }
        }

        /**
         * Registers this fragment as summary provider for the text and PIN fields, so
         * provideSummary decides what each row shows. The language lists register themselves in
         * their build methods.
         */
        private void setSummaryProvider() {
            // Set the summary property for the preferences
            Set<String> summaryProviderFields = Set.of(PREFS_PROFILE_NAME, PREFS_PORTAL_URL_KEY,
                PREFS_MAC_ADDRESS_KEY, PREFS_SEND_DEVICE_ID_1_VALUE, PREFS_SEND_DEVICE_ID_2_VALUE,
                PREFS_PARENTAL_CONTROL_CHANGE_PIN_OLD, PREFS_PARENTAL_CONTROL_CHANGE_PIN_NEW,
                PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_PIN, PREFS_PARENTAL_CONTROL_ENABLE_DISABLE);
            summaryProviderFields.forEach(field -> {
                Preference preference = findPreference(field);
                if (preference != null) {
                    preference.setSummaryProvider(this);
                }
            });
        }

        private void populateProfileDetails() {
            // First we double check that we are opening a Profile related preference
            PreferenceScreen preferenceScreen = getPreferenceScreen();
            // Only the create/edit screen has profile fields. Every other screen returns here
            // without touching them.
            if (preferenceScreen.getKey() != null && preferenceScreen.getKey().equals(PREFS_PROFILE_CREATE_EDIT)) {
                // Whenever a root is given, buildPreferenceFragment stores an id, so on this
                // screen the id is either a real profile id or -1 for the "create" entry taken
                // straight from the XML.
                if (getArguments() != null && getArguments().getLong(PROFILE_ID_KEY) != NO_VALUE_PROFILE_ID) {
                    long profileId = getArguments().getLong(PROFILE_ID_KEY);
                    if (viewModel != null) {
                        // Takes the matching profile from the view model's current list. If no
                        // profile has that id, no field is filled.
                        viewModel.getProfileListLiveData().getValue().profileEntityList.stream()
                            .filter(profile -> profile.getId() == profileId)
                            .findFirst()
                            .ifPresent(this::setProfileDetails);
                    }
                } else {
                    // New profile: fill empty fields with the device defaults
                    EditTextPreference prefsMacAddress = findPreference(PREFS_MAC_ADDRESS_KEY);
                    // Only blank fields get the device default, so text the preference already
                    // holds is kept. The two device-id fields below follow the same rule.
                    if (prefsMacAddress != null && (prefsMacAddress.getText() == null || prefsMacAddress.getText().isBlank())) {
                        prefsMacAddress.setText(Utils.getDefaultMacAddressValue(requireContext()));
                    }
                    // A new profile starts with both device-id sections shown, so their value
                    // fields and clear buttons are visible before any checkbox is touched.
                    enableSendDeviceId1(true);
                    EditTextPreference prefsDeviceId1 = findPreference(PREFS_SEND_DEVICE_ID_1_VALUE);
                    if (prefsDeviceId1 != null && (prefsDeviceId1.getText() == null || prefsDeviceId1.getText().isBlank())) {
                        prefsDeviceId1.setText(Utils.getDeviceId(requireContext()));
                    }
                    enableSendDeviceId2(true);
                    EditTextPreference prefsDeviceId2 = findPreference(PREFS_SEND_DEVICE_ID_2_VALUE);
                    if (prefsDeviceId2 != null && (prefsDeviceId2.getText() == null || prefsDeviceId2.getText().isBlank())) {
                        prefsDeviceId2.setText(Utils.getDeviceId(requireContext()));
                    }
                    preferenceScreen.setTitle(R.string.profile_create_new);

                    setProfileFieldsEnabled();
                }
            }
        }

        /**
         * Applies the provider's editing permission: the profile fields are enabled or disabled,
         * and the save, delete and clear buttons are shown or hidden.
         */
        private void setProfileFieldsEnabled() {
            final boolean enabled = SharedPreferencesUtils.isProfileEditingEnabled(requireContext());
            final Set<String> profileFieldKeys = Set.of(PREFS_PROFILE_NAME, PREFS_PORTAL_URL_KEY, PREFS_MAC_ADDRESS_KEY,
                PREFS_SET_ACTIVE, PREFS_SEND_DEVICE_ID_1_ENABLE, PREFS_SEND_DEVICE_ID_1_VALUE,
                PREFS_SEND_DEVICE_ID_1_CLEAR, PREFS_SEND_DEVICE_ID_2_ENABLE, PREFS_SEND_DEVICE_ID_2_VALUE,
                PREFS_SEND_DEVICE_ID_2_CLEAR);
            profileFieldKeys.forEach(key -> {
                Preference preference = findPreference(key);
                if (preference != null) {
                    preference.setEnabled(enabled);
                }
            });
            // This loop runs after enableSendDeviceId1/2 have set visibility, so the visibility it
            // gives the two clear buttons is the one left in place.
            final Set<String> disableButtonKeys = Set.of(
                "prefs_save",
                "prefs_delete",
                PrefFragment.PREFS_SEND_DEVICE_ID_1_CLEAR,
                PrefFragment.PREFS_SEND_DEVICE_ID_2_CLEAR);
            disableButtonKeys.forEach(key -> {
                Preference preference = findPreference(key);
                if (preference != null) {
                    preference.setVisible(enabled);
                }
            });
        }

        /**
         * Copies one stored profile into the edit screen. The lookups assume that every listed
         * preference exists on this screen, which holds because the caller runs only on the
         * create/edit screen.
         */
        private void setProfileDetails(ProfileEntity profile) {
            EditTextPreference prefsProfileName = findPreference(PREFS_PROFILE_NAME);
            String profileName = profile.getName();

            EditTextPreference prefsPortalUrlKey = findPreference(PREFS_PORTAL_URL_KEY);
            String stalkerUrl = profile.getStalkerUrl();

            EditTextPreference prefsMacAddress = findPreference(PREFS_MAC_ADDRESS_KEY);
            String macAddress = profile.getMacAddress();

            CheckBoxPreference prefsSetActive = findPreference(PREFS_SET_ACTIVE);
            // A profile counts as active when its id equals the active id stored in
            // SharedPreferencesUtils. This also controls the reload button below.
            boolean isActive = SharedPreferencesUtils.getActiveProfileId(requireContext()) == profile.getId();

            CheckBoxPreference prefsSendDeviceId1 = findPreference(PREFS_SEND_DEVICE_ID_1_ENABLE);
            boolean isSendDeviceId = profile.isSendDeviceId();

            EditTextPreference prefsDeviceId1 = findPreference(PREFS_SEND_DEVICE_ID_1_VALUE);
            String deviceId1 = profile.getDeviceId1();

            CheckBoxPreference prefsSendDeviceId2 = findPreference(PREFS_SEND_DEVICE_ID_2_ENABLE);
            boolean isSendDeviceId2 = profile.isSendDeviceId2();

            EditTextPreference prefsDeviceId2 = findPreference(PREFS_SEND_DEVICE_ID_2_VALUE);
            String deviceId2 = profile.getDeviceId2();

            if (!initialValuesLoaded) {
                prefsProfileName.setText(profileName);
                prefsPortalUrlKey.setText(stalkerUrl);
                prefsMacAddress.setText(macAddress);
                prefsSetActive.setChecked(isActive);
                prefsSendDeviceId1.setChecked(isSendDeviceId);
                // The value field and clear button of each device id follow the profile's stored
                // send flag, not a default.
                enableSendDeviceId1(isSendDeviceId);
                prefsDeviceId1.setText(deviceId1);
                prefsSendDeviceId2.setChecked(isSendDeviceId2);
                enableSendDeviceId2(isSendDeviceId2);
                prefsDeviceId2.setText(deviceId2);
                initialValuesLoaded = true;
            }

            Preference prefsReload = findPreference("prefs_reload");
            // Reload is offered only for the active profile.
            prefsReload.setVisible(isActive);
            Preference prefsDelete = findPreference("prefs_delete");
            prefsDelete.setVisible(true);
            // The id goes into the delete preference's extras. When prefs_delete opens as a nested
            // screen, onPreferenceStartScreen copies it into the confirmation fragment's
            // arguments, which is where deleteProfileAction reads it.
            prefsDelete.getExtras().putLong(PROFILE_ID_KEY, profile.getId());

            // Runs again after the visibility changes above, so a disabled editing mode still
            // hides delete and the clear buttons.
            setProfileFieldsEnabled();
        }

        private void populateProfileEntries() {
            // Only the screen that contains the profile list category rebuilds it. Other screens
            // keep their copy of the list but show nothing.
            if (findPreference(PREFS_PROFILE_LIST_KEY) != null) {
                buildProfilesListPreference(profileEntities);
            }
        }

        /**
         * Cases that return true consume the click. Those that break, and any key not listed, fall
         * through to the default handling in super.
         */
        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            // Handle the button and checkbox presses
            switch (preference.getKey()) {
                case "prefs_save":
                    saveProfile();
                    return true;
                case "prefs_delete_yes":
                    // The confirmation screen is popped first. For a known profile,
                    // deleteProfileAction pops once more, which also leaves the edit screen.
                    getParentFragmentManager().popBackStack();
                    deleteProfileAction();
                    return true;
                case "prefs_delete_no":
                case "prefs_logout_no":
                    getParentFragmentManager().popBackStack();
                    return true;
                case "prefs_reload":
                    reloadProfileAction();
                    // Unlike the buttons above, these keys break, so the default handling still
                    // runs after the view model call.
                    break;
                case "prefs_profile_key":
                    viewModel.onLoadProfileList();
                    break;
                case "reload":
                    viewModel.onLoadProfileList();
                    break;
                case "prefs_logout_yes":
                    getParentFragmentManager().popBackStack();
                    viewModel.logout();
                    return true;
                case PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_SAVE:
                    enableDisableParentalControl();
                    return true;
                case "prefs_parental_control_change_pin_save":
                    saveParentalControlPinChange();
                    return true;
                case PREFS_3D_ICONS_ENABLED:
                    // The new icon setting is saved first, then the app restarts so that it takes
                    // effect.
                    enable3DIcons();
                    Utils.restartApp(requireContext());
                    return true;
                case PREFS_SEND_DEVICE_ID_1_ENABLE:
                    CheckBoxPreference checkBoxPreference = findPreference(PREFS_SEND_DEVICE_ID_1_ENABLE);
                    // The checkbox state has already changed when the click arrives, so isChecked
                    // gives the new value that decides whether the device-id field and its clear
                    // button are shown.
                    enableSendDeviceId1(checkBoxPreference.isChecked());
                    return true;
                case PREFS_SEND_DEVICE_ID_2_ENABLE:
                    checkBoxPreference = findPreference(PREFS_SEND_DEVICE_ID_2_ENABLE);
                    enableSendDeviceId2(checkBoxPreference.isChecked());
                    return true;
                case PREFS_SEND_DEVICE_ID_1_CLEAR:
                    clearDeviceId1();
                    return true;
                case PREFS_SEND_DEVICE_ID_2_CLEAR:
                    clearDeviceId2();
                    return true;
                case PREFS_TRACE_LOGS_ENABLED:
                    CheckBoxPreference prefsTraceLogsEnabled = findPreference(PREFS_TRACE_LOGS_ENABLED);
                    // Stores the trace-log flag and restarts the app. The install-permissions flag
                    // below is stored without a restart.
                    SharedPreferencesUtils.setTraceLogsEnabled(requireContext(), prefsTraceLogsEnabled.isChecked());
                    Utils.restartApp(requireContext());
                    return true;
                case PREFS_DO_NOT_SHOW_INSTALL_PERMISSIONS:
                    CheckBoxPreference prefsDoNotShowInstallPermissions = findPreference(PREFS_DO_NOT_SHOW_INSTALL_PERMISSIONS);
                    SharedPreferencesUtils.setDoNotShowInstallPackagesRequest(requireContext(), prefsDoNotShowInstallPermissions.isChecked());
                    return true;
                case PREFS_SHOW_TOS:

                    // Shows the terms dialog by adding it to the activity's fragment manager, not
                    // to this fragment's parent.
                    TosMessageDialogFragment tosMessageDialogFragment = new TosMessageDialogFragment(null);
                    Utils.addFragment(getActivity().getSupportFragmentManager().beginTransaction(), tosMessageDialogFragment);

                    return true;
            }
            return super.onPreferenceTreeClick(preference);
        }

        /**
         * Not null-safe: it is called only from paths that run on the create/edit screen, where
         * both preferences exist.
         */
        private void enableSendDeviceId1(boolean enabled) {
            EditTextPreference prefsDeviceId1 = findPreference(PREFS_SEND_DEVICE_ID_1_VALUE);
            prefsDeviceId1.setVisible(enabled);

            Preference clearDeviceId1 = findPreference(PREFS_SEND_DEVICE_ID_1_CLEAR);
            clearDeviceId1.setVisible(enabled);
        }

        private void enableSendDeviceId2(boolean enabled) {
            EditTextPreference prefsDeviceId2 = findPreference(PREFS_SEND_DEVICE_ID_2_VALUE);
            prefsDeviceId2.setVisible(enabled);

            Preference clearDeviceId2 = findPreference(PREFS_SEND_DEVICE_ID_2_CLEAR);
            clearDeviceId2.setVisible(enabled);
        }

        /**
         * "Clear" resets the field to this device's id instead of emptying it. The same applies to
         * device id 2.
         */
        private void clearDeviceId1() {
            EditTextPreference prefsDeviceId1 = findPreference(PREFS_SEND_DEVICE_ID_1_VALUE);
            String deviceId = Utils.getDeviceId(requireContext());
            prefsDeviceId1.setText(deviceId);
        }

        private void clearDeviceId2() {
            EditTextPreference prefsDeviceId2 = findPreference(PREFS_SEND_DEVICE_ID_2_VALUE);
            String deviceId = Utils.getDeviceId(requireContext());
            prefsDeviceId2.setText(deviceId);
        }

        private void reloadProfileAction() {
            Log.i(TAG, "Reloading active profile... ");
            viewModel.onReloadProfile();
        }

        private void saveProfile() {
            // Hides the status row left by an earlier attempt. handleUIStateChange shows it again
            // when the view model reports a new state.
            showStatusPreference(false);
            // Retrieve the profile id from the arguments (for edit) or the no-value id for a new profile
            long profileId = getArguments().getLong(PROFILE_ID_KEY, NO_VALUE_PROFILE_ID);
            boolean isEditProfile = profileId != NO_VALUE_PROFILE_ID;

            // Read the entered values from the preferences
            EditTextPreference profileNameField = findPreference(PREFS_PROFILE_NAME);
            String profileNameText = profileNameField.getText();
            EditTextPreference macField = findPreference(PREFS_MAC_ADDRESS_KEY);
            String macAddressText = macField.getText();
            EditTextPreference urlField = findPreference(PREFS_PORTAL_URL_KEY);
            String urlText = urlField.getText();
            EditTextPreference prefsDeviceId1 = findPreference(PREFS_SEND_DEVICE_ID_1_VALUE);
            String deviceId1 = prefsDeviceId1.getText();
            EditTextPreference prefsDeviceId2 = findPreference(PREFS_SEND_DEVICE_ID_2_VALUE);
            String deviceId2 = prefsDeviceId2.getText();

            // Validate profile name, mac address and url
            try {
                // Checks run in order name, MAC, URL. The first failure shows its own toast and
                // throws, and the catch ends the save without touching the view model.
                validateProfileName(profileNameText, profileId);
                validateMacAddress(macAddressText);
                validateUrl(urlText);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "Error occurred while validating!", e);
                return;
            }

            CheckBoxPreference setActiveField = findPreference(PREFS_SET_ACTIVE);
            CheckBoxPreference sendDeviceId = findPreference(PREFS_SEND_DEVICE_ID_1_ENABLE);
            CheckBoxPreference sendDeviceId2 = findPreference(PREFS_SEND_DEVICE_ID_2_ENABLE);

            // The update builds a full ProfileEntity with the existing id. The create passes the
            // raw values, leaving id assignment to the view model. Both pass the "set active"
            // checkbox separately.
            if (isEditProfile) {
                ProfileEntity profile = new ProfileEntity(profileId, profileNameText, macAddressText,
                    urlText, sendDeviceId.isChecked(), deviceId1, sendDeviceId2.isChecked(), deviceId2);
                viewModel.onUpdate(profile, setActiveField.isChecked());
            } else {
                viewModel.onCreate(profileNameText, macAddressText, urlText, setActiveField.isChecked(),
                    sendDeviceId.isChecked(), deviceId1, sendDeviceId2.isChecked(), deviceId2);
            }
        }


        private void saveParentalControlPinChange() {
            // The new PIN is already stored inside validateParentalControlPinFields; this method
            // only logs it and confirms it with a toast.
            if (validateParentalControlPinFields()) {
                Log.i(TAG, "Parental control PIN code has been modified!");
                showMessage(R.string.parental_ctrl_pin_change_success_msg);
            }
        }

        private void enableDisableParentalControl() {
            StatusPreference prefsParentalControlEnableDisableStatus = findPreference(PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_STATUS);
            // Hides the previous result; it appears again only when a check below fails.
            prefsParentalControlEnableDisableStatus.setVisible(false);

            boolean isParentalControlEnabled = SharedPreferencesUtils.getParentalControlEnabled(requireContext());
            CheckBoxPreference prefsParentalControlEnabled = findPreference(PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_CHECK);
            // Validate the enter PIN field if user is disabling the parental control
            if (isParentalControlEnabled && !prefsParentalControlEnabled.isChecked()) {
                EditTextPreference prefsParentalControlEnableDisablePin = findPreference(PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_PIN);
                if (prefsParentalControlEnableDisablePin.getText() == null || prefsParentalControlEnableDisablePin.getText().isBlank()) {
                    prefsParentalControlEnableDisableStatus.showStatus(StatusPreference.OperationState.FAIL, R.string.pinCodePrompt, null);
                    return;
                }
                String pinCodeValue = prefsParentalControlEnableDisablePin.getText();
                // The PIN comparison ignores case, so for a purely numeric PIN it is an exact
                // match.
                if (!pinCodeValue.equalsIgnoreCase(SharedPreferencesUtils.getParentalControlPinCode(requireContext()))) {
                    prefsParentalControlEnableDisableStatus.showStatus(StatusPreference.OperationState.FAIL, R.string.badPIN, null);
                    return;
                }
                SharedPreferencesUtils.setParentalControlEnabled(requireContext(), false);
                showMessage(R.string.parental_ctrl_disabled);
                Log.i(TAG, "Parental control was disabled!");
                return;
            }
            // Reached only when not disabling. Equal states mean nothing to change; otherwise the
            // checkbox is checked while the stored flag is off, so protection is turned on.
            if (isParentalControlEnabled == prefsParentalControlEnabled.isChecked()) {
                return;
            }
            SharedPreferencesUtils.setParentalControlEnabled(requireContext(), true);
            showMessage(R.string.parental_ctrl_enabled);
            Log.i(TAG, "Parental control was enabled!");
        }

        private void enable3DIcons() {
            CheckBoxPreference prefs3dIconsEnabled = findPreference(PREFS_3D_ICONS_ENABLED);
            boolean icons3dEnabled = prefs3dIconsEnabled.isChecked();
            SharedPreferencesUtils.set3dIconsEnabled(requireContext(), icons3dEnabled);
        }

        /**
         * Order of checks: both fields filled, old PIN matches the stored one, new differs from
         * old, new has length 4 to 8. Example: old "1234" and new "987" fails on length, and
         * nothing is saved.
         */
        private boolean validateParentalControlPinFields() {
            StatusPreference parentalControlChangePinStatus = findPreference("prefs_parental_control_change_pin_status");
            parentalControlChangePinStatus.setVisible(false);

            EditTextPreference prefsParentalControlChangePinOld = findPreference(PREFS_PARENTAL_CONTROL_CHANGE_PIN_OLD);
            EditTextPreference prefsParentalControlChangePinNew = findPreference(PREFS_PARENTAL_CONTROL_CHANGE_PIN_NEW);
            if (prefsParentalControlChangePinOld.getText() == null || prefsParentalControlChangePinOld.getText().isBlank() ||
                prefsParentalControlChangePinNew.getText() == null || prefsParentalControlChangePinNew.getText().isBlank()) {
                parentalControlChangePinStatus.showStatus(StatusPreference.OperationState.FAIL, R.string.pinCodePrompt, null);
                return false;
            }
            String oldPinFieldValue = prefsParentalControlChangePinOld.getText();
            String newPinFieldValue = prefsParentalControlChangePinNew.getText();
            if (!oldPinFieldValue.equalsIgnoreCase(SharedPreferencesUtils.getParentalControlPinCode(requireContext()))) {
                parentalControlChangePinStatus.showStatus(StatusPreference.OperationState.FAIL, R.string.badPIN, null);
                return false;
            }
            if (oldPinFieldValue.equalsIgnoreCase(newPinFieldValue)) {
                parentalControlChangePinStatus.showStatus(StatusPreference.OperationState.FAIL, R.string.old_new_pin_same, null);
                return false;
            }
            if (newPinFieldValue.length() < 4 || newPinFieldValue.length() > 8) {
                parentalControlChangePinStatus.showStatus(StatusPreference.OperationState.FAIL, R.string.pin_length_prompt, null);
                return false;
            }
            SharedPreferencesUtils.setParentalControlPinCode(requireContext(), newPinFieldValue);
            parentalControlChangePinStatus.setVisible(false);
            return true;
        }

        /**
         * A LOADING status keeps the status row showing progress. A successful one shows its
         * message as a toast and leaves the screen. Anything else is shown as FAIL with the
         * message details. A state with no status is ignored.
         */
        private void handleUIStateChange(ProfileStatusUIState profileStatusUIState) {
            StatusPreference prefsStatus = findPreference(PREFS_STATUS);

            if (prefsStatus != null && profileStatusUIState.status != null) {
                StatusPreference.OperationState operationState;
                if (profileStatusUIState.status.isLoading) {
                    operationState = StatusPreference.OperationState.LOADING;
                } else if (profileStatusUIState.status.isSuccessful) {
                    showMessage(profileStatusUIState.status.messageResourceId);
                    // Success navigates back to the previous screen instead of updating the status
                    // row on this one.
                    getParentFragmentManager().popBackStack();
                    return;
                } else {
                    operationState = StatusPreference.OperationState.FAIL;
                }
                prefsStatus.showStatus(operationState, profileStatusUIState.status.messageResourceId,
                    profileStatusUIState.status.messageDetails);
            }
        }

        private void showStatusPreference(boolean isVisible) {
            Preference preferenceStatus = findPreference(PREFS_STATUS);
            preferenceStatus.setVisible(isVisible);
        }

        private void showMessage(int messageResourceId) {
            Toast.makeText(getActivity(), messageResourceId, Toast.LENGTH_SHORT).show();
        }

        /**
         * Names are compared exactly and case-sensitively. The profile being edited is skipped by
         * id, so keeping its own name passes. Example: editing id 3 as "Home" passes, but "Home"
         * already used by id 5 fails.
         */
        private void validateProfileName(String profileName, long profileId) throws IllegalArgumentException {
            if (profileName == null || profileName.isEmpty()) {
                showMessage(R.string.profile_name_empty_msg);
                throw new IllegalArgumentException();
            }

            // Checks against the local copy received from the view model, so its result depends on
            // the last list delivered.
            boolean profileExists = profileEntities.stream()
                .anyMatch(profile -> profile.getName().equals(profileName) && profile.getId() != profileId);

            if (profileExists) {
                showMessage(R.string.profile_name_exists_msg);
                throw new IllegalArgumentException();
            }
        }

        private void validateMacAddress(String macAddressText) throws IllegalArgumentException {
            if (macAddressText == null || macAddressText.isEmpty()) {
                showMessage(R.string.profile_mac_empty_msg);
                throw new IllegalArgumentException();
            }
            // Format checks are delegated to Utils; an empty value is reported with its own
            // message before that check.
            if (!Utils.validateMacAddress(macAddressText)) {
                showMessage(R.string.profile_mac_invalid_msg);
                throw new IllegalArgumentException();
            }
        }

        private void validateUrl(String urlText) throws IllegalArgumentException {
            if (urlText == null || urlText.isEmpty()) {
                showMessage(R.string.profile_url_empty_msg);
                throw new IllegalArgumentException();
            }
            if (!Utils.validateUrl(urlText)) {
                showMessage(R.string.profile_url_invalid_msg);
                throw new IllegalArgumentException();
            }
        }

        private void buildSubtitlesPreferredLanguagePreference() {
            ListPreference subtitlesLanguagesListPreference = findPreference("prefs_subs_preferred_language");

            if (subtitlesLanguagesListPreference != null) {
                subtitlesLanguagesListPreference.setSummaryProvider(this);
                // Saves the tag and updates the dialog message to show the new choice in upper
                // case, for example "en" shown as "EN".
                subtitlesLanguagesListPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                    String languageTag = newValue.toString();
                    SharedPreferencesUtils.setPreferredSubtitlesLanguage(requireContext(), languageTag);
                    Context context = requireContext();
                    subtitlesLanguagesListPreference.setDialogMessage(
                        context.getString(R.string.selected_preferred_language, languageTag.toUpperCase()));
                    return true; // Return true to update the preference's state
                });
                // The general language values array is used here, unlike the UI language list.
                setSelectedPreferredLanguagePreference(subtitlesLanguagesListPreference, SharedPreferencesUtils.getPreferredSubtitlesLanguage(requireContext()));
            }
        }

        private void buildAudioPreferredLanguagePreference() {
            ListPreference audioLanguagesListPreference = findPreference("prefs_audio_preferred_language");

            if (audioLanguagesListPreference != null) {
                audioLanguagesListPreference.setSummaryProvider(this);
                audioLanguagesListPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                    String languageTag = newValue.toString();
                    SharedPreferencesUtils.setPreferredAudioLanguage(requireContext(), languageTag);
                    Context context = requireContext();
                    audioLanguagesListPreference.setDialogMessage(
                        context.getString(R.string.selected_preferred_language, languageTag.toUpperCase()));
                    return true; // Return true to update the preference's state
                });
                setSelectedPreferredLanguagePreference(audioLanguagesListPreference, SharedPreferencesUtils.getPreferredAudioLanguage(requireContext()));
            }
        }

        /**
         * Rebuilds the category from scratch, one nested screen per profile, in list order.
         */
        private void buildProfilesListPreference(List<ProfileEntity> profiles) {
            PreferenceCategory profilesListPreferenceCategory = findPreference(PREFS_PROFILE_LIST_KEY);
            profilesListPreferenceCategory.removeAll();
            profiles.forEach(profile -> profilesListPreferenceCategory.addPreference(buildProfilePreferenceScreen(profile)));
        }

        @NonNull
        private PreferenceScreen buildProfilePreferenceScreen(ProfileEntity profile) {
            PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(requireContext());
            // The suffixed key keeps each profile's screen distinct. Example: id 7 gives
            // "prefs_profile_create_edit_7", which onCreatePreferences maps back to the XML
            // screen.
            preferenceScreen.setKey(PREFS_PROFILE_CREATE_EDIT + "_" + profile.getId());
            preferenceScreen.setTitle(profile.getName());
            // onPreferenceStartScreen copies this extra into the next fragment's arguments, which
            // is how the edit screen knows which profile to load.
            preferenceScreen.getExtras().putLong(PROFILE_ID_KEY, profile.getId());
            preferenceScreen.setSummary(profile.getStalkerUrl());
            if (SharedPreferencesUtils.getActiveProfileId(requireContext()) == profile.getId()) {
                // Marks the active profile with a check icon.
                preferenceScreen.setIcon(requireContext().getResources().getDrawable(R.drawable.baseline_check_circle_white_48));
            }
            // Gives each runtime screen one child preference. What the user sees on opening it is
            // the XML create/edit screen, built by onPreferenceStartScreen.
            populateProfilePreferences(preferenceScreen, profile);
            return preferenceScreen;
        }

        private void populateDeviceDetailsPreferences() {
            // Set Device ID
            setPreferenceSummary(findPreference("prefs_device_id"), Utils.getDeviceId(requireContext()));
        }

        /**
         * Null-safe, so callers can pass a lookup for a key that the current screen may not
         * contain.
         */
        private static void setPreferenceSummary(Preference preference, String summary) {
            if (preference != null) {
                preference.setSummary(summary);
            }
        }

        private void populateProfilePreferences(PreferenceScreen preferenceScreen, ProfileEntity profile) {
            EditTextPreference editTextPreference = new EditTextPreference(requireContext());
            preferenceScreen.addPreference(editTextPreference);
        }

        private void setSelectedPreferredLanguagePreference(ListPreference listPreference, String preferredLanguage) {
            // Uses the general language values array, shared by the audio and subtitles lists.
            setSelectedPreferredLanguagePreference(listPreference, preferredLanguage, requireContext().getResources().getStringArray(R.array.prefs_language_entries_values));
        }

        /**
         * setValueIndex selects by position, so the values array has to list tags in the same
         * order as the ListPreference's entry values. A null or empty stored language, or one not
         * in the array, leaves the preference unchanged.
         */
        private void setSelectedPreferredLanguagePreference(ListPreference listPreference, String preferredLanguage, String[] languagesTags) {
            if (preferredLanguage == null || preferredLanguage.isEmpty()) {
                return;
            }
            for (int i = 0; i < languagesTags.length; i++) {
                if (languagesTags[i].equals(preferredLanguage)) {
                    listPreference.setDialogMessage(
                        requireContext().getString(R.string.selected_preferred_language, preferredLanguage.toUpperCase()));
                    listPreference.setValueIndex(i);
                    Log.i(TAG, "Set selected preferred language to: " + preferredLanguage);
                    break;
                }
            }
        }

        private void populateParentalControlPreferences() {
            CheckBoxPreference parentalControlEnabledPref = findPreference(PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_CHECK);
            if (parentalControlEnabledPref != null) {
                parentalControlEnabledPref.setChecked(SharedPreferencesUtils.getParentalControlEnabled(requireContext()));
            }
        }

        private void deleteProfileAction() {
            // Retrieve the profile id of the edited profile, if any
            long profileId = getArguments().getLong(PROFILE_ID_KEY, NO_VALUE_PROFILE_ID);
            if (profileId != NO_VALUE_PROFILE_ID) {
                // The extra pop here, together with the one made before this call, takes the user
                // back past the edit screen.
                viewModel.onDelete(profileId);
                getParentFragmentManager().popBackStack();
            }
        }

        @Override
        public CharSequence provideSummary(Preference preference) {
            // Keys with no case and no text get an empty summary.
            String summary = "";
            switch (preference.getKey()) {
                case "prefs_audio_preferred_language":
                    String preferredAudioLanguage = SharedPreferencesUtils.getPreferredAudioLanguage(requireContext());
                    if (preferredAudioLanguage != null) {
                        summary = preferredAudioLanguage.toUpperCase();
                    }
                    break;
                case "prefs_subs_preferred_language":
                    String preferredSubtitlesLanguage = SharedPreferencesUtils.getPreferredSubtitlesLanguage(requireContext());
                    if (preferredSubtitlesLanguage != null) {
                        summary = preferredSubtitlesLanguage.toUpperCase();
                    }
                    break;
                case PREFS_UI_LANGUAGE:
                    String preferredUILanguage = SharedPreferencesUtils.getUILanguage(requireContext());
                    summary = preferredUILanguage.toUpperCase();
                    break;
                case PREFS_PARENTAL_CONTROL_CHANGE_PIN_NEW:
                case PREFS_PARENTAL_CONTROL_CHANGE_PIN_OLD:
                case PREFS_PARENTAL_CONTROL_ENABLE_DISABLE_PIN:
                    // PIN fields show one asterisk per character, for example "1234" shows as
                    // "****", and an unset PIN shows nothing.
                    int length = 0;
                    if (((EditTextPreference) preference).getText() != null) {
                        length = ((EditTextPreference) preference).getText().length();
                    }
                    summary = Strings.repeat("*", length);
                    break;
                case PREFS_PARENTAL_CONTROL_ENABLE_DISABLE:
                    // This case has no break, so control continues into default, and the
                    // enabled/disabled text is kept only if this preference is not an
                    // EditTextPreference.
                    summary = SharedPreferencesUtils.getParentalControlEnabled(requireContext()) ? getString(R.string.enabled) :
                        getString(R.string.disabled);
                default:
                    // For other registered text fields, such as profile name, URL, MAC and device
                    // ids, the summary is the current text.
                    if (preference instanceof EditTextPreference) {
                        summary = ((EditTextPreference) preference).getText();
                    }
            }

            return summary;
        }
    }
}
