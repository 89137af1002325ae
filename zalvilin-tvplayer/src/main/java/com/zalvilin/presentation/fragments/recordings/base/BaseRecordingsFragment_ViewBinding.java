/*
 * Binds the fragment's four view fields from a root view and clears them again on unbind. The
 * grid, progress bar and empty-state stub are required and fail if missing, while the font view is
 * optional and may stay null. unbind may run once; a second call throws.
 */
package com.zalvilin.presentation.fragments.recordings.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class BaseRecordingsFragment_ViewBinding implements Unbinder {
  private BaseRecordingsFragment target;

  public BaseRecordingsFragment_ViewBinding(BaseRecordingsFragment target, View source) {
    this.target = target;

    target.fontView = Utils.findOptionalViewAsType(source, R.id.tv_to_record, "field 'fontView'", TextView.class);
    target.mGridRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mGridRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.noRecordingsLayout = Utils.findRequiredViewAsType(source, R.id.no_recordings_yet, "field 'noRecordingsLayout'", ViewStub.class);
  }

  @Override
  public void unbind() {
    BaseRecordingsFragment target = this.target;
    // target doubles as the bound flag: it is null once the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontView = null;
    target.mGridRecyclerView = null;
    target.progressBar = null;
    target.noRecordingsLayout = null;
  }
}
