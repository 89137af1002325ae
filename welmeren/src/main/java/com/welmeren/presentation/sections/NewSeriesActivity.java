/*
 * Shows one series: a header with image, title and collapsible description, a season picker with
 * an episode list, an optional grid of the first related section, and watchlist and download
 * actions. The series arrives through a debounced RxJava stream from the view model, and each
 * emission redraws the header, season labels, watchlist state and both lists. Episode clicks and
 * download clicks choose among playback, the subscriptions screen, a subscription refresh or a
 * toast, based on guest state and entitlements. A guest action that needs sign-in is remembered in
 * pendingAction and pendingTile, then replayed from onApiSubscriptionFetched or onActivityResult
 * once the user is no longer a guest. Every Rx subscription goes into one CompositeDisposable,
 * which is disposed in onDestroy.
 */
package com.welmeren.presentation.sections;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.welmeren.R;
import com.welmeren.common.SSApplication;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.common.presentation.base.ActionType;
import com.welmeren.common.presentation.base.BaseViewModel;
import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.SeriesUiModel;
import com.welmeren.common.presentation.models.ShowUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.common.presentation.player.model.PlaybackItem;
import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.common.utils.Utils;
import com.welmeren.presentation.base.BaseActivity;
import com.welmeren.presentation.details.series.DaggerNewSeriesActivityComponent;
import com.welmeren.presentation.details.series.NewSeriesActivityComponent;
import com.welmeren.presentation.details.series.NewSeriesViewModel;
import com.welmeren.presentation.details.show.NewShowActivity;
import com.welmeren.presentation.login.LoginActivity;
import com.welmeren.presentation.player.ExoPlayerActivity;
import com.welmeren.presentation.settings.DownloadSettingsActivity;
import com.welmeren.presentation.subscribe.SubscriptionsActivity;
import com.welmeren.utils.EqualSpacingItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import javax.inject.Inject;

/**
 * Screen for one series; it also receives the callback that fires when the view model finishes
 * fetching API subscriptions, which is where deferred guest actions are replayed.
 */
