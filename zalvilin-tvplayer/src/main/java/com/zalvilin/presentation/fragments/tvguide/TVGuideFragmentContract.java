/*
 * Declares the two sides of the TV guide screen. The presenter loads day tabs, channel data and
 * recorded marks, and starts or stops the title timer. The view receives tabs, a full or refreshed
 * guide, errors and title-time ticks.
 */
package com.zalvilin.presentation.fragments.tvguide;

import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;
import com.zalvilin.common.data.models.epg.EPGDataImpl;

import org.joda.time.DateTime;

/**
 * TVGuideFragmentContract.
 *
 * Presenter methods and view events
 *
 **/
public class TVGuideFragmentContract {

    public interface TVGuideFragmentPresenter extends MvpPresenter<TVGuideFragmentView> {

        void loadDays(int dayCount);

        void loadChannels(DateTime start);

        void setProgrammeRecorded(DateTime start, String programmeId, boolean isRecorded);

        void restartTitleTimer();

        void stopTitleTimer();
    }

    public interface TVGuideFragmentView extends MvpView {

        void showGuide(EPGDataImpl epgData);

        void refreshGuide(EPGDataImpl epgData);

        void addDayTab(DateTime day, String title);

        void showError();

        void updateTitleTime();
    }
}
