/*
 * Declares the screens that the main-screen component can inject: the main and support activities,
 * the section home fragments and their pager pages, the featured and preference fragments, the
 * privacy and subscription dialogs, and the cast upsell dialog and its factory. MainActivity
 * builds it in initActivity from the app component plus a MainModule, and exposes it through
 * getComponent so these screens can inject themselves. Dagger fills members by the declared
 * parameter type, so a screen passed to another type's overload gets only that type's fields, and
 * a new screen needs its own overload here.
 */
package com.zalvilin.presentation.activities.main;

import com.zalvilin.presentation.activities.about.SupportActivity;
import com.zalvilin.presentation.fragments.about.PrefFragment;
import com.zalvilin.presentation.fragments.catchup.home.CatchUpHomeFragment;
import com.zalvilin.presentation.fragments.catchup.home.pagerinstance.CatchUpPagerInstanceFragment;
import com.zalvilin.presentation.fragments.featured.FeaturedFragment;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragment;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragment;
import com.zalvilin.presentation.fragments.privacy.PrivacyPolicyDialog;
import com.zalvilin.presentation.fragments.recordings.RecordingsHomeFragment;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragment;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragment;
import com.zalvilin.presentation.fragments.unsubscribe.SubscriptionDialog;
import com.zalvilin.utils.chromecast.ChromeCastUpsellDialog;
import com.zalvilin.utils.chromecast.ChromeCastUpsellDialogFactory;

public interface MainComponent {
    void inject(SupportActivity supportActivity);
    void inject(MainActivity mainActivity);
    void inject(PrefFragment prefFragment);
    void inject(CatchUpHomeFragment catchUpHomeFragment);
    void inject(CatchUpPagerInstanceFragment catchUpPagerInstanceFragment);
    void inject(FeaturedFragment featuredFragment);
    void inject(LiveTVHomeFragment liveTVHomeFragment);
    void inject(LiveTVPagerInstanceFragment liveTVPagerInstanceFragment);
    void inject(PrivacyPolicyDialog privacyPolicyDialog);
    void inject(RecordingsHomeFragment recordingsHomeFragment);
    void inject(RecordingsPagerInstanceFragment recordingsPagerInstanceFragment);
    void inject(TVGuideFragment tvGuideFragment);
    void inject(SubscriptionDialog subscriptionDialog);
    void inject(ChromeCastUpsellDialog.ChromeCastDialog chromeCastDialog);
    void inject(ChromeCastUpsellDialogFactory chromeCastUpsellDialogFactory);
}
