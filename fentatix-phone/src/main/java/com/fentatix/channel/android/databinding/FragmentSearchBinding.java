/*
 * Binds the fragment_search layout, which holds a search box, a results list, a progress area, a
 * no-result panel and a suggestion panel. inflate builds the tree and hands its root to bind. bind
 * looks up thirteen child ids in a fixed order. It returns a binding holding them plus the root,
 * or throws naming the first id it could not find. Callers reach each view through the public
 * fields after either path.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

/**
 * A view binding for a {@link RelativeLayout} layout.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root layout itself under a second name; bind sets it from rootView, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout fragmentSearch;

  @NonNull
  public final AppCompatImageView noResultImg;

  @NonNull
  public final TextView noResultTitle;

  @NonNull
  public final RelativeLayout noResultView;

  @NonNull
  public final AppCompatImageView noSearchIv;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView searchAgain;

  @NonNull
  public final TextView searchResults;

  /**
   * The AppCompat SearchView, not the framework one; the view under search_view must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView whatSuggest;

  @NonNull
  public final TextView whatTitle;

  @NonNull
  public final RelativeLayout whatView;

  private FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentSearch, @NonNull AppCompatImageView noResultImg,
      @NonNull TextView noResultTitle, @NonNull RelativeLayout noResultView,
      @NonNull AppCompatImageView noSearchIv, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView searchAgain, @NonNull TextView searchResults,
      @NonNull SearchView searchView, @NonNull TextView whatSuggest, @NonNull TextView whatTitle,
      @NonNull RelativeLayout whatView) {
    this.rootView = rootView;
    this.fragmentSearch = fragmentSearch;
    this.noResultImg = noResultImg;
    this.noResultTitle = noResultTitle;
    this.noResultView = noResultView;
    this.noSearchIv = noSearchIv;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
    this.searchAgain = searchAgain;
    this.searchResults = searchResults;
    this.searchView = searchView;
    this.whatSuggest = whatSuggest;
    this.whatTitle = whatTitle;
    this.whatView = whatView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent; the caller adds getRoot itself.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument here is always false; the attachToParent flag is applied by the addView
    // below, and passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No lookup is done for the root: the cast throws ClassCastException at once if the layout's
      // top view is not a RelativeLayout, before any id is checked.
      RelativeLayout fragmentSearch = (RelativeLayout) rootView;

      // From here each step records its id before the lookup, so breaking leaves id naming the
      // view that failed. For example, a missing progress_layout is reported even if later views
      // are also missing.
      id = R.id.no_result_img;
      AppCompatImageView noResultImg = ViewBindings.findChildViewById(rootView, id);
      if (noResultImg == null) {
        break missingId;
      }

      id = R.id.no_result_title;
      TextView noResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultTitle == null) {
        break missingId;
      }

      id = R.id.no_result_view;
      RelativeLayout noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.noSearchIv;
      AppCompatImageView noSearchIv = ViewBindings.findChildViewById(rootView, id);
      if (noSearchIv == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_again;
      TextView searchAgain = ViewBindings.findChildViewById(rootView, id);
      if (searchAgain == null) {
        break missingId;
      }

      id = R.id.search_results;
      TextView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.what_suggest;
      TextView whatSuggest = ViewBindings.findChildViewById(rootView, id);
      if (whatSuggest == null) {
        break missingId;
      }

      id = R.id.what_title;
      TextView whatTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatTitle == null) {
        break missingId;
      }

      id = R.id.what_view;
      RelativeLayout whatView = ViewBindings.findChildViewById(rootView, id);
      if (whatView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as fragmentSearch, matching the two
      // fields.
      return new FragmentSearchBinding((RelativeLayout) rootView, fragmentSearch, noResultImg,
          noResultTitle, noResultView, noSearchIv, progress, progressLayout, recyclerView,
          searchAgain, searchResults, searchView, whatSuggest, whatTitle, whatView);
    }
    // getResourceName maps the stored int back to its package:type/entry name for the message; the
    // exception thrown is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
