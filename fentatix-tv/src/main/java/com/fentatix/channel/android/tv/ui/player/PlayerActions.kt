/*
 * Defines the custom leanback control-row actions used by the player. Each is a
 * PlaybackControlsRow.MultiAction whose init sets an array of drawables and, for most, labels. The
 * action's current index selects which drawable and label to show. The outer class only groups
 * them.
 */
package com.fentatix.channel.android.tv.ui.player

import android.content.Context
import android.view.KeyEvent
import androidx.leanback.widget.PlaybackControlsRow
import com.fentatix.channel.android.tv.R

/**
 * The private constructor means PlayerActions cannot be instantiated from outside; only its nested
 * classes are used.
 */
class PlayerActions private constructor(){

    class RepeatAction(context: Context) : PlaybackControlsRow.MultiAction(R.id.lb_control_repeat) {
        companion object {
            /**
             * NONE and ONE are the indexes of the two drawable and label slots set in init.
             */
            const val NONE = 0
            const val ONE = 1
        }

        init {
            setDrawables(
                arrayOf(
                    context.getDrawable(R.drawable.ic_repeat_white_24dp),
                    context.getDrawable(R.drawable.ic_repeat_white_24dp)
                )
            )
            setLabels(
                arrayOf(
                    context.getString(R.string.lb_playback_controls_repeat_none),
                    context.getString(R.string.lb_playback_controls_repeat_all)
                )
            )
        }
    }

    class DRMAction(context: Context, id: Int) : PlaybackControlsRow.MultiAction(id) {

        init {
            // With a single drawable and label, this action only has index 0.
            setDrawables(arrayOf(context.getDrawable(R.drawable.ic_lock_24dp)))
            setLabels(arrayOf("Protected"))
        }
    }
    class MuteAction(context: Context, id: Int) : PlaybackControlsRow.MultiAction(id) {

        init {
            setDrawables(
                arrayOf(
                    context.getDrawable(R.drawable.ic_sound),
                    context.getDrawable(R.drawable.ic_sound_off)
                )
            )
            // Index 0 pairs ic_sound with "UnMute", and index 1 pairs ic_sound_off with "Mute".
            setLabels(arrayOf("UnMute", "Mute"))
        }
    }

    class CustomAction(context: Context, id: Int) : PlaybackControlsRow.MultiAction(id) {

        init {

            setDrawables(
            arrayOf(
               when(id){
                   R.id.wi_control_replay_more -> context.getDrawable(R.drawable.ic_repeat_more)
                   R.id.wi_control_quality -> context.getDrawable(R.drawable.ic_hd_white)
                   else -> context.getDrawable(R.drawable.ic_replay_30_white)
               }
                ))
            setLabels(arrayOf("GoBack"))
            // Binds the gamepad Y key to this action, so pressing it can trigger the action
            // without focusing the button.
            addKeyCode(KeyEvent.KEYCODE_BUTTON_Y)
        }

    }
    class FavoriteAction(context: Context, id: Int) : PlaybackControlsRow.MultiAction(id) {

        init {

            // Index 0 shows the add icon and index 1 shows the favorite icon. No labels are set.
            setDrawables(
                arrayOf(
                    context.getDrawable(R.drawable.icon_add),
                    context.getDrawable(R.drawable.favorite_icon)
                )
            )

            addKeyCode(KeyEvent.KEYCODE_BUTTON_Y)
        }
    }
}
