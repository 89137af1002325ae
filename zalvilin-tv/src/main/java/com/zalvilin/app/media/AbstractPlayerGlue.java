/*
 * A base leanback transport-control glue that adds subtitle and audio-track buttons, sends their
 * clicks to a caller-supplied handler by track type, and manages the controls overlay and the seek
 * UI. A main-looper Handler runs two timers: one hides the overlay 3 s after a request, the other
 * ends a seek 250 ms after the last seek position change. The row presenter built in
 * onCreateRowPresenter holds the title and description texts. The setters push text to it and then
 * ask the host to redraw the row. seekUIClient is registered with the host on attach when the host
 * supports the seek UI.
 */
package com.zalvilin.app.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.PlaybackSeekDataProvider;
import androidx.leanback.widget.PlaybackSeekUi;
import androidx.leanback.widget.SinglePresenterSelector;

import com.google.android.exoplayer2.Player;
import com.zalvilin.R;
import com.zalvilin.app.controlsbar.AbstractPlaybackControlsRowPresenter;
import com.zalvilin.app.controlsbar.ControlsBarActions;
import com.zalvilin.app.controlsbar.ControlsBarDescriptionPresenter;
import com.zalvilin.app.controlsbar.LabeledActionPresenter;
import com.zalvilin.app.controlsbar.LiveTVPlaybackControlsRowPresenter;
import com.zalvilin.app.dialog.TrackSelectionDialog;

import java.util.Objects;
import java.util.function.Consumer;

