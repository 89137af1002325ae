/*
 * Binds the pager, swipe-refresh layout and tabs of a BaseHomeFragment to views found by id in a
 * source view, and sets them back to null on unbind. Each lookup is optional, so a layout missing
 * one of these ids leaves that field null instead of failing.
 */
package com.zalvilin.presentation.base;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalvilin.R;

public class BaseHomeFragment_ViewBinding implements Unbinder {
  private BaseHomeFragment target;

  public BaseHomeFragment_ViewBinding(BaseHomeFragment target, View source) {
    this.target = target;

    target.mPager = Utils.findOptionalViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTabs = Utils.findOptionalViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    BaseHomeFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mSwipeRefreshLayout = null;
    target.mTabs = null;
  }
}
