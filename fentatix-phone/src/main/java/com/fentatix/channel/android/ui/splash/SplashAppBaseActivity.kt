/*
 * Base splash screen that sets the version label, records the device language and, when stored
 * colours exist, tints the titles and the progress bar. Background art is applied only by
 * updateBackground, which onConfigurationChanged calls. It chooses an image by orientation, loads
 * the configured icon into the logo and sets a solid nav colour. translate is an open hook that
 * passes a JSON object of strings to the StringHelper singleton.
 */
package com.fentatix.channel.android.ui.splash

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.ActivitySplashBinding
import com.fentatix.channel.android.ui.BaseActivity
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject

open class SplashAppBaseActivity : BaseActivity() {
    protected lateinit var binding: ActivitySplashBinding
    var userLocale: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the "version" label comes from resources; the number after it is fixed in code.
        binding.version.text = getString(R.string.version) + " 6.0.80 - 60000080"

        checkLocale()
        if (preferences.haveColors() && !TextUtils.isEmpty(preferences.colors.txtPrimary)) {
            // parseColor throws IllegalArgumentException on a malformed colour string, so a bad
            // stored txtPrimary makes onCreate throw.
            val color = Color.parseColor(preferences.colors.txtPrimary)
            binding.loadingTitle.setTextColor(color)
            binding.loadingInfos.setTextColor(color)
            // Below Lollipop the text colours are still set, but the bar keeps its default tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val states = ColorStateList.valueOf(preferences.colorAccent)
                binding.progress.indeterminateTintList = states
                binding.progress.progressTintList = states
            }
        }
    }

    private fun checkLocale() {
        // Below API N, userLocale stays null. From N on it holds the language code of the first
        // locale, for example "fr".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val list = resources.configuration.locales
            userLocale = list[0].language
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateBackground()
    }

    fun updateBackground() {
        val background: String?
        background =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                preferences.background
            } else {
                preferences.backgroundSM
            }
        HCNXLog.i(TAG, "setBackground: $background")
        if (!TextUtils.isEmpty(preferences.confIcon)) {
            Glide.with(this).load(Uri.parse(preferences.confIcon)).into(binding.logoIv)
        }
        if (!TextUtils.isEmpty(background)) {
            // submit() loads with no view target, so the drawable reaches the screen only through
            // onResourceReady below.
            Glide.with(this@SplashAppBaseActivity).load(background)
                .addListener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        HCNXLog.e(TAG, "onLoadFailed, try to load SM!")
                        // Returning false leaves failure handling to Glide. backgroundIv keeps its
                        // current image, and no second load is started.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        HCNXLog.w(TAG, "onResourceReady for background")
                        // runOnUiThread makes sure the view is touched on the main thread,
                        // whichever thread Glide calls back on. Returning true marks the result as
                        // consumed.
                        runOnUiThread { binding.backgroundIv.setImageDrawable(resource) }
                        return true
                    }
                })
                .submit()
        }
        // Unlike onCreate, this checks colors for null instead of calling haveColors. A malformed
        // navBg also makes parseColor throw.
        if (preferences.colors != null && !TextUtils.isEmpty(preferences.colors.navBg)) {
            binding.splashLayout.setBackgroundColor(Color.parseColor(preferences.colors.navBg))
        }
    }

    open fun translate(json: JsonObject) {
        HCNXLog.w(TAG, "translate to StringHelper")
        StringHelper.getInstance(this).translate(json)
    }

    companion object {
        private val TAG = SplashAppBaseActivity::class.java.simpleName
    }
}
