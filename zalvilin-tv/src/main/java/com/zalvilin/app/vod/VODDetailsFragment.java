/*
 * Shows the details of the VOD focused in the shared VODViewModel and lets the user play it,
 * resume it, change its favourite state or remove it from history. onCreateView finds the views
 * and builds the adapters and actions, and onViewCreated then subscribes to the view model's
 * LiveData. handleFocusedVOD fills the views and the action row each time the focused VOD changes.
 * One lower grid switches between similar titles for films and episodes of the chosen season for
 * series, and isSeriesMode, read from currentVOD, decides which paging stream it accepts. Action
 * clicks reach accept, which opens a single reused VODPlaybackFragment.
 */
package com.zalvilin.app.vod;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.paging.PagingData;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODEpisode;
import com.zalvilin.app.services.stalker.models.vod.VODSeason;
import com.zalvilin.app.utils.Utils;
import com.zalvilin.app.vod.playback.VODPlaybackFragment;
import com.zalvilin.app.vod.viewmodels.VODPlaybackState;
import com.zalvilin.app.vod.viewmodels.VODViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class VODDetailsFragment extends Hilt_VODDetailsFragment implements BrowseFrameLayout.OnFocusSearchListener, Consumer<Action> {

    /**
     * Action ids: Play and Play from beginning share ACTION_PLAY, and add and remove favourite
     * share ACTION_FAVOURITES, so accept separates them by the VOD's state rather than by id.
     */
    private static final long ACTION_PLAY = 1;
    private static final long ACTION_FAVOURITES = 2;
    private static final long ACTION_RESUME = 3;
    private static final long ACTION_REMOVE_FROM_HISTORY = 4;

    private TextView titleView;
    private TextView genresView;
    private TextView durationView;
    private TextView ratingView;
    private TextView yearView;
    private TextView countryView;
    private TextView ageView;
    private TextView castView;
    private TextView directorsView;
    private TextView descriptionView;
    private ImageView imageView;

    private CustomActionsAdapter actionsAdapter;
    private HorizontalGridView actionsGridView;
    private HorizontalGridView similarGridView;
    private HorizontalGridView seasonsGridView;

    private ProgressBar similarLoadingIndicator;

    private Action actionPlay;
    private Action actionResume;
    private Action actionPlayFromBeginning;
    private Action actionRemoveFromHistory;
    private Action actionRemoveFavourites;
    private Action actionAddFavourites;

    /**
     * VOD whose data the views currently show; handleFocusedVOD compares against it to avoid
     * refilling unchanged views, and isSeriesMode and season clicks read it. It stays null until
     * the first focused VOD arrives.
     */
    private VOD currentVOD;

    private VODViewModel viewModel;

    private SimilarVODPagingAdapter similarVODPagingAdapter;
    private VODSeasonAdapter vodSeasonAdapter;
    private VODEpisodePagingAdapter vodEpisodePagingAdapter;
    private VODPlaybackFragment vodPlaybackFragment;

    /**
     * initActions runs on every view creation, and this flag keeps the same Action objects across
     * recreated views.
     */
    private boolean actionsInitialized = false;

    //observers. See initObservers method when modifying it;
    private Observer<PagingData<VOD>> similarVODPagingObserver;
    private Observer<PagingData<VODEpisode>> vodEpisodesPagingObserver;
    private Observer<VODPlaybackState> selectedVODObserver;
    private Observer<VOD> focusedVODObserver;

    /**
     * Observer objects are built once per fragment instance but are observed again on each new
     * view lifecycle.
     */
    private boolean observersInitialized = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BrowseFrameLayout rootView = (BrowseFrameLayout) inflater.inflate(R.layout.fragment_vod_details, container, false);

        titleView = rootView.findViewById(R.id.details_title);
        genresView = rootView.findViewById(R.id.details_genres);
        durationView = rootView.findViewById(R.id.details_duration);
        ratingView = rootView.findViewById(R.id.vod_rating_view);
        yearView = rootView.findViewById(R.id.details_year);
        countryView = rootView.findViewById(R.id.details_country);
        ageView = rootView.findViewById(R.id.details_age);
        castView = rootView.findViewById(R.id.details_cast);
        directorsView = rootView.findViewById(R.id.details_director);
        descriptionView = rootView.findViewById(R.id.details_description);
        actionsGridView = rootView.findViewById(R.id.actions_grid_view);
        similarGridView = rootView.findViewById(R.id.similar_horizontal_grid);
        seasonsGridView = rootView.findViewById(R.id.seasons_grid);
        similarLoadingIndicator = rootView.findViewById(R.id.similar_loading_indicator);
        imageView = rootView.findViewById(R.id.details_poster);


        actionsAdapter = new CustomActionsAdapter(this);

        actionsGridView.setAdapter(actionsAdapter);
        // Clicking a similar title makes it the focused VOD in the view model and at once starts
        // loading its seasons or similar titles.
        similarVODPagingAdapter = new SimilarVODPagingAdapter(vod -> {
            if (viewModel != null) {
                viewModel.focusVOD(vod);
                populateSeriesOrSimilar(vod);
            }
        });

        // The spinner shows only while a refresh or append of similar titles is loading and the
        // shown VOD is not a series. The Kotlin listener type expects a Unit result, so the lambda
        // returns null.
        similarVODPagingAdapter.addLoadStateListener(loadStates -> {

            boolean loading = loadStates.getRefresh() instanceof LoadState.Loading || loadStates.getAppend() instanceof LoadState.Loading;
            similarLoadingIndicator.setVisibility(isSeriesMode() || !loading ? View.GONE : View.VISIBLE);
            return null;
        });

        // Choosing a season loads that season's episodes for the VOD on screen, and nothing
        // happens before any VOD has been shown.
        vodSeasonAdapter = new VODSeasonAdapter((vodSeason -> {
            if(currentVOD != null){
                viewModel.loadVODSeries(currentVOD, vodSeason);
            }
        }));
        seasonsGridView.setAdapter(vodSeasonAdapter);
        vodEpisodePagingAdapter = new VODEpisodePagingAdapter(this::playSeriesEpisode);
        // Uses the same visibility rule as the similar-titles listener, so episode loads in series
        // mode never show the spinner.
        vodEpisodePagingAdapter.addLoadStateListener(loadStates -> {

            boolean loading = loadStates.getRefresh() instanceof LoadState.Loading
                    || loadStates.getAppend() instanceof LoadState.Loading;
            similarLoadingIndicator.setVisibility(isSeriesMode() || !loading ? View.GONE : View.VISIBLE);
            return null;
        });

        similarGridView.setAdapter(similarVODPagingAdapter);
        rootView.setOnFocusSearchListener(this);
        rootView.requestFocus();
        // Actions need a context for their strings and drawables, so they are built here and not
        // in field initialisers.
        initActions();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // New views start empty, so the focused VOD must be applied to them again.
        currentVOD = null;
        // LiveData sends its latest value to a newly added observer, so handleFocusedVOD runs
        // again right away and, because currentVOD was just cleared, refills the new views.
        initObservers();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to the activity, so the focused and selected VOD are shared
        // with other fragments of the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(VODViewModel.class);
    }


    /**
     * Similar-title pages are ignored while a series is shown, because the grid then holds
     * episodes. Submitting against the view lifecycle ties the paging collection to the current
     * view.
     */
    private void handleSimilarVODPaging(PagingData<VOD> vodPagingData) {
        if (isSeriesMode()) {
            return;
        }
        if (similarGridView.getAdapter() != similarVODPagingAdapter) {

            similarGridView.setAdapter(similarVODPagingAdapter);
        }
        similarVODPagingAdapter.submitData(getViewLifecycleOwner().getLifecycle(), vodPagingData);
    }

    /**
     * Mirror of handleSimilarVODPaging: episode pages are accepted only in series mode, and the
     * episode adapter is put back on the grid first if needed.
     */
    private void handleVODEpisodesPaging(PagingData<VODEpisode> pagingData) {
        if (!isSeriesMode()) {
            return;
        }

        if (similarGridView.getAdapter() != vodEpisodePagingAdapter) {

            similarGridView.setAdapter(vodEpisodePagingAdapter);
        }
        vodEpisodePagingAdapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData);
    }

    /**
     * Plays the chosen episode of the VOD on screen from position 0 by adding the shared playback
     * fragment to the activity.
     */
    private void playSeriesEpisode(VODEpisode vodEpisode) {
        getVodPlaybackFragment().setPlayData(currentVOD, vodEpisode, 0L);

        Utils.addFragment(requireActivity().getSupportFragmentManager().beginTransaction(), getVodPlaybackFragment());
    }

    /**
     * The detail views are refilled only when the VOD is not equal to currentVOD, but the action
     * row is rebuilt on every call, so a new favourite or history state of the same VOD still
     * updates the buttons. A null value is ignored.
     */
    private void handleFocusedVOD(VOD vod) {
        if (vod == null) {
            return;
        }
        if (currentVOD == null || !currentVOD.equals(vod)) {

            // A newly shown VOD moves focus to the action row.
            actionsGridView.requestFocus();

            currentVOD = vod;

            titleView.setText(vod.getName());
            genresView.setText(vod.getGenresString());
            durationView.setText(getResources().getString(R.string.mins, vod.getDurationInMinutes()));
            // One decimal in the default locale: a rating of 7.26 shows as "7.3", and some locales
            // use a comma as the separator.
            ratingView.setText(String.format("%.1f", vod.getRating()));
            yearView.setText(String.valueOf(vod.getYear()));
            countryView.setText(vod.getCountry());


            // The age badge is hidden when the age is null or empty.
            if (vod.getAge() != null && !vod.getAge().isEmpty()) {
                ageView.setVisibility(View.VISIBLE);
                ageView.setText(vod.getAge());
            } else {
                ageView.setVisibility(View.GONE);
            }

            castView.setText(prepareCastString(vod.getActors()));
            directorsView.setText(vod.getDirector());
            descriptionView.setText(vod.getDescription());

            Utils.setImageViewResource(requireContext(), imageView, vod.getScreenshotURL());

            populateSeriesOrSimilar(vod);
        }

        // Example: a film with watch history that is not a favourite gets Resume, Play from
        // beginning, Remove from history and Add favourite. A series gets only the favourite
        // action.
        ArrayList<Action> actionArrayList = new ArrayList<>();

        if (vod.hasWatchedHistory() && !vod.isSeries()) {

            actionArrayList.add(actionResume);
            actionArrayList.add(actionPlayFromBeginning);
            actionArrayList.add(actionRemoveFromHistory);
        } else if (!vod.isSeries()) {

            actionArrayList.add(actionPlay);
        }

        if (vod.isFavourite()) {

            actionArrayList.add(actionRemoveFavourites);
        } else {

            actionArrayList.add(actionAddFavourites);
        }

        actionsAdapter.updateActions(actionArrayList);

        // For a series with a seasons list, the season row is shown and the first season's
        // episodes are loaded. An empty list shows an empty season row and loads no episodes.
        if (vod.isSeries() && vod.getSeasons().isPresent()) {

            seasonsGridView.setVisibility(View.VISIBLE);
            vodSeasonAdapter.updateSeasons(vod.getSeasons().get());

            if (!vod.getSeasons().get().isEmpty()) {

                VODSeason vodSeason = vod.getSeasons().get().get(0);
                viewModel.loadVODSeries(vod, vodSeason);
            }
        } else {

            seasonsGridView.setVisibility(View.GONE);

            // A series without a seasons list hides the season row, clears the seasons and shows
            // an empty episode grid.
            if (vod.isSeries()) {

                vodSeasonAdapter.updateSeasons(Collections.emptyList());
                if (similarGridView.getAdapter() != vodEpisodePagingAdapter) {

                    similarGridView.setAdapter(vodEpisodePagingAdapter);
                }

                vodEpisodePagingAdapter.submitData(getViewLifecycleOwner().getLifecycle(), PagingData.empty());
            } else if (similarGridView.getAdapter() != similarVODPagingAdapter) {

                similarGridView.setAdapter(similarVODPagingAdapter);
            }
        }
    }

    /**
     * Replaces each comma with a line break, so "A, B" becomes "A", then a new line, then " B",
     * keeping the space.
     */
    private String prepareCastString(String actors) {
        return actors.replaceAll(",", "\n");
    }


    /**
     * The observer objects are created only on the first call, and each call registers them
     * against the current view lifecycle owner.
     */
    private void initObservers() {
        if (!observersInitialized) {

            similarVODPagingObserver = this::handleSimilarVODPaging;
            vodEpisodesPagingObserver = this::handleVODEpisodesPaging;
            focusedVODObserver = this::handleFocusedVOD;
            selectedVODObserver = this::handleSelectedVOD;

            observersInitialized = true;
        }

        viewModel.getSimilarVODPagingLiveData().observe(getViewLifecycleOwner(), similarVODPagingObserver);
        viewModel.getVodEpisodesPagingLiveData().observe(getViewLifecycleOwner(), vodEpisodesPagingObserver);

        viewModel.getFocusedVODLiveData().observe(getViewLifecycleOwner(), focusedVODObserver);
        viewModel.getSelectedVODLiveData().observe(getViewLifecycleOwner(), selectedVODObserver);
    }

    private void initActions() {
        if (!actionsInitialized) {

            actionPlay = new Action(ACTION_PLAY, getString(R.string.play), null, getDrawable(R.drawable.round_play_arrow_white_48));
            actionResume = new Action(ACTION_RESUME, getString(R.string.resume), null, getDrawable(R.drawable.round_play_arrow_white_48));
            // Play from beginning carries ACTION_PLAY, so accept starts it with no saved position.
            actionPlayFromBeginning = new Action(ACTION_PLAY, getString(R.string.play_from_beginning), null, getDrawable(R.drawable.round_replay_white_48));
            actionRemoveFromHistory = new Action(ACTION_REMOVE_FROM_HISTORY, getString(R.string.remove_from_history), null, getDrawable(R.drawable.round_delete_white_48));
            actionRemoveFavourites = new Action(ACTION_FAVOURITES, getString(R.string.remove_favourite), null, getDrawable(R.drawable.round_favorite_white_48));
            actionAddFavourites = new Action(ACTION_FAVOURITES, getString(R.string.add_favourite), null, getDrawable(R.drawable.round_favorite_border_white_48));

            actionsInitialized = true;
        }
    }

    /**
     * For a series, this hides the spinner, points the grid at the episode adapter, clears old
     * episodes and asks for the seasons. Otherwise it points the grid at the similar adapter and
     * asks for similar titles. Results come back through the LiveData observers.
     */
    private void populateSeriesOrSimilar(VOD vod) {
        if (vod.isSeries()) {

            similarLoadingIndicator.setVisibility(View.GONE);
            if (similarGridView.getAdapter() != vodEpisodePagingAdapter) {

                similarGridView.setAdapter(vodEpisodePagingAdapter);
            }
            vodEpisodePagingAdapter.submitData(getViewLifecycleOwner().getLifecycle(), PagingData.empty());
            viewModel.loadVODSeasons(vod);
        } else {

            if (similarGridView.getAdapter() != similarVODPagingAdapter) {

                similarGridView.setAdapter(similarVODPagingAdapter);
            }
            viewModel.loadSimilarVOD(vod);
        }
    }

    /**
     * Only a null playback state is handled. The view takes focus back, and handleFocusedVOD runs
     * again with the focused VOD so the action row shows its current history and favourite state.
     */
    private void handleSelectedVOD(VODPlaybackState vodPlaybackState) {
        if (vodPlaybackState == null) {

            View view = getView();
            if (view != null) {

                view.requestFocus();
            }
            handleFocusedVOD(viewModel.getFocusedVODLiveData().getValue());
        }
    }

    private Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(requireContext(), id);
    }

    /**
     * Created on first use and reused for every play request from this fragment.
     */
    private VODPlaybackFragment getVodPlaybackFragment() {
        if (vodPlaybackFragment == null) {

            vodPlaybackFragment = new VODPlaybackFragment();
        }
        return vodPlaybackFragment;
    }

    /**
     * False while currentVOD is null, so it is true only after a series VOD has been shown.
     */
    private boolean isSeriesMode() {
        return currentVOD != null && currentVOD.isSeries();
    }

    /**
     * Moves focus up and down between the action row, the season row when it is visible, and the
     * lower grid. For example, down from the actions with seasons hidden goes to the lower grid.
     * Every other case returns the focused view itself.
     */
    @Override
    public View onFocusSearch(View focused, int direction) {
        View nextFocus = focused;

        if (actionsGridView.hasFocus() && direction == View.FOCUS_DOWN) {

            if (seasonsGridView.getVisibility() == View.VISIBLE) {

                nextFocus = seasonsGridView;
            } else {

                nextFocus = similarGridView;
            }
        } else if (similarGridView.hasFocus() && direction == View.FOCUS_UP) {

            if (seasonsGridView.getVisibility() == View.VISIBLE) {

                nextFocus = seasonsGridView;
            } else {

                nextFocus = actionsGridView;
            }
        } else if (seasonsGridView.hasFocus()) {

            if (direction == View.FOCUS_UP) {

                nextFocus = actionsGridView;
            } else if (direction == View.FOCUS_DOWN) {

                nextFocus = similarGridView;
            }
        }

        return nextFocus;
    }

    /**
     * Handles clicks from the action row and acts on the view model's focused VOD, not on
     * currentVOD.
     */
    @Override
    public void accept(Action action) {
        long id = action.getId();

        VOD vod = viewModel.getFocusedVODLiveData().getValue();
        // The ids are small constants, so narrowing to int loses nothing.
        switch ((int)id) {

            case (int) ACTION_RESUME:

                if (vod != null && vod.hasWatchedHistory() && vod.getLastWatched().isPresent()) {

                    // Passes the last-watched progress as the start position.
                    getVodPlaybackFragment().setPlayData(vod, vod.getLastWatched().get().getProgress());
                    Utils.addFragment(requireActivity().getSupportFragmentManager().beginTransaction(), getVodPlaybackFragment());
                    break;
                }
                // No saved position: play from the start.
            case (int) ACTION_PLAY:

                getVodPlaybackFragment().setPlayData(vod);
                Utils.addFragment(requireActivity().getSupportFragmentManager().beginTransaction(), getVodPlaybackFragment());
                break;
            case (int) ACTION_FAVOURITES:

                if (vod != null) {

                    // Passes the opposite of the current favourite state, so the same id serves
                    // both add and remove.
                    viewModel.markAsFavourite(vod, !vod.isFavourite());
                }
                break;
            case (int) ACTION_REMOVE_FROM_HISTORY:

                if (vod != null) {

                    viewModel.removeFromHistory(vod);
                }
                break;
        }
    }
}
