/*
 * Hosts the main screen, where a navigation host fragment's controller drives a bottom navigation
 * bar and a custom toolbar set as the action bar. onCreate wires both bars to the controller and
 * themes them from preferences and stringHelper. It also registers a local "userStatusChanged"
 * receiver that recreates the activity, so all of that setup runs again. slideDown and slideUp
 * animate the bottom bar off and back on screen, and they share one animator field so they never
 * overlap.
 */
package com.fentatix.channel.android.ui.nav

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.fentatix.channel.android.R
import com.fentatix.channel.android.extensions.setNavigationIcon
import com.fentatix.channel.android.extensions.setNavigationIconColor
import com.fentatix.channel.android.ui.BaseActivity
import com.fentatix.channel.android.views.Toolbar
import com.fentatix.commons.utils.HCNXLog
import com.google.android.material.bottomnavigation.BottomNavigationView

class NavigationActivity : BaseActivity() {
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    val TAG = "NavigationActivity"
    private lateinit var bottomNavigationView: BottomNavigationView
    lateinit var toolbarNav: Toolbar
    /**
     * Set only while a slide runs; both slide methods refuse to start while it is non-null.
     */
    private var animator: ObjectAnimator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because the nav host fragment and both bars are found by id in this
        // layout.
        setContentView(R.layout.activity_nav)
        displayDidomi()
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        navController = navHostFragment.navController


