/*
 * Lists channels related to the one being watched, on either the player screen or the detail
 * screen. The fragment picks its injection component by host activity type. A channel that the
 * presenter opens goes to the host's playable-changer callback, so it plays in place instead of
 * opening a new screen. The presenter's refresh timer runs only between onStart and onStop.
 */
package com.zalvilin.presentation.fragments.livetv.related;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.detail.DetailComponent;
import com.zalvilin.presentation.activities.player.PlayerActivity;
import com.zalvilin.presentation.activities.player.PlayerComponent;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragment;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragmentContract;

public class LiveTVRelatedFragment extends BaseLiveTVFragment implements LiveTVRelatedFragmentContract.LiveTVRelatedFragmentView {

    LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter presenter;

    /**
     * Wrapped from the host activity in onCreate, before any channel can be played.
     */
    TVPlayerUtils.OnPlayableChangerCallback playableChangerCallback;

    public static LiveTVRelatedFragment newInstance(String category, int currentChannelId) {
        Bundle args = new Bundle();
        args.putString("CATEGORY", category);
        args.putInt(DetailActivity.Companion.getPlayableIdKey(), currentChannelId);

        LiveTVRelatedFragment fragment = new LiveTVRelatedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playableChangerCallback = TVPlayerUtils.asPlayableChangerCallback(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(2131558488, container, false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPbLiveTv.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.startTitleTimer();

    }

    @Override
    protected void selectChannelById(int channelId) {
        int position = adapter.indexOfChannel(channelId);
        // Only positions above 0 scroll, so index 0 and any negative result leave the list where
        // it is.
        if (position > 0) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(2131427343);
    }

    @Override
    protected void initViews() {
        // Inside PlayerActivity the player component injects this fragment; any other host must
        // supply a DetailComponent.
        if (getActivity() instanceof PlayerActivity) {
            DaggerUtils.getComponent(getActivity(), PlayerComponent.class).injectLiveTVRelatedFragment(this);
        } else {
            DaggerUtils.getComponent(getActivity(), DetailComponent.class).inject(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so no refresh fires while the fragment is stopped.
        presenter.stopTitleTimer();
    }

    @Override
    protected BaseLiveTVFragmentContract.BaseLiveTVFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void playChannel(Channel channel) {
        playableChangerCallback.onPlayableChanged(channel);
    }

    @Override
    public void showStatusMessage(String message) {
        View v = getView();
        if (v != null) {
            // Unlike the pager page, this snackbar gets no extra bottom margin.
            Snackbar.make(v, message, Snackbar.LENGTH_LONG).show();
        }
    }

}
