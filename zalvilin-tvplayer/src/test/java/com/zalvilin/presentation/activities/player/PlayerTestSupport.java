package com.zalvilin.presentation.activities.player;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.utils.PlayerActivityUtils;
import com.zalvilin.presentation.fragments.player.PlayerFragment;
import com.zalvilin.testing.StubBackend;

import local.stubs.dravoza.StreamOrigin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The player tests' set-up: the stream origin the backend stand-in names, the startup config, and
 * PlayerActivity started the way the app's screens start it.
 */
public abstract class PlayerTestSupport {

    static StreamOrigin origin;
    static AppComponent component;

    @Before
    public void setUp() throws Exception {
        // ButterKnife re-enables clicks from a main-looper post; one left over from an earlier test
        // would leave every click ignored.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        origin = new StreamOrigin().start();
        StubBackend.SERVER.streamOrigin = origin.url("/").replaceAll("/$", "");
        component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(component);
    }

    @After
    public void tearDown() throws Exception {
        StubBackend.SERVER.streamOrigin = null;
        StubBackend.SERVER.preRolls = null;
        StubBackend.SERVER.startupValues.clear();
        origin.close();
    }

    /** Starts PlayerActivity for the playable and returns the player its fragment shows. */
    static PlayerFragment startPlayer(Playable playable) {
        Intent intent = PlayerActivityUtils.createPlayerIntent(RuntimeEnvironment.getApplication(), playable,
                PlayerActivity.class, 0, null, false);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        PlayerFragment fragment = (PlayerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PlayerFragment.class.getSimpleName());
        assertNotNull(fragment);
        return fragment;
    }

    static Player player(PlayerFragment fragment) {
        return ((PlayerView) fragment.getView().findViewById(R.id.sep_surface)).getPlayer();
    }

    /** Signs the account in the way the login screen leaves it: token, expiry, account loaded. */
    static String signIn(local.stubs.zalvilin.ZalvilinApiServer.Account account) {
        return StubBackend.signIn(component, account);
    }
}
