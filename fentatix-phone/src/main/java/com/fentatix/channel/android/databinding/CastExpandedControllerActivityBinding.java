/*
 * Holds typed references to the views of the cast_expanded_controller_activity layout, so callers
 * use fields instead of repeated id lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up each required child by id in the same order as the fields. It stops at the
 * first one it cannot find and throws with that id's resource name, so the private constructor
 * runs only when every view is present. Every field is final, so a binding keeps the same views
 * for its whole life.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

/**
 * Instances come only from bind, so holding a binding means every listed view was found and had
 * the declared type.
 */
public final class CastExpandedControllerActivityBinding implements ViewBinding {
  /**
   * The inflated top-level view, exposed through getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so bind only checks that this id exists, whatever the view's class;
   * the other fields demand their specific widget type.
   */
  @NonNull
  public final View adBackgroundImageView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ImageView adImageView;

  @NonNull
  public final TextView adInProgressLabel;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final TextView adSkipButton;

  @NonNull
  public final TextView adSkipText;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ImageView backgroundPlaceHolderImageView;

  @NonNull
  public final ImageView blurredBackgroundImageView;

  @NonNull
  public final ImageButton button0;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final ImageButton buttonPlayPauseToggle;

  @NonNull
  public final RecyclerView castRecycler;

  /**
   * The Cast framework's seek bar widget; it and seekBar are separate views and the layout must
   * contain both.
   */
  @NonNull
  public final CastSeekBar castSeekBar;

  @NonNull
  public final RelativeLayout controllers;

  @NonNull
  public final TextView endText;

  @NonNull
  public final RelativeLayout endTextContainer;

