/*
 * Gives typed access to the fragment_downloaded layout: a RelativeLayout root together with a
 * RecyclerView, two buttons, text views, an ImageView, a ProgressBar and RelativeLayouts named for
 * empty and progress states. inflate always hands the inflated root to bind. bind resolves nine
 * children by id and reuses the root itself for downloadedsView, so that field and getRoot return
 * the same object. The first missing id stops binding with an exception naming it.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentDownloadedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView browse;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnDownloadMore;

  /**
   * Same object as rootView. bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout downloadedsView;

  @NonNull
  public final TextView emptyPlaylist;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDownloadedBinding(@NonNull RelativeLayout rootView, @NonNull TextView browse,
      @NonNull Button btnDownload, @NonNull Button btnDownloadMore,
      @NonNull RelativeLayout downloadedsView, @NonNull TextView emptyPlaylist,
      @NonNull RelativeLayout emptyView, @NonNull ImageView img, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.browse = browse;
    this.btnDownload = btnDownload;
    this.btnDownloadMore = btnDownloadMore;
    this.downloadedsView = downloadedsView;
    this.emptyPlaylist = emptyPlaylist;
    this.emptyView = emptyView;
    this.img = img;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root, not parent, which is what bind
    // expects. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_downloaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so with several views missing, only the earliest one in this
      // sequence is reported.
      id = R.id.browse;
      TextView browse = ViewBindings.findChildViewById(rootView, id);
      if (browse == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_download_more;
      Button btnDownloadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadMore == null) {
        break missingId;
      }

      // No lookup happens for this field, so id keeps its previous value here. The next step sets
      // id again before any break can read it. A root that is not a RelativeLayout throws
      // ClassCastException on this line.
      RelativeLayout downloadedsView = (RelativeLayout) rootView;

      id = R.id.empty_playlist;
      TextView emptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaylist == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. Both casts yield the same object stored
      // in downloadedsView.
      return new FragmentDownloadedBinding((RelativeLayout) rootView, browse, btnDownload,
          btnDownloadMore, downloadedsView, emptyPlaylist, emptyView, img, progress, progressLayout,
          recyclerView);
    }
    // Only a break reaches here. getResourceName maps the failed id to its name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
