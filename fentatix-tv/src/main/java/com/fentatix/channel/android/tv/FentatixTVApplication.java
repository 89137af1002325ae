package com.fentatix.channel.android.tv;

import com.fentatix.channel.android.tv.conf.DaggerFentatixTVComponent;
import com.fentatix.channel.android.tv.conf.FentatixTVComponent;
import com.fentatix.commons.app.FentatixBaseApplication;
import com.fentatix.commons.config.WatchitModule;

/**
 * FentatixTVApplication
 *
 * Application of the TV app: builds the injection component the screens' base classes use.
 */
public class FentatixTVApplication extends FentatixBaseApplication {

    private FentatixTVComponent fentatixComponent;

    /**
     * Get the application instance from any part of the application.
     */
    public static FentatixTVApplication get() {
        return (FentatixTVApplication) FentatixBaseApplication.Companion.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getFentatixComponent();
    }

    public FentatixTVComponent getFentatixComponent() {
        if (fentatixComponent == null) {
            fentatixComponent = DaggerFentatixTVComponent.builder()
                    .watchitModule(new WatchitModule(this))
                    .build();
        }
        return fentatixComponent;
    }

    @Override
    public String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
