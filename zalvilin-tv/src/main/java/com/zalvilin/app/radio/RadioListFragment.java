/*
 * Shows the paged radio stations for the focused category and plays the chosen one through a
 * RadioPlayerAdapter. PagingData from the activity-scoped RadioViewModel is fed into a
 * RadioStationsPagingAdapter, whose row clicks toggle playback or the favourite flag.
 * Player.Listener callbacks push LOADING, PLAYING or stopped states into the view model.
 * Separately, the fragment observes the view model's playback-state LiveData, which drives the
 * now-playing bar, the indicators and keep-screen-on. Observers are added in onActivityCreated and
 * onStart and removed in onStop. The player is torn down in onStop when active, rebuilt in
 * onResume after a pause, and released in onDestroy.
 */
package com.zalvilin.app.radio;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.MultiActionsProvider;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.zalvilin.R;
import com.zalvilin.app.Message;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.ServerError;
import com.zalvilin.app.services.stalker.models.RadioStation;

import java.util.Objects;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RadioListFragment extends Hilt_RadioListFragment implements BrowseSupportFragment.MainFragmentAdapterProvider, Player.Listener {

    private static final String TAG = RadioListFragment.class.getSimpleName();

    /**
     * Lets BrowseSupportFragment host this fragment as the content pane for a header row.
     */
    private final BrowseSupportFragment.MainFragmentAdapter<RadioListFragment> mainFragmentAdapter = new BrowseSupportFragment.MainFragmentAdapter<>(this);
    private RadioViewModel viewModel;

    private RadioPlayerAdapter playerAdapter;
    /**
     * Station last chosen for playback, or null. It is sent with every state reported to the view
     * model, and clicking it again stops playback.
     */
    private RadioStation selectedRadioStation;

    /**
     * Set by every onPause so that the next onResume rebuilds the player; it is still false on the
     * first resume after creation.
     */
    private boolean isResume;

    private LinearLayout currentlyPlayingRootView;
    private TextView currentlyPlayingRadioStationNameView;
    private ImageView playingIndicatorView;
    private ProgressBar dataLoadingProgressBar;
    private ProgressBar loadingIndicatorView;
    private TextView radioStationsTotalCountView;
    private VerticalGridView radioListView;

    private RadioStationsPagingAdapter radioStationsPagingAdapter;
    private int displayedRadioStationsCount;
    /**
     * Kept so that a new message cancels the toast already showing instead of queueing behind it.
     */
    private Toast currentToast;

    @Override
    public BrowseSupportFragment.MainFragmentAdapter<RadioListFragment> getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    private void initPlayerAdapter() {
        playerAdapter = new RadioPlayerAdapter(getContext());
        // Registered immediately so the loading and playing callbacks from the first play reach
        // this fragment.
        playerAdapter.addListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same instance as the header fragment's, because both use the activity as ViewModel
        // scope.
        viewModel = new ViewModelProvider(getActivity()).get(RadioViewModel.class);

        initPlayerAdapter();

        radioStationsPagingAdapter = new RadioStationsPagingAdapter();
        // Set actionsListener to RadioStationsPagingAdapter
        radioStationsPagingAdapter.setActionListener(new RadioStationsPagingAdapter.OnRadioStationActionListener() {
            @Override
            public void onPlayClicked(RadioStation radioStation) {
                // Objects.equals tolerates a null selection. Clicking the selected station stops
                // it; clicking any other station replaces it.
                if (Objects.equals(selectedRadioStation, radioStation)) {
                    selectedRadioStation = null;
                    // If the player was playing, ExoPlayer then reports onIsPlayingChanged(false),
                    // which clears the view model's playback state.
                    playerAdapter.stop();
                } else {
                    selectedRadioStation = radioStation;
                    playerAdapter.play(radioStation);
                }
            }

            @Override
            public void onActionClicked(RadioStation radioStation, MultiActionsProvider.MultiAction action) {
                // Handle favourite action
                if (action.getId() == RadioStationsPagingAdapter.ACTION_FAVOURITE_ID) {
                    // Toggle favourite status
                    radioStation.setFavourite(!radioStation.isFavourite());
                    // The flag is flipped on the object first, so the view model persists the new
                    // value and the row redraws with it.
                    viewModel.markFavourite(radioStation);
                    radioStationsPagingAdapter.notifyRadioStationChanged(radioStation);
                }
            }
        });

        // Add LoadStateListener
        radioStationsPagingAdapter.addLoadStateListener(combinedLoadStates -> {
            // Only the refresh state controls the spinner, so loading further pages while
            // scrolling does not hide the count.
            LoadState loadState = combinedLoadStates.getRefresh();

            // Show loading indicator when loading data from server
            if (loadState instanceof LoadState.Loading) {
                // Show loading indicator
                dataLoadingProgressBar.setVisibility(View.VISIBLE);
                // Hide total count text
                radioStationsTotalCountView.setVisibility(View.GONE);

            } else {
                // Hide loading indicator
                dataLoadingProgressBar.setVisibility(View.GONE);
                // Show total count text
                radioStationsTotalCountView.setVisibility(View.VISIBLE);
            }


            // Error Handling
            if (combinedLoadStates.hasError()) {
                // hasError covers any load type, so both refresh and append are passed on;
                // handleLoadingError ignores states that are not errors. If both failed, the
                // second toast cancels the first.
                handleLoadingError(loadState);

                handleLoadingError(combinedLoadStates.getAppend());
            }
            // The listener is a Kotlin function returning Unit, which a Java lambda satisfies by
            // returning null.
            return null;
        });

        // Add AdapterDataObserver
        radioStationsPagingAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // The total is read from the first loaded station. If there is no item there or
                // its total is zero, the text is left as it was.
                RadioStation radioStation = radioStationsPagingAdapter.peek(0);
                if (radioStation != null && radioStation.getTotalCount() > 0) {
                    radioStationsTotalCountView.setText(String.valueOf(radioStation.getTotalCount()));
                    radioStationsTotalCountView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Turns a failed LoadState into a toast. A ServerException gives its server error's display
     * resource and optional details; any other throwable gives the generic error message.
     */
    private void handleLoadingError(LoadState loadState) {
        if (loadState instanceof LoadState.Error){
            LoadState.Error errorState = (LoadState.Error) loadState;
            Throwable error = errorState.getError();
            Message message;
            if (error instanceof ServerException) {
                ServerException serverException = (ServerException) error;
                ServerError serverError = serverException.getServerError();
                // Details are optional, so null is passed when the server error has none.
                message = new Message(serverError.getDisplayMessageResourceId(), serverError.getDisplayMessageDetails().orElse(null));
            }
            else {
                message = new Message(R.string.error_msg);
            }
            showMessage(message);
        }
    }

    /**
     * Text takes precedence over the resource id, and a null message shows nothing.
     */
    protected void showMessage(Message message) {
        if (Objects.nonNull(message)) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            if (message.text != null) {
                currentToast = Toast.makeText(getContext(), message.text, Toast.LENGTH_LONG);
            } else if (message.resId != null) {
                currentToast = Toast.makeText(getContext(), message.resId, Toast.LENGTH_LONG);
            }
            if (currentToast != null) {
                currentToast.show();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        // Bound to the view lifecycle so that updates stop once the view is destroyed, even if the
        // fragment lives on.
        viewModel.getRadioPlaybackStateMutableLiveData().observe(viewLifecycleOwner, this::handleRadioPlaybackState);
        viewModel.getRadioStationsPagingLiveData().observe(viewLifecycleOwner, this::handleRadioStationsListPage);
  }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
        if (isLoading) {
            Log.d(TAG,"Player started loading!");
            // The state is reported with the station selected at that moment. The end of loading
            // reports nothing, because onIsPlayingChanged covers that transition.
            viewModel.play(selectedRadioStation, RadioPlaybackState.State.LOADING);
        } else {
            Log.d(TAG,"Player stopped loading!");
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
        if (isPlaying) {
            Log.d(TAG,"Player started playing!");
            viewModel.play(selectedRadioStation, RadioPlaybackState.State.PLAYING);
        }
        else {
            Log.d(TAG,"Player stopped playing!");
            // isPlaying also turns false on pause or rebuffering, so those also clear the playback
            // state.
            viewModel.stopPlayback();
        }
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
        Log.e(TAG, "Player error!", error);
    }

    private void handleRadioStationsListPage(PagingData<RadioStation> radioStationPagingData) {
        // Each emission replaces the adapter's paging stream, and collection is tied to the
        // fragment's lifecycle.
        radioStationsPagingAdapter.submitData(getLifecycle(), radioStationPagingData);
    }

    private void handleRadioPlaybackState(RadioPlaybackState radioPlaybackState) {
        // A null state is treated like STOPPED: the bar is hidden, the animation stops, the row
        // highlight is cleared and the screen may sleep.
        if (radioPlaybackState == null || radioPlaybackState.state == RadioPlaybackState.State.STOPPED) {
            ((Animatable) playingIndicatorView.getDrawable()).stop();
            currentlyPlayingRadioStationNameView.setText("");
            currentlyPlayingRootView.setVisibility(View.INVISIBLE);
            radioStationsPagingAdapter.setCurrentlyPlayingStation(null);
            if (getView() != null) {
                getView().setKeepScreenOn(false);
            }
        }
        else {
            currentlyPlayingRadioStationNameView.setText(radioPlaybackState.radioStation.getName());
            currentlyPlayingRootView.setVisibility(View.VISIBLE);
            // PLAYING swaps the spinner for the animated indicator and highlights the row. LOADING
            // only shows the spinner and leaves the highlight as it was.
            if (RadioPlaybackState.State.PLAYING == radioPlaybackState.state) {
                loadingIndicatorView.setVisibility(View.GONE);
                playingIndicatorView.setVisibility(View.VISIBLE);
                ((Animatable) playingIndicatorView.getDrawable()).start();
                radioStationsPagingAdapter.setCurrentlyPlayingStation(radioPlaybackState.radioStation);
                if (getView() != null) {
                    getView().setKeepScreenOn(true);
                }
            }
            else if (RadioPlaybackState.State.LOADING == radioPlaybackState.state) {
                loadingIndicatorView.setVisibility(View.VISIBLE);
                playingIndicatorView.setVisibility(View.GONE);
                if (getView() != null) {
                    getView().setKeepScreenOn(true);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These views are cached for the load-state listener and the playback handler, both
        // registered in onCreate before the view exists.
        View view = inflater.inflate(R.layout.fragment_radio_list, container, false);
        currentlyPlayingRootView = view.findViewById(R.id.currently_playing_root);
        currentlyPlayingRadioStationNameView = view.findViewById(R.id.currently_playing_name);
        playingIndicatorView = view.findViewById(R.id.playing_indicator);
        loadingIndicatorView = view.findViewById(R.id.loading_indicator);
        radioStationsTotalCountView = view.findViewById(R.id.radio_stations_count);
        dataLoadingProgressBar = view.findViewById(R.id.data_loading_indicator);
        radioListView = view.findViewById(R.id.radio_stations_list);
        radioListView.setAdapter(radioStationsPagingAdapter);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the next onResume as a return from the background.
        isResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isResume) {
            isResume = false;
            // The ExoPlayer is replaced rather than resumed: the old one is stopped and released,
            // a new one is created and started, and the listener is removed then re-added so it is
            // attached exactly once. The selected station, if any, is then replayed.
            playerAdapter.getPlayer().stop();
            playerAdapter.getPlayer().release();
            playerAdapter.initPlayer();
            playerAdapter.getPlayer().prepare();
            playerAdapter.getPlayer().play();
            playerAdapter.removeListener(this);
            playerAdapter.addListener(this);
            if (selectedRadioStation != null) {
                playerAdapter.play(selectedRadioStation);
            }
        }
    }

    private void stopPlayer(){
        // Teardown only happens while the player is playing or loading; an idle player is left for
        // onResume or onDestroy.
        if (playerAdapter != null && (playerAdapter.getPlayer().isPlaying() || playerAdapter.getPlayer().isLoading())) {
            playerAdapter.removeListener(this);
            playerAdapter.reset();
            playerAdapter.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Observers removed in onStop are added again here when the screen returns.
        viewModel.getRadioPlaybackStateMutableLiveData().removeObservers(viewLifecycleOwner);
        // Removing first keeps exactly one observer per LiveData on the first start, when
        // onActivityCreated has already added them.
        viewModel.getRadioStationsPagingLiveData().removeObservers(viewLifecycleOwner);
        viewModel.getRadioPlaybackStateMutableLiveData().observe(viewLifecycleOwner, this::handleRadioPlaybackState);
        viewModel.getRadioStationsPagingLiveData().observe(viewLifecycleOwner, this::handleRadioStationsListPage);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops any active stream before the observers are detached.
        stopPlayer();

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        viewModel.getRadioPlaybackStateMutableLiveData().removeObservers(viewLifecycleOwner);
        viewModel.getRadioStationsPagingLiveData().removeObservers(viewLifecycleOwner);
    }

    @Override
    public void onDestroy() {
        // Null check covers a destroy that happens without onCreate having built the adapter.
        if (playerAdapter != null) {
            playerAdapter.removeListener(this);
            playerAdapter.release();
        }
        super.onDestroy();
    }
}
