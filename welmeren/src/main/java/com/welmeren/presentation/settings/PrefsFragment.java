/*
 * Builds the settings list in code. onCreatePreferences makes an empty screen, and
 * onActivityCreated fetches PrefsViewModel through the host's SettingsActivityComponent. It then
 * appends account, settings, refer-a-friend, server-driven menu, policy, support and country
 * entries. updateAccountPreferences runs again on resume, after an OK activity result and when
 * subscriptions are fetched. It keeps the account and logout entries in fields so each is added
 * only once. Most clicks go to viewModel.handleSettingClick with a request code defined on
 * SettingsActivity. Clicks that mean log in or log out are handed to the host through
 * OnItemClickListener.
 */
package com.welmeren.presentation.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.data.models.ClientConfigDataSource;
import com.welmeren.common.data.models.SettingType;
import com.welmeren.common.data.models.api.models.Setting;
import com.welmeren.common.data.models.api.models.startup.PolicyLinks;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.common.presentation.base.BaseViewModel;
import com.welmeren.common.presentation.configuration.LoginConfiguration;
import com.welmeren.common.presentation.configuration.LoginType;
import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.common.utils.Utils;
import com.welmeren.presentation.settings.referrals.ReferAFriendActivity;
import com.welmeren.utils.HandsetUtils;
import com.zalvilin.R;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;

import javax.inject.Inject;

public class PrefsFragment extends PreferenceFragmentCompat implements BaseViewModel.OnApiSubscriptionsFetchedListener {

    @Inject
    protected FeatureFlagDataSource featureFlags;
    @Inject
    protected SharedPrefDataSource prefDataSource;
    private PrefsViewModel viewModel;

    @Inject
    ClientConfigDataSource clientConfig;

    private Preference pairTvPreference;
    private Preference accountPreference;
    private Preference logoutPreference;
    private OnItemClickListener itemClickListener;
    private ResourceProvider resourceProvider;

    /**
     * Implemented by the host activity; the fragment calls onItemClick for login and logout
     * clicks.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * The host must be a SettingsActivity that also implements OnItemClickListener; otherwise a
     * cast throws ClassCastException. Injection through the host's component fills featureFlags,
     * prefDataSource and clientConfig.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((SettingsActivity)context).getComponent().inject(this);
        itemClickListener = (OnItemClickListener) context;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The screen starts empty; entries are added in onActivityCreated because they need the
        // view model.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // SettingsActivity exposes its component through DaggerUtils.HasComponent, which is how
        // this lookup finds it.
        viewModel = SSViewModelUtils.getViewModel(PrefsViewModel.class,
                DaggerUtils.getComponent(getActivity(), SettingsActivityComponent.class),
                this);

        resourceProvider = viewModel.getResourceProvider();

        updateAccountPreferences();

        addSettingsPreference();

        addReferAFriendPreference();

        // Add menu preferences

        addMenuPreferences();

        addCountryPreference();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAccountPreferences();
    }

    /**
     * Shown when either condition holds, the same two that make DownloadSettingsActivity show any
     * control.
     */
    private void addSettingsPreference() {
        if(viewModel.featureFlags.areDownloadsEnabled() ||
                getResources().getBoolean(R.bool.show_time_zone_setting)) {
            Preference preference = createPreference(resourceProvider.getString(R.string.action_bar_menu_item_title_settings),
                    "action_bar_menu_item_title_settings",
                    Preference.DEFAULT_ORDER);
            preference.setOnPreferenceClickListener(pref -> openDownloadSettings(pref));
            getPreferenceScreen().addPreference(preference);
        }
    }

    /**
     * Returning true marks the click as handled; every click handler here does the same.
     */
    private boolean openDownloadSettings(Preference pref) {
        DownloadSettingsActivity.start(getActivity());
        return true;
    }
    /**
     * Needs both the integration flag and a non-guest user.
     */
    private void addReferAFriendPreference() {
        if (viewModel.featureFlags.hasSaasquatchIntegration() && !viewModel.isGuest()) {
            Preference referAFriend = createPreference(resourceProvider.getString(R.string.referAFriend),
                    "referAFriend",
                    Preference.DEFAULT_ORDER);
            referAFriend.setOnPreferenceClickListener(pref -> openReferAFriend(pref));
            getPreferenceScreen().addPreference(referAFriend);
        }
    }

