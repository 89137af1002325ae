/*
 * Terms-of-service variant of the message screen with a fixed heading and a custom guidance
 * layout. The terms text comes from an HTML string resource and is set into the layout's
 * release_notes view, allowing up to 100 lines. The inherited OK action still runs the supplied
 * callback or, without one, presses back.
 */
package com.zalvilin.app.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.GuidanceStylist;

import com.zalvilin.R;

public class TosMessageDialogFragment extends MessageDialogFragment {
    public TosMessageDialogFragment() {
        this(null);
    }

    public TosMessageDialogFragment(Runnable onOkClickListener) {
        super(R.string.tos_heading, null, onOkClickListener);
        // Raised from the base default of 10 so long terms text fits.
        this.descriptionMaxLines = 100;
    }

    @Override
    public GuidanceStylist onCreateGuidanceStylist() {
        return new CustomGuidanceStylist(R.layout.tos_message_layout);
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(messageResId);
        // No details are shown; the terms text goes into its own view instead of the guidance
        // slots.
        String breadcrumb = "";
        String description = "";

        return new GuidanceStylist.Guidance(title, breadcrumb, description, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        TextView heading = view.findViewById(R.id.guidance_title);
        heading.setMaxLines(headingMaxLines);

        // The custom layout must contain this id; unlike the base class, there is no null check.
        TextView description = view.findViewById(R.id.release_notes);
        description.setMaxLines(descriptionMaxLines);
        description.setText(getDescription());

        return view;
    }

    private Spanned getDescription() {
        // The flag separates list items with a single line break instead of a blank line.
        return Html.fromHtml(getString(R.string.tos_text), Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM);
    }
}
