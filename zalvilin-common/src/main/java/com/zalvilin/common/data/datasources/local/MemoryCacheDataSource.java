/*
 * Holds app data in process memory with no persistence: EPG channel lists keyed by day, the
 * channel and video lists, and recordings. Setters ignore null or empty lists, and getters return
 * Rx Observables that are empty when nothing is cached. Recordings come from three collections.
 * setRecordings accepts the server list and reconciles it with the locally added pending
 * recordings and the excluded set, and getRecordings merges and filters them. clearAll drops
 * everything. clearAfterDelay schedules clearAll on an Rx timer, and cancelClear cancels that
 * timer.
 */
package com.zalvilin.common.data.datasources.local;

import android.util.Log;

import androidx.collection.LongSparseArray;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.Video;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import timber.log.Timber;

public class MemoryCacheDataSource {

	//region ----------- Variables ------------
	//EPG channels keyed by the day's time in millis
	private LongSparseArray<List<Channel>> channelsByTime;

	/**
	 * Null until a non-empty list is accepted, and set back to null by clearAll. The getters check
	 * for null and return an empty Observable.
	 */
	private List<Channel>	channels;
	private List<Video>	videos;

	/**
	 * Recordings added locally and not yet seen in a server list, kept newest first because
	 * addPendingRecording inserts at index 0. Never null, since clearRecordings only empties it.
	 */
	private List<Recording> pendingRecordings = new ArrayList<>();
	/**
	 * Matching depends on Recording's equals and hashCode. An entry stays only while the latest
	 * accepted list still contains an equal recording.
	 */
	private Set<Recording> excludedRecordings = new HashSet<>();
	private List<Recording> recordings;
	/**
	 * Set only when setRecordings accepts a non-empty list. isExpired compares the current time
	 * against it.
	 */
	private DateTime lastUpdated;

	//timer
	private Disposable clearDisposable;
	//-----------------------------------------

	//region ------------ Setters ------------
	//accept only valid list
	public void putEpgChannels(DateTime withDay, List<Channel> epgChannels) {
		// A null or empty list leaves any list already stored for that day untouched.
		if (epgChannels == null || epgChannels.isEmpty()) return;
		if (channelsByTime == null) {
			channelsByTime = new LongSparseArray<>();
		}
		// The key is the exact millisecond instant. getChannelsAt finds this entry only if it is
		// given the same instant, and a time even one millisecond off returns empty.
		channelsByTime.put(withDay.getMillis(), epgChannels);
		Log.d("epg", String.valueOf(epgChannels.size()));
	}

	//accept only valid list
	public void setChannels(List<Channel> channels) {
		if (channels == null || channels.isEmpty()) return;

		this.channels = channels;
	}

	//accept only valid list
	public void setVideos(List<Video> videos) {
		if (videos == null || videos.isEmpty()) return;

		this.videos = videos;
	}

	//accept only valid list
	public void setRecordings(List<Recording> recordings) {
		// An empty list changes nothing, including lastUpdated, so isExpired keeps its earlier
		// answer.
		if (recordings == null || recordings.isEmpty()) return;
		this.recordings = recordings;
		lastUpdated = DateTime.now();
		// Drops pending entries that the server now reports. Example: pending [A, B] and accepted
		// [A, C] leave pending as [B].
		for (Iterator<Recording> pendingRecordingsIter = pendingRecordings.iterator(); pendingRecordingsIter.hasNext(); ) {
			Recording pendingRecording = pendingRecordingsIter.next();
			if (recordings.contains(pendingRecording)) pendingRecordingsIter.remove();
		}
		// Forgets exclusions the server no longer reports. Example: excluded {C, D} and accepted
		// [A, C] leave excluded as {C}, so C is still filtered out of getRecordings.
		for (Iterator<Recording> excludedRecordingsIter = excludedRecordings.iterator(); excludedRecordingsIter.hasNext(); ) {
			Recording excludedRecording = excludedRecordingsIter.next();
			if (!recordings.contains(excludedRecording)) excludedRecordingsIter.remove();
		}
	}

	/**
	 * Before a list from setRecordings is accepted, or after clearAll, recordings is null and only
	 * the pending ones are searched. Only the first match is moved, and the server list is searched
	 * before the pending ones.
	 */
	public boolean excludeRecording(String programmeId) {
		if (recordings != null)
		for (Iterator<Recording> recordingIterator = recordings.iterator(); recordingIterator.hasNext(); ) {
			Recording recording = recordingIterator.next();
			if (recording.getProgrammeId().equals(programmeId)) {
				excludedRecordings.add(recording);
				// The removal goes through the iterator on the list object received by
				// setRecordings, so that list must support remove and it shrinks for any other
				// holder too.
				recordingIterator.remove();
				return true;
			}
		}
		for (Iterator<Recording> pendingRecordingsIter = pendingRecordings.iterator(); pendingRecordingsIter.hasNext(); ) {
			Recording pendingRecording = pendingRecordingsIter.next();
			if (pendingRecording.getProgrammeId().equals(programmeId)) {
				excludedRecordings.add(pendingRecording);
				pendingRecordingsIter.remove();
				return true;
			}
		}
		return false;
	}