  /**
   * The same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout expandedControllerLayout;

  @NonNull
  public final ImageView liveIndicatorDot;

  @NonNull
  public final TextView liveIndicatorText;

  @NonNull
  public final RelativeLayout liveIndicators;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekBarIndicators;

  @NonNull
  public final TextView startText;

  @NonNull
  public final RelativeLayout startTextContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tooltip;

  @NonNull
  public final RelativeLayout tooltipContainer;

  /**
   * Does no checks of its own; it relies on bind having found every argument and stores each one
   * into the field of the same name.
   */
  private CastExpandedControllerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull View adBackgroundImageView, @NonNull RelativeLayout adContainer,
      @NonNull ImageView adImageView, @NonNull TextView adInProgressLabel,
      @NonNull TextView adLabel, @NonNull TextView adSkipButton, @NonNull TextView adSkipText,
      @NonNull ImageView backgroundImageView, @NonNull ImageView backgroundPlaceHolderImageView,
      @NonNull ImageView blurredBackgroundImageView, @NonNull ImageButton button0,
      @NonNull ImageButton button1, @NonNull ImageButton button2, @NonNull ImageButton button3,
      @NonNull ImageButton buttonPlayPauseToggle, @NonNull RecyclerView castRecycler,
      @NonNull CastSeekBar castSeekBar, @NonNull RelativeLayout controllers,
      @NonNull TextView endText, @NonNull RelativeLayout endTextContainer,
      @NonNull RelativeLayout expandedControllerLayout, @NonNull ImageView liveIndicatorDot,
      @NonNull TextView liveIndicatorText, @NonNull RelativeLayout liveIndicators,
      @NonNull ProgressBar loadingIndicator, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout seekBarIndicators, @NonNull TextView startText,
      @NonNull RelativeLayout startTextContainer, @NonNull TextView statusText,
      @NonNull Toolbar toolbar, @NonNull TextView tooltip, @NonNull RelativeLayout tooltipContainer) {
    this.rootView = rootView;
    this.adBackgroundImageView = adBackgroundImageView;
    this.adContainer = adContainer;
    this.adImageView = adImageView;
    this.adInProgressLabel = adInProgressLabel;
    this.adLabel = adLabel;
    this.adSkipButton = adSkipButton;
    this.adSkipText = adSkipText;
    this.backgroundImageView = backgroundImageView;
    this.backgroundPlaceHolderImageView = backgroundPlaceHolderImageView;
    this.blurredBackgroundImageView = blurredBackgroundImageView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPlayPauseToggle = buttonPlayPauseToggle;
    this.castRecycler = castRecycler;
    this.castSeekBar = castSeekBar;
    this.controllers = controllers;
    this.endText = endText;
    this.endTextContainer = endTextContainer;
    this.expandedControllerLayout = expandedControllerLayout;
    this.liveIndicatorDot = liveIndicatorDot;
    this.liveIndicatorText = liveIndicatorText;
    this.liveIndicators = liveIndicators;
    this.loadingIndicator = loadingIndicator;
    this.seekBar = seekBar;
    this.seekBarIndicators = seekBarIndicators;
    this.startText = startText;
    this.startTextContainer = startTextContainer;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.tooltip = tooltip;
    this.tooltipContainer = tooltipContainer;
  }

  /**
   * Returns the view that was passed to bind, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is attached nowhere and gets no layout parameters
   * from a container; the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static CastExpandedControllerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater with attach set to false, so it only supplies layout parameters
   * for the root. Attaching happens afterwards through addView, so bind always receives the
   * layout's own root rather than the parent. A true attachToParent needs a non-null parent, or
   * the addView call on null throws NullPointerException.
   */
  @NonNull
  public static CastExpandedControllerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cast_expanded_controller_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that already contains this layout's views, such as a root
   * produced by inflate. Lookups search only the descendants of rootView, never rootView itself.
   */
  @NonNull
  public static CastExpandedControllerActivityBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out with id still holding
    // the id it was looking for. The block cannot end normally, because its last statement is a
    // return.
    missingId: {
      id = R.id.ad_background_image_view;
      // Typed as View, so only the absence of this id is checked here.
      View adBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (adBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.ad_container;
      // The result is cast to RelativeLayout at this assignment, so a view with this id of another
      // class throws ClassCastException instead of reaching the null check.
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      ImageView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.ad_in_progress_label;
      TextView adInProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (adInProgressLabel == null) {
        break missingId;
      }

      id = R.id.ad_label;
      TextView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.ad_skip_button;
      TextView adSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (adSkipButton == null) {
        break missingId;
      }

      id = R.id.ad_skip_text;
      TextView adSkipText = ViewBindings.findChildViewById(rootView, id);
      if (adSkipText == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.background_place_holder_image_view;
      ImageView backgroundPlaceHolderImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPlaceHolderImageView == null) {
        break missingId;
      }

      id = R.id.blurred_background_image_view;
      ImageView blurredBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (blurredBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.button_0;
      ImageButton button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      ImageButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      ImageButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      ImageButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_play_pause_toggle;
      ImageButton buttonPlayPauseToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPauseToggle == null) {
        break missingId;
      }

      id = R.id.cast_recycler;
      RecyclerView castRecycler = ViewBindings.findChildViewById(rootView, id);
      if (castRecycler == null) {
        break missingId;
      }

      id = R.id.cast_seek_bar;
      CastSeekBar castSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (castSeekBar == null) {
        break missingId;
      }

      id = R.id.controllers;
      RelativeLayout controllers = ViewBindings.findChildViewById(rootView, id);
      if (controllers == null) {
        break missingId;
      }

      id = R.id.end_text;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.end_text_container;
      RelativeLayout endTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (endTextContainer == null) {
        break missingId;
      }

      // The root itself serves as this layout, so it is taken by cast; a lookup would miss it
      // because findChildViewById searches only below the root. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout expandedControllerLayout = (RelativeLayout) rootView;

      id = R.id.live_indicator_dot;
      ImageView liveIndicatorDot = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicatorDot == null) {
        break missingId;
      }

      id = R.id.live_indicator_text;
      TextView liveIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicatorText == null) {
        break missingId;
      }

      id = R.id.live_indicators;
      RelativeLayout liveIndicators = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicators == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_indicators;
      RelativeLayout seekBarIndicators = ViewBindings.findChildViewById(rootView, id);
      if (seekBarIndicators == null) {
        break missingId;
      }

      id = R.id.start_text;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.start_text_container;
      RelativeLayout startTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (startTextContainer == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Because lookups run in field order, only the earliest missing view is reported. For
      // example, with both toolbar and tooltip absent, the error names toolbar and never reaches
      // the tooltip check.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip;
      TextView tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      RelativeLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed twice, as the root and as
      // expandedControllerLayout, so both fields refer to the same object.
      return new CastExpandedControllerActivityBinding((RelativeLayout) rootView,
          adBackgroundImageView, adContainer, adImageView, adInProgressLabel, adLabel, adSkipButton,
          adSkipText, backgroundImageView, backgroundPlaceHolderImageView, blurredBackgroundImageView,
          button0, button1, button2, button3, buttonPlayPauseToggle, castRecycler, castSeekBar,
          controllers, endText, endTextContainer, expandedControllerLayout, liveIndicatorDot,
          liveIndicatorText, liveIndicators, loadingIndicator, seekBar, seekBarIndicators, startText,
          startTextContainer, statusText, toolbar, tooltip, tooltipContainer);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full package, type
    // and entry name so the message can name the missing view, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a root without a toolbar gets a message ending in id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
