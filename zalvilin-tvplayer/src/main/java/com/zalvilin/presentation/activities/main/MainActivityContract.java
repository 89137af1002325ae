/*
 * Defines the main screen's MVP contract: the view opens a channel or video, toggles the advert
 * and shows the privacy dialog, while the presenter answers account, cast and deep-link questions.
 */
package com.zalvilin.presentation.activities.main;

import android.net.Uri;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

public class MainActivityContract {
    public interface MainActivityView extends MvpView {
        void openChannel(Channel channel);

        void openVideo(Video video);

        void hideAdvert();

        void showAdvert();

        void showPrivacyPolicy();
    }

    public interface MainActivityPresenter extends MvpPresenter<MainActivityView> {
        void updateAdvertVisibility();

        boolean isLoggedIn();

        void logout();


        String getAccountName();

        /**
         * When extrDeepLink is non-null it replaces data.
         */
        void openDeepLink(Uri data, String extrDeepLink);

        boolean shouldShowCast();

        void enableCastSession();

        boolean hasSubscription();
    }
}
