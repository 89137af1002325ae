/*
 * Binds the guide fragment's EPG and progress bar fields to views found in the given root, and
 * clears them on unbind. Both lookups use Butterknife's findRequiredViewAsType. unbind drops the
 * target reference before clearing the fields, so a second call throws IllegalStateException.
 */
package com.zalvilin.presentation.fragments.tvguide;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.zalvilin.R;
import com.zalvilin.presentation.base.BaseHomeFragment_ViewBinding;
import com.zalvilin.presentation.widgets.epg.EPGView;

public class TVGuideFragment_ViewBinding extends BaseHomeFragment_ViewBinding {
  private TVGuideFragment target;

  public TVGuideFragment_ViewBinding(TVGuideFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEpg = Utils.findRequiredViewAsType(source, R.id.epg, "field 'mEpg'", EPGView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TVGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEpg = null;
    target.mProgressBar = null;

    super.unbind();
  }
}
