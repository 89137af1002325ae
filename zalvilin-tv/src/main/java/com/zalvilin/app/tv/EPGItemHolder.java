/*
 * Holds one programme guide row: start time, programme name, an archive marker and a marker for
 * the programme running now. setChannelEPG fills all of these from one ChannelEPG and keeps it for
 * getChannelEPG, which returns null before the first call. setFocused only toggles the name
 * label's selected state.
 */
package com.zalvilin.app.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.utils.Utils;

public class EPGItemHolder extends RecyclerView.ViewHolder {

	private final TextView programmeStartTime;

	private final TextView programmeName;

	private final ImageView currentPlayingIndicator;

	private final ImageView archiveEnabledIndicator;
	private ChannelEPG channelEPG;

	public EPGItemHolder(@NonNull View itemView) {
		super(itemView);
		programmeStartTime = itemView.findViewById(R.id.programmeStartTime);
		programmeName = itemView.findViewById(R.id.programmeName);
		currentPlayingIndicator = itemView.findViewById(R.id.current_programme_indicator);
		archiveEnabledIndicator = itemView.findViewById(R.id.epg_archive_enabled_logo);
		itemView.setFocusable(View.FOCUSABLE);
		itemView.setFocusable(true);
		itemView.setFocusableInTouchMode(true);
	}

	public void setFocused(boolean focused) {
		programmeName.setSelected(focused);
	}

	private void setCurrentlyRunningIndicator() {
		if (Utils.isEPGCurrent(channelEPG)) {
			currentPlayingIndicator.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the indicator's space in the layout, unlike the archive marker,
			// which GONE removes from the layout.
			currentPlayingIndicator.setVisibility(View.INVISIBLE);
		}
	}

	public void setChannelEPG(ChannelEPG channelEPG) {
		this.channelEPG = channelEPG;
		this.programmeStartTime.setText(Utils.convertTimestampToDateStringVerboseIfNotToday(this.channelEPG.getStartingTimestamp()));
		this.programmeName.setText(this.channelEPG.getName());
		this.archiveEnabledIndicator.setVisibility(channelEPG.isArchiveEnabled() ? View.VISIBLE : View.GONE);
		// Utils.isEPGCurrent is checked only here, so the running indicator keeps its state until
		// the row is bound again.
		setCurrentlyRunningIndicator();
	}

	public ChannelEPG getChannelEPG() {
		return channelEPG;
	}
}
