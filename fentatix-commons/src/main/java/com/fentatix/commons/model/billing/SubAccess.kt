/*
 * Records an access type with its end date as text in the pattern yyyy-MM-dd'T'HH:mm:ss'Z'. The
 * same pattern is parsed both to show the date and to decide whether access is still active; an
 * unparsable string throws ParseException.
 */
package com.fentatix.commons.model.billing

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class SubAccess(val accessTypeId: Int, val endDate: String) {

    @Throws(ParseException::class)
    fun getReadableEndDate(): String? {
        if (endDate == null) {
            return null
        }
        // Long style follows the device locale, so the shown date differs by language.
        val sdf = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())

        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        val inputDate = inputFormat.parse(endDate)
        return sdf.format(inputDate)
    }

    fun haveAccess(): Boolean {
        // A zero date string means no access, checked before the string is parsed.
        if (endDate == null || endDate.contains("0000-00-00")) {
            return false
        }
        val isoformat = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        val format = SimpleDateFormat(isoformat)
        val date = format.parse(endDate)
        val now = Date()
        // Access holds only while the end moment is strictly after now.
        return date.after(now)
    }
}
