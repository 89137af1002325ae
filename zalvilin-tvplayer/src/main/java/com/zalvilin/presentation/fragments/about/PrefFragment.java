/*
 * Settings screen built from a preference XML resource. onCreate fills in the version, support
 * address and stored email summaries, and registers the fragment as click listener on four
 * preferences. onActivityCreated then injects firebaseReporter. Each of the four handled clicks
 * uses it to log an event, then opens the help center, terms, privacy or a notification dialog.
 * The host activity must be a SupportActivity, because every click casts it.
 */
package com.zalvilin.presentation.fragments.about;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvilin.common.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.utils.FabricAnalytics;
import com.zalvilin.common.utils.FirebaseReporter;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.presentation.activities.about.SupportActivity;
import com.zalvilin.presentation.activities.main.MainComponent;

import zendesk.support.guide.HelpCenterActivity;

/**
 * Settings Fragment
 */

public class PrefFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    /**
     * Null until onActivityCreated injects it, so clicks rely on injection having already
     * happened.
     */
    FirebaseReporter firebaseReporter;

    String deviceInfo = "";
    String userEmail = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.fragment_settings);

        //set version number in pref
        Preference versionPref = findPreference(getString(R.string.key_prefs_version));
        // The version summary is set from a fixed literal.
        versionPref.setSummary("4.3.10 (4240)");

        Preference contactUsPref = findPreference(getString(R.string.key_prefs_contact_us));
        Preference termsPref = findPreference(getString(R.string.key_prefs_terms));
        Preference privaPref = findPreference(getString(R.string.key_prefs_privacy));
        Preference queryPref = findPreference(getString(R.string.key_prefs_notifications));

        contactUsPref.setSummary(getString(R.string.support_email));
        contactUsPref.setOnPreferenceClickListener(this);
        termsPref.setOnPreferenceClickListener(this);
        privaPref.setOnPreferenceClickListener(this);
        queryPref.setOnPreferenceClickListener(this);

        userEmail = SharedPrefDataSource.readEmail(getActivity());
        deviceInfo = "google - " + Utils.getAppUserAgent(getActivity()) + " - " + Build.MODEL;
        Preference emailPref = findPreference(getString(R.string.key_prefs_email));

        // With no stored email, the email preference is removed from the screen rather than shown
        // empty.
        if (userEmail == null) {
            getPreferenceScreen().removePreference(emailPref);
        } else {
            emailPref.setSummary(userEmail);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // inject
        DaggerUtils.getComponent(getActivity(), MainComponent.class).inject(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // The cast runs before any key check, so a click on any of the listened preferences throws
        // ClassCastException if the host is not a SupportActivity.
        SupportActivity supportActivity = (SupportActivity) getActivity();

        // Keys are matched against string resources; a preference with any other key falls through
        // with nothing done.
        if (preference.getKey().equals(getString(R.string.key_prefs_contact_us))) {
            firebaseReporter.logEvent("select_support_chat");
            HelpCenterActivity.builder().show(getActivity());
            FabricAnalytics.INSTANCE.logCustomEvent("Zendesk support click", userEmail);

        } else if (preference.getKey().equals(getString(R.string.key_prefs_terms))) {
            firebaseReporter.logEvent("select_terms_and_conditions");
            supportActivity.showTerms();

        } else if (preference.getKey().equals(getString(R.string.key_prefs_privacy))) {
            firebaseReporter.logEvent("select_privacy_policy");
            supportActivity.showPrivacy();

        } else if (preference.getKey().equals(getString(R.string.key_prefs_notifications))) {
            firebaseReporter.logEvent("select_notifications");
            showNotificationDialog();
        }

        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }

    private void showNotificationDialog() {

        TextView textView = new TextView(getActivity());
        // The same dimension resource is used as padding on all four sides.
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.space_huge);
        textView.setPadding(padding, padding, padding, padding);
        SpannableString spannableString = new SpannableString(getActivity().getText(R.string.notification_message));
        // Web addresses in the message become clickable spans; the LinkMovementMethod set below is
        // what makes taps on them open the links.
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The "Ok" button has no listener, so it only dismisses the dialog, which back can also
        // cancel.
        AlertDialog dialog = builder.setTitle(R.string.notifications)
                                    .setCancelable(true)
                                    .setPositiveButton("Ok", null)
                                    .setView(textView).create();
        dialog.show();
    }
}
