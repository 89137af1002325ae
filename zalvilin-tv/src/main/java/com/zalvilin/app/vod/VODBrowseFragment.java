/*
 * Shows the details of the focused video-on-demand item above a rows area. It also shows the
 * focused category's title, the total item count, and two orb buttons that open search and sort
 * dialogs. An activity-scoped VODViewModel feeds it through three LiveData observers that refresh
 * the text views, which stay blank until the first focused item arrives. A custom focus-search
 * handler moves D-pad focus between the two buttons and the rows container. The browse adapter
 * hooks make both buttons unfocusable while the host browse fragment runs a transition.
 */
package com.zalvilin.app.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.SearchOrbView;
import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODCategory;
import com.zalvilin.app.vod.viewmodels.VODViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class VODBrowseFragment extends Hilt_VODBrowseFragment implements BrowseSupportFragment.MainFragmentAdapterProvider, BrowseFrameLayout.OnFocusSearchListener {
    private static final String TAG = "VODBrowseFragment";

    /**
     * Opaque white, with alpha FF, used by both orb buttons.
     */
    private static final int SEARCH_ORB_COLOR = 0xFFFFFFFF;

    private VODViewModel viewModel;

    private TextView titleTextView;

    private TextView yearTextView;
    private TextView ageTextView;
    private TextView ratingTextView;
    private TextView durationTextView;
    private TextView descriptionTextView;
    private SearchOrbView searchBtn;
    private SearchOrbView sortBtn;
    private FragmentContainerView vodRowsFragment;
    private TextView imdbTextView;

    private TextView genreNameView;
    private TextView vodCountTextView;

    /**
     * Hooks into the host BrowseSupportFragment's transition: both buttons lose focusability
     * before it starts and get it back when it ends, so focus cannot land on them mid-transition.
     */
    private final BrowseSupportFragment.MainFragmentAdapter<VODBrowseFragment> mainFragmentAdapter = new BrowseSupportFragment.MainFragmentAdapter<VODBrowseFragment>(this) {
        @Override
        public boolean onTransitionPrepare() {
            setFocusable(searchBtn, false);
            setFocusable(sortBtn, false);
            return super.onTransitionPrepare();
        }

        @Override
        public void onTransitionEnd() {
            setFocusable(searchBtn, true);
            setFocusable(sortBtn, true);
            super.onTransitionEnd();
        }
    };

    private VODSearchActionDialog searchActionDialog;
    private VODSortActionDialog sortActionDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are tied to the view lifecycle, so they stop with the view and are added again
        // if the view is recreated.
        viewModel.getFocusedCategoryLiveData().observe(getViewLifecycleOwner(), this::handleFocusedCategory);
        viewModel.getFocusedVODLiveData().observe(getViewLifecycleOwner(), this::handleFocusedVOD);
        viewModel.getTotalVodCountLiveData().observe(getViewLifecycleOwner(), this::handleVODCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment shares one VODViewModel instance with the
        // headers fragment, which gets it the same way.
        viewModel = new ViewModelProvider(getActivity()).get(VODViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vod_browse, container, false);

        titleTextView = root.findViewById(R.id.focused_vod_title);

        yearTextView = root.findViewById(R.id.vod_year_view);
        ageTextView = root.findViewById(R.id.vod_age_view);
        ratingTextView = root.findViewById(R.id.vod_rating_view);
        durationTextView = root.findViewById(R.id.vod_time_view);
        descriptionTextView = root.findViewById(R.id.vod_description_view);
        searchBtn = root.findViewById(R.id.search_btn);

        setupSearchBtn(searchBtn);

        sortBtn = root.findViewById(R.id.sort_btn);

        setupSortBtn(sortBtn);

        vodRowsFragment = root.findViewById(R.id.vod_row_fragment);

        imdbTextView = root.findViewById(R.id.imdb_text);

        genreNameView = root.findViewById(R.id.genre_name_view);
        vodCountTextView = root.findViewById(R.id.vod_count_view);

        BrowseFrameLayout browseRootFrame = root.findViewById(R.id.browse_root_frame);
        // Sends every focus search inside the root frame through onFocusSearch.
        browseRootFrame.setOnFocusSearchListener(this);

        // Starts blank, with the rating and IMDb label hidden, until a focused VOD is delivered.
        clearTextViews();
        return root;
    }

    @Override
    public BrowseSupportFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    private void setupSearchBtn(SearchOrbView searchBtn) {
        searchBtn.setOrbColor(SEARCH_ORB_COLOR);
        searchBtn.setOrbIcon(getResources().getDrawable(R.drawable.round_search_black_48));
        searchBtn.setOnOrbClickedListener(v -> showSearchActionFragment());
    }

    private void setupSortBtn(SearchOrbView sortBtn) {
        sortBtn.setOrbColor(SEARCH_ORB_COLOR);
        sortBtn.setOrbIcon(getResources().getDrawable(R.drawable.round_swap_vert_black_48));
        sortBtn.setOnOrbClickedListener(v -> showSortActionFragment());
    }

    private void showSearchActionFragment() {
        // Each dialog is created once on first click and reused after that; both dialogs are shown
        // under the same TAG.
        if (searchActionDialog == null) {
            searchActionDialog = new VODSearchActionDialog();
        }

        searchActionDialog.show(getActivity().getSupportFragmentManager(), TAG);
    }

    private void showSortActionFragment() {
        if (sortActionDialog == null) {
            sortActionDialog = new VODSortActionDialog();
        }

        sortActionDialog.show(getActivity().getSupportFragmentManager(), TAG);
    }



    /**
     * A null category clears the genre label.
     */
    private void handleFocusedCategory(VODCategory vodCategory) {
        if (vodCategory != null) {
            genreNameView.setText(vodCategory.getTitle());
        } else {
            genreNameView.setText("");
        }
    }

    /**
     * Zero and null both blank the view, so an empty result shows no count instead of 0.
     */
    private void handleVODCount(Integer vodCount) {
        if (vodCount != null && vodCount != 0) {
            vodCountTextView.setText(String.valueOf(vodCount));
        } else {
            vodCountTextView.setText("");
        }
    }

    /**
     * Unhides the rating and IMDb label that clearTextViews hid. The rating gets one decimal in
     * the default locale, so 7.84 becomes 7.8, and the duration goes through the mins string
     * resource.
     */
    private void handleFocusedVOD(VOD vod) {
        titleTextView.setText(vod.getName());

        yearTextView.setText(String.valueOf(vod.getYear()));
        ageTextView.setText(vod.getAge());
        ratingTextView.setVisibility(View.VISIBLE);
        imdbTextView.setVisibility(View.VISIBLE);
        ratingTextView.setText(String.format("%.1f", vod.getRating()));
        durationTextView.setText(getResources().getString(R.string.mins, vod.getTimeMins()));
        descriptionTextView.setText(vod.getDescription());
    }

    private void clearTextViews() {
        titleTextView.setText("");
        yearTextView.setText("");
        ageTextView.setText("");
        ratingTextView.setText("");
        ratingTextView.setVisibility(View.INVISIBLE);
        imdbTextView.setVisibility(View.INVISIBLE);
        durationTextView.setText("");
        descriptionTextView.setText("");
    }

    /**
     * The returned view is where focus moves. From the search orb, right goes to sort, down goes
     * to the rows container, and any other direction stays put; the sort orb mirrors this, with
     * left going back to search. From any other view, up jumps to the search orb, while left calls
     * the activity's back handling and keeps focus where it is, as do the other directions.
     */
    @Override
    public View onFocusSearch(View focused, int direction) {
        if (focused.equals(searchBtn)) {
            switch (direction) {
                case View.FOCUS_RIGHT:
                    return sortBtn;
                case View.FOCUS_DOWN:
                    return vodRowsFragment;
                default:
                    return searchBtn;
            }
        } else if (focused.equals(sortBtn)) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    return searchBtn;
                case View.FOCUS_DOWN:
                    return vodRowsFragment;
                default:
                    return sortBtn;
            }
        } else if (View.FOCUS_UP == direction) {
            return searchBtn;
        } else if (View.FOCUS_LEFT == direction) {
            getActivity().onBackPressed();
        }

        return focused;
    }

    /**
     * The null check covers transition callbacks that arrive before onCreateView has assigned the
     * buttons.
     */
    private void setFocusable(View view, boolean focusable) {
        if (view != null) {
            view.setFocusedByDefault(focusable);
            view.setFocusable(focusable);
            view.setFocusableInTouchMode(focusable);
        }
    }

}
