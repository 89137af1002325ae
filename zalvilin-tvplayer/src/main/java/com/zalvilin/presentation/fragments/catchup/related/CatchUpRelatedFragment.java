/*
 * Shows a grid of catch-up videos related to one item and serves both the player and detail
 * screens. The category and the current video's id travel in the arguments. In onCreate the host
 * activity is wrapped as a playable-change callback, and choosing a video hands it to that
 * callback instead of opening a new screen. The host activity's type decides which component
 * injects the presenter.
 */
package com.zalvilin.presentation.fragments.catchup.related;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.detail.DetailComponent;
import com.zalvilin.presentation.activities.player.PlayerActivity;
import com.zalvilin.presentation.activities.player.PlayerComponent;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragment;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragmentContract;

import javax.inject.Inject;

public class CatchUpRelatedFragment extends BaseCatchUpFragment implements CatchUpRelatedFragmentContract.CatchUpRelatedFragmentView {

    @Inject
    CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter presenter;

    public static CatchUpRelatedFragment newInstance(String category, int videoId) {

        Bundle args = new Bundle();
        args.putString("CATEGORY", category);
        // Stored under DetailActivity's playable id key rather than a local string, so the name
        // matches wherever that key is read.
        args.putInt(DetailActivity.Companion.getPlayableIdKey(), videoId);
        CatchUpRelatedFragment fragment = new CatchUpRelatedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TVPlayerUtils.OnPlayableChangerCallback playableCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, once the activity is available; onPlayableSelected depends on this
        // field being set.
        playableCallback = TVPlayerUtils.asPlayableChangerCallback(getActivity());
    }

    @Override
    protected void restoreSelectedId(int selectedVideoId) {
        int selectedPos = adapter.findPositionById(selectedVideoId);
        // Scrolls only for positions above zero: position zero is already at the top, and any zero
        // or negative result is ignored.
        if(selectedPos > 0) {
            this.mGridRecyclerView.scrollToPosition(selectedPos);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(R.layout.fragment_base_grid, container, false));
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(R.integer.related_catchup_grid_span_count);
    }


    @Override
    protected void setUpPresenter() {
        // Any host other than PlayerActivity is expected to provide DetailComponent.
        if (getActivity() instanceof PlayerActivity) {
            DaggerUtils.getComponent(getActivity(), PlayerComponent.class).injectCatchUpRelatedFragment(this);
        } else {
            DaggerUtils.getComponent(getActivity(), DetailComponent.class).inject(this);
        }
    }

    @Override
    protected BaseCatchUpFragmentContract.BaseCatchUpFragmentPresenter getPresenter() {
        return presenter;
    }


    @Override
    public void onPlayableSelected(Video video) {
        playableCallback.onPlayableChanged(video);
    }

}
