/*
 * Binds LogoutDialog to its custom alert layout with ButterKnife. All five views are required, so
 * a missing id throws IllegalStateException at bind time. Both buttons get debounced listeners
 * that call the dialog's single onClick, which tells them apart by view id. unbind clears the
 * fields and listeners and may run only once.
 */
package com.fentatix.channel.android.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentatix.channel.android.R;

public class LogoutDialog_ViewBinding implements Unbinder {
  private LogoutDialog target;

  private View okBtnView;

  private View cancelBtnView;

  public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
    this.target = target;

    // dialogLayout only has its background set, so it is bound as a plain View with no cast.
    target.dialogLayout = Utils.findRequiredView(source, R.id.dialogLayout, "field 'dialogLayout'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msgTv, "field 'msgTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialogOk, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.dialogOk, "field 'okBtn'", Button.class);
    okBtnView = view;
    // The clicked view is passed through so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialogNok, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.dialogNok, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutDialog target = this.target;
    // The first call nulls target, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogLayout = null;
    target.titleTv = null;
    target.msgTv = null;
    target.okBtn = null;
    target.cancelBtn = null;

    // Removing the listeners drops their captured reference to the dialog.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
