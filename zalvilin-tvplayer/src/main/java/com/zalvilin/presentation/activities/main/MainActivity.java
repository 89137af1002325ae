/*
 * Hosts the main screen: a toolbar with an options menu, a bottom navigation bar that switches
 * between four section fragments, and an advert view. The activity is the view half of an MVP
 * pair; initActivity fills the presenter, bus and startup fields from a MainComponent, and
 * onCreate then attaches the presenter, registers with the Otto bus and hands any deep link to the
 * presenter. The menu is rebuilt from the presenter's login and subscription answers. Sections are
 * kept in the fragment manager under class-name tags and detached or attached rather than
 * replaced, so switching back reuses the same fragment.
 */
package com.zalvilin.presentation.activities.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.media.MediaRouteSelector;

import butterknife.BindView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.zalvilin.IAPHandsetBaseActivity;
import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.data.models.events.IAPSubscribeEvent;
import com.zalvilin.common.data.models.events.IAPSubscribeMainActivityEvent;
import com.zalvilin.common.data.models.events.RefreshUIEvent;
import com.zalvilin.presentation.activities.about.SupportActivity;
import com.zalvilin.presentation.activities.auth.AuthActivity;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.search.SearchActivity;
import com.zalvilin.presentation.base.BaseHomeFragment;
import com.zalvilin.presentation.fragments.catchup.home.CatchUpHomeFragment;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragment;
import com.zalvilin.presentation.fragments.privacy.PrivacyPolicyDialog;
import com.zalvilin.presentation.fragments.recordings.RecordingsHomeFragment;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragment;
import com.zalvilin.presentation.fragments.unsubscribe.SubscriptionDialog;
import com.zalvilin.utils.chromecast.ChromeCastUpsellDialogFactory;

import dagger.Lazy;

import timber.log.Timber;

public class MainActivity extends IAPHandsetBaseActivity implements DaggerUtils.HasComponent<MainComponent>, MainActivityContract.MainActivityView {

    /**
     * Filled by component.inject in initActivity and used from onCreate on, so injection has to be
     * done by the time super.onCreate returns.
     */
    MainActivityContract.MainActivityPresenter presenter;

    @BindView(R.id.navigation)
    BottomNavigationView mBottomNavView;

