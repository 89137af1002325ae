/*
 * Binds PlayerFragment's views and click handlers from an inflated layout and releases them again.
 * The constructor looks up the full-screen, error, replay and cast-play views as required, so a
 * layout that lacks one fails at bind time. Play and pause are looked up with plain findViewById
 * and get a listener only when present. Each clickable view is kept in a field so unbind can
 * remove its listener, and unbind works once and then throws.
 */
package com.zalvilin.presentation.fragments.player;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment fragment;

  private View viewExoFullScreen;

  private View viewReplay;

  private View viewCastPlay;

  @Nullable
  private View viewPlay;

  @Nullable
  private View viewPause;

  public PlayerFragment_ViewBinding(final PlayerFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.exo_fullscreen, "field 'mExoFullScreen' and method 'onClickScreenSize'");
    fragment.mExoFullScreen = Utils.castView(view, R.id.exo_fullscreen, "field 'mExoFullScreen'", ImageButton.class);
    viewExoFullScreen = view;
    // The debouncing listener lets a quick double tap run onClickScreenSize once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickScreenSize();
      }
    });
    // mTvError gets no click handler, so no view reference is kept for unbind.
    fragment.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_replay, "field 'mIbReplay' and method 'onClickReplay'");
    fragment.mIbReplay = Utils.castView(view, R.id.ib_replay, "field 'mIbReplay'", ImageButton.class);
    viewReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, onClickReplay receives the clicked view.
        fragment.onClickReplay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cast_play, "field 'castPlay' and method 'onClickCastPlay'");
    fragment.castPlay = Utils.castView(view, R.id.cast_play, "field 'castPlay'", ImageButton.class);
    viewCastPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickCastPlay();
      }
    });
      // Play and pause buttons are optional in the layout.
      view = source.findViewById(R.id.exo_play);
      if (view != null) {
          viewPlay = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View v) {
                  fragment.onClickPlay();
              }
          });
      }
      view = source.findViewById(R.id.exo_pause);
      if (view != null) {
          viewPause = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View v) {
                  fragment.onClickPause();
              }
          });
      }
  }

  @Override
  public void unbind() {
    PlayerFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the field first makes a second unbind throw instead of clearing the fragment twice.
    this.fragment = null;

    fragment.mExoFullScreen = null;
    fragment.mTvError = null;
    fragment.mIbReplay = null;
    fragment.castPlay = null;

    // Each anonymous listener captures the fragment, so removing the listeners drops those
    // references from views that may outlive the binding.
    viewExoFullScreen.setOnClickListener(null);
    viewExoFullScreen = null;
    viewReplay.setOnClickListener(null);
    viewReplay = null;
    viewCastPlay.setOnClickListener(null);
    viewCastPlay = null;

    // These views are set only when the constructor found them, so they are cleared only when
    // non-null.
    if (viewPlay != null) {
      viewPlay.setOnClickListener(null);
      viewPlay = null;
    }

    if (viewPause != null) {
      viewPause.setOnClickListener(null);
      viewPause = null;
    }
  }
}
