/*
 * Search screen. Queries arrive as ACTION_SEARCH intents, produced when the SearchView is
 * submitted, since it is tied to the SearchManager's searchable info. The view model runs each
 * search, and each result section is rebuilt with DisplayType.SEARCH_RESULTS and shown in a
 * SectionsFragment under a fixed tag. Previous searches fill up to three suggestion labels.
 * Tapping a label writes its text into the SearchView and submits it, which comes back as a new
 * search intent. An error removes the results fragment, shows the no-results label and reloads the
 * history. onCreate reads the view model, so initComponent has to have assigned it first.
 */
package com.welmeren.presentation.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmeren.R;
import com.welmeren.common.SSApplication;
import com.welmeren.common.data.models.DisplayType;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.common.di.SSViewModelUtils;
import com.welmeren.common.presentation.base.BaseViewModel;
import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.presentation.base.BaseSectionActivity;
import com.welmeren.presentation.sections.SectionsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity acts as the SectionsFragment listener, set in showResultsFragment, so it hears when
 * subscriptions have been fetched.
 */
public class SearchActivity extends BaseSectionActivity implements DaggerUtils.HasComponent,
        BaseViewModel.OnApiSubscriptionsFetchedListener {

    private SearchActivityViewModel viewModel;
    private SearchActivityComponent component;

    @BindView(R.id.search_no_results_tv)
    TextView noSearchResults;

    @BindView(R.id.clearHistoryTv)
    TextView clearHistoryTv;

    @BindView(R.id.searchSuggestion1Tv)
    TextView searchSuggestion1;

    @BindView(R.id.searchSuggestion2Tv)
    TextView searchSuggestion2;

    @BindView(R.id.searchSuggestion3Tv)
    TextView searchSuggestion3;

    @BindView(R.id.searchSuggestionContainer)
    View searchSuggestionContainer;

    @BindView(R.id.labelPreviousSearchesTv)
    TextView labelPreviousSearchesTv;

    @BindView(com.zalvilin.R.id.progressBar)
    ProgressBar progressBar;

    private MenuItem searchMenuItem;

    private SearchView searchView;

    @Override
    public Object getComponent() {
        return getActivityComponent();
    }

    @Override
    public void initComponent() {
        component = DaggerSearchActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this)).build();
        // Injection runs before the view model lookup, which uses the same component.
        component.inject(this);

        viewModel = SSViewModelUtils.getViewModel(SearchActivityViewModel.class, component, this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalvilin.R.layout.activity_search);
        // The bound fields stay null until this call, which is why the observers and text setup
        // come after it.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(viewModel.getResourceProvider().getString(com.zalvilin.R.string.search));
        }

        observeViewModel();

        //fetch previous searches
        viewModel.fetchPreviousSearches();

        // The launching intent is handled too, so an activity started with a search action runs
        // that query at once.
        handleSearchIntent(getIntent());

        noSearchResults.setText(viewModel.getResourceProvider().getString(com.zalvilin.R.string.show_more_no_results_label));
        clearHistoryTv.setText(viewModel.getResourceProvider().getString(com.zalvilin.R.string.clear_history_label));
        labelPreviousSearchesTv.setText(viewModel.getResourceProvider().getString(com.zalvilin.R.string.previous_searches_label));
    }

    /**
     * An empty list hides all three labels and their container. A non-empty list shows the
     * container and fills labels in order, one per item. The default branch ignores items past the
     * third: with five suggestions, labels 1 to 3 get items 0 to 2, and items 3 and 4 only advance
     * count.
     */
    private void showSuggestions(List<String> suggestions) {

        if (suggestions.isEmpty()) {
            searchSuggestion1.setText("");
            searchSuggestion1.setVisibility(View.GONE);

            searchSuggestion2.setText("");
            searchSuggestion2.setVisibility(View.GONE);

            searchSuggestion3.setText("");
            searchSuggestion3.setVisibility(View.GONE);

            searchSuggestionContainer.setVisibility(View.GONE);
        } else {
            searchSuggestionContainer.setVisibility(View.VISIBLE);
            int count = 0;
            for (String suggestion : suggestions) {
                switch (count) {
                    case 0:
                        searchSuggestion1.setText(suggestion);
                        searchSuggestion1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        searchSuggestion2.setText(suggestion);
                        searchSuggestion2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        searchSuggestion3.setText(suggestion);
                        searchSuggestion3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                count++;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest search.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    private void handleSearchIntent(Intent intent) {
        // Any other action is ignored. An intent from createIntent carries no action, so it only
        // shows history.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // The no-results label from an earlier failure is hidden before the new query starts.
            noSearchResults.setVisibility(View.GONE);
            viewModel.search(query);
        }
    }

    private void observeViewModel() {
        viewModel.getSearchResults().observe(this, this::showSearchResults);
        viewModel.getLoading().observe(this, this::setLoading);
        viewModel.getError().observe(this, this::showError);
        viewModel.getPreviousSearches().observe(this, this::showSuggestions);
    }

    private void setLoading(Boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * The history is reloaded so the suggestions reappear, and the stale results fragment is
     * dropped before the empty-state label is shown.
     */
    private void showError(Throwable error) {
        // Fetch previous searches
        viewModel.fetchPreviousSearches();

        removeSearchFragment();
        noSearchResults.setVisibility(View.VISIBLE);

    }

    private void showSearchResults(List<SectionUiModel> sections) {
        List<SectionUiModel> searchResultsSections = new ArrayList<>();
        // Each section is copied through its builder with the display type switched to
        // SEARCH_RESULTS; the list the view model emitted is not modified.
        for (SectionUiModel section : sections) {
            searchResultsSections.add(SectionUiModel.from(section)
                    .displayType(DisplayType.SEARCH_RESULTS)
                    .build());
        }

        // The suggestions are hidden as soon as results arrive, so the two never show together.
        searchSuggestionContainer.setVisibility(View.GONE);

        showResultsFragment(searchResultsSections);
    }

    private void removeSearchFragment() {
        // This tag has to match the one used in showResultsFragment, or old results would never be
        // removed.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("SEARCH_FRAGMENT_TAG");
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    private void showResultsFragment(List<SectionUiModel> sections) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Each call builds a new fragment and replaces the previous one under the shared tag.
        SectionsFragment sectionsFragment = SectionsFragment.newInstance(null, "Search");
        sectionsFragment.setListener(this);
        transaction.replace(R.id.fragment_container, sectionsFragment, "SEARCH_FRAGMENT_TAG");
        transaction.commit();

        // commit only schedules the transaction, so the sections and the current subscriptions
        // reach the fragment before it is attached.
        sectionsFragment.setSections(sections, viewModel.repository.getSubscriptions());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.zalvilin.R.menu.activity_search, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search field starts expanded, so the user can type immediately and performSearch can
        // set a query on it.
        searchMenuItem.expandActionView();
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(viewModel.getResourceProvider().getString(com.zalvilin.R.string.search));
        // Linking the searchable info is what makes a submitted query come back as an
        // ACTION_SEARCH intent for this activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    public SearchActivityComponent getActivityComponent() {
        return component;
    }

    @OnClick(R.id.searchSuggestion1Tv)
    public void search1Click() {
        performSearch(searchSuggestion1.getText());
    }

    @OnClick(R.id.searchSuggestion2Tv)
    public void search2Click() {
        performSearch(searchSuggestion2.getText());
    }

    @OnClick(R.id.searchSuggestion3Tv)
    public void search3Click() {
        performSearch(searchSuggestion3.getText());
    }

    private void performSearch(CharSequence searchSuggestion) {
        searchMenuItem.expandActionView();
        // Passing true submits the query rather than just filling the field, so a suggestion tap
        // starts a real search.
        searchView.setQuery(searchSuggestion, true);
    }

    @OnClick(R.id.clearHistoryTv)
    public void clearHistoryClick() {
        viewModel.clearHistory();
    }

    @Override
    public void onApiSubscriptionFetched() {
        // Redrawing from the cached results rebuilds the fragment with the freshly fetched
        // subscriptions. It is skipped when no search has produced results yet.
        if (viewModel.getSearchResults().getValue() != null) {
            showSearchResults(viewModel.getSearchResults().getValue());
        }
    }
}
