/*
 * Lets the toolbar's home button either open a START drawer or go back, and sets the action bar's
 * title and up icon from a Playable. isPlayerScreen decides which of these happens: it is true in
 * PlayerActivity or on a phone in landscape, and it picks both the toolbar and the home-button
 * action. updateTitle and setUpIndicator only act once a support action bar has been set.
 */
package com.zalvilin.presentation.base

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import butterknife.BindView
import com.zalvilin.IAPHandsetBaseActivity
import com.zalvilin.R
import com.zalvilin.common.data.datasources.remote.models.Playable
import com.zalvilin.common.utils.Utils
import com.zalvilin.presentation.activities.player.PlayerActivity
import com.zalvilin.utils.HandsetsUtils

public abstract class BasePlayerActivity : IAPHandsetBaseActivity() {
    /**
     * Nullable; each use in this class null-checks it first.
     */
    @JvmField @BindView(R.id.drawer_layout) var drawerLayout: DrawerLayout? = null
    @JvmField @BindView(R.id.activity_toolbar) var activityToolbar: Toolbar? = null

    /**
     * Returns true if it consumed the action. An open drawer is closed first; otherwise a phone in
     * landscape is forced to portrait.
     */
    fun closeDrawerOrPortrait(): Boolean {
        if (drawerLayout != null && drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawer(GravityCompat.START)
            return true
        }

        if (!Utils.isTablet(this) && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            return true
        }
        return false
    }

    /**
     * Off a player screen this runs onBackPressed and still passes the item to super.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            if (isPlayerScreen(this)) {
                return openDrawerIfClosed()
            }
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openDrawerIfClosed(): Boolean {
        if (drawerLayout != null && !drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.openDrawer(GravityCompat.START)
            return true
        }

        return false
    }

    /**
     * A null pick leaves the action bar unset.
     */
    protected fun setupToolbar(toolbar: Toolbar?) {
        (if (isPlayerScreen(this)) toolbar else activityToolbar)?.let { setSupportActionBar(it) }
    }

    /**
     * fullTitle gives "channel - show", leaving out the channel for catch-up. Otherwise the first
     * match among catch-up, recording and channel names the section, with the TV guide as the
     * fallback.
     */
    protected fun updateTitle(playable: Playable?, fullTitle: Boolean, showGuide: Boolean) {
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        var title = ""
        if (fullTitle) {
            title = if (playable != null && !playable.isCatchup) playable.channel?.name().toString() + " - " else ""
            title += playable?.show?.title()
        } else {
            if (playable != null && playable.isCatchup) {
                title = this.getString(com.zalvilin.common.R.string.catch_up)
            } else if (playable != null && playable.isRecording) {
                title = this.getString(com.zalvilin.common.R.string.recordings)
            } else if (playable != null && playable.isChannel) {
                title = if (showGuide) this.getString(com.zalvilin.common.R.string.tv_guide) else this.getString(com.zalvilin.common.R.string.live_tv)
            } else {
                title = this.getString(com.zalvilin.common.R.string.tv_guide)
            }
        }
        getSupportActionBar()?.setTitle(title)
    }

    /**
     * false picks the back arrow instead of the up arrow.
     */
    protected fun setUpIndicator(showUp: Boolean) {
        val actionBar = getSupportActionBar()
        actionBar?.setHomeAsUpIndicator(if (showUp) R.drawable.ic_arrowup_white_18dp else com.zalvilin.common.R.drawable.ic_arrow_back_black_24dp)
    }

    companion object {
        @JvmOverloads fun isPlayerScreen(activity: Activity, orientation: Int = if (HandsetsUtils.isLandscape(activity)) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT): Boolean {
            return activity is PlayerActivity || !Utils.isTablet(activity) && orientation == Configuration.ORIENTATION_LANDSCAPE
        }
    }
}
