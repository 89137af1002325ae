/*
 * Hosts the app's main screen: a bottom navigation bar whose tabs come from the MenuUiItem values,
 * a fragment container that is swapped on each tab selection, a toolbar options menu, and a mini
 * radio player bound to RadioServiceMobile. On creation it builds the tabs, then picks the first
 * tab from offline state, an incoming deep link, or the home position. Tab choice is kept in the
 * view model as selected and previous item ids, and currentFragment is the one reference that
 * subscription, login, and activity-result callbacks use to refresh the visible screen. The radio
 * service is bound in onResume and unbound in onPause, and its LiveData drives the player
 * controls.
 */
package com.welmeren.presentation.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.welmeren.R;
import com.welmeren.common.SSApplication;
import com.welmeren.common.analytics.AnalyticsManager;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.data.models.base.LiveEventPayload;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.common.presentation.base.BaseViewModel;
import com.welmeren.common.presentation.configuration.LoginConfiguration;
import com.welmeren.common.presentation.configuration.LoginType;
import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.common.service.RadioServiceBase;
import com.welmeren.common.service.RadioStatus;
import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.common.utils.Utils;
import com.welmeren.common.utils.glide.GlideApp;
import com.welmeren.presentation.base.BaseSectionActivity;
import com.welmeren.presentation.base.navigation.IntentDispatcher;
import com.welmeren.presentation.base.navigation.animation.ActivityAnimation;
import com.welmeren.presentation.configuration.MenuItemTypes;
import com.welmeren.presentation.configuration.MenuUiItem;
import com.welmeren.presentation.details.RadioFragment;
import com.welmeren.presentation.details.show.ShowActivity;
import com.welmeren.presentation.downloads.DownloadsFragment;
import com.welmeren.presentation.live.EpgLiveFragment;
import com.welmeren.presentation.live.LiveEventActivity;
import com.welmeren.presentation.live.LiveEventsFragment;
import com.welmeren.presentation.live.LiveFragment;
import com.welmeren.presentation.login.LoginActivity;
import com.welmeren.presentation.logout.LogoutActivity;
import com.welmeren.presentation.main.tvguide.TVGuideFragment;
import com.welmeren.presentation.myvideos.MyVideosFragment;
import com.welmeren.presentation.radio.RadioServiceMobile;
import com.welmeren.presentation.search.SearchActivity;
import com.welmeren.presentation.sections.OverflowFragment;
import com.welmeren.presentation.sections.SectionsFragment;
import com.welmeren.presentation.settings.ChildLockActivity;
import com.welmeren.presentation.settings.SettingsActivity;
import com.welmeren.presentation.startup.StartUpActivity;
import com.welmeren.presentation.subscribe.SubscriptionsActivity;
import com.welmeren.presentation.webview.WebViewActivity;
import com.welmeren.receivers.ConnectivityReceiver;

import javax.inject.Inject;

/**
 * Implements the bottom-nav listener so tab taps arrive in onNavigationItemSelected, and the
 * subscription-fetched callback so refreshed subscriptions reach the visible fragment.
 */
