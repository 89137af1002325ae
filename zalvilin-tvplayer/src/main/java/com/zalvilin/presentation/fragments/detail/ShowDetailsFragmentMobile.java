/*
 * Shows one Playable's channel logo and show details on a mobile layout. The Playable arrives
 * through the argument bundle built by newInstance, or from the saved state after recreation, and
 * onViewCreated passes it to bindPlayable; setPlayable later rebinds a different one through the
 * same method. bindPlayable stores the Playable first, binds the views through the base class when
 * they are still unbound, loads the logo with Glide, and fills the text views through
 * TVPlayerUtils.bindShowDetails. onSaveInstanceState writes the last bound Playable back under the
 * same key, so a recreated fragment shows what was on screen, not the original argument.
 */
package com.zalvilin.presentation.fragments.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalvilin.R;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Show;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.common.utils.glide.GlideApp;
import com.zalvilin.presentation.base.BaseFragment;

public class ShowDetailsFragmentMobile extends BaseFragment {

/**
 * Shared key for the Playable in the argument bundle and in the saved state.
 */
private static final String PLAYABLE = "PLAYABLE";
private Bundle arguments;
private int iconSize;
@BindView(R.id.iv_channel_icon) ImageView mIvIconChannel;
@BindView(R.id.tv_title) TextView mTvTitle;
@BindView(R.id.tv_subtitle) TextView mTvSubtitle;
@BindView(R.id.tv_extra_info) TextView tvExtraInfo;
@BindView(R.id.tv_extra_info2) TextView tvExtraInfo2;
@BindView(R.id.tv_description) View mTvDescription;
private Playable playable;

public static ShowDetailsFragmentMobile newInstance(Playable playable) {
  ShowDetailsFragmentMobile fragment = new ShowDetailsFragmentMobile();
  final Bundle args = new Bundle();
  args.putParcelable(PLAYABLE, playable);
  fragment.setArguments(args);
  return fragment;
}

@Override public void onCreate(@Nullable Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  // Read in onCreate, which runs before onViewCreated calls bindPlayable, so the Glide override
  // below gets the real pixel size and not 0.
  iconSize = getResources().getDimensionPixelSize(R.dimen.x4);
}

@Nullable @Override
public View onCreateView(
    LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
  return inflater.inflate(R.layout.show_details_view_handline, container, false);
}

@Override public void onViewCreated( final View view, @Nullable final Bundle savedInstanceState ) {
  super.onViewCreated(view, savedInstanceState);

  // Saved state wins because it holds the Playable last passed to bindPlayable, which setPlayable
  // may have changed since newInstance.
  arguments = savedInstanceState != null ? savedInstanceState: getArguments();
  Playable p = arguments.getParcelable(PLAYABLE);

  bindPlayable(p);
}

@Override public void onSaveInstanceState(Bundle outState) {
  super.onSaveInstanceState(outState);
  outState.putParcelable(PLAYABLE, playable);
}

public void setPlayable(@Nullable Playable playable) {
  bindPlayable(playable);
}

@SuppressLint("SetTextI18n") private void bindPlayable(Playable p) {
  this.playable = p;

  // The icon field serves as the sign that views are bound; if setPlayable runs before a view
  // exists, getView is null, nothing is bound, and only the stored playable changes.
  if (mIvIconChannel == null) {
      View view = getView();
      if (view != null) {
        bindViews(view);
      }
  }

  if (playable != null) {
    // icon
    if (mIvIconChannel != null) {
      // The placeholder shows both while loading and when the logo fails to load, and the image is
      // fitted inside an iconSize square.
      GlideApp.getGlideRequests(this)
	  .load(playable.getLogo().getComposite())
	  .override(iconSize, iconSize)
	  .fitCenter()
	  .placeholder(com.zalvilin.common.R.drawable.ic_channel_placeholder)
	  .error(com.zalvilin.common.R.drawable.ic_channel_placeholder)
	  .transition(DrawableTransitionOptions.withCrossFade())
	  .into(mIvIconChannel);
    }

    final Show show = playable.getShow();

    // The details are bound only when all five views exist, so the icon can load while the text
    // stays as it was.
    if (tvExtraInfo != null && tvExtraInfo2 != null && mTvTitle != null && mTvSubtitle != null&& mTvDescription != null) {
      TVPlayerUtils.DetailsViewHolder holder = new TVPlayerUtils.DetailsViewHolder();

      holder.titleView = mTvTitle;
      holder.subtitleView = mTvSubtitle;
      holder.infoView = tvExtraInfo;
      holder.extraInfoView = tvExtraInfo2;
      holder.descriptionView = mTvDescription;

      TVPlayerUtils.bindShowDetails(getActivity(), show, holder);

      // Title and subtitle are made visible after binding, whatever visibility they had before.
      mTvSubtitle.setVisibility(View.VISIBLE);
      mTvTitle.setVisibility(View.VISIBLE);
    }
  }
}
}