        inflateOrNotMiniController()
        bottomNavigationView = findViewById(R.id.bottom_nav)
        bottomNavigationView.setupWithNavController(navController)
        // With this empty reselection listener set, tapping the already-selected tab calls it
        // instead of navigating again, so the tap does nothing.
        bottomNavigationView.setOnNavigationItemReselectedListener { }
        toolbarNav = findViewById(R.id.toolbar)
        // Re-evaluated on every navigation; only the account and search destinations hide the
        // toolbar.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            toolbarNav.isVisible =
                destination.id != R.id.account_fragment && destination.id != R.id.search_fragment
            HCNXLog.i(TAG, "OnDestinationChanged ${destination.displayName}")
        }

        // Every Color.parseColor call in this class throws IllegalArgumentException for a colour
        // string it cannot parse.
        ContextCompat.getDrawable(this, R.drawable.ic_back_tvp)?.let {
            toolbarNav.setNavigationIcon(it, Color.parseColor(preferences.colors.txtPrimary))
        }
        setSupportActionBar(toolbarNav)

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration
            .Builder(
                setOf(
                    R.id.nav_home,
                    R.id.playlists_fragment,
                    R.id.downloads_fragment,
                    R.id.account_fragment
                )
            )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()



        // From here the controller titles the action bar from each destination's label and shows
        // Up on destinations outside the top-level set.
        setupActionBarWithNavController(navController, appBarConfiguration)
        if(!preferences.isMultiChannel) setLogo()
        setColors()
        setBottomNavText()
        // Tablets (R.bool.tablet true) rotate with the sensor, and all other devices stay in
        // portrait.
        requestedOrientation = if (resources.getBoolean(R.bool.tablet)) ActivityInfo.SCREEN_ORIENTATION_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("userStatusChanged"))
    }

    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
        ContextCompat.getDrawable(this, R.drawable.ic_back_tvp)?.let {
            toolbarNav.setNavigationIcon(it, Color.parseColor(preferences.colors.txtPrimary))
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; without it the broadcast manager would keep the
        // receiver, and through it this activity, alive.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * Ignores the action and recreates on any delivery, so theming, menu texts and logo are
     * rebuilt from current preferences.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            HCNXLog.d(TAG, "onReceive action: ${intent.action}")
           recreate()
        }
    }

    /**
     * Does nothing when confIcon is null or empty.
     */
    private fun setLogo() {
        if (!preferences.confIcon.isNullOrEmpty()) {
            toolbarNav.setLogo(preferences.confIcon)
        }
    }

    /**
     * Overrides the menu resource titles with stringHelper texts; findItem returns null for any id
     * missing from the bottom_nav menu.
     */
    private fun setBottomNavText() {
        val home = bottomNavigationView.menu.findItem(R.id.home_nav)
        val plist = bottomNavigationView.menu.findItem(R.id.playlists_nav)
        val search = bottomNavigationView.menu.findItem(R.id.search_nav)
        val download = bottomNavigationView.menu.findItem(R.id.downloads_nav)
        val account = bottomNavigationView.menu.findItem(R.id.account_nav)
        home.title = stringHelper.home
        plist.title = stringHelper.playlists
        search.title = stringHelper.searchTitle
        download.title = stringHelper.downloadsTitle
        account.title = stringHelper.accountTitle
    }

    /**
     * A null or empty colour leaves that part at its layout default. navBg colours both bars,
     * navTextPrimary colours the toolbar title, and txtPrimary colours the back icon.
     */
    private fun setColors() {
        if (preferences.colors != null) {
            if (!preferences.colors.navBg.isNullOrEmpty()) {
                val bgColor = Color.parseColor(preferences.colors.navBg)
                bottomNavigationView.setBackgroundColor(bgColor)
                toolbarNav.setBackgroundColor(bgColor)
            }
            if (!preferences.colors.navTextPrimary.isNullOrEmpty()) {
                val tv = toolbarNav.findViewById<TextView>(R.id.titleTv)
                tv.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
            }
            if (!preferences.colors.primary.isNullOrEmpty() && !preferences.colors.navTextPrimary.isNullOrEmpty()) {
                // The first matching state wins, so unselected items get navTextPrimary and
                // selected ones get primary, for ripple, text and icon alike. For example,
                // navTextPrimary "#888888" and primary "#FF0000" make the active tab red and the
                // others grey.
                val navColor = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_selected)),
                    intArrayOf(Color.parseColor(preferences.colors.navTextPrimary),
                        Color.parseColor(preferences.colors.primary))
                )
                bottomNavigationView.itemRippleColor = navColor
                bottomNavigationView.itemTextColor = navColor
                bottomNavigationView.itemIconTintList = navColor
            }
            if (!preferences.colors.txtPrimary.isNullOrEmpty()) {
                toolbarNav.setNavigationIconColor(Color.parseColor(preferences.colors.txtPrimary))
            }
        }
    }

    /**
     * Mirrors the activity title into the custom toolbar; a null title becomes an empty string.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        toolbarNav.setTitle(title ?: "")
    }

    /**
     * navigateUp returns false when the nav back stack has nothing to pop.
     */
    override fun onSupportNavigateUp(): Boolean {
        HCNXLog.i(TAG, "onSupportNavigateUp")
        return navController.navigateUp()
    }

    /**
     * Takes a View so it can serve as a click handler. When the support back stack holds exactly
     * one entry, it does nothing. Otherwise it pops the framework fragment stack if that stack is
     * non-empty; for example, a count of 0 with an empty framework stack reaches
     * super.onBackPressed().
     */
    fun onBackPressed(view: View) {
        val count = supportFragmentManager.backStackEntryCount
        HCNXLog.i(TAG, "onBackPressed:: $count")
        if (count != 1) {
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Only runs when the activity handles orientation changes itself. Landscape hides both bars,
     * and any other orientation shows them again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            HCNXLog.w(TAG, "onConfigurationChanged to Landscape")
            bottomNavigationView.isVisible = false
            toolbarNav.isVisible = false
        } else {
            HCNXLog.w(TAG, "onConfigurationChanged to Portrait")
            bottomNavigationView.isVisible = true
            toolbarNav.isVisible = true
        }
    }

    /**
     * Runs only from the fully shown position (translationY 0) while no slide is running. The
     * distance is height plus bottom margin, so 56 px and 8 px give 64 px; layout params without
     * margins count as margin 0.
     */
    fun slideDown(){
        if (animator == null && bottomNavigationView.translationY == 0f) {
            animator = translationObjectY(
                bottomNavigationView,
                0f,
                (bottomNavigationView.height + ((bottomNavigationView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0)).toFloat()
            )
            // The animation is already running; clearing animator when it ends lets the next slide
            // start.
            animator!!.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Starts only when translationY exactly equals the current height plus margin. If the bar's
     * height changed after slideDown, this check fails and the bar is not brought back.
     */
    fun slideUp(){
        if (animator == null && bottomNavigationView.translationY == (bottomNavigationView.height + ((bottomNavigationView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                ?: 0)).toFloat()) {
            animator = translationObjectY(
                bottomNavigationView,
                (bottomNavigationView.height + ((bottomNavigationView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0)).toFloat(),
                0f
            )
            animator!!.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Starts the animation before returning it, so callers add listeners to an animator that is
     * already running. The default duration is 200 ms, with a decelerating LinearOutSlowIn curve.
     */
    fun translationObjectY(
        targetView: View,
        startY: Float,
        endY: Float,
        duration: Long = 200,
    ): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofFloat(targetView, "translationY", startY, endY)
        objectAnimator.duration = duration
        objectAnimator.interpolator = LinearOutSlowInInterpolator()
        objectAnimator.start()
        return objectAnimator
    }
}
