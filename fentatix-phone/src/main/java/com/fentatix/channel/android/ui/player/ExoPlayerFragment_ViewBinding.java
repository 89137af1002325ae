/*
 * Connects ExoPlayerFragment's view fields to the views of an inflated layout and later detaches
 * them. The constructor looks up each view by resource id inside the given root and writes it
 * straight into the fragment's fields, so those fields hold views only once this object has been
 * built. unbind() nulls the same fields and ends the binding, and it may run only once per
 * instance.
 */
package com.fentatix.channel.android.ui.player;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentatix.channel.android.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Both the constructor and unbind() work on the fragment's package-visible fields directly, so the
 * binding must stay in the fragment's package.
 */
public class ExoPlayerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() also treats a null here as "already released".
   */
  private ExoPlayerFragment target;

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException, naming the quoted
   * field, when an id is missing under source. The typed variant also fails when the view found is
   * not of the requested class. So a layout that drops or retypes any of these views fails here at
   * bind time, not later with a null field.
   */
  public ExoPlayerFragment_ViewBinding(ExoPlayerFragment target, View source) {
    this.target = target;

    // The quoted text only feeds the error message, so it has to name the field on the same line
    // for that message to point at the right member.
    target.exoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.exo_player_layout, "field 'exoPlayerLayout'", RelativeLayout.class);
    target.exoPlayerView = Utils.findRequiredViewAsType(source, R.id.exo_player_view, "field 'exoPlayerView'", PlayerView.class);
    target.loaderViewContent = Utils.findRequiredViewAsType(source, R.id.loader_view_content, "field 'loaderViewContent'", RelativeLayout.class);
    target.loaderPb = Utils.findRequiredViewAsType(source, R.id.progress, "field 'loaderPb'", ProgressBar.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    target.ivLogoToolbar = Utils.findRequiredViewAsType(source, R.id.iv_logo_toolbar, "field 'ivLogoToolbar'", ImageView.class);
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mediaRouteButton'", MediaRouteButton.class);
    target.btnQuality = Utils.findRequiredViewAsType(source, R.id.btn_quality, "field 'btnQuality'", ImageButton.class);
    target.liveIcon = Utils.findRequiredViewAsType(source, R.id.tv_video_live, "field 'liveIcon'", TextView.class);
    target.topLiveIcon = Utils.findRequiredViewAsType(source, R.id.top_logo_live, "field 'topLiveIcon'", TextView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.errorVideo = Utils.findRequiredViewAsType(source, R.id.error_video, "field 'errorVideo'", TextView.class);
    target.castInProgress = Utils.findRequiredViewAsType(source, R.id.iv_cast_in_progress, "field 'castInProgress'", RelativeLayout.class);
    target.btnFS = Utils.findRequiredViewAsType(source, R.id.btn_fullscreen, "field 'btnFS'", AppCompatImageButton.class);
    target.btnDRM = Utils.findRequiredViewAsType(source, R.id.btn_drm, "field 'btnDRM'", ImageView.class);
    // bottomControls, exoPlayPause and seekVolumeLayout are bound as plain View, so their layout
    // elements may be any View subclass without breaking this line.
    target.bottomControls = Utils.findRequiredView(source, R.id.seek_bar_controls, "field 'bottomControls'");
    target.exoPlayPause = Utils.findRequiredView(source, R.id.exo_play_pause, "field 'exoPlayPause'");
    target.exoPlay = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'exoPlay'", ImageButton.class);
    target.exoPause = Utils.findRequiredViewAsType(source, R.id.exo_pause, "field 'exoPause'", ImageButton.class);
    target.exoDuration = Utils.findRequiredViewAsType(source, R.id.exo_duration, "field 'exoDuration'", TextView.class);
    // Position and duration come from different id families: exoPosition reads player_position,
    // while exoDuration and playerDuration read exo_duration and player_duration. Both duration
    // ids must therefore exist in the layout.
    target.exoPosition = Utils.findRequiredViewAsType(source, R.id.player_position, "field 'exoPosition'", TextView.class);
    target.playerDuration = Utils.findRequiredViewAsType(source, R.id.player_duration, "field 'playerDuration'", TextView.class);
    target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exo_progressbar, "field 'exoProgress'", AppCompatSeekBar.class);
    target.videoLogoChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel_logo, "field 'videoLogoChannel'", ImageView.class);
    target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_seekbar, "field 'volumeSeekBar'", AppCompatSeekBar.class);
    target.icSound = Utils.findRequiredViewAsType(source, R.id.icSound, "field 'icSound'", ImageView.class);
    target.seekVolumeLayout = Utils.findRequiredView(source, R.id.seek_volume_layout, "field 'seekVolumeLayout'");
    target.pipBtn = Utils.findRequiredViewAsType(source, R.id.btn_pip, "field 'pipBtn'", ImageButton.class);
    target.muteBtn = Utils.findRequiredViewAsType(source, R.id.volume_mute, "field 'muteBtn'", ImageView.class);
    target.bitrateTv = Utils.findRequiredViewAsType(source, R.id.bitrate_tv, "field 'bitrateTv'", TextView.class);
    target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLinearLayout'", LinearLayout.class);
    target.drmLockLayout = Utils.findRequiredViewAsType(source, R.id.drm_lock_layout, "field 'drmLockLayout'", ConstraintLayout.class);
    target.drmInfo1Tv = Utils.findRequiredViewAsType(source, R.id.drm_info_1_tv, "field 'drmInfo1Tv'", TextView.class);
    target.drmInfo2Tv = Utils.findRequiredViewAsType(source, R.id.drm_info_2_tv, "field 'drmInfo2Tv'", TextView.class);
  }

  /**
   * Releases the binding; a second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  public void unbind() {
    ExoPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the binding counts as released even though the
    // fragment object itself lives on.
    this.target = null;

    // Nulling each bound field drops the fragment's references to the old view hierarchy, so a
    // fragment that outlives its view does not keep those views alive. The fields stay null until
    // a new binding is built, and code that reads them in between gets a NullPointerException.
    target.exoPlayerLayout = null;
    target.exoPlayerView = null;
    target.loaderViewContent = null;
    target.loaderPb = null;
    target.btnClose = null;
    target.ivLogoToolbar = null;
    target.mediaRouteButton = null;
    target.btnQuality = null;
    target.liveIcon = null;
    target.topLiveIcon = null;
    target.layoutToolbar = null;
    target.errorVideo = null;
    target.castInProgress = null;
    target.btnFS = null;
    target.btnDRM = null;
    target.bottomControls = null;
    target.exoPlayPause = null;
    target.exoPlay = null;
    target.exoPause = null;
    target.exoDuration = null;
    target.exoPosition = null;
    target.playerDuration = null;
    target.exoProgress = null;
    target.videoLogoChannel = null;
    target.volumeSeekBar = null;
    target.icSound = null;
    target.seekVolumeLayout = null;
    target.pipBtn = null;
    target.muteBtn = null;
    target.bitrateTv = null;
    target.titleLinearLayout = null;
    target.drmLockLayout = null;
    target.drmInfo1Tv = null;
    target.drmInfo2Tv = null;
  }
}
