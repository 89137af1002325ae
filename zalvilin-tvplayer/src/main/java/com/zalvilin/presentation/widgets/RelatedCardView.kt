/*
 * Card for a related show, filled entirely by assigning the show property. Its setter sets the
 * title, the thumbnail and the channel logo. For scheduled recordings it also shows the delete
 * button and puts the schedule info in the duration field. setEpisodeNumber writes into that same
 * field, so whichever runs last wins.
 */
package com.zalvilin.presentation.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zalvilin.R
import com.zalvilin.common.data.datasources.remote.models.Recording
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.common.utils.TVPlayerUtils
import com.zalvilin.common.utils.glide.GlideApp

class RelatedCardView(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_related_card, this, true)
    }

    var show: Show? = null
        set(value) {
            field = value

            findViewById<TextView>(R.id.title).text = value?.title()

            GlideApp.with(context)
                    .load(value?.thumbnail())
                    .into(findViewById<ImageView>(R.id.thumbnail))
                    .c()

            GlideApp.with(context)
                    .load(value?.channel()?.logo?.composite)
                    .N()
                    .into(findViewById<ImageView>(R.id.channelLogo))
                    .c()

            // For other shows the duration text is left untouched, so a reused card keeps its
            // previous text unless setEpisodeNumber is called.
            if (value is Recording && (value as Recording).isScheduled) {
                findViewById<ImageView>(R.id.buttonDelete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.duration).text = TVPlayerUtils.formatScheduleInfo(context, value)
            } else {
                findViewById<ImageView>(R.id.buttonDelete).visibility = View.GONE
            }
        }

    fun setEpisodeNumber(episodeCount: Int?) {
        // A null count is shown as 1.
        findViewById<TextView>(R.id.duration).text = TVPlayerUtils.formatEpisodeCount(context, episodeCount?: 1)
    }
}
