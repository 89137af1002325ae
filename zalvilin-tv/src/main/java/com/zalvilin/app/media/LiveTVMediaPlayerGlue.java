/*
 * A live-TV glue built on the VOD glue. It adds favourite and switch-to-live buttons, maps the
 * D-pad to channel zapping and overlay control, and takes position and duration from the track
 * metadata instead of the player. optionsMode records whether this glue opened the overlay, which
 * decides whether up and down zap channels or move focus. The favourite button appears only when
 * the glue is not censored. onCreatePrimaryActions checks the flag when the actions are first
 * built, and setCensored adds or removes the button afterwards.
 */
package com.zalvilin.app.media;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackRowPresenter;

import com.zalvilin.app.controlsbar.ControlsBarActions;
import com.zalvilin.app.controlsbar.ControlsBarDescriptionPresenter;
import com.zalvilin.app.controlsbar.LiveTVPlaybackControlsRowPresenter;
import com.zalvilin.app.dialog.TrackSelectionDialog;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.vod.playback.VODPlaybackGlue;

import java.util.function.Consumer;

public class LiveTVMediaPlayerGlue extends VODPlaybackGlue {
  private final PlaybackControlsRow.SkipNextAction nextAction;
  private final PlaybackControlsRow.SkipPreviousAction previousAction;
  private final ControlsBarActions.SwitchToLiveAction switchToLiveAction;
  private final ControlsBarActions.FavouriteAction favouriteAction;
  /**
   * True between showControlsBar and hideControlsBar. Lets up and down keys move focus inside an
   * open overlay.
   */
  private boolean optionsMode = false;
  /**
   * Starts true, so the favourite button stays hidden until setCensored(false) is called.
   */
  private boolean isCensored = true;

  private final LiveTVViewModel viewModel;

  public LiveTVMediaPlayerGlue(final Activity context,
                               final LiveTVPlayerAdapter liveTVPlayerAdapter,
                               final LiveTVViewModel viewModel, final Consumer<TrackSelectionDialog.TrackType> actionHandler) {
    super(context, liveTVPlayerAdapter, actionHandler);

    this.viewModel = viewModel;

    // The skip actions are never added to an adapter. They only serve as arguments for the up and
    // down key handling.
    nextAction = new PlaybackControlsRow.SkipNextAction(context);
    previousAction = new PlaybackControlsRow.SkipPreviousAction(context);
    switchToLiveAction = new ControlsBarActions.SwitchToLiveAction(context);
    favouriteAction = new ControlsBarActions.FavouriteAction(context);
  }

  @Override
  protected void onCreatePrimaryActions(ArrayObjectAdapter primaryActionsAdapter) {
    super.onCreatePrimaryActions(primaryActionsAdapter);
    if (!isCensored) {
      // SkipNextAction and SkipPreviousAction are managed by LiveTVMediaPlayerGlue.onKey()
      primaryActionsAdapter.add(favouriteAction);
    }
  }

  @Override
  protected void onCreateSecondaryActions(final ArrayObjectAdapter secondaryActionsAdapter) {
    super.onCreateSecondaryActions(secondaryActionsAdapter);
    secondaryActionsAdapter.add(switchToLiveAction);
  }

  @Override
  protected void markAsFavourite(boolean markAsFav) {
    viewModel.markCurrentChannelFavourite(markAsFav);
  }

  @Override
  protected PlaybackRowPresenter onCreateRowPresenter() {
    playbackControlsRowPresenter = new LiveTVPlaybackControlsRowPresenter(true);
    playbackControlsRowPresenter.setDescriptionPresenter(new ControlsBarDescriptionPresenter());

    return playbackControlsRowPresenter;
  }

  @Override
  public void setTrackMetaData(final TrackMetaData trackMetaData) {
    ((LiveTVPlaybackControlsRowPresenter) playbackControlsRowPresenter).setTrackMetaData(trackMetaData);
    super.setTrackMetaData(trackMetaData);
  }

  @Override
  public void showControlsBar() {
    optionsMode = true;
    super.showControlsBar();
  }

