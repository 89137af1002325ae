/*
 * A RecyclerView that remembers which direct child last held focus and gives focus back to it when
 * focus enters the list again. requestChildFocus records the child, onRequestFocusInDescendants
 * prefers it over the default search, and resetFocus clears it so the default search applies
 * again.
 */
package com.zalvilin.app.elements;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TargetFocusRecyclerView extends RecyclerView {
  private View focusedItem;

  public TargetFocusRecyclerView(Context context) {
    super(context);
  }

  public TargetFocusRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TargetFocusRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void requestChildFocus(View child, View focused) {
    super.requestChildFocus(child, focused);
    // getFocusedChild is the direct child that contains focus, so the stored view is a whole item,
    // not a nested view inside it.
    focusedItem = getFocusedChild();
  }

  public void resetFocus() {
    focusedItem = null;
  }

  @Override
  protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
    boolean result;
    // If the remembered item refuses focus, false is returned and the default search is not tried.
    if (focusedItem != null) {
      result = focusedItem.requestFocus();
    } else {
      result = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
    return result;
  }
}
