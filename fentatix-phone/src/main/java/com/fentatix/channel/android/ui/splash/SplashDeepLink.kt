/*
 * Handles a deep link that opens the splash screen: it reads a numeric site id from the link's
 * query, then runs a chain of network requests, each started from the previous one's success
 * callback. The chain picks the Config whose defaultSiteId matches, then fetches that site's
 * theme, its colors, the translation index and the translation JSON. It then authenticates and
 * gets a visit token before moving on to NavigationActivity. Results go into the shared
 * preferences object, which onCreate clears first, and each step writes its progress into the
 * binding views.
 */
package com.fentatix.channel.android.ui.splash

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.commons.model.AppSession
import com.fentatix.commons.model.conf.ChannelStyles
import com.fentatix.commons.model.conf.ConfTheme
import com.fentatix.commons.model.conf.ConfTranslations
import com.fentatix.commons.model.Config
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class SplashDeepLink : SplashAppBaseActivity() {

    /**
     * Only a VIEW intent with a data Uri starts the chain; any other launch leaves the screen as
     * the base activity set it up.
     */
    override fun onCreate(si: Bundle?) {
        super.onCreate(si)
        val action = intent?.action
        val data = intent.data

        // Clearing happens before the intent is checked, so even a launch without a link drops the
        // stored configuration.
        preferences.clear()
        HCNXLog.w(TAG, "onCreate action: $action data: $data")
        if (action == Intent.ACTION_VIEW && data != null) {
            handleDeepLink(data)
        }
    }

    private fun handleDeepLink(data: Uri?) {

        val query = data?.query

        // The site id is the value after the first "=" of the query, up to the next "&"
        val siteId = query?.substringAfter("=")?.substringBefore("&")

        HCNXLog.w(TAG, "handleDeepLink  query: $query Site: $siteId")
        // The link must carry a query whose text after "=" is a decimal integer, e.g. "?site=42"
        // gives 42. Any other link leaves the splash screen idle.
        val id = siteId?.toIntOrNull()
        // A missing or non-numeric value, e.g. "site=abc", puts "Invalid link" in the title and
        // stops the chain.
        if (id == null) {
            displayError("Invalid link")
            return
        }
        getConfig(id)
    }

    private fun getConfig(siteId: Int) {
        HCNXLog.w(TAG, "getConfig.. $siteId")
        RequestHelper.getInstance(this).getConfig(object :
            RequestCallback<List<Config>?> {
            // Takes the first config whose defaultSiteId equals the id; if the list is null or
            // none matches, nothing further runs and the screen keeps its current text.
            override fun onNext(response: List<Config>?) {
                HCNXLog.w(TAG, "onNext getConfig " + response?.size)
                if (response != null) {
                    for (config in response) {
                        // The elvis continue skips configs without a defaultSiteId. For id 42 and
                        // defaults [null, 7, 42, 42], the third config is kept and the return ends
                        // the loop.
                        if (siteId == config.defaultSiteId ?: continue) {
                            HCNXLog.e(
                                TAG,
                                "OK, found " + config.configName + " for " + config.defaultSiteId
                            )
                            // The chosen config is stored before the theme request, so later steps
                            // can read it from preferences.
                            preferences.config = config
                            callImages(siteId)
                            return
                        }
                    }
                }
            }

            // Only a toast is shown; the chain stops here with no retry handler.
            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while getConfig")
                t?.printStackTrace()
                Toast.makeText(
                    this@SplashDeepLink.getApplicationContext(),
                    "Problem while get Config!",
                    Toast.LENGTH_LONG
                ).show()
            }
        })


    }

    fun callImages(siteId: Int) {

        binding.loadingInfos.text = "call ConfFileBySiteId $siteId"
        RequestHelper.getInstance(this).getConfFileBySiteId(siteId, object :
            RequestCallback<ConfTheme?> {
            override fun onNext(response: ConfTheme?) {
                HCNXLog.w(TAG, "onNext get conf File $siteId")
                binding.loadingInfos.text = "onNext get conf File $siteId"

                // The theme is stored first because callColors reads the conf file name back from
                // preferences.
                preferences.setConfTheme(response)
                // callColors only starts a request, so updateBackground and the icon load run
                // before the colors arrive.
                callColors(preferences.confFile)

                updateBackground()

                // The icon is loaded only when the theme supplies one and the application has none
                // cached yet.
                if (!TextUtils.isEmpty(preferences.confIcon)
                    && HumanityApplication.get().appIcon == null
                ) {
                    loadDrawable(preferences.confIcon)
                }



            }

            // The failure shows in red in the info line and as a toast; nothing further runs.
            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError conf File for $siteId")

                binding.loadingInfos.text = "onError conf File for $siteId"
                binding.loadingInfos.setTextColor(Color.RED)

                Toast.makeText(
                    this@SplashDeepLink.getApplicationContext(),
                    "onError conf File for $siteId",
                    Toast.LENGTH_SHORT
                ).show()

                t.printStackTrace()
            }
        })


    }

    fun callColors(file: String) {
        binding.loadingInfos.text = "call Colors $file"
        HCNXLog.w(TAG, "callColors " + file)

        RequestHelper.getInstance(this.applicationContext).getConfColors(file, object :
            RequestCallback<ChannelStyles?> {
            override fun onNext(response: ChannelStyles?) {
                binding.loadingInfos.text = "onNext for Colors"
                HCNXLog.w(TAG, "onNext for Colors")
                // The colors are stored even when null, replacing earlier values.
                preferences.setConfColors(response?.colors)
                if (response != null) {
                    if (response.colors != null) {
                        // txtPrimary must be a string Color.parseColor accepts, such as "#RRGGBB".
                        if (!TextUtils.isEmpty(response.colors!!.txtPrimary)) {
                            val primaryColor = Color.parseColor(response.colors!!.txtPrimary)
                            binding.loadingTitle.setTextColor(primaryColor)
                        }
                    }
                }

                // Translations are requested only after colors succeed; onError ends the chain
                // with a toast.
                getConfTranslations()
            }

            override fun onError(t: Throwable?) {
                binding.loadingInfos.text = "Error for Colors " + t?.message
                HCNXLog.e(TAG, "Error for Colors " + t?.message)
                Toast.makeText(
                    this@SplashDeepLink.getApplicationContext(),
                    "Error for Colors " + t?.message,
                    Toast.LENGTH_LONG
                ).show()
                t?.printStackTrace()
            }
        })
    }

    private fun getConfTranslations() {
        HCNXLog.w(TAG, "getConfTranslations ")
        binding.progress.visibility = View.VISIBLE
        binding.progressView.visibility = View.VISIBLE
        // Clearing the title also removes any message displayError left there, which matters when
        // the logo retries this step.
        binding.loadingTitle.text = null
        binding.loadingInfos.text = "Retrieve ConfTranslations"

        RequestHelper.getInstance(this).getConfTranslations(object :
            RequestCallback<ConfTranslations?> {
            override fun onNext(response: ConfTranslations?) {
                HCNXLog.w(TAG, "onNext getConfTranslations " + response?.fr)
                binding.loadingInfos.text = "Retrieved ConfTranslations"
                // The response and its fr field must be non-null; fr is used as the URL of the
                // translation JSON.
                loadTranslations(response!!.fr!!)
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while getConfTranslations " + t?.message)
                t?.printStackTrace()
                // Tapping the logo retries the request
                binding.logoIv.setOnClickListener { getConfTranslations() }
                displayError(t?.message)
                binding.loadingInfos.text = "Press Logo to Relaunch"
            }
        })
    }

    private fun loadTranslations(url: String) {
        HCNXLog.w(TAG, "loadTranslations $url")
        binding.loadingInfos.text = "load Translations"

        RequestHelper.getInstance(this).getJsonObject(url, object :
            RequestCallback<JsonElement?> {
            override fun onNext(response: JsonElement?) {
                HCNXLog.w(TAG, "onNext loadTranslations..")
                // The body must be a JSON object; translate then continues to authentication.
                translate(response?.asJsonObject!!)
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while loadTranslations..")
                t?.printStackTrace()
                displayError("onError while loadTranslations..")
                // A failed translation download still goes on to authentication, so the chain
                // continues without applied translations.
                getAppToken()
            }
        })
    }

    /**
     * Runs the base class's translation handling first, then starts authentication; this is where
     * the success path of loadTranslations joins the chain.
     */
    override fun translate(json: JsonObject) {
        super.translate(json)
        getAppToken()
    }

    private fun getAppToken() {
        binding.loadingInfos.text = "authenticate.."
        RequestHelper.getInstance(this).authenticate(object : RequestCallback<AppSession?> {
            // The session in the response is not read here; success only moves on to the visit
            // token.
            override fun onNext(response: AppSession?) {
                HCNXLog.i(TAG, "onNext get Token")
                getVisitToken()
            }

            override fun onError(t: Throwable) {
                t.printStackTrace()
                val msg = "onError while Authenticate... " + t.message
                HCNXLog.e(TAG, msg)
                showError(msg)
            }
        })
    }

    private fun showError(msg: String) {
        binding.loadingInfos.text = msg
        // The overlay view stays visible while the spinner is hidden, leaving the message on
        // screen.
        binding.progressView.visibility = View.VISIBLE
        Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
        binding.progress.visibility = View.INVISIBLE
        // Tapping the logo restarts the activity
        binding.logoIv.setOnClickListener { recreate() }
    }

    private fun getVisitToken() {
        binding.loadingInfos.text = "visitToken.."
        RequestHelper.getInstance(this).getVisitToken(object : RequestCallback<String?> {
            // The returned token string is not used here; success alone leads to navigation.
            override fun onNext(response: String?) {
                HCNXLog.i(TAG, "onNext get VisitToken")
                binding.loadingInfos.text = "Let's GO!"
                goToLoginOrHomepage()
            }

            // A failure here shows the error; tapping the logo restarts the activity.
            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while get VisitToken")
                t.printStackTrace()
                showError("onError while get VisitToken... " + t.message)
            }
        })
    }

    /**
     * Writes the message in bold into the title and hides the spinner, leaving progressView as it
     * was; a null message empties the title.
     */
    fun displayError(msg: String?) {
        binding.loadingTitle.setTextSize(resources.getDimension(R.dimen.font_size_regular))
        binding.loadingTitle.setTypeface(binding.loadingInfos.typeface, Typeface.BOLD)
        binding.loadingTitle.text = msg

        binding.progress.visibility = View.INVISIBLE
    }

    private fun goToLoginOrHomepage() {
        val intent = Intent(this, NavigationActivity::class.java)
        // Clears the task and finishes this activity so the splash is not kept behind
        // NavigationActivity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    companion object {
        private const val REQUEST_WRITE_PERMISSION = 786

        @JvmField
        val TAG = SplashDeepLink::class.java.simpleName
    }
}
