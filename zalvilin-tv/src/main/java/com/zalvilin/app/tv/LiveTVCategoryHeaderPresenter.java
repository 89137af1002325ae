/*
 * Presents Live TV genre headers and reports the focused genre to the LiveTVViewModel after a 500
 * ms delay. Focus and click both cancel any pending report on the shared handler first, so only
 * the last request within the delay reaches the view model. A genre is restricted when parental
 * control is enabled in shared preferences and the genre is censored. Restricted headers show an
 * indicator, and focusing one reports an empty header item silently. Clicking a restricted header
 * reports its genre silently and opens the PIN dialog, whose success handler then reports the
 * genre normally.
 */
package com.zalvilin.app.tv;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Presenter;

import com.zalvilin.R;
import com.zalvilin.app.AbstractCategoryHeaderPresenter;
import com.zalvilin.app.dialog.ParentControlPinDialog;
import com.zalvilin.app.services.stalker.models.ChannelGenre;
import com.zalvilin.app.tv.channellist.LiveTVGenreFocusedState;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.utils.SharedPreferencesUtils;

import java.util.Objects;

public class LiveTVCategoryHeaderPresenter extends AbstractCategoryHeaderPresenter {
    private static final String TAG = LiveTVCategoryHeaderPresenter.class.getSimpleName();
    private final LiveTVViewModel viewModel;
    private final FragmentManager fragmentManager;
    private final Handler selectionHandler;
    private final ParentControlPinDialog parentControlPinDialog;

    public LiveTVCategoryHeaderPresenter(LiveTVViewModel viewModel, FragmentManager fragmentManager) {
        super();
        this.viewModel = viewModel;
        this.fragmentManager = fragmentManager;
        selectionHandler = new Handler();
        parentControlPinDialog = new ParentControlPinDialog();
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        LiveTVGenreHeaderItem headerItem = (LiveTVGenreHeaderItem) ((PageRow) item).getHeaderItem();
        View rootView = viewHolder.view;
        // The focus listener set by the superclass binding is kept and called first, so its own
        // focus handling still runs.
        View.OnFocusChangeListener defaultOnFocusChangeListener = rootView.getOnFocusChangeListener();
        ChannelGenre channelGenre = headerItem.getGenre();

        rootView.setOnFocusChangeListener((v, hasFocus) -> {
            defaultOnFocusChangeListener.onFocusChange(v, hasFocus);
            if (hasFocus) {
                // Remove any queued messages
                selectionHandler.removeCallbacksAndMessages(null);

                if (showParentalControlDialog(channelGenre, rootView.getContext())) {
                    // An empty header item is reported instead, so the censored genre is never
                    // focused without the PIN.
                    focusGenreDelayed(new LiveTVGenreHeaderItem(), true);
                } else {
                    focusGenreDelayed(headerItem, false);
                }
            }
        });

        View restrictedIndicator = rootView.findViewById(R.id.restricted_indicator);
        // The indicator and the click handler are chosen at bind time from the current preference
        // value.
        if (showParentalControlDialog(channelGenre, rootView.getContext())) {
            restrictedIndicator.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(v -> {
                // The success handler is replaced on every click, so the single shared dialog
                // always focuses the genre clicked last.
                parentControlPinDialog.setOnSuccessHandler(() -> focusGenreDelayed(headerItem, false));
                // Remove any queued messages
                selectionHandler.removeCallbacksAndMessages(null);

                // Preferences are read again on click, so a genre that is no longer restricted is
                // focused directly, without the dialog.
                if (!showParentalControlDialog(channelGenre, rootView.getContext())) {
                    focusGenreDelayed(headerItem, false);
                    return;
                }

                LiveTVGenreFocusedState liveTVGenreFocusedState = viewModel.getFocusedGenreStateLiveData().getValue();
                // Handle only when already focused genre is not same as clicked one
                if (Objects.isNull(liveTVGenreFocusedState) || channelGenre.getGenreId().equals(liveTVGenreFocusedState.getGenreID()))
                    return;
                // The genre is reported silently before the dialog opens; entering the PIN reports
                // it again without the silent flag.
                focusGenreDelayed(headerItem, true);
                // One dialog instance serves every header, so it is not shown a second time while
                // it is already visible.
                if (!parentControlPinDialog.isVisible()) {
                    parentControlPinDialog.show(fragmentManager, TAG);
                }
            });
        } else {
            restrictedIndicator.setVisibility(View.GONE);
            rootView.setOnClickListener(null);
        }
    }

    private boolean showParentalControlDialog(ChannelGenre channelGenre, Context context) {
        return SharedPreferencesUtils.getParentalControlEnabled(context) && channelGenre.isCensored();
    }

    // Add a slight delay to avoid firing focus change multi times
    private void focusGenreDelayed(LiveTVGenreHeaderItem genre, boolean silently) {
        selectionHandler.postDelayed(() -> {
            viewModel.focusGenre(genre.getGenre(), silently);
        }, 500);
        // The log line is written when the request is queued, not when the delayed call runs, so
        // it also appears for requests that are later cancelled.
        Log.d(TAG, String.format("Genre %s %d has focus!", genre.getName(), genre.getId()));
    }
}
