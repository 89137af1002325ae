/*
 * Binds SearchActivity's package-visible view fields: it looks up each required view in source and
 * wires debounced click listeners that forward the clear-history label and the three suggestion
 * labels to the activity's handlers. A missing id or a view of the wrong type makes the lookup
 * throw, with the description string naming the field and method involved. unbind reverses the
 * constructor and may run only once.
 */
package com.welmeren.presentation.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmeren.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners later.
   */
  private View clearHistoryView;

  private View searchSuggestion1View;

  private View searchSuggestion2View;

  private View searchSuggestion3View;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.noSearchResults = Utils.findRequiredViewAsType(source, R.id.search_no_results_tv, "field 'noSearchResults'", TextView.class);
    // The lookup and the cast are separate steps, so a failure message can name both the field and
    // the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.clearHistoryTv, "field 'clearHistoryTv' and method 'clearHistoryClick'");
    target.clearHistoryTv = Utils.castView(view, R.id.clearHistoryTv, "field 'clearHistoryTv'", TextView.class);
    clearHistoryView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap reaches clearHistoryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearHistoryClick();
      }
    });
    target.labelPreviousSearchesTv = Utils.findRequiredViewAsType(source, R.id.labelPreviousSearchesTv, "field 'labelPreviousSearchesTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.zalvilin.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.searchSuggestion1Tv, "field 'searchSuggestion1' and method 'search1Click'");
    target.searchSuggestion1 = Utils.castView(view, R.id.searchSuggestion1Tv, "field 'searchSuggestion1'", TextView.class);
    searchSuggestion1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.search1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchSuggestion2Tv, "field 'searchSuggestion2' and method 'search2Click'");
    target.searchSuggestion2 = Utils.castView(view, R.id.searchSuggestion2Tv, "field 'searchSuggestion2'", TextView.class);
    searchSuggestion2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.search2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchSuggestion3Tv, "field 'searchSuggestion3' and method 'search3Click'");
    target.searchSuggestion3 = Utils.castView(view, R.id.searchSuggestion3Tv, "field 'searchSuggestion3'", TextView.class);
    searchSuggestion3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.search3Click();
      }
    });
    // The container is bound as a plain View, so no cast is needed.
    target.searchSuggestionContainer = Utils.findRequiredView(source, R.id.searchSuggestionContainer, "field 'searchSuggestionContainer'");
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noSearchResults = null;
    target.clearHistoryTv = null;
    target.labelPreviousSearchesTv = null;
    target.progressBar = null;
    target.searchSuggestion1 = null;
    target.searchSuggestion2 = null;
    target.searchSuggestion3 = null;
    target.searchSuggestionContainer = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    searchSuggestion1View.setOnClickListener(null);
    searchSuggestion1View = null;
    searchSuggestion2View.setOnClickListener(null);
    searchSuggestion2View = null;
    searchSuggestion3View.setOnClickListener(null);
    searchSuggestion3View = null;
  }
}
