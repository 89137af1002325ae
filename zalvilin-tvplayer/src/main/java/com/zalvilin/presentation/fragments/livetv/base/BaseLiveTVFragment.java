/*
 * Shows a grid of live channels for one category and turns a tap on a channel into a decision by
 * the presenter. The category and the selected channel id come from the arguments or the saved
 * state in onCreate, and onSaveInstanceState writes them back. onViewCreated builds the grid and
 * its adapter, and onActivityCreated attaches the presenter and starts the load. The presenter
 * replies through showChannels, showError, showChannelStatus or openInIPlayer. Subclasses supply
 * the presenter, the column count, extra view setup and how a channel is selected by id.
 */
package com.zalvilin.presentation.fragments.livetv.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvilin.R;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.utils.ItemClickSupport;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.glide.GlideApp;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.base.BaseHomeFragment;
import com.zalvilin.presentation.fragments.livetv.adapters.LiveTVChannelsRAdapter;
import com.zalvilin.presentation.fragments.search.SearchResultsFragment;

import dagger.Lazy;

import java.util.List;

public abstract class BaseLiveTVFragment extends SearchResultsFragment implements BaseLiveTVFragmentContract.BaseLiveTVFragmentView {

    /**
     * Set from outside through BaseLiveTVFragment_MembersInjector, so it must stay
     * package-visible.
     */
    Lazy<Startup> startupProvider;

    @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;
    @BindView(R.id.progressbar) protected ProgressBar mPbLiveTv;

    protected LiveTVChannelsRAdapter adapter;
    protected GridLayoutManager layoutManager;
    protected View offlineView;

    /**
     * Set on every onStart and cleared by the first showChannels after it, so the fall-down
     * animation plays once per start and not on each reload.
     */
    private boolean animationPending;

    protected String category;
    protected int channelId;
    /**
     * Last seen orientation; it starts at 0, so the first configuration change that carries a set
     * orientation always recomputes the span count.
     */
    private int orientation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no saved state the arguments are read instead; both bundles use the same keys that
        // onSaveInstanceState writes.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        category = savedInstanceState.getString("CATEGORY");
        channelId = savedInstanceState.getInt(DetailActivity.Companion.getPlayableIdKey());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), getSpanCount());
        adapter = new LiveTVChannelsRAdapter(getActivity(), GlideApp.getGlideRequests(this));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        ItemClickSupport.attachTo(mRecyclerView).setOnItemClickListener((recyclerView, position, v) -> BaseLiveTVFragment.this.onItemClick(recyclerView, position, v));
    }

    private void onItemClick(RecyclerView recyclerView, int position, View v) {
        // Negative positions are ignored, so a click that maps to no adapter item opens nothing.
        if (position >= 0) {
            openChannel(adapter.getChannel(position));
        }
    }

    protected void openChannel(Channel channel) {
        if (getPresenter() != null) {
            // Recorded before the presenter acts, so a later reload's selectChannelById and the
            // saved state both point at the tapped channel.
            channelId = channel.id();
           // The status is computed for the current connection type (Wi-Fi or Ethernet versus
           // anything else), so the same channel can get a different status on each.
           final int channelStatus = channel.getStatus(Utils.isWifiOrEthernet(getActivity()));
           getPresenter().handleChannelStatus(channelStatus, channel);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs before the first load is started, so subclass view setup is in place
        // first.
        initViews();

        // Without a presenter the view is never attached and no load starts.
        if (getPresenter() != null) {
            getPresenter().attachView(this);
            loadChannels();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            // The column count is read again from getSpanCount, so a subclass can return a
            // different value for each orientation.
            layoutManager.setSpanCount(getSpanCount());
        }
    }

    public void loadChannels() {
        if (getPresenter() != null) {
            getPresenter().loadChannels(category);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        animationPending = true;
    }

    @Override
    public void showChannels(List<Channel> channels) {
        // Layout animation runs only on the first load after onStart
        if (animationPending) {
            animationPending = false;
            mRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down));
            mRecyclerView.scheduleLayoutAnimation();
        }
        // The adapter's content is replaced with the new list, then the restored or last tapped
        // channel is selected, and the offline view is hidden in favour of the grid.
        mPbLiveTv.setVisibility(View.GONE);
        adapter.setChannels(channels);
        selectChannelById(channelId);
        BaseHomeFragment.setStateVisibility(getView(), false, offlineView, mRecyclerView);
    }

    @Override
    public void showError(Throwable e) {
        mPbLiveTv.setVisibility(View.GONE);

        // The returned offline view is kept and passed back on later calls, so showChannels hides
        // the same view; its retry action runs loadChannels again.
        offlineView = BaseHomeFragment.setStateVisibilityWithRetry(getView(), true, offlineView, mRecyclerView, (view) -> BaseLiveTVFragment.this.onRetryClicked(view));
    }

    private void onRetryClicked(View v) {
        loadChannels();
    }

    @Override
    public void showChannelStatus(Channel channel, int channelStatus) {
        // The message text depends on both the channel and the status, and it is routed through
        // showStatusMessage.
        showStatusMessage(channel.getStatusMessage(getActivity(), channelStatus));
    }

    @Override
    public void openInIPlayer(String channelValue) {
        // The value the presenter looked up for the channel, not display text.
        TVPlayerUtils.launchIPlayerChannel(getActivity(), channelValue);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("CATEGORY", category);
        // Written under the same key that onCreate reads, so the selection survives recreation.
        outState.putInt(DetailActivity.Companion.getPlayableIdKey(), channelId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getPresenter() != null) {
            getPresenter().detachView();
        }
    }

    protected abstract BaseLiveTVFragmentContract.BaseLiveTVFragmentPresenter getPresenter();

    protected abstract int getSpanCount();

    protected abstract void initViews();

    protected abstract void selectChannelById(int channelId);

    /**
     * Empty here, so a status message appears only if a subclass overrides this.
     */
    public void showStatusMessage(String message) {

    }
}
