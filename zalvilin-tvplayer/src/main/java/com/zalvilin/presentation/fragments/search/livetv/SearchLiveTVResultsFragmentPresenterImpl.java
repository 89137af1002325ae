/*
 * Searches channels by the title of the programme airing now. The repository's channel list for
 * the given network flag is flattened, filtered with a case-insensitive substring test and
 * collected into one list, which is shown on the main thread. Opening a channel forwards it to the
 * view's detail screen.
 */
package com.zalvilin.presentation.fragments.search.livetv;

import android.text.TextUtils;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragmentPresenterImpl;

import dagger.Lazy;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SearchLiveTVResultsFragmentPresenterImpl extends BaseLiveTVFragmentPresenterImpl<SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentView> implements SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentPresenter {

    public SearchLiveTVResultsFragmentPresenterImpl(EPGuideRepository repository, Lazy<Startup> startupLazy) {
        super(repository, startupLazy);
    }

    /**
     * The subscription is kept with the presenter's, so it ends when the view detaches. A failed
     * request reaches the view's showError.
     */
    @Override
    public void search(String query, boolean isWifi) {
        // Each list emission is split into single channels and regathered by toList, so no match
        // gives showChannels an empty list. A null query throws in the filter and reaches
        // deliverError.
        addSubscription(repository.getChannelsByStatus(isWifi).flatMapIterable(SearchLiveTVResultsFragmentPresenterImpl::toIterable)
          .filter(channel -> matchesQuery(query, channel))
          .toList()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::deliverChannels, this::deliverError));
    }

    /**
     * Example: query "match" matches a channel whose live programme is "Football Match". A channel
     * with no live programme, or with an empty programme title, never matches.
     */
    private static boolean matchesQuery(String query, Channel channel) throws Exception {
        final Programme programme = channel.programmeLiveNow();
        return programme != null && !TextUtils.isEmpty(programme.title()) && programme.title().toLowerCase().contains(query.toLowerCase());
    }

    @Override protected void openChannel(Channel channel) {
        getView().showChannelDetails(channel);
    }

    private void deliverChannels(List<Channel> channelList) throws Exception {
        getView().showChannels(channelList);
    }

    /**
     * Identity mapping that lets flatMapIterable emit the list's channels one by one.
     */
    private static Iterable<Channel> toIterable(List<Channel> channelList) throws Exception {
        return channelList;
    }
}
