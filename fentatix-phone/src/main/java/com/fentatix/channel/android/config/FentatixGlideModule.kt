package com.fentatix.channel.android.config

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.fentatix.commons.config.SvgOrImageDecodedResource
import com.fentatix.commons.config.SvgOrImageDecoder
import com.fentatix.commons.config.SvgOrImageDrawableTranscoder
import java.io.InputStream

/**
 * The app's Glide module (GlideApp is generated from it): teaches Glide to decode SVG or bitmap
 * streams into a PictureDrawable.
 */
@GlideModule
class FentatixGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.register(SvgOrImageDecodedResource::class.java, PictureDrawable::class.java, SvgOrImageDrawableTranscoder())
            .append(InputStream::class.java, SvgOrImageDecodedResource::class.java, SvgOrImageDecoder())
    }

    override fun isManifestParsingEnabled(): Boolean = false
}
