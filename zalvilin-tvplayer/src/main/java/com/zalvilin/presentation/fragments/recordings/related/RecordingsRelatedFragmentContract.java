/*
 * Declares the related-recordings view, which adds openRecording taking only the recording, and a
 * presenter interface that adds nothing beyond binding the shared presenter contract to this view
 * type.
 */
package com.zalvilin.presentation.fragments.recordings.related;

import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragmentContract;

public class RecordingsRelatedFragmentContract {

    public interface RecordingsRelatedFragmentView extends BaseRecordingsFragmentContract.BaseRecordingsFragmentView {

        void openRecording(Recording recording);
    }

    public interface RecordingsRelatedFragmentPresenter extends BaseRecordingsFragmentContract.BaseRecordingsFragmentPresenter<RecordingsRelatedFragmentView> {

    }
}
