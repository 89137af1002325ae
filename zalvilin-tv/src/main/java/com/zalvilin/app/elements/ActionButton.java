package com.zalvilin.app.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalvilin.databinding.ActionButtonBinding;

/**
 * One button of an ActionBar: the action_button layout inside a view that itself takes the focus,
 * so ActionBar finds the focused view in its list.
 */
public class ActionButton extends FrameLayout {

  public ActionButton(final Context context) {
    super(context);
    init(context);
  }

  public ActionButton(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(final Context context) {
    ActionButtonBinding.inflate(LayoutInflater.from(context), this, true);
    setFocusable(true);
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
  }
}
