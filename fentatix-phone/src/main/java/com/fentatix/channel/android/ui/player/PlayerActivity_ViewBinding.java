/*
 * Binds the player screen's views to fields of a PlayerActivity and clears them again.
 * Construction looks up each view by id in a source view and assigns it, failing at once if a
 * required view is absent or has the wrong type; unbind() undoes this and may be called only once.
 */
package com.fentatix.channel.android.ui.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentatix.channel.android.R;
import com.fentatix.commons.views.RatioFrameLayout;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Uses the window's decor view as the source, so every id is searched across the whole activity
   * layout.
   */
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView lookup throws with the quoted field description when the id is missing,
   * so a layout lacking any of these six views fails here rather than later on a null field.
   */
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    target.channelPlayerView = Utils.findRequiredView(source, R.id.channel_player, "field 'channelPlayerView'");
    target.ratioFrameLayout = Utils.findRequiredViewAsType(source, R.id.layout_fragment_player, "field 'ratioFrameLayout'", RatioFrameLayout.class);
    target.layoutInfos = Utils.findRequiredViewAsType(source, R.id.fragment_player_infos, "field 'layoutInfos'", FrameLayout.class);
    target.playlistsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_channel_playlist, "field 'playlistsContainer'", FrameLayout.class);
    target.qualityFragmentContainer = Utils.findRequiredViewAsType(source, R.id.quality_fragment_container, "field 'qualityFragmentContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    // target is cleared before the fields, so a second unbind() call reaches this check and throws
    // instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelPlayerView = null;
    target.ratioFrameLayout = null;
    target.layoutInfos = null;
    target.playlistsContainer = null;
    target.qualityFragmentContainer = null;
    target.progressBar = null;
  }
}
