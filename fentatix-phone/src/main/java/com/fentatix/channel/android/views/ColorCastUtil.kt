/*
 * Reads the drawable for a media route button from the MediaRouter theme's default button style,
 * so the icon can be used outside a MediaRouteButton view.
 */
package com.fentatix.channel.android.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.appcompat.view.ContextThemeWrapper
import com.fentatix.channel.android.R

class ColorCastUtil {

  companion object {
    @JvmStatic
    fun getMediaRouteButtonDrawable(context: Context): Drawable? {
      val wrapper: Context = ContextThemeWrapper(context, R.style.Theme_MediaRouter)
      // With null attrs, values come only from the style that mediaRouteButtonStyle names in the
      // wrapper's theme.
      val mediaRouteButtonTypedArray: TypedArray =
        wrapper.obtainStyledAttributes(
          null,
          R.styleable.MediaRouteButton,
          R.attr.mediaRouteButtonStyle,
          0
        )
      // The drawable is read before recycle, because a recycled TypedArray must not be read again;
      // null is returned when the style sets no drawable.
      val drawable: Drawable? = mediaRouteButtonTypedArray.getDrawable(2)
      mediaRouteButtonTypedArray.recycle()
      return drawable
    }
  }
}
