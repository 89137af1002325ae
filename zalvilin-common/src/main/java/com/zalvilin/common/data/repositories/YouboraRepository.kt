/*
 * Builds Youbora Options for a playback session from a Playable, device details and user data.
 * buildOptions first has populateShowFields copy series, season, episode and content IDs into
 * instance fields. It then reads those fields back, together with channel and show details, into
 * numbered custom dimensions and a metadata Bundle. Helper methods turn the device, content type,
 * pack list and duration into strings. The companion's constants supply the account code and the
 * fallbacks used when data is missing.
 */
package com.zalvilin.common.data.repositories

import android.os.Build
import android.os.Bundle
import com.npaw.youbora.lib6.plugin.Options
import com.zalvilin.common.data.datasources.remote.models.Channel
import com.zalvilin.common.data.datasources.remote.models.Pack
import com.zalvilin.common.data.datasources.remote.models.Playable
import com.zalvilin.common.data.datasources.remote.models.Programme
import com.zalvilin.common.data.datasources.remote.models.Recording
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.common.data.datasources.remote.models.Video
import com.zalvilin.common.utils.PlayerActivityUtils
import com.zalvilin.common.utils.Utils
import java.util.concurrent.TimeUnit

class YouboraRepository
{

    // These six fields start empty and change only in populateShowFields; buildOptions reads them
    // right after calling it.
    private var seriesId: String = ""
    private var seriesTitle: String = ""
    private var season: String = ""
    private var seriesIdCopy: String = ""
    private var episode: String = ""
    private var contentId: String = ""

    fun buildOptions(playable: Playable?, isTablet: Boolean, deviceType: String, appVersion: String,
                     userStatus: String, userSubsccriptionStartDate: String, userCode: String,
                     uuid: String, list: List<Pack>?): Options {
        // With a null playable, only the account code and username are set, and every content
        // field stays unset.
        val options = Options()
        options.setAccountCode(appCode)
        options.setUsername(userCode)
        if (null != playable) {
            // This must run before the dimension setters below, which read the fields it fills.
            populateShowFields(playable)

            // A missing show or channel value falls back to unknownValue, or to defaultNumber for
            // the channel number.
            val title = playable.show?.title() ?: unknownValue
            val subtitle = playable.show?.subtitle() ?: unknownValue
            val packs = joinPacks(list)
            val channelName = playable.channel?.name() ?: unknownValue
            val channelType = playable.channel?.type() ?: unknownValue
            val contentType = resolveContentType(playable)
            val channelNumber = playable.channel?.id?.toString() ?: defaultNumber
            val channelGenre = playable.channel?.genre() ?: unknownValue
            val channelNetwork = playable.channel?.network() ?: unknownValue
            // OPTIONS FIELDS

            options.setDeviceCode(resolveDeviceType(isTablet, deviceType))
            // isLive
            options.setContentIsLive(PlayerActivityUtils.isNonShowPlayable(playable))
            //channel name + channel title
            options.setContentTitle("$channelName" + " - " + "$title")
            options.setProgram(subtitle)
            options.setContentCustomDimension1(userStatus)

            options.setContentCustomDimension2(userCode)
            options.setContentCustomDimension3(userSubsccriptionStartDate)

            options.setContentCustomDimension4(packs)

            options.setContentCustomDimension5(uuid)
            options.setContentCustomDimension6(contentType)
            options.setContentCustomDimension7(channelName)
            options.setContentCustomDimension8(channelNumber)

            options.setContentCustomDimension9(channelNetwork)
            options.setContentCustomDimension10(channelGenre)
            options.setContentCustomDimension11(channelType)
            options.setContentCustomDimension12(title)
            options.setContentCustomDimension13(channelGenre)
            options.setContentCustomDimension14(formatDuration(playable))
            options.setContentCustomDimension15(seriesId)
            options.setContentCustomDimension16(seriesTitle)
            options.setContentCustomDimension17(season)
            options.setContentCustomDimension18(seriesIdCopy)
            options.setContentCustomDimension19(episode)
            options.setContentCustomDimension20(contentId)

            // The Bundle repeats most dimension values under named keys; platform joins the
            // literal prefix, appVersion and Build.MODEL, so 5.1 on model X gives "google - 5.1 -
            // X".
            val dic = Bundle()
            dic.putString("channelGenre", channelGenre)
            dic.putString("channelType", channelType)
            dic.putString("userPacks", packs)
            dic.putString("programmeDuration", formatDuration(playable))
            dic.putString("contentType", contentType)
            dic.putString("channelName", channelName)
            dic.putString("programmeSeriesSeason", season)
            dic.putString("programmeName", title)
            dic.putString("userStatus", userStatus)
            dic.putString("programmeSeriesTitle", seriesTitle)
            dic.putString("programmeSeriesEpisode", episode)
            dic.putString("channelNumber", channelNumber)
            dic.putString("platform", "google - " + appVersion + " - " + Build.MODEL)
            dic.putString("seriesEpisodeId", contentId)
            dic.putString("userDevice", uuid)
            options.setContentMetadata(dic)
        }
        return options
    }

