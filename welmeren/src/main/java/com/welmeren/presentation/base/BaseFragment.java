package com.welmeren.presentation.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.welmeren.common.SSApplication;
import com.welmeren.common.utils.ResourceProvider;

/**
 * Base of the app's fragments: ButterKnife binding and the loading indicator.
 */
public abstract class BaseFragment extends Fragment {

    protected View bindView(View view) {
        ButterKnife.bind(this, view);
        return view;
    }

    protected View bindViews(View view) {
        return bindView(view);
    }

    /**
     * Shows the fragment's progressBar while loading, when its layout has one.
     */
    protected void setLoading(Boolean loading) {
        View root = getView();
        View progress = root == null ? null : root.findViewById(com.zalvilin.R.id.progressBar);
        if (progress != null) {
            progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
    }

    protected ResourceProvider provideResourceProvider() {
        return SSApplication.getAppComponent(requireContext()).resourceProvider();
    }
}
