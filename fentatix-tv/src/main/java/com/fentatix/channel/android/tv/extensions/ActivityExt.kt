/*
 * Activity helpers that start the exit dialog activity or the TV launcher activity with explicit
 * intents; they add no flags and do not finish the calling activity.
 */
package com.fentatix.channel.android.tv.extensions

import android.app.Activity
import android.content.Intent
import com.fentatix.channel.android.tv.ui.dialog.ExitAppDialogActivity
import com.fentatix.channel.android.tv.ui.launcher.LaunchTVActivity

fun Activity.showExitApp(){
    val intent = Intent(this, ExitAppDialogActivity::class.java)
    startActivity(intent)
}

fun Activity.redirectToLogin() {
    val launchTV = Intent(this, LaunchTVActivity::class.java)
    startActivity(launchTV)
}