public class MainActivity extends BaseSectionActivity implements
        BottomNavigationView.OnNavigationItemSelectedListener, DaggerUtils.HasComponent, BaseViewModel.OnApiSubscriptionsFetchedListener {

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    FeatureFlagDataSource featureFlags;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavView;
    /**
     * The fragment last placed by showFragmentFor; set to null for the WEB_VIEW tab, which opens
     * another activity and places no fragment.
     */
    private Fragment currentFragment;

    private MainViewModel viewModel;
    private ResourceProvider resourceProvider;

    /**
     * Maps each generated bottom-nav item id to the MenuUiItem it was built from; filled by
     * setupBottomNavigation and read wherever a menu item or id has to be turned back into a tab
     * type.
     */
    private SparseArray<MenuUiItem> menuItemsById = new SparseArray<>();

    /**
     * Stays null until onCreateOptionsMenu runs outside edit mode, so refreshMenuState has to
     * tolerate its absence.
     */
    private MenuItem settingsMenuItem;

    private ConnectivityReceiver connectivityReceiver;

    /**
     * When true, onCreateOptionsMenu hides every toolbar item except edit; it is reset on each tab
     * change in showFragmentFor.
     */
    private boolean editMode = false;

    /**
     * True from onServiceConnected until onPause unbinds, so onResume binds only when no binding
     * is live.
     */
    private boolean radioBound;
    @BindView(R.id.radio_channel_title)
    TextView radioChannelName;
    @BindView(R.id.radio_channel_song)
    TextView radioChannelSong;
    @BindView(R.id.radio_image)
    ImageView radioImage;
    @BindView(R.id.play_stop_button)
    Button radioPlayPauseButton;
    @BindView(R.id.radio_progress_bar)
    ProgressBar radioProgressBar;
    @BindView(R.id.radio_X_button)
    Button radioCloseButton;
    @BindView(R.id.radio_error)
    TextView radioErrorTv;
    @BindView(R.id.radio_player)
    ViewGroup radioPlayerView;
    private RadioServiceMobile radioService;

    private ServiceConnection radioServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The service is expected to hand back a RadioServiceBase.RadioBinder whose service is
            // a RadioServiceMobile; any other binder makes these casts throw.
            RadioServiceBase.RadioBinder binder = (RadioServiceBase.RadioBinder) service;
            radioService = (RadioServiceMobile) binder.getService();
            radioBound = true;
            // Pushes the current state out right away so the two observers below receive
            // up-to-date values as soon as they subscribe.
            radioService.refreshStatus();
            radioService.playingStatus.observe(MainActivity.this, this::onPlayingStatus);
            // A binding is made on every onResume, and each method reference is a new observer
            // instance, so old radioStatus observers are removed first to keep one per activity.
            radioService.radioStatus.removeObservers(MainActivity.this);
            radioService.radioStatus.observe(MainActivity.this, this::showRadioStatus);
        }

        private void showRadioStatus(RadioStatus status) {
            radioChannelName.setText(status.channelTitle);
            // Marking the views selected turns on marquee scrolling for long channel and song
            // titles.
            radioChannelName.setSelected(true);
            radioChannelSong.setText(status.songTitle);
            radioChannelSong.setSelected(true);
            GlideApp.with(radioImage)
                    .load(status.imageUrl)
                    .into(radioImage);
        }

        private void onPlayingStatus(RadioServiceBase.PlayingStatus playingStatus) {
            if (playingStatus != null) {
                updateRadioUi(playingStatus);
            }
        }

        // Android calls this only when the service is lost unexpectedly, not after unbindService,
        // so the player view is hidden here and the fragment container's bottom margin is set back
        // to zero.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            radioBound = false;
            radioService = null;
            radioPlayerView.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) findViewById(R.id.fragment_container).getLayoutParams();
            params.bottomMargin = 0;
            findViewById(R.id.fragment_container).setLayoutParams(params);
        }
    };

    private MainActivityComponent component;

    /**
     * Restarts the main screen with the caller's action and data. A non-null data URI is also
     * copied as a string into the "deep_link" extra, and NEW_TASK with CLEAR_TASK discards the
     * existing task so this activity becomes its root.
     */
    public static void launchFromIntent(Context context, Intent intent) {
        Intent mainActivityintent = new Intent(context, MainActivity.class);
        mainActivityintent.setAction(intent.getAction());
        mainActivityintent.setData(intent.getData());

        if(intent.getData() != null) {
            mainActivityintent.putExtra("deep_link", intent.getData().toString());
        }

        mainActivityintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mainActivityintent);
    }

    /**
     * Builds the Dagger component on top of the application component and injects analyticsManager
     * and featureFlags. onCreate hands component to the view-model factory, so this has to have
     * run by then.
     */
    @Override
    public void initComponent() {
        component = DaggerMainActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this))
                .build();
        component.inject(this);
    }

    /**
     * Exposes the component through DaggerUtils.HasComponent so code that only has this activity
     * can reach the same injection graph.
     */
    @Override
    public Object getInjectedComponent() {
        return getComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalvilin.R.layout.activity_main);

        // Views must be bound before the setup calls below, because they use bottomNavView,
        // coordinatorLayout and the radio views.
        ButterKnife.bind(this);

        viewModel = SSViewModelUtils.getViewModel(MainViewModel.class, component, this);

        // resourceProvider has to be set before setupBottomNavigation, which reads tab titles
        // through it.
        resourceProvider = viewModel.getResourceProvider();

        setupActionBar();
        setupBottomNavigation();
        observeViewModel();

        // The receiver is registered only when the screen starts offline; its callback is
        // returnToStartUp, and onDestroy unregisters it.
        if (!Utils.isNetworkAvailable(this)) {
            registerConnectivityReceiver();
        }

        viewModel.getErrors()
                .observe(this, new Observer() {

                    @Override
                    public void onChanged(Object error) {
                        // The raw Observer receives Object, so each error value is assumed to be a
                        // Throwable, and its message is shown as a short toast.
                        showError((Throwable) error);
                    }

                    public void showError(Throwable error) {
                        Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        setupRadioControls();
    }

    private void observeViewModel() {
        viewModel.getServiceMessage().observe(this, this::showSnackbar);
        viewModel.errorMessage.observe(this, this::showErrorDialog);
    }

    private void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .show();
    }

    /**
     * Selects the tab whose type matches the given name, if it exists
     *
     * @param tab name of the tab type to select, case insensitive
     * @return true if the selected tab was found, false otherwise
     */
    private boolean selectTabByName(String tab) {
        for (MenuUiItem menuUiItem : MenuUiItem.values()) {
            if (menuUiItem.getType().toString().equalsIgnoreCase(tab)) {
                int index = menuItemsById.indexOfValue(menuUiItem);
                if (index < 0) {
                    return false;
                }
                MenuItem itemToSelect = bottomNavView.getMenu().getItem(index);
                bottomNavView.setSelectedItemId(itemToSelect.getItemId());

                return true;
            }
        }

        return false;
    }

    /**
     * Compares the deep-link token with each value's deep-link string resource, ignoring values
     * whose resource id is 0. It selects the matching tab by using the value's position in
     * menuItemsById as the menu position.
     */
    private boolean selectTabByTitle(String title) {
        for (MenuUiItem menuUiItem : MenuUiItem.values()) {
            if ((menuUiItem.getDeepLinkRes() != 0) && title.equals(getString(menuUiItem.getDeepLinkRes()))) {
                MenuItem itemToSelect = bottomNavView.getMenu().getItem(menuItemsById.indexOfValue(menuUiItem));
                bottomNavView.setSelectedItemId(itemToSelect.getItemId());

                return true;
            }
        }

        return false;
    }

    private void openContent(Uri uri, String showId) {
        if (showId != null) {
            if (uri.toString().contains("catchup")) {
                ShowActivity.start(this, ShowPayload.newBuilder()
                        .withShowId(showId)
                        .withTileType(TileType.VOD)
                        .build());
            } else if (uri.toString().contains("events/info")) {
                new IntentDispatcher(this)
                        .withRequestCode(1304)
                        .withAnimation(ActivityAnimation.SLIDE_UP_FROM_BOTTOM)
                        .launch(LiveEventActivity.createIntent(MainActivity.this,
                                new LiveEventPayload(showId, null, null, null, null, null, null, null, null)));
            } else {
                ShowActivity.start(this, ShowPayload.newBuilder()
                        .withShowId(showId)
                        .withTileType(TileType.LIVE)
                        .build());
            }
        }
    }

    private void registerConnectivityReceiver() {
        // Whenever the receiver reports a connectivity change, returnToStartUp runs. That swaps
        // this screen for the start-up activity, which can rebuild in online mode.
        connectivityReceiver = new ConnectivityReceiver(this::returnToStartUp);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void returnToStartUp() {
        StartUpActivity.start(this);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen detaches the service from this activity and unbinds it. radioBound is
        // cleared so onResume binds again, and the service reference itself is kept.
        if (radioBound) {
            radioService.detachFromActivity(getClass(), RadioServiceMobile.class);
            unbindService(radioServiceConnection);
            radioBound = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Binding uses BIND_AUTO_CREATE, which creates the service if needed, and only happens
        // when the radio resource flag is on.
        if (!radioBound && getResources().getBoolean(com.zalvilin.R.bool.is_radio_service_base_enabled)) {
            Intent nowPlaying = new Intent(this, RadioServiceMobile.class);
            bindService(nowPlaying, radioServiceConnection, Context.BIND_AUTO_CREATE);
        }

        refreshMenuState();
        maybeShowRateAppDialog();

        // A null currentFragment here means the WEB_VIEW tab was chosen and its activity has
        // returned. Selecting the previous id fires onNavigationItemSelected, which overwrites
        // previousItemId, so it is zeroed afterwards to stop the restore from repeating.
        if (currentFragment == null && viewModel.getPreviousItemId() != 0) {
            bottomNavView.setSelectedItemId(viewModel.getPreviousItemId());
            viewModel.setPreviousItemId(0);
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu is rebuilt on each invalidateOptionsMenu call, for example on tab change or
        // edit-mode toggle, so everything below runs again each time.
        getMenuInflater().inflate(com.zalvilin.R.menu.activity_main, menu);
        if (!editMode) {
            settingsMenuItem = menu.findItem(R.id.action_settigns);

            // The cast button is wired into the menu only when the feature flag allows it; its
            // click listener records an analytics event.
            if (featureFlags.isChromeCastEnabled()) {
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
                menu.findItem(R.id.media_route_menu_item).setOnMenuItemClickListener(this::onChromecastClicked);
            }

            refreshMenuState();
            // This method runs again on each menu rebuild, so earlier open-login observers are
            // removed before one is re-added.
            viewModel.getOpenLoginEvent().removeObservers(this);
            viewModel.getOpenLoginEvent().observe(this, this::openLogin);
        } else {
            // In edit mode every item is hidden first, then only the edit action is made visible
            // again.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                menuItem.setVisible(false);
            }
            menu.findItem(R.id.action_edit).setVisible(true);
        }

        return true;
    }

    private boolean onChromecastClicked(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.media_route_menu_item) {
            viewModel.trackEvent("action",
                    "toolbar_chromecast_button_clicked");
        }
        // Returning false leaves the click unconsumed, so the media route button still performs
        // its own handling after the event is tracked.
        return false;
    }

    /**
     * The forceLogin value from the event is not used; every event opens the login screen the same
     * way.
     */
    private void openLogin(Boolean forceLogin) {
        LoginActivity.start(this);
    }

    /**
     * Invalidating the options menu makes onCreateOptionsMenu rebuild the toolbar for the new
     * mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }

        super.onDestroy();
    }

    /**
     * Tells whichever fragment type is showing that subscriptions arrived: sections fragments are
     * notified, and live and TV guide fragments reload. The toolbar state is refreshed in every
     * case.
     */
    @Override
    public void onApiSubscriptionFetched() {
        if (currentFragment instanceof SectionsFragment) {
            ((SectionsFragment) currentFragment).onSubscriptionsFetched();
        } else if (currentFragment instanceof LiveFragment) {
            ((LiveFragment) currentFragment).refresh();
        } else if (currentFragment instanceof TVGuideFragment) {
            ((TVGuideFragment) currentFragment).refresh();
        }
        refreshMenuState();
    }

    /**
     * Safe to call before the menu exists or with any fragment type; each part checks its own
     * target first.
     */
    private void refreshMenuState() {
        if (currentFragment instanceof SectionsFragment) {
            ((SectionsFragment) currentFragment).updateToolbar();
        }
        if (currentFragment instanceof RadioFragment) {
            ((RadioFragment) currentFragment).refreshState();
        }

        if (settingsMenuItem != null) {
            settingsMenuItem.setTitle(resourceProvider.getText(com.zalvilin.R.string.title_settings_more));
        }
    }

    /**
     * Three outcomes are possible. A logged-out user is sent to login. With the two MM_AUTH login
     * types the session is cleared locally and the sections content is force-refreshed. Any other
     * login type goes through the logout screen.
     */
    public void onAccountChanged() {
        if (viewModel.isLoggedOut()) {
            viewModel.launchLogin(this, this, false, false);
        } else if (LoginConfiguration.LOGIN.getLoginType() == LoginType.MM_AUTH
                || LoginConfiguration.LOGIN.getLoginType() == LoginType.MM_AUTH_V3) {
            viewModel.getAccountManager().clearSession();
            viewModel.onLoggedOut();

            if (currentFragment instanceof SectionsFragment) {
                ((SectionsFragment) currentFragment).refreshContent(true);
            }
            refreshMenuState();
        } else {
            LogoutActivity.start(this);
        }
    }

    private void setupBottomNavigation() {
        // The menu and id map are cleared first, so a repeat call rebuilds the tabs instead of
        // appending duplicates.
        bottomNavView.getMenu().clear();
        menuItemsById.clear();

        bottomNavView.setOnNavigationItemSelectedListener(this);

        //if offline mode & not connected, disable all tabs except My Videos & Overflow
        boolean isDisabled = featureFlags.isOfflineModeEnabled() && !Utils.isNetworkAvailable(this);

        // Holds the enum position of the last MY_VIDEOS or OVERFLOW value seen; it is used below
        // to choose the tab shown while offline.
        int myVideosIndex = 0;
        for (int i = 0; i < MenuUiItem.values().length; i++) {
            MenuUiItem menuUiItem = MenuUiItem.values()[i];

            if (menuUiItem.getType() == MenuItemTypes.MY_VIDEOS || menuUiItem.getType() == MenuItemTypes.OVERFLOW) {
                myVideosIndex = i;
                // These two tab types are left out entirely unless offline mode or the My Videos
                // flag is on.
                if (!(featureFlags.isOfflineModeEnabled() || featureFlags.isMyVideosEnabled())) {
                    continue;
                }

                // While offline these tabs are added with default enabled state, skipping the
                // disabling applied to every other tab below.
                if (isDisabled) {
                    MenuItem item = bottomNavView.getMenu().add(Menu.NONE, View.generateViewId(), Menu.NONE, resourceProvider.getText(menuUiItem.getTitleRes()))
                            .setIcon(menuUiItem.getIconRes());
                    menuItemsById.put(item.getItemId(), menuUiItem);
                    continue;
                }
            }

            // With isDisabled true, for example offline mode on and no network, a SECTION tab is
            // added but cannot be tapped or checked. Online, every tab is enabled and checkable.
            MenuItem item = bottomNavView.getMenu().add(Menu.NONE, View.generateViewId(), Menu.NONE, resourceProvider.getText(menuUiItem.getTitleRes()))
                    .setEnabled(!isDisabled)
                    .setCheckable(!isDisabled)
                    .setIcon(menuUiItem.getIconRes());
            menuItemsById.put(item.getItemId(), menuUiItem);
        }

        // More than four tabs switch both active and inactive labels to the small text style.
        if (MenuUiItem.values().length > 4) {
            bottomNavView.setItemTextAppearanceActive(com.zalvilin.R.style.BottomNavigationActiveTextAppearanceSmall);
            bottomNavView.setItemTextAppearanceInactive(com.zalvilin.R.style.BottomNavigationActiveTextAppearanceSmall);
        }

        //if offline mode & not connected, select the last My Videos / Overflow tab
        if (isDisabled) {
            MenuItem item = bottomNavView.getMenu().getItem(myVideosIndex);
            bottomNavView.setSelectedItemId(item.getItemId());
        } else if (getIntent().getData() != null) {
            handleDeepLink(getIntent().getData());
        } else {
            selectHomeTab();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Reselecting the current tab returns false, so the fragment is not rebuilt and the stored
        // ids stay as they are.
        if (item.getItemId() == viewModel.getSelectedItemId()) return false;

        // The outgoing id is kept so onResume can return to it after a tab that opens its own
        // activity.
        viewModel.setPreviousItemId(viewModel.getSelectedItemId());
        viewModel.setSelectedItemId(item.getItemId());

        showMenuItem(item.getItemId());
        return true;
    }

    /**
     * menuItemsById must hold the id, since the resulting MenuUiItem is dereferenced without a
     * check. The page counter is reset to 0 and the screen is tracked under the tab's title
     * string.
     */
    private void showMenuItem(int itemId) {
        MenuUiItem menuUiItem = menuItemsById.get(itemId);

        showFragmentFor(menuUiItem);

        if (currentFragment instanceof SectionsFragment) {
            ((SectionsFragment) currentFragment).refreshContent(false);
        }

        viewModel.setCurrentPage(0);
        viewModel.trackScreen(getString(menuUiItem.getTitleRes()));
    }

    /**
     * Looks up the tab whose section API name equals the model's. keyAt(indexOfValue) turns that
     * value back into its generated menu id, and selecting it fires onNavigationItemSelected.
     */
    public boolean selectSection(SectionUiModel sectionModel) {
        for (final MenuUiItem menuUiItem : MenuUiItem.values()) {
            if (menuUiItem.getSectionApiName().equals(sectionModel.getApiName())) {
                bottomNavView.setSelectedItemId(menuItemsById.keyAt(menuItemsById.indexOfValue(menuUiItem)));
                return true;
            }
        }
        return false;
    }

    private void showFragmentFor(final MenuUiItem menuItem) {
        final String sectionApiName = menuItem.getSectionApiName();
        // A tab change always leaves edit mode; the invalidateOptionsMenu below then rebuilds a
        // normal toolbar.
        editMode = false;
        switch (menuItem.getType()) {
            case SECTION:
                maybeShowRateAppDialog();
                currentFragment = SectionsFragment.newInstance(sectionApiName, "Featured");
                ((SectionsFragment) currentFragment).setListener(this);
                break;
            case EPG:
                // EPG and LIVE fragments get a URL made by appending the section API name to the
                // base EPG URL resource.
                currentFragment = TVGuideFragment.newInstance(resourceProvider.getString(com.zalvilin.R.string.base_epg_url) + sectionApiName);
                break;
            case LIVE:
                if (featureFlags.isEpgLive()) {
                    currentFragment = EpgLiveFragment.newInstance(resourceProvider.getString(com.zalvilin.R.string.base_epg_url) + sectionApiName);
                } else {
                    currentFragment = LiveFragment.newInstance(resourceProvider.getString(com.zalvilin.R.string.base_epg_url) + sectionApiName);
                }
                break;
            case MY_VIDEOS:
                currentFragment = MyVideosFragment.newInstance();
                break;
            case RADIO:
                currentFragment = RadioFragment.newInstance(sectionApiName);
                break;
            case LIVE_EVENTS:
                currentFragment = LiveEventsFragment.newInstance();
                break;
            case WEB_VIEW:
                // A web view tab shows no fragment; it launches a separate activity and leaves
                // currentFragment null, which onResume uses to restore the previous tab.
                currentFragment = null;
                WebViewActivity.start(this, sectionApiName);
                break;
            case OVERFLOW:
                currentFragment = new OverflowFragment();
            default:
                break;
        }

        // The top back-stack entry, such as one pushed by showLiveEpg, is popped before the
        // container is replaced, so Back does not return to a detail from another tab.
        if (currentFragment != null) {
            getSupportFragmentManager().popBackStack();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, currentFragment, null);
            transaction.commit();
            invalidateOptionsMenu();
        }
    }

    /**
     * The dialog appears only when the resource flag is on, the selected item id equals 1, and the
     * stored watched count has reached the threshold. Each of its three outcomes sets the count
     * back to 0. With a threshold of 5, for example, it shows at count 5 and stays hidden until
     * the count climbs back to 5.
     */
    public void maybeShowRateAppDialog() {
        boolean isEnabled = getResources().getBoolean(com.zalvilin.R.bool.is_rate_app_popup_enabled);
        int videosWatchedThreshold = getResources().getInteger(com.zalvilin.R.integer.videos_watched_threshold);

        if (isEnabled && viewModel.getSelectedItemId() == 1 && viewModel.appPreferences.getVideosWatchedCount() >= videosWatchedThreshold) {
            new AlertDialog.Builder(this)
                    .setMessage(resourceProvider.getString(com.zalvilin.R.string.rate_app_popup_text, getString(com.zalvilin.R.string.app_name)))
                    .setNegativeButton(resourceProvider.getText(com.zalvilin.R.string.rate_app_popup_negative_text), this::onRateLater)
                    .setPositiveButton(resourceProvider.getText(com.zalvilin.R.string.rate_app_popup_positive_text), this::onRateNow)
                    .setOnCancelListener(this::onRateCancelled)
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    private void onRateLater(DialogInterface dialogInterface, int which) {
        viewModel.appPreferences.setVideosWatchedCount(0);
    }

    private void onRateNow(DialogInterface dialogInterface, int which) {
        viewModel.appPreferences.setVideosWatchedCount(0);
        Utils.openPlayStore(this);
    }

    private void onRateCancelled(DialogInterface dialogInterface) {
        viewModel.appPreferences.setVideosWatchedCount(0);
    }

    /**
     * Settings goes through the child-lock screen with request 5424 when that flag is on, and
     * onActivityResult opens settings once that screen returns RESULT_OK. Search returns true
     * after launching. Edit is passed to the fragment only if it implements the edit-toolbar
     * interface, then falls through to return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_settigns:

                if (featureFlags.showChildLock()) {
                    ChildLockActivity.start(this, 5424);
                } else {
                    SettingsActivity.start(this);
                }

                return true;
            case R.id.action_search:
                new IntentDispatcher(this)
                        .withSharedView(item.getActionView())
                        .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                        .withRequestCode(1334)
                        .launch(SearchActivity.createIntent(this));
                return true;
            case R.id.action_edit:
                if (currentFragment instanceof DownloadsFragment.UpdatesToolbarWithEditAction) {
                    ((DownloadsFragment.UpdatesToolbarWithEditAction) currentFragment).onEditClicked();
                }
                break;
        }

        return false;
    }

    /**
     * Unlike showFragmentFor, this replacement is added to the back stack, so Back returns to the
     * screen underneath it.
     */
    public void showLiveEpg(String sectionApiName, String title) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, EpgLiveFragment.newInstance(sectionApiName, title), null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshMenuState();
        // LOGOUT_REQUEST_CODE is handled on its own and then still goes through the checks below.
        if (resultCode == SettingsActivity.LOGOUT_REQUEST_CODE) {
            onAccountChanged();
        }
        // A successful child-lock result continues on to settings. Any other RESULT_OK
        // force-refreshes sections or live content, and RESULT_CANCELED tells the visible fragment
        // that login was cancelled.
        if (requestCode == 5424 && resultCode == RESULT_OK) {
            SettingsActivity.start(this);
        } else if (resultCode == RESULT_OK) {
            if (currentFragment instanceof SectionsFragment) {
                ((SectionsFragment) currentFragment).refreshContent(true);
            } else if (currentFragment instanceof LiveFragment) {
                ((LiveFragment) currentFragment).refresh();
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (currentFragment instanceof SectionsFragment) {
                ((SectionsFragment) currentFragment).refreshContent(false);
                ((SectionsFragment) currentFragment).onLoginCancelled();
            } else if (currentFragment instanceof LiveFragment) {
                ((LiveFragment) currentFragment).onLoginCancelled();
            } else if (currentFragment instanceof TVGuideFragment) {
                ((TVGuideFragment) currentFragment).onLoginCancelled();
            }
        }
    }

    /**
     * The theme must supply an action bar, since the result is used without a null check. The
     * toolbar shows the logo in place of a title or up arrow.
     */
    private void setupActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayUseLogoEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setLogo(com.zalvilin.R.drawable.logo_toolbar);
    }

    /**
     * Left empty because Snackbar shows its action button only when a listener is set, and
     * clicking that action already dismisses the bar.
     */
    private static void onSnackbarDismiss(View view) {
    }

    private void showSnackbar(String message) {
        // Null or empty service messages are ignored; LENGTH_INDEFINITE keeps others on screen
        // until the dismiss action is used.
        if (TextUtils.isEmpty(message)) return;

        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(resourceProvider.getText(com.zalvilin.R.string.service_message_dismiss_text), MainActivity::onSnackbarDismiss);

        snackbar.setActionTextColor(ContextCompat.getColor(this, com.zalvilin.R.color.serviceMessageText));

        View snackbarView = snackbar.getView();

        // The text view is looked up by the library's internal id, so a missing view or failed
        // lookup just leaves the default text color.
        try {
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(this, com.zalvilin.R.color.serviceMessageText));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        snackbarView.setBackgroundColor(ContextCompat.getColor(this, com.zalvilin.R.color.serviceMessageBackground));

        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);
        snackbar.show();
    }

    public MainActivityComponent getComponent() {
        return component;
    }

    /**
     * With no service reference, the service is started so it keeps running beyond the binding,
     * and also bound; the tile travels in the "PLAYBACK_ITEM" extra. With an existing reference,
     * both the tile and section id go straight to play.
     */
    public void playRadio(TileItemUiModel tileItemUiModel, String sectionId) {
        if (radioService == null) {
            Intent nowPlaying = new Intent(this, RadioServiceMobile.class);
            nowPlaying.putExtra("PLAYBACK_ITEM", tileItemUiModel);
            startService(nowPlaying);
            bindService(nowPlaying, radioServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            radioService.play(tileItemUiModel, sectionId);
        }
    }

    public void stopRadio() {
        if (radioService == null) {
            return;
        }

        radioService.stop();
    }

    private void setupRadioControls() {
        radioPlayPauseButton.setOnClickListener(this::onRadioPlayPause);
        radioCloseButton.setOnClickListener(this::onRadioClose);
    }

    /**
     * Toggles between pause and resume based on the service's current state; taps before any
     * connection are ignored.
     */
    private void onRadioPlayPause(View view) {
        if (radioService != null) {
            if (radioService.isPlaying()) {
                radioService.pause();
            } else {
                radioService.resume();
            }
        }
    }

    private void onRadioClose(View view) {
        if(radioService != null) {
            radioService.stop();
        }
    }

    /**
     * Every update starts from a baseline of no error text and a disabled, half-transparent
     * button; only PLAYING and PAUSED enable the button again. Player visibility is changed only
     * by PLAYING, BUFFERING and STOPPED, so the other states keep whatever visibility it had.
     */
    private void updateRadioUi(RadioServiceBase.PlayingStatus playingStatus) {
        radioErrorTv.setVisibility(View.GONE);
        radioPlayPauseButton.setEnabled(false);
        radioPlayPauseButton.setAlpha(0.5f);

        switch (playingStatus) {
            case PLAYING:
                radioProgressBar.setVisibility(View.GONE);
                radioPlayerView.setVisibility(View.VISIBLE);
                radioPlayPauseButton.setEnabled(true);
                radioPlayPauseButton.setAlpha(1f);
                radioPlayPauseButton.setBackgroundResource(com.zalvilin.R.drawable.ic_stop_circle_filled_black_24dp);

                break;
            case BUFFERING:
                radioPlayerView.setVisibility(View.VISIBLE);
                radioProgressBar.setVisibility(View.VISIBLE);
                break;
            case PAUSED:
                radioProgressBar.setVisibility(View.GONE);
                radioPlayPauseButton.setBackgroundResource(com.zalvilin.R.drawable.ic_play_circle_filled_24dp);
                radioPlayPauseButton.setEnabled(true);
                radioPlayPauseButton.setAlpha(1f);
                break;
            case STOPPED:
                radioPlayerView.setVisibility(View.GONE);
                break;
            case ERROR:
                radioProgressBar.setVisibility(View.GONE);
                radioErrorTv.setVisibility(View.VISIBLE);
                radioErrorTv.setText(com.zalvilin.R.string.radio_error);
                break;
            case CASTING:
                radioProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A "section" query parameter selects a tab by type name. Otherwise the first host or path
     * token picks login, register, subscription, or a tab by title. Any route that does not set
     * success, including login and subscriptions, falls back to the home tab. openContent then
     * runs for every link.
     */
    private void handleDeepLink(Uri data) {
        analyticsManager.trackDeepLink(this);
        if (data.toString().contains("") || data.toString().contains("tvplayer://")) {
            boolean success = false;
            String section = data.getQueryParameter("section");
            String param;

            if (section != null) {
                success = selectTabByName(section);
            } else {
                /*
                 * An example of a deep link with this format:
                 * "tvplayer://<section_hook>"
                 */
                param = data.toString().substring(11).split("/")[0];

                //handle subscribe as well as period specific buy flows
                boolean shouldSubscribe = getString(com.zalvilin.R.string.deep_link_subscribe).equals(param);
                boolean hasPeriod = "yearly".equals(param) || "monthly".equals(param);

                // Login and register links act only for logged-out users; the third argument is
                // true only for register. A logged-in user's link drops to the title lookup in the
                // final branch.
                if (param.equals(getString(com.zalvilin.R.string.deep_link_login)) && viewModel.isLoggedOut()) {
                    viewModel.launchLogin(this, this,
                            false, false);
                } else if (param.equals(getString(com.zalvilin.R.string.deep_link_register)) && viewModel.isLoggedOut()) {
                    viewModel.launchLogin(this, this,
                            true, false);
                } else if (shouldSubscribe || hasPeriod) {
                    if (viewModel.featureFlags.isSubscriptionsEnabled()) {
                        SubscriptionsActivity.start(this, null, param);
                    } else {
                        success = selectTabByTitle(param); //if disabled, just show home tab
                    }
                } else {
                    success = selectTabByTitle(param);
                }
            }

            if (!success) {
                selectHomeTab();
            }

            openContent(data, data.getLastPathSegment());
        }
    }

    /**
     * The home tab is always menu position 0; selecting it fires onNavigationItemSelected unless
     * it is already the selected id.
     */
    private void selectHomeTab() {
        MenuItem home = bottomNavView.getMenu().getItem(0);
        bottomNavView.setSelectedItemId(home.getItemId());
    }
}
