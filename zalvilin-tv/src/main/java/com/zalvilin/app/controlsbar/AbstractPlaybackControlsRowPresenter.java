/*
 * Binds a leanback transport-controls row and then fills its custom views from values stored
 * earlier through the setters: an HD or SD icon, whether the seek bar can take focus, and a title
 * with two description lines. The values are read only in onBindRowViewHolder, so setters must be
 * called before the row is bound (or bound again) to show up. The last bound holder is kept for
 * callers. The presenter also listens for focus searches on the controls frame so that D-pad focus
 * stays on the current view.
 */
package com.zalvilin.app.controlsbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.PlaybackTransportRowPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SeekBar;

import com.google.common.base.Strings;
import com.zalvilin.R;

import java.util.Objects;

public abstract class AbstractPlaybackControlsRowPresenter extends PlaybackTransportRowPresenter implements BrowseFrameLayout.OnFocusSearchListener {
    private boolean isHd;
    private boolean isSeekAllowed;
    private String title;
    private String description;
    /**
     * Protected so subclasses can test it when they restyle the second description line.
     */
    protected String secondDescription;
    /**
     * Last holder passed to onBindRowViewHolder; null until the first bind.
     */
    private PlaybackTransportRowPresenter.ViewHolder viewHolder;

    /**
     * @param isSeekAllowed whether the progress bar can be focused for seeking
     */
    protected AbstractPlaybackControlsRowPresenter(boolean isSeekAllowed) {
        this.isSeekAllowed = isSeekAllowed;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        return super.createRowViewHolder(parent);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);

        // The cast relies on the holder having been made by PlaybackTransportRowPresenter, which
        // createRowViewHolder delegates to.
        viewHolder = (PlaybackTransportRowPresenter.ViewHolder) holder;

        // set video resolution
        setVideoResolution(holder.view);
        // These run after super binding so they override whatever the base presenter set on the
        // same views.
        setSeekControls(holder.view);
        setTitleDescription(holder.view);

        // this layer defines the container for playback controls to manage focus, defining search listener here
        BrowseFrameLayout controlsFrameLayout = holder.view.findViewById(R.id.controls_frame_layout_root);
        if (controlsFrameLayout != null) {
            controlsFrameLayout.setOnFocusSearchListener(this);
        }

        View secondDescriptionView = viewHolder.view.findViewById(R.id.second_description);
        // setTitleDescription has just made this view visible, so a null value leaves it visible
        // with no text. An empty string hides it, and any other text keeps it shown.
        if (Objects.nonNull(secondDescription)) {
            secondDescriptionView.setVisibility(Strings.isNullOrEmpty(secondDescription) ? View.GONE :  View.VISIBLE);
        }

        View seekTimeView = holder.view.findViewById(R.id.seek_time);
        // Forced visible on every bind, whatever the seek setting is.
        seekTimeView.setVisibility(View.VISIBLE);
    }

    private void setVideoResolution(View rootView) {
        // Uses the SD icon unless setHd(true) was called before binding.
        int videoQualityResourceId = R.drawable.baseline_sd_white_48;
        if (isHd) {
            videoQualityResourceId = R.drawable.baseline_hd_white_48;
        }
        ImageView videoQualityView = rootView.findViewById(R.id.video_quality);
        videoQualityView.setImageResource(videoQualityResourceId);
    }

    protected void setSeekControls(View rootView) {
        SeekBar seekBar = rootView.findViewById(R.id.playback_progress);
        // With seeking off, the progress bar cannot take focus and the secondary controls dock is
        // removed from the layout.
        seekBar.setFocusable(isSeekAllowed);

        View secondaryDock = rootView.findViewById(R.id.secondary_controls_dock);
        secondaryDock.setVisibility(isSeekAllowed ? View.VISIBLE : View.GONE);
    }

    protected void setTitleDescription (View rootView) {
        TextView titleView = rootView.findViewById(R.id.title);
        titleView.setText(title);
        TextView descriptionView = rootView.findViewById(R.id.description);
        descriptionView.setText(description);
        TextView secondDescriptionView = rootView.findViewById(R.id.second_description);

        // Always made visible here. The caller or a subclass decides afterwards whether to hide
        // it.
        secondDescriptionView.setVisibility(View.VISIBLE);
        secondDescriptionView.setText(secondDescription);
    }

    /**
     * Returning the focused view, which is non-null, gives BrowseFrameLayout a result in place of
     * its default search, so focus does not move to another view.
     */
    @Override
    public View onFocusSearch(View focused, int direction) {
        // keep focus on the currently focused view
        return focused;
    }

    public void setHd(boolean hd) {
        isHd = hd;
    }

    public void setSeekAllowed(boolean seekAllowed) {
        isSeekAllowed = seekAllowed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSecondDescription(String secondDescription) {
        this.secondDescription = secondDescription;
    }

    public PlaybackTransportRowPresenter.ViewHolder getViewHolder() {
        return viewHolder;
    }
}
