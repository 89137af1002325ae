package com.zalvilin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.PresenterSelector;

import com.zalvilin.app.tv.SinglePageRowAdapter;

/**
 * A browse screen whose headers are categories and whose content is one page fragment, made by
 * the subclass's factory for the selected header. The headers hide while the page is fullscreen.
 */
public abstract class AbstractCategoryListHeadersFragment extends BrowseSupportFragment {

    protected SinglePageRowAdapter rowsAdapter;

    protected abstract void loadData();

    protected abstract RootViewModel getViewModel();

    protected abstract PresenterSelector getPresenterSelector();

    protected abstract BrowseSupportFragment.FragmentFactory<?> getFragmentFactory();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        rowsAdapter = new SinglePageRowAdapter(new ListRowPresenter(), new PageRow(null));
        setAdapter(rowsAdapter);
    }

    /**
     * The subclass's presenters and pages need its view model, which it sets in its onCreate
     * after this class's, so they are asked for here, before the headers are made.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeaderPresenterSelector(getPresenterSelector());
        getMainFragmentRegistry().registerFragment(PageRow.class, getFragmentFactory());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
        getViewModel().getUIStateLiveData().observe(getViewLifecycleOwner(), uiState -> {
            if (uiState != null && uiState.isFullscreen() && isShowingHeaders() && !isInHeadersTransition()) {
                startHeadersTransition(false);
            }
        });
    }
}
