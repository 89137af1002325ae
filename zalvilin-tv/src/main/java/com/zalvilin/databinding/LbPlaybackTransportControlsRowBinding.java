/*
 * Binds the lb_playback_transport_controls_row layout, covering the title and description area,
 * the seek bar with its time labels and thumbnail row, the button container and the primary and
 * secondary control docks. inflate only creates the view tree and delegates to bind, so both paths
 * enforce the same rule that every listed id must exist below the LinearLayout root. bind resolves
 * twenty-one views by id in the order the fields are declared, takes the root itself for
 * controlsBarRoot, and stops at the first missing id, which it reports in a NullPointerException.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.PlaybackTransportRowView;
import androidx.leanback.widget.SeekBar;
import androidx.leanback.widget.ThumbsBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;
import com.zalvilin.app.elements.CustomFrameLayout;

public final class LbPlaybackTransportControlsRowBinding implements ViewBinding {
  /**
   * Same instance as controlsBarRoot; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout controlsBar;

  @NonNull
  public final LinearLayout controlsBarRoot;

  @NonNull
  public final LinearLayout controlsBarSpacer;

  @NonNull
  public final LinearLayout controlsCard;

  /**
   * controlsDock and secondaryControlsDock share the app's CustomFrameLayout type, unlike
   * descriptionDock, which is a plain FrameLayout.
   */
  @NonNull
  public final CustomFrameLayout controlsDock;

  @NonNull
  public final BrowseFrameLayout controlsFrameLayoutRoot;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout descriptionDock;

  @NonNull
  public final LinearLayout descriptionRoot;

  @NonNull
  public final ImageView image;

  /**
   * This is the leanback SeekBar named in the imports, not android.widget.SeekBar, so code
   * expecting the framework seek bar cannot take this field.
   */
  @NonNull
  public final SeekBar playbackProgress;

  @NonNull
  public final TextView secondDescription;

  @NonNull
  public final CustomFrameLayout secondaryControlsDock;

  @NonNull
  public final LinearLayout seekTime;

  @NonNull
  public final TextView separateTime;

  @NonNull
  public final ThumbsBar thumbsRow;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final PlaybackTransportRowView transportRow;

  @NonNull
  public final ImageView videoQuality;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first;
   * this is what lets all fields be marked NonNull.
   */
  private LbPlaybackTransportControlsRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull LinearLayout controlsBar,
      @NonNull LinearLayout controlsBarRoot, @NonNull LinearLayout controlsBarSpacer,
      @NonNull LinearLayout controlsCard, @NonNull CustomFrameLayout controlsDock,
      @NonNull BrowseFrameLayout controlsFrameLayoutRoot, @NonNull TextView currentTime,
      @NonNull TextView description, @NonNull FrameLayout descriptionDock,
      @NonNull LinearLayout descriptionRoot, @NonNull ImageView image,
      @NonNull SeekBar playbackProgress, @NonNull TextView secondDescription,
      @NonNull CustomFrameLayout secondaryControlsDock, @NonNull LinearLayout seekTime,
      @NonNull TextView separateTime, @NonNull ThumbsBar thumbsRow, @NonNull TextView title,
      @NonNull TextView totalTime, @NonNull PlaybackTransportRowView transportRow,
      @NonNull ImageView videoQuality) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.controlsBar = controlsBar;
    this.controlsBarRoot = controlsBarRoot;
    this.controlsBarSpacer = controlsBarSpacer;
    this.controlsCard = controlsCard;
    this.controlsDock = controlsDock;
    this.controlsFrameLayoutRoot = controlsFrameLayoutRoot;
    this.currentTime = currentTime;
    this.description = description;
    this.descriptionDock = descriptionDock;
    this.descriptionRoot = descriptionRoot;
    this.image = image;
    this.playbackProgress = playbackProgress;
    this.secondDescription = secondDescription;
    this.secondaryControlsDock = secondaryControlsDock;
    this.seekTime = seekTime;
    this.separateTime = separateTime;
    this.thumbsRow = thumbsRow;
    this.title = title;
    this.totalTime = totalTime;
    this.transportRow = transportRow;
    this.videoQuality = videoQuality;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbPlaybackTransportControlsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbPlaybackTransportControlsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only so the root gets layout params suited to it; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.lb_playback_transport_controls_row, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbPlaybackTransportControlsRowBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; once a lookup fails, the break leaves it pointing at that id
    // for the error message.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below and skips construction,
    // so a binding is never built with a null field.
    missingId: {
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.controls_bar;
      LinearLayout controlsBar = ViewBindings.findChildViewById(rootView, id);
      if (controlsBar == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for; a root that is not a LinearLayout
      // throws ClassCastException here, before the remaining lookups run.
      LinearLayout controlsBarRoot = (LinearLayout) rootView;

      id = R.id.controls_bar_spacer;
      LinearLayout controlsBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (controlsBarSpacer == null) {
        break missingId;
      }

      id = R.id.controls_card;
      LinearLayout controlsCard = ViewBindings.findChildViewById(rootView, id);
      if (controlsCard == null) {
        break missingId;
      }

      id = R.id.controls_dock;
      CustomFrameLayout controlsDock = ViewBindings.findChildViewById(rootView, id);
      if (controlsDock == null) {
        break missingId;
      }

      id = R.id.controls_frame_layout_root;
      BrowseFrameLayout controlsFrameLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (controlsFrameLayoutRoot == null) {
        break missingId;
      }

      // Example of the order rule: if current_time and total_time were both absent, the exception
      // would name current_time, since it is looked up first and the block exits there.
      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_dock;
      FrameLayout descriptionDock = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDock == null) {
        break missingId;
      }

      id = R.id.description_root;
      LinearLayout descriptionRoot = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRoot == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The result is assigned as the leanback SeekBar type; if the view at this id is some other
      // class, the assignment throws ClassCastException instead of the missing-view error.
      id = R.id.playback_progress;
      SeekBar playbackProgress = ViewBindings.findChildViewById(rootView, id);
      if (playbackProgress == null) {
        break missingId;
      }

      id = R.id.second_description;
      TextView secondDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondDescription == null) {
        break missingId;
      }

      id = R.id.secondary_controls_dock;
      CustomFrameLayout secondaryControlsDock = ViewBindings.findChildViewById(rootView, id);
      if (secondaryControlsDock == null) {
        break missingId;
      }

      id = R.id.seek_time;
      LinearLayout seekTime = ViewBindings.findChildViewById(rootView, id);
      if (seekTime == null) {
        break missingId;
      }

      id = R.id.separate_time;
      TextView separateTime = ViewBindings.findChildViewById(rootView, id);
      if (separateTime == null) {
        break missingId;
      }

      id = R.id.thumbs_row;
      ThumbsBar thumbsRow = ViewBindings.findChildViewById(rootView, id);
      if (thumbsRow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.transport_row;
      PlaybackTransportRowView transportRow = ViewBindings.findChildViewById(rootView, id);
      if (transportRow == null) {
        break missingId;
      }

      id = R.id.video_quality;
      ImageView videoQuality = ViewBindings.findChildViewById(rootView, id);
      if (videoQuality == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field; it is the same object as
      // controlsBarRoot.
      return new LbPlaybackTransportControlsRowBinding((LinearLayout) rootView, buttonContainer,
          controlsBar, controlsBarRoot, controlsBarSpacer, controlsCard, controlsDock,
          controlsFrameLayoutRoot, currentTime, description, descriptionDock, descriptionRoot,
          image, playbackProgress, secondDescription, secondaryControlsDock, seekTime, separateTime,
          thumbsRow, title, totalTime, transportRow, videoQuality);
    }
    // getResourceName returns a string of the form package:type/entry, so the message ends in
    // id/video_quality when that is the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to recover from a layout lacking one of
    // these views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
