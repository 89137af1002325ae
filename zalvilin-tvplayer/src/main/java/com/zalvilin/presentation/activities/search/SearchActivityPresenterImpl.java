/*
 * Loads every searchable show once: programmes from channels chosen by connection type, catch-up
 * videos, and recordings matched to their channels. These are merged into one sorted list. After
 * that load succeeds, it watches the debounced query text and filters the list on each query.
 * Matches are pushed to the view, and each of four categories is flagged when seen.
 * bindSearchInput starts the load, and query observation starts only from onResultsLoaded, so a
 * failed load leaves typing without suggestions.
 */
package com.zalvilin.presentation.activities.search;

import android.text.TextUtils;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.Show;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.presentation.base.BasePresenter;
import com.zalvilin.common.utils.TVPlayerUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class SearchActivityPresenterImpl
        extends BasePresenter<SearchActivityContract.SearchActivityView>
        implements SearchActivityContract.SearchActivityPresenter {

    private final EPGuideRepository epGuideRepository;
    private final CatchUpRepository catchUpRepository;
    private final RecordingsRepository recordingsRepository;
    private final AuthRepository authRepository;

    private InitialValueObservable<CharSequence> searchInputObservable;

    /**
     * The full sorted list from the load. It is replaced wholesale when results arrive and scanned
     * on every query.
     */
    List<Show> results = new ArrayList<>();
    private List<Channel> channels;
    /**
     * Slots are 0 live, 1 catch-up, 2 non-live programme, 3 recording. markCategory sets them,
     * resetCategories zeroes them per search, and getAvailableCategories reads them.
     */
    int[] categoryFlags = new int[4];

    public SearchActivityPresenterImpl(EPGuideRepository epGuideRepository,
            CatchUpRepository catchUpRepository,
            RecordingsRepository recordingsRepository,
            AuthRepository authRepository) {
        this.epGuideRepository = epGuideRepository;
        this.catchUpRepository = catchUpRepository;
        this.recordingsRepository = recordingsRepository;
        this.authRepository = authRepository;
    }

    @Override
    public void bindSearchInput(InitialValueObservable<CharSequence> searchInput, boolean wifiOrEthernet) {
        searchInputObservable = searchInput;
        subscribeToResults(wifiOrEthernet);
    }

    @Override
    public void loadChannel(int channelId) {
        // blockingFirst blocks the calling thread, here the main thread after a suggestion click,
        // until the repository emits. It throws if the source completes empty.
        Channel channel = epGuideRepository.getChannel(channelId).blockingFirst();
        getView().openChannel(channel);
    }

    @Override
    public void loadProgramme(Programme programme) {
        Channel channel = epGuideRepository.getChannel(programme.channelId()).blockingFirst();
        // The programme is mutated in place to carry its channel's logo before it reaches the
        // view.
        programme.setLogo(channel.getLogo());
        getView().openProgramme(programme);
    }

    @Override
    public ArrayList<Integer> getAvailableCategories() {
        ArrayList<Integer> result = new ArrayList<>();
        // For flags {1,0,0,1} the result is [live_tv, recordings]. The order follows slot index,
        // not the order of the matches.
        for (int i = 0; i < categoryFlags.length; ++i) {
            if (categoryFlags[i] != 0) {
                int resourceId = 0;
                switch (i) {
                    case 0:
                        resourceId = R.string.live_tv;
                        break;
                    case 1:
                        resourceId = R.string.catch_up;
                        break;
                    case 2:
                        resourceId = R.string.tv_guide;
                        break;
                    case 3:
                        resourceId = R.string.recordings;
                        break;
                }
                if (resourceId != 0) {
                    result.add(resourceId);
                }
            }
        }
        return result;
    }

    private void subscribeToResults(boolean wifiOrEthernet) {
        // combineLatest emits once all three sources have emitted, but toSortedList only emits
        // after upstream completes, so onResultsLoaded gets one sorted list. hasPaidPack is read
        // once, when this chain is built.
        addSubscription(Observable.combineLatest(
                epGuideRepository.getChannelsByStatus(wifiOrEthernet),
                catchUpRepository.getAllVideos(),
                recordingsRepository.fetchRecordings(authRepository.hasPaidPack()),
                (channels, videos, recordings) -> combineShows(channels, videos, recordings))
                .flatMapIterable(shows -> shows)
                .toSortedList((show1, show2) -> compareShows(show1, show2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResultsLoaded, this::onLoadError));
    }

    /**
     * Lays out programmes, then videos, then recordings before sorting. A recording is kept only
     * if its channelId matches a loaded channel, and it is rewrapped with that channel. It also
     * stores the channel list.
     */
    private List<Show> combineShows(List channels, List videos, List recordings) throws Exception {

        this.channels = channels;
        List shows = new ArrayList<>();
        List recs = new ArrayList<>();

        for (Channel channel : (List<Channel>) channels) {

            // A channel with null programmes still contributes its recordings.
            if (channel.programmes() != null) {
                shows.addAll(channel.programmes());
            }

            for (Recording rec : (List<Recording>) recordings) {
                if (rec.channelId() == channel.id()) {
                    recs.add(new Recording(rec, channel));
                }
            }
        }
        shows.addAll(videos);
        shows.addAll(recs);
        return shows;
    }

    /**
     * Orders live programmes first, then other programmes, then recordings, then catch-up. A
     * catch-up item against a live programme returns 1, so the catch-up item sorts after it. Two
     * items in the same group return 0.
     */
    private static int compareShows(Show s1, Show s2) {
        if (s1.isCatchup() && s2.isCatchup()) {
            return 0;
        } else if (s1.isCatchup() && !s2.isCatchup()) {
            return 1;
        } else if (!s1.isCatchup() && s2.isCatchup()) {
            return -1;
        }

        if (s1.isRecording() && s2.isRecording()) {
            return 0;
        } else if (s1.isRecording() && !s2.isRecording()) {
            return 1;
        } else if (!s1.isRecording() && s2.isRecording()) {
            return -1;
        }

        if (!s1.isCatchup() && !s2.isCatchup() && !s1.isRecording() && !s2.isRecording()) {
            // Reached only when neither show is catch-up nor a recording, so both are treated as
            // Programmes.
            Programme p1 = (Programme) s1;
            Programme p2 = (Programme) s2;
            if (p1.isLive() && !p2.isLive()) {
                return -1;
            } else if (!p1.isLive() && p2.isLive()) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    private void onResultsLoaded(List result) throws Exception {
        results.clear();
        results.addAll(result);
        // The query is observed only after results exist. The initial-value observable then
        // replays the current text, so anything typed during loading is searched.
        observeQuery();
    }

    private void onLoadError(Throwable t) throws Exception {
        // Query observation never starts on this path, so the screen shows the error toast but no
        // suggestions.
        t.printStackTrace();
        getView().showLoadError();
    }

    void observeQuery() {
        // Captured once when observation starts, so "upcoming" is judged against this moment and
        // not the time of each query.
        DateTime date = DateTime.now();
        addSubscription(
                searchInputObservable
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(query -> isValidQuery(query))
                        .map(query -> search(date, query))
                        .subscribe());
    }

    private boolean isValidQuery(CharSequence query) throws Exception {
        // A query needs more than one character and must not be blank. "a" fails and clears the
        // suggestions; " a" has length 2 and trims to "a", so it passes.
        boolean isValid = !TextUtils.isEmpty(query) && !query.toString().trim().isEmpty() && query.length() > 1;
        if (!isValid) {
            getView().clearSuggestions();
        }
        return isValid;
    }

    /**
     * Runs synchronously on the main thread over results, since no scheduler is set. The
     * Disposable it returns is emitted by observeQuery's map and discarded. Flags are reset first
     * so the categories reflect only this query.
     */
    private Disposable search(DateTime startDate, CharSequence query) throws Exception {
        resetCategories();
        return Observable.fromIterable(results)
                .filter(new Predicate<Show>() {

                    @Override
                    public boolean test(Show show) throws Exception {
                        return matchesQuery(show);
                    }

                    public boolean matchesQuery(Show show) throws Exception {
                        // A show matches if it is catch-up, a recording, or an upcoming or live
                        // programme, and its non-empty title contains the query ignoring case. For
                        // example, "news" matches "Evening News".
                        return show != null && (show.isCatchup()
                                || show.isRecording()
                                || isUpcomingOrLive(show))
                                && !TextUtils.isEmpty(show.title())
                                && show.title().toLowerCase()
                                .contains(query.toString().toLowerCase());
                    }

                    private boolean isUpcomingOrLive(Show show) {
                        // A show counts if it starts after the captured time or, cast as a
                        // Programme, reports itself live.
                        return (!show.isCatchup() && show.startDateTime().isAfter(startDate))
                                || (!show.isCatchup() && ((Programme) show).isLive());
                    }
                })
                .distinct(show -> SearchActivityPresenterImpl.suggestionKey(show))
                .map(show -> markCategory(show))
                .toList()
                .toObservable()
                .doOnNext(result -> publishResults(result))
                .subscribe();
    }

    private static String suggestionKey(Show show) throws Exception {
        return TVPlayerUtils.formatShowTitle(show) + show.getClass().getSimpleName();
    }

    /**
     * Uses the same precedence as the activity's icons, so a show's flag matches the icon it is
     * drawn with.
     */
    private Show markCategory(Show show) throws Exception {
        if (show.isCatchup()) {
            categoryFlags[1] = 1;
        } else if (show.isRecording()) {
            categoryFlags[3] = 1;
        } else if (((Programme) show).isLive()) {
            categoryFlags[0] = 1;
        } else {
            categoryFlags[2] = 1;
        }
        return show;
    }

    private void publishResults(List result) throws Exception {
        getView().showResults(result);
    }

    void resetCategories() {
        categoryFlags[0] = 0;
        categoryFlags[1] = 0;
        categoryFlags[2] = 0;
        categoryFlags[3] = 0;
    }

    @Override
    public void detachView() {
        super.detachView();
        // The input stream is dropped so that a later observeQuery would fail rather than bind to
        // a dead view's search field.
        searchInputObservable = null;
    }

}
