/*
 * Shows the detail screen for one show: it reads a ShowPayload from the launching intent, asks
 * NewShowViewModel to load the full ShowUiModel, and renders the header, description, duration,
 * resume progress, related grid, watchlist, download and play/login/subscribe controls from it.
 * Loading runs on the io scheduler, and results arrive on the main thread in onShowLoaded, which
 * stores the model in the show field that the click handlers later read. Actions that need a
 * signed-in user record a pendingAction and start login; onApiSubscriptionFetched later replays
 * that action or plays a downloaded copy. Every Rx subscription goes into one CompositeDisposable
 * that is released in onDestroy.
 */
package com.welmeren.presentation.details.show;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.welmeren.R;
import com.welmeren.common.SSApplication;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.common.presentation.base.ActionType;
import com.welmeren.common.presentation.base.BaseViewModel;
import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.ShowUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.common.presentation.player.model.PlaybackItem;
import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.common.utils.Utils;
import com.welmeren.presentation.base.BaseActivity;
import com.welmeren.presentation.details.series.NewShowViewModel;
import com.welmeren.presentation.live.GuidanceFragment;
import com.welmeren.presentation.login.LoginActivity;
import com.welmeren.presentation.player.ExoPlayerActivity;
import com.welmeren.presentation.sections.NewSeriesActivity;
import com.welmeren.presentation.sections.NewSeriesGridAdapter;
import com.welmeren.presentation.settings.ChildLockActivity;
import com.welmeren.presentation.settings.DownloadSettingsActivity;
import com.welmeren.presentation.subscribe.SubscriptionsActivity;
import com.welmeren.utils.EqualSpacingItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import javax.inject.Inject;

public class NewShowActivity extends BaseActivity implements BaseViewModel.OnApiSubscriptionsFetchedListener {

