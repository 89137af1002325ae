/*
 * Pairs the view and presenter interfaces for catch-up grids: the presenter loads a category's
 * videos by name or a single video, and the view receives either the list or a load failure.
 */
package com.zalvilin.presentation.fragments.catchup.base;

import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

import java.util.List;

public class BaseCatchUpFragmentContract {

    public interface BaseCatchUpFragmentView extends MvpView {
        void showVideos(List<Video> list);

        void showLoadError();
    }

    public interface BaseCatchUpFragmentPresenter<V extends MvpView> extends MvpPresenter<V> {
        void loadVideos(String categoryName);

        void loadVideo(Video video);
    }
}
