/*
 * Shows recordings related to a playable, inside either the detail screen or the player. onCreate
 * reads the channel id and upsell flag from the arguments. Once the activity exists, the fragment
 * injects from the component its host provides, attaches itself to the presenter and loads.
 * loadRecordings chooses between the list and an upsell stub, whose button opens the buy-packs
 * page. Opening a recording hands it to the host through a playable-change callback.
 */
package com.zalvilin.presentation.fragments.recordings.related;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import butterknife.BindView;

import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.detail.DetailComponent;
import com.zalvilin.presentation.activities.player.PlayerActivity;
import com.zalvilin.presentation.activities.player.PlayerComponent;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragment;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragmentContract;
import com.zalvilin.utils.HandsetsUtils;

import dagger.Lazy;

public class RecordingsRelatedFragment extends BaseRecordingsFragment implements RecordingsRelatedFragmentContract.RecordingsRelatedFragmentView {

    /**
     * Startup is resolved only when the upsell button is clicked, through get().
     */
    protected Lazy<Startup> startupProvider;

    /**
     * Packs all four values into the arguments; upsellAllowed is stored under DetailActivity's
     * recordable key and read back from that key in onCreate.
     */
    public static RecordingsRelatedFragment newInstance(String category, int playableId, int channelId, boolean upsellAllowed) {
        Bundle args = new Bundle();
        args.putString("CATEGORY", category);
        args.putInt(DetailActivity.Companion.getPlayableIdKey(), playableId);
        args.putInt("CHANNEL_ID", channelId);
        args.putBoolean(DetailActivity.Companion.isRecordableKey(), upsellAllowed);
        RecordingsRelatedFragment recordingsFragment = new RecordingsRelatedFragment();
        recordingsFragment.setArguments(args);
        return recordingsFragment;
    }

    RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter presenter;

    /**
     * Bound by RecordingsRelatedFragment_ViewBinding; being a ViewStub, its layout is inflated the
     * first time it is set VISIBLE.
     */
    @BindView(R.id.stub_upsell_recordings_layout)
    ViewStub upsellRecordingsLayout;

    /**
     * Taken from the host activity in onCreate; it receives every recording opened from this list.
     */
    private TVPlayerUtils.OnPlayableChangerCallback playableCallback;

    /**
     * Channel passed to isRecordingAvailable before each load.
     */
    private int channelId;

    private boolean upsellAllowed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments survive recreation, so they are read here. A key missing from them reads
        // as 0 or false, and false disables the upsell.
        Bundle bundle = getArguments();
        playableCallback = TVPlayerUtils.asPlayableChangerCallback(getActivity());

        channelId = bundle.getInt("CHANNEL_ID");
        upsellAllowed = bundle.getBoolean(DetailActivity.Companion.isRecordableKey());
    }


    @Override
    protected void setTabIndex(int index) {
        // index is mapped to an adapter position by id; only positions above 0 scroll, since the
        // first item is already at the top and any non-positive result is left alone.
        int position = adapter.findPositionById(index);

        if (position > 0) {
            mGridRecyclerView.scrollToPosition(position);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(2131558493, container, false));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection and attachView must come before loadRecordings, which reads getPresenter() and
        // would find no presenter otherwise.
        injectDependencies();
        getPresenter().attachView(this);
        loadRecordings(false);
    }

    @Override
    public void loadRecordings(boolean invalidate) {
        // The upsell shows only for a subscribed user when isRecordingAvailable(channelId) is
        // false and upsellAllowed is true. For example, subscribed with an unsaved channel and
        // upsellAllowed true gives the upsell; with upsellAllowed false the list loads instead.
        // Unsubscribed users always get the list.
        if (getPresenter().isSubscribed()) {
            if (getPresenter().isRecordingAvailable(channelId) || !upsellAllowed) {
                // Hiding the stub on each loading path removes an upsell shown by an earlier call.
                upsellRecordingsLayout.setVisibility(View.GONE);
                super.loadRecordings(invalidate);
            } else {
                showUpsellLayout();
            }
        } else {
            upsellRecordingsLayout.setVisibility(View.GONE);
            super.loadRecordings(invalidate);
        }
    }

    private void showUpsellLayout() {
        upsellRecordingsLayout.setVisibility(View.VISIBLE);
        // The button is looked up in the activity's view tree, which includes the stub content
        // once it is inflated. The listener is set again each time the upsell is shown.
        Button retry = getActivity().findViewById(R.id.btn_upsell_upgrade);
        retry.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View v) {
        // Opens the buy-packs URL from Startup, resolved here through the Lazy provider.
        HandsetsUtils.openUrlInCustomTab(getActivity(), startupProvider.get().getBuyPacksInfoUrl());
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(2131427342);
    }

    @Override
    protected void injectDependencies() {
        // A PlayerActivity host provides PlayerComponent; any other host is expected to provide
        // DetailComponent.
        if (getActivity() instanceof PlayerActivity) {
            DaggerUtils.getComponent(getActivity(), PlayerComponent.class).injectRecordingsRelatedFragment(this);
        } else {
            DaggerUtils.getComponent(getActivity(), DetailComponent.class).inject(this);
        }
    }

    @Override
    protected BaseRecordingsFragmentContract.BaseRecordingsFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showMessage(int message) {
        // no-op
    }

    @Override
    public void showToast(String message) {
        // no-op
    }

    @Override
    public void openRecording(Recording recording) {
        // Hands the recording to the host's callback rather than starting a new screen.
        playableCallback.onPlayableChanged(recording);
    }

    @Override
    public void onDeleteRequested(Recording recording, int position) {
        //no-op
    }

    @Override
    public void showSubscriptionPrompt() {
        // Inside DetailActivity the loading indicator is hidden first, then the recordings reload
        // with invalidate set to true.
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).hideLoading();
        }
        loadRecordings(true);
    }
}
