/*
 * Deletes and opens recordings for the pager-instance screen, on top of the shared recordings
 * presenter. deleteRecording sends a cancel request by recording id and switches to the main
 * thread. It then either caches the programme id and tells the view which row to remove, or routes
 * the failure to one of the view's error methods. Subscription answers come from AuthRepository:
 * hasPaidPack backs both isSubscribed and isPlusMember, and isLoggedIn backs isFreeTrialAvailable.
 */
package com.zalvilin.presentation.fragments.recordings.pagetinstance;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.utils.exceptions.ExceptionsFeedbackUtils;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragmentPresenterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class RecordingsPagerInstanceFragmentPresenterImpl
        extends BaseRecordingsFragmentPresenterImpl<RecordingsPagerInstanceFragmentContract.RecordingsPagerInstanceFragmentView>
        implements RecordingsPagerInstanceFragmentContract.RecordingsPagerInstanceFragmentPresenter {

    private RecordingsRepository recordingsRepository;

    private AuthRepository authRepository;

    public RecordingsPagerInstanceFragmentPresenterImpl(RecordingsRepository recordingsRepository, AuthRepository authRepository,
            PlatformIAPRepository iapRepository) {
        super(recordingsRepository, iapRepository, authRepository);
        this.recordingsRepository = recordingsRepository;
        this.authRepository = authRepository;
    }

    @Override
    public void deleteRecording(Recording recording, int position) {
        // Because of observeOn, both the success and error handlers run on the Android main
        // thread, so they may touch the view.
        addSubscription(recordingsRepository.cancelRecording(recording.id())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(response -> handleDeleteSuccess(recording, position, response), this::onFetchError));
    }

    /**
     * The programme id is saved through saveSettingAndCache before the view is told, so the
     * repository holds it by the time the fragment posts its bus event.
     */
    private void handleDeleteSuccess(Recording recording, int position, APIResponse response) throws Exception {
        recordingsRepository.saveSettingAndCache(recording.getProgrammeId());
        getView().onDeleteSuccess(response, position, recording.getProgrammeId());
    }

    /**
     * Every failure is logged as a warning before the view is told.
     */
    private void onFetchError(Throwable throwable) throws Exception {
        Timber.w(throwable);
        // A Retrofit HttpException carries the server response, which ExceptionsFeedbackUtils
        // turns into text. Any other throwable, such as an I/O failure, goes to showError
        // unchanged.
        if (throwable instanceof HttpException) {
            String errorMessage = ExceptionsFeedbackUtils.getApiErrorMessage((HttpException) throwable);
            getView().showErrorMessage(errorMessage);
        } else {
            getView().showError(throwable);
        }
    }

    @Override
    public void openRecording(Recording recording, int position) {
        // A scheduled recording is not opened: tapping it asks the user to confirm cancelling it,
        // using the same dialog as deletion.
        if (recording.isScheduled()) {
            getView().showDeleteConfirmation(recording, position);
        } else {
            getView().openRecordingDetail(recording);
        }
    }

    @Override
    public boolean isRecordingAvailable(int channelId) {
        // Reports false for every channel id.
        return false;
    }

    @Override
    public boolean isSubscribed() {
        return authRepository.hasPaidPack();
    }

    @Override
    public boolean isFreeTrialAvailable() {
        return authRepository.isLoggedIn();
    }

    @Override
    public boolean isPlusMember() {
        return authRepository.hasPaidPack();
    }
}
