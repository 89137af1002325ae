/*
 * Builds its own view in code: a RecyclerView of sections flattened into rows, an empty or error
 * message, and a progress spinner, layered in a FrameLayout. Once the view exists, it first shows
 * the sections it already holds, then subscribes to source() and shows what arrives on the main
 * thread. Each section becomes a bold title row, when it has a title, followed by one text row per
 * tile. Tapping a tile row passes the tile and its section to onTileClicked. Subscriptions are
 * kept in disposables and cleared when the view is destroyed.
 */
package com.welmeren.presentation.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeren.common.SSApplication;
import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.zalvilin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A list of sections, each a title row followed by its tiles, loaded from {@link #source()}.
 * Tapping a tile calls {@link #onTileClicked}.
 */
public abstract class TileListFragment extends BaseFragment {

    /**
     * Subclasses may add their own subscriptions here, and onDestroyView clears them along with
     * those from load.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private final RowAdapter adapter = new RowAdapter();
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar progressBar;
    /**
     * Outlives the view, so a rebuilt view shows the last sections at once before reloading. It
     * starts as an immutable empty list.
     */
    private List<SectionUiModel> sections = Collections.emptyList();

    /**
     * Where the sections come from; null when they are handed in instead.
     */
    protected abstract Observable<List<SectionUiModel>> source();

    /**
     * Receives the tapped tile together with the section its row was built from.
     */
    protected abstract void onTileClicked(TileItemUiModel tile, SectionUiModel section);

    protected AppComponent appComponent() {
        return SSApplication.getAppComponent(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        // A fixed id lets the framework save and restore the list's scroll state when the view is
        // recreated.
        recyclerView.setId(com.welmeren.R.id.tile_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        emptyView = new TextView(requireContext());
        emptyView.setText(R.string.no_items);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        progressBar = new ProgressBar(requireContext());
        progressBar.setVisibility(View.GONE);
        root.addView(recyclerView);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before load, so a recreated view is not blank while loading. On first creation, the
        // empty list shows the empty message under the spinner.
        showSections(sections);
        load();
    }

    /**
     * (Re)loads the sections from the source.
     */
    public void load() {
        Observable<List<SectionUiModel>> source = source();
        // A null source leaves filling the list to showSections calls. Without a view there is
        // nothing to fill yet.
        if (source == null || getView() == null) {
            return;
        }
        setLoading(true);
        // Earlier subscriptions stay active until onDestroyView, so when loads overlap, the result
        // that arrives last is the one shown.
        disposables.add(source
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSections, this::showError));
    }

    public void refresh() {
        load();
    }

    protected void showSections(List<SectionUiModel> loaded) {
        // Stored before the view check, so sections delivered while no view exists are still shown
        // by onViewCreated later.
        sections = loaded;
        setLoading(false);
        if (getView() == null) {
            return;
        }
        adapter.setSections(loaded);
        // Counts rows, not sections. Sections with no title and no tiles add no rows, so a list of
        // only such sections shows the empty message.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    protected void showError(Throwable error) {
        setLoading(false);
        // Reuses the empty view for the error, and a null message leaves it blank. The text stays
        // the error until the view is rebuilt, because showSections does not reset it.
        emptyView.setText(error.getMessage());
        emptyView.setVisibility(View.VISIBLE);
    }

    public List<SectionUiModel> getSections() {
        return sections;
    }

    @Override
    protected void setLoading(Boolean loading) {
        // Replaces the base lookup by id with the spinner built in onCreateView. Before that
        // spinner exists this does nothing.
        if (progressBar != null) {
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * rows and rowSections are parallel lists. Entry i of rowSections is the section that row i
     * came from, so a click can report its section.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Object> rows = new ArrayList<>();
        private final List<SectionUiModel> rowSections = new ArrayList<>();

        void setSections(List<SectionUiModel> sections) {
            rows.clear();
            rowSections.clear();
            for (SectionUiModel section : sections) {
                // For example, a titled section with two tiles adds three rows: its title string,
                // then each tile.
                if (section.getTitle() != null) {
                    rows.add(section.getTitle());
                    rowSections.add(section);
                }
                for (TileItemUiModel tile : section.getItems()) {
                    rows.add(tile);
                    rowSections.add(section);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a title and type 1 a tile, which relies on titles being the only String
            // rows.
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int padding = (int) parent.getResources().getDimension(R.dimen.spacing_large);
            // Half the large spacing above and below, and the full spacing at the sides.
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == 0) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            TextView textView = (TextView) holder.itemView;
            if (row instanceof String) {
                textView.setText((String) row);
                // Title rows take no clicks.
                textView.setOnClickListener(null);
            } else {
                TileItemUiModel tile = (TileItemUiModel) row;
                SectionUiModel section = rowSections.get(position);
                textView.setText(tile.getTitle());
                // The lambda captures the tile and section of this bind, and rebinding the holder
                // replaces it.
                textView.setOnClickListener(v -> onTileClicked(tile, section));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
