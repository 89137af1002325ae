/*
 * Runs the splash screen's startup chain. On each resume it either downloads the theme,
 * translations, site config and colors again, or, when a config with a primary color is already
 * stored, goes straight to token refresh or app authentication. Each step is an asynchronous
 * RequestHelper call whose callback starts the next one, in this order: theme, translation list,
 * translation file, config, colors, translation file again, app token, visit token, then routing.
 * Routing observes the local videos list and, together with a flag set by a local broadcast, opens
 * the login activity or the navigation activity. Some failures fall back and carry on; others stop
 * the chain and turn the logo into a retry button.
 */
package com.fentatix.channel.android.ui.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.ui.account.AuthActivity
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.ChannelDatabase
import com.fentatix.commons.model.AppSession
import com.fentatix.commons.model.Config
import com.fentatix.commons.model.conf.ChannelStyles
import com.fentatix.commons.model.conf.ConfTheme
import com.fentatix.commons.model.conf.ConfTranslations
import com.fentatix.commons.model.user.User
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.NetworkManager
import com.fentatix.commons.utils.StringHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The steps share state through preferences, which the callbacks read and write, and through the
 * view binding, which shows progress and error text.
 */
class SplashAppActivity : SplashAppBaseActivity() {

    /**
     * Only broadcastReceiver sets this to true. Once it is true, a logged-in user with an empty
     * videos list stays on the splash screen instead of being sent to NavigationActivity.
     */
    private var channelLoaded = false
    /**
     * When this is true, goToLoginOrHomepage returns before routing, so the splash screen stays
     * up.
     */
    private var newVersionAvailable = false

    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * Created lazily through the factory, which casts application to HumanityApplication to reach
     * its videos repository. It is first accessed inside goToLoginOrHomepage.
     */
    private val videosViewModel: VideosViewModel by viewModels {
        VideosViewModelFactory((application as HumanityApplication).videosRepository)
    }

//region LIFECYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HCNXLog.w(
            TAG,
            "AppName: " + preferences.confName + " " + preferences.isUserLogged + " hasUserToken: " + !preferences.userToken.isNullOrEmpty()
        )
        // Overwrites any stored site id each time the activity is created. getConfig later matches
        // configs against this value.
        preferences.siteId = "4054".toInt()
        // Clearing is scheduled here but only runs once the activity has been resumed.
        emptyDatabase()
        // The return value is unused; later steps call getInstance(this) again when they
        // translate.
        StringHelper.getInstance(this)
        updateBackground()

        // Registered for the activity's whole life and removed in onDestroy. The broadcast marks
        // the channel as loaded and runs routing again.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("notify-homepage-changed"))
    }

    private fun emptyDatabase() {
        // launchWhenResumed suspends the block while the activity is below RESUMED, so the tables
        // are wiped only after the first resume.
        lifecycleScope.launchWhenResumed {
            // clearAllTables does blocking database work, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                ChannelDatabase.getDatabase(
                    this@SplashAppActivity, lifecycleScope
                ).clearAllTables()
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        HCNXLog.w(
            TAG,
            "onResume isUserLogged " + preferences.isUserLogged + " Loaded " + channelLoaded + " Conf: " + preferences.config?.name + " SiteId: " + preferences.siteId + " name: " + preferences.confName + "  colors: " + preferences.colors
        )
        // If any stored piece is missing (config, colors or the primary color), the full download
        // chain restarts from the theme. For example, a first launch with no config goes to
        // getConfTheme.
        if (preferences.config == null) {
            getConfTheme()
        } else if (preferences.colors == null) {
            getConfTheme()
        } else if (preferences.colors.primary == null) {
            getConfTheme()
        } else if (preferences.isUserLogged) {
            refreshToken()
        } else {
            Handler().postDelayed({
                getAppToken()
            }, 400)
        }
        // Applies whatever colors are already stored. callColors calls this again once new colors
        // arrive.
        bindColors()
    }

//endregion

