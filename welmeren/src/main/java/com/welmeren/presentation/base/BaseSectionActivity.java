/*
 * Routes a tapped section tile to the screen for its type. Live events, competitions and series
 * each get their own screen, and every other type opens the show screen through a ShowPayload
 * built from the tile.
 */
package com.welmeren.presentation.base;

import com.welmeren.common.data.models.base.LiveEventPayload;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.details.competition.CompetitionActivity;
import com.welmeren.presentation.details.show.NewShowActivity;
import com.welmeren.presentation.live.LiveEventActivity;
import com.welmeren.presentation.sections.NewSeriesActivity;
import com.welmeren.presentation.sections.SectionsFragment;

/**
 * A screen that shows sections: opens the tile the user picks.
 */
public abstract class BaseSectionActivity extends BaseActivity implements SectionsFragment.SectionsListener {

    @Override
    public void onTileClicked(TileItemUiModel tile) {
        // A tile with no type opens nothing. Switching on a null enum would throw
        // NullPointerException.
        if (tile.getType() == null) {
            return;
        }
        switch (tile.getType()) {
            case LIVE_EVENT:
                // Only the tile's id, title, subtitle, image and section title go into the
                // payload, and its other four values are passed as null.
                startActivity(LiveEventActivity.createIntent(this, new LiveEventPayload(tile.getId(), tile.getTitle(),
                        tile.subtitle, tile.getImageUrl(), null, null, null, null, tile.sectionTitle)));
                break;
            case COMPETITION:
                // Passes the tile's competition as it stands, which may be null.
                startActivity(CompetitionActivity.createIntent(this, tile.competition));
                break;
            case SERIES:
                NewSeriesActivity.start(this, tile.getId(), tile.getTitle(), tile.sectionTitle, "Section");
                break;
            default:
                NewShowActivity.start(this, new ShowPayload(tile), "Section");
                break;
        }
    }
}
