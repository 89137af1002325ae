/*
 * Searches the user's recordings by title. Recordings from the repository are filtered one by one
 * with a case-insensitive substring test, gathered into a list and shown on the main thread, while
 * errors are printed and reported through showError. Opening a recording goes straight to the
 * view's detail screen, and the membership, trial and availability checks all answer false.
 */
package com.zalvilin.presentation.fragments.search.recordings;

import android.text.TextUtils;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragmentPresenterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SearchRecordingsResultsFragmentPresenterImpl extends BaseRecordingsFragmentPresenterImpl<SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentView> implements SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentPresenter {

    public SearchRecordingsResultsFragmentPresenterImpl(RecordingsRepository repository, PlatformIAPRepository iapManager, AuthRepository authRepository) {
        super(repository, iapManager, authRepository);
    }

    /**
     * The index is not used; only the recording is passed on.
     */
    @Override public void openRecording(Recording recording, int index) {
        getView().showRecordingDetails(recording);
    }

    /**
     * The subscription is kept with the presenter's, so it ends when the view detaches. A failed
     * request reaches the view's showError.
     */
    @Override public void search(String query) {
        // The repository emits recordings singly, so no flattening is needed, and toList turns no
        // matches into an empty list. A null query throws inside the filter and reaches
        // onSearchError.
        addSubscription(recordingsRepository.getRecordings(false).filter(recording -> matchesQuery(query, recording))
          .toList()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onRecordingsLoaded, this::onSearchError));
    }

    /**
     * Example: query "doc" matches "Nature Documentary". An empty query matches every recording
     * with a non-empty title, and a null recording or empty title never matches.
     */
    private static boolean matchesQuery(String query, Recording recording) throws Exception {
        return recording != null && !TextUtils.isEmpty(recording.title()) && recording.title().toLowerCase().contains(query.toLowerCase());
    }

    private void onRecordingsLoaded(List<Recording> recordings) throws Exception {
        getView().showRecordings(recordings);
    }

    /**
     * The trace is printed before the view is told, so the cause of a failure still reaches the
     * log.
     */
    private void onSearchError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        getView().showError();
    }

    @Override
    public boolean isPlusMember() {
        return false;
    }

    @Override
    public boolean isFreeTrialAvailable() {
        return false;
    }

    /**
     * Reports every index as unavailable, whatever the index.
     */
    @Override public boolean isRecordingAvailable(int index) {
        return false;
    }

}
