/*
 * Holds the box-set data for the detail screen: it loads the videos or recordings that share a
 * show's title, sorts them, groups them by season and publishes the list. fetchBoxsetItems records
 * the show, cancels any earlier load and subscribes to the repository that matches the show's
 * type. Results are sorted with compareTo, handled on the main thread, grouped into seasonGroups
 * and seasons, then pushed to itemsLiveData. Fragments read currentShow and the groups directly,
 * so those values only make sense after a load has completed. The active subscription is kept in
 * loadDisposable and released in onCleared.
 */
package com.zalvilin.presentation.fragments.detail

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvilin.common.data.datasources.remote.models.Recording
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.common.data.datasources.remote.models.Video
import com.zalvilin.common.data.repositories.AuthRepository
import com.zalvilin.common.data.repositories.CatchUpRepository
import com.zalvilin.common.data.repositories.RecordingsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.TreeMap

class VODViewModel(private val authRepository: AuthRepository,
                   private val catchUpRepository: CatchUpRepository,
                   private val recordingsRepository: RecordingsRepository) : ViewModel() {

    val authenticated: Boolean

    val itemsLiveData = MutableLiveData<ArrayList<out Show>>()

    val seasonGroups = TreeMap<Int, ArrayList<Show>>()
    val seasons = ArrayList<Int>()

    var currentShow: Show? = null
        private set

    private var loadDisposable: Disposable? = null

    init {
        // Read once at construction, so later changes in the repository are not reflected.
        authenticated = authRepository.isAuthenticated()
    }

    @SuppressLint("CheckResult")
    fun fetchBoxsetItems(show: Show) {
        currentShow = show

        // reset data
        itemsLiveData.b(null)

        // load new data
        loadDisposable?.dispose()
        // The earlier load was disposed just above, so a slower older request cannot overwrite the
        // groups. A show that is neither a Video nor a Recording starts no load.
        if (show is Video) {
            loadDisposable = catchUpRepository.getVideos(show.title())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toSortedList { v1, v2 -> v1.compareTo(v2) }
                    .subscribe({
                        // Grouping runs before the list is published, so observers find
                        // seasonGroups and seasons already filled; on error, only a log entry is
                        // written.
                        groupBySeason(it as ArrayList<Show>)

                        itemsLiveData.b(it)
                    }, { Timber.w(it) })
        } else if (show is Recording) {
            loadDisposable = recordingsRepository.getRecordings(show.title())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toSortedList { v1, v2 -> v1.compareTo(v2) }
                    .subscribe({
                        groupBySeason(it as ArrayList<Show>)

                        itemsLiveData.b(it)
                    }, { Timber.w(it) })
        }
    }

    override fun onCleared() {
        loadDisposable?.dispose()
        super.onCleared()
    }

    // Shows without a season (or season 0) are grouped under -1, which is kept first
    private fun groupBySeason(items: ArrayList<Show>) {
        seasonGroups.clear()
        seasons.clear()

        if (items.isEmpty()) {
            return
        }

        for (show in items) {
            val season = show.season()
            // Example: sorted items with seasons 2, null, 1, 2, 0 give seasons [-1, 2, 1] in
            // first-seen order, while seasonGroups iterates its keys as -1, 1, 2.
            val theSeason = if (season != null && season != 0) season else -1
            if (seasonGroups[theSeason] == null) {
                seasonGroups[theSeason] = ArrayList()
            }
            if (!seasons.contains(theSeason)) {
                if (theSeason == -1) {
                    seasons.add(0, theSeason)
                } else {
                    seasons.add(theSeason)
                }
            }
            seasonGroups[theSeason]?.add(show)
        }
    }
}
