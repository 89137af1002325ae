/*
 * Presenter for related recordings. It sorts by title and passes opened recordings straight to the
 * view without their position. It answers availability from the recordings repository and
 * membership from the auth repository.
 */
package com.zalvilin.presentation.fragments.recordings.related;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragmentPresenterImpl;

import java.util.Comparator;

public class RecordingsRelatedFragmentPresenterImpl
        extends BaseRecordingsFragmentPresenterImpl<RecordingsRelatedFragmentContract.RecordingsRelatedFragmentView>
        implements RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter {

    private RecordingsRepository recordingsRepository;

    private AuthRepository authRepository;

    public RecordingsRelatedFragmentPresenterImpl(RecordingsRepository recordingsRepository, AuthRepository authRepository,
            PlatformIAPRepository iapRepository) {
        super(recordingsRepository, iapRepository, authRepository);
        this.authRepository = authRepository;
        this.recordingsRepository = recordingsRepository;
    }

    @Override
    protected Comparator<Recording> recordingComparator() {
        return (lhs, rhs) -> compareRecordings(lhs, rhs);
    }

    /**
     * Titles are compared with String.compareTo, which is case-sensitive. If either title is null
     * the pair counts as equal, so null against "B" gives 0 and no exception is thrown.
     */
    private static int compareRecordings(Recording lhs, Recording rhs) {
        int comparatorInt = 0;
        if (lhs.title() != null && rhs.title() != null) {
            comparatorInt = lhs.title().compareTo(rhs.title());
        }
        return comparatorInt;
    }

    @Override
    public void openRecording(Recording recording, int position) {
        getView().openRecording(recording);
    }

    @Override
    public boolean isRecordingAvailable(int channelId) {
        // A channel counts as available when the repository has a recording saved for that channel
        // id.
        return recordingsRepository.isRecordingSaved(channelId);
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
