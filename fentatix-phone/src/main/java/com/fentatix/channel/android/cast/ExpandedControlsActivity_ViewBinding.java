/*
 * Wires the activity's background image and queue RecyclerView to their layout ids, and routes
 * clicks on button_3 to onSoundClick through a debouncing listener. The one-argument constructor
 * searches the window's decor view. unbind() clears both fields, removes the click listener from
 * the stored button reference, and throws if it is called twice.
 */
package com.fentatix.channel.android.cast;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentatix.channel.android.R;

public class ExpandedControlsActivity_ViewBinding implements Unbinder {
  private ExpandedControlsActivity target;

  /**
   * Kept so that unbind() can detach the click listener from the same button it was set on.
   */
  private View view7f0a00d9;

  public ExpandedControlsActivity_ViewBinding(ExpandedControlsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpandedControlsActivity_ViewBinding(final ExpandedControlsActivity target, View source) {
    this.target = target;

    View view;
    target.background = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'background'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.cast_recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_3, "method 'onSoundClick'");
    view7f0a00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSoundClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ExpandedControlsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.recycler = null;

    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
  }
}
