/*
 * Models one scheduled broadcast on a channel, filled by Gson through the SerializedName keys or
 * built from a channel time slot, and carried across Android Parcels. Its time logic turns the
 * start and end strings into UTC DateTime values to derive live and finished state, progress,
 * duration and an ordering against a single instant. writeToParcel and Creator.createFromParcel
 * must read and write the same fields in the same order, with a 1/0 flag before each nullable
 * logo, channel, season and episode. equals, hashCode and toString are written by hand over the
 * twenty constructor fields.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalvilin.common.utils.Utils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Every parameter has a default, so Gson and the secondary constructors can leave any field out.
 * Season and episode are nullable Ints, so a missing number stays distinct from zero.
 */
data class Programme(
    val requestBody: String? = null,
    @SerializedName("id") override val id: Int = 0,
    val category: String? = null,
    val channelId: Int = 0,
    val title: String? = null,
    val subtitle: String? = null,
    val end: String? = null,
    val start: String? = null,
    val thumbnail: String? = null,
    val synopsis:String?=null,
    private var logoJVM: Logo? = null,
    override var channel: Channel? = null,
    @SerializedName("blackout") val isBlackout :Boolean=false,
    private val providerProgrammeId:String? = null,
    @SerializedName("recordable")val isRecordable:Boolean=false,
    @SerializedName("series_id") private val seriesId:String?=null,
    @SerializedName("series_title")private val seriesTitle:String? = null,
    @SerializedName("season_number") private val season:Int ?=null,
    @SerializedName("episode_number")private var episode:Int ?=null,
    var isRecorded:Boolean=false):Show(), Comparable<DateTime> {

    /**
     * Elapsed share of the slot as a whole percent, truncated by toInt. For a slot from 10:00 to
     * 11:00 with now at 10:15, the elapsed time is 15 of 60 minutes, the fraction is 0.25 and the
     * result is 25.
     */
    fun progressPercentage(): Int {
        val starts = startInMillis().toFloat()
        val now = DateTime.now().millis
        val fraction = Utils.fractionOf(now - starts, endInMillis() - starts)
        return (fraction * 100).toInt()
    }

    /**
     * Slot length in milliseconds. A 10:00 to 11:00 slot gives 3,600,000.
     */
    fun getDuration(): Long {
        return endInMillis() - startInMillis()
    }

    /**
     * Live includes both boundary instants, so at exactly the end time this is still true.
     */
    val isLive: Boolean get() = DateTime.now(DateTimeZone.UTC).isInAirAt()

    /**
     * Strict comparison, so at the exact end instant isFinished is false while isLive is true.
     */
    val isFinished: Boolean get() = endDateTimeUTC().isBefore(DateTime.now(DateTimeZone.UTC))


    override fun id(): Int {
        return id
    }

    override fun channelId(): Int {
        return channelId
    }

    override fun title(): String? {
        return title
    }

    override fun subtitle(): String? {
        return subtitle
    }

    override fun category(): String? {
        return category
    }

    override fun start(): String? {
        return start
    }

    override fun end(): String? {
        return end
    }

    override fun thumbnail(): String? {
        return thumbnail
    }


    fun synopsis(): String? {
        return synopsis
    }

    fun providerProgrammeId(): String? {
        return providerProgrammeId
    }

    fun seriesId(): String? {
        return seriesId
    }

    fun seriesTitle(): String? {
        return seriesTitle
    }

    override fun season(): Int? {
        return season
    }

    override fun episode(): Int? {
        return episode
    }

    /**
     * The logo is kept in a private var, so it can be attached after Gson or a constructor has
     * built the object.
     */
    fun setLogo(logoJVM: Logo?) {
        this.logoJVM = logoJVM
    }

    override val logo: Logo? get() {
        return logoJVM
    }

    private fun endDateTimeUTC(): DateTime {
        return endDateTime().withZone(DateTimeZone.UTC)
    }

     /**
      * Set once at construction to this instance, so code holding a Show can reach the Programme
      * itself.
      */
     override val show: Programme? = this;


    override fun channel(): Channel? {
        return channel
    }

    override fun showDescription(): String? {
        return synopsis()
    }

    /**
     * Orders the programme against an instant. It returns -1 if the slot ended before the instant,
     * 1 if it starts after it, and 0 otherwise, including both boundaries. For a 10:00 to 11:00
     * slot, 11:30 gives -1, 09:00 gives 1, and 11:00 gives 0.
     */
    override fun compareTo(other: DateTime): Int {
        return if (endDateTimeUTC().isBefore(other)) {
            -1
        } else {
            if (startDateTimeUTC().isAfter(other)) 1 else 0
        }
    }

    private fun startDateTimeUTC(): DateTime {
        return startDateTime().withZone(DateTimeZone.UTC)
    }

    /**
     * The receiver is the instant being tested. Joda's isBefore and isAfter compare only
     * milliseconds, but == also compares chronology and zone. The boundary matches therefore rely
     * on both sides being in UTC, as they are when called from isLive.
     */
    private fun DateTime.isInAirAt(): Boolean {
        return (startDateTimeUTC().isBefore(this) && endDateTimeUTC().isAfter(this)) || startDateTimeUTC() == this || endDateTimeUTC() == this
    }

    /**
     * Returns the raw requestBody unchanged.
     */
    override fun getBody(): String? {
        return requestBody
    }

     /**
      * These flags are not constructor parameters, so equals, hashCode, toString, copy and the
      * parcel all ignore them. Every new or unparcelled instance starts with these defaults.
      */
     override var isPostcodeRequired: Boolean =false;



    override var isDrmEnabled = false;


    override var isPaid = false;



    /**
     * Fixed true for programmes, while isChannel below starts false.
     */
    override val isShow: Boolean =true;

    override var isChannel = false;



    override var isRecording: Boolean = false;
     override var isCatchup = false;

    /////Create Program From Channel
    constructor(channel: Channel,startTime:DateTime,endTime:DateTime,title:String) : this(
        channelId = channel.id,
        title = title,
        start = Utils.formatIsoDateTime(startTime),
        end = Utils.formatIsoDateTime(endTime)
    )

    // Copies the programme, attaching it to the given channel
    constructor(programme: Programme, channel: Channel) : this(
        programme.requestBody,
        programme.id,
        programme.category,
        programme.channelId,
        programme.title,
        programme.subtitle,
        programme.end,
        programme.start,
        programme.thumbnail,
        programme.synopsis,
        programme.logoJVM,
        channel,
        programme.isBlackout,
        programme.providerProgrammeId,
        programme.isRecordable,
        programme.seriesId,
        programme.seriesTitle,
        programme.season,
        programme.episode,
        programme.isRecorded
    )

    /**
     * The write order is a contract with Creator.createFromParcel. Adding, removing or reordering
     * a field here needs the same change there, or every later read gets the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestBody)
        parcel.writeInt(id)
        parcel.writeString(category)
        parcel.writeInt(channelId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(end)
        parcel.writeString(start)
        parcel.writeString(thumbnail)
        parcel.writeString(synopsis)
        // Copied into a local because a var property cannot be smart-cast after the null check.
        val logoJVM = this.logoJVM
        // Writes 1 and then the nested logo when present, or only 0 when absent. The reader uses
        // this flag to decide whether to read the payload.
        if (logoJVM != null) {
            parcel.writeInt(1)
            logoJVM.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val channel = this.channel
        if (channel != null) {
            parcel.writeInt(1)
            channel.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Booleans travel as 1 or 0 ints, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isBlackout) 1 else 0)
        parcel.writeString(providerProgrammeId)
        parcel.writeInt(if (isRecordable) 1 else 0)
        parcel.writeString(seriesId)
        parcel.writeString(seriesTitle)
        // A presence flag goes before the value, so a null season comes back as null rather than
        // 0.
        val season = this.season
        if (season != null) {
            parcel.writeInt(1)
            parcel.writeInt(season)
        } else {
            parcel.writeInt(0)
        }
        val episode = this.episode
        if (episode != null) {
            parcel.writeInt(1)
            parcel.writeInt(episode)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isRecorded) 1 else 0)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks identity first and then compares the same twenty fields as hashCode, so equal objects
     * always hash alike. Logo and channel are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Programme) return false

        if (requestBody != other.requestBody) return false
        if (id != other.id) return false
        if (category != other.category) return false
        if (channelId != other.channelId) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (end != other.end) return false
        if (start != other.start) return false
        if (thumbnail != other.thumbnail) return false
        if (synopsis != other.synopsis) return false
        if (logoJVM != other.logoJVM) return false
        if (channel != other.channel) return false
        if (isBlackout != other.isBlackout) return false
        if (providerProgrammeId != other.providerProgrammeId) return false
        if (isRecordable != other.isRecordable) return false
        if (seriesId != other.seriesId) return false
        if (seriesTitle != other.seriesTitle) return false
        if (season != other.season) return false
        if (episode != other.episode) return false
        if (isRecorded != other.isRecorded) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 accumulation. A null field adds 0 and a boolean adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = requestBody?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + channelId
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + (start?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (synopsis?.hashCode() ?: 0)
        result = 31 * result + (logoJVM?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (if (isBlackout) 1 else 0)
        result = 31 * result + (providerProgrammeId?.hashCode() ?: 0)
        result = 31 * result + (if (isRecordable) 1 else 0)
        result = 31 * result + (seriesId?.hashCode() ?: 0)
        result = 31 * result + (seriesTitle?.hashCode() ?: 0)
        result = 31 * result + (season?.hashCode() ?: 0)
        result = 31 * result + (episode?.hashCode() ?: 0)
        result = 31 * result + (if (isRecorded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Programme(requestBody=$requestBody, id=$id, category=$category, channelId=$channelId, title=$title, subtitle=$subtitle, end=$end, start=$start, thumbnail=$thumbnail, synopsis=$synopsis, logoJVM=$logoJVM, channel=$channel, isBlackout=$isBlackout, providerProgrammeId=$providerProgrammeId, isRecordable=$isRecordable, seriesId=$seriesId, seriesTitle=$seriesTitle, season=$season, episode=$episode, isRecorded=$isRecorded)"
    }

    /**
     * Reads the fields as positional constructor arguments, in exactly the order writeToParcel
     * wrote them.
     */
    class Creator : Parcelable.Creator<Programme> {
        override fun createFromParcel(parcel: Parcel): Programme {
            return Programme(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let {
                    // Reached only when the flag read just before is non-zero, which mirrors the
                    // presence flag written for the logo.
                    Logo.CREATOR.createFromParcel(
                        parcel
                    )
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    // The same flag rule applies to the channel. With a zero flag, nothing is
                    // consumed and the channel is null.
                    Channel.CREATOR.createFromParcel(
                        parcel
                    )
                },
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size, which Parcelable.Creator callers then
         * fill.
         */
        override fun newArray(size: Int): Array<Programme?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Programme> = Creator()

        /**
         * Goes through the secondary constructor, which sets only channelId, title, start and end.
         * The channel object itself is not stored, so channel stays null and id stays 0, with
         * every other field left at its default.
         */
        fun createOffAirProgramme(channel: Channel, startTime:DateTime,endTime:DateTime,title:String): Programme {
            return Programme(channel,startTime, endTime, title)
        }
    }
}
