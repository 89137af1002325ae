/*
 * Presenter for live-TV playback. Before the base class binds the row, it copies the duration and
 * progress from the current track metadata into the controls row so the transport views show them.
 * A second description line is also shown whenever it has text. Metadata must be set before
 * binding.
 */
package com.zalvilin.app.controlsbar;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.RowPresenter;

import com.zalvilin.R;
import com.zalvilin.app.media.TrackMetaData;

import java.util.Objects;
import java.util.Optional;

public class LiveTVPlaybackControlsRowPresenter extends AbstractPlaybackControlsRowPresenter {

    private TrackMetaData trackMetaData;

    public LiveTVPlaybackControlsRowPresenter(boolean isSeekAllowed) {
        super(isSeekAllowed);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        PlaybackControlsRow row = (PlaybackControlsRow) holder.getRow();
        // Nothing is copied until setTrackMetaData has been called. A null duration or progress
        // becomes 0, so a track without metadata shows an empty bar.
        if (Objects.nonNull(row) && Objects.nonNull(trackMetaData)) {
            row.setDuration(Optional
                    .ofNullable(trackMetaData.getDurationInMillis())
                    .orElse(0L));
            row.setCurrentPosition(Optional
                    .ofNullable(trackMetaData.getProgress())
                    .orElse(0L));
        }

        // Runs after the row values are set so the base binding reads the updated duration and
        // position.
        super.onBindRowViewHolder(holder, item);
    }

    @Override
    protected void setTitleDescription(View rootView) {
        super.setTitleDescription(rootView);

        // Null or empty text leaves the view as the base method left it. The base bind then hides
        // it when the text is empty.
        if (secondDescription != null && !secondDescription.isEmpty()) {
            TextView secondDescription = rootView.findViewById(R.id.second_description);
            secondDescription.setVisibility(View.VISIBLE);
            secondDescription.setText(this.secondDescription);
        }
    }

    public void setTrackMetaData(TrackMetaData trackMetaData) {
        this.trackMetaData = trackMetaData;
    }
}
