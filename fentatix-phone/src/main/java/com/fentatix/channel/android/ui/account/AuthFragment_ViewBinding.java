/*
 * Wires an AuthFragment to its views with ButterKnife. The constructor looks up each view in the
 * source hierarchy and stores it on the fragment's fields. It attaches click listeners that
 * forward to the fragment's submit, switch and forgot-password handlers, and unbind reverses every
 * step. The three clickable views are also kept here so their listeners can be removed. The
 * constructor needs the fragment's layout to exist already, and unbind may be called only once per
 * binding.
 */
package com.fentatix.channel.android.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentatix.channel.android.R;
import com.google.android.material.textfield.TextInputLayout;

public class AuthFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private AuthFragment target;

  private View submitBtnView;

  private View signInBtnView;

  private View forgotBtnView;

  public AuthFragment_ViewBinding(final AuthFragment target, View source) {
    this.target = target;

    // Optional lookups return null when the id is absent from the layout, so the fragment must
    // null-check these fields. Required lookups instead throw IllegalStateException naming the
    // field in the quoted text.
    target.scrollView = Utils.findOptionalViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.connectionTitle = Utils.findRequiredViewAsType(source, R.id.connection_title, "field 'connectionTitle'", TextView.class);
    target.loginTexView = Utils.findOptionalViewAsType(source, R.id.login_et, "field 'loginTexView'", EditText.class);
    target.pwdTexView = Utils.findOptionalViewAsType(source, R.id.pwd_et, "field 'pwdTexView'", TextView.class);
    target.pwdLayout = Utils.findOptionalViewAsType(source, R.id.pwd_ti, "field 'pwdLayout'", TextInputLayout.class);
    target.checkPassIv = Utils.findOptionalViewAsType(source, R.id.pass_check, "field 'checkPassIv'", AppCompatImageView.class);
    target.checkLoginIv = Utils.findOptionalViewAsType(source, R.id.login_check, "field 'checkLoginIv'", AppCompatImageView.class);
    // Plain findViewById, so orView is null when the layout lacks that id, and no type check is
    // made.
    target.orView = source.findViewById(R.id.orView);
    View view;
    // One view serves both as the submitBtn field and as the click source, so a missing id reports
    // both uses in the description.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onSubmit'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // DebouncingOnClickListener suppresses a click that arrives before the previous one has
    // finished dispatching, which guards the handler against rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "field 'signInBtn' and method 'switcher'");
    target.signInBtn = Utils.castView(view, R.id.sign_in_btn, "field 'signInBtn'", Button.class);
    signInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // switcher takes no arguments, so the clicked view is not passed on.
        target.switcher();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pwd_tv, "field 'forgotBtn' and method 'onForgotPassword'");
    target.forgotBtn = Utils.castView(view, R.id.forgot_pwd_tv, "field 'forgotBtn'", TextView.class);
    forgotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotPassword();
      }
    });
    target.noAccountTv = Utils.findRequiredViewAsType(source, R.id.connection_no_account_tv, "field 'noAccountTv'", TextView.class);
    target.registerInfo = Utils.findRequiredViewAsType(source, R.id.register_info, "field 'registerInfo'", TextView.class);
    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.backgroundIv, "field 'backgroundIv'", ImageView.class);
    target.toolbarLogoIv = Utils.findRequiredViewAsType(source, R.id.logo_back_iv, "field 'toolbarLogoIv'", ImageView.class);
    target.acceptContracts = Utils.findRequiredViewAsType(source, R.id.accept_contracts, "field 'acceptContracts'", LinearLayout.class);
    target.signInUrl = Utils.findRequiredViewAsType(source, R.id.sign_in_url, "field 'signInUrl'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from holding views of a destroyed layout.
    target.scrollView = null;
    target.connectionTitle = null;
    target.loginTexView = null;
    target.pwdTexView = null;
    target.pwdLayout = null;
    target.checkPassIv = null;
    target.checkLoginIv = null;
    target.orView = null;
    target.submitBtn = null;
    target.signInBtn = null;
    target.forgotBtn = null;
    target.noAccountTv = null;
    target.registerInfo = null;
    target.backgroundIv = null;
    target.toolbarLogoIv = null;
    target.acceptContracts = null;
    target.signInUrl = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // fragment reachable.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    signInBtnView.setOnClickListener(null);
    signInBtnView = null;
    forgotBtnView.setOnClickListener(null);
    forgotBtnView = null;
  }
}
