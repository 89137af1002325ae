/*
 * Binds the playback_status_view layout: a loading indicator, a status icon and text, and a
 * details container, all under a LinearLayout root. bind looks up the four child IDs in order and
 * throws naming the first one absent. playbackStatusRoot is not looked up; it is the root view
 * itself, so that field and getRoot return the same object.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class PlaybackStatusViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final LinearLayout playbackStatusDetailsRoot;

  @NonNull
  public final ImageView playbackStatusIcon;

  /**
   * Same object as rootView, obtained by a cast in bind, so changes made through it also change
   * the view getRoot returns.
   */
  @NonNull
  public final LinearLayout playbackStatusRoot;

  @NonNull
  public final TextView playbackStatusText;

  private PlaybackStatusViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingIndicator,
      @NonNull LinearLayout playbackStatusDetailsRoot, @NonNull ImageView playbackStatusIcon,
      @NonNull LinearLayout playbackStatusRoot, @NonNull TextView playbackStatusText) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.playbackStatusDetailsRoot = playbackStatusDetailsRoot;
    this.playbackStatusIcon = playbackStatusIcon;
    this.playbackStatusRoot = playbackStatusRoot;
    this.playbackStatusText = playbackStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the inflater returns the layout root; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.playback_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackStatusViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Example: if loading_indicator is present but playback_status_details_root is absent, id
    // holds R.id.playback_status_details_root when the block is left, and the icon and text are
    // never searched.
    missingId: {
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.playback_status_details_root;
      LinearLayout playbackStatusDetailsRoot = ViewBindings.findChildViewById(rootView, id);
      if (playbackStatusDetailsRoot == null) {
        break missingId;
      }

      id = R.id.playback_status_icon;
      ImageView playbackStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (playbackStatusIcon == null) {
        break missingId;
      }

      // No id is assigned and no lookup is made, because this view is the root, which
      // findChildViewById would not match; the cast throws ClassCastException if the root is not a
      // LinearLayout, even before playback_status_text is checked.
      LinearLayout playbackStatusRoot = (LinearLayout) rootView;

      id = R.id.playback_status_text;
      TextView playbackStatusText = ViewBindings.findChildViewById(rootView, id);
      if (playbackStatusText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as playbackStatusRoot.
      return new PlaybackStatusViewBinding((LinearLayout) rootView, loadingIndicator,
          playbackStatusDetailsRoot, playbackStatusIcon, playbackStatusRoot, playbackStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
