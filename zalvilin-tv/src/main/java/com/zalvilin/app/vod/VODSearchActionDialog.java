/*
 * Shows a single-line search field and hands what the user confirms to the VODViewModel held by
 * the hosting activity, so other fragments of that activity can see the same criteria. onCreate
 * fetches the view model and onCreateView wires the listeners; the listeners depend on that order,
 * which the fragment lifecycle provides. Confirming sends the trimmed text, or null when nothing
 * is left after trimming, and closes the dialog. Clear resets both the field and the criteria but
 * leaves the dialog open.
 */
package com.zalvilin.app.vod;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.vod.viewmodels.VODViewModel;
import com.zalvilin.databinding.VodSearchDialogBinding;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Search field for the VOD lists: the typed text goes to the activity-scoped VODViewModel when
 * confirmed; clear empties the field and the search.
 */
@AndroidEntryPoint
public class VODSearchActionDialog extends Hilt_VODSearchActionDialog {

    /**
     * Taken from the activity's ViewModelProvider rather than the fragment's, so it is the
     * instance shared with the activity's other screens, not one private to this dialog.
     */
    private VODViewModel viewModel;

    public VODSearchActionDialog() {
        // The dialog is recreated by the fragment manager across configuration changes.
        this.setRetainInstance(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(requireActivity()).get(VODViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VodSearchDialogBinding binding = VodSearchDialogBinding.inflate(inflater, container, false);
        binding.searchField.setSingleLine(true);
        binding.searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returning true consumes the action; returning false lets the editor handle keys and
        // actions that are not a confirmation.
        binding.searchField.setOnEditorActionListener((v, actionId, event) -> {
            // Covers a hardware Enter key press. The event can be null for soft keyboard actions,
            // so it is checked before the key code is read. Only the key-down is counted, so one
            // press is not handled twice.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || enter) {
                // Example: "  drama " is sent as "drama", and "   " becomes empty and is sent as
                // null rather than as an empty string.
                String text = v.getText().toString().trim();
                viewModel.setSearchCriteria(text.isEmpty() ? null : text);
                dismiss();
                return true;
            }
            return false;
        });
        // Unlike confirming, clearing does not call dismiss, so the user can type a new search
        // straight away.
        binding.clearBtn.setOnClickListener(v -> {
            binding.searchField.setText("");
            viewModel.setSearchCriteria(null);
        });
        return binding.getRoot();
    }

    @Override
    protected int getTitleId() {
        return R.string.search;
    }
}
