/*
 * Runs the search screen. It opens with a circular reveal centred on the view that launched it,
 * streams the query text to the presenter, and shows the presenter's matches as suggestions with
 * category icons. A picked suggestion opens the detail screen, either directly or after the
 * presenter looks up its channel. Back, home, focus loss, the search action and a suggestion pick
 * all leave through closeSearch. The presenter is injected in initActivity, attached in onCreate
 * and detached in onDestroy.
 */
package com.zalvilin.presentation.activities.search;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.Util;
import com.arlib.floatingsearchview.util.view.SearchInputView;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.datasources.remote.models.Show;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.presentation.base.HandsetBaseActivity;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.Versions;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.search.results.SearchResultsActivity;
import com.zalvilin.utils.search.RxFloatingSearchView;

import java.util.List;

public class SearchActivity extends HandsetBaseActivity
        implements SearchActivityContract.SearchActivityView {

    /**
     * Filled by SearchActivity_MembersInjector from initActivity; it must be set before onCreate
     * attaches the view.
     */
    SearchActivityContract.SearchActivityPresenter presenter;

    @BindView(R.id.floating_search_view)
    FloatingSearchView searchView;
    @BindView(R.id.search_bar)
    View mSearchBar;
    @BindView(R.id.search_bar_text)
    SearchInputView searchInputView;

    private SearchComponent component;
    /**
     * Screen coordinates of the launching view's centre, or -1 when none was given. A -1 in either
     * coordinate disables the forward reveal.
     */
    private int revealX;
    private int revealY;

    Drawable liveIcon;
    public Drawable catchUpIcon;
    Drawable defaultIcon;
    Drawable recordingIcon;
    /**
     * The last list pushed by showResults. It stays null until the first results arrive, and
     * onSearchAction treats null or empty as nothing found.
     */
    List<Show> shows;

    public static void start(Context context, View viewStartPoint) {
        Intent starter = new Intent(context, SearchActivity.class);
        // A null origin view puts no CX/CY extras in the intent, so onCreate reads the -1
        // defaults.
        if (viewStartPoint != null) {
            Point mSearchSrcPosition = Utils.getViewCenterOnScreen(viewStartPoint);
            starter.putExtra("CX", mSearchSrcPosition.x);
            starter.putExtra("CY", mSearchSrcPosition.y);
        }
        context.startActivity(starter);
    }

    @TargetApi(21)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Suppresses the default window transition so the circular reveal is the only visible
        // animation; onPause does the same on the way out.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_search);
        revealX = getIntent().getIntExtra("CX", -1);
        revealY = getIntent().getIntExtra("CY", -1);
        liveIcon = loadTintedDrawable(R.drawable.ic_check);
        catchUpIcon = loadTintedDrawable(R.drawable.ic_catch_up);
        defaultIcon = loadTintedDrawable(R.drawable.ic_clock);
        recordingIcon = loadTintedDrawable(R.drawable.ic_rec);
        // The view is attached before bindSearchInput because the presenter's result and error
        // callbacks call getView().
        presenter.attachView(this);
        searchInputView.requestFocus();
        searchView.setCloseSearchOnKeyboardDismiss(true);
        startRevealOnPreDraw();
        setupSearchView();
        InitialValueObservable<CharSequence> query = RxFloatingSearchView.observeQuery(searchView);
        // The Wi-Fi-or-Ethernet state is sampled once here and is not re-read while the screen
        // stays open.
        presenter.bindSearchInput(query, Utils.isWifiOrEthernet(this));
    }

    /**
     * Loads the drawable and tints it in place with tvPlayerRed. Each of the four icons is done
     * once per activity in onCreate.
     */
    private Drawable loadTintedDrawable(int id) {
        Drawable d = ContextCompat.getDrawable(getBaseContext(), id);
        DrawableCompat.setTint(d, ContextCompat.getColor(getBaseContext(), R.color.tvPlayerRed));
        return d;
    }

    private void setupSearchView() {
        // Clearing focus, including when the keyboard is dismissed as set in onCreate, closes the
        // whole screen rather than just the search field.
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
            }

            @Override
            public void onFocusCleared() {
                closeSearch();
            }
        });
        searchView.setOnHomeActionClickListener(this::closeSearch);
        searchView.setOnClearSearchActionListener(this::onClearSearch);
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                Util.closeSoftKeyboard(SearchActivity.this);
                // The cast holds because swapSuggestions only ever receives the presenter's Show
                // list.
                Show selection = (Show) searchSuggestion;
                SearchActivity.this.trackEvent("select_suggestion",
                        new Pair<>("query", searchView.getQuery()),
                        new Pair<>("suggestion", selection.title()));
                // Videos and recordings open directly. Any other show is treated as a Programme: a
                // live one opens its channel through loadChannel, others get their logo attached
                // by loadProgramme. The detail screen is started before closeSearch begins the
                // exit animation.
                if (selection instanceof Video) {
                    DetailActivity.Companion.startForPlayable(SearchActivity.this, selection, false, false);
                } else if (selection.isRecording()) {
                    DetailActivity.Companion.startForPlayable(SearchActivity.this, selection, false, false);
                } else {
                    Programme programme = (Programme) selection;
                    if (programme.isLive()) {
                        presenter.loadChannel(programme.channelId());
                    } else {
                        presenter.loadProgramme(programme);
                    }
                }
                closeSearch();
            }

            @Override
            public void onSearchAction(String query) {
                Util.closeSoftKeyboard(SearchActivity.this);
                // Decides using the last suggestion list, not the submitted text. The results
                // screen receives the query and the categories flagged during the most recent
                // search.
                if (shows == null || shows.isEmpty()) {
                    Toast.makeText(SearchActivity.this, R.string.nothing_found, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    SearchResultsActivity.start(
                            SearchActivity.this, query, presenter.getAvailableCategories());
                }
                closeSearch();
            }
        });
        searchView.setOnBindSuggestionCallback(this::bindSuggestion);
    }

    private void onClearSearch() {
        searchView.clearSuggestions();
    }

    /**
     * Icon precedence is catch-up, then recording, then live, then default. The live check casts
     * to Programme, so any show that is neither catch-up nor recording must be a Programme.
     */
    private void bindSuggestion(View view, ImageView icon, TextView txt,
            SearchSuggestion suggestion, int position) {
        Show show = (Show) suggestion;
        txt.setLines(1);
        txt.setEllipsize(TextUtils.TruncateAt.END);
        txt.setText(TVPlayerUtils.formatShowTitle(show));
        Drawable image = show.isCatchup() ? catchUpIcon : show.isRecording() ? recordingIcon :
                ((Programme) show).isLive() ? liveIcon : defaultIcon;
        icon.setImageDrawable(image);
    }

    @Override
    protected void initActivity() {
        // A new component and a new SearchModule bound to this activity are built for every
        // activity instance.
        component = DaggerSearchComponent.builder()
                .appComponent(TVPlayerApp.get(this).getAppComponent())
                .searchModule(new SearchModule(this))
                .build();
        component.inject(this);
    }

    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        closeSearch();
    }

    @Override
    public void showResults(List<Show> results) {
        // The list is stored before swapping so that onSearchAction sees exactly what is
        // displayed.
        shows = results;
        searchView.swapSuggestions(shows);
    }

    @Override
    public void clearSuggestions() {
        searchView.clearSuggestions();
    }

    @Override
    public void showLoadError() {
        Toast.makeText(this, Utils.getNetworkErrorMessage(this), Toast.LENGTH_LONG).show();
    }

    @Override
    public void openChannel(Channel channel) {
        DetailActivity.Companion.startForPlayable(this, channel, false, false);
    }

    @Override
    public void openProgramme(Programme programme) {
        DetailActivity.Companion.startForPlayable(this, programme, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops later presenter callbacks from reaching this view.
        presenter.detachView();
    }

    /***
     * Enable activity animation
     */
    private void startRevealOnPreDraw() {
        // With no origin, or before Lollipop, the bar appears without animation.
        if (revealX == -1 || revealY == -1 || !Versions.isLollipopOrLater()) {
            return;
        }

        final ViewTreeObserver observer = mSearchBar.getViewTreeObserver();
        // Defers the reveal until the bar is laid out so getWidth is non-zero. The listener
        // removes itself to run once and returns true so the frame still draws.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mSearchBar.getViewTreeObserver().removeOnPreDrawListener(this);
                animateSearchBar(false);
                return true;
            }
        });
    }

    /**
     * Starts or reverse the Circular Reveal animation
     *
     * @param isBackAnimation - false = forward, true = reverse
     */
    @TargetApi(21)
    void animateSearchBar(boolean isBackAnimation) {
        // With a 1080-pixel-wide bar, the forward reveal grows from radius 0 to 1080 and the
        // reverse shrinks from 1080 to 0, both around (revealX, revealY).
        int startRadius = isBackAnimation ? mSearchBar.getWidth() : 0;
        int endRadius = isBackAnimation ? 0 : mSearchBar.getWidth();

        Animator reveal = ViewAnimationUtils.createCircularReveal(
                mSearchBar,
                revealX,
                revealY,
                startRadius,
                endRadius);

        // Only the reverse animation gets a listener. When it ends it hides the bar and finishes,
        // so finishing waits the full 350 ms.
        if (!isBackAnimation) {
            reveal.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            reveal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // mSearchBar is nulled when the view bindings are unbound, so the end callback
                    // checks it first.
                    if (mSearchBar != null) {
                        mSearchBar.setVisibility(View.GONE);
                    }
                    finishActivity();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        }
        reveal.setDuration(350L);
        reveal.start();
    }

    void closeSearch() {
        // On Lollipop and later the reverse reveal always runs and its end callback finishes the
        // activity. Earlier versions finish immediately.
        if (Versions.isLollipopOrLater()) {
            animateSearchBar(true);
        } else {
            finishActivity();
        }
    }

    void finishActivity() {
        // The keyboard is closed before finish so it does not linger over the previous screen.
        Util.closeSoftKeyboard(this);
        finish();
    }
}
