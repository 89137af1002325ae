/*
 * Gives typed access to the 31 views of the exo_playback_control_view layout, whose root is a
 * RelativeLayout: text labels, image buttons, a seek bar, toolbar and title containers, a route
 * button from the media-router library and more. Instances come only from bind, reached directly
 * or through the two inflate overloads. bind looks up each id in a fixed order and refuses to
 * build the object if any one is absent. Every public field is therefore non-null once an instance
 * exists, and the binding holds only these references, with no further state.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose RelativeLayout return type narrows the
   * interface's View so callers get the layout class without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bitrateTv;

  @NonNull
  public final ImageButton btnClose;

  /**
   * Declared as a plain ImageView while the neighbouring btn fields are button classes; bind casts
   * the found view to this type, so the layout view must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView btnDrm;

  @NonNull
  public final AppCompatImageButton btnFullscreen;

  @NonNull
  public final AppCompatImageButton btnLess10;

  @NonNull
  public final AppCompatImageButton btnMore10;

  @NonNull
  public final AppCompatImageButton btnPip;

  /**
   * The only field of type android.widget.Button; the others with btn in their names are image
   * buttons or an image view.
   */
  @NonNull
  public final Button btnPlayerSubscribe;

  @NonNull
  public final ImageButton btnQuality;

  @NonNull
  public final TextView errorVideo;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final AppCompatImageButton exoNextSkip;

  /**
   * exoPause and exoPlay are separate ImageButtons and exoPlayPause is a FrameLayout; bind
   * requires all three, so none of them can be dropped from the layout.
   */
  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final FrameLayout exoPlayPause;

  @NonNull
  public final AppCompatImageButton exoPrevSkip;

  /**
   * Typed as AppCompatSeekBar, so any code holding it gets seek bar methods, not just a progress
   * indicator.
   */
  @NonNull
  public final AppCompatSeekBar exoProgressbar;

  /**
   * Declared as a RelativeLayout container, not an image view.
   */
  @NonNull
  public final RelativeLayout ivCastInProgress;

  @NonNull
  public final ImageView ivLogoToolbar;

  @NonNull
  public final LinearLayout layoutToolbar;

  /**
   * Type comes from androidx.mediarouter; it is looked up and required like every other view here.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final TextView playerDuration;

  @NonNull
  public final TextView playerPosition;

  /**
   * bind finds this through R.id.seeek_layout, so that exact id must exist in the layout.
   */
  @NonNull
  public final LinearLayout seeekLayout;

  @NonNull
  public final LinearLayout seekBarControls;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView topLogoLive;

  /**
   * An ImageView, unlike tvVideoLive and tvVideoTitle, which are TextViews.
   */
  @NonNull
  public final ImageView tvChannelLogo;

  @NonNull
  public final TextView tvVideoLive;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * The last required view; an AppCompatImageView rather than a button class.
   */
  @NonNull
  public final AppCompatImageView volumeMute;

  /**
   * Private, with one parameter per field in the same order as the lookups in bind, so bind is the
   * only place instances are made.
   */
  private ExoPlaybackControlViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bitrateTv, @NonNull ImageButton btnClose, @NonNull ImageView btnDrm,
      @NonNull AppCompatImageButton btnFullscreen, @NonNull AppCompatImageButton btnLess10,
      @NonNull AppCompatImageButton btnMore10, @NonNull AppCompatImageButton btnPip,
      @NonNull Button btnPlayerSubscribe, @NonNull ImageButton btnQuality,
      @NonNull TextView errorVideo, @NonNull TextView exoDuration,
      @NonNull AppCompatImageButton exoNextSkip, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay, @NonNull FrameLayout exoPlayPause,
      @NonNull AppCompatImageButton exoPrevSkip, @NonNull AppCompatSeekBar exoProgressbar,
      @NonNull RelativeLayout ivCastInProgress, @NonNull ImageView ivLogoToolbar,
      @NonNull LinearLayout layoutToolbar, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull TextView playerDuration, @NonNull TextView playerPosition,
      @NonNull LinearLayout seeekLayout, @NonNull LinearLayout seekBarControls,
      @NonNull LinearLayout titleLayout, @NonNull TextView topLogoLive,
      @NonNull ImageView tvChannelLogo, @NonNull TextView tvVideoLive,
      @NonNull TextView tvVideoTitle, @NonNull AppCompatImageView volumeMute) {
    this.rootView = rootView;
    this.bitrateTv = bitrateTv;
    this.btnClose = btnClose;
    this.btnDrm = btnDrm;
    this.btnFullscreen = btnFullscreen;
    this.btnLess10 = btnLess10;
    this.btnMore10 = btnMore10;
    this.btnPip = btnPip;
    this.btnPlayerSubscribe = btnPlayerSubscribe;
    this.btnQuality = btnQuality;
    this.errorVideo = errorVideo;
    this.exoDuration = exoDuration;
    this.exoNextSkip = exoNextSkip;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPlayPause = exoPlayPause;
    this.exoPrevSkip = exoPrevSkip;
    this.exoProgressbar = exoProgressbar;
    this.ivCastInProgress = ivCastInProgress;
    this.ivLogoToolbar = ivLogoToolbar;
    this.layoutToolbar = layoutToolbar;
    this.mediaRouteButton = mediaRouteButton;
    this.playerDuration = playerDuration;
    this.playerPosition = playerPosition;
    this.seeekLayout = seeekLayout;
    this.seekBarControls = seekBarControls;
    this.titleLayout = titleLayout;
    this.topLogoLive = topLogoLive;
    this.tvChannelLogo = tvChannelLogo;
    this.tvVideoLive = tvVideoLive;
    this.tvVideoTitle = tvVideoTitle;
    this.volumeMute = volumeMute;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the root is
    // returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here; when attachToParent is true the root is added afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before searching and breaks out on null, so the block exits early at
    // the first miss. For example, with bitrate_tv and btn_close present but btn_drm absent, id
    // ends as R.id.btn_drm, the remaining 28 lookups are skipped and the throw below reports
    // btn_drm.
    missingId: {
      id = R.id.bitrate_tv;
      // findChildViewById is generic, so this assignment casts the found view to the declared
      // type; a view with this id but an incompatible class fails with ClassCastException instead
      // of taking the missing-id path.
      TextView bitrateTv = ViewBindings.findChildViewById(rootView, id);
      if (bitrateTv == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_drm;
      ImageView btnDrm = ViewBindings.findChildViewById(rootView, id);
      if (btnDrm == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen;
      AppCompatImageButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_less_10;
      AppCompatImageButton btnLess10 = ViewBindings.findChildViewById(rootView, id);
      if (btnLess10 == null) {
        break missingId;
      }

      id = R.id.btn_more_10;
      AppCompatImageButton btnMore10 = ViewBindings.findChildViewById(rootView, id);
      if (btnMore10 == null) {
        break missingId;
      }

      id = R.id.btn_pip;
      AppCompatImageButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btn_player_subscribe;
      Button btnPlayerSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerSubscribe == null) {
        break missingId;
      }

      id = R.id.btn_quality;
      ImageButton btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.error_video;
      TextView errorVideo = ViewBindings.findChildViewById(rootView, id);
      if (errorVideo == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_next_skip;
      AppCompatImageButton exoNextSkip = ViewBindings.findChildViewById(rootView, id);
      if (exoNextSkip == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      // A container type, so any view group subclass of FrameLayout satisfies the cast.
      FrameLayout exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_prev_skip;
      AppCompatImageButton exoPrevSkip = ViewBindings.findChildViewById(rootView, id);
      if (exoPrevSkip == null) {
        break missingId;
      }

      id = R.id.exo_progressbar;
      AppCompatSeekBar exoProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressbar == null) {
        break missingId;
      }

      id = R.id.iv_cast_in_progress;
      RelativeLayout ivCastInProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivCastInProgress == null) {
        break missingId;
      }

      id = R.id.iv_logo_toolbar;
      ImageView ivLogoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoToolbar == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      // Like the others, a null here aborts the whole bind, even though later views may exist.
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.player_duration;
      TextView playerDuration = ViewBindings.findChildViewById(rootView, id);
      if (playerDuration == null) {
        break missingId;
      }

      id = R.id.player_position;
      TextView playerPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerPosition == null) {
        break missingId;
      }

      id = R.id.seeek_layout;
      LinearLayout seeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (seeekLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar_controls;
      LinearLayout seekBarControls = ViewBindings.findChildViewById(rootView, id);
      if (seekBarControls == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.top_logo_live;
      TextView topLogoLive = ViewBindings.findChildViewById(rootView, id);
      if (topLogoLive == null) {
        break missingId;
      }

      id = R.id.tv_channel_logo;
      ImageView tvChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelLogo == null) {
        break missingId;
      }

      id = R.id.tv_video_live;
      TextView tvVideoLive = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLive == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.volume_mute;
      AppCompatImageView volumeMute = ViewBindings.findChildViewById(rootView, id);
      if (volumeMute == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned views; the cast also requires the layout root to
      // be a RelativeLayout.
      return new ExoPlaybackControlViewBinding((RelativeLayout) rootView, bitrateTv, btnClose,
          btnDrm, btnFullscreen, btnLess10, btnMore10, btnPip, btnPlayerSubscribe, btnQuality,
          errorVideo, exoDuration, exoNextSkip, exoPause, exoPlay, exoPlayPause, exoPrevSkip,
          exoProgressbar, ivCastInProgress, ivLogoToolbar, layoutToolbar, mediaRouteButton,
          playerDuration, playerPosition, seeekLayout, seekBarControls, titleLayout, topLogoLive,
          tvChannelLogo, tvVideoLive, tvVideoTitle, volumeMute);
    }
    // getResourceName gives the package-qualified name of the id held from the failed step, so the
    // message names the view, e.g. one ending in id/btn_drm.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with a readable message; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
