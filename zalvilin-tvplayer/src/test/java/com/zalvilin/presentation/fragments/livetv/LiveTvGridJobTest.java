package com.zalvilin.presentation.fragments.livetv;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Show;
import com.zalvilin.common.utils.glide.GlideApp;
import com.zalvilin.presentation.fragments.livetv.adapters.LiveTVChannelsRAdapter;
import com.zalvilin.testing.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job 5 (live TV), the channel grid's cells: LiveTVChannelsRAdapter, fed the channels the EPG
 * repository loads from url_channels/url_epg, binds each cell with the show on now and loads the
 * logo and still through the app's Glide requests.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvGridJobTest {

    @Test
    public void cellShowsTheProgrammeOnNow() {
        AppComponent component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(component);
        List<Channel> channels = component.getEpgRepository().getGuideNow().blockingFirst();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        activity.setContentView(grid, new FrameLayout.LayoutParams(1080, 1920));
        LiveTVChannelsRAdapter adapter = new LiveTVChannelsRAdapter(activity, GlideApp.getGlideRequests(grid));
        adapter.setChannels(channels);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(holder, 0);

        Show now = channels.get(0).programmeLiveNow();
        assertNotNull(now);
        TextView title = holder.itemView.findViewById(R.id.tv_show_title);
        TextView time = holder.itemView.findViewById(R.id.tv_show_time);
        assertEquals(now.title(), title.getText().toString());
        assertEquals(now.start_HHmmFormatted() + " - " + now.end_HHmmFormatted(), time.getText().toString());
        assertEquals(channels.get(0), adapter.getChannel(0));
    }
}
