/*
 * Shows one category's grid of live channels as a page of a pager. newInstance stores the category
 * in the fragment arguments, and initViews fills the presenter from the host activity's
 * MainComponent. getPresenter then gives the base class that presenter, and when the presenter
 * opens a channel it calls showChannelDetail, which starts the detail screen.
 */
package com.zalvilin.presentation.fragments.livetv.home.pagerinstance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.main.MainComponent;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragment;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragmentContract;

public class LiveTVPagerInstanceFragment extends BaseLiveTVFragment implements LiveTVPagerInstanceFragmentContract.LiveTVPagerInstanceFragmentView {

    LiveTVPagerInstanceFragmentContract.LiveTVPagerInstanceFragmentPresenter presenter;

    /**
     * The category goes into the arguments rather than a constructor, so it survives when the
     * framework re-creates the fragment.
     */
    public static LiveTVPagerInstanceFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString("CATEGORY", category);
        LiveTVPagerInstanceFragment fragment = new LiveTVPagerInstanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(2131558492, container, false));
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(2131427350);
    }

    @Override
    protected void initViews() {
        // getPresenter returns null until this injection has run, so the base class must call
        // initViews before it uses the presenter.
        DaggerUtils.getComponent(getActivity(), MainComponent.class).inject(this);
    }

    @Override
    protected void selectChannelById(int channelId) {

    }

    @Override
    protected BaseLiveTVFragmentContract.BaseLiveTVFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showChannelDetail(Channel channel) {
        DetailActivity.Companion.startForPlayable(getActivity(), channel, false, false);
    }

    @Override
    public void showStatusMessage(String message) {
        // getView() is null once the view is destroyed, so a late message callback shows nothing.
        View v = getView();
        if (v != null) {
            Snackbar snackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG);
            // push the snackbar up by an extra bottom margin
            setSnackbarBottomMargin(snackbar, getResources().getDimensionPixelSize(2131165270));
            snackbar.show();

        }


    }

    private void setSnackbarBottomMargin(Snackbar snackbar, int bottomMargin) {
        View snackbarLayout = snackbar.getView();
        // The cast assumes the snackbar sits in a CoordinatorLayout; any other parent layout
        // throws ClassCastException. The extra margin is added to the existing one, so for example
        // 16 px plus 48 px gives a bottom margin of 64 px.
        CoordinatorLayout.LayoutParams ll = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
        ll.setMargins(ll.leftMargin, ll.topMargin, ll.rightMargin, ll.bottomMargin + bottomMargin);
        snackbarLayout.setLayoutParams(ll);
    }
}
