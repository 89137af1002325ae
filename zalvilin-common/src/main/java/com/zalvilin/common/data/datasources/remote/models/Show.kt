/*
 * Describes a scheduled show whose start and end times arrive as strings. From those strings it
 * lazily builds and caches parsed DateTime values, epoch milliseconds and formatted times of day.
 * Subclasses supply the raw fields, and each derived getter computes its value on the first call
 * and reuses it afterwards. fixEndDate swaps in a new end DateTime and clears the end values built
 * from the old one.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcelable
import com.zalvilin.common.utils.Utils
import org.joda.time.DateTime

abstract class Show : Playable(), Parcelable {
    abstract fun id(): Int
    abstract fun thumbnail(): String?
    abstract fun channelId(): Int
    abstract fun start(): String?
    abstract fun end(): String?
    abstract fun title(): String?
    abstract fun subtitle(): String?
    abstract fun showDescription(): String?
    abstract fun category(): String?
    abstract fun channel(): Channel?
    abstract fun episode(): Int?
    abstract fun season(): Int?

    override val id get() = id()

    /**
     * A null slot means the value has not been computed yet; once filled, it is not recomputed
     * from start() or end().
     */
    private var mStartInMillis: Long? = null
    private var mEndInMillis: Long? = null
    private var mStartDateTime: DateTime? = null
    private var mEndDateTime: DateTime? = null
    private var mStartHHmmFormatted: String? = null
    private var mEndHHmmFormatted: String? = null

    fun startInMillis(): Long {
        if (mStartInMillis == null) {
            mStartInMillis = startDateTime().millis
        }

        return mStartInMillis!!
    }

    /**
     * Builds on endDateTime(), so after fixEndDate the millis come from the DateTime passed in,
     * not from end().
     */
    fun endInMillis(): Long {
        if (mEndInMillis == null) {
            mEndInMillis = endDateTime().millis
        }
        return mEndInMillis!!
    }

    fun startDateTime(): DateTime {
        if (mStartDateTime == null) {
            mStartDateTime = Utils.parseDateTime(start())
        }
        return mStartDateTime!!
    }

    fun endDateTime(): DateTime {
        if (mEndDateTime == null) {
            mEndDateTime = Utils.parseDateTime(end())
        }
        return mEndDateTime!!
    }

    fun start_HHmmFormatted(): String {
        if (mStartHHmmFormatted == null) {
            mStartHHmmFormatted = Utils.formatTimeOfDay(start())
        }
        return mStartHHmmFormatted!!
    }

    fun end_HHmmFormatted(): String {
        if (mEndHHmmFormatted == null) {
            mEndHHmmFormatted = Utils.formatTimeOfDay(end())
        }
        return mEndHHmmFormatted!!
    }

    /**
     * Because mEndInMillis is cleared, the next endInMillis() call reads millis from this dateTime
     * instead of a cached value.
     */
    fun fixEndDate(dateTime: DateTime) {
        mEndDateTime = dateTime
        mEndHHmmFormatted = null
        mEndInMillis = null
    }
}
