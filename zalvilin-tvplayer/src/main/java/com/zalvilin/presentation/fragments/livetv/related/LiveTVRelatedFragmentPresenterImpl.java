/*
 * Presents the related-channels list: opening a channel asks the view to play it, and a timer
 * reloads the "All" channel list three minutes after each start. startTitleTimer and
 * stopTitleTimer share the timer field under this object's lock. Each refresh task reschedules
 * itself through startTitleTimer, which first cancels any earlier timer.
 */
package com.zalvilin.presentation.fragments.livetv.related;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragmentPresenterImpl;

import dagger.Lazy;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

public class LiveTVRelatedFragmentPresenterImpl extends BaseLiveTVFragmentPresenterImpl<LiveTVRelatedFragmentContract.LiveTVRelatedFragmentView> implements LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter {

    /**
     * Null when no refresh is pending; the refresh task treats null as the signal not to
     * reschedule.
     */
    private Timer timer;

    public LiveTVRelatedFragmentPresenterImpl(EPGuideRepository repository, Lazy<Startup> startupLazy) {
        super(repository, startupLazy);
    }

    @Override
    protected void openChannel(Channel channel) {
        getView().playChannel(channel);
    }

    @Override
    public synchronized void startTitleTimer() {
        // Because it cancels first, calling start twice still leaves only one scheduled run.
        stopTitleTimer();
        scheduleTitleTimer();
    }

    private void scheduleTitleTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        long timeInMillis = DateTime.now()
                .plusMillis(180000)
                .getMillis(); // 3 min
        // This is a one-shot run at a fixed time; the task repeats only because it calls
        // startTitleTimer again.
        timer.schedule(new ShowTitleTimeTask(), new Date(timeInMillis));
    }

    @Override
    public synchronized void stopTitleTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
    }

    private class ShowTitleTimeTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's background thread, outside the lock.
            loadChannels("All");
            // Calling start from inside the task cancels this Timer, which is allowed from one of
            // its own tasks, and schedules the next run on a new Timer. Nothing is scheduled once
            // the timer has been stopped.
            synchronized (LiveTVRelatedFragmentPresenterImpl.this) {
                if (timer != null) {
                    startTitleTimer();
                }
            }
        }
    }
}
