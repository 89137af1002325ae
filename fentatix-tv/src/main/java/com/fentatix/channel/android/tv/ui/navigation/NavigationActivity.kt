/*
 * Hosts the TV app's screens in a navigation host beside a side rail and maps rail item selection
 * to destinations of the navigation controller. It also tints the rail from configured colors and
 * shows a logo. The public fields currentFragment and currentTVFragment are read here but never
 * assigned in this class. onKeyDown and onBackPressed use them to decide whether D-pad left or
 * back moves focus to the rail's selected item, is passed to the fragment, or falls through to
 * default handling. A "userStatusChanged" broadcast reselects the home item; its receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.fentatix.channel.android.tv.ui.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.BaseTVFragment
import com.fentatix.channel.android.tv.ui.fragments.ChannelFragment
import com.fentatix.channel.android.tv.ui.fragments.FavoritesFragment
import com.fentatix.channel.android.tv.ui.fragments.HomeTvpFragment
import com.fentatix.channel.android.tv.ui.fragments.PlaylistFragment
import com.fentatix.channel.android.tv.ui.fragments.PlaylistsFragment
import com.fentatix.channel.android.tv.ui.fragments.SearchFragment
import com.fentatix.channel.android.tv.ui.fragments.SettingsFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsAboutLegalsFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsCookiesFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsDeveloperFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsHelpCenterFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsInformationFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsSubscriptionsFragment
import com.fentatix.channel.android.tv.ui.views.NavigationRailCustom
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog

/**
 * Activity for rail navigation
 *
 */
class NavigationActivity : AppCompatActivity() {

    /**
     * Taken from the NavHostFragment in onCreate; every rail selection, onNewIntent and
     * onSupportNavigateUp go through it, so none of them may run before onCreate.
     */
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph
    private lateinit var preferences: ProjectPreferences
    /**
     * Public and lateinit, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navView: NavigationRailCustom

    /**
     * onKeyDown consults currentFragment first and only looks at currentTVFragment when
     * currentFragment is null.
     */
    var currentFragment: BaseFragment? = null
    var currentTVFragment: BaseTVFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        preferences = ProjectPreferences.getInstance(this@NavigationActivity)


        val navVH = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // The unchecked cast fails if the nav_host_fragment container is missing or is not a
        // NavHostFragment.
        navController = (navVH as NavHostFragment).navController
        navGraph = navController.navInflater.inflate(R.navigation.home_graph)

        navView = findViewById<View>(R.id.railView) as NavigationRailCustom
        // Set before the custom listener below exists, so this selection does not go through that
        // listener's navigation.
        navView.selectedItemId = R.id.home_nav
        // Besides keeping the checked item in step with destination changes, this installs an item
        // listener that is replaced by the one set below.
        navView.setupWithNavController(navController)

        // Both helpers run after navView and preferences are assigned, which they depend on.
        setNavColors()

        setLogo()

        // Single-top keeps a second copy of the settings or favorites destination off the back
        // stack when it is already on top; home, playlists and search navigate without these
        // options.
        var options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .build()

