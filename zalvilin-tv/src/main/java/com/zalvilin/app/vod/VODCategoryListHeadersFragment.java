/*
 * Headers side of the VOD browse screen. It fills the row list with one header item per category
 * from the activity-scoped VODViewModel and links that model to the MainViewModel. Every header
 * gets the same VODCategoryHeaderPresenter, and a new VODBrowseFragment is built as the content
 * for whichever row is selected.
 */
package com.zalvilin.app.vod;

import android.os.Bundle;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.app.MainViewModel;
import com.zalvilin.app.RootViewModel;
import com.zalvilin.app.vod.viewmodels.VODViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class VODCategoryListHeadersFragment extends Hilt_VODCategoryListHeadersFragment {

    private VODViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(VODViewModel.class);
        viewModel.setSharedViewModel(new ViewModelProvider(requireActivity()).get(MainViewModel.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.onCleared();
    }

    @Override
    protected BrowseSupportFragment.FragmentFactory<VODBrowseFragment> getFragmentFactory() {
        return new BrowseSupportFragment.FragmentFactory<VODBrowseFragment>() {
            // The row is ignored; every row gets a fresh VODBrowseFragment, which reads its data
            // from the shared view model.
            @Override
            public VODBrowseFragment createFragment(Object row) {
                return new VODBrowseFragment();
            }
        };
    }


    @Override
    protected PresenterSelector getPresenterSelector() {
        // Built once per call and returned for every item.
        final Presenter presenter = new VODCategoryHeaderPresenter(viewModel);
        return new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                return presenter;
            }
        };
    }

    @Override
    protected void loadData() {
        // The fetch starts before observing. Each emission clears the adapter and rebuilds all
        // rows, so the rows reflect only the latest list.
        viewModel.fetchVODCategories();
        viewModel.getVODCategoriesLiveData().observe(getViewLifecycleOwner(), vodCategories -> {
            rowsAdapter.clear();
            vodCategories.forEach(vodCategory -> rowsAdapter.add(new VODCategoryHeaderItem(vodCategory)));
        });
    }

    @Override
    protected RootViewModel getViewModel() {
        return viewModel;
    }

}
