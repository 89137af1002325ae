/*
 * View binding for the channel header layout, whose root is a ConstraintLayout. The inflate method
 * always inflates detached, optionally adds the view to a parent, then calls bind. The bind method
 * finds five children by id: three images and two labels. The first missing child stops the
 * process with a NullPointerException that names it, and no partial binding is returned.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class ChannelHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView archiveEnabledLogo;

  @NonNull
  public final ImageView favouriteLogo;

  @NonNull
  public final ImageView headerLogo;

  @NonNull
  public final TextView headerNameLabel;

  @NonNull
  public final TextView headerNumberLabel;

  private ChannelHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView archiveEnabledLogo, @NonNull ImageView favouriteLogo,
      @NonNull ImageView headerLogo, @NonNull TextView headerNameLabel,
      @NonNull TextView headerNumberLabel) {
    this.rootView = rootView;
    this.archiveEnabledLogo = archiveEnabledLogo;
    this.favouriteLogo = favouriteLogo;
    this.headerLogo = headerLogo;
    this.headerNameLabel = headerNameLabel;
    this.headerNumberLabel = headerNumberLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means bind always receives the inflated
    // root. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.channel_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order, and a break leaves id pointing at the failing child. For
    // example, if only favourite_logo and header_logo are absent, the error names favourite_logo.
    missingId: {
      // findChildViewById looks only at the root's descendants. If the root is not a ViewGroup,
      // this first lookup returns null and the error names archive_enabled_logo.
      id = R.id.archive_enabled_logo;
      ImageView archiveEnabledLogo = ViewBindings.findChildViewById(rootView, id);
      if (archiveEnabledLogo == null) {
        break missingId;
      }

      id = R.id.favourite_logo;
      ImageView favouriteLogo = ViewBindings.findChildViewById(rootView, id);
      if (favouriteLogo == null) {
        break missingId;
      }

      id = R.id.header_logo;
      ImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.header_name_label;
      TextView headerNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerNameLabel == null) {
        break missingId;
      }

      id = R.id.header_number_label;
      TextView headerNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerNumberLabel == null) {
        break missingId;
      }

      // Every child has been found by this point, so all the @NonNull fields receive non-null
      // views. The cast requires the layout's root to be a ConstraintLayout.
      return new ChannelHeaderItemBinding((ConstraintLayout) rootView, archiveEnabledLogo,
          favouriteLogo, headerLogo, headerNameLabel, headerNumberLabel);
    }
    // The message is built from the resource name of the last id tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
