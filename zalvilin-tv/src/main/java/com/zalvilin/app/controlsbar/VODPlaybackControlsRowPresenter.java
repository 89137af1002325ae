/*
 * Presenter for on-demand playback with seeking always on. It styles the second description line
 * as text inside a rounded box using the focused text colour.
 */
package com.zalvilin.app.controlsbar;

import android.view.View;
import android.widget.TextView;

import com.zalvilin.R;

public class VODPlaybackControlsRowPresenter extends AbstractPlaybackControlsRowPresenter {

    public VODPlaybackControlsRowPresenter() {
        super(true);
    }

    @Override
    protected void setTitleDescription(View rootView) {
        super.setTitleDescription(rootView);

        // drawing border around text
        TextView secondDescription = rootView.findViewById(R.id.second_description);
        // The two units of side padding (in pixels) keep the text from touching the edges of the
        // box.
        secondDescription.setPadding(2,0,2,0);
        secondDescription.setTextColor(rootView.getResources().getColor(R.color.player_theme_TextFocusedColor));
        secondDescription.setBackground(rootView.getResources().getDrawable(R.drawable.round_corners_box_solid));
    }
}
