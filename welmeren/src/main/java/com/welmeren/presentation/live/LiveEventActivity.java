/*
 * Shows a live event's title and a details line of date, time and venue, built from a
 * LiveEventPayload passed in the intent. The views are made in code and bound at once from that
 * payload; when the payload has neither date nor venue, the event is fetched by id and bound again
 * from the fetched tile. The pending fetch is held in a disposable set that is disposed on
 * destroy.
 */
package com.welmeren.presentation.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmeren.common.SSApplication;
import com.welmeren.common.data.models.api.ApiTile;
import com.welmeren.common.data.models.base.LiveEventPayload;
import com.welmeren.presentation.base.BaseActivity;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

/**
 * A live event: its title and when and where it takes place.
 */
public class LiveEventActivity extends BaseActivity {

    private static final String EXTRA_PAYLOAD = "live_event_payload";

    /**
     * onCreate reads the payload back under EXTRA_PAYLOAD and uses it without a null check, so
     * callers must always supply one.
     */
    public static Intent createIntent(Context context, LiveEventPayload payload) {
        return new Intent(context, LiveEventActivity.class).putExtra(EXTRA_PAYLOAD, payload);
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView title;
    private TextView details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveEventPayload payload = getIntent().getParcelableExtra(EXTRA_PAYLOAD);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setId(com.welmeren.R.id.event_title);
        details = new TextView(this);
        details.setId(com.welmeren.R.id.event_details);
        // Bound before the views are added; setting text does not need the views to be attached.
        bind(payload);
        layout.addView(title);
        layout.addView(details);
        setContentView(layout);
        setupToolbar(payload.sectionTitle);
        // Only both missing triggers the fetch; a payload with a venue but no date is shown as it
        // is.
        if (payload.localisedDate == null && payload.venue == null) {
            // A deep link or a tile carries no when and where: the event is loaded by its id.
            disposables.add(SSApplication.getAppComponent(this).contentRepository().getShow(payload.showId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> bind(toPayload(event, payload.sectionTitle)), error -> Timber.e(error)));
        }
    }

    /**
     * Maps a fetched tile to a payload: the start time is parsed into a Joda DateTime and split
     * into a weekday-day-month label and an HH:mm time, both formatted in the default locale; with
     * no start time both stay null.
     */
    private static LiveEventPayload toPayload(ApiTile event, String sectionTitle) {
        DateTime start = event.startTime == null ? null : DateTime.parse(event.startTime);
        return new LiveEventPayload(event.id, event.title, event.subtitle, event.imageUrl, event.description,
                start == null ? null : start.toString("EEE d MMM"), start == null ? null : start.toString("HH:mm"),
                event.venue, sectionTitle);
    }

    private void bind(LiveEventPayload payload) {
        // Falls back to the show id when there is no title.
        title.setText(payload.title != null ? payload.title : payload.showId);
        List<String> parts = new ArrayList<>();
        // Null or empty parts are skipped, so e.g. only a time "19:30" and a venue "Arena" give
        // "19:30 · Arena", and no parts give an empty line.
        for (String part : new String[]{payload.localisedDate, payload.localisedTime, payload.venue}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        details.setText(TextUtils.join(" · ", parts));
    }

    @Override
    protected void onDestroy() {
        // Disposing drops a pending fetch so its result never binds to a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }
}
