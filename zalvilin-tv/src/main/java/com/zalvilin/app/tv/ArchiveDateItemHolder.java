/*
 * Holds one row of the archive date list and shows its date as weekday, day of month and month
 * name in the device's default locale. The constructor finds the text view through an overridable
 * id hook, styles it and makes the row focusable, then shows today's date, so getDate never
 * returns null before the first bind. Callers then change the date, text colour and typeface.
 */
package com.zalvilin.app.tv;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.Locale;

public class ArchiveDateItemHolder extends RecyclerView.ViewHolder {
	private final TextView archiveDateTextView;
	private static final String ARCHIVE_DATE_PATTERN = "%s, %d %s";

	private LocalDateTime date;

	public ArchiveDateItemHolder(View itemView) {
		super(itemView);
		// The constructor calls getTextViewId and prepareTextView, so an override in a subclass
		// runs before that subclass's own fields are set. archiveDateTextView must be assigned
		// first because prepareTextView styles it.
		archiveDateTextView = itemView.findViewById(getTextViewId());
		prepareTextView(itemView);
		setDate(LocalDateTime.now());
	}

	protected int getTextViewId() {
		return R.id.simpleText;
	}

	protected void prepareTextView(View itemView) {
		archiveDateTextView.setTextAppearance(R.style.ListHeaderItemsTextStyle);
		itemView.setFocusable(View.FOCUSABLE);
		itemView.setFocusable(true);
		itemView.setFocusableInTouchMode(true);
	}

	public LocalDateTime getDate() {
		return date;
	}

	public void setDate(LocalDateTime date) {
		this.date = date;

		DayOfWeek dayOfWeek = date.getDayOfWeek();
		int dayOfMonth = date.getDayOfMonth();
		Month month = date.getMonth();

		// With an English default locale, Monday the 5th of March is shown as "Monday, 5 March".
		archiveDateTextView.setText(
			String.format(ARCHIVE_DATE_PATTERN,
				dayOfWeek.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()),
				dayOfMonth,
				month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())
			)
		);
	}

	public void setTextColor(int colorResId) {
		archiveDateTextView.setTextColor(itemView.getResources().getColor(colorResId));
	}

	public void setTypeface(int typeface) {
		archiveDateTextView.setTypeface(null, typeface);
	}
}
