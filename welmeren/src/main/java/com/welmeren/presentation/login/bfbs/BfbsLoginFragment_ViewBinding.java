/*
 * Connects BfbsLoginFragment to its layout. The constructor finds the logo, the version label and
 * three clickable views, stores them in the fragment's fields, and sets click handlers that call
 * the fragment's login, forgot-password and register methods. unbind clears those fields and
 * handlers and may run only once.
 */
package com.welmeren.presentation.login.bfbs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmeren.R;

/**
 * Binds BfbsLoginFragment's views and handlers (ButterKnife's generated form). Every view is required.
 */
public class BfbsLoginFragment_ViewBinding implements Unbinder {
  private BfbsLoginFragment target;

  private View bt_loginView;

  private View tv_cant_loginView;

  private View tv_create_accountView;

  public BfbsLoginFragment_ViewBinding(final BfbsLoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onLoginBtnClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    bt_loginView = view;
    // Debounced so rapid repeat taps start one login, not several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnClicked();
      }
    });
    // The tv_cant_login view is bound to the tvForgotPass field and calls onForgotPasswordClick.
    view = Utils.findRequiredView(source, R.id.tv_cant_login, "field 'tvForgotPass' and method 'onForgotPasswordClick'");
    target.tvForgotPass = Utils.castView(view, R.id.tv_cant_login, "field 'tvForgotPass'", TextView.class);
    tv_cant_loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_account, "field 'tvSignUp' and method 'onRegisterBtnClick'");
    target.tvSignUp = Utils.castView(view, R.id.tv_create_account, "field 'tvSignUp'", TextView.class);
    tv_create_accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    BfbsLoginFragment target = this.target;
    // A second call finds target null and throws rather than detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvVersion = null;
    target.btLogin = null;
    target.tvForgotPass = null;
    target.tvSignUp = null;

    // Listeners come off the saved views because the fragment's fields are already null.
    bt_loginView.setOnClickListener(null);
    bt_loginView = null;
    tv_cant_loginView.setOnClickListener(null);
    tv_cant_loginView = null;
    tv_create_accountView.setOnClickListener(null);
    tv_create_accountView = null;
  }
}
