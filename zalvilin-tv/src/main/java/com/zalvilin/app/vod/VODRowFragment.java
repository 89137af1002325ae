/*
 * Shows one horizontal Leanback row of VOD cards per genre and keeps each row filled from its own
 * paged stream. The activity-scoped view model supplies the genre list, and each new list rebuilds
 * all rows; every genre gets a row adapter and a GenrePagingController, both keyed by genre id.
 * Rows are focused or preloaded on a staggered schedule, and later row and card selections are
 * debounced on main-thread handlers before reaching the view model. onCreate must set the view
 * model before onViewCreated observes it.
 */
package com.zalvilin.app.vod;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.AsyncPagingDataDiffer;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.zalvilin.app.dependencyinjection.vod.VODGenreListRow;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODGenre;
import com.zalvilin.app.utils.Utils;
import com.zalvilin.app.vod.viewmodels.VODViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.hilt.android.AndroidEntryPoint;
import kotlinx.coroutines.Dispatchers;

@AndroidEntryPoint
public class VODRowFragment extends Hilt_VODRowFragment implements BaseOnItemViewSelectedListener<Object> {
    /**
     * Items match by VOD id, so a refreshed page keeps the identity of the same title; contents
     * compare with equals to detect changed fields.
     */
    private static final DiffUtil.ItemCallback<VOD> VOD_DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull VOD oldItem, @NonNull VOD newItem) {
            return oldItem.getVodId().equals(newItem.getVodId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull VOD oldItem, @NonNull VOD newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final ArrayObjectAdapter rowsAdapter;
    /**
     * Row adapters and paging controllers are both keyed by genre id and are rebuilt together with
     * the rows.
     */
    private final Map<Long, ArrayObjectAdapter> adapterMap;
    private final Map<Long, GenrePagingController> pagingControllers;
    private final Handler genreSelectionHandler;
    private final Handler categoryPreloadHandler;
    private final Handler vodSelectionHandler;

    private VODViewModel viewModel;

    /**
     * Index of the row whose genre was last focused; -1 means none, so the first selection always
     * counts as a row change.
     */
    private int focusedRowIndex;

    public VODRowFragment() {
        final var listRowPresenter = new ListRowPresenter();
        // One line of cards per genre row; a header whose item is null is hidden rather than
        // taking up space.
        listRowPresenter.setNumRows(1);

        final var headerPresenter = new RowHeaderPresenter();
        headerPresenter.setNullItemVisibilityGone(true);
        listRowPresenter.setHeaderPresenter(headerPresenter);
        this.rowsAdapter = new ArrayObjectAdapter(listRowPresenter);

        this.adapterMap = new HashMap<>();
        this.pagingControllers = new HashMap<>();
        this.setAdapter(rowsAdapter);
        this.setOnItemViewSelectedListener(this);
        this.genreSelectionHandler = new Handler(Looper.getMainLooper());
        this.categoryPreloadHandler = new Handler(Looper.getMainLooper());
        this.vodSelectionHandler = new Handler(Looper.getMainLooper());
        this.focusedRowIndex = -1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.viewModel.getVODGenresLiveData().observe(
                this.getViewLifecycleOwner(),
                this::handleVODGenreList
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so this fragment shares view model state with other screens of
        // the same activity.
        this.viewModel = new ViewModelProvider(requireActivity()).get(VODViewModel.class);
    }

    /**
     * Handle the list of genres to browse. Remove any existing
     * rows and create a new one for each genre.
     *
     * @param vodGenres genres to show as rows
     */
    private void handleVODGenreList(List<VODGenre> vodGenres) {
        // Pending preload and row-focus callbacks are cancelled before the maps are cleared;
        // otherwise they would still focus or preload genres from the old list.
        this.genreSelectionHandler.removeCallbacksAndMessages(null);
        this.categoryPreloadHandler.removeCallbacksAndMessages(null);
        // Resetting the index makes the next row selection count as a change, even when it lands
        // on the same index as before.
        this.focusedRowIndex = -1;
        this.rowsAdapter.clear();
        this.adapterMap.clear();
        this.pagingControllers.clear();

        if (vodGenres.isEmpty()) {
            return;
        }

        vodGenres.forEach(this::addRow);
        preloadAllGenresTopToBottom(vodGenres);
    }

    private void preloadAllGenresTopToBottom(List<VODGenre> vodGenres) {
        for (int index = 0; index < vodGenres.size(); index++) {
            final var finalIndex = index;
            final var finalGenre = vodGenres.get(index);
            // The genre at position i runs i × 120 ms after this call: with four genres, at 0,
            // 120, 240 and 360 ms, so the top row loads first. Position 0 is focused and the rest
            // are only preloaded; each then starts observing its paging stream.
            this.categoryPreloadHandler.postDelayed(
                    () -> {
                        final var initialFocus = finalIndex == 0;

                        if (initialFocus) {
                            this.viewModel.focusVODGenre(finalGenre, false);
                        } else {
                            this.viewModel.preloadVODGenre(finalGenre);
                        }

                        observeGenre(finalGenre);
                    },
                    finalIndex * 120L
            );
        }
    }

    /**
     * Add the VOD list row to the main adapter and then attach a paging controller.
     * The paging controller will manage loading and observing paged data for the row.
     *
     * @param vodGenre genre category for which to fetch VOD
     */
    private void addRow(VODGenre vodGenre) {
        final var genreRowAdapter = new ArrayObjectAdapter(
                new VODCardPresenter(
                        this::goToVODDetailsPage,
                        this::focusVOD,
                        null,
                        false
                )
        );

        this.adapterMap.put(vodGenre.getGenreId(), genreRowAdapter);
        this.rowsAdapter.add(new VODGenreListRow(vodGenre, genreRowAdapter));
        // The paging LiveData is fetched here, but nothing observes it until observeGenre runs for
        // this genre.
        this.pagingControllers.put(
                vodGenre.getGenreId(),
                new GenrePagingController(
                        vodGenre.getGenreId(),
                        genreRowAdapter,
                        this.viewModel.getVODPagingLiveData(vodGenre.getGenreId())
                )
        );
    }

    private void observeGenre(VODGenre vodGenre) {
        var controller = this.pagingControllers.get(vodGenre.getGenreId());
        // A genre that is not among the current rows has no controller, as after a rebuild; then
        // nothing is observed.
        if (controller != null) {
            controller.startObserving(this.getViewLifecycleOwner());
        }
    }

    /**
     * Go to the VOD details page for the item the user selected
     *
     * @param item selected item
     */
    private void goToVODDetailsPage(Object item) {
        // Only VOD items open details, and other selected objects are ignored. The item is focused
        // through the debounced path before the details fragment is added.
        if (item instanceof VOD vodItem) {
            focusVOD(vodItem);

            Utils.addFragment(
                    requireActivity().getSupportFragmentManager().beginTransaction(),
                    new VODDetailsFragment()
            );
        }
    }

    private void focusVOD(VOD vodItem) {
        // Debounce: each call cancels the pending one, so only the last card within 250 ms reaches
        // the view model. Moving across three cards 100 ms apart focuses only the third, 250 ms
        // after reaching it.
        this.vodSelectionHandler.removeCallbacksAndMessages(null);
        this.vodSelectionHandler.postDelayed(
                () -> {
                    if (this.viewModel != null) {
                        this.viewModel.focusVOD(vodItem);
                    }
                },
                250
        );
    }

    /**
     * Cancel all pending handler callbacks of the current view.
     */
    @Override
    public void onDestroyView() {
        // Cancelling here stops delayed callbacks from running without a view; observeGenre reads
        // the view lifecycle owner, which throws once the view is gone.
        this.genreSelectionHandler.removeCallbacksAndMessages(null);
        this.categoryPreloadHandler.removeCallbacksAndMessages(null);
        this.vodSelectionHandler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }

    /**
     * Handle when the user selects an item in the list. Row focus changes are debounced by 250ms.
     *
     * @param itemViewHolder the view holder for the selected item
     * @param item           the selected item
     * @param rowViewHolder  the row view holder for the selected item's row
     * @param row            the selected item's row
     */
    @Override
    public void onItemSelected(
            Presenter.ViewHolder itemViewHolder,
            Object item,
            RowPresenter.ViewHolder rowViewHolder,
            Object row
    ) {
        if (row instanceof VODGenreListRow vodGenreListRow) {
            // A selection counts as a row change only when the row holder is selected and its
            // index differs from the last focused one; otherwise a VOD item is handled as card
            // movement inside the row.
            if (rowViewHolder.isSelected() && focusedRowIndex != this.rowsAdapter.indexOf(vodGenreListRow)) {
                this.genreSelectionHandler.removeCallbacksAndMessages(null);
                // The index is updated at once rather than after the delay, so card moves during
                // the 250 ms wait take the card branch.
                this.focusedRowIndex = this.rowsAdapter.indexOf(vodGenreListRow);
                this.genreSelectionHandler.postDelayed(
                        () -> {
                            this.viewModel.focusVODGenre(
                                    vodGenreListRow.getVodGenre(),
                                    false
                            );

                            observeGenre(vodGenreListRow.getVodGenre());

                            // After a row is focused, the row below it is preloaded too: focusing
                            // row 2 preloads row 3, and the last row preloads nothing.
                            var nextRowIndex = focusedRowIndex + 1;
                            if (nextRowIndex < this.rowsAdapter.size()) {
                                var nextRow = (VODGenreListRow) this.rowsAdapter.get(nextRowIndex);
                                this.viewModel.preloadVODGenre(nextRow.getVodGenre());

                                observeGenre(nextRow.getVodGenre());
                            }
                        },
                        250
                );
            } else if (item instanceof VOD vodItem) {
                focusVOD(vodItem);

                var genre = vodGenreListRow.getVodGenre();
                var perGenreAdapter = this.adapterMap.get(genre.getGenreId());
                var perGenreController = this.pagingControllers.get(genre.getGenreId());

                if (perGenreAdapter != null && perGenreController != null) {
                    // indexOf returns -1 for a card no longer in the row, and hintLoadAround
                    // ignores that value.
                    var itemIndex = perGenreAdapter.indexOf(vodItem);
                    perGenreController.hintLoadAround(itemIndex);
                }
            }
        }
    }

    /**
     * Connects one genre's paged LiveData to its row adapter. The differ holds the paged list and
     * triggers loads, and the row adapter receives a plain copy of the items loaded so far.
     */
    private final class GenrePagingController {
        private final long genreId;
        private final ArrayObjectAdapter rowAdapter;
        private final LiveData<PagingData<VOD>> pagingLiveData;
        private final AsyncPagingDataDiffer<VOD> differ;

        private boolean observing;

        private GenrePagingController(
                long genreId,
                ArrayObjectAdapter rowAdapter,
                LiveData<PagingData<VOD>> pagingLiveData
        ) {
            this.genreId = genreId;
            this.rowAdapter = rowAdapter;
            this.pagingLiveData = pagingLiveData;
            // Diffs run on the default dispatcher and updates arrive on the main thread. Every
            // update callback ignores its positions and rebuilds the whole row from the snapshot.
            this.differ = new AsyncPagingDataDiffer<>(
                    VOD_DIFF_CALLBACK,
                    new ListUpdateCallback() {
                        @Override
                        public void onInserted(int position, int count) {
                            syncFromSnapshot();
                        }

                        @Override
                        public void onRemoved(int position, int count) {
                            syncFromSnapshot();
                        }

                        @Override
                        public void onMoved(int fromPosition, int toPosition) {
                            syncFromSnapshot();
                        }

                        @Override
                        public void onChanged(int position, int count, Object payload) {
                            syncFromSnapshot();
                        }
                    },
                    Dispatchers.getMain(),
                    Dispatchers.getDefault()
            );
        }

        private void startObserving(LifecycleOwner owner) {
            // A null LiveData leaves the row empty, and the observing flag stops repeated calls
            // from adding more observers.
            if (this.observing || this.pagingLiveData == null) {
                return;
            }

            this.observing = true;
            this.pagingLiveData.observe(owner, (pagingData) -> {
                // Submitting with the owner's lifecycle ties collection of each PagingData to that
                // lifecycle, and a newer emission replaces the previous one.
                this.differ.submitData(owner.getLifecycle(), pagingData);
            });
        }

        private void hintLoadAround(int itemIndex) {
            // With 12 items and card 10 selected, the look-ahead index is min(13, 11) = 11, the
            // last item, so the next page can start loading before the end of the row is reached.
            // Nothing is hinted for an unknown card (-1) or an empty list.
            var itemCount = this.differ.getItemCount();
            if (itemIndex < 0 || itemCount == 0) {
                return;
            }

            // Accessing an item tells the differ which position is in view, triggering page loads
            var lookAheadIndex = Math.min(itemIndex + 3, itemCount - 1);
            this.differ.getItem(lookAheadIndex);
        }

        private void syncFromSnapshot() {
            var items = new ArrayList<VOD>();

            for (int i = 0; i < this.differ.snapshot().size(); i++) {
                var item = this.differ.snapshot().get(i);
                // Null entries are placeholders for positions not yet loaded; skipping them means
                // the row shows only loaded cards.
                if (item != null) {
                    items.add(item);
                }
            }

            // setItems with no diff callback replaces the row's whole contents on each update.
            this.rowAdapter.setItems(items, null);

            // When the row whose id equals ALL_VOD_GENRE_ID loads and no VOD is focused yet, its
            // first item is focused directly, without the debounce.
            if (
                    this.genreId == VODGenre.ALL_VOD_GENRE_ID &&
                    viewModel.getFocusedVODLiveData().getValue() == null &&
                    !items.isEmpty()
            ) {
                viewModel.focusVOD(items.get(0));
            }
        }
    }
}
