/*
 * Declares the channel-list view and presenter: the presenter loads a category and judges a tapped
 * channel's status, and the view shows channels, errors or status messages, or hands a channel
 * value to iPlayer.
 */
package com.zalvilin.presentation.fragments.livetv.base;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

import java.util.List;

public class BaseLiveTVFragmentContract {
    public interface BaseLiveTVFragmentView extends MvpView {
        void showChannels(List<Channel> channels);
        void showError(Throwable throwable);
        void showChannelStatus(Channel channel, int channelStatus);
        void openInIPlayer(String channelValue);
    }

    public interface BaseLiveTVFragmentPresenter<V extends MvpView> extends MvpPresenter<V> {
        void loadChannels(String category);
        void handleChannelStatus(int channelStatus, Channel channel);
    }
}
