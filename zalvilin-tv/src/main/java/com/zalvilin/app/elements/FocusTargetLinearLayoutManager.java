/*
 * A LinearLayoutManager that holds an optional focus target and hands it out wrapped in an
 * Optional. Focus-search interception just defers to the parent manager.
 */
package com.zalvilin.app.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Optional;

public class FocusTargetLinearLayoutManager extends LinearLayoutManager {
  /**
   * The remembered target view; null means there is no target.
   */
  private View lastFocusedView;

  public FocusTargetLinearLayoutManager(final Context context) {
    super(context);
  }

  public FocusTargetLinearLayoutManager(final Context context,
                                        int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public FocusTargetLinearLayoutManager(final Context context, final AttributeSet attrs,
                                        int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public View onInterceptFocusSearch(final View focused, int direction) {
    return super.onInterceptFocusSearch(focused, direction);
  }

  /**
   * After this, getFocusTarget returns an empty Optional until the field is set again.
   */
  public void resetFocusTarget() {
    this.lastFocusedView = null;
  }

  public Optional<View> getFocusTarget() {
    // ofNullable turns a null field into an empty Optional instead of throwing.
    return Optional.ofNullable(lastFocusedView);
  }
}
