package com.zalvilin.testing;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** A test against the backend stand-in that starts with the startup config loaded, as the startup screen loads it. */
public abstract class StartupLoadedTest {

    protected static final ZalvilinApiServer SERVER = StubBackend.SERVER;

    protected AppComponent component;

    @Before
    public void loadStartup() {
        component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(component);
    }
}
