/*
 * Narrows the repository's full catch-up list to videos whose title contains the query, ignoring
 * case. The matches are handed to the view on the main thread, and opening a video forwards it to
 * the view's detail screen.
 */
package com.zalvilin.presentation.fragments.search.catchup;

import android.text.TextUtils;

import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragmentPresenterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SearchCatchUpResultsFragmentPresenterImpl extends BaseCatchUpFragmentPresenterImpl<SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentView> implements SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentPresenter {


    public SearchCatchUpResultsFragmentPresenterImpl(CatchUpRepository repository) {
        super(repository);
    }

    /**
     * The subscription is kept with the presenter's, so it ends when the view detaches. A failed
     * request reaches the view's showLoadError.
     */
    @Override public void search(String query) {
        // Each emitted list is flattened into single videos, filtered and gathered back into one
        // list, so no match gives the view an empty list. A null query throws inside the filter
        // and ends in onLoadError.
        addSubscription(catchUpRepository.getAllVideos().flatMapIterable(SearchCatchUpResultsFragmentPresenterImpl::toIterable)
          .filter(video -> matchesQuery(query, video))
          .toList()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onVideosLoaded, this::onLoadError));
    }

    /**
     * Example: query "NEWS" matches the title "Evening news". An empty query matches every video
     * with a non-empty title, and a null video or empty title never matches.
     */
    private static  boolean matchesQuery(String query, Video video) throws Exception {
        return video != null && !TextUtils.isEmpty(video.title()) && video.title().toLowerCase().contains(query.toLowerCase());
    }

    private void onVideosLoaded(List<Video> catchups) throws Exception {
        getView().showVideos(catchups);
    }

    @Override public void loadVideo(Video video) {
        getView().showVideoDetails(video);
    }

    /**
     * Identity mapping that lets flatMapIterable treat the list's elements as separate items.
     */
    private static Iterable<Video> toIterable(List<Video> videos) throws Exception {
        return videos;
    }
}
