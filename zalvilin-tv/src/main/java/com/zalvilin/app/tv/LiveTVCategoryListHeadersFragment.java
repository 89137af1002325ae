/*
 * Shows live TV channel genres as headers in a leanback browse side panel and changes how focus
 * moves inside the browse frame. onCreate gets the activity-scoped LiveTVViewModel. loadData asks
 * that model to fetch genres, then observes them and rebuilds every header row on each update.
 * Each header opens a new EPG preview fragment. onViewCreated makes this fragment the frame's
 * focus-search listener and keeps the earlier listener, so onFocusSearch can hand it any direction
 * it does not resolve.
 */
package com.zalvilin.app.tv;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.SinglePresenterSelector;
import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.MainViewModel;
import com.zalvilin.app.RootViewModel;
import com.zalvilin.app.services.stalker.models.ChannelGenre;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LiveTVCategoryListHeadersFragment extends Hilt_LiveTVCategoryListHeadersFragment implements BrowseFrameLayout.OnFocusSearchListener {

    private LiveTVViewModel viewModel;
    /**
     * Holds the listener the frame had before onViewCreated replaced it. onFocusSearch delegates
     * to it, so it must be set before any focus search reaches this fragment.
     */
    private BrowseFrameLayout.OnFocusSearchListener originalOnFocusSearchListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BrowseFrameLayout frameLayout = getView().findViewById(R.id.browse_frame);
        originalOnFocusSearchListener = frameLayout.getOnFocusSearchListener();
        frameLayout.setOnFocusSearchListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to the activity, so other fragments of the same activity that ask
        // for LiveTVViewModel get this same instance.
        viewModel = new ViewModelProvider(getActivity()).get(LiveTVViewModel.class);
        viewModel.setSharedViewModel(new ViewModelProvider(getActivity()).get(MainViewModel.class));
    }

    @Override
    protected void loadData() {
        viewModel.fetchGenres();
        viewModel.getGenresLiveData().observe(getViewLifecycleOwner(), this::handleChannelGenresUpdate);
    }

    private void handleChannelGenresUpdate(@NonNull List<ChannelGenre> channelGenres) {
        // Clearing first makes each update replace the whole header list instead of appending to
        // it.
        rowsAdapter.clear();

        // The header id comes from indexOf, which gives the position of the first equal genre;
        // three distinct genres get ids 0, 1 and 2.
        channelGenres.forEach(channelGenre ->
                rowsAdapter.add(new LiveTVGenreHeaderItem(channelGenres.indexOf(channelGenre), channelGenre.getTitle(), channelGenre)));
    }

    @Override
    protected RootViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected PresenterSelector getPresenterSelector() {
        // One presenter serves every header.
        return new SinglePresenterSelector(new LiveTVCategoryHeaderPresenter(viewModel, requireActivity().getSupportFragmentManager()));
    }

    @Override
    protected BrowseSupportFragment.FragmentFactory<LiveTVPreviewEPGFragment> getFragmentFactory() {
        return new BrowseSupportFragment.FragmentFactory<LiveTVPreviewEPGFragment>() {
            @Override
            public LiveTVPreviewEPGFragment createFragment(Object rowObj) {
                return new LiveTVPreviewEPGFragment();
            }
        };
    }

    @Override
    public View onFocusSearch(View view, int direction) {
        // Cases fall through: a direction without a usable target tries the following ones
        switch (direction) {
            case View.FOCUS_RIGHT:
                // A visible target is returned. A hidden target is skipped by following its own
                // next-right id one step further, and that view's visibility is not checked.
                if (view.getNextFocusRightId() != View.NO_ID && getView() != null) {
                    View v = getView().findViewById(view.getNextFocusRightId());
                    if (v != null) {
                        if (v.getVisibility() == View.VISIBLE) {
                            return v;
                        } else if (v.getNextFocusRightId() != View.NO_ID) {
                            return getView().findViewById(v.getNextFocusRightId());
                        }
                    }
                }
            case View.FOCUS_LEFT:
                if (view.getNextFocusLeftId() != View.NO_ID && getView() != null) {
                    View v = getView().findViewById(view.getNextFocusLeftId());
                    if (v != null) {
                        if (v.getVisibility() == View.VISIBLE) {
                            return v;
                        } else if (v.getNextFocusLeftId() != View.NO_ID) {
                            return getView().findViewById(v.getNextFocusLeftId());
                        }
                    }
                }
            case View.FOCUS_UP:
                if (view.getNextFocusUpId() != View.NO_ID) {
                    // findViewById gives null for an id that is not in this view's tree, and that
                    // null becomes the result.
                    return getView().findViewById(view.getNextFocusUpId());
                }
            case View.FOCUS_DOWN:
                if (view.getNextFocusDownId() != View.NO_ID) {
                    return getView().findViewById(view.getNextFocusDownId());
                }
        }
        // Reached when no branch returned a view, so the frame's previous focus behaviour applies.
        return originalOnFocusSearchListener.onFocusSearch(view, direction);
    }

}
