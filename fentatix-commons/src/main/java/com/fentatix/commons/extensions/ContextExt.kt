package com.fentatix.commons.extensions

import android.content.Context
import com.fentatix.commons.R
import java.util.Calendar

fun Context.getCopyright(): String {
    return String.format(
        this.getString(R.string.copyright),
        Calendar.getInstance().get(Calendar.YEAR)
    )
}
