package com.zalvilin.presentation.fragments.auth;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.tvpauth.PackAttributeRowModel;
import com.zalvilin.common.tvpauth.PackHeaderModel;
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragmentViewModelImpl;
import com.zalvilin.testing.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 18 (pack selection), its rule: the pack pre-selected is the one carrying the channel the
 * user came from (else the second column, see AuthJobTest), and the free pack shows then.
 */
@RunWith(RobolectricTestRunner.class)
public class PackSelectionJobTest {

    AppComponent component;

    @Before
    public void setUp() {
        component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(component);
    }

    private SelectPackFragmentViewModelImpl load(Channel channel, boolean firstPackVisible) {
        SelectPackFragmentViewModelImpl model = new SelectPackFragmentViewModelImpl(
                component.getAuthRepository(), component.getCatchUpRepository(), component.getStartup());
        model.setSelectedChannel(channel);
        model.setFirstPackVisible(firstPackVisible);
        model.getPackRows().observeForever(rows -> { });
        StubBackend.await(() -> model.getPackRows().getValue() != null);
        return model;
    }

    @Test
    public void packWithTheChannelWins() {
        List<Channel> channels = component.getEpgRepository().getAllChannels().blockingFirst();
        Channel second = null;
        for (Channel c : channels) {
            if (c.getId() == 2) second = c;
        }
        SelectPackFragmentViewModelImpl model = load(second, true);
        assertEquals("plus", model.getSelectedProduct().getValue().getCode());
        assertFalse(model.getPackRows().getValue().getData().get(0).getProducts().get(0).getHidden());
    }
}
