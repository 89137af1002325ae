/*
 * Groups the view, presenter and adapter-callback interfaces for the pager-instance recordings
 * screen. The presenter's deleteRecording ends in the view's onDeleteSuccess or in one of its two
 * error methods. The adapter reports delete requests through AdapterCallback.
 */
package com.zalvilin.presentation.fragments.recordings.pagetinstance;

import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragmentContract;

public class RecordingsPagerInstanceFragmentContract {

    public interface RecordingsPagerInstanceFragmentView extends BaseRecordingsFragmentContract.BaseRecordingsFragmentView {

        /**
         * position is the row in the adapter's list that the fragment removes on success.
         */
        void onDeleteSuccess(APIResponse apiResponse, int position, String programmeId);

        void showError(Throwable throwable);

        void openRecordingDetail(Recording recording);

        void showDeleteConfirmation(Recording recordings, int position);

        /**
         * Takes an already readable message, while showError takes the raw throwable.
         */
        void showErrorMessage(String message);
    }

    public interface RecordingsPagerInstanceFragmentPresenter extends BaseRecordingsFragmentContract.BaseRecordingsFragmentPresenter<RecordingsPagerInstanceFragmentView> {

        void deleteRecording(Recording recording, int position);
    }

    public interface AdapterCallback {

        void onDeleteRequested(Recording recording, int position);
    }
}
