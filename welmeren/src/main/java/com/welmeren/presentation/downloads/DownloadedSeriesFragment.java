/*
 * Lists the downloaded episodes of one show as a single section read from the download store, and
 * plays a picked episode. The show name travels in the fragment arguments so it survives
 * recreation; source() reads it back, and the section title it sets is later handed to the player.
 */
package com.welmeren.presentation.downloads;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.ShowUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.common.presentation.player.model.PlaybackItem;
import com.welmeren.presentation.base.TileListFragment;
import com.welmeren.presentation.player.ExoPlayerActivity;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * The downloaded episodes of one show. Picking one plays it from the device.
 */
public class DownloadedSeriesFragment extends TileListFragment {

    private static final String ARG_SHOW_NAME = "show_name";

    /**
     * The same name is both the key into the download store and the section's title.
     */
    public static DownloadedSeriesFragment newInstance(String showName) {
        DownloadedSeriesFragment fragment = new DownloadedSeriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOW_NAME, showName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Observable<List<SectionUiModel>> source() {
        String showName = requireArguments().getString(ARG_SHOW_NAME);
        // fromCallable defers the store read until the observable is subscribed, and the result
        // always holds exactly one section, even when the show has no episodes.
        return Observable.fromCallable(() -> Collections.singletonList(SectionUiModel.builder()
                .title(showName)
                .items(appComponent().downloadStore().getEpisodes(showName))
                .build()));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // My Videos shows this over its downloads list.
        view.setBackgroundResource(com.zalvilin.R.color.windowBackground);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onTileClicked(TileItemUiModel tile, SectionUiModel section) {
        // A bare model with only id, title and tile type; the remaining playback data comes from
        // the tile's metadata and image URL.
        ShowUiModel episode = new ShowUiModel();
        episode.id = tile.getId();
        episode.title = tile.getTitle();
        episode.tileType = tile.getType();
        // The section title passed here is the show name from the arguments.
        ExoPlayerActivity.start(requireContext(),
                PlaybackItem.create(episode, tile.metadata, null, section.getTitle(), tile.getImageUrl()), "Downloads");
    }
}
