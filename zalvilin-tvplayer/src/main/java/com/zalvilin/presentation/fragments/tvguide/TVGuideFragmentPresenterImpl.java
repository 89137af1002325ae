/*
 * Drives the TV guide. It builds day tabs, loads channel schedules together with the user's
 * recordings so recorded programmes are flagged, updates one programme's recorded flag in the
 * cached guide, and ticks the view's title time every five seconds. loadChannels fetches fresh
 * data and shows a whole guide, while setProgrammeRecorded works on the repository's cached
 * channels, writes them back and asks the view only to refresh. The timer field is shared state
 * guarded by the presenter's monitor: restartTitleTimer and stopTitleTimer are synchronized, and
 * the running task re-arms only while the field is still set.
 */
package com.zalvilin.presentation.fragments.tvguide;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.presentation.base.BasePresenter;
import com.zalvilin.common.data.models.epg.EPGDataImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * TVGuideFragmentPresenterImpl.
 *
 * Presenter class
 * View actions handler
 *
 **/
public class TVGuideFragmentPresenterImpl extends BasePresenter<TVGuideFragmentContract.TVGuideFragmentView>
        implements TVGuideFragmentContract.TVGuideFragmentPresenter {

    private final EPGuideRepository epgRepository;
    private final RecordingsRepository recordingsRepository;

    public TVGuideFragmentPresenterImpl(EPGuideRepository epgRepository, RecordingsRepository recordingsRepository) {
        this.epgRepository = epgRepository;
        this.recordingsRepository = recordingsRepository;
    }

    /**
     * True when the programme has an id, the recording has an id, and the programme id equals
     * either the recording's programme id or the given id. With a null given id only the recording
     * comparison can match, since equals(null) is false. A non-null recording id is needed even
     * when matching on the given id.
     */
    private boolean matchesRecording(Programme programme,
                                     Recording recording,
                                     String providerProgrammeId) {
        return programme.providerProgrammeId() != null && recording.getProgrammeId() != null &&
                (programme.providerProgrammeId().equals(recording.getProgrammeId()) ||
                        programme.providerProgrammeId().equals(providerProgrammeId));
    }



    /**
     * Flags programmes in place and returns the same list. With an id, each programme stops at its
     * first matching recording: the programme carrying that id gets isAdd2Recording, and any other
     * match gets true. Without an id, every programme matching a recording is set to true. Only
     * the targeted programme can be cleared, and an empty recordings list changes nothing, not
     * even the targeted programme.
     */
    public List<Programme> markRecorded(List<Programme> programmes, List<Recording> recordings,
                                        String providerProgramId, boolean isAdd2Recording) {
        if (providerProgramId != null) {
            for (Programme programme : programmes) {
                for (Recording recording : recordings) {
                    if (matchesRecording(programme, recording, providerProgramId)) {
                        if (programme.providerProgrammeId().equals(providerProgramId)) {
                            programme.setRecorded(isAdd2Recording);
                        } else programme.setRecorded(true);
                        break;
                    }
                }
            }
        } else {
            for (Programme programme : programmes) {
                for (Recording recording : recordings) {
                    if (matchesRecording(programme, recording, providerProgramId)) {
                        programme.setRecorded(true);
                    }
                }
            }
        }

        return programmes;
    }

    private void scheduleTitleTimer() {
        if (timer == null)
            timer = new Timer();
        // A single run five seconds from now; repetition comes from the task calling
        // restartTitleTimer.
        timer.schedule(new ShowTitleTimeTask(), new Date(DateTime.now().plusMillis(5000).getMillis()));
    }

    @Override
    public synchronized void restartTitleTimer() {
        // Stopping first discards any pending run, so after a restart exactly one tick is queued
        // on the new timer.
        stopTitleTimer();
        scheduleTitleTimer();
    }


    @Override
    public void loadDays(int dayCount) {
        // First, display tabs
        final String todayKey = "Today";
        final String tomorrowKey = "Tomorrow";
        final String dateKey = "EE d";

        String displayKey;
        // Builds seven tabs starting today: index 0 is "Today", 1 is "Tomorrow", and later tabs
        // apply the Joda pattern "EE d" (short weekday, day of month) to that day.
        for (int i = 0; i < 7; i++) {
            displayKey = dateKey;
            if (i == 0) {
                displayKey = todayKey;
            } else if (i == 1) {
                displayKey = tomorrowKey;
            }

            // Reference day is today
            DateTime day = DateTime.now().plusDays(i);

            // Days after tomorrow show the formatted date
            if (i > 1) {
                displayKey = day.toString(displayKey);
            }

            getView().addDayTab(day, displayKey);
        }
    }

    @Override
    public void loadChannels(DateTime start) {
        // Fetches all channels for the day and pairs them with the recordings; a failed recordings
        // fetch becomes an empty list, so the guide still shows with nothing marked.
        epgRepository.getChannels("All", start)
                .flatMap(channels -> Observable.combineLatest(
                        Observable.just(channels),
                        recordingsRepository.fetchRecordings(true)
                                .onErrorResumeNext(throwable -> {
                                    return Observable.just(new ArrayList<Recording>());
                                }),
                        (epg, c2Recordings) -> {

                            // LinkedHashMap keeps the channels in the order the repository
                            // returned them when the guide is built.
                            LinkedHashMap<Channel, List<Programme>> guide =
                                    new LinkedHashMap<>();

                            for (Channel channel : epg) {
                                // No target id here, so only programmes that match an existing
                                // recording are set to true.
                                guide.put(channel, markRecorded(channel.programmes(),
                                        c2Recordings, null, false));
                            }

                            return new EPGDataImpl(guide);
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> getView().showGuide(success),
                        error -> {
                            error.printStackTrace();
                            getView().showError();
                        });
    }

    @Override
    public void setProgrammeRecorded(DateTime start, String programmeId, boolean isRecorded) {
        // Holds the rebuilt guide; every cached channel is added, whether or not it changed.
        LinkedHashMap<Channel, List<Programme>> guide = new LinkedHashMap<>();
        List<Channel> chs = new ArrayList<>();

        epgRepository.getCachedChannels(start)
                .map(channels -> channels)
                .subscribe(channels -> {
                    for (Channel ch : channels) {
                        for (Programme p : ch.programmes()) {
                            if (p.providerProgrammeId() != null &&
                                    p.providerProgrammeId().equals(programmeId)) {
                                // Every programme with this id, on every channel, gets the
                                // requested value.
                                p.setRecorded(isRecorded);
                            }
                        }
                        chs.add(ch);
                        guide.put(ch, ch.programmes());

                    }

                    EPGDataImpl epg = new EPGDataImpl(guide);
                    // Cache Guide
                    epgRepository.cacheChannels(start, chs);

                    // The changed channel objects have been written back to the cache before the
                    // view is told to refresh.
                    getView().refreshGuide(epg);

                });
    }
    
     @Override
    public synchronized void stopTitleTimer() {
        // cancel drops pending runs and purge clears them from the queue; nulling the field is
        // what stops a running task from re-arming.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
    }
    
    /**
     * Null whenever stopped; created lazily by scheduleTitleTimer and replaced on each restart.
     */
    private Timer timer; // drives the periodic title time updates
    
    /**
     * A single-shot task that updates the title and then schedules its successor.
     */
    private class ShowTitleTimeTask extends TimerTask {

        @Override
        public void run() {
            // With no attached view the timer is stopped instead, which ends the cycle.
            if (getView() != null) {
                getView().updateTitleTime();
                // Re-arms every 5 seconds while a view is attached. Timer allows cancel from
                // inside its own task, and a new Timer takes the next run. Nothing is scheduled
                // once the timer has been stopped.
                synchronized (TVGuideFragmentPresenterImpl.this) {
                    if (timer != null) {
                        restartTitleTimer();
                    }
                }
            } else
                stopTitleTimer();
        }
    }
}
