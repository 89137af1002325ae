/*
 * Drives the on-screen controls bar for video-on-demand playback, turning remote-control keys and
 * clicked actions into calls on the player adapter. The constructor builds four actions, start
 * from beginning, rewind, play/pause and fast-forward, and onCreateSecondaryActions places them in
 * that order, each drawn by a labeled presenter. onKey handles key-down events: Back hides a
 * visible overlay, navigation keys bring up a hidden one, and media keys trigger actions.
 * onActionClicked then maps each action to pause, play, rewind, fast-forward or a seek to 0.
 * Playing-state callbacks from the player keep the play/pause icon in step with the player.
 */
package com.zalvilin.app.vod.playback;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.SinglePresenterSelector;

import com.zalvilin.app.AbstractPlayerAdapter;
import com.zalvilin.app.controlsbar.ControlsBarActions;
import com.zalvilin.app.controlsbar.ControlsBarDescriptionPresenter;
import com.zalvilin.app.controlsbar.LabeledActionPresenter;
import com.zalvilin.app.controlsbar.VODPlaybackControlsRowPresenter;
import com.zalvilin.app.dialog.TrackSelectionDialog;
import com.zalvilin.app.media.AbstractPlayerGlue;

import java.util.function.Consumer;

public class VODPlaybackGlue extends AbstractPlayerGlue<AbstractPlayerAdapter> {

    private static final String TAG = "VODPlaybackGlue";

    /**
     * Its index doubles as playback state: PAUSE while playing and PLAY otherwise, as set in
     * onIsPlayingChanged.
     */
    private final PlaybackControlsRow.PlayPauseAction playPauseAction;
    private final PlaybackControlsRow.FastForwardAction fastForwardAction;
    private final PlaybackControlsRow.RewindAction rewindAction;
    private final ControlsBarActions.StartFromBeginningAction startFromBeginningAction;

    public VODPlaybackGlue(Activity context, AbstractPlayerAdapter exoPlayerAdapter, Consumer<TrackSelectionDialog.TrackType> actionHandler) {
        super(context, exoPlayerAdapter, actionHandler);

        playPauseAction = new PlaybackControlsRow.PlayPauseAction(context);
        fastForwardAction = new PlaybackControlsRow.FastForwardAction(context);
        rewindAction = new PlaybackControlsRow.RewindAction(context);
        startFromBeginningAction = new ControlsBarActions.StartFromBeginningAction(context);
    }

    @Override
    protected void onCreateSecondaryActions(ArrayObjectAdapter adapter) {
        adapter.setPresenterSelector(new SinglePresenterSelector(new LabeledActionPresenter()));

        // The order of adding sets the order of the buttons in the bar.
        adapter.add(startFromBeginningAction);
        adapter.add(rewindAction);
        adapter.add(playPauseAction);
        adapter.add(fastForwardAction);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled here; key-up events and unlisted keys go to the
        // parent's onKey.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back is consumed only to close a visible overlay; otherwise false is
                    // returned directly, without calling the parent's onKey.
                    if (getHost() != null && getHost().isControlsOverlayVisible()) {
                        getHost().hideControlsOverlay(true);
                        return true;
                    }
                    return false;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    // The first press of a navigation key only reveals the bar; once the bar is
                    // visible, false is returned and the key is left unhandled here.
                    if (getHost() != null && !getHost().isControlsOverlayVisible()) {
                        showControlsBar();
                        return true;
                    }
                    return false;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Goes straight to the parent's onActionClicked, skipping the play/pause
                    // branch in this class's override.
                    super.onActionClicked(playPauseAction);
                    return true;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // Rewind and fast-forward go through this class's override.
                    onActionClicked(rewindAction);
                    return true;

                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    onActionClicked(fastForwardAction);
                    return true;
                default:
                    break;
            }
        }

        return super.onKey(v, keyCode, event);
    }

    @Override
    public void onActionClicked(Action action) {
        // Actions are matched with equals against the fields built in the constructor, and
        // unmatched ones fall through to the parent.
        if (action.equals(playPauseAction)) {
            // A PAUSE index means the player is playing, so the click pauses; any other index
            // starts playback.
            if (playPauseAction.getIndex() == PlaybackControlsRow.PlayPauseAction.PAUSE) {
                Log.d(TAG, "Pause");
                getPlayerAdapter().pause();
            } else {
                Log.d(TAG, "Play");
                getPlayerAdapter().play();
            }
        } else if (action.equals(rewindAction)) {
            Log.d(TAG, "Rewind");
            getPlayerAdapter().rewind();
        } else if (action.equals(fastForwardAction)) {
            Log.d(TAG, "FastForward");
            getPlayerAdapter().fastForward();
        } else if (action.equals(startFromBeginningAction)) {
            Log.d(TAG, "StartFromBeginning");
            startFromBeginning();
        } else {
            super.onActionClicked(action);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            playPauseAction.setIndex(PlaybackControlsRow.PlayPauseAction.PAUSE);
        } else {
            playPauseAction.setIndex(PlaybackControlsRow.PlayPauseAction.PLAY);
        }

        // Redraws the row only while the overlay is on screen.
        if (getHost() != null && getHost().isControlsOverlayVisible()) {
            notifyPlaybackRowChanged();
        }
    }

    @Override
    protected PlaybackRowPresenter onCreateRowPresenter() {
        // Stored in the inherited field as well as returned.
        playbackControlsRowPresenter = new VODPlaybackControlsRowPresenter();
        playbackControlsRowPresenter.setDescriptionPresenter(new ControlsBarDescriptionPresenter());

        return playbackControlsRowPresenter;
    }

    @Override
    protected void markAsFavourite(boolean favourite) {
        // Not supported in VOD
    }

    protected void startFromBeginning() {
        // Position 0 restarts the current title from its start.
        getPlayerAdapter().seekTo(0L);
    }
}
