/*
 * Drives Plugin with Exoplayer2Adapter against a fake or a real ExoPlayer, and checks through a
 * local collector which requests a view sends to the Options host and with which values.
 * FakePlayer is a proxy that records the listener the adapter adds and lets a test set the player
 * state and call that listener, so each test attaches the adapter before it moves the player. The
 * offline tests read the Event table back through EventDataSource, whose queries answer on another
 * thread, so they wait on latches or poll. Each test gets a fresh collector in setUp, and tearDown
 * stops it.
 */
package com.npaw.youbora.lib6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter;
import com.npaw.youbora.lib6.persistence.AppDatabaseSingleton;
import com.npaw.youbora.lib6.persistence.EventDataSource;
import com.npaw.youbora.lib6.persistence.entity.Event;
import com.npaw.youbora.lib6.plugin.Options;
import com.npaw.youbora.lib6.plugin.Plugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import local.stubs.youbora.YouboraCollector;

@RunWith(RobolectricTestRunner.class)
public class PluginSessionTest {

    /**
     * Started before and stopped after each test; its url() becomes the Options host, and events()
     * and await() give what arrived, in order.
     */
    private YouboraCollector collector;
    private FakePlayer fake;

    /** Plays the part of the app's ExoPlayer: the state the test sets, and the listener the adapter adds. */
    static class FakePlayer implements InvocationHandler {
        /**
         * The state the adapter reads back through getPlaybackState and getPlayWhenReady; it
         * starts idle and not playing.
         */
        int state = Player.STATE_IDLE;
        boolean playWhenReady;
        long position;
        /**
         * The adapter's listener, set by addListener and cleared by removeListener; the first test
         * checks that it is null after removeAdapter.
         */
        Object listener;

        ExoPlayer player() {
            // A dynamic proxy over the ExoPlayer interface, so each call made on the player
            // arrives in invoke below.
            return (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(),
                    new Class<?>[]{ExoPlayer.class}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only the names below are answered; any other call on the proxy gets null back.
            switch (method.getName()) {
                case "addListener": listener = args[0]; return null;
                case "removeListener": listener = null; return null;
                case "getPlaybackState": return state;
                case "getPlayWhenReady": return playWhenReady;
                case "getCurrentPosition": return position;
                case "getDuration": return 60000L;
                // hashCode and equals on a proxy also reach invoke, so they are answered by
                // identity here instead of falling through to null.
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                default: return null;
            }
        }

        /**
         * Changes the state first and then tells the listener, so the adapter reads the new values
         * when it is called; attach must have run first, because listener is null until then.
         */
        void set(int state, boolean playWhenReady) throws Exception {
            this.state = state;
            this.playWhenReady = playWhenReady;
            listener.getClass().getMethod("onPlaybackStateChanged", int.class).invoke(listener, state);
        }

        /**
         * PositionInfo is looked up by name, and both positions are passed as null; only the seek
         * reason carries information.
         */
        void seek() throws Exception {
            Class<?> info = Class.forName("com.google.android.exoplayer2.Player$PositionInfo");
            listener.getClass().getMethod("onPositionDiscontinuity", info, info, int.class)
                    .invoke(listener, null, null, Player.DISCONTINUITY_REASON_SEEK);
        }
    }

