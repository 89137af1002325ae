/*
 * A compound view that inflates its own layout and switches between a loading spinner and a
 * status-details panel. Each of the three state methods sets both children together, so the view
 * shows loading, error details, or nothing. INVISIBLE is used rather than GONE, so each child
 * keeps its space and the layout does not shift between states. Every constructor runs the same
 * init, so the children exist however the view is created.
 */
package com.zalvilin.app.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalvilin.R;

public class PlaybackStatusView extends LinearLayout {
  private ProgressBar loadingIndicator;

  private LinearLayout playbackStatusDetailsRoot;

  public PlaybackStatusView(Context context) {
    super(context);
    init(context);
  }

  public PlaybackStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PlaybackStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public PlaybackStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(final Context context) {

    // The inflater comes from the passed context, so the layout takes that context's theme.
    final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // With attachToRoot true, the inflated children are added to this view and the call returns
    // this view, so the lookups below search this view's own children.
    final View playbackStatusViewLayout = layoutInflater.inflate(R.layout.playback_status_view, this, true);

    loadingIndicator = playbackStatusViewLayout.findViewById(R.id.loading_indicator);
    playbackStatusDetailsRoot = playbackStatusViewLayout.findViewById(R.id.playback_status_details_root);

    // The view is skipped by both D-pad and touch focus, so focus passes over it to the views
    // around it.
    setFocusable(false);
    setFocusableInTouchMode(false);

  }

  /**
   * Loading state: the spinner shows and the details panel hides.
   */
  public void showLoadingIndicator() {
    loadingIndicator.setVisibility(VISIBLE);
    playbackStatusDetailsRoot.setVisibility(INVISIBLE);
  }

  public void showStatusErrorMsg() {
    loadingIndicator.setVisibility(INVISIBLE);
    playbackStatusDetailsRoot.setVisibility(VISIBLE);
  }

  /**
   * Hands out the spinner itself, so callers can change it directly apart from the state methods.
   */
  public ProgressBar getLoadingIndicator() {
    return loadingIndicator;
  }

  /**
   * Both children become invisible but still take up their space.
   */
  public void hide() {
    loadingIndicator.setVisibility(INVISIBLE);
    playbackStatusDetailsRoot.setVisibility(INVISIBLE);
  }

}
