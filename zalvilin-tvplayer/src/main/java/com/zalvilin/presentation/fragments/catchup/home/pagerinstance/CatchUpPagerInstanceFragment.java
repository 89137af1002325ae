/*
 * One page of the on-demand pager: a grid of videos for the category stored in its arguments under
 * CATEGORY. BaseCatchUpFragment drives the grid, loading and presenter binding, calling
 * setUpPresenter to inject and getPresenter to reach the presenter. This class supplies the
 * layout, the span count and the opening of a video's detail screen.
 */
package com.zalvilin.presentation.fragments.catchup.home.pagerinstance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.main.MainComponent;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragment;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragmentContract;

import javax.inject.Inject;

public class CatchUpPagerInstanceFragment extends BaseCatchUpFragment implements CatchUpPagerInstanceFragmentContract.CatchupPagerInstanceFragmentView {

    @Inject
    CatchUpPagerInstanceFragmentContract.CatchupPagerInstanceFragmentPresenter presenter;

    /**
     * Arguments survive fragment re-creation, so the category is kept there rather than in a
     * field.
     */
    public static CatchUpPagerInstanceFragment newInstance(String category) {

        Bundle args = new Bundle();
        args.putString("CATEGORY", category);
        CatchUpPagerInstanceFragment fragment = new CatchUpPagerInstanceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void restoreSelectedId(int selectedVideoId) {
        // no-op
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(R.layout.fragment_base_grid, container, false));
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(R.integer.catchup_grid_span_count);
    }

    @Override
    protected void setUpPresenter() {
        DaggerUtils.getComponent(getActivity(), MainComponent.class).inject(this);
    }

    @Override
    protected BaseCatchUpFragmentContract.BaseCatchUpFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void openDetail(Video video) {
        // Opens the detail screen for the chosen video from the hosting activity; the two boolean
        // flags are passed unchanged.
        DetailActivity.Companion.startForPlayable(getActivity(), video, false , false);
    }

}
