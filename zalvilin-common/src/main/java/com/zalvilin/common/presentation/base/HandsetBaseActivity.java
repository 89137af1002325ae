package com.zalvilin.common.presentation.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.utils.FirebaseReporter;

import javax.inject.Inject;

/**
 * Base class for handset activities. It injects dependencies in onCreate and offers helpers for
 * tracking and for swapping fragments.
 */
public abstract class HandsetBaseActivity extends AppCompatActivity {

    /**
     * True from onResumeFragments until onStop. Use it to check whether fragment transactions can
     * still be committed.
     */
    protected boolean resumed;

    @Inject
    FirebaseReporter firebaseReporter;

    private Unbinder unbinder;

    /**
     * Forwards the event name and any key/value pairs unchanged. Passing no pairs is allowed.
     */
    protected void trackEvent(String event, Pair<String, String>... params) {
        firebaseReporter.logEvent(event, params);
    }

    protected void trackScreen(Activity activity, String screenName) {
        firebaseReporter.reportScreenName(activity, screenName, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initActivity, so subclasses can use firebaseReporter there.
        TVPlayerApp.getInstance(this).getAppComponent().inject(this);
        initActivity();
    }

    /**
     * Subclasses call this from initActivity. If it is never called, unbinder stays null and
     * onDestroy skips unbinding.
     */
    protected void initLayout(int layoutResId) {
        setContentView(layoutResId);
        unbinder = ButterKnife.bind(this);
    }

    protected abstract void initActivity();

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        resumed = true;
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop, so the flag is already false while the superclass stops.
        resumed = false;
        super.onStop();
    }

    /**
     * The unbinder exists only when initLayout was called.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Utility method used to replace fragments
     *
     * @param fragment The fragment you want to replace with
     */
    protected void replaceFragment(Fragment fragment, int containerId) {
        // Replace the fragment using the class name as a tag also
        replaceFragment(fragment, containerId, fragment.getClass().getSimpleName());
    }

    /**
     * Utility method used to replace fragments
     *
     * @param fragment  The fragment you want to replace with
     * @param containerId Container id from activities layout
     * @param tag       Fragment tag you want to use for replacing
     */
    protected void replaceFragment(Fragment fragment, int containerId, String tag) {
        // Not added to the backstack
        replaceFragment(fragment, containerId, tag, false);
    }

    /**
     * Utility method used to replace fragments
     *
     * @param fragment       The fragment you want to replace with
     * @param containerId       Container id from activities layout
     * @param addToBackStack Flag indicating adding this transaction to backstack
     */
    protected void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        // Replace the fragment using the fragment class name as a tag
        replaceFragment(fragment, containerId, fragment.getClass().getSimpleName(), addToBackStack);
    }

    /**
     * Utility method used to replace fragments
     *
     * @param fragment       The fragment you want to replace with
     * @param containerId       Container id from activities layout
     * @param fragmentTag    Fragment tag you want to use for replacing
     * @param addToBackStack Flag indicating adding this transaction to backstack
     */
    protected void replaceFragment(Fragment fragment, int containerId, String fragmentTag, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = createFragmentTransaction(fragment, containerId,
                fragmentTag);
        commitTransaction(fragmentTransaction, addToBackStack);
    }

    /**
     * Builds the transaction but does not commit it. Subclasses can override this to add
     * animations or extra operations before commitTransaction runs.
     */
    protected FragmentTransaction createFragmentTransaction(
            Fragment fragment,
            int containerId,
            String fragmentTag) {
        return getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment, fragmentTag);
    }

    /**
     * The back stack entry is added with a null name, so it can only be popped in order, not by
     * name.
     */
    private void commitTransaction(FragmentTransaction fragmentTransaction, boolean addToBackStack) {
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }
}
