/*
 * Groups the control-bar actions shown on the playback row as nested two-state leanback
 * MultiAction types. Each action's constructor loads an off and an on drawable, tints both with
 * the player's default text colour, and pairs them with an off and an on label. Index 0 is the off
 * state and index 1 is the on state. Only the favourite action has different icons and labels for
 * the two states. The others repeat the same resources, so changing their index does not change
 * how they look.
 */
package com.zalvilin.app.controlsbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.leanback.widget.PlaybackControlsRow;

import com.zalvilin.R;

public final class ControlsBarActions {
    /**
     * Private so the holder class is never instantiated; only its nested types are used.
     */
    private ControlsBarActions() {
    }

    public static class SwitchToLiveAction extends AbstractControlsBarAction {

        public SwitchToLiveAction(Context ctx) {
            super(ctx, R.drawable.round_podcasts_white_48, R.drawable.round_podcasts_white_48, R.string.live_tv, R.string.live_tv);
        }
    }

    public static class StartFromBeginningAction extends AbstractControlsBarAction {

        public StartFromBeginningAction(Context ctx) {
            super(ctx, R.drawable.round_replay_white_48, R.drawable.round_replay_white_48, R.string.play_from_beginning, R.string.play_from_beginning);
        }
    }

    public static class FavouriteAction extends AbstractControlsBarAction {

        public FavouriteAction(Context ctx) {
            super(ctx, R.drawable.baseline_favorite_border_white_18, R.drawable.baseline_favorite_white_18, R.string.add_favourite, R.string.remove_favourite);
        }

        /**
         * true selects index 1, the filled heart with the "remove" label; false selects index 0,
         * the outline heart with the "add" label.
         */
        public void setFavourite(boolean isFavourite) {
            setIndex(isFavourite ? INDEX_ON : INDEX_OFF);
        }
    }

    public static class VideoTracksAction extends AbstractControlsBarAction {

        public VideoTracksAction(Context ctx) {
            super(ctx, R.drawable.outline_videocam_white_48, R.drawable.outline_videocam_white_48, R.string.video_tracks_caption, R.string.video_tracks_caption);
        }
    }

    public static class AudioTracksAction extends AbstractControlsBarAction {

        public AudioTracksAction(Context ctx) {
            super(ctx, R.drawable.outline_music_note_white_48, R.drawable.outline_music_note_white_48, R.string.audio_tracks_caption, R.string.audio_tracks_caption);
        }
    }

    public static class SubtitlesAction extends AbstractControlsBarAction {

        public SubtitlesAction(Context ctx) {
            super(ctx, R.drawable.outline_subtitles_white_48, R.drawable.outline_subtitles_white_48, R.string.subtitles_caption, R.string.subtitles_caption);
        }
    }

    /**
     * Base for the actions above; it fills matching two-slot drawable and label arrays in the
     * constructor.
     */
    static class AbstractControlsBarAction extends PlaybackControlsRow.MultiAction {
        public final static int INDEX_OFF = 0;
        public final static int INDEX_ON = 1;

        public AbstractControlsBarAction(Context ctx, int drawableIdOff, int drawableIdOn, int labelIdOff, int labelIdOn) {
            // MultiAction takes this value as the action id, so each action's id is its off-state
            // drawable resource.
            super(drawableIdOff);
            Drawable[] drawables = new Drawable[2];
            Drawable off = ctx.getResources().getDrawable(drawableIdOff);
            off.setTint(ctx.getColor(R.color.player_theme_TextDefaultColor));
            Drawable on = ctx.getResources().getDrawable(drawableIdOn);
            on.setTint(ctx.getColor(R.color.player_theme_TextDefaultColor));
            drawables[INDEX_OFF] = off;
            drawables[INDEX_ON] = on;
            setDrawables(drawables);
            // Sized from the drawables array (two entries), so each state index has a label.
            String[] labels = new String[drawables.length];
            String offDescription = ctx.getString(labelIdOff);
            String onDescription = ctx.getString(labelIdOn);
            labels[INDEX_OFF] = offDescription;
            labels[INDEX_ON] = onDescription;
            setLabels(labels);
        }
    }
}
