/*
 * Wraps an alert dialog that holds a single-choice list of season names, with the row at index
 * selected checked, and passes the tapped index and the dialog to the listener.
 */
package com.welmeren.presentation.sections;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Picks a season from a list; the listener gets the picked index and the dialog.
 */
public class SeriesPickerDialog {

    public interface OnSeasonPickedListener {
        void onSeasonPicked(int item, Dialog dialog);
    }

    private final AlertDialog dialog;

    public SeriesPickerDialog(Context context, List<String> names, int selected, OnSeasonPickedListener listener) {
        // A one-element array lets the click lambda reach the dialog, which exists only after
        // create(); a tap on an item does not close the dialog by itself.
        final AlertDialog[] holder = new AlertDialog[1];
        holder[0] = new AlertDialog.Builder(context)
                .setSingleChoiceItems(names.toArray(new String[0]), selected,
                        (d, which) -> listener.onSeasonPicked(which, holder[0]))
                .create();
        dialog = holder[0];
    }

    public void show() {
        dialog.show();
    }
}
