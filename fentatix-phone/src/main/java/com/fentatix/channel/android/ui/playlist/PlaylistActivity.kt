/*
 * Builds the playlist screen's frame. It inflates the layout and sets up the toolbar with the
 * navigation color, then tints the back button with the primary color and loads the configured
 * icon into the toolbar logo. Last it applies notch and status-bar handling. Each optional step is
 * skipped when its preference is empty or the device's API level is too low.
 */
package com.fentatix.channel.android.ui.playlist

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageButton
import android.widget.ImageView
import com.fentatix.channel.android.R
import com.fentatix.channel.android.ui.BaseActivity
import com.bumptech.glide.Glide

class PlaylistActivity : BaseActivity() {
    companion object {
        private const val TAG = "PlaylistActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_playlist)

        setToolbar(null, true, preferences.navigationColor)

        // imageTintList exists only from API 21, so older devices keep the untinted back icon;
        // colors is nullable here, hence the null and empty checks before the primary value is
        // parsed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (preferences.colors != null && !TextUtils.isEmpty(preferences.colors!!.primary)) {
                toolbar.findViewById<ImageButton>(R.id.toolbar_back).imageTintList =
                        ColorStateList.valueOf(Color.parseColor(preferences.colors!!.primary))
            }
        }

        if (!TextUtils.isEmpty(preferences.confIcon)) {
            Glide.with(this)
                    .load(preferences.confIcon)
                    .optionalFitCenter()
                    .into(toolbar.findViewById<ImageView>(R.id.logo))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checkNotch(true)
        }
        checkStatusBar()
    }
}
