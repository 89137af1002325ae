/*
 * Finds the upsell ViewStub in the inflated layout, assigns it to the fragment and clears it again
 * on unbind. The constructor lets the base binding handle inherited fields first. unbind nulls the
 * target, so a second call throws IllegalStateException, then clears this field before the base
 * fields.
 */
package com.zalvilin.presentation.fragments.recordings.related;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.zalvilin.R;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragment_ViewBinding;

public class RecordingsRelatedFragment_ViewBinding extends BaseRecordingsFragment_ViewBinding {
  private RecordingsRelatedFragment target;

  public RecordingsRelatedFragment_ViewBinding(RecordingsRelatedFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent or is not a ViewStub; the quoted field name
    // appears in that error message.
    target.upsellRecordingsLayout = Utils.findRequiredViewAsType(source, R.id.stub_upsell_recordings_layout, "field 'upsellRecordingsLayout'", ViewStub.class);
  }

  @Override
  public void unbind() {
    RecordingsRelatedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upsellRecordingsLayout = null;

    super.unbind();
  }
}
