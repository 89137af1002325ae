/*
 * Lists ten days around today for choosing which day's programme guide to show, and highlights the
 * chosen day. Each bind works out the row's date from the current clock and the row's position. A
 * click moves the highlight by notifying the old row and the new row, then writes that row's date
 * into the view model's EPG state. setViewModel must be called before any row is clicked.
 */
package com.zalvilin.app.tv;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.tv.channellist.EPGListState;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;

import java.time.LocalDateTime;

public class ArchiveDateListAdapter extends RecyclerView.Adapter<ArchiveDateItemHolder> {

	private LiveTVViewModel viewModel;

	private static final int EPG_KEEP_DAYS = 7;

	/**
	 * Position 7 has a day offset of zero, so today is highlighted by default.
	 */
	private int selectedPosition = EPG_KEEP_DAYS;

	@NonNull
	@Override
	public ArchiveDateItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.simple_text_list_item, parent, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		return new ArchiveDateItemHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ArchiveDateItemHolder archiveDateItemHolder, int position) {
		// The offset is 7 minus the position. Position 0 is seven days ago, 7 is today, and 9, the
		// last of the ten rows, is two days ahead.
		int daysOffset = EPG_KEEP_DAYS - position;

		LocalDateTime archiveDate = LocalDateTime.now();

		if (position == selectedPosition) {
			archiveDateItemHolder.setTextColor(R.color.accent);
			archiveDateItemHolder.setTypeface(Typeface.BOLD);
		} else {
			archiveDateItemHolder.setTextColor(R.color.item_selector_text_color_transparent_background);
			archiveDateItemHolder.setTypeface(Typeface.NORMAL);
		}

		if (daysOffset > 0) {
			archiveDate = archiveDate.minusDays(daysOffset);
		} else if (daysOffset < 0) {
			archiveDate = archiveDate.plusDays(Math.abs(daysOffset));
		}

		archiveDateItemHolder.setDate(archiveDate);

		archiveDateItemHolder.itemView.setOnClickListener(
			v -> selectDate(archiveDateItemHolder)
		);
	}

	@Override
	public int getItemCount() {
		return 10;
	}

	public void setViewModel(LiveTVViewModel viewModel) {
		this.viewModel = viewModel;
	}

	/**
	 * Moves the highlight back to today and redraws the two rows only if the highlight had moved.
	 */
	public void resetSelection() {
		int oldPosition = selectedPosition;
		selectedPosition = EPG_KEEP_DAYS;
		if (oldPosition != selectedPosition) {
			notifyItemChanged(oldPosition);
			notifyItemChanged(selectedPosition);
		}
	}

	private void selectDate(ArchiveDateItemHolder archiveDateItemHolder) {
		int newPosition = archiveDateItemHolder.getAdapterPosition();
		// NO_POSITION means the holder is no longer tied to a row, so the highlight is left alone.
		// The date request below still goes out.
		if (newPosition != RecyclerView.NO_POSITION && newPosition != selectedPosition) {
			int oldPosition = selectedPosition;
			selectedPosition = newPosition;
			notifyItemChanged(oldPosition);
			notifyItemChanged(selectedPosition);
		}

		// The holder's date is the one set at its last bind. Clearing passedToday and setting the
		// date on the current state before updateEPGState publishes both changes together.
		EPGListState epgListState = viewModel.getEpgStateLiveData().getValue();
		epgListState.setPassedToday(false);
		epgListState.setRequestedDate(archiveDateItemHolder.getDate());
		viewModel.updateEPGState(epgListState);
	}
}
