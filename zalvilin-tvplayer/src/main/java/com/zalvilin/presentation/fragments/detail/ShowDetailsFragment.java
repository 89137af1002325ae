/*
 * Shows one playable in a detail fragment: the channel logo, the show info and, for recordings, an
 * extra line with season, episode, duration and days left. The playable arrives under the
 * "PLAYABLE" key, set by newInstance and replaced by saved state when present. onViewCreated reads
 * it and passes it to bindPlayable, which setPlayable also calls to swap the content later.
 * bindPlayable keeps the playable in a field, and onSaveInstanceState writes it back under the
 * same key, so the last item shown survives recreation.
 */
package com.zalvilin.presentation.fragments.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.Show;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.glide.GlideApp;
import com.zalvilin.presentation.base.BaseFragment;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatterBuilder;

public class ShowDetailsFragment extends BaseFragment {

    /**
     * Last playable passed to bindPlayable, kept even when the views were not ready; null until
     * the first bind.
     */
    private Playable playable;
    /**
     * Bundle the playable was read from in onViewCreated: the saved state when present, otherwise
     * the fragment arguments.
     */
    private Bundle args;

    @BindView(2131230869)
    ImageView mIvIconChannel;

    @BindView(2131231017)
    TextView mTvTitle;

    @BindView(2131231008)
    TextView mTvFirstShown;

    @BindView(2131231001)
    TextView mTvAvailableUntil;

    @BindView(2131231015)
    TextView mTvSubtitle;

    @BindView(2131231007)
    TextView tvExtraInfo;

    @BindView(2131231004)
    View mTvDescription;

    /**
     * Logo width and height in pixels, read in onCreate and used as the Glide override size.
     */
    private int iconSize;

    public static ShowDetailsFragment newInstance(Playable playable) {
        Bundle args = new Bundle();
        args.putParcelable("PLAYABLE", playable);

        ShowDetailsFragment fragment = new ShowDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Counts whole days from now until availableUntil and adds the singular label when the count
     * is 1, the plural one otherwise; e.g. 36 hours left truncates to 1 and uses day_left, while 3
     * days uses days_left.
     */
    private String formatAvailableUntil(Recording recording) {
        DateTime now = DateTime.now();
        DateTime tillDateTime = Utils.parseDateTime(recording.availableUntil());
        Period period = new Period(now, tillDateTime, PeriodType.days());

        return new PeriodFormatterBuilder()
                .appendDays()
                .appendSuffix(" " + getString(R.string.day_left), " " + getString(R.string.days_left))
                .toFormatter().print(period);
    }

    @SuppressLint("SetTextI18n")
    private void bindPlayable(Playable playable) {
        this.playable = playable;
        // Views may not be bound yet when called before the view exists
        if (mIvIconChannel == null) {
            View v = getView();
            if (v != null)
                bindViews(v);
        }
        if (this.playable == null) {
            return;
        }

        // The logo load is skipped when the views could not be bound; the placeholder shows while
        // loading and again if the load fails.
        if (mIvIconChannel != null)
            GlideApp.getGlideRequests(this)
                    .load(this.playable.getChannel()
                            .logo()
                            .composite())
                    .override(iconSize, iconSize)
                    .fitCenter()
                    .placeholder(R.drawable.ic_channel_placeholder)
                    .error(R.drawable.ic_channel_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mIvIconChannel);

        Show show = this.playable.getShow();

        // Stops before filling any text when one of these views is missing, so a playable set
        // before the view exists is only stored.
        if (mTvFirstShown == null || mTvAvailableUntil == null || mTvTitle == null
                || mTvSubtitle == null || mTvDescription == null)
            return;
        TVPlayerUtils.bindShowInfo(getContext(), show, mTvFirstShown, mTvAvailableUntil, mTvTitle,
                mTvSubtitle, mTvDescription);

        mTvSubtitle.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);

        // Without a subtitle the line shows the formatted start time, or the end time when there
        // is no start time.
        if (TextUtils.isEmpty(show.subtitle())){
            mTvSubtitle.setText(show.start_HHmmFormatted() != null ? show.start_HHmmFormatted() :
                            " - " + show.end_HHmmFormatted() != null ? show.end_HHmmFormatted() : "");
        }

        // Only recordings fill the extra info line.
        if (show.isRecording()) {
            Recording recording = (Recording) show;
            tvExtraInfo.setVisibility(View.VISIBLE);
            // duration is a minute count held as text, e.g. "90" becomes 5,400,000 ms; a
            // non-numeric value makes Long.parseLong throw NumberFormatException.
            long millis = TimeUnit.MINUTES.toMillis(Long.parseLong(recording.duration()));
            String season = "";
            String episode = "";
            if (recording.season() != null) {
                season = getString(R.string.season) + " " + recording.season();
            }
            if (recording.episode()!=null){
                episode = getString(R.string.episode) + " " + recording.episode();
            }
            CharSequence extraText;
            // With neither season nor episode the line is "duration | days left"; otherwise it is
            // "Season n Episode m | duration | days left", and a missing part leaves an empty
            // slot. The days-left text is appended in the accent colour.
            if (season.equals("") && episode.equals("")) {
                extraText = Utils.appendColored(Utils.formatDuration(millis) + " | ",
                         formatAvailableUntil(recording),
                        R.color.colorAccent);
            } else {
                extraText = Utils.appendColored(season + " " + episode + " | "
                        + Utils.formatDuration(millis) + " | ",
                        formatAvailableUntil(recording),
                        R.color.colorAccent);
            }
            tvExtraInfo.setText(extraText);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show_details, container, false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, so bindPlayable can size the logo request.
        iconSize = getResources().getDimensionPixelSize(R.dimen.channel_icon_size);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Prefers the playable bound last, which setPlayable may have changed, and falls back to
        // the original argument when nothing was bound.
        Playable toSave = playable;
        if (toSave == null && getArguments() != null) {
            toSave = getArguments().getParcelable("PLAYABLE");
        }
        outState.putParcelable("PLAYABLE", toSave);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins over the arguments, so the item bound before recreation is restored
        // instead of the one from newInstance.
        args = savedInstanceState != null ? savedInstanceState : getArguments();
        bindPlayable(args.getParcelable("PLAYABLE"));
    }

    public void setPlayable(Playable playable) {
        // Can be called at any time; before the view exists it only stores the playable.
        bindPlayable(playable);
    }
}
