/*
 * View binding for the EPG details dialog layout. Under a LinearLayout root it holds close and
 * replay buttons, a title, a description, start time, end time and duration labels, and a progress
 * bar. The inflate method builds the tree and passes it to bind. The bind method resolves the
 * eight children by id in field order and builds the holder only when all are present. If any is
 * missing, it throws a NullPointerException naming the first absent id, and no partial binding is
 * returned.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class EpgDetailsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView detailedEpgDescription;

  @NonNull
  public final TextView detailedEpgDuration;

  @NonNull
  public final TextView detailedEpgEndTime;

  @NonNull
  public final ProgressBar detailedEpgProgressBar;

  @NonNull
  public final TextView detailedEpgStartTime;

  @NonNull
  public final TextView detailedEpgTitle;

  @NonNull
  public final Button replayButton;

  private EpgDetailsDialogBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull TextView detailedEpgDescription, @NonNull TextView detailedEpgDuration,
      @NonNull TextView detailedEpgEndTime, @NonNull ProgressBar detailedEpgProgressBar,
      @NonNull TextView detailedEpgStartTime, @NonNull TextView detailedEpgTitle,
      @NonNull Button replayButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.detailedEpgDescription = detailedEpgDescription;
    this.detailedEpgDuration = detailedEpgDuration;
    this.detailedEpgEndTime = detailedEpgEndTime;
    this.detailedEpgProgressBar = detailedEpgProgressBar;
    this.detailedEpgStartTime = detailedEpgStartTime;
    this.detailedEpgTitle = detailedEpgTitle;
    this.replayButton = replayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. When attachToParent is true it is then added to the
    // parent, which must not be null. The binding is built from the inflated root, not from the
    // parent.
    View root = inflater.inflate(R.layout.epg_details_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgDetailsDialogBinding bind(@NonNull View rootView) {
    int id;
    // All eight lookups sit inside this labelled block. A break leaves id holding the child that
    // was not found. For example, if detailed_epg_duration and replay_button are both absent, the
    // lookup stops at the duration label and the message names detailed_epg_duration.
    missingId: {
      id = R.id.close_button;
      // findChildViewById searches the root's descendants only. A root that is not a ViewGroup
      // makes this first lookup return null, so the error then names close_button.
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.detailed_epg_description;
      TextView detailedEpgDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgDescription == null) {
        break missingId;
      }

      id = R.id.detailed_epg_duration;
      TextView detailedEpgDuration = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgDuration == null) {
        break missingId;
      }

      id = R.id.detailed_epg_end_time;
      TextView detailedEpgEndTime = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgEndTime == null) {
        break missingId;
      }

      id = R.id.detailed_epg_progress_bar;
      // The progress bar is checked like the text fields. A layout without it cannot be bound at
      // all.
      ProgressBar detailedEpgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgProgressBar == null) {
        break missingId;
      }

      id = R.id.detailed_epg_start_time;
      TextView detailedEpgStartTime = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgStartTime == null) {
        break missingId;
      }

      id = R.id.detailed_epg_title;
      TextView detailedEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgTitle == null) {
        break missingId;
      }

      id = R.id.replay_button;
      Button replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      // This point is reached only after all eight children were found, so every @NonNull field
      // gets a view. The cast requires the layout's root to be a LinearLayout.
      return new EpgDetailsDialogBinding((LinearLayout) rootView, closeButton,
          detailedEpgDescription, detailedEpgDuration, detailedEpgEndTime, detailedEpgProgressBar,
          detailedEpgStartTime, detailedEpgTitle, replayButton);
    }
    // getResourceName converts the numeric id of the missing child into its package:type/entry
    // name. That name is attached to the exception message so the missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