    @BindView(R.id.appBarLayout)
    AppBarLayout mAppAppBarLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.advert_view)
    View mAdvertView;

    private MainComponent component;

    /**
     * Tag of the section fragment now attached, or null before the first selection; saved and
     * restored so selectSection can still find and detach the right fragment after recreation.
     */
    private String currentFragmentTag;
    Bus bus;

    /**
     * True between onStart and onStop; IAPSubscribeEvent only opens the upsell while it is true.
     */
    private boolean started;
    /**
     * Resolved only on first use, in showAdvert.
     */
    Lazy<Startup> startupLazy;
    /**
     * Built in onResume only when cast is offered, and stays null if CastContext cannot be
     * obtained.
     */
    private MediaRouteSelector mediaRouteSelector;

    @Override
    public MainComponent getComponent() {
        return getMainComponent();

    }

    /**
     * Same as startWithFlags with no flags.
     */
    public static void start(Context context, Uri uri) {
        startWithFlags(context, 0, uri);
    }

    /**
     * Flags are set only when positive, so 0 keeps the intent's default flags; the deep link goes
     * into the "DEEP_LINK" extra, which the presenter prefers over the intent data.
     */
    public static void startWithFlags(Context context, int flags, Uri uri) {
        Intent i = new Intent(context, MainActivity.class);
        if (flags > 0) {
            i.setFlags(flags);
        }
        if (uri != null) {
            i.putExtra("DEEP_LINK", uri.toString());
        }
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the bus is registered, so any event handler that
        // reaches the presenter finds a view.
        presenter.attachView(this);
        bus.register(this);
        initLayout(R.layout.activity_main);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setLogo(com.zalvilin.common.R.drawable.logo_small);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        // Expands the app bar first so the toolbar is fully shown even if the section left it
        // scrolled off; returning true marks the tapped item as selected.
        mBottomNavView.setOnNavigationItemSelectedListener(item -> {
            mAppAppBarLayout.setExpanded(true, true);
            selectSection(item);
            return true;

        });

        // On a fresh start, selecting Live TV fires the listener above and so adds the first
        // fragment; after recreation the fragment manager restores the fragments, so only the tag
        // is read back.
        if (savedInstanceState == null) {
            mBottomNavView.setSelectedItemId(R.id.action_livetv);
        } else {
            currentFragmentTag = savedInstanceState.getString("CURRENT_FRAGMENT_TAG", null);
        }

        // Runs on every creation, including the relaunch done by logout, which reuses the same
        // intent.
        presenter.openDeepLink(getIntent().getData(), getIntent().getStringExtra("DEEP_LINK"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("CURRENT_FRAGMENT_TAG", currentFragmentTag);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilding the menu here picks up login or subscription changes made while the activity
        // was stopped.
        started = true;
        supportInvalidateOptionsMenu();
        presenter.updateAdvertVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast route selector is built only when shouldShowCast is true. It stays null if
        // CastContext cannot be obtained, and the cast button is then left unconfigured.
        if (presenter.shouldShowCast()) {

            try {
                CastContext.getSharedInstance(this);
                mediaRouteSelector = new MediaRouteSelector.Builder()
                        .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
                        .build();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built in code on each rebuild; search is always added first.
        MenuItem menuItem = menu.add(0, R.id.action_search, 0, com.zalvilin.common.R.string.search);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setIcon(R.drawable.ic_search);

        // Logged-in subscribers get manage subscription, logged-in users without one get upgrade,
        // both get logout; guests get login and create account. Support is added in every case.
        if (presenter.isLoggedIn()) {
            if (presenter.hasSubscription()) {
                menu.add(0, R.id.action_manage_subsciption, 0, com.zalvilin.common.R.string.manage_subscription);
            } else {
                menu.add(0, R.id.action_upgrade_account, 0, com.zalvilin.common.R.string.signup_to_plus);
            }
            menu.add(0, R.id.action_logout, 0, com.zalvilin.common.R.string.logout);
        } else {
            menu.add(0, R.id.action_login, 0, com.zalvilin.common.R.string.login);
            menu.add(0, R.id.action_create_account, 0, com.zalvilin.common.R.string.signup);
        }
        menu.add(0, R.id.action_support, 0, com.zalvilin.common.R.string.support);
        if (presenter.shouldShowCast()) {
            // The cast button comes from main_menu, and its action provider is set up only when
            // both the provider and the selector from onResume exist.
            getMenuInflater().inflate(R.menu.main_menu, menu);
            MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);
            MediaRouteActionProvider mediaRouteActionProvider =
                    (MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem);
            if (mediaRouteActionProvider != null && mediaRouteSelector != null) {
                mediaRouteActionProvider.setDialogFactory(new ChromeCastUpsellDialogFactory(this));
                mediaRouteActionProvider.setRouteSelector(mediaRouteSelector);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item opens a screen or dialog and then records an event through trackEvent;
        // unknown ids return false so normal menu handling continues.
        switch (item.getItemId()) {

            case R.id.action_create_account:
                AuthActivity.Companion.start(this, 0, false, false, false, false);
                trackEvent("select_signup");
                break;

            case R.id.action_login:
                AuthActivity.Companion.start(this);
                trackEvent("select_login");
                break;
            case R.id.action_upgrade_account:
                AuthActivity.Companion.start(this, 3);
                trackEvent("select_upgrade");
                break;

            case R.id.action_search:
                SearchActivity.start(this, findViewById(R.id.action_search));
                trackEvent("select_search");
                break;

            case R.id.action_logout:
                showLogoutDialog();
                trackEvent("select_logout");
                break;
            case R.id.action_manage_subsciption:

                SubscriptionDialog.Companion.newInstance().show(getSupportFragmentManager(), "unsubscribe");
                trackEvent("select_manage_subscription");

                break;

            case R.id.action_support:
                SupportActivity.start(this);
                trackEvent("select_support");
                break;

            default:
                return false;
        }

        return true;
    }

    private void showLogoutDialog() {
        // The dialog message is the account email returned by the presenter.
        new AlertDialog.Builder(this)
                .setTitle(getString(com.zalvilin.common.R.string.logout))
                .setMessage(presenter.getAccountName())
                .setPositiveButton(android.R.string.yes, this::onLogoutConfirmed)
                .setNegativeButton(android.R.string.no, MainActivity::onLogoutCancelled)
                .show();
    }

    private void onLogoutConfirmed(@SuppressWarnings("unused") DialogInterface dialog,
                                   @SuppressWarnings("unused") int which) {
        // enableCastSession runs after logout(), which has already called finish() and started the
        // relaunch.
        logout();
        presenter.enableCastSession();
    }

    private static void onLogoutCancelled(DialogInterface dialog,
                                          @SuppressWarnings("unused") int which) {
        dialog.dismiss();
    }

    /**
     * The presenter clears the session and memory cache and re-evaluates the advert; the activity
     * then finishes and restarts itself with its original intent, including any deep-link extra.
     */
    private void logout() {
        presenter.logout();
        supportInvalidateOptionsMenu();
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void initActivity() {
        // Combines the app-wide component with a MainModule bound to this activity; getComponent
        // and getMainComponent return this instance and are null until this runs.
        component = DaggerMainComponent.builder()
                .setComponent(TVPlayerApp.getInstance(this).getAppComponent())
                .setModule(new MainModule(this))
                .build();
        component.inject(this);

    }

    /**
     * Show the section corresponding to the given menuItem (changing the fragment)
     * if it is not the one currently active.
     *
     * @param item The selected item in the bottom navigation.
     */
    public void selectSection(MenuItem item) {

        String sectionTag;
        // By default the toolbar scrolls away with content, comes back on any upward scroll and
        // snaps fully in or out.
        int flags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP;

        int section = item.getItemId();
        switch (section) {
            case R.id.action_livetv:
                sectionTag = LiveTVHomeFragment.class.getSimpleName();
                break;
            case R.id.action_tvguide:
                sectionTag = TVGuideFragment.class.getSimpleName();
                // The TV guide clears all scroll flags so the toolbar stays pinned.
                flags = 0;
                break;
            case R.id.action_catchup:
                sectionTag = CatchUpHomeFragment.class.getSimpleName();
                break;
            case R.id.action_recordings:
                sectionTag = RecordingsHomeFragment.class.getSimpleName();
                break;
            default:

                sectionTag = null;
                break;
        }

        // Reselecting the section already shown does nothing.
        if (sectionTag.equals(currentFragmentTag)) {
            return;
        }
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
        // Flags are written on every switch, so a section that leaves them at 0 does not keep the
        // scrolling behaviour of the previous one.
        params.setScrollFlags(flags);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);

        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
        if (currentFragment != null) {
            // Detaching keeps the fragment instance in the manager under its tag, so it can be
            // attached again later.
            transaction.detach(currentFragment);
        }

        // Example: the first switch from Live TV to TV Guide detaches "LiveTVHomeFragment" and
        // adds a new fragment tagged "TVGuideFragment"; switching back detaches the guide and
        // reattaches the existing Live TV fragment.
        BaseHomeFragment sectionFragment = (BaseHomeFragment) getSupportFragmentManager().findFragmentByTag(sectionTag);
        if (sectionFragment != null) {
            transaction.attach(sectionFragment);
        } else {
            sectionFragment = createSectionFragment(item);

            transaction.add(R.id.fragment_container, sectionFragment, sectionTag);
        }

        transaction.commit();
        // Runs the transaction at once, so the new fragment can be found by tag as soon as this
        // method returns, for example by refreshRecordings.
        fm.executePendingTransactions();
        currentFragmentTag = sectionTag;
    }

    public MainComponent getMainComponent() {
        return component;
    }


    @Subscribe
    public void onEvent(IAPSubscribeEvent event) {
        // The general subscribe event is ignored while stopped; the MainActivity-specific event
        // below opens the upsell in any state.
        if (started) {
            showSubscriptionUpsell();
        }
    }

    @Subscribe
    public void onEvent(IAPSubscribeMainActivityEvent event) {
        showSubscriptionUpsell();
    }

    private void showSubscriptionUpsell() {
        AuthActivity.Companion.start(this, 3, true);
    }

    @Subscribe
    public void onEvent(RefreshUIEvent event) {
        // A refresh event only affects the recordings section.
        refreshRecordings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and detaches the presenter, which also lets the cache clear
        // itself if evictable.
        bus.unregister(this);
        presenter.detachView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        markStopped();
    }


    public void markStopped() {
        started = false;
    }

    /**
     * Must handle the same item ids as the switch in selectSection; any other id throws
     * IllegalArgumentException.
     */
    public BaseHomeFragment createSectionFragment(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_livetv:
                return LiveTVHomeFragment.newInstance();
            case R.id.action_tvguide:
                return TVGuideFragment.newInstance();
            case R.id.action_catchup:
                return CatchUpHomeFragment.newInstance();
            case R.id.action_recordings:
                return RecordingsHomeFragment.newInstance();

            default:
                throw new IllegalArgumentException(String.format("Invalid sectionId %d", item.getItemId()));
        }
    }


    @Override
    public void hideAdvert() {
        mAdvertView.setVisibility(View.GONE);

    }

    @Override
    public void showAdvert() {
        // Even when the presenter asks to show adverts, the view stays hidden unless the startup
        // data allows banners.
        boolean showAdvert = startupLazy.get().getBannersAllowed();

        mAdvertView.setVisibility(showAdvert ? View.VISIBLE : View.GONE);

    }

    public void refreshRecordings() {
        // Finds the recordings fragment even while it is detached, but only if it has been added
        // at least once.
        RecordingsHomeFragment fragment = (RecordingsHomeFragment) getSupportFragmentManager().
                findFragmentByTag(RecordingsHomeFragment.class.getSimpleName());
        if (fragment != null) {
            // Reruns the fragment's onActivityCreated with no saved state to reload its content.
            fragment.onActivityCreated(null);
        }

    }

    @Override
    public void openChannel(Channel channel) {
        DetailActivity.Companion.startForPlayable(this, channel, false, false);
    }

    @Override
    public void openVideo(Video video) {
        DetailActivity.Companion.startForPlayable(this, video, false, false);
    }

    @Override
    public void showPrivacyPolicy() {
        // The tag check stops a second dialog when one already exists, such as one restored after
        // recreation while onCreate asks for it again.
        if (getSupportFragmentManager().findFragmentByTag("privacy") == null) {
            PrivacyPolicyDialog.Companion.newInstance().show(getSupportFragmentManager(), "privacy");
        }    }
}
