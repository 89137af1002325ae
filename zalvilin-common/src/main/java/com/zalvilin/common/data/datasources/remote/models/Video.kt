/*
 * Represents one catch-up programme from the remote API as a Show. The getters return the
 * constructor values, while most Show flags are fixed. Paid and DRM status come from the attached
 * Channel. A second constructor copies a video onto another channel. Three formatted dates are
 * built lazily through Utils and cached. Parcel transport writes the fields in declared order,
 * with int flags before the nullable channel, season and episode.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalvilin.common.utils.Utils

class Video(
        @SerializedName("id") private val identifier: Int, // Id
        @SerializedName(value = "channelId", alternate = ["channel_id"]) private val channelId: Int, // ChannelId
        private val title: String?, // Title
        private val subtitle: String?, // Subtitle
        private val category: String?, // Category
        private val start: String?, // Start
        private val end: String?, // End
        private val thumbnail: String?, // Thumbnail
        private val body: String?, // Body
        @SerializedName("channel_name") private val channelName: String?, // ChannelName
        @SerializedName("pack_id") private val packId: String?, // PackId
        @SerializedName("pack_name") private val packName: String?, // PackName
        @SerializedName("pack_type") private val packType: String?, // PackType
        private val retention: Int, // Retention
        private val description: String?, // Description
        private val availableUntil: String?, // AvailableUntil
        override val channel: Channel?,
        @SerializedName("series_id") private val seriesId: String?, // SeriesId
        @SerializedName("series_title") private val seriesTitle: String?, // SeriesTitle
        @SerializedName("season_number") private val season: Int?, // Season
        @SerializedName("episode_number") private val episode: Int?
) : Show() {

    /**
     * Cached formatted dates are filled on first use. They are not parcelled, so they are rebuilt
     * after unparcelling.
     */
    private var mAvalableUntil_dMMM_HHmm_Formatted: String? = null
    private var mAvalableUntil_ddMMMyy_hhmmaa_Formatted: String? = null
    private var mStart_ddMMMyy_hhmmaa_Formatted: String? = null

    /**
     * Copies every field from video except channel, which is replaced by the given one.
     */
    constructor(video: Video, channel: Channel) : this(
            video.id(),
            video.channelId(),
            video.title(),
            video.subtitle(),
            video.category(),
            video.start(),
            video.end(),
            video.thumbnail(),
            video.body,
            video.channelName(),
            video.packId(),
            video.packName(),
            video.packType(),
            video.retention(),
            video.description(),
            video.availableUntil(),
            channel,
            video.seriesId(),
            video.seriesTitle(),
            video.season(),
            video.episode()
    )

    override fun id(): Int {
        return identifier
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

    /**
     * Throws when channel is null; the same holds for isDrmEnabled.
     */
    override val isPaid: Boolean get() {
        return channel()!!.isPaid
    }

    override val isDrmEnabled: Boolean get() {
        return channel()!!.isDrmEnabled
    }

    override val show: Show get() {
        return this
    }

    /**
     * Every Video counts as catch-up and never needs a postcode, whatever its channel says.
     */
    override val isCatchup: Boolean get() {
        return true
    }

    override val isPostcodeRequired: Boolean get() {
        return false
    }

    fun channelName(): String? {
        return channelName
    }

    fun packId(): String? {
        return packId
    }

    fun packName(): String? {
        return packName
    }

    fun packType(): String? {
        return packType
    }

    fun retention(): Int {
        return retention
    }

    fun description(): String? {
        return description
    }

    fun availableUntil(): String? {
        return availableUntil
    }

    /**
     * Returns the constructor's channel, which is null when the parcel carried a 0 flag in its
     * place or when parsing left it unset.
     */
    override fun channel(): Channel? {
        return channel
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
     * Formats once and caches the result. If the formatter returns null, the cache stays empty and
     * it is recomputed on the next call.
     */
    fun availableUntil_dMMM_HHmm(): String? {
        if (mAvalableUntil_dMMM_HHmm_Formatted == null) {
            mAvalableUntil_dMMM_HHmm_Formatted = Utils.formatShortDateTime(availableUntil())
        }
        return mAvalableUntil_dMMM_HHmm_Formatted
    }

    /**
     * Uses the same lazy cache as availableUntil_dMMM_HHmm but goes through
     * Utils.formatLongDateTime. A null availableUntil is passed to the formatter unchanged.
     */
    fun avalableUntil_ddMMMyy_hhmmaa_Formatted(): String? {
        if (mAvalableUntil_ddMMMyy_hhmmaa_Formatted == null) {
            mAvalableUntil_ddMMMyy_hhmmaa_Formatted = Utils.formatLongDateTime(availableUntil())
        }
        return mAvalableUntil_ddMMMyy_hhmmaa_Formatted
    }

    /**
     * Formats start rather than availableUntil, and caches the result in its own field so the
     * three caches never overwrite each other.
     */
    fun start_ddMMMyy_hhmmaaFormatted(): String? {
        if (mStart_ddMMMyy_hhmmaa_Formatted == null) {

            mStart_ddMMMyy_hhmmaa_Formatted = Utils.formatLongDateTime(start())
        }
        return mStart_ddMMMyy_hhmmaa_Formatted
    }

    /**
     * Returns the description field, so showDescription() and description() always give the same
     * value.
     */
    override fun showDescription(): String? {
        return description
    }

    /**
     * Uses a safe call, so a video without a channel gives a null logo instead of throwing as
     * isPaid does.
     */
    override val logo: Logo? get() {
        return channel?.logo
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Video> {
            // Argument order mirrors writeToParcel field for field, so both sides must change
            // together.
            override fun createFromParcel(source: Parcel) = Video(
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                if(source.readInt()!=0){
                    // Reached only after a non-zero flag. Channel's own reader consumes the fields
                    // that Channel.writeToParcel wrote, which leaves the parcel positioned at
                    // seriesId.
                    Channel.CREATOR.createFromParcel(source)
                }else {
                    null
                },
                source.readString(),
                source.readString(),
                if(source.readInt()!=0){
                    // The readInt in the condition consumes the flag, so this second readInt is
                    // the value itself. Swapping or dropping either call would shift every later
                    // read.
                    source.readInt()
                }else {
                    null
                },
                if(source.readInt()!=0){
                    source.readInt()
                }else {
                    null
                }
            )
            override fun newArray(size: Int) = arrayOfNulls<Video>(size)
        }
    }

    /**
     * Returns the body field; the copy constructor reads video.body directly rather than calling
     * this getter.
     */
    override fun getBody(): String? = body

    override fun describeContents() = 0

    /**
     * These three flags are the same for every Video: it is a show, and never a channel or a
     * recording.
     */
    override val isChannel get() = false

    override val isShow get() = true

    override val isRecording get() = false

    /**
     * Writes the sixteen scalar fields in constructor order, then the flagged channel, the two
     * series strings, and the flagged season and episode.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(identifier)
            writeInt(channelId)
            writeString(title)
            writeString(subtitle)
            writeString(category)
            writeString(start)
            writeString(end)
            writeString(thumbnail)
            writeString(body)
            writeString(channelName)
            writeString(packId)
            writeString(packName)
            writeString(packType)
            writeInt(retention)
            writeString(description)
            writeString(availableUntil)
            // Writes 1 and then the channel's fields, or 0 alone, so the reader knows whether to
            // build a Channel.
            if(channel!=null){
                writeInt(1)
                channel.writeToParcel(this, 0)
            }else {
                writeInt(0)
            }
            writeString(seriesId)
            writeString(seriesTitle)
            // For example, season 3 writes 1 then 3, while a null season writes only 0.
            if(season!=null){
                writeInt(1)
                writeInt(season)
            }else {
                writeInt(0)
            }
            // Episode uses the same layout as season, 1 plus the value or 0 alone, which matches
            // the last flagged read in CREATOR.
            if(episode!=null){
                writeInt(1)
                writeInt(episode)
            }else {
                writeInt(0)
            }
        }
    }
}
