/*
 * Converts a dp count to pixels, truncating: 10 at density 2.75 gives 27.
 */
package com.fentatix.commons.extensions

import android.content.res.Resources

fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