    // Only one branch runs, checked in order: recording, catch-up, then a Channel playable. Each
    // branch casts show to the matching type and fills the same six fields, writing seriesId to
    // both seriesId and seriesIdCopy. With no show, or no matching branch, nothing is assigned.
    private fun populateShowFields(playable: Playable) {
        if (null != playable.show) {
            if (playable.isRecording) {
                val recording = playable.show as Recording

                seriesId = recording.seriesId ?: unknownValue
                seriesTitle = recording.seriesTitle ?: unknownValue
                season = recording.season()?.toString() ?: defaultNumber
                seriesIdCopy = recording.seriesId ?: unknownValue
                episode = recording.episode()?.toString() ?: defaultNumber
                // Concatenating with an empty string converts the ID to text.
                contentId = "" + recording.id
            } else if (playable.isCatchup) {
                val video = playable.show as Video
                seriesId = video.seriesId() ?: unknownValue
                seriesTitle = video.seriesTitle() ?: unknownValue
                season = video.season()?.toString() ?: defaultNumber
                seriesIdCopy = video.seriesId() ?: unknownValue
                episode = video.episode()?.toString() ?: defaultNumber
                contentId = "" + video.id()
            } else if (playable is Channel) {
                val programme = playable.show as Programme
                seriesId = programme.seriesId() ?: unknownValue
                seriesTitle = programme.seriesTitle() ?: unknownValue
                season = programme.season()?.toString() ?: defaultNumber
                seriesIdCopy = programme.seriesId() ?: unknownValue
                episode = programme.episode()?.toString() ?: defaultNumber
                contentId = "" + programme.id()
            }
        }
    }

    // A "tv" deviceType wins over isTablet: (true, "tv") gives AndroidTV, (true, "mobile") gives
    // AndroidTablet, and (false, "mobile") gives AndroidPhone.
    private fun resolveDeviceType(isTablet: Boolean, deviceType: String): String {
        return if (deviceType == tvType) {
            tvDeviceName
        } else if (isTablet) {
            tabletDeviceName
        } else {
            phoneDeviceName
        }
    }

    // Checked in order: a non-show playable is live, a show flagged as catch-up is catchup, and
    // everything else, including a missing show, is recording.
    fun resolveContentType(playable: Playable): String {
        return if (PlayerActivityUtils.isNonShowPlayable(playable)) {
            liveType
        } else if (playable.show?.isCatchup == true) {
            catchupType
        } else {
            recordingType
        }
    }

    // Lower-cases each addonCode and joins the codes with commas, so ABC and Def give abc,def; a
    // null list gives free and an empty list gives an empty string.
    private fun joinPacks(list: List<Pack>?): String {
        val builder = StringBuilder()
        if (null != list) {
            for (size in list.indices) {
                builder.append(list[size].addonCode?.toLowerCase())
                if (size != list.size - 1) {
                    builder.append(",")
                }
            }
        } else {
            builder.append("free")
        }
        return builder.toString()
    }

    // A recording's duration is taken as minutes, so 90 becomes 5,400,000 ms before formatting. A
    // show uses end minus start in milliseconds, and anything else gets defaultDuration. These
    // casts apply to the playable itself, not to its show.
    private fun formatDuration(playable: Playable): String {
        return if (playable.isRecording) {
            val r = playable as Recording
            Utils.formatHoursMinutes(TimeUnit.MINUTES.toMillis(r.duration!!.toLong()))
        } else if (playable.isShow) {
            val show = playable as Show
            Utils.formatHoursMinutes(show.endInMillis() - show.startInMillis())
        } else {
            defaultDuration
        }
    }

    // Holds the fixed account code, the content and device labels, and the fallback values used
    // when data is missing.
    companion object {

        private val devAccountCode = "tvplayerdev"
        private var appCode = "tvplayer"
        private var liveType = "live"
        private var catchupType = "catchup"
        private var recordingType = "recording"
        private var tvType = "tv"
        private var unknownValue = "unknown"
        private var defaultDuration = "00:00"
        private var defaultNumber = "0"

        private var tvDeviceName = "AndroidTV"
        private var tabletDeviceName = "AndroidTablet"
        private var phoneDeviceName = "AndroidPhone"
    }
}