    @Before
    public void setUp() throws Exception {
        collector = new YouboraCollector().start();
        fake = new FakePlayer();
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    /**
     * Fixed values that the first test checks one by one on /start and the JSON test checks in
     * toBundle.
     */
    private Options options() {
        Options options = new Options();
        options.setHost(collector.url());
        options.setAccountCode("tvplayer");
        options.setUsername("user-1");
        options.setContentTitle("Channel - Show");
        options.setContentIsLive(true);
        options.setContentCustomDimension1("paid");
        options.setContentCustomDimension20("episode-9");
        Bundle metadata = new Bundle();
        metadata.putString("channelGenre", "news");
        options.setContentMetadata(metadata);
        return options;
    }

    private Exoplayer2Adapter attach(Plugin plugin) {
        Exoplayer2Adapter adapter = new Exoplayer2Adapter(fake.player());
        // The bitrate estimate of 2,000,000 is what the first test expects as the bitrate on
        // /start.
        adapter.setBandwidthMeter(new BandwidthMeter() {
            @Override public long getBitrateEstimate() { return 2_000_000L; }
            @Override public com.google.android.exoplayer2.upstream.TransferListener getTransferListener() { return null; }
            @Override public void addEventListener(android.os.Handler h, EventListener l) { }
            @Override public void removeEventListener(EventListener l) { }
        });
        // Set on the plugin's own options before setAdapter, so it is already in place for the
        // /start that the adapter sends.
        plugin.getOptions().setContentResource("http://cdn.test/live.m3u8");
        plugin.setAdapter(adapter);
        return adapter;
    }

    /**
     * The services of every recorded request in arrival order, joined by single spaces, e.g.
     * /start /error /stop.
     */
    private String services() {
        StringBuilder s = new StringBuilder();
        for (YouboraCollector.Event e : collector.events()) {
            s.append(e.service).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void viewOfTheZalvilinPlayer_reportsItsEventsWithTheOptions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Plugin plugin = new Plugin(options(), context);
        attach(plugin);

        // Buffering and then ready with play-when-ready gives /start and /joinTime, the first two
        // services expected below.
        fake.set(Player.STATE_BUFFERING, true);
        fake.set(Player.STATE_READY, true);
        // A running view pings every 5 s.
        fake.position = 5000;
        // Runs the main looper 5 s ahead, so the ping posted at /start fires; with position 5000
        // its playhead is expected as 5.0.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        YouboraCollector.Event ping = collector.await("/ping", 5000);
        assertNotNull(ping);
        assertEquals("5.0", ping.params.get("playhead"));
        // For the rest of the trace, pausing and then playing gives /pause and /resume, and the
        // seek gives /seek. The two buffering spells after the seek are expected to add only one
        // /bufferUnderrun.
        fake.set(Player.STATE_READY, false);
        fake.set(Player.STATE_READY, true);
        fake.seek();
        fake.set(Player.STATE_BUFFERING, true);
        fake.set(Player.STATE_READY, true);
        fake.set(Player.STATE_BUFFERING, true);
        fake.set(Player.STATE_READY, true);
        // Ends the view: /stop is sent and the fake's listener is removed.
        plugin.removeAdapter();

        assertNotNull(collector.await("/stop", 5000));
        assertEquals("/start /joinTime /ping /pause /resume /seek /bufferUnderrun /stop", services());
        YouboraCollector.Event start = collector.events().get(0);
        assertEquals("tvplayer", start.params.get("accountCode"));
        assertEquals("user-1", start.params.get("username"));
        assertEquals("Channel - Show", start.params.get("title"));
        assertEquals("true", start.params.get("live"));
        assertEquals("http://cdn.test/live.m3u8", start.params.get("mediaResource"));
        assertEquals("paid", start.params.get("param1"));
        assertEquals("episode-9", start.params.get("param20"));
        assertEquals("news", new JSONObject(start.params.get("properties")).getString("channelGenre"));
        assertEquals("2000000", start.params.get("bitrate"));
        // Every request of the view, the ping and /stop included, must carry the code that /start
        // had.
        String code = start.params.get("code");
        for (YouboraCollector.Event e : collector.events()) {
            assertEquals(code, e.params.get("code"));
        }
        assertNull("detached from the player", fake.listener);
        // With a context each request stamps the last-active time.
        long lastActive = context.getSharedPreferences("youbora_infinity", Context.MODE_PRIVATE)
                .getLong("last_active_id", -1);
        // The value is read from the youbora_infinity preferences that the request transform
        // writes when the plugin has a context; the -1 default means nothing was written.
        assertTrue(lastActive > 0);
    }

    @Test
    public void playerError_sendsErrorThenStop() throws Exception {
        Plugin plugin = new Plugin(options());
        attach(plugin);
        fake.set(Player.STATE_BUFFERING, true);
        // A source error, of the kind the player raises when a load fails.
        Object error = com.google.android.exoplayer2.ExoPlaybackException.createForSource(
                new java.io.IOException("boom"));
        // onPlayerError is found by name and called on every match, so the test does not need to
        // name its parameter type.
        for (Method m : fake.listener.getClass().getMethods()) {
            if (m.getName().equals("onPlayerError")) {
                m.invoke(fake.listener, error);
            }
        }
        assertNotNull(collector.await("/stop", 5000));
        assertEquals("/start /error /stop", services());
        // The second request is /error, and its errorMsg must not be empty.
        assertTrue(collector.events().get(1).params.get("errorMsg").length() > 0);
    }

    @Test
    public void startBeforeAdapterEvents_isSentOnce() throws Exception {
        Plugin plugin = new Plugin(options());
        Exoplayer2Adapter adapter = attach(plugin);
        // fireStart runs before any player event; the buffering that follows must not send a
        // second /start, so only /start /joinTime arrive.
        adapter.fireStart();
        fake.set(Player.STATE_BUFFERING, true);
        fake.set(Player.STATE_READY, true);
        assertNotNull(collector.await("/joinTime", 5000));
        assertEquals("/start /joinTime", services());
    }

    @Test
    public void offlineViews_areStoredInTheEventTable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Two offline views in a row, each with a new plugin; each ends with removeAdapter and
        // then waits until its row is in the table, because storing happens asynchronously.
        for (int view = 0; view < 2; view++) {
            Options options = options();
            options.setOffline(true);
            Plugin plugin = new Plugin(options, context);
            attach(plugin);
            fake.set(Player.STATE_BUFFERING, true);
            fake.set(Player.STATE_READY, true);
            plugin.removeAdapter();
            waitForRows(view + 1);
        }
        assertTrue("nothing sent while offline", collector.events().isEmpty());
        List<Event> rows = loadAll();
        // Offline ids follow the last stored id: 1 for the first view and 2 for the second.
        assertEquals(1, rows.get(0).getOfflineId());
        assertEquals(2, rows.get(1).getOfflineId());
        // A row holds the whole view as a JSON array, with one object per request in order and its
        // service under request.
        JSONArray events = new JSONArray(rows.get(1).getJsonEvents());
        assertEquals("/start", events.getJSONObject(0).getString("request"));
        assertEquals("/joinTime", events.getJSONObject(1).getString("request"));
        assertEquals("/stop", events.getJSONObject(2).getString("request"));
    }

    @Test
    public void offlineError_beforeAnyView_isKeptWithoutCrashing() throws Exception {
        Options options = options();
        options.setOffline(true);
        Plugin plugin = new Plugin(options, RuntimeEnvironment.getApplication());
        Exoplayer2Adapter adapter = attach(plugin);
        // An error with no /start before it, while offline, must neither throw nor send anything.
        adapter.fireError("boom");
        assertTrue("nothing sent while offline", collector.events().isEmpty());
    }

    private void waitForRows(int count) throws Exception {
        // Polls every 50 ms for up to 5 s; on timeout it returns without error, and the assertions
        // that follow fail instead.
        long end = System.currentTimeMillis() + 5000;
        while (loadAll().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Event> loadAll() throws Exception {
        EventDataSource source = new EventDataSource();
        source.connectDatabase();
        // loadAllEvents answers through a callback, so a latch and an atomic reference carry the
        // list back; if no answer comes within 5 s, the test fails.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<List<Event>> result = new AtomicReference<>();
        source.loadAllEvents(r -> {
            result.set((List<Event>) r);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void eventQuery_endsItsThreadAfterTheTask() throws Exception {
        // The database is set up directly, because no Plugin with a context is built in this test.
        AppDatabaseSingleton.init(RuntimeEnvironment.getApplication());
        EventDataSource source = new EventDataSource();
        source.connectDatabase();
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        source.loadLastId(r -> {
            // Records the thread that ran the callback, so the test can check afterwards that this
            // thread has ended.
            worker.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        worker.get().join(5000);
        assertFalse(worker.get().isAlive());
    }

    @Test
    public void castCustomData_carriesTheOptionsAsJson() throws Exception {
        // toBundle passed through bundleToJson: custom dimensions appear as
        // contentCustomDimensionN, metadata as a nested object and contentIsLive as a JSON
        // boolean.
        JSONObject json = YouboraUtil.bundleToJson(options().toBundle());
        assertEquals("tvplayer", json.getString("accountCode"));
        assertEquals("paid", json.getString("contentCustomDimension1"));
        assertEquals("news", json.getJSONObject("contentMetadata").getString("channelGenre"));
        assertEquals(true, json.getBoolean("contentIsLive"));
    }

    @Test
    public void realExoPlayer_isWatchedThroughItsListener() throws Exception {
        com.google.android.exoplayer2.SimpleExoPlayer exo =
                new com.google.android.exoplayer2.SimpleExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        Plugin plugin = new Plugin(options());
        plugin.setAdapter(new Exoplayer2Adapter(exo));
        // The media points at the collector and names a file that is missing, so the player's own
        // load requests also land in the collector.
        exo.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(collector.url() + "/media/missing.mp4"));
        exo.setPlayWhenReady(true);
        exo.prepare();
        // The player's own listener call starts the view, and removeAdapter() ends it and detaches.
        assertNotNull(collector.await("/start", 5000));
        plugin.removeAdapter();
        assertNotNull(collector.await("/stop", 5000));
        // Removes the player's own /media/ requests before comparing, e.g. /start
        // /media/missing.mp4 /stop becomes /start /stop.
        assertEquals("/start /stop", services().replaceAll("/media/\\S+ ?", "").trim());
        exo.release();
    }
}
