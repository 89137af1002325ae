/*
 * The constructor looks up each of the fragment's view fields in the source view by id, casting
 * where a type is given, and stores the result straight into the target's fields. unbind later
 * sets the same fields back to null. The binding holds the target only until unbind, which marks
 * it spent. The two calls must therefore come in order: construct once when the views exist, and
 * unbind once.
 */
package com.welmeren.presentation.details;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.welmeren.presentation.details.widget.DetailsInfoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmeren.R;

/**
 * Binds DetailsInfoFragment's views and handlers (ButterKnife's generated form). Every view is required.
 */
public class DetailsInfoFragment_ViewBinding implements Unbinder {
  private DetailsInfoFragment target;

  /**
   * source is the root that is searched. The quoted descriptions only name the field in the
   * exception ButterKnife throws when a required id is missing or, for the typed lookups, when the
   * view has the wrong class.
   */
  public DetailsInfoFragment_ViewBinding(final DetailsInfoFragment target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.logo_container, "field 'frameLayout'", FrameLayout.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", ViewGroup.class);
    // Untyped lookup: gradient is held as a plain View, as are contentBlockBanner and
    // layoutLiveIcon.
    target.gradient = Utils.findRequiredView(source, R.id.gradient, "field 'gradient'");
    target.airedTimeTextV = Utils.findRequiredViewAsType(source, R.id.airedTimeTextV, "field 'airedTimeTextV'", TextView.class);
    target.liveProgressBar = Utils.findRequiredViewAsType(source, R.id.resume_progress_bar, "field 'liveProgressBar'", AnimateHorizontalProgressBar.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", Button.class);
    target.contentBlockBanner = Utils.findRequiredView(source, R.id.content_block_banner, "field 'contentBlockBanner'");
    target.contentBlockText = Utils.findRequiredViewAsType(source, R.id.content_block_text, "field 'contentBlockText'", TextView.class);
    target.textViewLogin = Utils.findRequiredViewAsType(source, R.id.text_view_login, "field 'textViewLogin'", TextView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableLayout'", LinearLayout.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon_channel, "field 'logoImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.synopsisTextV = Utils.findRequiredViewAsType(source, R.id.synopsisTextV, "field 'synopsisTextV'", TextView.class);
    target.labelLive = Utils.findRequiredViewAsType(source, R.id.label_live, "field 'labelLive'", TextView.class);
    target.liveIcon2 = Utils.findRequiredViewAsType(source, R.id.liveIcon2, "field 'liveIcon2'", ImageView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    target.labelAboveTitleTv = Utils.findRequiredViewAsType(source, R.id.label_above_title, "field 'labelAboveTitleTv'", TextView.class);
    target.topImageV = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'topImageV'", ImageView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.secondPartDetailsV, "field 'infoView'", DetailsInfoView.class);
    // This id comes from the com.zalvilin R class, while every other id here comes from the
    // imported com.welmeren R class.
    target.layoutLiveIcon = Utils.findRequiredView(source, com.zalvilin.R.id.layoutLiveIcon, "field 'layoutLiveIcon'");
  }

  /**
   * Nulling the fields means the fragment keeps no references to these views after unbind.
   */
  @Override
  public void unbind() {
    DetailsInfoFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here; a field added to one list must also be
    // added to the other.
    target.frameLayout = null;
    target.headerContainer = null;
    target.gradient = null;
    target.airedTimeTextV = null;
    target.liveProgressBar = null;
    target.btnLogin = null;
    target.btnSubscribe = null;
    target.contentBlockBanner = null;
    target.contentBlockText = null;
    target.textViewLogin = null;
    target.expandableLayout = null;
    target.logoImageView = null;
    target.titleTextView = null;
    target.synopsisTextV = null;
    target.labelLive = null;
    target.liveIcon2 = null;
    target.btnPlay = null;
    target.labelAboveTitleTv = null;
    target.topImageV = null;
    target.infoView = null;
    target.layoutLiveIcon = null;

  }
}
