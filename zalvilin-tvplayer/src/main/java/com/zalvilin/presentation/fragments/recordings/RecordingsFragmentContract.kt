/*
 * Defines the MVP contract for the recordings screen: the presenter supplies categories and warms
 * the cache, then answers through the view's showContent or showLoadError.
 */
package com.zalvilin.presentation.fragments.recordings

import com.zalvilin.common.data.repositories.RecordingsRepository
import com.zalvilin.common.presentation.base.MvpPresenter
import com.zalvilin.common.presentation.base.MvpView

class RecordingsFragmentContract {
    interface RecordingsFragmentView : MvpView {
        fun showContent()
        fun showLoadError()
    }

    interface RecordingsFragmentPresenter : MvpPresenter<RecordingsFragmentView> {
        fun getCategories(): List<RecordingsRepository.RecordingType>
        fun heatUpRecordingsCache()
    }
}
