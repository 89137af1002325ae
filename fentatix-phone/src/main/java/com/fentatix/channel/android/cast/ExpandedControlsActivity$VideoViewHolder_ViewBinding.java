/*
 * Connects a queue row's view holder to its layout. The constructor looks up the cover image,
 * progress bar, title, duration and lock views by id in the row view and stores them in the
 * holder, and unbind() later drops those references. findRequiredViewAsType fails when an id is
 * missing or has another type, and it names the field in its message.
 */
package com.fentatix.channel.android.cast;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentatix.channel.android.R;

public class ExpandedControlsActivity$VideoViewHolder_ViewBinding implements Unbinder {
  private ExpandedControlsActivity.VideoViewHolder target;

  public ExpandedControlsActivity$VideoViewHolder_ViewBinding(ExpandedControlsActivity.VideoViewHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'cover'", ImageView.class);
    target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", ProgressBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'durationTv'", TextView.class);
    target.locked = Utils.findRequiredViewAsType(source, R.id.iv_locked, "field 'locked'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpandedControlsActivity.VideoViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.timeline = null;
    target.titleTv = null;
    target.durationTv = null;
    target.locked = null;
  }
}
