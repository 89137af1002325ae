/*
 * Binds the postcode fragment's text field and its input layout, plus a submit button whose
 * debounced click calls onClick on the fragment; unbind reverses this once.
 */
package com.zalvilin.presentation.fragments.auth.postcode;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class PostcodeFragment_ViewBinding implements Unbinder {
  private PostcodeFragment target;

  /**
   * Held only so unbind can remove the submit listener, which otherwise keeps a reference to the
   * fragment.
   */
  private View btSubmitView;

  public PostcodeFragment_ViewBinding(final PostcodeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // type, so the layout must contain all three ids.
    target.mEtPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'mEtPostcode'", EditText.class);
    target.mPostCodeInputLayout = Utils.findRequiredViewAsType(source, R.id.postCodeInputLayout, "field 'mPostCodeInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btSubmit, "method 'onClick'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PostcodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPostcode = null;
    target.mPostCodeInputLayout = null;

    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