    private boolean openReferAFriend(Preference pref) {
        ReferAFriendActivity.start(getActivity());
        return true;
    }

    /**
     * Each server Setting is mapped with SettingType.from. Entries whose type is null, or not
     * SHARE, RATE or PAIR_TV, are built but never added. Policy entries and the support entry
     * follow the menu items.
     */
    private void addMenuPreferences() {
        for(Setting setting : viewModel.getSettings().getMenuSettings()) {
            SettingType settingType = SettingType.from(setting.getType());

            Preference preference = createPreference(
                    setting.getTitle(),
                    setting.getTitleId(),
                    Preference.DEFAULT_ORDER);

            if(settingType != null) {
                switch (settingType) {
                    case SHARE:
                        bindShareClick(preference);
                        getPreferenceScreen().addPreference(preference);
                        break;
                    case RATE:
                        bindRateClick(preference);
                        getPreferenceScreen().addPreference(preference);
                        break;
                    case PAIR_TV:
                        // Pair TV starts disabled and is enabled by updateAccountPreferences. Its
                        // first call in onActivityCreated runs before this entry exists, so the
                        // enabling happens on a later call such as onResume.
                        pairTvPreference = preference;
                        pairTvPreference.setEnabled(false);
                        preference.setOnPreferenceClickListener(preferenceItem -> onPairTvClick(preferenceItem));
                        getPreferenceScreen().addPreference(preference);
                        break;
                }
            }
        }

        // Each policy link adds an entry only when its text is non-empty; TextUtils.isEmpty treats
        // null as empty too.
        if(clientConfig.getPolicies() != null) {
                PolicyLinks policies = clientConfig.getPolicies();
                if (!TextUtils.isEmpty(policies.getTerms())) {
                    Preference termsPreference = createResourcePreference(
                                    R.string.settings_terms);
                    termsPreference.setOnPreferenceClickListener(termsPreferenceItem -> onTermsClick(termsPreferenceItem));
                    getPreferenceScreen().addPreference(termsPreference);
                }

                if (!TextUtils.isEmpty(policies.getPrivacy())) {
                    Preference privacyPreference = createResourcePreference(
                            R.string.settings_privacy);

                    privacyPreference.setOnPreferenceClickListener(prefPrivacyItem -> onPrivacyClick(prefPrivacyItem));
                    getPreferenceScreen().addPreference(privacyPreference);
                }

                if (!TextUtils.isEmpty(policies.getCookie())) {
                    Preference cookiePreference = createResourcePreference(
                            R.string.settings_cookies);

                    cookiePreference.setOnPreferenceClickListener(prefCookieItem -> onCookieClick(prefCookieItem));
                    getPreferenceScreen().addPreference(cookiePreference);
                }
            }

        // Support
        addSupportPreference(clientConfig);
    }

    /**
     * The request code tells handleSettingClick which screen to open and lets the result come back
     * to onActivityResult.
     */
    private boolean onPairTvClick(Preference preferenceItem) {
        viewModel.handleSettingClick(getActivity(), SettingsActivity.PAIR_TV_REQUEST_CODE, this);
        return true;
    }

    private boolean onTermsClick(Preference termsPreferenceItem) {
        viewModel.handleSettingClick(getActivity(), SettingsActivity.TERMS_REQUEST_CODE, this);
        return true;
    }

    private boolean onPrivacyClick(Preference prefPrivacyItem) {
        viewModel.handleSettingClick(getActivity(), SettingsActivity.PRIVACY_REQUEST_CODE, this);
        return true;
    }

    private boolean onCookieClick(Preference prefCookieItem) {
        viewModel.handleSettingClick(getActivity(), SettingsActivity.COOKIES_REQUEST_CODE, this);
        return true;
    }