//region Step 1
    private fun getConfTheme() {
        val helper = RequestHelper.getInstance(this)
        // Translations are requested whether the theme download succeeds or fails, so a theme
        // failure only leaves the previous background.
        helper.getConfFile(object : RequestCallback<ConfTheme> {
            override fun onNext(response: ConfTheme?) {
                HCNXLog.i(TAG, "onNext for getConfTheme")
                // Starts the next request before the theme is stored; updateBackground below is
                // what applies the new theme.
                getConfTranslations()
                preferences.setConfTheme(response)
                updateBackground()
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError for getConfTheme")
                t?.printStackTrace()
                getConfTranslations()
            }
        })
    }

    //endregion

//region Step 2

    private fun getConfTranslations() {
        HCNXLog.w(TAG, "getConfTranslations ")
        /*
        Display Loader with InfosTxt Textview
         */
        binding.progress.visibility = View.VISIBLE
        binding.progressView.visibility = View.VISIBLE
        val helper = RequestHelper.getInstance(this)
        helper.getConfTranslations(object : RequestCallback<ConfTranslations> {
            override fun onNext(confs: ConfTranslations?) {
                HCNXLog.w(TAG, "onNext getConfTranslations")
                /*
                 *  Load the base translations for the user's locale
                 */
                confs?.let { loadTranslations(it) }
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while getConfTranslations " + t?.message)
                t?.printStackTrace()
                // Unlike showError, which recreates the activity, this retry restarts from
                // getConfTheme without clearing the database again.
                binding.logoIv.setOnClickListener {
                    getConfTheme()
                }
                displayError(t?.message)
                binding.loadingInfos.text = "Press Logo to Relaunch"
            }
        })
    }
    //endregion

//region Step 3

    private fun loadTranslations(confs: ConfTranslations) {
        // Picks the translation file by a case-insensitive locale match. For example, "EN" or "gb"
        // gives confs.gb, while "it" or a null locale falls back to confs.fr.
        val trUrl = if (userLocale != null) {
            when {
                userLocale.equals("at", true) -> {
                    confs.at
                }
                userLocale.equals("be", true) -> {
                    confs.be
                }
                userLocale.equals("de", true) -> {
                    confs.de
                }
                userLocale.equals("es", true) -> {
                    confs.es
                }
                userLocale.equals("en", true) || userLocale.equals("gb", true) -> {
                    confs.gb
                }
                else -> {
                    confs.fr
                }
            }
        } else {
            confs.fr
        }
        HCNXLog.w(TAG, "loadTranslations " + trUrl)
        // Stored so the second translation pass after callColors can download the same file
        // without the ConfTranslations object.
        preferences.confTranslationUrl = trUrl
        val helper = RequestHelper.getInstance(this)
        helper.getJsonObject(trUrl, object : RequestCallback<JsonElement> {
            override fun onNext(json: JsonElement?) {
                HCNXLog.w(TAG, "onNext Translations..")
                // json is forced non-null and must be a JSON object; otherwise this throws inside
                // the callback instead of reaching onError.
                translateBase(json!!.asJsonObject)
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while getTranslations..")
                t?.printStackTrace()
                showError("onError while getTranslations.. " + t?.message)
            }
        })
    }

    private fun translateBase(json: JsonObject) {
        HCNXLog.w(TAG, "translateBase ")
        val ss = StringHelper.getInstance(this)
        ss.translate(json)
        // siteId is read from preferences, which onCreate has just set.
        getConfig(preferences.siteId)
    }
    //endregion

