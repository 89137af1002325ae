package com.fentatix.channel.android.tv.conf;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The TV app's Glide module: it gives GlideApp, GlideRequests and GlideRequest to the app.
 * Manifest modules are not read.
 */
@GlideModule
public final class FentatixTVGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
