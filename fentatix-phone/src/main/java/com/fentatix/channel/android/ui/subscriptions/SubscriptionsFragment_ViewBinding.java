/*
 * Fills the fragment's list, empty view, empty image and empty text fields from the inflated
 * layout, and sets them back to null on unbind. A missing id or a wrong view type throws with the
 * field's name. Unbinding a second time throws because target is already cleared.
 */
package com.fentatix.channel.android.ui.subscriptions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentatix.channel.android.R;
import com.fentatix.commons.views.RecyclerViewEmptySupport;

public class SubscriptionsFragment_ViewBinding implements Unbinder {
  private SubscriptionsFragment target;

  public SubscriptionsFragment_ViewBinding(SubscriptionsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewEmptySupport.class);
    // emptyView is looked up as a plain View with no type check, since the fragment only passes it
    // to the list and changes its visibility.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.emptyImg, "field 'emptyImg'", ImageView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_playlist, "field 'emptyTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.emptyImg = null;
    target.emptyTxt = null;
  }
}
