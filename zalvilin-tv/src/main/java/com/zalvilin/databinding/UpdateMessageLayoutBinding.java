package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

/**
 * This class was {@code @Generated} from update_message_layout.xml.
 */
@SuppressWarnings("unused")
public final class UpdateMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final TextView currentVersionLabel;

  @NonNull
  public final TextView guidanceDescription;

  @NonNull
  public final TextView guidanceTitle;

  @NonNull
  public final TextView newVersion;

  @NonNull
  public final TextView newVersionLabel;

  @NonNull
  public final TextView releaseNotes;

  @NonNull
  public final TextView releaseNotesLabel;

  @NonNull
  public final LinearLayout releaseNotesRoot;

  private UpdateMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentVersion, @NonNull TextView currentVersionLabel,
      @NonNull TextView guidanceDescription, @NonNull TextView guidanceTitle,
      @NonNull TextView newVersion, @NonNull TextView newVersionLabel,
      @NonNull TextView releaseNotes, @NonNull TextView releaseNotesLabel,
      @NonNull LinearLayout releaseNotesRoot) {
    this.rootView = rootView;
    this.currentVersion = currentVersion;
    this.currentVersionLabel = currentVersionLabel;
    this.guidanceDescription = guidanceDescription;
    this.guidanceTitle = guidanceTitle;
    this.newVersion = newVersion;
    this.newVersionLabel = newVersionLabel;
    this.releaseNotes = releaseNotes;
    this.releaseNotesLabel = releaseNotesLabel;
    this.releaseNotesRoot = releaseNotesRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.update_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_version;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.current_version_label;
      TextView currentVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionLabel == null) {
        break missingId;
      }

      id = R.id.guidance_description;
      TextView guidanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (guidanceDescription == null) {
        break missingId;
      }

      id = R.id.guidance_title;
      TextView guidanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidanceTitle == null) {
        break missingId;
      }

      id = R.id.new_version;
      TextView newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.new_version_label;
      TextView newVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (newVersionLabel == null) {
        break missingId;
      }

      id = R.id.release_notes;
      TextView releaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotes == null) {
        break missingId;
      }

      id = R.id.release_notes_label;
      TextView releaseNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotesLabel == null) {
        break missingId;
      }

      id = R.id.release_notes_root;
      LinearLayout releaseNotesRoot = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotesRoot == null) {
        break missingId;
      }

      return new UpdateMessageLayoutBinding((LinearLayout) rootView, currentVersion,
          currentVersionLabel, guidanceDescription, guidanceTitle, newVersion, newVersionLabel,
          releaseNotes, releaseNotesLabel, releaseNotesRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
