/*
 * Ties the fragment_account layout to typed fields so callers reach its views without repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * each child by id, stops at the first one absent and throws an exception naming it; otherwise it
 * constructs the holder. The holder keeps no state besides its final references, and getRoot
 * returns the top LinearLayout, which is also exposed as accountLayout.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

/**
 * All references are final and set once in the private constructor, so a binding describes one
 * inflated tree for its whole life; a new tree needs a new inflate or bind call.
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind does not search for it but reuses the cast root, so changes made
   * through either reference affect one view.
   */
  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final RecyclerView accountRecyclerView;

  @NonNull
  public final TextView accountemail;

  @NonNull
  public final TextView browseButton;

  @NonNull
  public final TextView mainTitleSetting;

  @NonNull
  public final LinearLayout noVideoLayout;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView subtitleSetting;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvPlaylistCount;

  @NonNull
  public final LinearLayout videoListLayout;

  /**
   * Private so instances come only from bind, which has already checked each looked-up view
   * against null.
   */
  private FragmentAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountLayout, @NonNull RecyclerView accountRecyclerView,
      @NonNull TextView accountemail, @NonNull TextView browseButton,
      @NonNull TextView mainTitleSetting, @NonNull LinearLayout noVideoLayout,
      @NonNull ImageView settings, @NonNull TextView subtitleSetting,
      @NonNull ConstraintLayout topBar, @NonNull TextView tvPlaylistCount,
      @NonNull LinearLayout videoListLayout) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.accountRecyclerView = accountRecyclerView;
    this.accountemail = accountemail;
    this.browseButton = browseButton;
    this.mainTitleSetting = mainTitleSetting;
    this.noVideoLayout = noVideoLayout;
    this.settings = settings;
    this.subtitleSetting = subtitleSetting;
    this.topBar = topBar;
    this.tvPlaylistCount = tvPlaylistCount;
    this.videoListLayout = videoListLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is left detached and gets no layout params from a container; the
   * caller must place it.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so LayoutInflater can derive layout params
    // from it while the tree stays detached; attaching happens through addView, so a true flag
    // with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the expected ids, so a tree inflated elsewhere can be
   * bound as well as one from inflate.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and falls through to the throw below, with id still holding the
    // last id tried. For example, if browse_button is absent, the recycler and accountemail
    // lookups succeeded, id equals R.id.browse_button, and the message names it.
    missingId: {
      // No lookup is done for this one: the root serves as accountLayout, so a root that is not a
      // LinearLayout fails with ClassCastException before any child is searched.
      LinearLayout accountLayout = (LinearLayout) rootView;

      id = R.id.account_recycler_view;
      RecyclerView accountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountRecyclerView == null) {
        break missingId;
      }

      id = R.id.accountemail;
      TextView accountemail = ViewBindings.findChildViewById(rootView, id);
      if (accountemail == null) {
        break missingId;
      }

      id = R.id.browse_button;
      TextView browseButton = ViewBindings.findChildViewById(rootView, id);
      if (browseButton == null) {
        break missingId;
      }

      id = R.id.main_title_setting;
      TextView mainTitleSetting = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleSetting == null) {
        break missingId;
      }

      id = R.id.no_video_layout;
      LinearLayout noVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (noVideoLayout == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.subtitle_setting;
      TextView subtitleSetting = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSetting == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_playlist_count;
      TextView tvPlaylistCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylistCount == null) {
        break missingId;
      }

      id = R.id.video_list_layout;
      LinearLayout videoListLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoListLayout == null) {
        break missingId;
      }

      return new FragmentAccountBinding((LinearLayout) rootView, accountLayout,
          accountRecyclerView, accountemail, browseButton, mainTitleSetting, noVideoLayout,
          settings, subtitleSetting, topBar, tvPlaylistCount, videoListLayout);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, such as one
    // ending in id/settings.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of bind, so a missing view fails at bind time
    // rather than at the first later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
