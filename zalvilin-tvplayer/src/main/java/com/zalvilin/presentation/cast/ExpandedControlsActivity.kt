/*
 * Cast's expanded controller screen, with a media route button added to its menu and a portrait
 * layout that puts the artwork in a fixed square on a black background.
 */
package com.zalvilin.presentation.cast

import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.zalvilin.R
import com.zalvilin.utils.HandsetsUtils

public class ExpandedControlsActivity : ExpandedControllerActivity() {

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.extended_controls, menu)
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }

    /**
     * Reapplied on each resume while not in landscape; landscape keeps the stock layout.
     */
    override fun onResume() {
        super.onResume()

        if (!HandsetsUtils.isLandscape(this)) {
            applyTabletLayout()
        }
    }

    private fun applyTabletLayout() {
        val backgroundImageView = findViewById<View>(R.id.expanded_controller_layout)
        backgroundImageView.setBackgroundColor(ContextCompat.getColor(this, R.color.black))

        val backgroundImage = backgroundImageView.findViewById<ImageView>(R.id.background_image_view)
        // Sizes are raw pixels, not dp: a 650 by 650 square, centred, 300 px below the top. These
        // rules only take effect under a RelativeLayout parent.
        val params = RelativeLayout.LayoutParams(650, 650)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        params.topMargin = 300
        backgroundImage.setLayoutParams(params)

    }
}