//region Step 4

    private fun getConfig(siteId: Int) {
        HCNXLog.w(TAG, "getConfig.. " + siteId)
        val helper = RequestHelper.getInstance(this)
        helper.getConfig(object : RequestCallback<List<Config>> {
            override fun onNext(configs: List<Config>?) {
                HCNXLog.w(TAG, "onNext getConfig " + configs?.size)
                // Only the first config whose defaultSiteId equals siteId is saved and used for
                // colors. If none matches, or the list is null, no later step starts and the
                // loader stays visible.
                configs?.let {
                    for (conf in it) {
                        if (conf.defaultSiteId != null && siteId == conf.defaultSiteId) {
                            HCNXLog.e(
                                TAG,
                                "OK, found " + conf.configName + " for " + conf.defaultSiteId
                            )
                            preferences.config = conf
                            callColors(conf.configName)
                            break
                        }
                    }
                }

            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while getConfig")
                t?.printStackTrace()
                Toast.makeText(applicationContext, "Problem while get Config!", Toast.LENGTH_LONG)
                    .show()
                // Falls back to the "tvplayer" color file so the chain still reaches
                // authentication.
                callColors("tvplayer")
            }
        })
    }


    //endregion
//region Step 5

    public fun onChoosed() {
        // Both outcomes of the second translation load arrive here, so authentication runs even
        // when translations failed.
        HCNXLog.w(TAG, "onChoosed")
        getAppToken()
    }

    /* Step when restoring or resumed / NOT NEW*/

    private fun refreshToken() {
        val context = this
        // Without a network the refresh is skipped, and routing runs on the stored login state.
        val networkActive = NetworkManager.isNetworkAvailable(context)

        HCNXLog.i(TAG, "RefreshToken.. have network: $networkActive")
        if (!networkActive) {
            goToLoginOrHomepage()
        } else {
            RequestHelper.getInstance(context).refreshToken(object :
                RequestCallback<User.Session> {
                override fun onError(t: Throwable) {
                    var error = "onError while Refresh User's Token... " + t.message
                    HCNXLog.e(TAG, error)
                    // The token is dropped before the retry, so the delayed retry goes through app
                    // authentication rather than another refresh.
                    preferences.dropUserToken()
                    t.printStackTrace()
                    showError(error)
                    /*
                        Retry authentication after a delay
                     */
                    CoroutineScope(Dispatchers.Main).launch {
                        // After 4000 ms the chain resumes at app authentication, while the error
                        // text stays on screen.
                        delay(4000)
                        getAppToken()
                    }
                }

                override fun onNext(session: User.Session?) {
                    HCNXLog.i(TAG, "RefreshToken succes ")
                    loadUser()
                }
            })
        }
    }

    private fun loadUser() {
        // A user who is still logged in is routed at once without fetching the user. getUser only
        // runs when the login flag is false.
        if (preferences.isUserLogged) {
            goToLoginOrHomepage()
            return
        }
        val helper = RequestHelper.getInstance(this)
        helper.getUser(preferences.userToken, object :
            RequestCallback<User> {
            override fun onError(t: Throwable) {
                var error = "onError while get User... " + t.message
                HCNXLog.e(TAG, "onError while trying to Refresh User's Token... " + error)
                // A failure stops here; tapping the logo then recreates the activity.
                showError(error)

            }

            override fun onNext(user: User?) {
                HCNXLog.i(TAG, "getUser succes " + user?.videos)
                goToLoginOrHomepage()
            }
        })
    }

    private fun getAppToken() {
        val httpHelper = RequestHelper.getInstance(this)
        httpHelper.authenticate(object : RequestCallback<AppSession> {
            override fun onError(t: Throwable) {
                t.printStackTrace()
                val error = "onError while Authenticate.appToken.. " + t.message
                HCNXLog.e(TAG, error)
                showError(error)
            }

            override fun onNext(response: AppSession?) {
                HCNXLog.i(TAG, "onNext get appToken " + (response?.appToken != null))
                // Only a successful app token leads on to the visit token; the response itself is
                // only logged.
                getVisitToken()
            }
        })
    }

    /**
     * Puts msg in the title and the retry text below it, and hides the spinner while keeping the
     * progress view. It also makes the logo call recreate(), which runs onCreate and onResume
     * again, so the database is cleared and the chain restarts.
     */
    private fun showError(msg: String) {
        HCNXLog.e(TAG, "showError " + msg +"  "+getString(R.string.retry))
        binding.loadingTitle.text = msg
        binding.loadingInfos.text = getString(R.string.retry)
        binding.progressView.visibility = View.VISIBLE
        Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
        binding.progress.visibility = View.GONE
        binding.logoIv.setOnClickListener {
            recreate()
        }
    }

    private fun getVisitToken() {
        val httpHelper = RequestHelper.getInstance(this)
        httpHelper.getVisitToken(object : RequestCallback<String?> {
            // A failure here ends the chain and shows the error with a retry on the logo.
            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while get VisitToken")
                t.printStackTrace()
                showError("onError while get VisitToken " + t.message)
            }

            override fun onNext(response: String?) {
                HCNXLog.i(TAG, "onNext get VisitToken: " + (response != null))
                // Routing happens whether or not a visit token string came back.
                goToLoginOrHomepage()
            }
        })
    }

    /**
     * This is the second pass over translations, using the URL stored by the locale pass.
     * callColors calls it on both its success and error paths.
     */
    fun loadTranslations() {

        var trUrl = preferences.confTranslationUrl
        HCNXLog.w(TAG, "Load Translations.. " + trUrl + " " + preferences.countryCode)

        binding.progressView.visibility = View.VISIBLE

        val helper = RequestHelper.getInstance(this)
        helper.getJsonObject(trUrl, object : RequestCallback<JsonElement> {
            override fun onNext(json: JsonElement) {
                HCNXLog.w(TAG, "onNext loadTranslations ")
                // The overridden translate below applies the strings and then continues to
                // onChoosed.
                translate(json.asJsonObject)
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError loadTranslations")
                t.printStackTrace()
                Toast.makeText(
                    applicationContext,
                    "Error while get Translations",
                    Toast.LENGTH_SHORT
                ).show()
                // A translation failure is shown as a toast but does not stop authentication.
                onChoosed()
            }
        })
    }

    override fun translate(json: JsonObject) {
        // Applies the strings through the base class before authentication starts.
        super.translate(json)
        onChoosed()
    }

    //endregion
