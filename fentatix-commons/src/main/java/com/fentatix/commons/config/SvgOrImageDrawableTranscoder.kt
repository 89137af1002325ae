/*
 * Glide transcoder that converts a decoded SVG or bitmap into a PictureDrawable. SVGs are rendered
 * to a Picture by AndroidSVG; bitmaps are recorded onto a Picture of their own pixel size, so both
 * kinds come out as the same drawable type.
 */
package com.fentatix.commons.config

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.RectF
import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

class SvgOrImageDrawableTranscoder : ResourceTranscoder<SvgOrImageDecodedResource, PictureDrawable> {
    override fun transcode(
        toTranscode: Resource<SvgOrImageDecodedResource>,
        options: Options
    ): Resource<PictureDrawable>? {
        val resource: SvgOrImageDecodedResource = toTranscode.get()

        // The SVG wins when both fields are set.
        if (resource.svg != null) {
            val picture: Picture = resource.svg.renderToPicture()
            val drawable = PictureDrawable(picture)

            return SimpleResource(drawable)
        } else if (resource.bitmap != null) {
            return SimpleResource(PictureDrawable(renderToPicture(resource.bitmap)))
        }

        // Reached when neither field is set, for example after a bitmap decode that returned null.
        return null
    }

    private fun renderToPicture(bitmap: Bitmap): Picture {
        val picture = Picture()
        val canvas: Canvas = picture.beginRecording(bitmap.width, bitmap.height)

        canvas.drawBitmap(bitmap, null, RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), null)
        picture.endRecording()

        return picture
    }
}
