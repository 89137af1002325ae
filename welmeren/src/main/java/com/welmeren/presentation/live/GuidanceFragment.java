/*
 * Shows a title and text in an alert dialog whose single OK button only closes it. show() puts
 * both strings in the arguments and shows the dialog under TAG; onCreateDialog reads them back
 * from there, so the same text appears when the dialog is rebuilt after recreation.
 */
package com.welmeren.presentation.live;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalvilin.R;

/**
 * The viewer guidance of a show, in a dialog.
 */
public class GuidanceFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_TEXT = "text";
    public static final String TAG = "guidance";

    public static void show(FragmentManager fragmentManager, String title, String text) {
        GuidanceFragment fragment = new GuidanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the positive button leaves closing the dialog as its only effect.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setMessage(requireArguments().getString(ARG_TEXT))
                .setPositiveButton(R.string.dialog_ok_text, null)
                .create();
    }
}
