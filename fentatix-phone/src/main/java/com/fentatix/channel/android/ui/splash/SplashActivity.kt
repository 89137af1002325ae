package com.fentatix.channel.android.ui.splash

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.ActivitySplashBinding
import com.fentatix.channel.android.extensions.setLogo
import com.fentatix.channel.android.ui.account.AuthActivity
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.commons.app.SplashBaseActivity
import com.fentatix.commons.extensions.getCopyright
import com.fentatix.commons.model.user.User
import com.fentatix.commons.utils.HCNXLog

class SplashActivity : SplashBaseActivity() {
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This runs on every creation, so the stored value is reset to -1 before any navigation
        // below.
        preferences.setHomeUpdated(-1.toLong())
        binding.copyrightTv.text = getCopyright()
        binding.progress.indeterminateTintList = ColorStateList.valueOf(preferences.colorAccent)
        HCNXLog.w(TAG, "AppNamed: " + getString(R.string.app_name))
        binding.logoIv.setLogo()
    }

    /**
     * The session argument is never read, so a null session routes the same way as a real one.
     */
    override fun onRefreshed(response: User.Session?) {
        HCNXLog.i(TAG, "onRefreshed ")
        goToHome()
    }

    override fun onNetworkError(t: Throwable) {
        super.onNetworkError(t)
        HCNXLog.e(TAG, "onNetworkError ")
    }

    override fun goToHome() {
        HCNXLog.i(TAG, "goToHome")
        goToLoginOrHomepage()
    }


    override fun goToLoginOrHomepage() {
        HCNXLog.w(TAG, "goToLoginOrHomepage " + preferences.isUserLogged)
        // needLogin alone picks the route; isUserLogged is only logged above.
        if (!preferences.needLogin()) {
            startActivity(Intent(this, NavigationActivity::class.java))
        } else {
            startActivity(Intent(this, AuthActivity::class.java))
        }
        // Finishing removes the splash, so pressing back on the next screen does not return here.
        finish()
    }

    /**
     * The empty body means this splash sets no background image or colour through this hook.
     */
    override fun updateBackground() {
    }

    companion object {
        private val TAG = SplashActivity::class.java.simpleName
        /**
         * NEW_TASK lets a non-activity context start this. CLEAR_TASK drops every other activity
         * of the task, whether or not a splash instance is in it.
         */
        fun startActivityClearBackStack(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
