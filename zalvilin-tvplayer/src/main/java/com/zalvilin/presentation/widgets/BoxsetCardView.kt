/*
 * Card view that inflates view_boxset_card into itself and fills it from a Show on every bind
 * call. bind sets the title, the episode info plus minutes, the description and the thumbnail. It
 * then wires the play and thumbnail taps to onShowClicked, and the delete tap to
 * onRecordingDeleted with the current position. The callback is nullable, so taps do nothing when
 * it is absent. Views are looked up by id on each bind, so one card can be rebound to different
 * shows.
 */
package com.zalvilin.presentation.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalvilin.R
import com.zalvilin.common.data.datasources.remote.models.Recording
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.common.data.datasources.remote.models.Video
import com.zalvilin.utils.HandsetsUtils

class BoxsetCardView(context: Context, private val callback: AdapterCallback?) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_boxset_card, this, true)
    }

    /**
     * Adapter position passed to onRecordingDeleted; the owner must set it before a delete tap,
     * since it otherwise stays 0.
     */
    var position: Int = 0

    @SuppressLint("SetTextI18n")
    fun bind(show: Show, isSelected: Boolean, canPlay: Boolean) {
        setSelected(isSelected)

        val episodeTitle = buildEpisodeTitle(show)

        // Set text
        findViewById<TextView>(R.id.title).text = episodeTitle
        val durationText = HandsetsUtils.getEpisodeInfo(show)
        findViewById<TextView>(R.id.duration).text = "$durationText${buildDurationText(show, durationText)}"
        findViewById<TextView>(R.id.description).text = show.showDescription()

        // Set Thumbnail
        Glide.with(context)
            .load(show.thumbnail())
            .into(findViewById<ImageView>(R.id.thumbnail))
            .c()


        findViewById<ImageView>(R.id.buttonDelete).setOnClickListener { callback?.onRecordingDeleted(show as Recording, position) }
        // Delete is shown only for recordings, matching the Recording cast in the listener above.
        findViewById<ImageView>(R.id.buttonDelete).visibility = if(show.isRecording) View.VISIBLE else View.GONE

        // Play button visibility follows canPlay, but the thumbnail stays clickable either way.
        if(canPlay)
            findViewById<ImageView>(R.id.btnPlay).visibility = View.VISIBLE
        else
            findViewById<ImageView>(R.id.btnPlay).visibility = View.GONE

        // Set Listener
        findViewById<ImageView>(R.id.btnPlay).setOnClickListener { callback?.onShowClicked(show) }
        findViewById<ImageView>(R.id.thumbnail).setOnClickListener { callback?.onShowClicked(show) }
    }

    /**
     * Appends "N. " when the episode number is set and nonzero, then the subtitle; without a
     * subtitle it appends the episode string and the number, so episode 3 with no subtitle gives
     * "3. " then " <episode> 3", and a missing number gives " <episode> 0".
     */
    private fun buildEpisodeTitle(show: Show): String? {
        val episodeTitle =  StringBuilder()
        val num = if (show.episode() != null && show.episode() != 0) {
            episodeTitle.append(show.episode()).append(". ")
            show.episode()
        } else {
            0
        }

        if (show.subtitle()?.isNotEmpty() == true) {
            episodeTitle.append(show.subtitle())
        } else {
            // Map other episodes to "Episode X"
            val episodeString = context.getString(R.string.episode)
            episodeTitle.append(" $episodeString $num")
        }
        return episodeTitle.toString()
    }

    /**
     * Builds the duration text for recordings and videos, prefixed with a separator
     * when episode info is present.
     */
    private fun buildDurationText(show: Show?, durationText: String): String {
        var durationPresent = ""
        if (show is Recording) {
            // The separator is added only when the episode info is non-empty; for example,
            // non-empty info and a recording duration of 45 give "  |  " plus the minutes string
            // formatted with 45, while shows that are neither Recording nor Video get an empty
            // string.
            if(durationText != "") durationPresent = "  |  " + resources.getString(R.string.minutes, (show as Recording)!!.duration)
            else durationPresent = resources.getString(R.string.minutes, (show as Recording)!!.duration)
        } else if (show is Video) {
            if(durationText != "") durationPresent = "  |  " + resources.getString(R.string.minutes, (show as Video).duration.toStandardMinutes().getMinutes().toString())
            else durationPresent = resources.getString(R.string.minutes, (show as Video).duration.toStandardMinutes().getMinutes().toString())
        }
        return durationPresent
    }
}