        navView.setOnItemSelectedListener { item ->
            HCNXLog.i(TAG, "onNavigationItemSelected " + item.title + " ")

            when (item.itemId) {
                R.id.account_nav -> {
                    navController.navigate(R.id.nav_settings, null, options)

                }
                R.id.playlists_nav -> {
                    navController.navigate(R.id.nav_playlists)

                }
                R.id.favorites_nav -> {
                    navController.navigate(R.id.nav_favorites, null, options)
                }
                R.id.home_nav -> {
                    navController.navigate(R.id.nav_home)
                }
                R.id.search_nav -> {
                    navController.navigate(R.id.nav_search)
                }

                else -> {
                    HCNXLog.e(TAG, "dont know this object " + item.title)
                }

            }
            // Returning true marks the tapped item as selected, including unknown items that only
            // get logged.
            true
        }
        // The action string must match what senders broadcast; the receiver is unregistered in
        // onDestroy.
        registerReceiver(broadcastReceiver, IntentFilter("userStatusChanged"))
    }

    override fun onDestroy() {
        unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        HCNXLog.w(TAG, "onSupportNavigateUp ")
        return navController.navigateUp()
    }

    /**
     * Opens the channel screen with the "Sku" and "PlaylistId" extras of the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // With a null intent or missing extras, null strings are put into the bundle and the
        // channel screen is still opened.
        val myArgs = Bundle()
        val tvSku = intent?.getStringExtra("Sku")
        val tvUid = intent?.getStringExtra("PlaylistId")
        HCNXLog.i(TAG, "onNewIntent " + tvSku + "  " + tvUid)
        myArgs.putString("Sku", tvSku)
        myArgs.putString("PlaylistId", tvUid)
        navController.navigate(R.id.action_go_to_channel, myArgs)

    }

    /**
     * Covers only the six settings sub-screens; SettingsFragment itself is not included.
     */
    fun isSettingsFragment(): Boolean {
        if (currentFragment is SettingsInformationFragment ||
            currentFragment is SettingsSubscriptionsFragment ||
            currentFragment is SettingsHelpCenterFragment ||
            currentFragment is SettingsAboutLegalsFragment ||
            currentFragment is SettingsCookiesFragment ||
            currentFragment is SettingsDeveloperFragment
        )
            return true
        else
            return false
    }

    /**
     * For the three handled D-pad keys, result stays false whatever was done, so the key is still
     * reported as unhandled; other keys use the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var result = false
        if (currentFragment != null) {

            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Down is passed to the home screen only while it has no offer selected.
                    if (currentFragment is HomeTvpFragment &&
                        (currentFragment as HomeTvpFragment).offerSelected == false
                    ) {
                        currentFragment!!.onMoveDown(keyCode, event)
                    }
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (currentFragment is PlaylistsFragment && (currentFragment as PlaylistsFragment).isMovesIntercepted) {
                        val fr = currentFragment as PlaylistsFragment
                        HCNXLog.i(
                            TAG,
                            "onKeyDown " + keyCode + "  " + currentFragment?.isMovesIntercepted
                                    + " " + fr.lastSelectedIndex
                        )

                        // With the playlists menu hidden, the fragment handles left itself;
                        // otherwise focus jumps to the rail item.
                        if (fr.menuHidden)
                            currentFragment!!.onMoveLeft()
                        else {
                            val item = navView.selectedItemId
                            navView.findViewById<View>(item).requestFocus()
                        }

                    } else if (currentFragment is SearchFragment) {
                        val fr = currentFragment as SearchFragment
                        val pos = fr.getFocusedPosition()
                        // positions in the first column of the search grid
                        if (pos <= 30 && (pos % 6 == 0)
                            || pos == 36
                        ) {
                            val item = navView.selectedItemId
                            navView.findViewById<View>(item).requestFocus()
                        }

                    } else if (currentFragment!!.isMovesIntercepted &&
                        (currentFragment is HomeTvpFragment
                                || currentFragment is FavoritesFragment
                                || currentFragment is SettingsFragment
                                || currentFragment is ChannelFragment
                                || currentFragment is PlaylistFragment)
                    ) {
                        val item = navView.selectedItemId
                        navView.findViewById<View>(item).requestFocus()
                    } else if (isSettingsFragment()) {
                        // Left works in two steps on settings sub-screens. The first press with
                        // interception off only turns it on. The next press moves focus to the
                        // rail. Right turns interception off again.
                        if (currentFragment!!.isMovesIntercepted) {
                            val item = navView.selectedItemId
                            navView.findViewById<View>(item).requestFocus()
                        } else {
                            currentFragment!!.isMovesIntercepted = true
                        }

                    }
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (isSettingsFragment()) {
                        if (currentFragment!!.isMovesIntercepted) {
                            currentFragment!!.isMovesIntercepted = false
                        }
                    }
                }
                else -> {


                    result = super.onKeyDown(keyCode, event)

                }
            }
        } else if (currentTVFragment != null) {
            // TV fragments only get special handling for left; focus goes to the rail only while
            // moves are intercepted.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (currentTVFragment!!.isMovesIntercepted) {
                    val item = navView.selectedItemId
                    navView.findViewById<View>(item).requestFocus()
                }
            } else
                result = super.onKeyDown(keyCode, event)
        } else {
            result = super.onKeyDown(keyCode, event)
        }

        return result
    }

    override fun onBackPressed() {
        // ChannelFragment and PlaylistFragment are not in this list, so back on those screens uses
        // the default back handling.
        if (currentFragment is SearchFragment ||
            currentFragment is HomeTvpFragment || currentFragment is FavoritesFragment ||
            currentFragment is SettingsFragment || currentFragment is PlaylistsFragment ||
            isSettingsFragment()
        ) {
            // The home screen handles back itself and is never sent to the rail here.
            if (currentFragment is HomeTvpFragment) {
                var fr = currentFragment as HomeTvpFragment
                fr.handleOnBackPressed()
            } else if (navView.hasFocus()) {
                // A second back while the rail is focused selects home through the item listener
                // set in onCreate.
                navView.selectedItemId = R.id.home_nav
            } else {
                // First back on the other listed screens only moves focus to the rail's selected
                // item.
                val item = navView.selectedItemId
                navView.findViewById<View>(item).requestFocus()
            }
        } else
            super.onBackPressed()
    }

    private fun setNavColors() {
        // parseColor throws IllegalArgumentException if a configured color string is not a valid
        // color, so nothing is set unless both are non-empty.
        if (preferences.colors.primary.isNullOrEmpty() || preferences.colors.navTextPrimary.isNullOrEmpty()) {
            return
        }
        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB".
        val primaryColor = Color.parseColor(preferences.colors.primary)
        val txtPrimaryColor = Color.parseColor(preferences.colors.navTextPrimary)

        // ColorStateList uses the first state set that matches, and the empty set matches
        // everything. So a checked, pressed or selected item gets the primary color, and any other
        // item gets the nav text color.
        val states = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            ), intArrayOf(primaryColor, primaryColor, primaryColor, txtPrimaryColor)
        )

        navView.itemIconTintList = states
        navView.itemTextColor = states
    }

    private fun setLogo() {
        val logo = findViewById<ImageView>(R.id.logo_iv)
        // The background is cleared in every case, so without a multi-channel setup or a
        // configured icon the view keeps only the image it already has.
        logo.background = null

        if (preferences.isMultiChannel) {
            // Multi-channel mode always shows the bundled default logo and ignores confIcon.
            logo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.logo_default))
        } else {
            if (!TextUtils.isEmpty(preferences.confIcon)) {
                // set logo if an icon url is configured
                val glide = GlideApp.with(this)
                // Glide loads the configured icon into the view, scaled with fitCenter.
                glide
                    .load(preferences.confIcon)
                    .fitCenter()
                    .into(logo)
            }
        }
    }

    /**
     * Created with the activity instance, so it exists before onCreate registers it. It ignores
     * the action and extras and only reselects the home rail item.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            HCNXLog.d(TAG, "onReceive action: " + intent.action)
            navView.selectedItemId = R.id.home_nav
        }
    }

    companion object {
        /**
         * Log tag used by every HCNXLog call in this activity.
         */
        val TAG = "NavigationActivity"
    }

}
