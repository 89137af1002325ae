/*
 * Binds a VOD item to a card view. It passes the item's screenshot URL and name to the base card
 * presenter and toggles a favourite icon and a watched-progress bar. Click and key listeners, when
 * given, are attached on each bind, and the focus consumer is handed to the superclass.
 */
package com.zalvilin.app.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.vod.VOD;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class VODCardPresenter extends AbstractVODCardPresenter<VOD> {
    private String imageURL;
    private String title;

    private final Consumer<VOD> onClickConsumer;
    private View.OnKeyListener onKeyListener;

    /**
     * Leaves the focus consumer and key listener null, so only clicks are wired.
     */
    public VODCardPresenter(Consumer<VOD> onClickConsumer, boolean slimView) {
        super(slimView, null);
        this.onClickConsumer = onClickConsumer;
    }

    public VODCardPresenter(Consumer<VOD> onClickConsumer, Consumer<VOD> onFocusConsumer, View.OnKeyListener onKeyListener, boolean slimView) {
        super(slimView, onFocusConsumer);
        this.onClickConsumer = onClickConsumer;
        this.onKeyListener = onKeyListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        if (item instanceof VOD) {
            VOD vod = (VOD) item;

            // Set before calling super so that any getImageURL or getTitle call made during this
            // bind returns this item's values; the fields only hold the most recent bind.
            this.imageURL = vod.getScreenshotURL();
            this.title = vod.getName();

            super.onBindViewHolder(viewHolder, item);

            ImageView favourite = viewHolder.view.findViewById(R.id.favourite_icon);
            if (vod.isFavourite()) {
                favourite.setVisibility(View.VISIBLE);
            } else {
                favourite.setVisibility(View.GONE);
            }

            ProgressBar progressBar = viewHolder.view.findViewById(R.id.watched_progress);
            if (vod.hasWatchedHistory() && vod.getLastWatched().isPresent()) {
                progressBar.setVisibility(View.VISIBLE);
                // Both bounds are in minutes. A 120-minute film watched for 5,430,000 ms shows 90
                // of 120, because toMinutes truncates.
                progressBar.setMax(vod.getDurationInMinutes());
                progressBar.setProgress((int) TimeUnit.MILLISECONDS.toMinutes(vod.getLastWatched().get().getProgress()));
            } else {
                progressBar.setVisibility(View.GONE);
            }

            // Each listener is only wired when one was supplied.
            if (null != onClickConsumer) {
                viewHolder.view.setOnClickListener(v -> onClickConsumer.accept(vod));
            }

            if (null != onKeyListener) {
                viewHolder.view.setOnKeyListener(onKeyListener);
            }
        }
    }

    @Override
    protected String getImageURL() {
        return imageURL;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
