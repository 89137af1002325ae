/*
 * Pairs the presenter and view interfaces for the future-programme screen: the fragment sends
 * record, cancel and state requests one way, and the presenter reports outcomes back through the
 * view methods.
 */
package com.zalvilin.presentation.fragments.future;

import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

public class FuturePlayableFragmentContract {

    public interface FuturePlayableFragmentPresenter extends MvpPresenter<FuturePlayableFragmentView> {

        void recordProgramme(Programme programme);

        boolean canRecordChannel(int channelId);

        void cancelRecording(Programme programme);

        void updateRecordState(Programme programme);

    }

    public interface FuturePlayableFragmentView extends MvpView {

        void showRecordSuccess();

        void showCancelSuccess(APIResponse response);

        /**
         * The presenter passes true when the failed call was a record request and false when it
         * was a cancel.
         */
        void showMessage(String message, boolean record);

        void showError(Throwable t);

        void showRecordButton();

        void showCancelLabel();
    }
}
