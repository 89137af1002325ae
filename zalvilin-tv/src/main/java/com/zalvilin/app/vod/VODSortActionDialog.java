/*
 * Builds a sort dialog whose radio group is filled in code rather than in the layout, and sends
 * each change of the checked button to the shared view model as a SortBy ordinal. onCreate fetches
 * the view model before any view exists, since onCheckedChanged needs it. onCreateView then
 * inflates the layout, registers the listener and adds the buttons. The radio button ids are also
 * the sort values, so the id scheme in populateSortCriteria and the subtraction in
 * onCheckedChanged must change together.
 */
package com.zalvilin.app.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.vod.viewmodels.VODViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Lists the sort orders as radio buttons. The checked choice goes to the activity-scoped
 * VODViewModel.
 */
@AndroidEntryPoint
public class VODSortActionDialog extends Hilt_VODSortActionDialog implements
        RadioGroup.OnCheckedChangeListener {
    private RadioGroup sortCriteriaRoot;
    private VODViewModel viewModel;

    public VODSortActionDialog() {
        // The dialog is recreated by the fragment manager across configuration changes.
        this.setRetainInstance(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is the owner, so sort changes reach the same VODViewModel instance that the
        // row fragment gets.
        this.viewModel = new ViewModelProvider(getActivity()).get(VODViewModel.class);
    }

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        final var root = inflater.inflate(R.layout.vod_sort_dialog, container, false);
        this.sortCriteriaRoot = root.findViewById(R.id.sort_criteria_root);
        // The listener is set before the buttons are added. None of them is checked here, so
        // adding them fires no callback.
        this.sortCriteriaRoot.setOnCheckedChangeListener(this);

        // The buttons are created on each onCreateView call, so a recreated view gets a fresh set
        // in its newly inflated group.
        populateSortCriteria();

        return root;
    }

    private void populateSortCriteria() {
        final var addedRadioBtn = new RadioButton(this.getContext());
        addedRadioBtn.setText(R.string.date_added);
        // Ids are ordinal + 1 to keep view ids positive; onCheckedChanged subtracts 1 again. For
        // example, ordinal 0 becomes id 1, which gives setSortBy(0).
        addedRadioBtn.setId(VOD.SortBy.ADDED.ordinal() + 1);

        final var nameRadioBtn = new RadioButton(this.getContext());
        nameRadioBtn.setText(R.string.name);
        nameRadioBtn.setId(VOD.SortBy.NAME.ordinal() + 1);

        final var ratingRadioBtn = new RadioButton(this.getContext());
        ratingRadioBtn.setText(R.string.rating);
        ratingRadioBtn.setId(VOD.SortBy.RATING.ordinal() + 1);

        final var numberRadioBtn = new RadioButton(this.getContext());
        numberRadioBtn.setText(R.string.number);
        numberRadioBtn.setId(VOD.SortBy.NUMBER.ordinal() + 1);

        final var topRadioBtn = new RadioButton(this.getContext());
        topRadioBtn.setText(R.string.top);
        topRadioBtn.setId((VOD.SortBy.TOP.ordinal()) + 1);


        // Display order comes from this addView order, not from the SortBy enum order.
        this.sortCriteriaRoot.addView(addedRadioBtn);
        this.sortCriteriaRoot.addView(nameRadioBtn);
        this.sortCriteriaRoot.addView(ratingRadioBtn);
        this.sortCriteriaRoot.addView(numberRadioBtn);
        this.sortCriteriaRoot.addView(topRadioBtn);
    }

    protected int getTitleId() {
        return R.string.sort;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // For example, checking the NAME button, whose id is NAME.ordinal() + 1, passes
        // NAME.ordinal() to the view model.
        this.viewModel.setSortBy(id - 1);
    }
}
