/*
 * Looks up the answer and question text views and the enter button in the source view, stores the
 * text views in the activity's fields and sends enter taps to onChildLockClick. unbind undoes all
 * of it.
 */
package com.welmeren.presentation.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmeren.R;

/**
 * Binds ChildLockActivity's views and handlers (ButterKnife's generated form). Every view is required.
 */
public class ChildLockActivity_ViewBinding implements Unbinder {
  private ChildLockActivity target;

  /**
   * Kept so that unbind can remove the click listener from the enter button.
   */
  private View child_lock_enterView;

  public ChildLockActivity_ViewBinding(final ChildLockActivity target, View source) {
    this.target = target;

    View view;
    target.childLockAnswer = Utils.findRequiredViewAsType(source, R.id.child_lock_answer, "field 'childLockAnswer'", TextView.class);
    target.childLockQuestion = Utils.findRequiredViewAsType(source, R.id.child_lock_question, "field 'childLockQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.child_lock_enter, "method 'onChildLockClick'");
    child_lock_enterView = view;
    // The debouncing listener drops taps that arrive right after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChildLockClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChildLockActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childLockAnswer = null;
    target.childLockQuestion = null;

    // The listener is removed before the view is dropped, so the button no longer calls into the
    // released activity.
    child_lock_enterView.setOnClickListener(null);
    child_lock_enterView = null;
  }
}
