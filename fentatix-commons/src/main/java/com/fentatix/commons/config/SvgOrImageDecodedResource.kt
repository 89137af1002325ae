/*
 * Holds a decoded image as either a parsed SVG or a Bitmap.
 */
package com.fentatix.commons.config

import android.graphics.Bitmap

import com.caverock.androidsvg.SVG

data class SvgOrImageDecodedResource(val svg: SVG? = null, val bitmap: Bitmap? = null)
