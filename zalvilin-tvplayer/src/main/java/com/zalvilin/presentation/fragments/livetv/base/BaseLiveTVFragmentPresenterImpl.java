/*
 * Loads a category's channels from the guide repository and decides what a tapped channel does.
 * Results are observed on the Android main thread and passed to the attached view, and each
 * subscription is kept through addSubscription. For an online channel it checks the startup
 * configuration for an iPlayer value before falling back to the subclass's openChannel.
 */
package com.zalvilin.presentation.fragments.livetv.base;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.presentation.base.BasePresenter;
import com.zalvilin.common.utils.TVPlayerUtils;

import dagger.Lazy;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public abstract class BaseLiveTVFragmentPresenterImpl<T extends BaseLiveTVFragmentContract.BaseLiveTVFragmentView>
        extends BasePresenter<T>
        implements BaseLiveTVFragmentContract.BaseLiveTVFragmentPresenter<T> {

    private final Lazy<Startup> startupProvider;
    final protected EPGuideRepository repository;

    public BaseLiveTVFragmentPresenterImpl(EPGuideRepository repository, Lazy<Startup> startupProvider) {
        this.repository = repository;
        this.startupProvider = startupProvider;
    }

    @Override
    public void loadChannels(String category) {
        addSubscription(repository.getChannels(category)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliverChannels, this::deliverError));
    }

    private void deliverChannels(List channels) throws Exception {
        getView().showChannels(channels);
    }

    /**
     * Protected so subclasses can change error handling; this version logs the error and forwards
     * it to the view.
     */
    protected void deliverError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        getView().showError(throwable);
    }

    @Override
    public void handleChannelStatus(int channelStatus, Channel channel) {
        // Status 1 may hand the channel over to BBC iPlayer
        if (channelStatus == Channel.STATUS_ONLINE) {
            // The lookup comes first. The iPlayer path needs both a found value and the startup
            // flag; otherwise the channel opens in the app through openChannel.
            String iPlayerUrl = TVPlayerUtils.findChannelValue(startupProvider.get().getIplayerChannelsIdValues(), channel);

            if (iPlayerUrl != null && startupProvider.get().getShouldOpenWithBBCiPlayer()) {
                getView().openInIPlayer(iPlayerUrl);
            } else {
                openChannel(channel);
            }
        } else {
            // Any status other than online goes to the view as a message instead of opening the
            // channel.
            getView().showChannelStatus(channel, channelStatus);
        }
    }

    protected abstract void openChannel(Channel channel);

}
