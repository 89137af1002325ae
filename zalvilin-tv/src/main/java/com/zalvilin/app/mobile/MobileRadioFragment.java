/*
 * Shows a paged list of radio stations for a chosen category and plays or stops the station the
 * user taps, with a header that reflects the player's state. A station tap goes to
 * RadioPlayerAdapter, which calls back into this fragment as a Player.Listener. The fragment then
 * reports loading, playing or stopped to RadioViewModel. The view model's playback LiveData drives
 * handleRadioPlaybackState, which updates the header, the indicator animation, keep-screen-on and
 * the list highlight. Category taps pass an id to focusRadioCategory, and the view model's paging
 * LiveData is submitted into the station adapter. onPause records whether audio was playing,
 * onStop stops the player, onResume restarts it, and onDestroyView detaches and releases the
 * player.
 */
package com.zalvilin.app.mobile;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.media.PlayerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.zalvilin.R;
import com.zalvilin.app.Message;
import com.zalvilin.app.radio.RadioPlaybackState;
import com.zalvilin.app.radio.RadioPlayerAdapter;
import com.zalvilin.app.radio.RadioViewModel;
import com.zalvilin.app.services.RadioService;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.ServerError;
import com.zalvilin.app.services.stalker.models.RadioGenre;
import com.zalvilin.app.services.stalker.models.RadioStation;

import java.util.List;
import java.util.Objects;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Fragment showing a list of Radio Stations in one Genre plus currently playing
 * Radio Station name indicator.
 * User can start / stop playing by clicking on Radio Station and can also
 * mark / unmark Radio Station as favourite by LongClicking on it.
 */
@AndroidEntryPoint
public class MobileRadioFragment extends Hilt_MobileRadioFragment implements Player.Listener {
    private static final String TAG = "MobileRadioFragment";

    private ProgressBar dataLoadingIndicator;
    private TextView currentlyPlayingNameView;
    private ImageView playingIndicatorView;
    private TextView radioStationsCountView;
    private MobileGenreAdapter categoryAdapter;
    private MobileRadioStationAdapter stationAdapter;
    private RadioViewModel viewModel;
    private RadioPlayerAdapter playerAdapter;
    /**
     * Station the user last asked to play, or null after tapping it again to stop. The player
     * callbacks use it to tell the view model which station is loading or playing, and onResume
     * uses it to restart playback.
     */
    private RadioStation selectedRadioStation;
    /**
     * Starts at the All category. Because the field outlives the view, a recreated view re-focuses
     * the last chosen category.
     */
    private long selectedCategoryId = RadioService.RADIO_CATEGORY_ALL;
    /**
     * Set in onPause when the player was playing and consumed in onResume, since onStop always
     * stops the player in between.
     */
    private boolean resumeAfterStop;
    /**
     * Kept so that each new message cancels the toast still on screen instead of queueing behind
     * it.
     */
    private Toast currentToast;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_radio, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(RadioViewModel.class);

        playerAdapter = new RadioPlayerAdapter(requireContext());
        playerAdapter.setCallback(new PlayerAdapter.Callback() {
        });
        // Registering this fragment routes the player's loading, playing and error changes to the
        // overrides below.
        playerAdapter.addListener(this);

        dataLoadingIndicator = view.findViewById(R.id.data_loading_indicator);
        playingIndicatorView = view.findViewById(R.id.playing_indicator);
        currentlyPlayingNameView = view.findViewById(R.id.currently_playing_name);
        radioStationsCountView = view.findViewById(R.id.radio_stations_count);

        final RecyclerView categoryList = view.findViewById(R.id.category_list);
        categoryAdapter = new MobileGenreAdapter((category) -> {
            onCategoryClicked(category.getId());
        });

        categoryList.setAdapter(categoryAdapter);
        // Only two fixed categories are offered: Favourites and All.
        categoryAdapter.setCategories(List.of(
                new RadioGenre(RadioService.RADIO_CATEGORY_FAVOURITES, getString(R.string.favourites)),
                new RadioGenre(RadioService.RADIO_CATEGORY_ALL, getString(R.string.all))
        ));

        final RecyclerView stationList = view.findViewById(R.id.radio_station_list);
        stationAdapter = new MobileRadioStationAdapter(this::onStationClicked,
                viewModel::markFavourite);
        stationList.setAdapter(stationAdapter);
        // While the refresh state is Loading, the spinner replaces the count. On error, the
        // refresh state and the append state are each passed on, but only Error states produce a
        // toast. If both failed, the append toast cancels the refresh one. Returning null
        // satisfies the Unit-returning listener type when called from Java.
        stationAdapter.addLoadStateListener(combinedLoadStates -> {
            final LoadState refreshState = combinedLoadStates.getRefresh();
            final boolean isLoading = refreshState instanceof LoadState.Loading;

            dataLoadingIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            radioStationsCountView.setVisibility(isLoading ? View.GONE : View.VISIBLE);

            if (combinedLoadStates.hasError()) {
                handleLoadingError(refreshState);
                handleLoadingError(combinedLoadStates.getAppend());
            }

            return null;
        });
        // The total comes from the first loaded station, read with peek so that no page load is
        // triggered. For example, a first station reporting 120 shows "120", while a missing first
        // item or a total of 0 hides the count. It is recomputed only when rows are inserted.
        stationAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                final RadioStation first = stationAdapter.peek(0);
                if (first != null && first.getTotalCount() > 0) {
                    radioStationsCountView.setText(String.valueOf(first.getTotalCount()));
                    radioStationsCountView.setVisibility(View.VISIBLE);
                } else {
                    radioStationsCountView.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getRadioPlaybackStateMutableLiveData().observe(getViewLifecycleOwner(),
                this::handleRadioPlaybackState);
        viewModel.getRadioStationsPagingLiveData().observe(getViewLifecycleOwner(),
                radioStationPagingData -> {
                    stationAdapter.submitData(getLifecycle(), radioStationPagingData);
                });

        // Initial load; the category guard in onCategoryClicked is bypassed here, so the current
        // category is always requested once per view.
        viewModel.focusRadioCategory(selectedCategoryId);
    }