    /**
     * Intent extra key under which createIntent stores the ShowPayload and onCreate reads it back.
     */
    private static final String EXTRA_SHOW = "show";
    /**
     * Request code matched in onActivityResult; on RESULT_OK it opens the subscriptions screen for
     * the current payload.
     */
    private static final int REQ_SUBSCRIPTION = 4378;
    /**
     * Request code passed to ChildLockActivity from onSubscribeClicked; on RESULT_OK the view
     * model continues its pending request.
     */
    private static final int REQ_CHILD_LOCK = 5424;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.series_header_image)
    ImageView headerImage;
    @BindView(R.id.btn_play)
    ImageView playButton;
    @BindView(R.id.btn_subscribe)
    Button subscribeButton;
    @BindView(R.id.text_view_login)
    TextView alternativeLoginButton;
    @BindView(R.id.btn_login)
    Button loginButton;
    @BindView(R.id.show_duration)
    TextView showDuration;
    @BindView(R.id.series_title_tv)
    TextView titleTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.collapsible_description_tv)
    TextView expandableTextView;
    @BindView(R.id.add_to_watchlist_tv)
    TextView addToWatchListTv;
    @BindView(R.id.resume_progress_bar)
    AnimateHorizontalProgressBar resumePlayProgress;
    @BindView(R.id.show_grid_list_recycler)
    RecyclerView seriesGridRecycler;
    @BindView(R.id.watchlist_progress)
    ProgressBar watchlistProgress;
    @BindView(R.id.subtitle_tv)
    TextView subtitleTv;
    @BindView(com.zalvilin.R.id.date_time_venue)
    TextView dateTimeVenue;
    @BindView(R.id.download_status_text)
    TextView downloadStatusText;
    @BindView(R.id.animatedTick)
    ImageView animatedTick;
    @BindView(R.id.content_block_banner)
    View contentBlockBanner;
    @BindView(R.id.content_block_text)
    TextView contentBlockText;
    @BindView(R.id.download_icon)
    ProgressBar downloadIcon;
    @BindView(com.zalvilin.R.id.progressBar)
    View progressBar;
    @BindView(com.zalvilin.R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.content_not_available_layout)
    View contentNotAvailableView;
    @BindView(R.id.content_not_available_tv)
    TextView contentNotAvailableText;
    @Inject
    protected FeatureFlagDataSource featureFlags;
    @Inject
    protected ResourceProvider resourceProvider;
    /**
     * Set in setupDependencies; onCreate uses it right away, so setupDependencies must have run
     * before onCreate's body does.
     */
    private NewShowViewModel viewModel;
    /**
     * Created by bindSeries on the first render that has section items, then reused for later
     * renders.
     */
    private NewSeriesGridAdapter seriesGridAdapter;
    /**
     * Holds the show load and watchlist subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until onShowLoaded runs; the play, watchlist, download, activity-result and
     * subscription callbacks all read it.
     */
    private ShowUiModel show;
    /**
     * Stays null when the intent has no show extra, and then onCreate starts no load.
     */
    private ShowPayload showPayload;
    private NewShowActivityComponent component;
    /**
     * Action a logged-out user asked for before login. onApiSubscriptionFetched replays and clears
     * it, and a screen that returns without RESULT_OK also clears it.
     */
    private ActionType pendingAction;
    /**
     * Computed once in onCreate from the payload's entitlements; it picks both the subscribe
     * button label and the path onSubscribeClicked takes.
     */
    private boolean hasEntitlements;

    /**
     * Packs the payload under EXTRA_SHOW so that onCreate can read it back.
     */
    public static Intent createIntent(Context context, ShowPayload showPayload, String analyticsId) {
        Intent intent = new Intent(context, NewShowActivity.class);
        intent.putExtra(EXTRA_SHOW, showPayload);
        return intent;
    }

    public static void start(Context context, ShowPayload showPayload, String analyticsId) {
        context.startActivity(NewShowActivity.createIntent(context, showPayload, analyticsId));
    }

    @Override
    public void setupDependencies() {
        // Builds the Dagger component on top of the application component; inject fills
        // featureFlags and resourceProvider, and the view model is then obtained through the same
        // component.
        component = DaggerNewShowActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this))
                .build();

        component.inject(this);
        viewModel = SSViewModelUtils.getViewModel(NewShowViewModel.class, component, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalvilin.R.layout.new_show_activity_layout);
        ButterKnife.bind(this);
        // The extra is optional; without it showPayload stays null, no load starts, and
        // hasEntitlements is false.
        if (getIntent().hasExtra(EXTRA_SHOW)) {
            showPayload = getIntent().getParcelableExtra(EXTRA_SHOW);
        }
        // Example: a payload whose entitlements Utils.hasEntitlements accepts gets the sign-up
        // label and sends subscribe clicks to login; any other payload, or none, gets the
        // subscribe label.
        hasEntitlements = showPayload != null && Utils.hasEntitlements(showPayload.getEntitlements());
        subscribeButton.setText(hasEntitlements ? viewModel.getResourceProvider().getString(com.zalvilin.R.string.signup_for_free) : viewModel.getResourceProvider().getString(com.zalvilin.R.string.subscribe_btn_text));
        alternativeLoginButton.setText(viewModel.getResourceProvider().getString(com.zalvilin.R.string.login_btn_text));
        loginButton.setText(viewModel.getResourceProvider().getString(com.zalvilin.R.string.login_btn_text));
        contentBlockText.setText(viewModel.getResourceProvider().getString(com.zalvilin.R.string.you_are_not_allowed_to_access_content));
        contentNotAvailableText.setText(viewModel.getResourceProvider().getString(com.zalvilin.R.string.content_not_available));
        playButton.setOnClickListener(this::onPlayClicked);
        alternativeLoginButton.setOnClickListener(this::onAlternativeLoginClicked);
        loginButton.setOnClickListener(this::onLoginClicked);
        subscribeButton.setOnClickListener(this::onSubscribeClicked);
        // The Boolean carried by the login event is ignored; each event opens LoginActivity.
        viewModel.getLoginEvent().observe(this, this::launchLogin);
        ((ImageView) findViewById(R.id.shadow)).setImageDrawable(createShadowGradient());
        // Tapping the description area switches its height between the full text height plus 50 px
        // and the default collapsed dimension, animated over 200 ms.
        findViewById(R.id.shadowed_text_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // Example: if the text measures 400 px the target is 450; if the layout is already
                // exactly 450 the tap collapses to the default height instead, so this equality
                // test is what makes repeated taps alternate.
                int height = measureHeight(expandableTextView) + 50;
                if (layoutParams.height == height) {
                    height = (int) getResources().getDimension(com.zalvilin.R.dimen.collapsible_tv_default_height);
                }
                final int newHeight = height;

                ValueAnimator valueAnimator = new ValueAnimator();
                valueAnimator.setDuration(200).setIntValues(layoutParams.height, newHeight);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the interpolated height back and calls setLayoutParams
                        // again, because changing the height field alone does not relayout the
                        // view.
                        layoutParams.height = (Integer) animation.getAnimatedValue();
                        v.setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.start();
            }
        });

        View.OnClickListener watchlistClickListener = this::onWatchlistClicked;
        // With the flag off, the watchlist views are hidden and get no listener; renderShow checks
        // the same flag again on every render.
        if (featureFlags.isWatchlistEnabled()) {
            animatedTick.setOnClickListener(watchlistClickListener);
            addToWatchListTv.setOnClickListener(watchlistClickListener);
        } else {
            animatedTick.setVisibility(View.GONE);
            addToWatchListTv.setVisibility(View.GONE);
        }

        // The icon and the status text share one listener, so a tap on either one runs
        // handleDownloadRequest.
        View.OnClickListener downloadButtonClickListener = this::onDownloadClicked;

        downloadIcon.setOnClickListener(downloadButtonClickListener);
        downloadStatusText.setOnClickListener(downloadButtonClickListener);

        // The view model's loading state drives setLoading, which also blocks touches while it is
        // true.
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                onLoadingChanged(isLoading);
            }

            public void onLoadingChanged(Boolean isLoading) {
                setLoading(isLoading);
            }
        });

        observeWifiError();

        if (showPayload != null) {
            // debounce holds each emission for 300 ms and passes it on only if no newer one
            // arrives, so a burst of updates renders once. The work runs on the io scheduler, and
            // results are delivered on the main thread, where views may be changed.
            disposables.add(viewModel.loadShow(showPayload.getShowId(), showPayload.getChannelId(), showPayload.getTileType())
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onShowLoaded, this::onShowLoadError));

            // Subtitle and date/time/venue come straight from the payload, so they appear before
            // the load finishes; each stays hidden when its source is empty.
            if (!TextUtils.isEmpty(showPayload.getSubtitle())) {
                subtitleTv.setVisibility(View.VISIBLE);
                subtitleTv.setText(showPayload.getSubtitle());
            }

            // Shown when any one of date, time or venue is non-empty; note that
            // formatDateTimeVenue receives the time before the date.
            if (!TextUtils.isEmpty(showPayload.getLocalisedDate()) || !TextUtils.isEmpty(showPayload.getLocalisedTime()) || !TextUtils.isEmpty(showPayload.getVenue())) {
                dateTimeVenue.setVisibility(View.VISIBLE);
                dateTimeVenue.setText(formatDateTimeVenue(showPayload.getLocalisedTime(), showPayload.getLocalisedDate(), showPayload.getVenue()));
            }
        }
    }

    private void onPlayClicked(View v) {
        // Plays from the stored resume position with the payload's section title, using the model
        // that onShowLoaded stored.
        ExoPlayerActivity.start(this, PlaybackItem.from(show, show.resumePosition, showPayload.getSectionTitle()), "");
    }

    private void onAlternativeLoginClicked(View v) {
        viewModel.startLogin(this, this, false,false);
    }

    private void onLoginClicked(View v) {
        viewModel.startLogin(this, this, false,false);

    }

    /**
     * There are three outcomes. With entitlements, the login flow starts with the third flag set
     * to true. Without them, the child lock screen comes first when the show_child_lock resource
     * is true; otherwise the subscriptions screen opens directly for the loaded show.
     */
    private void onSubscribeClicked(View v) {
        viewModel.trackEvent("action", "show_details_subscribe_button");

        if (hasEntitlements) {
            viewModel.startLogin(this, this, true, false);
        } else {
            if (getResources().getBoolean(com.zalvilin.R.bool.show_child_lock)) {
                ChildLockActivity.start(this, REQ_CHILD_LOCK);
            } else {
                SubscriptionsActivity.start(this, new ShowPayload(show));
            }
        }
    }

    private void launchLogin(Boolean ignore) {
        LoginActivity.start(this);
    }

    private void onDownloadClicked(View view) {
        handleDownloadRequest();
    }

    /**
     * The model is stored before rendering because the handlers wired in onCreate read show, not
     * the rendered views.
     */
    private void onShowLoaded(ShowUiModel show) throws Exception {
        this.show = show;
        contentNotAvailableView.setVisibility(View.GONE);
        renderShow(show);
    }

    /**
     * A failed load replaces the screen with the not-available message and clears loading, which
     * also lifts the touch block that setLoading(true) set.
     */
    private void onShowLoadError(Throwable throwable) throws Exception {
        progressBar.setVisibility(View.GONE);
        contentNotAvailableView.setVisibility(View.VISIBLE);
        setLoading(false);
        throwable.printStackTrace();
    }

    private void onWatchlistClicked(View view) {
        // we need to check if the show is currently in the watchlist,
        // if so we will ask the viewmodel to remove it
        String contentId;
        if (show.inWatchlist) {
            contentId = show.getId();
            if (show.getTileType() == TileType.REPLAY) {
                // replays are removed by their show id instead
                contentId = show.getShowId();
            }

            // Removal is kept in disposables, its result is not handled here and a failure is only
            // logged. The spinner shown below is reset only when renderShow runs again.
            disposables.add(viewModel.removeFromWatchlist(contentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> { }, throwable -> Timber.tag(NewSeriesActivity.class.getSimpleName()).w("Unable to remove from watchlist")));
            watchlistProgress.setVisibility(View.VISIBLE);
            animatedTick.setVisibility(View.INVISIBLE);
        } else if (viewModel.isLoggedOut()) {
            // A logged-out user sends no request now; the action is remembered and replayed by
            // onApiSubscriptionFetched once the user is logged in.
            pendingAction = ActionType.WATCHLIST;
            viewModel.startLogin(this, this, false,false);
        } else {
            // The spinner replaces the tick before the add request. On success only a snackbar
            // appears, and the tick returns when renderShow next runs.
            watchlistProgress.setVisibility(View.VISIBLE);
            animatedTick.setVisibility(View.INVISIBLE);
            disposables.add(viewModel.addToWatchlist(show)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onWatchlistAdded(view, result), NewShowActivity::logWatchlistError));
        }
    }

    /**
     * The result value is not used; the snackbar is anchored to the tapped view, which is
     * addToWatchListTv when the action is replayed after login.
     */
    private void onWatchlistAdded(View view, Object result) throws Exception {
        // show a nice snackbar to confirm the series has been added
        showAddedSnackbar(view, show.getTitle());
    }

    /**
     * Failures are only logged, so the spinner stays visible until the next render.
     */
    private static void logWatchlistError(Throwable throwable) throws Exception {
        Timber.tag(NewSeriesActivity.class.getSimpleName()).w("Unable to add to watchlist");

    }

    private void handleDownloadRequest() {

        boolean isDownloaded = viewModel.getDownloadTracker().isDownloaded(show.getDownloadId());
        boolean isFreeToStream = viewModel.isFreeToStream(show);
        boolean canDownloadWithoutSign = featureFlags.canDownloadWithoutSignup();
        // states 2 and 6 are shown as downloaded, so no download is started for them
        if (show.downloadState.state != 6 && show.downloadState.state != 2) {
            // Example: with no tracked download, a free-to-stream show and the flag on,
            // downloadShow starts; the same show with the flag off opens the subscriptions screen
            // with the payload instead. A download the tracker already knows is passed to
            // downloadShow whatever the entitlement.
            if (!isDownloaded) {
                if (isFreeToStream && canDownloadWithoutSign) {
                    viewModel.downloadShow(show);
                } else {
                    SubscriptionsActivity.start(this, showPayload);
                }
            } else {
                viewModel.downloadShow(show);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending load or watchlist request from calling back into views of a
        // destroyed activity.
        disposables.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_SUBSCRIPTION:
                    SubscriptionsActivity.start(this, showPayload);
                    break;
                case REQ_CHILD_LOCK:
                    viewModel.continueAfterChildLock(viewModel.getPendingRequest());
                    break;
                // For any other request code, a successful result plays the show only when a
                // downloaded copy exists, the user is logged in and no action is waiting; a
                // waiting action is left to onApiSubscriptionFetched.
                default:
                    boolean isDownloaded = viewModel.getDownloadTracker().isDownloaded(show.getDownloadId());
                    boolean isLoggedOut = viewModel.isLoggedOut();
                    if (isDownloaded && !isLoggedOut && pendingAction == null) {
                        ExoPlayerActivity.start(this,
                                PlaybackItem.from(show, show.resumePosition, showPayload.getSectionTitle()), "");
                    }
                    break;
            }
        } else {
            // Any result other than OK drops the remembered action, so a cancelled login does not
            // replay it later.
            pendingAction = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each view's visibility is set in both branches, so a later emission can hide what an earlier
     * one showed.
     */
    private void renderShow(ShowUiModel show) {
        appBarLayout.setVisibility(View.VISIBLE);
        Glide.with(headerImage).asBitmap().load(show.getImageUrl()).into(headerImage);
        titleTv.setText(show.getTitle());
        if (!TextUtils.isEmpty(show.date)) {
            dateTv.setVisibility(View.VISIBLE);
            dateTv.setText(show.date);
        } else {
            dateTv.setVisibility(View.GONE);
        }
        expandableTextView.setText(Utils.formatDescription(show.getDescription()));

        // Only the first section is shown, and it needs at least one item; otherwise the grid and
        // tabs are hidden and the header stops collapsing.
        if (show.getSections() != null && show.getSections().size() > 0 && show.getSections().get(0).getItems().size() > 0) {
            setToolbarScrollable(true);
            bindSeries(show.getSections().get(0));
            // The tab is added only while none exists, so repeated renders keep a single tab; its
            // title is not updated afterwards.
            if (tabLayout.getTabCount() == 0) {
                tabLayout.addTab(tabLayout.newTab().setText(show.getSections().get(0).getTitle()));
            }
        } else {
            setToolbarScrollable(false);
            seriesGridRecycler.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }

        // Only allow guidance link to work when there is a show guidance.
        if (!TextUtils.isEmpty(show.getGuidance())) {
            // The guidance icon and its click live on the duration view, which is hidden below
            // whenever the duration is not positive.
            showDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(com.zalvilin.R.drawable.ic_guidance, 0, 0, 0);
            showDuration.setOnClickListener(view -> onDurationClicked(show, view));
        }
        if (show.getDuration() > 0) {
            // Replays get the aired time plus three spaces in front; other types show only the
            // formatted duration.
            String indicator = show.getTileType() == TileType.REPLAY ? (Utils.formatAiredTime(show.getAiredTime(),
                    resourceProvider.getString(com.zalvilin.R.string.aired_time_format_3))) + "   " : "";
            String description = indicator + Utils.formatDuration(show.getDuration(), resourceProvider);
            showDuration.setVisibility(View.VISIBLE);
            showDuration.setText(description);
        } else {
            showDuration.setVisibility(View.GONE);
        }

        // Example: a resumePosition of 900 with a duration of 3600 gives 900*100/3600 = 25
        // percent, and the label pairs the full duration with the 2700 remaining. cancelAnimation
        // first stops a bar that is still animating from an earlier render.
        if (show.getDuration() > 0 && show.resumePosition > 0) {
            resumePlayProgress.setVisibility(View.VISIBLE);
            resumePlayProgress.cancelAnimation();
            resumePlayProgress.setProgressWithAnim((int) (show.resumePosition * 100) / show.getDuration());

            String indicator = show.getTileType() == TileType.REPLAY ? (Utils.formatAiredTime(show.getAiredTime(),
                    resourceProvider.getString(com.zalvilin.R.string.aired_time_format_3))) + "   " : "";
            String duration = indicator + Utils.formatDuration(show.getDuration(), resourceProvider);
            String remaining = Utils.formatDuration((int) (show.getDuration() - show.resumePosition), resourceProvider);
            // When resume progress exists, this text replaces the text set on showDuration just
            // above.
            showDuration.setText(resourceProvider.getFormattedString(com.zalvilin.R.string.continue_watching_remaining
                    , duration
                    , remaining));
        } else {
            resumePlayProgress.setVisibility(View.GONE);
        }

        // Only allow watchlist to work when feature enabled
        if (featureFlags.isWatchlistEnabled() && show.getTileType() != TileType.LIVE) {
            // Live tiles never show watchlist controls. For other tiles the spinner left by
            // onWatchlistClicked is hidden, and the tick icon reflects inWatchlist.
            addToWatchListTv.setText(resourceProvider.getString(com.zalvilin.R.string.my_watchlist));
            addToWatchListTv.setVisibility(View.VISIBLE);
            watchlistProgress.setVisibility(View.GONE);
            animatedTick.setVisibility(View.VISIBLE);
            if (show.inWatchlist) {
                animatedTick.setImageResource(com.zalvilin.R.drawable.ic_added_to_watchlist);
            } else {
                animatedTick.setImageResource(com.zalvilin.R.drawable.ic_add_to_watchlist);
            }
        } else {
            addToWatchListTv.setVisibility(View.GONE);
            watchlistProgress.setVisibility(View.GONE);
            animatedTick.setVisibility(View.GONE);
        }

        // Download controls need both the feature flag and a downloadable show;
        // updateDownloadState still sets their drawable and text while they are hidden.
        if (featureFlags.areDownloadsEnabled() && show.isDownloadable()) {
            downloadIcon.setVisibility(View.VISIBLE);
            downloadStatusText.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.GONE);
            downloadStatusText.setVisibility(View.GONE);
        }

        updateDownloadState(show);
        updateButtons(show);
    }

    private void onDurationClicked(ShowUiModel show, View ignored) {
        showGuidance(show.getGuidance());
    }

    private void showGuidance(String guidance) {
        GuidanceFragment.show(getSupportFragmentManager(), resourceProvider.getString(com.zalvilin.R.string.guidance_title), guidance);
    }

    /**
     * Each button follows its own flag on the model, but showAlternativeLogin hides the regular
     * login button even when showLoginButton is true.
     */
    private void updateButtons(ShowUiModel show) {
        playButton.setImageResource(show.getTileType() == TileType.AUDIO ? com.zalvilin.R.drawable.ic_audio : com.zalvilin.R.drawable.ic_play);
        playButton.setVisibility(show.showPlayButton ? View.VISIBLE : View.GONE);
        subscribeButton.setVisibility(show.showSubscribeButton ? View.VISIBLE : View.GONE);
        loginButton.setVisibility(show.showLoginButton ? View.VISIBLE : View.GONE);
        if (show.showAlternativeLogin) {
            loginButton.setVisibility(View.GONE);
            alternativeLoginButton.setVisibility(View.VISIBLE);
        } else {
            alternativeLoginButton.setVisibility(View.GONE);
        }
        contentBlockBanner.setVisibility(show.contentBlocked ? View.VISIBLE : View.GONE);

    }

    /**
     * The scroll flags let the collapsing header shrink while the grid scrolls; flags of 0 keep
     * the header fixed, which renderShow uses when there is no grid.
     */
    private void setToolbarScrollable(boolean isScrollable) {
        if (isScrollable) {
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            collapsingToolbar.setLayoutParams(params);
        } else {
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            params.setScrollFlags(0);
            collapsingToolbar.setLayoutParams(params);
        }
    }

    /**
     * Setup happens only on the first call. A "2:3" aspect ratio gives thumbnails in 3 columns and
     * any other ratio 2, and the spacing decoration is added inside the guard so it does not stack
     * on each render.
     */
    private void bindSeries(SectionUiModel section) {
        if (seriesGridAdapter == null) {
            boolean isThumbnail = section.getAspectRatio().equals("2:3");
            seriesGridAdapter = new NewSeriesGridAdapter(isThumbnail, true, resourceProvider, this::onRelatedItemClicked);
            int columns = isThumbnail ? 3 : 2;
            seriesGridRecycler.setLayoutManager(new GridLayoutManager(this, columns));
            seriesGridRecycler.setAdapter(seriesGridAdapter);
            seriesGridRecycler.addItemDecoration(new EqualSpacingItemDecoration((int) getResources().getDimension(com.zalvilin.R.dimen.spacing_medium), columns));
        }
        // The items are replaced and the whole grid is refreshed on every render.
        seriesGridAdapter.setItems(section.getItems());
        seriesGridAdapter.notifyDataSetChanged();
    }

    private void onRelatedItemClicked(TileItemUiModel item) {
        // Series tiles open the series screen; every other type opens another instance of this
        // screen, with "Related" passed as the analytics id.
        switch (item.getType()) {
            case SERIES:
                NewSeriesActivity.start(this, item.getId(), item.getChannelId(), item.title, "Related");
                break;
            default:
                NewShowActivity.start(this, new ShowPayload(item), "Related");
                break;
        }
    }

    @Override
    public void onApiSubscriptionFetched() {
        // See if show is downloaded and we are logged in to play it
        boolean isDownloaded = viewModel.getDownloadTracker().isDownloaded(show.getDownloadId());
        boolean isLoggedOut = viewModel.isLoggedOut();
        // Playing a downloaded copy takes priority over a waiting action. Otherwise a logged-in
        // user has the remembered watchlist or download action replayed, and a logged-out user
        // gets nothing.
        if (isDownloaded && !isLoggedOut && pendingAction == null) {
            ExoPlayerActivity.start(this, PlaybackItem.from(show, show.resumePosition, showPayload.getSectionTitle()), "");
        } else {
            if (!isLoggedOut) {
                if (pendingAction == ActionType.WATCHLIST) {
                    onWatchlistClicked(addToWatchListTv);
                } else if (pendingAction == ActionType.DOWNLOAD) {
                    handleDownloadRequest();
                }
            }
        }
        // Loading and pendingAction are cleared on every path, so an action is replayed at most
        // once.
        setLoading(false);
        pendingAction = null;
    }

    private void observeWifiError() {
        viewModel.wifiErrorEvent.observe(this, this::showWifiErrorDialog);
    }

    private void showWifiErrorDialog(Boolean isWifiError) {
        // Null and false are ignored; only true opens the dialog. The positive button opens the
        // download settings, and the negative one just dismisses.
        if (isWifiError != null && isWifiError) {
            new AlertDialog.Builder(this)
                    .setTitle(resourceProvider.getString(com.zalvilin.R.string.download_wifi_error_title))
                    .setMessage(resourceProvider.getString(com.zalvilin.R.string.download_wifi_error_message))
                    .setNegativeButton(resourceProvider.getString(com.zalvilin.R.string.dialog_ok_text), (dialog, id) -> {
                        // User cancelled the dialog
                    })
                    .setPositiveButton(resourceProvider.getString(com.zalvilin.R.string.settings), (dialog, id) -> onWifiSettingsClicked())
                    .setCancelable(true)
                    .create().show();
        }
    }

    private void onWifiSettingsClicked() {
        DownloadSettingsActivity.start(this);
    }

    /**
     * Measuring with at most the current width and an unspecified height gives the height the text
     * needs when wrapped at that width, whatever its current layout height.
     */
    private int measureHeight(View view) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /**
     * A 150 px rectangle fading from transparent at the top to the window background colour at the
     * bottom, which is GradientDrawable's default top-to-bottom orientation.
     */
    private GradientDrawable createShadowGradient() {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColors(new int[]{Color.TRANSPARENT, getResources().getColor(com.zalvilin.R.color.windowBackground)});
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 150);

        return gradient;
    }

    private void showAddedSnackbar(View toastView, String title) {
        // Created with an empty message; the real text is set afterwards on the snackbar's own
        // text view.
        Snackbar snackbar = Snackbar.make(toastView, "", Snackbar.LENGTH_LONG);
        snackbar.getView().setBackground(getResources().getDrawable(com.zalvilin.R.drawable.snackbar_background));

        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        Spannable spannable = new SpannableStringBuilder(resourceProvider.getFormattedString(com.zalvilin.R.string.added_to_my_list, title));
        // Bold covers the first title.length() characters, so it falls on the title only when the
        // added_to_my_list string starts with it.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        snackbar.show();
    }

    private void updateDownloadState(ShowUiModel show) {

        // Case order does not matter here: 0 still matches its own label after default. States 2
        // and 6 share the downloaded look, 1 shows downloadState.progress as secondary progress, 0
        // shows the start animation at progress 0, and any other value shows the downloadable
        // icon.
        switch (show.downloadState.state) {
            case 2:
            case 6:
                downloadIcon.setProgressDrawable(downloadIcon.getContext().getDrawable(com.zalvilin.R.drawable.ic_download_complete));
                downloadStatusText.setText(resourceProvider.getString(com.zalvilin.R.string.downloaded));
                break;
            case 1:
                downloadIcon.setProgressDrawable(downloadIcon.getContext().getDrawable(com.zalvilin.R.drawable.download_gradient));
                downloadIcon.setSecondaryProgress((int) show.downloadState.progress);
                downloadStatusText.setText(resourceProvider.getString(com.zalvilin.R.string.downloading));
                break;
            default:
                downloadIcon.setProgressDrawable(downloadIcon.getContext().getDrawable(com.zalvilin.R.drawable.ic_downloadable));
                downloadStatusText.setText(resourceProvider.getString(com.zalvilin.R.string.download));
                break;
            case 0:
                downloadIcon.setProgressDrawable(downloadIcon.getContext().getDrawable(com.zalvilin.R.drawable.anim_download_start));
                downloadIcon.setSecondaryProgress(0);
                downloadStatusText.setText(resourceProvider.getString(com.zalvilin.R.string.downloading));
                break;

        }
    }

    /**
     * show or hide loading dialog
     *
     * @param isLoading true/false
     */
    protected void setLoading(boolean isLoading) {
        // The null checks make this a no-op before views are bound or without a window; while
        // loading, FLAG_NOT_TOUCHABLE stops the window from taking touches until it is cleared.
        if (progressBar != null && getWindow() != null) {
            if (isLoading) {
                progressBar.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }
}
