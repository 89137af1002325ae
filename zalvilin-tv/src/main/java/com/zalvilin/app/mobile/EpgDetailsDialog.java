package com.zalvilin.app.mobile;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zalvilin.R;
import com.zalvilin.app.dialog.AbstractCustomDialogFragment;
import com.zalvilin.app.services.stalker.models.ChannelEPG;

import java.time.Duration;
import java.util.function.Consumer;

/**
 * EPG detail popup.
 *
 * Presents information about a programme: the title and times, a progress
 * bar, the duration in minutes, and the full description. A "Replay" button is
 * shown only when a replay action is supplied and the programme is archived.
 */
public class EpgDetailsDialog extends AbstractCustomDialogFragment {

    @Override
    protected int getTitleId() {
        // Zero means no title resource; Android never assigns 0 as a resource id.
        return 0; // NONE
    }

    private static final String EPG_KEY = "epg";

    private ChannelEPG epg;
    private final Consumer<ChannelEPG> onReplayClicked;

    /**
     * Used when the system re-creates the dialog: the programme comes back from the arguments,
     * without a replay action.
     */
    public EpgDetailsDialog() {
        this.onReplayClicked = null;
    }

    public EpgDetailsDialog(ChannelEPG epg, Consumer<ChannelEPG> onReplayClicked) {
        this.epg = epg;
        this.onReplayClicked = onReplayClicked;
        Bundle args = new Bundle();
        args.putSerializable(EPG_KEY, epg);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.Dialog_Theme);

        // This must be requested before the dialog's content is set. It drops the platform title
        // bar so the layout's own header is the only title.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epg_details_dialog, container, false);
        epg = (ChannelEPG) requireArguments().getSerializable(EPG_KEY);

        TextView tvTitle = view.findViewById(R.id.detailed_epg_title);
        tvTitle.setText(epg.getName());

        TextView tvStartTime = view.findViewById(R.id.detailed_epg_start_time);
        tvStartTime.setText(epg.getStartTime());

        TextView tvEndTime = view.findViewById(R.id.detailed_epg_end_time);
        tvEndTime.setText(epg.getFinishTime());

        ProgressBar progressBar = view.findViewById(R.id.detailed_epg_progress_bar);
        // The ratio goes to the bar unscaled, so it must already be on the bar's max from the
        // layout.
        progressBar.setProgress(epg.getProgressRatio());

        TextView tvDuration = view.findViewById(R.id.detailed_epg_duration);
        // toMinutes truncates, so 5399 seconds shows as 89 minutes.
        tvDuration.setText(getResources().getString(R.string.mins,
                Duration.ofSeconds(epg.getDurationInSeconds()).toMinutes()));

        TextView tvDescription = view.findViewById(R.id.detailed_epg_description);
        tvDescription.setText(epg.getDescription());

        // Replay is optional: the caller supplies the action, and it is only
        // shown for archived programmes.
        View cbReplay = view.findViewById(R.id.replay_button);
        // Without a callback the button stays hidden even for archived programmes.
        if (onReplayClicked != null) {
            cbReplay.setVisibility(epg.isArchiveEnabled() ? View.VISIBLE : View.GONE);
            cbReplay.setOnClickListener(v -> {
                onReplayClicked.accept(epg);
                // The callback runs before dismiss, once per tap.
                dismiss();
            });
        } else {
            cbReplay.setVisibility(View.GONE);
        }

        View cbClose = view.findViewById(R.id.close_button);
        cbClose.setOnClickListener(v -> dismiss());

        return view;
    }
}