	public void addPendingRecording(Recording recording) {
		// Inserts at the front, so the newest pending recording is emitted first by getRecordings.
		pendingRecordings.add(0, recording);
	}
	//endregion

	//region ------------ Getters ------------
	//return Observable<List<Channel>> each asked DateTime and it's data
	public Observable<List<Channel>> getChannelsAt(DateTime time) {
		// Returns an empty Observable, not an error, when no day has been cached yet.
		if (channelsByTime == null) return Observable.empty();

		List<Channel> epgChannels = channelsByTime.get(time.getMillis());

		return (epgChannels == null) ? Observable.empty() : Observable.just(epgChannels);
	}

	public Observable<List<Channel>> getChannels() {
		return (channels == null) ? Observable.empty() : Observable.just(channels);
	}

	public Observable<Video> getVideos() {
		return (videos == null) ? Observable.empty() : Observable.fromIterable(videos);
	}

	public Observable<Recording> getRecordings() {
		// Pending recordings are emitted before the server ones. Example: pending [P] and
		// recordings [A, B] emit P, A, B, minus any excluded entries.
		Observable<Recording> allCombinedRecordings = recordings == null ?
				Observable.fromIterable(pendingRecordings) :
				Observable.fromIterable(pendingRecordings).concatWith(Observable.fromIterable(recordings));
		return allCombinedRecordings.filter(this::isNotExcluded);
	}

	private boolean isNotExcluded(Recording recording) throws Exception {
		return !excludedRecordings.contains(recording);
	}

	//endregion

	//region ----------- Cleaners ------------
	public void clearAfterDelay(int delayInSeconds) {
		Timber.d("clearAll called with delay: " + delayInSeconds + " seconds");
		// Any earlier timer is disposed first, so only the most recent delay leads to a clear.
		if (clearDisposable != null) clearDisposable.dispose();
		// When the timer completes, clearAll runs on a computation thread rather than on the
		// caller's thread.
		clearDisposable = Completable.timer(delayInSeconds, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(this::onClearDelayFinished, MemoryCacheDataSource::onClearDelayError);
	}

	private void onClearDelayFinished() throws Exception {
		clearAll();
		Timber.d("Completable done! Memory cleared");
	}

	private static void onClearDelayError(Throwable throwable) throws Exception {
		throwable.printStackTrace();
		Timber.d("Completable error, nothing cleared from memory");
	}

	public void clearAll() {
		// Each clear step empties the list object before dropping the reference. A caller still
		// holding a list it passed to a setter, or one emitted by getChannels, sees that list
		// emptied.
		clearEpgChannels();
		clearVideos();
		clearChannels();
		clearRecordings();
	}

	private void clearVideos() {
		if (videos != null) { videos.clear(); videos = null; }
	}

	private void clearChannels() {
		if (channels != null) { channels.clear(); channels = null; }
	}

	private void clearEpgChannels() {
		if (channelsByTime != null) { channelsByTime.clear(); channelsByTime = null; }
	}

	private void clearRecordings() {
		if (recordings != null) {
			recordings.clear();
			recordings = null;
		}
		// The pending and excluded collections are emptied but kept non-null, because other
		// methods iterate over them without a null check.
		pendingRecordings.clear();
		excludedRecordings.clear();
	}

	public void cancelClear() {
		// Does nothing if no timer is pending. A timer that has already fired is not disposed
		// again.
		if (clearDisposable != null && !clearDisposable.isDisposed()) {
			clearDisposable.dispose();
			clearDisposable = null;
			Timber.d("ClearMemoryCacheDisposable canceled!");
		}
	}
	//endregion

	public boolean hasRecordings() {
		// Looks only at the accepted server list; pending recordings do not count.
		return recordings != null && !recordings.isEmpty();
	}

	public boolean isExpired() {
		if (lastUpdated == null) return true;
		// Example: last updated at 10:00 means not expired at 10:02 and expired at 10:04. At
		// exactly 10:03, isBefore is false, so the cache is not yet expired.
		DateTime thresholdDate = DateTime.now().minusMinutes(3);
		return lastUpdated.isBefore(thresholdDate);
	}
}