  @Override
  public void hideControlsBar() {
    optionsMode = false;
    super.hideControlsBar();
  }


  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only key-down events are remapped. Key-up and other events go straight to the parent.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          // The overlay is shown, and the parent still processes the key, for example to move
          // focus or open the menu.
          showControlsBar();
          return super.onKey(v, keyCode, event);
        case KeyEvent.KEYCODE_DPAD_CENTER:
          showControlsBar();
          return !getHost().isControlsOverlayVisible();
        case KeyEvent.KEYCODE_DPAD_UP:
          // With the overlay open in options mode, false leaves the key to focus navigation.
          // Otherwise the key zaps through the parent glue's skip handling, which skips this
          // class's override.
          if (getHost().isControlsOverlayVisible() && optionsMode) return false;
          super.onActionClicked(nextAction);
          return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
          if (getHost().isControlsOverlayVisible() && optionsMode) return false;
          super.onActionClicked(previousAction);
          return true;
        case KeyEvent.KEYCODE_DPAD_LEFT:
          // With the overlay open, LEFT moves within it and resets the options state. With no
          // overlay, LEFT acts as back.
          if (getHost().isControlsOverlayVisible()) {
            showControlsBar();
            return super.onKey(v, keyCode, event);
          } else {
            ((Activity) getContext()).onBackPressed();
            return true;
          }
        case KeyEvent.KEYCODE_BACK:
          // BACK first closes an open overlay. When no overlay is shown, false leaves the key to
          // the activity.
          if (getHost().isControlsOverlayVisible()) {
            hideControlsBar();
            return true;
          }
          return false;
      }
    }
    return super.onKey(v, keyCode, event);
  }

  @Override
  public void onActionClicked(final Action action) {
    // Switch-to-live matches this exact instance, while favourite matches by type.
    if (action.equals(switchToLiveAction)) {
      ((LiveTVPlayerAdapter) getPlayerAdapter()).playLive();
    } else if (action instanceof ControlsBarActions.FavouriteAction) {
      // The toggle is advanced first, so the new index decides the value saved: INDEX_ON saves as
      // a favourite, and any other index clears it.
      favouriteAction.nextIndex();
      markAsFavourite(favouriteAction.getIndex() == ControlsBarActions.FavouriteAction.INDEX_ON);
      this.notifyPlaybackRowChanged();
    } else {
      super.onActionClicked(action);
    }
  }

  @Override
  protected void startFromBeginning() {
    ((LiveTVPlayerAdapter) getPlayerAdapter()).startCatchupFromBeginning();
  }

  /**
   * The adapter is null before the actions are built. In that case only the flag is stored, and
   * onCreatePrimaryActions applies it later. The indexOf check stops the button from being added
   * twice.
   */
  public void setCensored(boolean isCensored) {
    this.isCensored = isCensored;
    if (primaryActionsAdapter != null) {
      if (isCensored) {
        primaryActionsAdapter.remove(favouriteAction);
      } else {
        if (primaryActionsAdapter.indexOf(favouriteAction) == -1) {
          primaryActionsAdapter.add(favouriteAction);
        }
      }
    }
    this.notifyPlaybackRowChanged();
  }

  public void setFavourite(boolean isFavourite) {
    favouriteAction.setFavourite(isFavourite);
    this.notifyPlaybackRowChanged();
  }

  @Override
  public long getCurrentPosition() {
    // Metadata progress takes precedence over the player's position whenever it is set.
    if (trackMetaData != null && trackMetaData.getProgress() != null) {
      return trackMetaData.getProgress();
    } else {
      return super.getCurrentPosition();
    }
  }

  @Override
  protected void onUpdateProgress() {
    final PlaybackControlsRow row = getControlsRow();
    // Skipped while scrubbing, so the scrub position is not overwritten. A null duration or
    // progress counts as 0. For example, a null duration with 120000 ms of progress sets the row
    // to 0 and 120000.
    if (!isSeekInProgress && row != null && trackMetaData != null) { // no updates while seeking
      long duration = 0;
      if (trackMetaData.getDurationInMillis() != null) {
        duration = trackMetaData.getDurationInMillis();
      }
      long progress = 0;
      if (trackMetaData.getProgress() != null){
        progress = trackMetaData.getProgress();
      }
      row.setDuration(duration);
      row.setCurrentPosition(progress);
    }
  }
}
