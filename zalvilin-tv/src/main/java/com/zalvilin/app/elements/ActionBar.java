/*
 * Lays out ActionButton views in one horizontal row and steers left and right focus moves through
 * them in the order they were added. Each button is held twice: in a list that sets focus order,
 * and in an inner LinearLayout that draws it. addAction keeps the two in step. Moves off either
 * end of the row, and up or down moves, go to the leanback frame's own focus search.
 */
package com.zalvilin.app.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.leanback.widget.BrowseFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ActionBar extends BrowseFrameLayout {
  private LinearLayout horizontalContainer;
  private List<ActionButton> actionButtonList;

  public ActionBar(final Context context) {
    super(context);
    init(context);
  }

  public ActionBar(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ActionBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @Override
  public View focusSearch(final View focused, final int direction) {
    // The focused button's position in add order. For example, with three buttons, LEFT from index
    // 2 returns button 1, while RIGHT from index 2 goes to the frame's search.
    int index = actionButtonList.indexOf(focused);
    if (index == 0 && FOCUS_LEFT == direction
        || index == actionButtonList.size() - 1 && FOCUS_RIGHT == direction) {
      return super.focusSearch(focused, direction);
    } else if (FOCUS_LEFT == direction) {
      return actionButtonList.get(index - 1);
    } else if (FOCUS_RIGHT == direction) {
      return actionButtonList.get(index + 1);
    } else {
      return super.focusSearch(focused, direction);
    }
  }

  private void init(final Context context) {
    // The frame itself takes no focus, so D-pad focus lands on the buttons rather than on the bar.
    setFocusable(false);
    actionButtonList = new ArrayList<>();
    horizontalContainer = new LinearLayout(context);
    horizontalContainer.setOrientation(LinearLayout.HORIZONTAL);
    addView(horizontalContainer);
  }

  /**
   * Call order here sets both the on-screen order and the left/right focus order.
   */
  public void addAction(final ActionButton actionButton) {
    actionButtonList.add(actionButton);
    horizontalContainer.addView(actionButton);
    horizontalContainer.requestLayout();
    requestLayout();
  }
}
