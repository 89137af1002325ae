/*
 * Binds the load-auth fragment's single progress-action text view through ButterKnife and clears
 * it again on unbind.
 */
package com.zalvilin.presentation.fragments.auth.loadauth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class LoadAuthFragment_ViewBinding implements Unbinder {
  private LoadAuthFragment target;

  /**
   * Throws IllegalStateException if tvProgressAction is missing from source or is not a TextView.
   */
  public LoadAuthFragment_ViewBinding(LoadAuthFragment target, View source) {
    this.target = target;

    target.mTvProgressAction = Utils.findRequiredViewAsType(source, R.id.tvProgressAction, "field 'mTvProgressAction'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadAuthFragment target = this.target;
    // Calling unbind a second time throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProgressAction = null;
  }
}
