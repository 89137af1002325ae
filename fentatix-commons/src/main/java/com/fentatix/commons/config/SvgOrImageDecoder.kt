/*
 * Glide decoder that turns a raw input stream into a SvgOrImageDecodedResource. It buffers the
 * whole stream, tries to parse it as an SVG first and, if that parse fails, decodes the same bytes
 * as a bitmap. At most one field of the result is set. SvgOrImageDrawableTranscoder then turns
 * that result into a PictureDrawable.
 */
package com.fentatix.commons.config

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

class SvgOrImageDecoder : ResourceDecoder<InputStream, SvgOrImageDecodedResource> {
    /**
     * Claims every stream, so this decoder always gets the chance to try both formats.
     */
    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<SvgOrImageDecodedResource> {
        // The whole stream is read into memory because its bytes may be consumed twice, once per
        // format.
        val byteArray = source.readBytes()

        val toDecodeSvg: ByteArrayInputStream = ByteArrayInputStream(byteArray.copyOf())
        val toDecodeImage: ByteArrayInputStream = ByteArrayInputStream(byteArray.copyOf())

        try {
            val svg = SVG.getFromInputStream(toDecodeSvg)

            try {
                source.close()
                toDecodeImage.close()
            } catch (ignored: IOException) {
            }

            return SimpleResource(SvgOrImageDecodedResource(svg = svg, null))
        } catch (svgParseException: SVGParseException) {
            // Not an SVG: fall back to a regular bitmap
            try {
                // BitmapFactory returns null rather than throwing for undecodable data, giving a
                // result with both fields null.
                val bitmap: Bitmap? = BitmapFactory.decodeStream(toDecodeImage)

                return SimpleResource(SvgOrImageDecodedResource(null, bitmap = bitmap))
            } catch (decodeException: Exception) {
                try {
                    source.close()
                    toDecodeImage.close()
                } catch (ignored: IOException) {
                }

                throw IOException("Cannot load SVG or Image from stream", svgParseException)
            }
        }
    }
}