//region OLD
    private fun goToLoginOrHomepage() {
        // Every caller returns here, without routing, while a newer version is flagged.
        if (newVersionAvailable) {
            Log.e(TAG, "Wait for Download new Version")
            return
        }

        HCNXLog.i(TAG, "goToLoginOrHomepage " + preferences.isUserLogged)
        // Runs on the main thread, where LiveData observe has to be called.
        CoroutineScope(Dispatchers.Main).launch {
            // Removes earlier observers so that repeated calls (from the chain, the broadcast or
            // the auth result) leave exactly one observer on the list.
            videosViewModel.all.removeObservers(this@SplashAppActivity)
            videosViewModel.all.observe(this@SplashAppActivity) { videos ->
                HCNXLog.w("SplashApp", "Coroutine goToLoginOrHomepage Coroutine "+videos.size)
                // The cases are: an empty list with a logged-in user and the channel not yet
                // loaded opens NavigationActivity. An empty list with no login opens AuthActivity.
                // An empty list with a logged-in user and channelLoaded true keeps observing. A
                // non-empty list opens AuthActivity or NavigationActivity depending on the login
                // state.
                if (videos.isEmpty()) {
                    if(preferences.isUserLogged && !channelLoaded){
                        videosViewModel.all.removeObservers(this@SplashAppActivity)
                        HCNXLog.e("SplashApp", "Coroutine isEmpty "+videos.size+" get: All!!! "+preferences.isUserLogged)
                        val intent = Intent(
                            this@SplashAppActivity, NavigationActivity::class.java
                        )
                        startActivity(intent)
                        // finish removes the splash screen, so Back does not return to it.
                        finish()
                    }
                    else if (!preferences.isUserLogged) {
                        videosViewModel.all.removeObservers(this@SplashAppActivity)
                        // Launched for a result; intentLauncher routes again only when
                        // AuthActivity returns RESULT_OK.
                        intentLauncher.launch(
                            Intent(
                                this@SplashAppActivity, AuthActivity::class.java
                            )
                        )
                    } else {
                        // The observer stays attached here, so the next emission of the videos
                        // list runs this decision again.
                        HCNXLog.e("SplashApp", "Coroutine else "+videos.size +" UserLogged "+preferences.isUserLogged+ " wait a bit...")
                    }
                } else {
                    HCNXLog.w("SplashApp", "Coroutine isNotEmpty "+videos?.size+" refresh or let goToLoginOrHomepage")
                    videosViewModel.all.removeObservers(this@SplashAppActivity)
                    if (!preferences.isUserLogged) {
                        intentLauncher.launch(
                            Intent(this@SplashAppActivity, AuthActivity::class.java)
                        )
                    } else {
                        val intent = Intent(
                            this@SplashAppActivity, NavigationActivity::class.java
                        )
                        startActivity(intent)
                        finish()
                    }

                }
            }
        }
    }

    /**
     * Each broadcast of the homepage-changed action sets channelLoaded and runs routing again,
     * whatever the intent carries.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            ctx: Context,
            intent: Intent
        ) {
            HCNXLog.w(TAG, "onReceive " + intent.action)
            channelLoaded = true
            goToLoginOrHomepage()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * activity result API requires. Any result other than RESULT_OK leaves the splash screen as it
     * is.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                HCNXLog.w(
                    TAG,
                    "onResult isUserLogged " + preferences.isUserLogged + " Loaded " + channelLoaded + " " + result.data
                )
                goToLoginOrHomepage()
            }
        }

    /**
     * Downloads the color file named by the config, stores its colors and continues to the second
     * translation load whether or not the download works. On failure the error text goes into
     * loadingInfos.
     */
    fun callColors(file: String) {
        HCNXLog.w(TAG, "callColors " + file)
        val helper = RequestHelper.getInstance(this)
        helper.getConfColors(file, object : RequestCallback<ChannelStyles> {
            override fun onError(t: Throwable?) {
                binding.loadingInfos.text = "Error for Colors " + t?.message
                HCNXLog.e(
                    TAG,
                    "Error for callColors " + t?.message
                )
                t?.printStackTrace()
                loadTranslations()
            }

            override fun onNext(style: ChannelStyles?) {
                HCNXLog.w(TAG, "callColors onNext for Colors")
                preferences.setConfColors(style?.colors)
                bindColors()
                loadTranslations()
            }
        })
    }

    private fun bindColors() {
        // All three checks must pass. txtPrimary must be a string that Color.parseColor accepts,
        // such as "#FF0000", or parseColor throws.
        if (preferences.haveColors() && preferences.colors != null && !TextUtils.isEmpty(preferences.colors.txtPrimary)) {
            val color = Color.parseColor(preferences.colors.txtPrimary)
            binding.loadingTitle.setTextColor(color)
            binding.loadingInfos.setTextColor(color)
            HCNXLog.w(TAG, "bindColors " + preferences.colors.txtPrimary)
        }


    }

    /**
     * Shows msg in a larger bold title and hides the spinner. Unlike showError it sets no click
     * handler, so its caller sets the retry action itself.
     */
    fun displayError(msg: String?) {
        HCNXLog.e(TAG, "displayError " + msg)
        binding.loadingTitle
            .setTextSize(resources.getDimension(R.dimen.font_size_regular))
        binding.loadingTitle.setTypeface(binding.loadingInfos.typeface, Typeface.BOLD)
        binding.loadingTitle.text = msg
        binding.progress.visibility = View.INVISIBLE
    }
//endregion

    companion object {
        /**
         * Log tag used by this activity's log calls; internal, so other code in the same module
         * can reuse it.
         */
        internal val TAG = SplashAppActivity::class.java.simpleName

        private const val REQUEST_WRITE_PERMISSION = 786

        private const val FIREBASE_APP_VERSION_CODE = "channel_app_version_code"
        private const val FIREBASE_APP_VERSION = "channel_app_version"
        private const val FIREBASE_APP_URL = "channel_apk_url"
    }
}
