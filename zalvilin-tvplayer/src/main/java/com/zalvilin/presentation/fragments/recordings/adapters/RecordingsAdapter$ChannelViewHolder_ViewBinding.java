/*
 * Binds a recording row's five display views and its cancel button onto a
 * RecordingsAdapter.ChannelViewHolder, and routes cancel clicks to cancelClicked. All six lookups
 * are required, so a row layout missing any of these ids fails as soon as the holder is
 * constructed. Only the cancel button keeps a view reference, because it alone has a listener for
 * unbind to remove. unbind clears every bound field and throws if it is called a second time.
 */
package com.zalvilin.presentation.fragments.recordings.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class RecordingsAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private RecordingsAdapter.ChannelViewHolder target;

  private View viewCancelRecording;

  public RecordingsAdapter$ChannelViewHolder_ViewBinding(final RecordingsAdapter.ChannelViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'tv_thumbnail'", ImageView.class);
    target.iv_icon_channel = Utils.findRequiredViewAsType(source, R.id.iv_icon_channel, "field 'iv_icon_channel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_recording, "field 'btnCancelRecording' and method 'cancelClicked'");
    target.btnCancelRecording = Utils.castView(view, R.id.btn_cancel_recording, "field 'btnCancelRecording'", ImageView.class);
    viewCancelRecording = view;
    // The listener captures target, so unbind must remove it to release the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecordingsAdapter.ChannelViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first turns any later unbind into an IllegalStateException.
    this.target = null;

    target.tv_date = null;
    target.tv_duration = null;
    target.tv_title = null;
    target.tv_thumbnail = null;
    target.iv_icon_channel = null;
    target.btnCancelRecording = null;

    // Removing the listener drops the listener's captured reference to the holder.
    viewCancelRecording.setOnClickListener(null);
    viewCancelRecording = null;
  }
}
