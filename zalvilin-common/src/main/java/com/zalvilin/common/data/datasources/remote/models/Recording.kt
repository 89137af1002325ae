/*
 * Models one recording of a broadcast, built by Gson from JSON or by the secondary constructors
 * from another Recording plus a channel, a Programme, or an Asset with a status. It answers the
 * Show accessors from its private fields and moves between components as a Parcelable, where
 * writeToParcel and CREATOR must agree field for field. Date strings are formatted through Utils
 * on first request and cached in public mutable fields. Equality and hashing use only identifier
 * and assetId, while ordering uses season and then episode.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zalvilin.common.data.repositories.RecordingsRepository
import com.zalvilin.common.utils.Utils

/**
 * Gson fills each field from its SerializedName key, or from the property name where there is no
 * annotation; channelId also accepts the key channel_id.
 */
class Recording(
    @SerializedName(value = "id")
    private val identifier: Int,
    @SerializedName(value = "asset_id")
    val assetId: Int,
    @SerializedName(value = "air_at")
    val airAt: String? = null,
    @SerializedName(value = "available_until")
    val availableUntil: String? = null,
    private val category: String? = null,
    @SerializedName(value = "channelId", alternate = ["channel_id"])
    private val channelId: Int,
    private val desc: String? = null,
    val duration: String? = null,
    private val episode: Int? = null,
    @SerializedName("programme_id")
    val programmeId: String? = null,
    private val season: Int? = null,
    @SerializedName(value = "series_id")
    val seriesId: String? = null,
    @SerializedName(value = "series_title")
    val seriesTitle: String? = null,
    val status: String? = null,
    private val subtitle: String? = null,
    private val thumbnail: String? = null,
    private val title: String? = null,
    private val channelOfAir: Channel? = null,
    private val requestBody: String? = null,
    private val end: String? = null
): Show(), Comparable<Recording> {

    /**
     * These four caches start null and are filled by the matching formatter methods below; if
     * Utils returns null, the next call formats again.
     */
    var mAvalableUntil_dMMM_HHmm_Formatted: String? = null
    var mAvalableUntil_ddMMMyy_hhmmaa_Formatted: String? = null
    var mStart_ddMMMyy_hhmmaa_Formatted: String? = null
    var air_at_dMMM_HHmm_Formatted: String? = null

    /**
     * Compared without regard to case by isScheduled.
     */
    companion object {
        const val RECORDED = "recorded"
        const val SCHEDULED = "scheduled"

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Recording> {
            // Reads values in exactly the order writeToParcel writes them. Episode, season and
            // channel are each preceded by a 0/1 flag, so a null episode consumes only its 0 flag
            // and then the next read is programmeId.
            override fun createFromParcel(parcel: Parcel): Recording {
                return Recording(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Channel.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Recording?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Copies every field of the given recording but replaces channelOfAir, which is how a
     * recording gains the channel that logo, isPaid and isDrmEnabled depend on.
     */
    constructor(
        recording: Recording, channel: Channel
    ) : this (
        recording.identifier,
        recording.assetId,
        recording.airAt,
        recording.availableUntil,
        recording.category,
        recording.channelId,
        recording.desc,
        recording.duration,
        recording.episode,
        recording.programmeId,
        recording.season,
        recording.seriesId,
        recording.seriesTitle,
        recording.status,
        recording.subtitle,
        recording.thumbnail,
        recording.title,
        channel,
        recording.requestBody,
        recording.end
    )

    /**
     * Builds a scheduled recording from a programme: availableUntil stays null, status is the
     * SCHEDULED label, and duration is getDuration() divided by 1000, stored as text.
     */
    constructor(
        programme: Programme,
        identifier: Int,
        assetId: Int
    ) : this(
        identifier,
        assetId,
        programme.start,
        null,
        programme.category,
        programme.channelId,
        programme.showDescription(),
        (programme.getDuration()/1000).toString(),
        programme.episode(),
        programme.providerProgrammeId(),
        programme.season(),
        programme.seriesId(),
        programme.seriesTitle(),
        RecordingsRepository.RecordingType.SCHEDULED.label,
        programme.subtitle,
        programme.thumbnail,
        programme.title,
        programme.channel,
        programme.requestBody,
        programme.end
    )

    /**
     * Takes every show field from the asset but leaves channelOfAir and requestBody null, so such
     * a recording has no channel until copied with the constructor above.
     */
    constructor(identifier: Int, status: String?, asset: Asset) : this(
        identifier,
        asset.assetId,
        asset.airAt,
        asset.availableUntil,
        asset.category,
        asset.channelId,
        asset.desc,
        asset.duration,
        asset.episode,
        asset.programmeId,
        asset.season,
        asset.seriesId,
        asset.seriesTitle,
        status,
        asset.subtitle,
        asset.thumbnail,
        asset.title,
        null,
        null,
        asset.end
    )

    override fun id(): Int = identifier
    override fun channelId(): Int = channelId

    override fun title(): String? = title
    override fun subtitle(): String? = subtitle

    override fun category(): String? = category
    /**
     * Start time is the air time, so start_ddMMMyy_hhmmaaFormatted and air_at_dMMM_HHmm format the
     * same value.
     */
    override fun start(): String? = airAt

    override fun getBody(): String? = requestBody
    override fun end(): String? = end

    override fun thumbnail(): String? {
        return thumbnail
    }

    override fun season(): Int? = season
    override fun episode(): Int? = episode

    /**
     * Returns channelOfAir through the channel property; logo is null whenever this is null.
     */
    override fun channel(): Channel? = channel
    override val logo: Logo? get() = channel?.logo

    override val channel: Channel? get() {
        return channelOfAir
    }

    /**
     * A recording is its own show.
     */
    override val show: Show get() = this

    override val isShow: Boolean get() = true
    override val isRecording: Boolean get() = true

    /**
     * A null status gives false; "Scheduled" and "SCHEDULED" both give true.
     */
    val isScheduled: Boolean
        get() = SCHEDULED.equals(status, ignoreCase = true)

    /**
     * Formats availableUntil once and reuses the cached text on later calls.
     */
    fun availableUntil_dMMM_HHmm(): String? {
        if (mAvalableUntil_dMMM_HHmm_Formatted == null)
            mAvalableUntil_dMMM_HHmm_Formatted = Utils.formatShortDateTime(availableUntil)

        return mAvalableUntil_dMMM_HHmm_Formatted
    }

    fun avalableUntil_ddMMMyy_hhmmaa_Formatted(): String? {
        if (mAvalableUntil_ddMMMyy_hhmmaa_Formatted == null)
            mAvalableUntil_ddMMMyy_hhmmaa_Formatted = Utils.formatLongDateTime(availableUntil)

        return mAvalableUntil_ddMMMyy_hhmmaa_Formatted
    }

    /**
     * Uses start(), which is airAt.
     */
    fun start_ddMMMyy_hhmmaaFormatted(): String? {
        if (mStart_ddMMMyy_hhmmaa_Formatted == null)
            mStart_ddMMMyy_hhmmaa_Formatted = Utils.formatLongDateTime(start())

        return mStart_ddMMMyy_hhmmaa_Formatted
    }

    fun air_at_dMMM_HHmm(): String? {
        if (air_at_dMMM_HHmm_Formatted == null)
            air_at_dMMM_HHmm_Formatted = Utils.formatShortDateTime(airAt)

        return air_at_dMMM_HHmm_Formatted
    }

    override fun showDescription(): String? {
        return desc
    }

    override val isCatchup: Boolean get() = false
    override val isChannel: Boolean get() = false
    /**
     * Requires a channel: with channelOfAir null, the !! throws a NullPointerException.
     */
    override val isPaid: Boolean get() {
        return channel()!!.isPaid
    }

    override val isDrmEnabled: Boolean get() = channel()!!.isDrmEnabled

    override val isPostcodeRequired: Boolean get() = false

    /**
     * Sorts by season, then by episode within the same season. A null season or episode sorts
     * before any number.
     */
    override fun compareTo(other: Recording): Int {
        // Equal seasons, including both null, fall through to episodes: season 2 episode 3 against
        // season 2 episode 5 is negative. Season 1 episode 10 against season 2 episode 1 is
        // decided by season alone and is also negative.
        return if(this.season() == other.season())
            compareValues(episode(), other.episode)
        else
            compareValues(season(), other.season)
    }

    /**
     * Two recordings with the same identifier and assetId are equal even if status, times or
     * channel differ; the javaClass check means a subclass instance never equals a plain
     * Recording.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Recording

        if (identifier != other.identifier) return false
        if (assetId != other.assetId) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so equal recordings hash alike; identifier 2 and assetId
     * 5 give 31*2+5 = 67.
     */
    override fun hashCode(): Int {
        var result = identifier
        result = 31 * result + assetId
        return result
    }

    /**
     * The write order here is the read order in CREATOR; adding or moving a field means changing
     * both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeInt(assetId)
        parcel.writeString(airAt)
        parcel.writeString(availableUntil)
        parcel.writeString(category)
        parcel.writeInt(channelId)
        parcel.writeString(desc)
        parcel.writeString(duration)
        // A 1 flag precedes a present value and a lone 0 marks null, so the reader knows whether
        // to read the int.
        if (episode != null) {
            parcel.writeInt(1)
            parcel.writeInt(episode)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(programmeId)
        if (season != null) {
            parcel.writeInt(1)
            parcel.writeInt(season)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(seriesId)
        parcel.writeString(seriesTitle)
        parcel.writeString(status)
        parcel.writeString(subtitle)
        parcel.writeString(thumbnail)
        parcel.writeString(title)
        // The channel writes its own fields inline after the flag, and CREATOR reads them back
        // with Channel.CREATOR.
        if (channelOfAir != null) {
            parcel.writeInt(1)
            channelOfAir.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(requestBody)
        parcel.writeString(end)
    }

    override fun describeContents(): Int {
        return 0
    }
}
