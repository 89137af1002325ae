/*
 * Drives RecordingsPagerInstanceFragmentPresenterImpl on the application's component after loading
 * startup, without signing anyone in. RecordingsView keeps the last message id and toast and
 * counts subscription prompts, ignoring the other callbacks. The test asks for the subscription
 * check, then runs the main looper's queue so the resulting callbacks reach the view before the
 * assertions.
 */
package com.zalvilin.presentation.fragments.recordings;

import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragmentContract;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragmentPresenterImpl;
import com.zalvilin.testing.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Recordings upsell: an unpaid user on the recordings tab gets the store's answer; the
 * billing stand-in has nothing to sell, so the "no subscriptions available" message shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsUpsellJobTest {

    static class RecordingsView implements RecordingsPagerInstanceFragmentContract.RecordingsPagerInstanceFragmentView {
        /**
         * Holds a string resource id, which stays 0 until showMessage is called.
         */
        int message;
        String toast;
        /**
         * A count rather than a flag, so the test can require exactly one prompt.
         */
        int prompts;
        @Override public void showMessage(int message) { this.message = message; }
        @Override public void showToast(String message) { toast = message; }
        @Override public void showRecordings(List<Recording> recordings) { }
        @Override public void showSubscriptionPrompt() { prompts++; }
        @Override public void showError() { }
        @Override public void onDeleteSuccess(APIResponse apiResponse, int position, String programmeId) { }
        @Override public void showError(Throwable throwable) { }
        @Override public void openRecordingDetail(Recording recording) { }
        @Override public void showDeleteConfirmation(Recording recordings, int position) { }
        @Override public void showErrorMessage(String message) { }
    }

    @Test
    public void unpaidUserIsToldNothingIsOnSale() {
        AppComponent c = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(c);
        RecordingsPagerInstanceFragmentPresenterImpl presenter =
                new RecordingsPagerInstanceFragmentPresenterImpl(c.getRecordingsRepository(), c.getAuthRepository(), c.getIapRepository());
        RecordingsView view = new RecordingsView();
        presenter.attachView(view);

        // Nobody is signed in here, so the presenter must not count as subscribed before the check
        // runs.
        assertFalse(presenter.isSubscribed());
        presenter.checkSubscriptions(false);
        // Runs the work already queued on the main looper, so callbacks from checkSubscriptions
        // arrive before the checks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(R.string.no_subscription_items_available, view.message);
        // Nothing with recordings is owned, so the upsell shows.
        assertEquals(1, view.prompts);
    }
}
