/*
 * Drives the recordings screen: it hands out the recording categories and warms the recordings
 * cache. It reports to the view through null-safe calls, because no view may be attached.
 */
package com.zalvilin.presentation.fragments.recordings

import com.zalvilin.common.data.repositories.AuthRepository
import com.zalvilin.common.data.repositories.RecordingsRepository
import com.zalvilin.common.presentation.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import org.joda.time.DateTime
import timber.log.Timber

class RecordingPresenterImpl(
        private val recordingsRepository: RecordingsRepository,
        private val authRepository: AuthRepository
) : RecordingsFragmentContract.RecordingsFragmentPresenter, BasePresenter<RecordingsFragmentContract.RecordingsFragmentView>() {

    /**
     * Starting at the epoch means the first call always fetches. Only a completed fetch moves this
     * forward, so the call after an error fetches again.
     */
    private var lastHeatUp = DateTime(0L)

    override fun getCategories(): List<RecordingsRepository.RecordingType> {
        return recordingsRepository.recordingTypes
    }

    override fun heatUpRecordingsCache() {
        // heat up the recordings cache at most once a minute
        if (lastHeatUp.plusMinutes(1).isAfterNow) {
            view?.showContent()
            return
        }
        addSubscription(recordingsRepository.getRecordings(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    Timber.w(it)
                    view?.showLoadError()
                }, {
                    lastHeatUp = DateTime.now()
                    view?.showContent()
                }))
    }
}
