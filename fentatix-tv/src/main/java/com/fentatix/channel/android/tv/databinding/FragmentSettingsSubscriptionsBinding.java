/*
 * Gives typed access to the views of the fragment_settings_subscriptions layout. The inflate
 * methods create the layout and pass its root to bind. bind treats the root itself as
 * containerView, looks up the remaining six views by ID, and builds the binding only if all of
 * them are found. The first ID not found is reported in a NullPointerException.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentSettingsSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView. It is exposed publicly, while rootView is available only through
   * getRoot.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final LinearLayout manageLayout;

  @NonNull
  public final TextView subLink;

  @NonNull
  public final TextView subManage;

  @NonNull
  public final TextView subsTitle;

  @NonNull
  public final TextView subscriptionBtn;

  @NonNull
  public final TextView subscriptionType;

  @NonNull
  public final TextView yourSub;

  /**
   * Private, so every instance comes from bind with all six looked-up views checked as non-null
   * and containerView set to the root itself.
   */
  private FragmentSettingsSubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerView, @NonNull LinearLayout manageLayout,
      @NonNull TextView subLink, @NonNull TextView subManage, @NonNull TextView subsTitle,
      @NonNull TextView subscriptionBtn, @NonNull TextView subscriptionType,
      @NonNull TextView yourSub) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.manageLayout = manageLayout;
    this.subLink = subLink;
    this.subManage = subManage;
    this.subsTitle = subsTitle;
    this.subscriptionBtn = subscriptionBtn;
    this.subscriptionType = subscriptionType;
    this.yourSub = yourSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself. The explicit addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerView is taken from the root with a cast instead of a lookup, because
      // findChildViewById searches only below the root and would never find the root's own ID. If
      // the root is not a LinearLayout, this cast throws before any lookup runs.
      LinearLayout containerView = (LinearLayout) rootView;

      // From here on, id is updated before each lookup, so a break leaves it holding the ID that
      // was not found.
      id = R.id.manage_layout;
      LinearLayout manageLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageLayout == null) {
        break missingId;
      }

      id = R.id.sub_link;
      TextView subLink = ViewBindings.findChildViewById(rootView, id);
      if (subLink == null) {
        break missingId;
      }

      id = R.id.sub_manage;
      TextView subManage = ViewBindings.findChildViewById(rootView, id);
      if (subManage == null) {
        break missingId;
      }

      id = R.id.subs_title;
      TextView subsTitle = ViewBindings.findChildViewById(rootView, id);
      if (subsTitle == null) {
        break missingId;
      }

      id = R.id.subscription_btn;
      TextView subscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBtn == null) {
        break missingId;
      }

      id = R.id.subscription_type;
      TextView subscriptionType = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionType == null) {
        break missingId;
      }

      id = R.id.your_sub;
      TextView yourSub = ViewBindings.findChildViewById(rootView, id);
      if (yourSub == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. Both the root and the containerView arguments
      // refer to the same LinearLayout.
      return new FragmentSettingsSubscriptionsBinding((LinearLayout) rootView, containerView,
          manageLayout, subLink, subManage, subsTitle, subscriptionBtn, subscriptionType, yourSub);
    }
    // The exception message ends with the full resource name of the failing ID, in the form
    // package:id/name, for example the name of manage_layout if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
