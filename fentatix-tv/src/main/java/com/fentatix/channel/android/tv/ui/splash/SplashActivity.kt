/*
 * Shows the splash screen, with version text, a progress spinner tinted in the accent colour and
 * the logo, then hands off to NavigationActivity. When the base class reports a refreshed session,
 * onRefreshed, goToHome and goToLoginOrHomepage run in turn, start navigation and finish the
 * splash. The session value, including null, is not inspected. Network errors are logged and then
 * passed to the base class's handling. Background updates are turned off by an empty override.
 */
package com.fentatix.channel.android.tv.ui.splash

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.SplashBinding
import com.fentatix.channel.android.tv.extensions.setLogo
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.commons.app.SplashBaseActivity
import com.fentatix.commons.model.user.User
import com.fentatix.commons.utils.HCNXLog

/**
 * SplashActivity
 *
 *
 * Splash screen
 */
class SplashActivity : SplashBaseActivity() {

    private lateinit var binding: SplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The version number is formatted into the R.string.version resource. The same number is
        // repeated in the log line below, so both must be changed together.
        binding.version.text = getString(R.string.version, "6.0.110")
        // Tints the indeterminate spinner with the accent colour held by the base class's
        // preferences.
        binding.progress.indeterminateTintList = ColorStateList.valueOf(preferences.colorAccent)

        binding.logo.setLogo()

        HCNXLog.i(TAG, "onCreate version: 6.0.110 : 600000110")
    }

    override fun onRefreshed(response: User.Session?) {
        HCNXLog.i(TAG, "onRefreshed ")

        goToHome()
    }

    override fun onNetworkError(t: Throwable) {
        HCNXLog.e(TAG, "onNetworkError ")
        super.onNetworkError(t)
    }

    override fun goToHome() {
        HCNXLog.i(TAG, "goToHome ")

        goToLoginOrHomepage()
    }

    override fun updateBackground() {
        // Do nothing
    }

    override fun goToLoginOrHomepage() {
        HCNXLog.i(TAG, "goToLoginOrHomepage ")
        startActivity(Intent(this@SplashActivity, NavigationActivity::class.java))
        // Finishing removes the splash from the back stack, so pressing Back in navigation does
        // not return here.
        finish()
    }

    companion object {

        private const val TAG = "SplashActivity"

        /**
         * helper method to facilitate bringing the SplashActivity to the top of the activity stack.
         *
         * @param context the context of the current activity
         */
        fun startActivityClearBackStack(context: Context) {
            val intentSplashActivity = Intent(context, SplashActivity::class.java)
            // CLEAR_TOP removes any activities above an existing SplashActivity in the task.
            // NEW_TASK lets a context that is not an activity, such as the application, start it.
            intentSplashActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intentSplashActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intentSplashActivity)
        }
    }
}
