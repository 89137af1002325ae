/*
 * Wires the views of the BaseSelectAuthFragment layout into the fragment's fields through
 * ButterKnife and sends clicks on its four buttons to the matching fragment methods. The
 * constructor looks up each required view in source and stores it on the target. For each button
 * it also keeps the view in a private field, so that unbind can detach its listener later. unbind
 * may be called at most once after construction, and it nulls both the fragment's view fields and
 * the click listeners.
 */
package com.zalvilin.presentation.fragments.auth.authselect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class BaseSelectAuthFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private BaseSelectAuthFragment target;

  /**
   * Kept only so unbind can clear this button's listener; the other three button fields serve the
   * same purpose.
   */
  private View btLoginView;

  private View btSubscribeView;

  private View btPostcodeView;

  private View btWebPackView;

  public BaseSelectAuthFragment_ViewBinding(final BaseSelectAuthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent from source, and the text
    // names the field and method for that message.
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'mBtLogin' and method 'onClickLogin'");
    target.mBtLogin = Utils.castView(view, R.id.btLogin, "field 'mBtLogin'", Button.class);
    btLoginView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double press calls onClickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btSubscribe, "field 'mBtSubscribe' and method 'onClickSubscribe'");
    target.mBtSubscribe = Utils.castView(view, R.id.btSubscribe, "field 'mBtSubscribe'", Button.class);
    btSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.btPostcode, "field 'mBtPostcode' and method 'onClickPostcodeRequired'");
    target.mBtPostcode = Utils.castView(view, R.id.btPostcode, "field 'mBtPostcode'", Button.class);
    btPostcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPostcodeRequired();
      }
    });
    view = Utils.findRequiredView(source, R.id.btWebPack, "field 'mBtWebPack' and method 'onClickWebPackRequired'");
    target.mBtWebPack = Utils.castView(view, R.id.btWebPack, "field 'mBtWebPack'", Button.class);
    btWebPackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWebPackRequired();
      }
    });
    // These three views take no clicks, so no view reference is kept for them.
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mTvNeedSub = Utils.findRequiredViewAsType(source, R.id.tvNeedSub, "field 'mTvNeedSub'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BaseSelectAuthFragment target = this.target;
    // A second unbind fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtLogin = null;
    target.mBtSubscribe = null;
    target.mBtPostcode = null;
    target.mBtWebPack = null;
    target.mIvThumbnail = null;
    target.mTvNeedSub = null;
    target.mProgressBar = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer keep the fragment reachable.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btSubscribeView.setOnClickListener(null);
    btSubscribeView = null;
    btPostcodeView.setOnClickListener(null);
    btPostcodeView = null;
    btWebPackView.setOnClickListener(null);
    btWebPackView = null;
  }
}
