package com.fentatix.channel.android.tv.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigationrail.NavigationRailView

/**
 * The app's side rail: a material NavigationRailView whose items follow the NavController.
 * Item views are focusable so the D-pad can land on them.
 */
class NavigationRailCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.navigationRailStyle
) : NavigationRailView(context, attrs, defStyleAttr) {

    init {
        isFocusable = false
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Item selection navigates through the NavController, and the item whose id is on the
     * current destination's path is shown checked.
     */
    fun setupWithNavController(navController: NavController) {
        setOnItemSelectedListener { item -> NavigationUI.onNavDestinationSelected(item, navController) }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (matches(destination, item.itemId)) {
                    item.isChecked = true
                }
            }
        }
    }

    private fun matches(destination: NavDestination, id: Int): Boolean {
        var current: NavDestination? = destination
        while (current != null) {
            if (current.id == id) return true
            current = current.parent
        }
        return false
    }
}