public abstract class AbstractPlayerGlue<T extends PlayerAdapter>
    extends PlaybackTransportControlGlue<T> implements Player.Listener {
  /**
   * Handler message codes. The two values must differ, because handleMessage tells the timers
   * apart by them.
   */
  private static final int HIDE_CONTROLS_MESSAGE_CODE = 1;

  private static final int SEEK_FINISH_MESSAGE_CODE = 2;

  private static final int HIDE_CONTROLS_DELAY_MS = 3000;

  private static final int SEEK_FINISH_DELAY_MS = 250;

  private final Handler handler;

  /**
   * The last metadata passed to setTrackMetaData, possibly null. Subclasses read it for progress.
   */
  protected TrackMetaData trackMetaData;

  /**
   * Null until onCreateRowPresenter runs. The setters that check it for null can safely be called
   * before then.
   */
  protected AbstractPlaybackControlsRowPresenter playbackControlsRowPresenter;

  private final ControlsBarActions.SubtitlesAction subtitlesAction;
  private final ControlsBarActions.AudioTracksAction audioTracksAction;
  private final ControlsBarActions.VideoTracksAction videoTracksAction;
  private final Consumer<TrackSelectionDialog.TrackType> actionHandler;

  /**
   * Kept so that subclasses can add or remove primary actions after the row is built.
   */
  protected ArrayObjectAdapter primaryActionsAdapter;

  /**
   * Set when the seek position changes. Cleared by finishSeek or hideControlsBar. Subclasses read
   * it to hold back progress updates during scrubbing.
   */
  protected boolean isSeekInProgress = false;

  protected AbstractPlayerGlue(final Activity context, final T exoPlayerAdapter,Consumer<TrackSelectionDialog.TrackType> actionHandler) {
    super(context, exoPlayerAdapter);
    this.actionHandler = actionHandler;

    subtitlesAction = new ControlsBarActions.SubtitlesAction(context);
    audioTracksAction = new ControlsBarActions.AudioTracksAction(context);
    videoTracksAction = new ControlsBarActions.VideoTracksAction(context);

    // Seek UI client handed to the host in onAttachedToHost()
    seekUIClient = new MediaSeekUIClient();

    // Bound to the main looper, so both timers run their work on the UI thread whatever thread
    // posted the message.
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message message) {
        if (message.what == HIDE_CONTROLS_MESSAGE_CODE) {
          hideControlsBar();
        }
        if (message.what == SEEK_FINISH_MESSAGE_CODE) {
          seekUIClient.finishSeek();
        }
      }
    };

  }

  /**
   * Assigned in the constructor before the Handler exists. The Handler reads this field on every
   * SEEK_FINISH message.
   */
  protected MediaSeekUIClient seekUIClient;

  @Override
  protected void onAttachedToHost(final PlaybackGlueHost host) {
    super.onAttachedToHost(host);
    // Seek UI is wired only when the host offers it. Other hosts get no seek client.
    if (host instanceof PlaybackSeekUi) {
      final PlaybackSeekUi playbackSeekUiHost = (PlaybackSeekUi) host;
      playbackSeekUiHost.setPlaybackSeekUiClient(seekUIClient);
    }
  }

  protected abstract void markAsFavourite(boolean markAsFav);

  @Override
  protected void onCreatePrimaryActions(final ArrayObjectAdapter primaryActionsAdapter) {
    this.primaryActionsAdapter = primaryActionsAdapter;
    // One presenter draws every primary action with its label.
    this.primaryActionsAdapter.setPresenterSelector(new SinglePresenterSelector(new LabeledActionPresenter()));

    this.primaryActionsAdapter.add(subtitlesAction);
    this.primaryActionsAdapter.add(audioTracksAction);
  }

  @Override
  protected PlaybackRowPresenter onCreateRowPresenter() {
    playbackControlsRowPresenter = new LiveTVPlaybackControlsRowPresenter(false);

    playbackControlsRowPresenter.setDescriptionPresenter(new ControlsBarDescriptionPresenter());

    return playbackControlsRowPresenter;
  }

  @Override
  public void onActionClicked(final Action action) {
    // instanceof checks route each track action to its TrackType. Any other action falls through
    // to the superclass transport handling, such as play and pause.
    if (action instanceof ControlsBarActions.SubtitlesAction) {
      actionHandler.accept(TrackSelectionDialog.TrackType.SUBTITLES);
    } else if (action instanceof ControlsBarActions.AudioTracksAction) {
      actionHandler.accept(TrackSelectionDialog.TrackType.AUDIO);
    } else if (action instanceof ControlsBarActions.VideoTracksAction) {
      actionHandler.accept(TrackSelectionDialog.TrackType.VIDEO);
    }
    else {
      super.onActionClicked(action);
    }
  }

  public void setHd(boolean hd) {
    if (playbackControlsRowPresenter != null) {
      playbackControlsRowPresenter.setHd(hd);
    }
    // The host is told to redraw even when no presenter exists yet.
    notifyPlaybackRowChanged();
  }

  @Override
  public void setTitle(final CharSequence title) {
    if (playbackControlsRowPresenter != null && title != null) {
      playbackControlsRowPresenter.setTitle(title.toString());
    }
    notifyPlaybackRowChanged();
  }

  // description
  @Override
  public void setSubtitle(final CharSequence subtitle) {
    if (Objects.nonNull(playbackControlsRowPresenter) && Objects.nonNull(subtitle)) {
      playbackControlsRowPresenter.setDescription(subtitle.toString());
    }
    notifyPlaybackRowChanged();
  }

  public void setSecondDescription(final CharSequence subtitle) {
    if (Objects.nonNull(playbackControlsRowPresenter) && Objects.nonNull(subtitle)) {
      playbackControlsRowPresenter.setSecondDescription(subtitle.toString());
    }
    notifyPlaybackRowChanged();
  }

  public void setTrackMetaData(final TrackMetaData trackMetaData) {
    this.trackMetaData = trackMetaData;
    // Non-null metadata shows its title as the description line. Null metadata blanks the
    // description.
    if (trackMetaData != null) {
      setSubtitle(trackMetaData.getTitle());
    } else {
      setSubtitle("");
      playbackControlsRowPresenter.setDescription("");
    }

    notifyPlaybackRowChanged();
  }

  public void notifyPlaybackRowChanged() {
    // Does nothing until the glue is attached to a host.
    if (getHost() != null) {
      getHost().notifyPlaybackRowChanged();
    }
  }

  public void setShowSeekBar(final boolean showSeekBar) {
    playbackControlsRowPresenter.setSeekAllowed(showSeekBar);
    notifyPlaybackRowChanged();
  }

  public void showControlsBar() {
    // A pending delayed hide is cancelled, so an overlay that is shown stays up until it is hidden
    // again.
    handler.removeMessages(HIDE_CONTROLS_MESSAGE_CODE);
    getHost().showControlsOverlay(true);
    notifyPlaybackRowChanged();
  }

  public void hideControlsBar() {
    // Hiding also ends any seek state, so progress updates resume.
    isSeekInProgress = false;
    handler.removeMessages(HIDE_CONTROLS_MESSAGE_CODE);
    if (getHost() != null) {
      getHost().hideControlsOverlay(true);
    }
  }

  public void hideControlsBarDelayed() {
    // Each call restarts the countdown. For example, calls at 0 s and 2 s hide the bar at 5 s.
    handler.removeMessages(HIDE_CONTROLS_MESSAGE_CODE);
    handler.sendEmptyMessageDelayed(HIDE_CONTROLS_MESSAGE_CODE, HIDE_CONTROLS_DELAY_MS);
  }

  /**
   * Links the leanback seek UI to the player. Each position change seeks at once when no seek
   * provider exists, and a burst of changes ends on a timer.
   */
  protected class MediaSeekUIClient extends PlaybackSeekUi.Client {
    private static final String TAG = "MediaSeekUIClient";


    @Override
    public PlaybackSeekDataProvider getPlaybackSeekDataProvider() {
      return getSeekProvider();
    }

    @Override
    public boolean isSeekEnabled() {
      // Seeking is allowed when thumbnails are available from a seek provider or when the glue
      // itself allows seeking.
      return getSeekProvider() != null || AbstractPlayerGlue.this.isSeekEnabled();
    }

    @Override
    public void onSeekPositionChanged(final long pos) {
      Log.d(TAG, "Seek position changed: " + pos);
      isSeekInProgress = true;
      if (getSeekProvider() == null) {
        // No seek provider; pass the seek position straight to the PlayerAdapter.
        getPlayerAdapter().seekTo(pos);
      }
      // Moves the row's position marker to the scrub point right away.
      if (getControlsRow() != null) {
        getControlsRow().setCurrentPosition(pos);
      }

      // Finds the main and secondary control bars through the row view's root and forces them
      // visible while scrubbing.
      final View view = playbackControlsRowPresenter.getViewHolder().view;
      View root = view.getRootView();
      View controlsView = root.findViewById(R.id.controls_dock).findViewById(R.id.control_bar);
      controlsView.setVisibility(View.VISIBLE);
      View secondaryControlsView = root.findViewById(R.id.secondary_controls_dock).findViewById(R.id.control_bar);
      secondaryControlsView.setVisibility(View.VISIBLE);

      // Debounce. For example, changes at 0, 100 and 200 ms leave a single finishSeek at 450 ms.
      handler.removeMessages(SEEK_FINISH_MESSAGE_CODE);
      // finish the seek shortly after the last position change
      handler.sendEmptyMessageDelayed(SEEK_FINISH_MESSAGE_CODE, SEEK_FINISH_DELAY_MS);
    }

    @Override
    public void onSeekFinished(final boolean cancel) {
      super.onSeekFinished(cancel);

    }

    protected void finishSeek() {
      // Clears the seek flag, then sends an ENTER key-up to the playback progress view, the event
      // the remote's button release would deliver.
      isSeekInProgress = false;
      View root = playbackControlsRowPresenter.getViewHolder().view.getRootView();
      View playbackProgressView = root.findViewById(R.id.playback_progress);
      playbackProgressView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

  }
}
