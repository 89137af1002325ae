package com.welmeren.presentation.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmeren.common.data.models.base.LiveEventPayload;
import com.welmeren.presentation.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A live event: its title and when and where it takes place.
 */
public class LiveEventActivity extends BaseActivity {

    private static final String EXTRA_PAYLOAD = "live_event_payload";

    public static Intent createIntent(Context context, LiveEventPayload payload) {
        return new Intent(context, LiveEventActivity.class).putExtra(EXTRA_PAYLOAD, payload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveEventPayload payload = getIntent().getParcelableExtra(EXTRA_PAYLOAD);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setId(com.welmeren.R.id.event_title);
        title.setText(payload.title != null ? payload.title : payload.showId);
        TextView details = new TextView(this);
        details.setId(com.welmeren.R.id.event_details);
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{payload.localisedDate, payload.localisedTime, payload.venue}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        details.setText(TextUtils.join(" · ", parts));
        layout.addView(title);
        layout.addView(details);
        setContentView(layout);
        setupToolbar(payload.sectionTitle);
    }
}
