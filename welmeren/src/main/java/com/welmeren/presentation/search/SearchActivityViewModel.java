/*
 * Runs a trimmed search through the content repository and publishes the results, a loading flag
 * and errors as LiveData for the screen to observe. It also keeps a most-recent-first history of
 * up to three queries in shared preferences. search first updates the history, then raises the
 * loading flag, subscribes with results delivered on the main thread and records the search in
 * analytics; the subscription goes into the base class's disposables. fetchPreviousSearches must
 * be called to push the stored history into its LiveData, and clearHistory calls it after writing
 * an empty list.
 */
package com.welmeren.presentation.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.data.repositories.ContentRepository;
import com.welmeren.common.presentation.models.SectionUiModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;

/**
 * Search: runs a query against the content API and keeps the last three queries.
 */
public class SearchActivityViewModel extends BaseViewModel {

    /**
     * Upper bound on the stored history; entries past it are dropped from the end of the list.
     */
    private static final int MAX_PREVIOUS_SEARCHES = 3;

    public final ContentRepository repository;
    private final SharedPrefDataSource prefs;
    private final MutableLiveData<List<SectionUiModel>> searchResults = new MutableLiveData<>();
    /**
     * Starts as false, so observers see "not loading" before any search.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();
    private final MutableLiveData<List<String>> previousSearches = new MutableLiveData<>();

    public SearchActivityViewModel(AppComponent appComponent) {
        super(appComponent);
        repository = appComponent.contentRepository();
        prefs = appComponent.sharedPrefDataSource();
    }

    /**
     * An empty result is reported as an error, so the screen shows "no results".
     */
    public void search(String query) {
        // Null, empty and whitespace-only queries do nothing: no history entry, no loading flag
        // and no request.
        if (query == null || query.trim().isEmpty()) {
            return;
        }
        rememberSearch(query.trim());
        loading.setValue(true);
        disposables.add(repository.search(query.trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sections -> {
                    loading.setValue(false);
                    // A result counts as empty only if every section has no items, and an empty
                    // list of sections leaves the flag true as well. Sections with 0 and 2 items
                    // turn the flag false, so the results are shown.
                    boolean empty = true;
                    for (SectionUiModel section : sections) {
                        empty &= section.getItems().isEmpty();
                    }
                    if (empty) {
                        error.setValue(new IllegalStateException("No results for " + query));
                    } else {
                        searchResults.setValue(sections);
                    }
                }, throwable -> {
                    // The loading flag is cleared on failure too, before the throwable is
                    // published.
                    loading.setValue(false);
                    error.setValue(throwable);
                }));
        // Runs as soon as the request is started, not when it completes, so failed and empty
        // searches are counted as well.
        getAnalyticsManager().trackSearch(query.trim());
    }

    /**
     * Moves the query to the front, removing an earlier copy so it appears only once, then trims
     * the tail to three entries. With stored [a, b, c], searching b gives [b, a, c], and searching
     * d gives [d, a, b, c] and then [d, a, b].
     */
    private void rememberSearch(String query) {
        List<String> searches = prefs.getPreviousSearches();
        searches.remove(query);
        searches.add(0, query);
        while (searches.size() > MAX_PREVIOUS_SEARCHES) {
            searches.remove(searches.size() - 1);
        }
        prefs.setPreviousSearches(searches);
    }

    public void fetchPreviousSearches() {
        previousSearches.setValue(prefs.getPreviousSearches());
    }

    public void clearHistory() {
        prefs.setPreviousSearches(new ArrayList<>());
        // Re-reads the stored list so observers see the cleared history.
        fetchPreviousSearches();
    }

    public LiveData<List<SectionUiModel>> getSearchResults() {
        return searchResults;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Throwable> getError() {
        return error;
    }

    public LiveData<List<String>> getPreviousSearches() {
        return previousSearches;
    }
}