    /**
     * Ignores a null id and the already selected category, so tapping the active category does not
     * reload the list.
     */
    private void onCategoryClicked(Long categoryId) {
        if (categoryId == null || Objects.equals(selectedCategoryId, categoryId)) {
            return;
        }
        selectedCategoryId = categoryId;
        viewModel.focusRadioCategory(categoryId);
    }

    /**
     * Acts as a toggle, compared through RadioStation.equals. Tapping A plays A, tapping A again
     * stops playback and clears the selection, and tapping B while A plays switches straight to B.
     */
    private void onStationClicked(RadioStation radioStation) {
        if (Objects.equals(selectedRadioStation, radioStation)) {
            selectedRadioStation = null;
            playerAdapter.stop();
        } else {
            selectedRadioStation = radioStation;
            playerAdapter.play(radioStation);
        }
    }

    /**
     * Falls back to the generic error text unless the cause is a ServerException. In that case the
     * server error's message resource is used, with its optional details, or null when it has
     * none.
     */
    private void handleLoadingError(LoadState loadState) {
        if (loadState instanceof LoadState.Error) {
            final LoadState.Error errorLoadState = (LoadState.Error) loadState;
            final Throwable ex = errorLoadState.getError();
            Message errorMessage = new Message(R.string.error_msg);

            if (ex instanceof ServerException) {
                ServerError serverError = ((ServerException) ex).getServerError();
                errorMessage = new Message(
                        serverError.getDisplayMessageResourceId(),
                        serverError.getDisplayMessageDetails().orElse(null));
            }
            showMessage(errorMessage);
        }
    }

    /**
     * Text takes precedence over a resource id when a message carries both.
     */
    private void showMessage(Message message) {
        if (message == null) {
            return;
        }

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

    /**
     * A null or STOPPED state clears the header, hides and stops the indicator, removes the list
     * highlight and lets the screen sleep. PLAYING animates the indicator, highlights the station
     * and keeps the screen on. LOADING shows a still indicator and keeps the screen on, but leaves
     * the list highlight unchanged.
     */
    private void handleRadioPlaybackState(
            RadioPlaybackState radioPlaybackState) {

        if (radioPlaybackState == null
                || RadioPlaybackState.State.STOPPED == radioPlaybackState.state) {
            if (playingIndicatorView.getDrawable() instanceof Animatable) {
                ((Animatable) playingIndicatorView.getDrawable()).stop();
            }
            currentlyPlayingNameView.setText("");
            playingIndicatorView.setVisibility(View.GONE);
            stationAdapter.setCurrentlyPlayingStation(null);
            if (getView() != null) {
                getView().setKeepScreenOn(false);
            }
        } else {
            currentlyPlayingNameView.setText(radioPlaybackState.radioStation.getName());

            if (RadioPlaybackState.State.PLAYING == radioPlaybackState.state) {
                playingIndicatorView.setVisibility(View.VISIBLE);
                if (playingIndicatorView.getDrawable() instanceof Animatable) {
                    ((Animatable) playingIndicatorView.getDrawable()).start();
                }
                stationAdapter.setCurrentlyPlayingStation(radioPlaybackState.radioStation);
                if (getView() != null) {
                    getView().setKeepScreenOn(true);
                }
            } else if (RadioPlaybackState.State.LOADING == radioPlaybackState.state) {
                playingIndicatorView.setVisibility(View.VISIBLE);
                if (playingIndicatorView.getDrawable() instanceof Animatable) {
                    ((Animatable) playingIndicatorView.getDrawable()).stop();
                }
                if (getView() != null) {
                    getView().setKeepScreenOn(true);
                }
            }
        }
    }

    /**
     * Only the transition into loading is reported. A false value is ignored, and the playing
     * callback decides the next state.
     */
    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
        if (isLoading) {
            Log.d(TAG, "Player started loading!");
            viewModel.play(selectedRadioStation, RadioPlaybackState.State.LOADING);
        }
    }

    /**
     * Any transition to not playing, including a stall while ExoPlayer buffers, is reported to the
     * view model as a stop.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
        if (isPlaying) {
            Log.d(TAG, "Player started playing!");
            viewModel.play(selectedRadioStation, RadioPlaybackState.State.PLAYING);
        } else {
            Log.d(TAG, "Player stopped playing!");
            viewModel.stopPlayback();
        }
    }

    /**
     * Errors are only logged here. The visible state changes arrive through the isPlaying
     * callback.
     */
    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
        Log.e(TAG, "Player error!", error);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeAfterStop = playerAdapter != null && playerAdapter.isPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeAfterStop && playerAdapter != null && selectedRadioStation != null) {
            resumeAfterStop = false;
            playerAdapter.play(selectedRadioStation);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerAdapter != null) {
            playerAdapter.stop();
        }
    }

    /**
     * The listener is removed before the player is cleaned, so no player callback reaches the
     * fragment once its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerAdapter != null) {
            playerAdapter.removeListener(this);
            playerAdapter.cleanPlayer();
        }

        viewModel.getRadioPlaybackStateMutableLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getRadioStationsPagingLiveData().removeObservers(getViewLifecycleOwner());
    }
}