public class NewSeriesActivity extends BaseActivity implements
        DaggerUtils.HasComponent<NewSeriesActivityComponent>, BaseViewModel.OnApiSubscriptionsFetchedListener {

    public static final String CONTENT_ID_KEY = "CONTENT_ID_KEY";
    public static final String ACTION_BAR_TITLE_KEY = "ACTION_BAR_TITLE_KEY";
    public static final String SECTION_TITLE_KEY = "SECTION_TITLE_KEY";

    @BindView(R.id.series_list_recycler)
    RecyclerView seriesRecycler;
    @BindView(R.id.series_grid_list_recycler)
    RecyclerView seriesGridRecycler;
    @BindView(R.id.series_header_image)
    ImageView headerImage;
    @BindView(R.id.collapsible_description_tv)
    TextView expandableTextView;
    @BindView(R.id.add_to_watchlist_tv)
    TextView addToWatchListTv;
    @BindView(R.id.watchlist_progress)
    ProgressBar watchlistProgress;
    @BindView(R.id.series_title_tv)
    TextView titleTv;
    @BindView(R.id.season_count_tv)
    TextView seasonCountTv;
    @BindView(R.id.season_picker_button)
    TextView seasonPicker;
    @BindView(com.zalvilin.R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.content_panel)
    View contentPanel;
    @BindView(R.id.content_not_available_tv)
    TextView contentNotAvailableText;
    @BindView(R.id.content_not_available_layout)
    View contentNotAvailableView;
    @BindView(R.id.animatedTick)
    ImageView animatedTick;
    @BindView(com.zalvilin.R.id.progressBar)
    View progressBar;

    /**
     * Created in injectDependencies; onCreate reads it straight away, so injection must have run
     * before onCreate.
     */
    private NewSeriesViewModel viewModel;

    /**
     * Latest series from the stream; null until the first emission, and episode clicks, tab
     * selection and watchlist clicks read it.
     */
    private SeriesUiModel series;
    /**
     * Index of the chosen season; kept across stream emissions so a re-emission redraws the same
     * season the user picked.
     */
    private int seasonIndex = 0;
    private NewSeriesAdapter seriesAdapter;
    private NewSeriesGridAdapter gridAdapter;
    /**
     * Owns every Rx subscription made here; disposed once in onDestroy so no callback touches
     * views after the activity is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Action a guest started that must be replayed after sign-in; cleared on every subscription
     * callback and on a non-OK activity result.
     */
    private ActionType pendingAction;

    @Inject
    protected ResourceProvider resourceProvider;
    @Inject
    protected FeatureFlagDataSource featureFlagDataSource;

    private NewSeriesActivityComponent component;

    /**
     * Tile from the last download click, kept so a deferred DOWNLOAD action knows which tile to
     * handle.
     */
    private TileItemUiModel pendingTile;

    /**
     * The analytics origin is stored under the literal key "analytics_origin", which onCreate
     * reads back with the same literal.
     */
    public static Intent newIntent(Context context, String tileId, String seriesTitle, String sectionTitle, String analyticsOrigin) {
        Intent intent = new Intent(context, NewSeriesActivity.class);
        intent.putExtra(CONTENT_ID_KEY, tileId);
        intent.putExtra("analytics_origin", analyticsOrigin);
        intent.putExtra(ACTION_BAR_TITLE_KEY, seriesTitle);
        intent.putExtra(SECTION_TITLE_KEY, sectionTitle);
        return intent;
    }

    public static void start(Context context, String tileId, String seriesTitle, String sectionTitle,
                             String analyticsOrigin) {
        context.startActivity(newIntent(context, tileId, seriesTitle, sectionTitle, analyticsOrigin));
    }

    @Override
    public NewSeriesActivityComponent getActivityComponent() {
        return component;
    }

    @Override
    public void injectDependencies() {
        component = DaggerNewSeriesActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this))
                .build();
        component.inject(this);
        viewModel = SSViewModelUtils.createViewModel(NewSeriesViewModel.class, component, this);
    }

    /**
     * Wires the whole screen: the episode click listener, the series stream, the collapsible
     * description, tab switching, watchlist buttons, the loading observer and download warnings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalvilin.R.layout.new_series_activity_layout);
        ButterKnife.bind(this);
        setToolbarTitle("");

        String contentId = getIntent().getStringExtra(CONTENT_ID_KEY);
        final String analyticsOrigin = getIntent().getStringExtra("analytics_origin");
        final String sectionTitle = getIntent().getStringExtra(SECTION_TITLE_KEY);

        // The "content not available" text is set up front so the error view is ready if the
        // series stream fails.
        contentNotAvailableText.setText(viewModel.getResourceProvider().getString(com.zalvilin.R.string.content_not_available));

        // Shared by every episode row; both clicks are decided from the tile's entitlements,
        // whether it is free, and whether the user is a guest.
        final NewSeriesAdapter.ItemClickedListener clickListener = new NewSeriesAdapter.ItemClickedListener() {

            @Override
            public void onItemClicked(TileItemUiModel tile) {
                final boolean contentFree = viewModel.isFreeContent(tile);
                final boolean contentRequiresUpgrade = viewModel.getUpgradeChecker().requiresUpgrade(tile.getEntitlements());

                // Guests and signed-in users share the access test: the tile either has no
                // entitlements and is free, or the entitlement checker grants access. They differ
                // only in the fallback when there is no access and no upgrade.
                if (viewModel.isGuest()) {
                    if ((Utils.isNullOrEmpty(tile.getEntitlements()) && contentFree) ||
                            viewModel.getEntitlementChecker().hasAccess(tile.getEntitlements())) {
                        // Blocks touches while the show loads; each success and error handler
                        // below calls setLoading(false) to release the screen.
                        setLoading(true);
                        disposables.add(viewModel.loadShow(tile)
                                .subscribe(show -> onPlaybackLoaded(tile, sectionTitle, analyticsOrigin, show),
                                        this::handlePlaybackError));
                    } else if (contentRequiresUpgrade) {
                        SubscriptionsActivity.start(NewSeriesActivity.this, new ShowPayload(tile));
                    } else {
                        // With login enabled, a guest without access triggers a subscription
                        // fetch; pendingAction is not set here, so the callback only clears
                        // loading.
                        if (viewModel.authSettings.isLoginEnabled()) {
                            viewModel.fetchApiSubscriptions(NewSeriesActivity.this, NewSeriesActivity.this, false, false);
                        } else {
                            Toast.makeText(NewSeriesActivity.this, viewModel.getResourceProvider().getString(com.zalvilin.R.string.you_are_not_allowed_to_access_content), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if ((Utils.isNullOrEmpty(tile.getEntitlements()) && contentFree) || viewModel.getEntitlementChecker().hasAccess(tile.getEntitlements())) {
                        setLoading(true);
                        disposables.add(viewModel.loadShow(tile)
                                .subscribe(show -> onItemLoaded(tile, sectionTitle, analyticsOrigin, show), this::handleItemError)
                        );
                    } else if (contentRequiresUpgrade) {
                        SubscriptionsActivity.start(NewSeriesActivity.this, new ShowPayload(tile));
                    } else {
                        Toast.makeText(NewSeriesActivity.this, viewModel.getResourceProvider().getString(com.zalvilin.R.string.you_are_not_allowed_to_access_content), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Opens the player with a playlist built from the current series and tapped tile. The
            // series field is set, because episode rows exist only after onSeriesLoaded has filled
            // the adapter.
            private void onPlaybackLoaded(TileItemUiModel tile, String sectionTitle, String analyticsOrigin,
                                          ShowUiModel show) throws Exception {
                setLoading(false);
                ExoPlayerActivity.start(NewSeriesActivity.this,
                        PlaybackItem.create(show,
                                tile.metadata,
                                viewModel.buildPlaylist(series, tile),
                                sectionTitle,
                                series.getImageUrl()),
                        analyticsOrigin);
            }

            private void handlePlaybackError(Throwable throwable) throws Exception {
                setLoading(false);
                Toast.makeText(NewSeriesActivity.this, com.zalvilin.R.string.unknown_error, Toast.LENGTH_SHORT).show();
                throwable.printStackTrace();
            }

            private void onItemLoaded(TileItemUiModel tile, String sectionTitle, String analyticsOrigin,
                                      ShowUiModel show) throws Exception {
                setLoading(false);
                ExoPlayerActivity.start(NewSeriesActivity.this,
                        PlaybackItem.create(show,
                                tile.metadata,
                                viewModel.buildPlaylist(series, tile),
                                sectionTitle,
                                series.getImageUrl()),
                        analyticsOrigin);
            }

            private void handleItemError(Throwable throwable) throws Exception {
                setLoading(false);
                Toast.makeText(NewSeriesActivity.this, com.zalvilin.R.string.unknown_error, Toast.LENGTH_SHORT).show();
                throwable.printStackTrace();
            }

            // Keeps the tile in pendingTile so a DOWNLOAD action replayed later refers to it, then
            // runs the download checks at once.
            @Override
            public void onDownloadClicked(TileItemUiModel item) {
                pendingTile = item;
                handleTileClick(item);
            }
        };

        // The adapter gets the downloads feature flag when it is built, so changing the flag later
        // does not affect this screen.
        seriesAdapter = new NewSeriesAdapter(clickListener, featureFlagDataSource.areDownloadsEnabled(), resourceProvider);
        seriesRecycler.setLayoutManager(new LinearLayoutManager(this));
        seriesRecycler.setAdapter(seriesAdapter);

        seriesRecycler.addItemDecoration(new NewSeriesItemDecoration(getResources().getColor(com.zalvilin.R.color.textColorPrimary)));

        // Loads on the io scheduler and delivers on the main thread. debounce(100 ms) drops any
        // emission followed by another within 100 ms, so a burst of updates renders only the last
        // one; each value that survives redraws the whole screen.
        disposables.add(viewModel.loadSeries(contentId)
                // reduce render count
                .subscribeOn(Schedulers.io())
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SeriesUiModel>() {
                    @Override
                    public void accept(SeriesUiModel series) throws Exception {
                        onSeriesLoaded(series);
                    }

                    public void onSeriesLoaded(SeriesUiModel series) throws Exception {
                        contentPanel.setVisibility(View.VISIBLE);
                        // Populate series header
                        NewSeriesActivity.this.series = series;

                        Glide.with(headerImage)
                                .asBitmap()
                                .load(NewSeriesActivity.this.series.getImageUrl())
                                .into(headerImage);
                        titleTv.setText(NewSeriesActivity.this.series.getTitle());
                        expandableTextView.setText(NewSeriesActivity.this.series.getDescription());

                        // Tabs are built only on the first emission, because later emissions would
                        // otherwise add duplicates. The seasons tab is always first; a second tab
                        // titled after the first related section is added only when related
                        // sections exist.
                        if (tabLayout.getTabCount() == 0) {
                            tabLayout.addTab(tabLayout.newTab()
                                    .setText(resourceProvider.getString(com.zalvilin.R.string.seasons_label)));

                            if ((series.getRelatedSections() != null) && (!series.getRelatedSections().isEmpty())) {
                                tabLayout.addTab(tabLayout.newTab()
                                        .setText(series.getRelatedSections().get(0).getTitle()));
                            }

                            // Puts a large right margin on every tab except the last. The tab
                            // views are children of the TabLayout's first child. With two tabs the
                            // loop runs once, for index 0.
                            for (int tabIndex = 0; tabIndex < (tabLayout.getTabCount() - 1); tabIndex++) {
                                View naviTabView = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tabIndex);
                                ViewGroup.MarginLayoutParams tabLayoutParams =
                                        (ViewGroup.MarginLayoutParams) naviTabView.getLayoutParams();
                                tabLayoutParams.setMargins(0, 0, getResources()
                                        .getDimensionPixelSize(com.zalvilin.R.dimen.spacing_large), 0);
                                naviTabView.requestLayout();
                            }
                        }

                        // Picks the singular or plural string by count. For example, 3 seasons
                        // holding 4, 5 and 6 items give the plural seasons string formatted with 3
                        // and the plural episodes string formatted with 15, joined with " - ".
                        int seasonCount = series.getSeasons().size();
                        String seasonsLabel =
                                (seasonCount == 1) ?
                                        resourceProvider.getFormattedString(com.zalvilin.R.string.season, seasonCount) :
                                        resourceProvider.getFormattedString(com.zalvilin.R.string.seasons, seasonCount);

                        int episodeCount = 0;
                        for (SectionUiModel season : series.getSeasons()) {
                            episodeCount += season.getItems().size();
                        }
                        String episodesLabel =
                                (episodeCount == 1) ?
                                        resourceProvider.getFormattedString(com.zalvilin.R.string.episode, episodeCount) :
                                        resourceProvider.getFormattedString(com.zalvilin.R.string.episodes, episodeCount);

                        // Resets the spinner and shows the tick for the current watchlist state;
                        // this is the only place that undoes the spinner onWatchlistClicked shows.
                        if (featureFlagDataSource.isWatchlistEnabled()) {
                            addToWatchListTv.setText(resourceProvider.getString(com.zalvilin.R.string.my_watchlist));
                            addToWatchListTv.setVisibility(View.VISIBLE);
                            watchlistProgress.setVisibility(View.GONE);
                            animatedTick.setVisibility(View.VISIBLE);

                            if (series.inWatchlist) {
                                animatedTick.setImageResource(com.zalvilin.R.drawable.ic_added_to_watchlist);
                            } else {
                                animatedTick.setImageResource(com.zalvilin.R.drawable.ic_add_to_watchlist);
                            }
                        }

                        seasonCountTv.setText(seasonsLabel + " - " + episodesLabel);

                        // Redraws the episode list for the remembered season index, and fills the
                        // related grid only when related sections exist.
                        updateSeasons(NewSeriesActivity.this.series.getSeasons(), seasonIndex);
                        if ((series.getRelatedSections() != null) && (!series.getRelatedSections().isEmpty())) {
                            showEpisodes(NewSeriesActivity.this.series.getRelatedSections().get(0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSeriesError(throwable);
                    }

                    // On a stream error the content panel is hidden and the "not available" view
                    // shown; the stream ends, so no later emissions recover the screen.
                    public void onSeriesError(Throwable throwable) throws Exception {
                        setLoading(false);
                        contentPanel.setVisibility(View.GONE);
                        contentNotAvailableView.setVisibility(View.VISIBLE);
                        throwable.printStackTrace();
                    }
                }));


        // Any login-required event from the view model opens the login screen; the event's value
        // is not checked.
        viewModel.getLoginRequiredEvent().observe(this, loginRequired -> redirectToLogin(loginRequired));


        ImageView shadow = findViewById(R.id.shadow);
        shadow.setImageDrawable(createShadowGradient());

        // Tapping the description area toggles its height. Expanded height is the text's full
        // measured height plus 50 px; if the view is already at that height it collapses to the
        // default dimension, otherwise it expands. For example, text measuring 300 px expands to
        // 350, and a tap at 350 collapses it.
        findViewById(R.id.shadowed_text_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                final int expandedHeight = measureHeight(expandableTextView) + 50;
                int targetHeight = expandedHeight;
                if (layoutParams.height == targetHeight) {
                    targetHeight = (int) getResources().getDimension(com.zalvilin.R.dimen.collapsible_tv_default_height);
                }

                // Animates the height over 200 ms between the current and target values, writing
                // it back to the layout params on each frame so the container resizes smoothly.
                ValueAnimator animator = new ValueAnimator();
                animator.setDuration(200).setIntValues(layoutParams.height, targetHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        layoutParams.height = (int) valueAnimator.getAnimatedValue();
                        view.setLayoutParams(layoutParams);
                    }
                });
                animator.start();
            }
        });

        // Tab 0 shows the episode list and season picker; any other tab shows the related grid.
        // The picker arrow is hidden when the series has exactly one season, matching
        // updateSeasons.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    seriesGridRecycler.setVisibility(View.GONE);
                    seriesRecycler.setVisibility(View.VISIBLE);
                    seasonPicker.setVisibility(View.VISIBLE);

                    if (series.getSeasons().size() == 1) {
                        seasonPicker.setCompoundDrawables(null, null, null, null);
                    } else {
                        Drawable img = getResources().getDrawable(com.zalvilin.R.drawable.ic_keyboard_arrow_down_black_24dp);
                        seasonPicker.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                    }
                } else {
                    seriesRecycler.setVisibility(View.GONE);
                    seriesGridRecycler.setVisibility(View.VISIBLE);
                    seasonPicker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        View.OnClickListener watchListOnClick = view -> onWatchlistClicked(view);

        // With the watchlist flag off the controls are hidden and get no listeners; with it on,
        // both the tick and the label run the same handler.
        if (featureFlagDataSource.isWatchlistEnabled()) {
            animatedTick.setOnClickListener(watchListOnClick);
            addToWatchListTv.setOnClickListener(watchListOnClick);
        } else {
            animatedTick.setVisibility(View.GONE);
            addToWatchListTv.setVisibility(View.GONE);
        }

        // The raw Observer receives Object, so the value is cast to Boolean before it reaches
        // setLoading.
        viewModel.getLoading().observe(this, new Observer() {
            @Override
            public void onChanged(Object loading) {
                onLoadingChanged((Boolean) loading);
            }

            public void onLoadingChanged(Boolean loading) {
                setLoading(loading);
            }
        });

        observeDownloadWarnings();
    }

    private void redirectToLogin(Boolean loginRequired) {
        LoginActivity.start(this);
    }

    /**
     * Tiles whose access type is 6 or 2 are skipped: no download and no subscriptions screen.
     * Otherwise a download starts if the user has access, or if the tile is free and the flag
     * allows download without signup; every other case opens the subscriptions screen.
     */
    private void handleTileClick(TileItemUiModel tile) {
        final boolean userSubscribed = viewModel.getEntitlementChecker().hasAccess(tile.getEntitlements());
        final boolean freeContent = viewModel.isFreeContent(tile);
        final boolean downloadWithoutSignup = featureFlagDataSource.canDownloadWithoutSignup();

        if ((tile.accessInfo.accessType != 6)
                && (tile.accessInfo.accessType != 2)) {
            if (userSubscribed || (freeContent && downloadWithoutSignup)) {
                viewModel.download(tile);
            } else {
                SubscriptionsActivity.start(NewSeriesActivity.this, new ShowPayload(tile));
            }
        }
    }

    /**
     * Three paths: remove if already listed, defer for guests by recording WATCHLIST and fetching
     * subscriptions, or add for signed-in users. The guest path resumes in
     * onApiSubscriptionFetched or onActivityResult.
     */
    private void onWatchlistClicked(View view) {
        // A failed removal is only logged, and the subscription is kept in disposables. The UI
        // switches to the spinner straight away and only recovers on the next series emission.
        if (series.inWatchlist) {
            disposables.add(viewModel.removeFromWatchlist(series.getId())
                    .subscribe(result -> { }, throwable -> Timber.tag(NewSeriesActivity.class.getSimpleName())
                            .w("Unable to remove from watchlist")));
            watchlistProgress.setVisibility(View.VISIBLE);
            animatedTick.setVisibility(View.INVISIBLE);
        } else if (viewModel.isGuest()) {
            pendingAction = ActionType.WATCHLIST;
            viewModel.fetchApiSubscriptions(this, this, false, false);
        } else {
            watchlistProgress.setVisibility(View.VISIBLE);
            animatedTick.setVisibility(View.INVISIBLE);
            // This subscription is kept in disposables, like the removal above. On success only
            // a snackbar is shown; the tick state waits for the next series emission.
            disposables.add(viewModel.addToWatchlist(series.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(result -> onWatchlistAdded(view, result),
                            throwable -> logWatchlistError(throwable))
            );
        }
    }

    private void onWatchlistAdded(View view, Object result) throws Exception {
        showAddedSnackbar(view, series.getTitle());
    }

    private static void logWatchlistError(Throwable throwable) throws Exception {
        Timber.tag(NewSeriesActivity.class.getSimpleName())
                .w("Unable to add to watchlist");
    }


    /**
     * Disposing here stops every pending series, show and watchlist callback from touching views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * The view model's Wi-Fi download warning is observed for the activity's lifecycle; each true
     * value shows a dialog.
     */
    private void observeDownloadWarnings() {
        viewModel.wifiDownloadWarning.observe(this, warning -> showWifiDownloadWarning(warning));
    }

    /**
     * A null or false value shows nothing. The OK button only dismisses the dialog, and the
     * settings button opens download settings.
     */
    private void showWifiDownloadWarning(Boolean showWarning) {
        if (showWarning != null && showWarning) {
            new AlertDialog.Builder(this)
                    .setTitle(resourceProvider.getString(com.zalvilin.R.string.download_wifi_error_title))
                    .setMessage(resourceProvider.getString(com.zalvilin.R.string.download_wifi_error_message))
                    .setNegativeButton(resourceProvider.getString(com.zalvilin.R.string.dialog_ok_text),
                            (dialogInterface, which) -> ignoreDialogClick(dialogInterface, which))
                    .setPositiveButton(resourceProvider.getString(com.zalvilin.R.string.settings),
                            (dialogInterface, which) -> openDownloadSettings(dialogInterface, which))
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    private static void ignoreDialogClick(DialogInterface dialogInterface, int which) {
    }

    private void openDownloadSettings(DialogInterface dialogInterface, int which) {
        DownloadSettingsActivity.start(this);
    }

    /**
     * Expects pos to be a valid index into episodeSeasons. With one season the arrow is removed
     * and the picker shows that season's title. With several seasons the picker shows the arrow
     * and, on click, opens a dialog listing every season title.
     */
    private void updateSeasons(final List<SectionUiModel> episodeSeasons, final int pos) {
        seriesAdapter.setEpisodes(episodeSeasons.get(pos).getItems());
        seasonPicker.setVisibility(View.VISIBLE);

        if (episodeSeasons.size() == 1) {
            seasonPicker.setCompoundDrawables(null, null, null, null);
            seasonPicker.setText(episodeSeasons.get(0).getTitle());
        } else {
            Drawable img = getResources().getDrawable(com.zalvilin.R.drawable.ic_keyboard_arrow_down_black_24dp);
            seasonPicker.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

            // Season titles are gathered in list order, so a dialog position maps straight onto
            // the same index in episodeSeasons.
            final ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < episodeSeasons.size(); i++) {
                names.add(episodeSeasons.get(i).getTitle());
            }
            seasonPicker.setText(names.get(pos));
            seasonPicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SeriesPickerDialog(NewSeriesActivity.this,
                            names,
                            seasonIndex,
                            (item, dialog) ->
                                    selectSeason(names, episodeSeasons, item, dialog)).show();
                }

                // Dismisses the dialog, stores the choice in seasonIndex so later emissions keep
                // it, and swaps the adapter's episodes for that season.
                private void selectSeason(ArrayList<String> names, List<SectionUiModel> episodeSeasons, int item, Dialog dialog) {
                    dialog.dismiss();
                    seasonIndex = item;
                    seasonPicker.setText(names.get(seasonIndex));
                    seriesAdapter.updateEpisodes(episodeSeasons.get(seasonIndex).getItems());
                }
            });
        }
    }

    /**
     * The grid adapter, layout manager and spacing decoration are created only on the first call,
     * so repeated emissions do not stack decorations; later calls only replace the items.
     */
    private void showEpisodes(SectionUiModel episodes) {
        if (gridAdapter == null) {
            // An aspect ratio of "2:3" counts as portrait and gives 3 columns; any other ratio
            // gives 2 columns.
            final boolean portrait = episodes.getAspectRatio().equals("2:3");
            gridAdapter = new NewSeriesGridAdapter(portrait, false, resourceProvider, this::openRelatedTile);
            int gridSize = portrait ? 3 : 2;
            seriesGridRecycler.setLayoutManager(new GridLayoutManager(this, gridSize));
            seriesGridRecycler.setAdapter(gridAdapter);
            seriesGridRecycler.addItemDecoration(new EqualSpacingItemDecoration((int) getResources()
                    .getDimension(com.zalvilin.R.dimen.spacing_medium), gridSize));
        }

        gridAdapter.setItems(episodes.getItems());
    }

    /**
     * A related series opens another instance of this screen; every other type opens the show
     * screen. Both pass "Related" as the analytics origin.
     */
    private void openRelatedTile(TileItemUiModel item) {
        switch (item.getType()) {
            case SERIES:
                NewSeriesActivity.start(NewSeriesActivity.this, item.getId(), item.getTitle(),
                        item.sectionTitle, "Related");
                break;
            default:
                NewShowActivity.start(NewSeriesActivity.this, new ShowPayload(item), "Related");
                break;
        }
    }


    /**
     * Measures the view at most as wide as it is now, with unlimited height, which gives the
     * height the full text needs at its current width.
     */
    private int measureHeight(View v) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);

        return v.getMeasuredHeight();
    }

    /**
     * A linear gradient from transparent to the window background colour, drawn over the
     * description so its cut-off edge fades out when collapsed.
     */
    private GradientDrawable createShadowGradient() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[]{Color.TRANSPARENT, getResources().getColor(com.zalvilin.R.color.windowBackground)}); // Transparent to window background color
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 150);
        return gd;
    }

    /**
     * The bold span covers the first title.length() characters, so it lines up with the title only
     * when the formatted string starts with the title.
     */
    private void showAddedSnackbar(View view, String title) {
        Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);
        snackbar.getView().setBackground(getResources().getDrawable(com.zalvilin.R.drawable.snackbar_background));
        TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
        text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        SpannableStringBuilder formatted = new SpannableStringBuilder(resourceProvider.getFormattedString(com.zalvilin.R.string.added_to_my_list, title));
        formatted.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setText(formatted);
        snackbar.show();
    }

    /**
     * Fired when the subscription fetch started by a guest action completes. A pending action is
     * replayed only if the user is no longer a guest; in every case pendingAction ends up null, so
     * nothing is replayed twice.
     */
    @Override
    public void onApiSubscriptionFetched() {
        setLoading(false);

        if (!viewModel.isGuest()) {
            if (pendingAction == ActionType.WATCHLIST) {
                onWatchlistClicked(addToWatchListTv);
                pendingAction = null;
            } else if (pendingAction == ActionType.DOWNLOAD) {
                handleTileClick(pendingTile);
                pendingAction = null;
            }
        }

        pendingAction = null;
    }

    /**
     * Returns early when views are not yet bound or there is no window. While loading, the window
     * ignores all touches, so each true must be matched by a later false.
     */
    protected void setLoading(boolean loading) {
        if ((progressBar == null) || (getWindow() == null)) {
            return;
        }
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            progressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }


    /**
     * A non-OK result drops the pending action. An OK result replays it only once the user is no
     * longer a guest; if the user is still a guest, the action stays pending.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            pendingAction = null;
        } else {

            if (!viewModel.isGuest()) {
                if (pendingAction == ActionType.WATCHLIST) {
                    onWatchlistClicked(addToWatchListTv);
                    pendingAction = null;
                } else if (pendingAction == ActionType.DOWNLOAD) {
                    handleTileClick(pendingTile);
                    pendingAction = null;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
