/*
 * Builds the Cast framework configuration from nested builders: notification options go into media
 * options, which go into the final cast options along with the receiver application id. The
 * notification gets four transport buttons, a compact two-button view and a 30-second skip step.
 * Both the notification target and the expanded controller open ExpandedControlsActivity.
 */
package com.zalvilin.presentation.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.zalvilin.common.R

public class CastOptionsProvider : OptionsProvider {

    public override fun getCastOptions(context: Context): CastOptions {
        // Rewind and forward use the skip step set below.
        val buttonActions = ArrayList<String>()
        buttonActions.add(MediaIntentReceiver.ACTION_REWIND)
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK)
        buttonActions.add(MediaIntentReceiver.ACTION_FORWARD)
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING)
        // These are indices into buttonActions for the compact notification: 1 is toggle playback
        // and 3 is stop casting, so reordering the list changes what they select.
        val compatButtonActionsIndices = intArrayOf(1, 3)

        // 30000 ms means each rewind or forward press moves playback by 30 seconds.
        val notificationOptions = NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .setSkipStepMs(30000L)
                .setTargetActivityClassName(ExpandedControlsActivity::class.java.getName())
                .setSmallIconDrawableResId(R.drawable.ic_stat_logo_tvp)
                .build()
        val mediaOptions = CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.getName())
                .build()

        // The receiver id is read from a string resource through the passed context on every call.
        return CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.cast_app_id))
                .setCastMediaOptions(mediaOptions)
                .build()
    }

    /**
     * Returns no extra session providers, so only the Cast receiver set in getCastOptions is used.
     */
    public override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }

}
