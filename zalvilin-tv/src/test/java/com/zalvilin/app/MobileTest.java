package com.zalvilin.app;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.zalvilin.R;
import com.zalvilin.app.mobile.MobileLiveTVFragment;
import com.zalvilin.app.mobile.MobileRadioFragment;
import com.zalvilin.app.services.stalker.models.RadioStation;
import com.zalvilin.app.testing.AppTestBase;
import com.zalvilin.app.testing.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The phone layout (no television qualifier): its menu, radio and live TV screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileTest extends AppTestBase {

    private void openFromMobileMenu(int itemId) {
        Flows.registerToHome(this);
        shownFragment().getView().findViewById(itemId).performClick();
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void radioListsAllStationsAndPlaysThePressedOne() {
        openFromMobileMenu(R.id.menu_radio);
        waitUntil("radio screen", () -> shownFragment() instanceof MobileRadioFragment && shownFragment().getView() != null);
        RecyclerView categories = shownFragment().getView().findViewById(R.id.category_list);
        bound(categories, 1).itemView.performClick();

        RecyclerView stations = shownFragment().getView().findViewById(R.id.radio_station_list);
        waitUntil("stations", () -> ((PagingDataAdapter<?, ?>) stations.getAdapter()).snapshot().getItems().size() == 3);
        List<?> items = ((PagingDataAdapter<?, ?>) stations.getAdapter()).snapshot().getItems();
        assertEquals("Coast FM", ((RadioStation) items.get(0)).getName());

        bound(stations, 2).itemView.performClick();
        waitUntil("playing", () -> {
            ExoPlayer player = player((MobileRadioFragment) shownFragment());
            return player.getCurrentMediaItem() != null
                    && player.getCurrentMediaItem().localConfiguration.uri.toString().equals(portal.url() + "/stream/radio-3.wav");
        });
    }

    @Test
    public void liveTVListsGenresAndTheChannelsOfTheChosenGenre() {
        openFromMobileMenu(R.id.menu_live_tv);
        waitUntil("live TV screen", () -> shownFragment() instanceof MobileLiveTVFragment && shownFragment().getView() != null);
        RecyclerView genres = shownFragment().getView().findViewById(R.id.genre_list);
        waitUntil("genres", () -> genres.getAdapter() != null && genres.getAdapter().getItemCount() == 4);

        bound(genres, 2).itemView.performClick();

        RecyclerView channels = shownFragment().getView().findViewById(R.id.channel_list);
        waitUntil("Movies channels", () -> ((PagingDataAdapter<?, ?>) channels.getAdapter()).snapshot().getItems().size() == 1);
    }

    private static ExoPlayer player(MobileRadioFragment fragment) {
        try {
            java.lang.reflect.Field field = MobileRadioFragment.class.getDeclaredField("playerAdapter");
            field.setAccessible(true);
            return ((AbstractPlayerAdapter) field.get(fragment)).getPlayer();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
