/*
 * An application Glide module that adds no options or components of its own.
 */
package com.zalvilin.common.utils.glide;

import com.bumptech.glide.module.AppGlideModule;

public final class TVPGlideModule extends AppGlideModule {


}
