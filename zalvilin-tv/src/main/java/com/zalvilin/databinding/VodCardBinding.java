package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

/**
 * This class was {@code @Generated} from vod_card.xml.
 */
@SuppressWarnings("unused")
public final class VodCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final ConstraintLayout imageProgressRoot;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ProgressBar watchedProgress;

  private VodCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView favouriteIcon,
      @NonNull ConstraintLayout imageProgressRoot, @NonNull ImageView poster,
      @NonNull ProgressBar watchedProgress) {
    this.rootView = rootView;
    this.favouriteIcon = favouriteIcon;
    this.imageProgressRoot = imageProgressRoot;
    this.poster = poster;
    this.watchedProgress = watchedProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vod_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.favourite_icon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.image_progress_root;
      ConstraintLayout imageProgressRoot = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressRoot == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.watched_progress;
      ProgressBar watchedProgress = ViewBindings.findChildViewById(rootView, id);
      if (watchedProgress == null) {
        break missingId;
      }

      return new VodCardBinding((LinearLayout) rootView, favouriteIcon, imageProgressRoot, poster,
          watchedProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
