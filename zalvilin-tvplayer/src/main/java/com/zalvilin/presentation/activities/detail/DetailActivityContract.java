/*
 * Pairs a view interface with a presenter interface for a detail screen. The presenter, typed
 * through MvpPresenter to DetailActivityView, handles playback, state and navigation calls, and
 * sends playables, titles, positions, errors and loading changes back through the view's show and
 * hide methods.
 */
package com.zalvilin.presentation.activities.detail;

import android.os.Bundle;

import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

public class DetailActivityContract {
  public interface DetailActivityView extends MvpView {
    void showPlayable(Playable playable, boolean live);
    void showPlayableAt(Playable playable, int position);
    void showDetails(Playable playable);
    void showTitle(String title);
    void showError();
    void showAvailability(Playable playable);
    void showPosition(int position);
    void hideLoading();
  }

  public interface DetailActivityPresenter extends MvpPresenter<DetailActivityView> {
    void startPlayback(Playable playable);
    void playWithOptions(Playable playable, boolean live, boolean catchUp);
    boolean canPlay(Playable playable, boolean live);
    /**
     * restoreState and saveState take an Android Bundle, so presenter state can be written into
     * and read back from the activity's saved-instance bundle.
     */
    void restoreState(Bundle savedInstanceState);
    int getSelectedIndex();
    void saveState(Bundle outState);
    void handleBack();
    String buildTitle(boolean live, Playable playable);
    Playable getPlayable();
    String getChannelName();
    boolean isAuthenticated();
    boolean isLive();
    boolean isPlaying();
    boolean isCatchUp();
    boolean isRecordable();
    void onPostResume();
  }
}
