/*
 * Binds the fragment_details layout to a holder whose LinearLayout root contains title, duration
 * and description views, favorite and share buttons, and download views that include a
 * DownloadImageView, a title and a progress bar. The static inflate overloads create the view tree
 * and pass its root to bind. bind looks up twelve children by id, one after another, and either
 * builds the holder with all of them or throws on the first id it cannot find. Every field is
 * final and set once in the private constructor, so a holder keeps the references from its bind
 * call for its whole lifetime.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.views.DownloadImageView;
import com.fentatix.commons.views.ExpandableTextImageView;

public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout download;

  @NonNull
  public final DownloadImageView downloadBtn;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final AppCompatTextView downloadTitle;

  @NonNull
  public final TextView expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final AppCompatButton favorite;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatButton share;

  @NonNull
  public final ExpandableTextImageView tvDesc;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that none of the twelve
   * views is null.
   */
  private FragmentDetailsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout download,
      @NonNull DownloadImageView downloadBtn, @NonNull LinearLayout downloadLayout,
      @NonNull AppCompatTextView downloadTitle, @NonNull TextView expandCollapse,
      @NonNull TextView expandableText, @NonNull AppCompatButton favorite,
      @NonNull ProgressBar progress, @NonNull AppCompatButton share,
      @NonNull ExpandableTextImageView tvDesc, @NonNull TextView tvDuration,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.download = download;
    this.downloadBtn = downloadBtn;
    this.downloadLayout = downloadLayout;
    this.downloadTitle = downloadTitle;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.favorite = favorite;
    this.progress = progress;
    this.share = share;
    this.tvDesc = tvDesc;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout root itself. If attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it names the lookup that failed.
    int id;
    missingId: {
      id = R.id.download;
      RelativeLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      DownloadImageView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_layout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.download_title;
      AppCompatTextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.favorite;
      AppCompatButton favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      // Each id is searched under the root rather than at one fixed position, so if an id occurred
      // more than once, the first match found would be bound.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.share;
      AppCompatButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      ExpandableTextImageView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting here means a root that is not a LinearLayout fails with ClassCastException even
      // when all twelve children exist.
      return new FragmentDetailsBinding((LinearLayout) rootView, download, downloadBtn,
          downloadLayout, downloadTitle, expandCollapse, expandableText, favorite, progress, share,
          tvDesc, tvDuration, tvTitle);
    }
    // Reached only through a break. For example, if the share button is absent, id still holds
    // R.id.share, so the message names that entry, and the error is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
