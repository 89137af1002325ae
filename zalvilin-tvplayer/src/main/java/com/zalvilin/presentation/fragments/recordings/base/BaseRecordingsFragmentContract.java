/*
 * Pairs the view and presenter interfaces for recordings screens. The presenter fetches recordings
 * by category and reports back through showRecordings or showError, while its subscription queries
 * drive the view's empty state and purchase prompts.
 */
package com.zalvilin.presentation.fragments.recordings.base;

import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

import java.util.List;

public class BaseRecordingsFragmentContract {

    public interface BaseRecordingsFragmentView extends MvpView {
        void showMessage(int message);

        void showToast(String message);

        void showRecordings(List<Recording> recordings);

        void showSubscriptionPrompt();

        void showError();
    }

    public interface BaseRecordingsFragmentPresenter<V extends MvpView> extends MvpPresenter<V> {

        boolean isRecordingAvailable(int recordingId);

        void fetchRecordings(String category, boolean fromCache);

        /**
         * The base implementation registers no purchase listener when the flag is true, which the
         * fragment sets for the scheduled category.
         */
        void checkSubscriptions(boolean schedule);

        boolean isSubscribed();

        void openRecording(Recording recording, int position);

        boolean isFreeTrialAvailable();

        boolean isPlusMember();
    }

}
