/*
 * Fills the four view fields of a subscription row holder by looking up their ids in the row view,
 * and sets them back to null on unbind. Each lookup throws, naming the field, if the id is missing
 * or the view has another type.
 */
package com.fentatix.channel.android.ui.subscriptions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentatix.channel.android.R;

public class SubscriptionsFragment$SubscriptionsAdapter$SubViewHolder_ViewBinding implements Unbinder {
  private SubscriptionsFragment.SubscriptionsAdapter.SubViewHolder target;

  public SubscriptionsFragment$SubscriptionsAdapter$SubViewHolder_ViewBinding(
      SubscriptionsFragment.SubscriptionsAdapter.SubViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.baseline = Utils.findRequiredViewAsType(source, R.id.baseline, "field 'baseline'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubscriptionsFragment.SubscriptionsAdapter.SubViewHolder target = this.target;
    // Unbinding works once: the first call clears target, so any second call throws here instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.baseline = null;
    target.action = null;
    target.arrow = null;
  }
}
