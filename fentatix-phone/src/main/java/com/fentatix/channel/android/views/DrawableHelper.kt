/*
 * Builds simple GradientDrawable backgrounds: a rounded outline with a transparent fill, or a
 * solid fill of the given color.
 */
package com.fentatix.channel.android.views

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableHelper {

  companion object {

    @JvmStatic
    fun editBackground(r: Float, backgroundColor : Int): Drawable {
      return GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        cornerRadius = r
        // The stroke width is in pixels, not dp, so this outline gets thinner on denser screens.
        setStroke(1, backgroundColor)
      }
    }

    @JvmStatic
    fun errorBackground(backgroundColor : Int): Drawable {
      return GradientDrawable().apply {
        setColor(backgroundColor)
      }
    }
  }
}