    /**
     * The title goes through getLocalizedString with the given text and titleId; account, logout
     * and country entries pass a null titleId.
     */
    private Preference createPreference(String title, String titleId, int order) {
        TypedValue typedValue = new TypedValue();

        FragmentActivity parentActivity = getActivity();

        ContextThemeWrapper wrappedContext
                = new ContextThemeWrapper(parentActivity,
                typedValue.resourceId);

        Preference preference = new Preference(wrappedContext);

        preference.setTitle(viewModel.getResourceProvider().getLocalizedString(title, titleId));
        preference.setOrder(order);

        return preference;
    }

    /**
     * Unlike createPreference, the order stays at its default and the title comes straight from a
     * string resource.
     */
    private Preference createResourcePreference(int titleResourceId) {
        TypedValue typedValue = new TypedValue();

        FragmentActivity parentActivity = getActivity();

        ContextThemeWrapper wrappedContext
                = new ContextThemeWrapper(parentActivity,
                typedValue.resourceId);

        Preference preference = new Preference(wrappedContext);

        preference.setTitle(resourceProvider.getString(titleResourceId));
        return preference;
    }

    /**
     * A regional Zendesk config takes precedence over email. Without it, an email entry is added
     * only when a non-empty support address exists. If neither is present, no support entry is
     * shown.
     */
    private void addSupportPreference(ClientConfigDataSource clientConfig) {
        if (clientConfig.getRegionalZenDesk() != null) {
            Preference supportPreference = createResourcePreference(
                    R.string.support);

            bindSupportClick(supportPreference, SettingType.ZENDESK, "");
            getPreferenceScreen().addPreference(supportPreference);
        } else {
            if (clientConfig.getSupportLinks() != null && !TextUtils.isEmpty(clientConfig.getSupportLinks().getSupportEmail())) {
                String contactEmail = clientConfig.getSupportLinks().getSupportEmail();
                Preference contactPreference = createResourcePreference(
                        R.string.support);
                bindSupportClick(contactPreference, SettingType.EMAIL, contactEmail);
                getPreferenceScreen().addPreference(contactPreference);
            }
        }
    }

    private void bindSupportClick(Preference preference, SettingType type, String email) {
        preference.setOnPreferenceClickListener(pref -> onSupportClick(type, email, pref));
    }

    /**
     * Any type other than EMAIL or ZENDESK does nothing, yet the click still counts as handled.
     */
    private boolean onSupportClick(SettingType type, String emailAddress, Preference pref) {
        switch (type) {
            case EMAIL:
                HandsetUtils.sendSupportEmail(getActivity(), resourceProvider, emailAddress);
                break;
            case ZENDESK:
                String emailIdentifier;
                Identity identity;
                // Guests get the name "Guest" and an empty email identifier.
                if (viewModel.isGuest()) {
                    // Guests have no email address
                    emailIdentifier = "";
                    identity = new AnonymousIdentity.Builder()
                            .withNameIdentifier("Guest")
                            .withEmailIdentifier(emailIdentifier)
                            .build();
                } else {
                    // Signed-in users are identified by email when it is non-empty, otherwise by
                    // their user id.
                    emailIdentifier = !TextUtils.isEmpty(prefDataSource.getEmail()) ? prefDataSource.getEmail() : prefDataSource.getUserId();
                        identity = new AnonymousIdentity.Builder()
                            .withNameIdentifier(prefDataSource.getDisplayName())
                            .withEmailIdentifier(emailIdentifier)
                            .build();
                }
                Zendesk.INSTANCE.setIdentity(identity);
                // Tags describe the platform, OS release and device, for example "Android_13" and
                // a manufacturer_model pair.
                ArrayList<String> tags = new ArrayList<>();
                tags.add("android");
                tags.add("Android_" + Build.VERSION.RELEASE);
                tags.add(Build.MANUFACTURER + "_" + Build.MODEL);
                tags.add("_-1");
                Zendesk.INSTANCE.provider().userProvider().addTags(tags, new ZendeskCallback<List<String>>() {
                    public void onSuccess(List<String> userTags) {
                        logAddedTags(userTags);
                    }

                    public void logAddedTags(List<String> addedTags) {
                        // This logs the tag list that was sent, not the addedTags passed back.
                        Timber.tag("Zendesk").d("added zendesk tags: %s", Arrays.toString(tags.toArray()));
                    }

                    public void onError(ErrorResponse error) {
                        Timber.tag("Zendesk").w("Failed to add user tags: %s", error.getReason());
                    }
                });
                // The help centre opens at once, without waiting for the tag callback.
                HelpCenterActivity.builder().show(getActivity());
                break;
            default:
                break;
        }
        return true;
    }

