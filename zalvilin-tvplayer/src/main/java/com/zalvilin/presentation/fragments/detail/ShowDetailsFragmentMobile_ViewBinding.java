/*
 * Copies the six views of the inflated detail layout into the fragment's fields, and clears them
 * again on unbind. The lookups are the required kind, so a layout missing any of these IDs fails
 * at bind time rather than leaving a null field.
 */
package com.zalvilin.presentation.fragments.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class ShowDetailsFragmentMobile_ViewBinding implements Unbinder {
  private ShowDetailsFragmentMobile target;

  @UiThread
  public ShowDetailsFragmentMobile_ViewBinding(ShowDetailsFragmentMobile target, View source) {
    this.target = target;

    target.mIvIconChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel_icon, "field 'mIvIconChannel'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.tvExtraInfo = Utils.findRequiredViewAsType(source, R.id.tv_extra_info, "field 'tvExtraInfo'", TextView.class);
    target.tvExtraInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_extra_info2, "field 'tvExtraInfo2'", TextView.class);
    // The description is bound as a plain View, matching the field's type, so no cast is checked.
    target.mTvDescription = Utils.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailsFragmentMobile target = this.target;
    // unbind works once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIconChannel = null;
    target.mTvTitle = null;
    target.mTvSubtitle = null;
    target.tvExtraInfo = null;
    target.tvExtraInfo2 = null;
    target.mTvDescription = null;
  }
}
