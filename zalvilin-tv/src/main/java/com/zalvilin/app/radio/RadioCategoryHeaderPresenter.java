/*
 * Header presenter for the radio category list. It reports a category to the shared RadioViewModel
 * when its header is clicked, or after focus has rested on it for 500 ms. It also keeps the focus
 * behaviour that the base presenter installed.
 */
package com.zalvilin.app.radio;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Presenter;

import com.zalvilin.app.AbstractCategoryHeaderPresenter;

public class RadioCategoryHeaderPresenter extends AbstractCategoryHeaderPresenter {
    private static final String TAG = RadioCategoryHeaderPresenter.class.getName();

    private final RadioViewModel viewModel;
    /**
     * Created with the constructing thread's Looper, so the delayed focus callbacks run on that
     * thread.
     */
    private final Handler selectionHandler;

    public RadioCategoryHeaderPresenter(RadioViewModel viewModel) {
        this.viewModel = viewModel;
        this.selectionHandler = new Handler();
    }
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);

        PageRow pageRow = (PageRow)item;
        final HeaderItem categoryHeaderItem = pageRow.getHeaderItem();
        View root = viewHolder.view;

        // Captured before it is replaced so that the new listener can still delegate to the base
        // presenter's focus handling.
        final View.OnFocusChangeListener onFocusChangeListener = root.getOnFocusChangeListener();
        root.setOnClickListener((v) -> {
            viewModel.focusRadioCategory(categoryHeaderItem.getId());
        });
        root.setOnFocusChangeListener((view, hasFocus) -> {
            onFocusChangeListener.onFocusChange(view, hasFocus);
            if (hasFocus) {
                // Dropping the pending callbacks debounces focus changes. For example, if focus
                // passes from Favourites to All within 200 ms, only All is reported, 500 ms after
                // it gains focus.
                selectionHandler.removeCallbacksAndMessages(null);
                selectionHandler.postDelayed(() -> {
                    viewModel.focusRadioCategory(categoryHeaderItem.getId());
                }, 500);
                Log.i(TAG, String.format("Radio category %s %d has focus!", categoryHeaderItem.getName(), categoryHeaderItem.getId()));
            }
        });
    }
}