    private void bindRateClick(Preference preference) {
        preference.setOnPreferenceClickListener(pref -> onRateClick(pref));
    }

    private boolean onRateClick(Preference pref) {
        Utils.rateApp(getActivity());
        return true;
    }

    private void bindShareClick(Preference preference) {
        preference.setOnPreferenceClickListener(pref -> onShareClick(pref));
    }

    private boolean onShareClick(Preference pref) {
        HandsetUtils.shareApp(getActivity());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes the account entries, for example after returning from the
        // account screen.
        if (resultCode == Activity.RESULT_OK) {
            updateAccountPreferences();
        }
    }

    /**
     * Picks the title from login type and guest state. A signed-in user on MM_AUTH or MM_AUTH_V3
     * sees "account", with an empty summary and a separate logout entry. A guest sees "login" with
     * an empty summary. A signed-in user on any other login type sees "logout", with their email
     * as summary.
     */
    private void updateAccountPreferences() {
        boolean hasLoginRequired = LoginConfiguration.LOGIN.getLoginType() == LoginType.MM_AUTH ||
                LoginConfiguration.LOGIN.getLoginType() == LoginType.MM_AUTH_V3;
        String titleText ;

        if (hasLoginRequired && !viewModel.isGuest()) {
            titleText = resourceProvider.getString(R.string.account);
        } else if (viewModel.isGuest()) {
            titleText = resourceProvider.getString(R.string.login);
        } else {
            titleText = resourceProvider.getString(R.string.logout);
        }

        // Enables Pair TV on every call once the menu has created it.
        if (pairTvPreference != null) {
            pairTvPreference.setEnabled(true);
        }

        // Email is hidden for guests and for account-based logins
        String subTitle = viewModel.isGuest() || hasLoginRequired ? "" : viewModel.getEmail();

        if (featureFlags.supportsLogin()) {
            // The entry is created on the first call only; later calls just retitle it and replace
            // its listener.
            if (accountPreference == null) {
                accountPreference = createPreference(titleText, null, Preference.DEFAULT_ORDER);
                getPreferenceScreen().addPreference(accountPreference);
            }

            accountPreference.setTitle(titleText);
            accountPreference.setSummary(subTitle);

            accountPreference.setOnPreferenceClickListener(preference -> onAccountClick(preference));
            if (hasLoginRequired && !viewModel.isGuest()) {

                // The logout entry gets order 1 rather than DEFAULT_ORDER. Once added, nothing
                // here removes it.
                if (logoutPreference == null) {
                    logoutPreference = createPreference(resourceProvider.getString(R.string.logout),
                            null, 1);
                    getPreferenceScreen().addPreference(logoutPreference);
                }

                logoutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        itemClickListener.onItemClick();
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Chooses by comparing the current title with the "account" string. A match opens the account
     * screen with ACCOUNT_REQUEST_CODE. A "login" or "logout" title goes to the host, which
     * SettingsActivity handles by finishing.
     */
    private boolean onAccountClick(Preference preference) {
        if (preference.getTitle().toString().equals(resourceProvider.getString(R.string.account))) {
            viewModel.handleSettingClick(getActivity(), SettingsActivity.ACCOUNT_REQUEST_CODE, this);
        } else {
            itemClickListener.onItemClick();
        }

        return true;
    }

    /**
     * An entry with an empty title whose summary shows the formatted country code and name.
     */
    private void addCountryPreference() {
        Preference preference = createPreference("", null, Preference.DEFAULT_ORDER);
        preference.setSummary(Utils.formatCountryCode(getActivity(),
                resourceProvider.getString(R.string.settings_country_code),
                resourceProvider,
                viewModel.getCountryCode(),
                viewModel.getCountryName()));
        getPreferenceScreen().addPreference(preference);
    }

    /**
     * Reruns the account refresh so titles and summary follow the view model's latest guest and
     * login state.
     */
    @Override
    public void onApiSubscriptionFetched() {
        updateAccountPreferences();
    }
}
