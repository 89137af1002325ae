/*
 * Shows an upsell banner on a repeating Handler cycle: each run reveals the layout, fills both
 * texts from Startup, drains the progress bar and counts down for the display time, hides the
 * banner, and reposts itself after the rotation time. The stopped flag is fixed at construction
 * and decides whether a run shows the banner or removes this instance's pending posts.
 */
package com.zalvilin.common.presentation.fragments.player

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalvilin.common.data.datasources.remote.models.Startup

class UpsaleRunnable(
        private val layout: RelativeLayout?,
        private val countdownText: TextView?,
        private val middleTopText: TextView,
        private val middleBottomText: TextView,
        private val progressBar: ProgressBar?,
        private val handler: Handler,
        private val startup: Startup?,
        private val stopped: Boolean) : Runnable {

    override fun run() {
        if (!stopped) {
            layout?.visibility = View.VISIBLE
            middleTopText.text = startup?.upsellBannerTitle
            middleBottomText.text = startup?.upsellBannerDesc

            val progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 500, 0)
            // Display time is in seconds and must be non-null, or the !! throws; a value of 5
            // drains the progress from 500 to 0 over 5000 ms.
            progressAnimator.duration = (startup?.upsellBannerDisplayTime!!.toLong() * 1000L)
            progressAnimator.interpolator = LinearInterpolator()
            progressAnimator.start()

            object : CountDownTimer(
                    startup.upsellBannerDisplayTime * 1000L,
                    1000) {
                override fun onTick(millisUntilFinished: Long) {
                    countdownText?.text = (millisUntilFinished / 1000).toString()
                }

                override fun onFinish() {
                    layout?.visibility = View.GONE
                    progressBar?.clearAnimation()
                }
            }.start()
            // Rotation time is in minutes: a value of 10 reposts this runnable 600000 ms later,
            // independent of the countdown.
            handler.postDelayed(this, startup.upsellBannerRotationTime.toLong() * 60L * 1000L)
        } else {
            handler.removeCallbacks(this)
        }
    }
}
