/*
 * Declares the Dagger component with Singleton scope that fills injectable fields of the
 * application, base activity, expanded cast controls, base fragment and logout dialog from
 * WatchitModule; DaggerFentatixComponent implements it.
 */
package com.fentatix.channel.android.config;

import com.fentatix.channel.android.HumanityApplication;
import com.fentatix.channel.android.cast.ExpandedControlsActivity;
import com.fentatix.channel.android.ui.BaseActivity;
import com.fentatix.channel.android.ui.BaseFragment;
import com.fentatix.channel.android.ui.account.LogoutDialog;
import com.fentatix.commons.config.WatchitModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {WatchitModule.class})
public interface FentatixComponent {

    void inject(HumanityApplication app);

    void inject(BaseActivity baseAct);

    void inject(ExpandedControlsActivity expandedAct);

    void inject(BaseFragment baseFragment);

    void inject(LogoutDialog logoutDialog);
}
