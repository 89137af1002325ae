/*
 * Holds a channel's Gson-mapped fields and its programme schedule, and turns them into a playback
 * status for the UI. The live programme is found by binary search of the programme list at a given
 * time. getStatus combines that programme with the channel's status text, the s73 flag and the
 * Wi-Fi state into one STATUS_ code, which getStatusAssetPair maps to an icon and getStatusMessage
 * maps to a formatted string. The companion's setChannelStatus applies that code and icon to
 * views. writeToParcel and the nested Creator must write and read fields in the same order so a
 * Channel survives a trip through a Parcel.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.gson.annotations.SerializedName
import com.squareup.phrase.Phrase
import com.zalvilin.common.R
import com.zalvilin.common.presentation.widgets.ForegroundImageView
import java.util.Collections
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class Channel(
    override val id: Int,
    @SerializedName("authRequired")
    val isLoginRequired: Boolean = false,
    @SerializedName("postcodeRequired")
    override val isPostcodeRequired: Boolean = false,
    @SerializedName("drmEnabled")
    override val isDrmEnabled: Boolean = false,
    private val type: String = "",
    private val programmes: ArrayList<Programme>?,
    private val status: String? = null,
    private val name: String? = null,
    override val logo: Logo? = null,
    private val genre: String? = null,
    private val group: String? = null,
    private val s73: Boolean = false,
    private val order: String? = null,
    private val packs: List<String>? = null,
    private val network: String? = null,
    private val bodyOfChannel: String? = null
) : Playable() {

    /**
     * Null for a missing or empty schedule; otherwise the programme airing now, which can still be
     * null if no programme covers the current time.
     */
    override val show: Show?
        get() = if (programmes != null && !programmes.isEmpty()) {
            programmeLiveNow()
        } else null

    private val liveProgrammeIndex: Int
        get() = getLiveProgrammeIndex(DateTime.now())

    private val nextProgrammeIndex: Int
        get() = getNextProgrammeIndex(DateTime.now())

    override fun describeContents(): Int {
        return 0
    }

    override fun getBody(): String? {
        return bodyOfChannel
    }

    override val isChannel: Boolean get() {
        return true
    }

    override val isCatchup: Boolean get() {
        return false
    }

    override val isShow: Boolean get() {
        return false
    }

    override val isRecording: Boolean get() {
        return false
    }

    /**
     * Compares the raw type string with "paid", so any other value, including the default empty
     * string, counts as not paid.
     */
    override val isPaid: Boolean get() {
        return type == PAID
    }

    override val channel: Channel get() {
        return this
    }

    fun id(): Int {
        return id
    }

    fun name(): String? {
        return name
    }

    fun type(): String {
        return type
    }

    fun genre(): String? {
        return genre
    }

    fun group(): String? {
        return group
    }

    fun status(): String? {
        return status
    }

    fun s73(): Boolean {
        return s73
    }

    fun order(): String? {
        return order
    }

    fun packs(): List<String>? {
        return packs
    }

    fun programmes(): ArrayList<Programme>? {
        return programmes
    }

    fun network(): String? {
        return network
    }

    /**
     * Checks run in a fixed priority, so the first match wins. The channel's own "soon" or
     * "maintenance" status beats everything, including a missing schedule. Example: status
     * "online", s73 true, not on Wi-Fi, live programme neither "Close" nor blackout gives
     * STATUS_NO_WIFI, not STATUS_ONLINE. Status "offair" also yields STATUS_ONLINE, and values
     * such as "enabled" fall through to STATUS_UNKNOWN.
     */
    @Channel.ChannelStatus
    @JvmOverloads
    fun getStatus(isOnWifi: Boolean, dateTime: DateTime = DateTime.now()): Int {
        val programme = programmeLiveNow(dateTime)
        return if (status() == FIELD_STATUS_VALUE_COMING_SOON) {
            STATUS_COMING_SOON
        } else if (status() == FIELD_STATUS_VALUE_MAINTENANCE) {
            STATUS_MAINTENANCE
        } else if (programme == null) {
            STATUS_NO_EPG_DATA
        } else if (programme.category() != null && programme.category() == FIELD_STATUS_VALUE_CLOSE) {
            STATUS_OFFAIR
        } else if (programme.isBlackout) {
            STATUS_RIGHTS_RESTRICTIONS
        } else if (s73 && !isOnWifi) {
            STATUS_NO_WIFI
        } else if (status() == FIELD_STATUS_VALUE_ONLINE || status() == FIELD_STATUS_VALUE_OFFAIR) {
            STATUS_ONLINE
        } else {
            STATUS_UNKNOWN
        }
    }

    /**
     * The second value stays -1 only for STATUS_ONLINE, since each other code that getStatus
     * returns has an icon branch. STATUS_UNKNOWN reuses the maintenance icon.
     */
    fun getStatusAssetPair(isOnWifi: Boolean): Pair<Int, Int> {
        val statusDetailed = getStatus(isOnWifi)

        var iconId = -1
        when (statusDetailed) {
            STATUS_MAINTENANCE -> iconId = R.drawable.ic_maintenance_white_60dp

            STATUS_COMING_SOON -> iconId = R.drawable.ic_watch_later_white_60dp

            STATUS_RIGHTS_RESTRICTIONS -> iconId = R.drawable.ic_copyright_white_60dp

            STATUS_OFFAIR -> iconId = R.drawable.ic_off_air_white_60dp

            STATUS_NO_EPG_DATA -> iconId = R.drawable.ic_error_outline_white_60dp

            STATUS_UNKNOWN -> iconId = R.drawable.ic_maintenance_white_60dp

            STATUS_NO_WIFI -> iconId = R.drawable.ic_signal_wifi_white_60dp
        }

        return Pair(statusDetailed, iconId)
    }

    /**
     * Pass the same dateTime that produced status. The rights branch looks the live programme up
     * again and force-unwraps it and its title, so a different time may find no programme.
     * Statuses without a branch, such as STATUS_ONLINE, use the default template.
     */
    @JvmOverloads
    fun getStatusMessage(
        context: Context,
        @Channel.ChannelStatus status: Int,
        dateTime: DateTime = DateTime.now()
    ): String {
        val templateStringId: Int
        when (status) {
            STATUS_MAINTENANCE -> templateStringId = R.string.maintenance_messages

            STATUS_COMING_SOON -> templateStringId = R.string.coming_soon_messages

            STATUS_RIGHTS_RESTRICTIONS -> {
                return Phrase.from(context.getString(R.string.blackout_messages))
                    .put("now", programmeLiveNow(dateTime)!!.title()!!)
                    .format()
                    .toString()
            }

            STATUS_OFFAIR -> templateStringId = R.string.offair_messages

            STATUS_NO_EPG_DATA -> templateStringId = R.string.no_data_messages

            STATUS_UNKNOWN -> templateStringId = R.string.maintenance_messages

            STATUS_NO_WIFI -> templateStringId = R.string.s73_messages

            else -> templateStringId = R.string.default_channel_messages
        }

        // Phrase rejects keys the pattern lacks, so each template used here needs a channel
        // placeholder, and name must be non-null.
        return Phrase.from(context.getString(templateStringId))
            .put("channel", name()!!)
            .format()
            .toString()
    }

    @JvmOverloads
    fun programmeLiveNow(dateTime: DateTime = DateTime.now()): Programme? {
        // The programmes check keeps binarySearch from getting a null list when getStatus or show
        // asks for the live programme.
        return if (programmes == null) null else getProgrammeAt(getLiveProgrammeIndex(dateTime))
    }

    /**
     * Example: a live programme found at index 3 gives index 4. A miss whose insertion point is 0
     * returns -1, which becomes index 0. Other misses stay negative and give null.
     */
    fun programmeNext(): Programme? {
        return getProgrammeAt(nextProgrammeIndex)
    }

    /**
     * Guards both ends, so the negative results of a failed binary search, and an index one past
     * the last programme, give null instead of an exception.
     */
    private fun getProgrammeAt(index: Int): Programme? {
        return if (index >= 0 && index < programmes()!!.size) {
            programmes()!![index]
        } else null
    }

    // Programmes are sorted by time, so the live one is found by binary search on the UTC time
    fun getLiveProgrammeIndex(dateTime: DateTime): Int {
        // For a match, binarySearch returns that index; for a miss, it returns -(insertion point)
        // - 1, which is always negative. The list elements must be comparable to a DateTime for
        // this call to compile.
        return Collections.binarySearch(
            programmes(),
            dateTime.withZone(DateTimeZone.UTC)
        )
    }

    private fun getNextProgrammeIndex(dateTime: DateTime): Int {
        val currentDateTime = dateTime.withZone(DateTimeZone.UTC)
        return getLiveProgrammeIndex(currentDateTime) + 1
    }

    /**
     * The write order here is the read order in Creator.createFromParcel. Adding, removing or
     * reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeInt(if (this.isLoginRequired) 1 else 0)
        dest.writeInt(if (this.isPostcodeRequired) 1 else 0)
        dest.writeInt(if (this.isDrmEnabled) 1 else 0)
        dest.writeString(this.type)
        // A 1/0 presence flag comes before the count, so that a null list and an empty list both
        // survive the round trip.
        if (this.programmes != null) {
            dest.writeInt(1)
            dest.writeInt(this.programmes.size)
            for (p in this.programmes) p.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.status)
        dest.writeString(this.name)
        if (this.logo != null) {
            dest.writeInt(1)
            this.logo.writeToParcel(dest, 0)
        } else
            dest.writeInt(0)
        dest.writeString(this.genre)
        dest.writeString(this.group)
        dest.writeInt(if (this.s73) 1 else 0)
        dest.writeString(this.order)
        // A null packs list is written so that createStringArrayList reads it back as null.
        dest.writeStringList(this.packs)
        dest.writeString(this.network)
        dest.writeString(this.bodyOfChannel)
    }

    class Creator : Parcelable.Creator<Channel> {
        override fun createFromParcel(source: Parcel): Channel {
            val id = source.readInt()
            val isLoginRequired = source.readInt() != 0
            val isPostcodeRequired = source.readInt() != 0
            val isDrmEnabled = source.readInt() != 0
            // Safe to unwrap because type is non-null and is always written by writeString.
            val type = source.readString()!!
            val programmes: ArrayList<Programme>?
            if (source.readInt() != 0) {
                // Counts down from the written size, reading one Programme per step from the same
                // Parcel position stream.
                var count = source.readInt()
                programmes = ArrayList(count)
                while (count != 0) {
                    programmes.add(Programme.CREATOR.createFromParcel(source))
                    count--
                }
            } else {
                programmes = null
            }
            val status = source.readString()
            val name = source.readString()
            val logo = if (source.readInt() != 0) Logo.CREATOR.createFromParcel(source) else null
            val genre = source.readString()
            val group = source.readString()
            val s73 = source.readInt() != 0
            val order = source.readString()
            val packs: List<String>? = source.createStringArrayList()
            val network = source.readString()
            val bodyOfChannel = source.readString()
            return Channel(
                id, isLoginRequired, isPostcodeRequired, isDrmEnabled, type, programmes, status, name, logo,
                genre, group, s73, order, packs, network, bodyOfChannel
            )
        }

        /**
         * Required by Parcelable.Creator so typed arrays of Channel can be created from a Parcel.
         */
        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ChannelStatus

    @Retention(AnnotationRetention.SOURCE)
    annotation class ChannelFieldStatusValue

    companion object {

        /**
         * Raw type value that makes isPaid true, exposed through getPAID.
         */
        private val PAID = "paid"
        const val FIELD_STATUS_VALUE_ENABLED = "enabled"
        const val FIELD_STATUS_VALUE_ONLINE = "online"
        const val FIELD_STATUS_VALUE_OFFAIR = "offair"
        const val FIELD_STATUS_VALUE_MAINTENANCE = "maintenance"
        const val FIELD_STATUS_VALUE_COMING_SOON = "soon"
        const val FIELD_STATUS_VALUE_CLOSE = "Close"

        /**
         * Codes returned by getStatus and used as the when keys in getStatusAssetPair,
         * getStatusMessage and setChannelStatus.
         */
        const val STATUS_UNKNOWN = 0
        const val STATUS_NO_WIFI = 2
        const val STATUS_ONLINE = 1
        const val STATUS_RIGHTS_RESTRICTIONS = 3
        const val STATUS_OFFAIR = 4
        const val STATUS_NO_EPG_DATA = 5
        const val STATUS_MAINTENANCE = 6
        const val STATUS_COMING_SOON = 7

        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = Creator()

        fun getPAID(): String {
            return PAID
        }

        /**
         * foregroundable must be a FrameLayout or a ForegroundImageView, otherwise the cast fails.
         * An online channel hides the icon and clears the foreground overlay. Any other status
         * shows its icon over backgroundDrawable.
         */
        @SuppressLint("NewApi")
        fun setChannelStatus(
            imageView: ImageView,
            foregroundable: View,
            channel: Channel,
            isWifi: Boolean,
            backgroundDrawable: Drawable?
        ) {
            val statusAssetPair = channel.getStatusAssetPair(isWifi)

            val status = statusAssetPair.first

            val iconId = statusAssetPair.second

            var foregroundDrawable = backgroundDrawable
            var visibility = View.VISIBLE

            if (status != null && status == STATUS_ONLINE) {
                foregroundDrawable = null
                visibility = View.GONE
            } else {
                // Only non-online statuses reach this line, so iconId always holds a real drawable
                // here, never -1.
                imageView.setImageResource(iconId)
            }

            if (foregroundable is FrameLayout) {
                foregroundable.foreground = foregroundDrawable
            } else {
                (foregroundable as ForegroundImageView).setForeground(foregroundDrawable)
            }

            imageView.visibility = visibility
        }
    }
}
