/*
 * Shows a multi-day TV programme grid with one tab per day, loads each day's channels through the
 * presenter, and reacts to clicks on channels, programmes and the now button. Day tabs come in
 * through addDayTab with their DateTime as the tag. Selecting a tab calls loadDate, which sets the
 * grid's time window and asks the presenter for channels; showGuide or showError then ends the
 * loading state. The presenter is attached in onActivityCreated, detached when the fragment is
 * hidden or its view destroyed, and attached again when shown. A presenter timer runs from start
 * to stop and while the fragment is shown, and refreshes the grid through updateTitleTime.
 */
package com.zalvilin.presentation.fragments.tvguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.models.epg.EPGDataImpl;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragmentContract;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.main.MainComponent;
import com.zalvilin.presentation.base.BaseHomeFragment;
import com.zalvilin.presentation.widgets.epg.EPGClickListener;
import com.zalvilin.presentation.widgets.epg.EPGView;

import dagger.Lazy;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Hours;

public class TVGuideFragment extends BaseHomeFragment implements
        TabLayout.OnTabSelectedListener,
        TVGuideFragmentContract.TVGuideFragmentView {

    @BindView(R.id.epg) EPGView mEpg;
    @BindView(R.id.progressbar) ProgressBar mProgressBar;

    /**
     * Filled by the dependency component in onActivityCreated, together with startup and
     * guideRepository, so all three are null before that call.
     */
    TVGuideFragmentContract.TVGuideFragmentPresenter presenter;
    /**
     * Resolved only when openChannel first calls get(); after that, Dagger's Lazy returns the same
     * instance.
     */
    Lazy<Startup> startup;
    EPGuideRepository guideRepository;

    public static TVGuideFragment newInstance() {
        return new TVGuideFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558502, container, false);
        return bindViews(view);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fragment handles its own day-tab selection, so loading a day always starts from
        // onTabSelected.
        mTabs.addOnTabSelectedListener(this);
        super.onViewCreated(view, savedInstanceState);
        mEpg.setEPGClickListener(new EPGClickListener() {
            @Override public void onChannelClick(int position, Channel channel) {
                // For a blocked channel, checkChannelStatus shows a toast and returns true, which
                // ends the click here.
                if (checkChannelStatus(channel, getSelectedDate())) return;

                openChannel(channel);
            }

            @Override public void onProgrammeClick(int channelPosition, Channel channel, int programmePosition, Programme programme) {
                // Status is checked one millisecond after the programme starts. That instant falls
                // inside the programme rather than on its boundary with the one before.
                if (checkChannelStatus(channel,
                        programme.startDateTime().plusMillis(1))) return;

                // A live programme opens the channel. A future one opens the detail screen with
                // the channel logo copied onto it. A finished one does nothing.
                if (programme.isLive()) {
                    openChannel(channel);
                } else if (!programme.isFinished()) {
                    programme.setLogo(channel.getLogo());
                    DetailActivity.Companion.startForPlayable(getActivity(), programme, programme.isRecordable(), true);
                }
            }

            @Override public void onNowClick() {
                // On another day's tab, selecting tab 0 reloads today through onTabSelected; when
                // today is already shown, the grid just scrolls to the current time.
                if (mTabs.getSelectedTabPosition() > 0) {
                    mTabs.getTabAt(0).select();
                } else {
                    mEpg.scrollToNow(true);
                }
            }
        });
    }

    void openChannel(Channel channel) {
        // TVPlayerUtils.showIPlayerPrompt is used only when the channel maps to an id and startup allows
        // it. Otherwise the in-app detail screen opens.
        String iPlayerId = TVPlayerUtils.findChannelValue(startup.get().getIplayerChannelsIdValues(), channel);
        if (iPlayerId == null || !startup.get().getShouldOpenWithBBCiPlayer()) {
            // A channel without show data is first fetched in full from the repository, and the
            // detail screen opens when that result arrives.
            if (channel.getShow() == null) {
                guideRepository.getChannel(channel.getId())
                        .subscribe(fullChannel -> openDetail(fullChannel));
            } else
                DetailActivity.Companion.startForPlayable(getActivity(), channel, false, true);
        } else {
            TVPlayerUtils.showIPlayerPrompt(getActivity(), iPlayerId);
        }
    }

    private void openDetail(Channel channel) throws Exception {
        DetailActivity.Companion.startForPlayable(getActivity(), channel, false, true);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before attachView, since presenter is one of the injected fields.
        DaggerUtils.getComponent(getActivity(), MainComponent.class).inject(this);
        presenter.attachView(this);
        showEmptyState();
    }

    @Override public void showEmptyState() {
        // Old tabs are removed before the presenter is asked for seven days, so any day tabs added
        // afterwards start from an empty bar.
        mTabs.removeAllTabs();
        presenter.loadDays(7);
    }

    @Override public void onStart() {
        super.onStart();
        presenter.restartTitleTimer();
    }

    @Override public void onResume() {
        super.onResume();

        // Tabs built on an earlier day are rebuilt so that tab 0 stays today.
        if (isNotToday()) {
            showEmptyState();
        }
        // The grid's clock moves to now on every resume; the refresh is skipped until some guide
        // data has been loaded.
        mEpg.setDateTime(DateTime.now());
        if (mEpg.getEPGData() != null) {
            mEpg.refresh();
        }
    }

    boolean checkChannelStatus(Channel channel, DateTime selectedDate) {
        // Status depends on whether the device is on Wi-Fi or Ethernet as well as on the date;
        // only STATUS_ONLINE lets the caller go on.
        int status = channel.getStatus(Utils.isWifiOrEthernet(getActivity()), selectedDate);
        if (status != Channel.STATUS_ONLINE) {
            Toast.makeText(getActivity(), channel.getStatusMessage(getActivity(), status, getSelectedDate()), Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    private void loadDate(DateTime datetime) {
        // Puts the screen into its loading state, with the grid cleared and hidden and the
        // progress bar shown, until showGuide or showError.
        mEpg.clear();
        setContentState(false);
        mProgressBar.setVisibility(View.VISIBLE);
        mEpg.setVisibility(View.INVISIBLE);
        mEpg.setDateTime(datetime);
        // The window reaches one hour more than the UTC hour of day back in time. For example,
        // 14:20 UTC gives 15 hours back, to 23:20 of the previous UTC day, so the whole UTC day is
        // covered.
        mEpg.setBackTimeInHours(datetime.withZone(DateTimeZone.UTC).getHourOfDay() + 1);
        mEpg.setForwardTimeInHours(getForwardHours(datetime));
        // Channels are requested only after the window is set, so the data reaches a grid with the
        // right range.
        presenter.loadChannels(datetime);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Views may not be bound yet, so nothing happens while mEpg is null.
        if (mEpg != null) {
            if (hidden) {
                // While hidden, the grid stops and the presenter is detached, so no callbacks
                // reach the view.
                mEpg.stop();
                mEpg.reset();
                presenter.stopTitleTimer();
                presenter.detachView();
            } else {
                presenter.attachView(this);
                // A guide that is already loaded is only refreshed; otherwise the selected day is
                // loaded from scratch.
                if (mEpg.getEPGData() == null) loadDate(getSelectedDate());
                else mEpg.refresh();
                presenter.restartTitleTimer();
            }
        }
    }

    DateTime getSelectedDate() {
        // Needs a selected tab, because the result of getTabAt is used without a null check; the
        // tag must be the DateTime set in addDayTab.
        return (DateTime) mTabs.getTabAt(mTabs.getSelectedTabPosition()).getTag();
    }

    @Override public void showError() {
        mProgressBar.setVisibility(View.GONE);
        setContentState(true);
    }

    @Override public void showGuide(EPGDataImpl epgData) {
        // Skipped when views are not bound. The grid scrolls to now before it is made visible
        // again.
        if (mEpg != null) {
            mEpg.setEPGData(epgData);
            mEpg.scrollToNow(true);
            mProgressBar.setVisibility(View.GONE);
            mEpg.setVisibility(View.VISIBLE);
        }
    }

    @Override public void refreshGuide(EPGDataImpl epgData) {
        // Swaps the data without touching the progress bar or the grid's visibility.
        if (mEpg != null) mEpg.setEPGData(epgData);
    }

    @Override public void refreshPage(boolean isHidden, int dayOfWeek) {

    }

    @Override public void updateTitleTime() {
        // Runs only while the fragment is attached, since getActivity is null otherwise.
        // runOnUiThread runs the refresh at once on the UI thread and posts it from any other
        // thread.
        if (isAdded()) {
            getActivity().runOnUiThread(this::refreshEpg);
        }
    }

    private void refreshEpg() {
        if (mEpg != null) mEpg.refresh();
    }

    @Override public void addDayTab(DateTime selectedDateTime, String currentTabTitle) {
        // Create the tab, tag it with its date and add it to the tab layout
        TabLayout.Tab thisTab = mTabs.newTab().setText(currentTabTitle);
        thisTab.setTag(selectedDateTime);
        mTabs.addTab(thisTab);
    }

    @Override protected String getScreenName() {
        return "tv guide";
    }

    @Override public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reloads the day of the selected tab.
     */
    @Override public void onRefresh() {
        mProgressBar.setVisibility(View.VISIBLE);
        setContentState(false);
        loadDate(getSelectedDate());
    }

    @Override protected View getStateView() {
        return mEpg;
    }

    @Override public void onStop() {
        super.onStop();

        presenter.stopTitleTimer();
    }

    @Override public void onDestroyView() {
        // The grid is stopped before super.onDestroyView and the presenter is detached after it,
        // so the presenter no longer reports to a view that is gone.
        mEpg.stop();
        super.onDestroyView();
        presenter.detachView();
    }

    // Hours from the given time until two hours past the end of its UTC day
    public int getForwardHours(DateTime datetime) {
        DateTime utc = datetime.withZone(DateTimeZone.UTC);
        // Built from the same fields as utc, so remainingTime is the same instant as the given
        // time.
        DateTime remainingTime = utc.withTime(
                utc.getHourOfDay(),
                utc.getMinuteOfHour(),
                utc.getSecondOfMinute(),
                utc.getMillisOfSecond());

        // For example, at 21:30 UTC, tomorrow is 01:59:59.999 on the next day, 4 h 29 m later.
        // hoursBetween counts whole hours, so the result is 4.
        DateTime tomorrow = utc.withZone(DateTimeZone.UTC).withTime(23, 59, 59, 999).plusHours(2);

        return Hours.hoursBetween(remainingTime, tomorrow).getHours();
    }

    @Override public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 is today's tab.
        mEpg.setIsOnTodaysTab(tab.getPosition() == 0);
        DateTime tabDateTime = (DateTime) tab.getTag();
        // The tab keeps its day but takes the current local time of day, so the grid opens at the
        // same clock time on any day.
        loadDate(tabDateTime.withTime(DateTime.now().toLocalTime()));

        // Tabs 0 and 1 are tracked under their title and later tabs under their position, for
        // example "Position 3".
        String currentTabTitle = tab.getPosition() < 2 ? tab.getText().toString() : "Position " + tab.getPosition();
        trackScreen(getActivity(), currentTabTitle);
    }

    private boolean isNotToday() {
        // Compares the start of day of tab 0's date with the start of today in UTC.
        return !((DateTime) mTabs.getTabAt(0).getTag()).withTimeAtStartOfDay().equals(DateTime.now().withZone(DateTimeZone.UTC).withTimeAtStartOfDay());
    }

}
