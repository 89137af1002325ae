/*
 * Connects the fragment to its layout. The constructor looks up each view by id, assigns it to the
 * fragment's fields and routes clicks and focus changes on the two buttons to onClick and
 * onFocused. unbind clears those fields and listeners again. The two button views are also kept in
 * this object's own fields, so unbind can still reach them to detach the listeners after the
 * fragment's fields are nulled.
 */
package com.fentatix.channel.android.tv.ui.launcher;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentatix.channel.android.tv.R;

public class ForgottenPasswordTvFragment_ViewBinding implements Unbinder {
  private ForgottenPasswordTvFragment target;

  private View view7f0b0089;

  private View view7f0b0306;

  public ForgottenPasswordTvFragment_ViewBinding(final ForgottenPasswordTvFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or has another type, so a
    // layout mismatch fails at bind time rather than later.
    target.forgotTitle = Utils.findRequiredViewAsType(source, R.id.forgot_title, "field 'forgotTitle'", TextView.class);
    target.forgotTxt = Utils.findRequiredViewAsType(source, R.id.forgot_txt, "field 'forgotTxt'", TextView.class);
    target.forgottenEd = Utils.findRequiredViewAsType(source, R.id.forgotten_mail_ed, "field 'forgottenEd'", EditText.class);
    // The button is looked up as a plain View because it gets listeners as well as a field. The
    // description string names all three uses for the error message.
    view = Utils.findRequiredView(source, R.id.send_forgotten_btn, "field 'forgotBtn', method 'onClick', and method 'onFocused'");
    target.forgotBtn = Utils.castView(view, R.id.send_forgotten_btn, "field 'forgotBtn'", Button.class);
    view7f0b0306 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double press reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocused(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_forgotten_btn, "field 'backButton', method 'onClick', and method 'onFocused'");
    target.backButton = Utils.castView(view, R.id.back_forgotten_btn, "field 'backButton'", Button.class);
    view7f0b0089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocused(p0, p1);
      }
    });
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForgottenPasswordTvFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgotTitle = null;
    target.forgotTxt = null;
    target.forgottenEd = null;
    target.forgotBtn = null;
    target.backButton = null;
    target.logoIv = null;

    // Removing the listeners ends the views' references back to the fragment through the anonymous
    // classes.
    view7f0b0306.setOnClickListener(null);
    view7f0b0306.setOnFocusChangeListener(null);
    view7f0b0306 = null;
    view7f0b0089.setOnClickListener(null);
    view7f0b0089.setOnFocusChangeListener(null);
    view7f0b0089 = null;
  }
}
