package com.fentatix.channel.android.tv.conf;

import com.fentatix.channel.android.tv.ui.BaseActivity;
import com.fentatix.channel.android.tv.ui.BaseFragment;
import com.fentatix.channel.android.tv.ui.BaseTVFragment;
import com.fentatix.commons.config.WatchitModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Injects the preferences, string helper and analytics into the TV screens' base classes.
 */
@Singleton
@Component(modules = {WatchitModule.class})
public interface FentatixTVComponent {

    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(BaseTVFragment baseTVFragment);
}
