/*
 * Carries out record and cancel requests for a future programme against the recordings repository
 * and reports each outcome to the attached view. A record creates the remote recording, marks the
 * programme recorded and saves a local Recording before reporting success. A cancel looks up the
 * stored recording, cancels it remotely and then updates settings and cache. Failures are split
 * between API error messages and generic errors.
 */
package com.zalvilin.presentation.fragments.future;

import com.zalvilin.common.data.datasources.remote.api.RemoteRecordingResponse;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.presentation.base.BasePresenter;
import com.zalvilin.common.utils.exceptions.ExceptionsFeedbackUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class FuturePlayableFragmentPresenterImpl extends BasePresenter<FuturePlayableFragmentContract.FuturePlayableFragmentView> implements FuturePlayableFragmentContract.FuturePlayableFragmentPresenter {


    private final RecordingsRepository recordingsRepository;
    private final AuthRepository authRepository;

    public FuturePlayableFragmentPresenterImpl(RecordingsRepository recordingsRepository, AuthRepository authRepository) {
        this.recordingsRepository = recordingsRepository;
        this.authRepository = authRepository;
    }

    @Override
    public void recordProgramme(Programme programme) {
        // Requests the recording by the programme id as a string and delivers the result on the
        // main thread; addSubscription keeps the subscription with the presenter's others.
        addSubscription(
                recordingsRepository.createEpisodeRecording(String.valueOf(programme.id()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                remoteRecordingResponse -> onRecordingResponse(programme, remoteRecordingResponse),
                                this::onRecordFailed)
        );
    }

    private void onRecordingResponse(Programme programme, RemoteRecordingResponse response) throws Exception {
        onRecordingSaved(response, programme);
    }

    private void onRecordFailed(Throwable t) throws Exception {
        Timber.w(t);
        // HTTP errors carry an API message shown through showMessage with true, which resets the
        // button to record; any other error goes to showError.
        if (t instanceof HttpException) {
            String message = ExceptionsFeedbackUtils.getApiErrorMessage((HttpException) t);
            getView().showMessage(message, true);
        } else {
            getView().showError(t);
        }
    }

    /**
     * The programme is marked recorded before the local save; the view hears of success only once
     * the Recording, built from the response's id, status and asset, is saved.
     */
    private void onRecordingSaved(RemoteRecordingResponse remoteRecordingResponse, Programme programme) {
        programme.setRecorded(true);
        addSubscription(recordingsRepository
                .saveRecording(new Recording(
                        remoteRecordingResponse.getRecording().getId(),
                        remoteRecordingResponse.getRecording().getStatus(),
                        remoteRecordingResponse.getRecording().getAsset()
                ))
                .subscribe(aBoolean -> onRecordSaved(aBoolean), throwable -> onSaveFailed(throwable)));
    }

    private void onRecordSaved(Boolean b) throws Exception {
        getView().showRecordSuccess();
    }

    private void onSaveFailed(Throwable throwable) throws Exception {
        getView().showError(throwable);
    }


    @Override
    public void cancelRecording(Programme programme) {
        // Finds the stored recording by provider programme id on the io scheduler, then cancels it
        // by the found recording's own id. A failure in either the lookup or the cancel reaches
        // onCancelFailed on the main thread.
        addSubscription(
                recordingsRepository.findRecording(false, String.valueOf(programme.providerProgrammeId()))
                        .subscribeOn(Schedulers.io())
                        .flatMapObservable(recordingToCancel -> recordingsRepository.cancelRecording(recordingToCancel.id()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                remoteCancelRecordingResponse -> onCancelResponse(programme, remoteCancelRecordingResponse),
                                this::onCancelFailed)
        );
    }

    private void onCancelResponse(Programme programme, APIResponse remoteCancelRecordingResponse) throws Exception {
        // Settings and cache are updated before the view is told, so the success message follows
        // the local update.
        recordingsRepository.saveSettingAndCache(programme.providerProgrammeId());
        getView().showCancelSuccess(remoteCancelRecordingResponse);
    }

    private void onCancelFailed(Throwable t) throws Exception {
        Timber.w(t);
        // Same split as for recording, but false keeps the cancel label on the button.
        if (t instanceof HttpException) {
            String message = ExceptionsFeedbackUtils.getApiErrorMessage((HttpException) t);
            getView().showMessage(message, false);
        } else {
            getView().showError(t);
        }
    }

    @Override
    public boolean canRecordChannel(int channelId) {
        // All three checks must pass; evaluation stops at the first false one.
        return authRepository.isLoggedIn() && authRepository.isRecordingEnabled() && recordingsRepository.isChannelRecordable(channelId);
    }

    @Override
    public void updateRecordState(Programme programme) {
        // A null programme changes nothing. Neither branch hides the button or resets the label;
        // they only reveal the button or switch it to cancel.
        if (programme != null) {
            if (programme.isRecordable()) {
                getView().showRecordButton();
            }
            if (programme.isRecorded()) {
                getView().showCancelLabel();
            }
        }
    }

}
