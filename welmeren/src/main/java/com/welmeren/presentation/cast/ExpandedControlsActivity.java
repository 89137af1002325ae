/*
 * Builds its screen in code on create: a vertical layout holding a title and a stop button. The
 * title is read from the media that the current cast session's remote client reports. The button
 * ends the session and closes the screen.
 */
package com.welmeren.presentation.cast;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.welmeren.presentation.base.BaseActivity;

/**
 * The expanded cast controller: what the receiver plays, and a button that stops casting.
 */
public class ExpandedControlsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CastContext castContext = CastContext.getSharedInstance(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setId(com.welmeren.R.id.cast_title);
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        // No session, no remote media client or no media info all leave media null, and with no
        // metadata the title stays empty.
        MediaInfo media = session == null || session.getRemoteMediaClient() == null
                ? null : session.getRemoteMediaClient().getMediaInfo();
        if (media != null && media.getMetadata() != null) {
            title.setText(media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        }
        Button stop = new Button(this);
        stop.setId(com.welmeren.R.id.cast_stop);
        stop.setText(android.R.string.cancel);
        stop.setOnClickListener(v -> {
            // Passing true asks the receiver to stop casting rather than only disconnect; finish
            // then closes this controller.
            castContext.getSessionManager().endCurrentSession(true);
            finish();
        });
        layout.addView(title);
        layout.addView(stop);
        setContentView(layout);
    }
}
