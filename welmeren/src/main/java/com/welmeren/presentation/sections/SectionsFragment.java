/*
 * A tile list fragment whose content comes either from the repository page named in its arguments
 * or from sections passed in through setSections. source supplies that page to the base class, and
 * load() fetches it again. Tile taps go to the listener if one is set. The arguments bundle also
 * carries an origin string, which getOrigin reads back.
 */
package com.welmeren.presentation.sections;

import android.os.Bundle;

import com.welmeren.common.data.models.api.ApiSubscription;
import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.base.TileListFragment;

import java.util.List;

import io.reactivex.Observable;

/**
 * The sections of one API page (e.g. the home tab), or sections handed in (search results).
 */
public class SectionsFragment extends TileListFragment {

    private static final String ARG_API_NAME = "api_name";
    private static final String ARG_ORIGIN = "origin";

    /**
     * Opens what the user picks in the sections.
     */
    public interface SectionsListener {
        void onTileClicked(TileItemUiModel tile);
    }

    private SectionsListener listener;
    private List<ApiSubscription> subscriptions;

    /**
     * apiName may be null for a fragment that gets its content only through setSections.
     */
    public static SectionsFragment newInstance(String apiName, String origin) {
        SectionsFragment fragment = new SectionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_API_NAME, apiName);
        args.putString(ARG_ORIGIN, origin);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SectionsListener listener) {
        this.listener = listener;
    }

    @Override
    protected Observable<List<SectionUiModel>> source() {
        String apiName = requireArguments().getString(ARG_API_NAME);
        // Without a page name there is nothing to fetch, so content comes only from setSections.
        return apiName == null ? null : appComponent().contentRepository().getSections(apiName);
    }

    @Override
    protected void onTileClicked(TileItemUiModel tile, SectionUiModel section) {
        // Taps made before a listener is set are dropped.
        if (listener != null) {
            listener.onTileClicked(tile);
        }
    }

    public String getOrigin() {
        return requireArguments().getString(ARG_ORIGIN);
    }

    /**
     * Shows the given sections instead of loading a page.
     */
    public void setSections(List<SectionUiModel> sections, List<ApiSubscription> subscriptions) {
        // Stored alongside the shown sections; the sections themselves are passed straight to
        // showSections.
        this.subscriptions = subscriptions;
        showSections(sections);
    }

    public void refreshContent(boolean reload) {
        // Only a true reload loads again; false does nothing.
        if (reload) {
            load();
        }
    }

    public void onLoginCancelled() {
    }

    public void onSubscriptionsFetched() {
        // Loads the page again once subscriptions have been fetched.
        load();
    }

    public void updateToolbar() {
    }
}
