/*
 * Adds the offline view stub to the bindings that BaseHomeFragment_ViewBinding already makes.
 */
package com.zalvilin.presentation.fragments.livetv.home;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.zalvilin.R;
import com.zalvilin.presentation.base.BaseHomeFragment_ViewBinding;

public class LiveTVHomeFragment_ViewBinding extends BaseHomeFragment_ViewBinding {
  private LiveTVHomeFragment target;

  public LiveTVHomeFragment_ViewBinding(LiveTVHomeFragment target, View source) {
    // Base bindings are made first, then this class's own field.
    super(target, source);

    this.target = target;

    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.stub_offline, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    LiveTVHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStub = null;

    // This class's field is cleared before the base unbind, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
