/*
 * Header column of the radio browse screen. onCreate fetches the activity-scoped RadioViewModel
 * and attaches the activity's MainViewModel to it. loadData adds two fixed headers, Favourites
 * then All, whose ids are RadioService category constants. Every header is drawn by a
 * RadioCategoryHeaderPresenter bound to that view model, and every row's content is a new
 * RadioListFragment.
 */
package com.zalvilin.app.radio;

import android.os.Bundle;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.MainViewModel;
import com.zalvilin.app.RootViewModel;
import com.zalvilin.app.services.RadioService;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RadioCategoryListHeadersFragment extends Hilt_RadioCategoryListHeadersFragment {

    private RadioViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope makes this the same RadioViewModel instance that RadioListFragment
        // obtains, so header focus and list content share state.
        viewModel = new ViewModelProvider(getActivity()).get(RadioViewModel.class);
        viewModel.setSharedViewModel(new ViewModelProvider(getActivity()).get(MainViewModel.class));
    }

    @Override
    protected BrowseSupportFragment.FragmentFactory<RadioListFragment> getFragmentFactory() {
        return new BrowseSupportFragment.FragmentFactory<RadioListFragment>() {
            @Override
            public RadioListFragment createFragment(Object row) {
                // The row is not consulted; each row gets the same fragment type, which reads its
                // data from the shared view model.
                return new RadioListFragment();
            }
        };
    }

    @Override
    protected PresenterSelector getPresenterSelector() {
        return new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                // A new presenter is built for every lookup, so each has its own debounce Handler.
                return new RadioCategoryHeaderPresenter(viewModel);
            }
        };
    }

    @Override
    protected void loadData() {
        // These ids are what the header presenter passes to focusRadioCategory.
        rowsAdapter.add(new HeaderItem(RadioService.RADIO_CATEGORY_FAVOURITES, getResources().getString(R.string.favourites)));
        rowsAdapter.add(new HeaderItem(RadioService.RADIO_CATEGORY_ALL, getResources().getString(R.string.all)));
    }

    @Override
    protected RootViewModel getViewModel() {
        return viewModel;
    }
}
