/*
 * Extends the shared category header presenter. Each header clicks on D-pad centre or Enter, and
 * when it gains focus it clears the search criteria and, after a short debounce, selects its
 * category in the VODViewModel.
 */
package com.zalvilin.app.vod;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Presenter;

import com.zalvilin.app.AbstractCategoryHeaderPresenter;
import com.zalvilin.app.vod.viewmodels.VODViewModel;

public class VODCategoryHeaderPresenter extends AbstractCategoryHeaderPresenter {

    private final VODViewModel viewModel;
    /**
     * One handler per presenter, shared by every header it binds, so a new focus cancels the
     * pending selection of the header focused before it.
     */
    private final Handler focusHandler;

    private static final String TAG = VODCategoryHeaderPresenter.class.getSimpleName();

    public VODCategoryHeaderPresenter(VODViewModel vodViewModel) {
        this.viewModel = vodViewModel;
        this.focusHandler = new Handler();
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);

        final VODCategoryHeaderItem vodCategoryHeaderItem = (VODCategoryHeaderItem) ((PageRow) item).getHeaderItem();

        View view = viewHolder.view;
        // Captured before being replaced, so the base presenter's focus behaviour still runs
        // inside the new listener.
        View.OnFocusChangeListener listener = view.getOnFocusChangeListener();

        view.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        view.callOnClick();
                        return true;
                }
            }
            return false;
        });

        view.setOnFocusChangeListener((v, hasFocus) -> {
            listener.onFocusChange(v, hasFocus);

            if (hasFocus) {
                viewModel.setSearchCriteria(null);
                focusHandler.removeCallbacksAndMessages(null);
                // Only the header holding the latest focus gets selected after 250 ms; when focus
                // moves quickly through headers, none of the ones passed over are selected.
                focusHandler.postDelayed(() -> {
                    viewModel.focusVODCategory(vodCategoryHeaderItem.getVodCategory());
                }, 250);

                Log.d(TAG, String.format("Category %s %d has focus!", vodCategoryHeaderItem.getName(), vodCategoryHeaderItem.getId()));
            }
        });

    }
}
