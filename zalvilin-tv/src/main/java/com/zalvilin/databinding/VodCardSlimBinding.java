package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

/**
 * This class was {@code @Generated} from vod_card_slim.xml.
 */
@SuppressWarnings("unused")
public final class VodCardSlimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView seasonEpisode;

  @NonNull
  public final ProgressBar watchedProgress;

  private VodCardSlimBinding(@NonNull LinearLayout rootView, @NonNull ImageView poster,
      @NonNull TextView seasonEpisode, @NonNull ProgressBar watchedProgress) {
    this.rootView = rootView;
    this.poster = poster;
    this.seasonEpisode = seasonEpisode;
    this.watchedProgress = watchedProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodCardSlimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodCardSlimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vod_card_slim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodCardSlimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.season_episode;
      TextView seasonEpisode = ViewBindings.findChildViewById(rootView, id);
      if (seasonEpisode == null) {
        break missingId;
      }

      id = R.id.watched_progress;
      ProgressBar watchedProgress = ViewBindings.findChildViewById(rootView, id);
      if (watchedProgress == null) {
        break missingId;
      }

      return new VodCardSlimBinding((LinearLayout) rootView, poster, seasonEpisode,
          watchedProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
