/*
 * Runs the startup sequence of the splash screen and decides where the user goes next. A logged-in
 * user has the token refreshed and the user loaded. A visitor without a config goes through
 * translation config, a locale-specific translation file, the channel chooser, an app token and a
 * visit token before NavigationActivity opens. On create, remote config values are compared with
 * the version code built into this class, and a newer one raises an update dialog. While that
 * update is pending, newVersionAvailable holds back navigation, and an accepted update goes
 * through DownloadManager, downloadedReceiver, a signature check and the system installer.
 */
package com.fentatix.channel.android.ui.splash

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.commons.model.AppSession
import com.fentatix.commons.model.conf.ChannelStyles
import com.fentatix.commons.model.conf.Colors
import com.fentatix.commons.model.conf.ConfTranslations
import com.fentatix.commons.model.user.User
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.FileUtils
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.HCNXLog.Companion.e
import com.fentatix.commons.utils.HCNXLog.Companion.i
import com.fentatix.commons.utils.HCNXLog.Companion.w
import com.fentatix.commons.utils.StringHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each network step runs in a RequestCallback that starts the next step, so the order of the chain
 * is set by the callbacks and not by onResume. The class is also the dismiss listener of the
 * chooser dialog, so it can reopen the chooser until a channel has been picked.
 */
class SplashChooserActivity : SplashAppBaseActivity(), DialogInterface.OnDismissListener,
    DialogInterface.OnCancelListener {


    /**
     * Set true by displayVersion when the remote version code is higher than the built-in one.
     * While it is true, goToLoginOrHomepage does not navigate. It is cleared by the dialog's
     * cancel button or by a downloaded APK that fails the signature check.
     */
    private var newVersionAvailable = false
    /**
     * Holds the APK address read from remote config in displayVersion. It is shown in the update
     * dialog and parsed by downloadAndInstall.
     */
    private var url: String? = null

    /**
     * Created in checkFirebaseConfig. displayVersion dereferences it with !!, so it must run after
     * checkFirebaseConfig has assigned it.
     */
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * Assigned only in downloadAndInstall. The !! in downloadedReceiver holds because the receiver
     * returns early unless the broadcast id equals downloadID, and downloadID only becomes nonzero
     * after this field is set.
     */
    private var dm: DownloadManager? = null


    /**
     * The version check runs first, so the update dialog may be showing while the remaining steps
     * of onCreate and then onResume continue in the background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkFirebaseConfig()
        binding.version.text = getString(R.string.version) + " 6.0.80 60000080"
        w(TAG, "AppName: " + preferences.getConfName())
        val action = intent?.action
        val data = intent.data
        w(TAG, "onCreate action: $action data: $data")
        updateBackground()
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException. That
     * happens when downloadedReceiver has already removed itself after a matching download, and
     * the exception is swallowed here.
     */
    override fun onStop() {
        try {
            unregisterReceiver(downloadedReceiver)
        } catch (e: IllegalArgumentException) {
        }
        super.onStop()
    }

    /**
     * Chooses the startup path each time the screen resumes. A logged user goes to refreshToken. A
     * missing config starts the full first-run path that ends in the chooser. An existing config
     * skips straight to the app token after 400 ms.
     */
    override fun onResume() {
        super.onResume()
        w(
            TAG,
            "onResume isUserLogged " + preferences.isUserLogged() + " Conf: " + preferences.getConfig()?.name + " SiteId: " + preferences.getSiteId() + " name: " + preferences.getConfName()
        )
        // Registered here and removed in onStop, so a download that completes while the activity
        // is stopped is not handled by this receiver.
        registerReceiver(downloadedReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        bindColors()
        if (preferences.isUserLogged()) {
            refreshToken()
        } else {
            // Only a null config triggers the translation fetch. A stored config means the channel
            // and its translations were handled on an earlier run.
            if (preferences.getConfig() == null) {
                getConfTranslations()
            } else {
                Handler().postDelayed({ getAppToken() }, 400)
            }
        }
    }

    /**
     * Committing immediately and executing pending transactions makes the fragment create its
     * dialog now. chooser.dialog is read straight afterwards and dereferenced with !!, so it must
     * already exist at that point.
     */
    private fun showChooser() {
        w(TAG, "getConfig showChooser")
        val chooser = ChooserFragment()
        chooser.show(supportFragmentManager, "Chooser")
        supportFragmentManager.beginTransaction().show(chooser).commitNowAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        val dialog = chooser.dialog
        dialog!!.setOnDismissListener(this)
    }

    /**
     * This is the first network call for a visitor without a stored config, and its result feeds
     * loadTranslations(confs). On failure the logo becomes a retry button that calls this method
     * again.
     */
    private fun getConfTranslations() {
        w(TAG, "getConfTranslations ")
        binding.progress.visibility = View.VISIBLE
        binding.progressView.visibility = View.VISIBLE
        binding.loadingTitle.text = null
        binding.loadingInfos.text = "Retrieve ConfTranslations"
        RequestHelper.getInstance(this).getConfTranslations(object : RequestCallback<ConfTranslations> {
                override fun onNext(response: ConfTranslations?) {
                    w(TAG, "onNext getConfTranslations")
                    binding.loadingInfos.text = "Retrieved ConfTranslations"
                    // A null response ends the chain here, leaving the progress views as they are.
                    response?.let { loadTranslations(it) }
                }
                override fun onError(t: Throwable?) {
                    e(TAG, "onError while getConfTranslations " + t?.message)
                    t?.printStackTrace()
                    binding.logoIv.setOnClickListener { getConfTranslations() }
                    displayError(t?.message)
                    binding.loadingInfos.text = "Press Logo to Relaunch"
                }
            })
    }

    /**
     * Picks a translation file by userLocale, ignoring case. For example, "EN" or "gb" selects
     * confs.gb, "at" selects confs.at, and any other code such as "it" falls back to confs.fr. A
     * null locale keeps the initial confs.fr.
     */
    private fun loadTranslations(confs: ConfTranslations) {
        var url = confs.fr
        if (userLocale != null) {
            if (userLocale.equals("at", true)) {
                url = confs.at
            } else if (userLocale.equals("be", true)) {
                url = confs.be
            } else if (userLocale.equals("de", true)) {
                url = confs.de
            } else if (userLocale.equals("es", true)) {
                url = confs.es
            } else if (userLocale.equals("en", true) ||
                userLocale.equals("gb", true)
            ) {
                url = confs.gb
            } else {
                url = confs.fr
            }
        }
        w(TAG, "loadTranslations $url")
        // The chosen URL is stored so that the no-argument loadTranslations can fetch the same
        // file again after the colors have loaded.
        preferences.setConfTranslationUrl(url)
        binding.loadingInfos.text = "load Translations"
        RequestHelper.getInstance(this).getJsonObject(url, object : RequestCallback<JsonElement> {
                override fun onNext(response: JsonElement?) {
                    w(TAG, "onNext Translations..")
                    // A null response fails at the !! and a non-object element fails in
                    // asJsonObject. Either way the exception is thrown inside this callback and
                    // does not go through onError.
                    translateBase(response?.asJsonObject!!)
                }
                // A failure here is only logged: the chooser is not shown and no retry handler is
                // attached.
                override fun onError(t: Throwable?) {
                    e(TAG, "onError while getTranslations..")
                    t?.printStackTrace()
                }
            })
    }

    /**
     * Applies the translations before the chooser opens, so the chooser's strings already use the
     * fetched translations.
     */
    private fun translateBase(json: JsonObject) {
        w(TAG, "translateBase ")
        binding.loadingInfos.text = "Translate!"
        StringHelper.getInstance(this).translate(json)
        showChooser()
    }

    /**
     * Public entry point that moves on to the app token. Within this class it is reached from
     * translate and from the failure branch of loadTranslations().
     */
    fun onChoosed() {
        w(TAG, "onChoosed")
        getAppToken()
    }

    /**
     * A site id of zero or less means no channel was picked. The user sees a toast and the chooser
     * reopens after 1200 ms, and this repeats on every dismissal until a positive id is stored.
     */
    override fun onDismiss(dialog: DialogInterface) {
        w(TAG, "onDismissed")
        if (preferences.getSiteId() <= 0) {
            Toast.makeText(this, "Pour commencer, vous devez choisir une Chaine!", Toast.LENGTH_LONG)
                .show()
            Handler().postDelayed({ showChooser() }, 1200)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        w(TAG, "onCanceled..")
    }

    /**
     * On success, loadUser runs next. On failure, the stored user token is dropped and the error
     * is shown, then after 1 s the visitor path starts through getAppToken.
     */
    private fun refreshToken() {
        RequestHelper.getInstance(this).refreshToken(object : RequestCallback<User.Session> {
                override fun onNext(response: User.Session?) {
                    i(TAG, "RefreshToken succes ")
                    loadUser()
                }

                override fun onError(t: Throwable) {
                    val msg = "onError while Refresh User's Token... " + t.message
                    e(TAG, msg)
                    preferences.dropUserToken()
                    t.printStackTrace()
                    showError(msg)
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(1000)
                        getAppToken()
                    }
                }
            })
    }

    /**
     * On success this goes straight to navigation and skips the app and visit tokens. On failure
     * showError makes the logo recreate the activity.
     */
    private fun loadUser() {
        RequestHelper.getInstance(this).getUser(preferences.getUserToken(),
            object : RequestCallback<User> {
                override fun onNext(response: User?) {
                    i(TAG, "getUser succes " + response?.videos)
                    goToLoginOrHomepage()
                }
                override fun onError(t: Throwable) {
                    val msg = "onError while get User... " + t.message
                    e(TAG, "onError while trying to Refresh User's Token... $msg")
                    showError(msg)
                }
            })
    }

    /**
     * The app token must succeed before the visit token is requested. A failure stops the chain
     * and showError offers a retry.
     */
    private fun getAppToken() {
        binding.loadingInfos.text = "authenticate.appToken."
        RequestHelper.getInstance(this).authenticate(object : RequestCallback<AppSession> {
                override fun onNext(response: AppSession?) {
                    i(TAG, "onNext get appToken " + response?.getAppToken())
                    getVisitToken()
                }
                override fun onError(t: Throwable) {
                    t.printStackTrace()
                    val msg = "onError while Authenticate.appToken.. " + t.message
                    e(TAG, msg)
                    showError(msg)
                }
            })
    }

    /**
     * Hides the spinner but keeps the loading panel, so the message and the retry hint stay
     * visible. Tapping the logo recreates the activity, which runs onCreate and onResume and
     * restarts the whole chain.
     */
    private fun showError(msg: String) {
        e(TAG, "showError $msg  " + getString(R.string.retry))
        binding.loadingTitle.text = msg
        binding.loadingInfos.text = getString(R.string.retry)
        binding.progressView.visibility = View.VISIBLE
        Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
        binding.progress.visibility = View.GONE
        // This replaces any earlier logo handler, such as the one set by getConfTranslations.
        binding.logoIv.setOnClickListener {
            recreate()
        }
    }

    /**
     * This is the last step of the visitor path. Success navigates, while failure is only logged
     * and leaves the screen as it is.
     */
    private fun getVisitToken() {
        binding.loadingInfos.text = "visitToken.."
        RequestHelper.getInstance(this).getVisitToken(object : RequestCallback<String> {
                override fun onNext(response: String?) {
                    i(TAG, "onNext get VisitToken: $response")
                    binding.loadingInfos.text = "Let's GO!"
                    goToLoginOrHomepage()
                }
                override fun onError(t: Throwable) {
                    e(TAG, "onError while get VisitToken")
                    t.printStackTrace()
                }
            })
    }

    /**
     * finish removes the splash screen from the back stack. While an update is pending, nothing
     * happens here; navigation only happens later if the dialog is cancelled or the downloaded APK
     * fails the signature check.
     */
    private fun goToLoginOrHomepage() {
        if (!newVersionAvailable) {
            val homepageIntent = Intent(this@SplashChooserActivity, NavigationActivity::class.java)
            startActivity(homepageIntent)
            finish()
        } else {
            Log.e(TAG, "Wait for Download new binding.version")
        }
    }

    /**
     * Fetches the stored translation URL again. Success continues through translate and onChoosed.
     * Failure shows a toast and still calls onChoosed, so missing translations do not block
     * startup.
     */
    fun loadTranslations() {
        val confTranslationUrl = preferences.getConfTranslationUrl()
        w(TAG, "Load Translations.. $confTranslationUrl " + preferences.getCountryCode())
        binding.progressView.visibility = View.VISIBLE
        binding.loadingInfos.text = "loadTranslations.. $confTranslationUrl"
        RequestHelper.getInstance(this).getJsonObject(confTranslationUrl,
            object : RequestCallback<JsonElement> {
                override fun onNext(response: JsonElement) {
                    w(TAG, "onNext loadTranslations ")
                    binding.loadingInfos.text = "onNext loadTranslations"
                    translate(response.asJsonObject)
                }
                override fun onError(t: Throwable) {
                    e(TAG, "onError loadTranslations")
                    t.printStackTrace()
                    Toast.makeText(
                        applicationContext,
                        "Error while get Translations",
                        Toast.LENGTH_SHORT
                    ).show()
                    onChoosed()
                }
            })
    }

    /**
     * Runs the base translation first and then moves on to the app token.
     */
    override fun translate(json: JsonObject) {
        super.translate(json)
        onChoosed()
    }

    /**
     * Requires a stored config, because the !! throws when getConfig is null. The icon load only
     * starts when a non-empty icon address is stored.
     */
    fun callColors() {
        val confName = preferences.getConfig()!!.configName
        callColors(confName)
        if (!TextUtils.isEmpty(preferences.getConfIcon())) {
            loadAppDrawable(preferences.getConfIcon()!!)
        }
    }

    /**
     * Both outcomes end in loadTranslations(). Success gets there directly after storing and
     * applying the fetched colors. Failure gets there through loadColorsFromAssets.
     */
    fun callColors(file: String) {
        // LoadColors
        binding.loadingInfos.text = "call Colors $file"
        w(TAG, "callColors $file")
        RequestHelper.getInstance(this).getConfColors(
            file, object : RequestCallback<ChannelStyles> {
                override fun onNext(style: ChannelStyles?) {
                    binding.loadingInfos.text = "onNext for Colors"
                    w(TAG, "callColors onNext for Colors")
                    preferences.setConfColors(style?.colors)
                    bindColors()
                    loadTranslations()
                }
                override fun onError(t: Throwable?) {
                    binding.loadingInfos.text = "Error for Colors ${t?.message}"
                    e(TAG, "Error for callColors ${t?.message}")
                    t?.printStackTrace()
                    loadColorsFromAssets()
                }
            })
    }

    /**
     * Colors are applied only when colors are stored and txtPrimary is non-empty, for example
     * "#1A2B3C". A string that Color.parseColor cannot read throws IllegalArgumentException.
     */
    private fun bindColors() {
        if (preferences.haveColors() && preferences.getColors() != null
            && !TextUtils.isEmpty(preferences.getColors()!!.txtPrimary)
        ) {
            val color = Color.parseColor(preferences.getColors()!!.txtPrimary)
            binding.loadingTitle.setTextColor(color)
            binding.loadingInfos.setTextColor(color)
            w(TAG, "bindColors " + preferences.getColors()!!.txtPrimary)
        }
    }

    /**
     * Uses the bundled colors file as a fallback. The site id is read only for the log line.
     */
    private fun loadColorsFromAssets() {
        // LoadColors
        val siteId = preferences.getSiteId()
        binding.loadingInfos.text = "No file found for Colors, load Default"
        val json = FileUtils.readAsset(this, "colorsnew.json")
        val colors = Gson().fromJson(json, Colors::class.java)
        w(TAG, "loadColors   $siteId")
        preferences.setConfColors(colors)
        // Waits 1 s before loadTranslations, so the "load Default" message stays readable before
        // it is overwritten.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            loadTranslations()
        }
    }

    /**
     * Registers onInstalled for package add and replace broadcasts with the "package" data scheme.
     * It then builds the installer intent: a plain file URI below Android N, and a FileProvider
     * content URI with a read grant from N onward.
     */
    private fun installApk(toInstall: File) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        intentFilter.addDataScheme("package")
        registerReceiver(onInstalled, intentFilter)
        i(TAG, "installApk....")
        var intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(
                Uri.fromFile(toInstall),
                "application/vnd.android.package-archive"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            // getUriForFile throws IllegalArgumentException if this authority has no matching
            // FileProvider or if the file lies outside the provider's configured paths.
            val apkUri: Uri = FileProvider.getUriForFile(this, "com.zalvilin.provider", toInstall)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            i(TAG, "Uri for apk: $apkUri")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O an app needs the user's permission to install packages. Without
                // it, the settings screen opens with request code 1234, and the installer intent
                // below is still started right afterwards.
                if (!packageManager.canRequestPackageInstalls()) {
                    e(TAG, "!canRequestPackageInstalls")
                    val packageURI = Uri.parse(String.format("package:%s", packageName))
                    // This settings intent is a separate local variable, so the outer installer
                    // intent is not replaced.
                    val intent = Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                        .setData(packageURI)
                    startActivityForResult(intent, 1234)
                }
            }
        }
        i(TAG, "Uri from Intent: " + intent.data)
        // These flags are added in both SDK branches, on top of any flags set above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        startActivity(intent)
    }

    /**
     * Applies default settings and the XML defaults to the shared instance. displayVersion then
     * runs straight away and reads whatever values the instance holds at that moment.
     */
    private fun checkFirebaseConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig?.let {
            val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
            it.setConfigSettingsAsync(configSettings)
            it.setDefaultsAsync(R.xml.remote_config)
        }
        fetch()
        displayVersion()

    }

    /**
     * Compares the remote version code, read as a double, with 60000080. For example, 60000081
     * opens the update dialog, while 60000080 or lower takes the else branch and only logs.
     */
    private fun displayVersion() {
        val code = mFirebaseRemoteConfig!!.getDouble(FIREBASE_APP_VERSION_CODE)
        url = mFirebaseRemoteConfig!!.getString(FIREBASE_APP_URL)
        Log.e(TAG, "displayVersion.Firebase Version: " + mFirebaseRemoteConfig!!.getString(
            FIREBASE_APP_VERSION
        ) + "  " + code)
        Log.e(TAG, "displayVersion.App Version: 6.0.80  60000080")
        // The newVersionAvailable test stops a second dialog from opening if this method runs
        // again while an update is pending.
        if (code > 60000080 && url != null && !newVersionAvailable) {
            newVersionAvailable = true
            Toast.makeText(this, "A new Version is available!", Toast.LENGTH_LONG).show()
            Log.e(TAG, "Have new Version, VersionCode: $code  60000080 $url")
            val inflater = LayoutInflater.from(this)
            val view: View = inflater.inflate(R.layout.dialog_new_version, null)
            val message = view.findViewById<TextView>(R.id.dialog_message)
            message.text = url
            val progress = view.findViewById<ProgressBar>(R.id.progress)
            val builder = AlertDialog.Builder(this)
                .setView(view)
                .setNeutralButton(android.R.string.cancel) { dialog, which ->
                    newVersionAvailable = false
                    goToLoginOrHomepage()
                }

            // Hides the URL and shows the progress bar. The download starts at once when write
            // permission is held, which is always the case below Android M; otherwise the flow
            // continues in onRequestPermissionsResult.
            builder.setPositiveButton(android.R.string.ok) { dialog, which ->
                i(TAG, "on OK Click! can write " + canReadWriteExternal())
                i(
                    TAG, "on OK Click! write " +
                            ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                )
                message.visibility = View.GONE
                progress.visibility = View.VISIBLE
                if (canReadWriteExternal()) {
                    downloadAndInstall()
                } else {
                    requestPermission()
                }
            }

            val dialog = builder.create()
            // A dialog cannot be shown for a destroyed activity, so in that case it is never
            // shown.
            if (!isDestroyed) {
                dialog.show()
            }

        } else {
            Log.e(TAG, "displayVersion.App no url?: $url")
        }
    }

    /**
     * Saves the file as Channel.apk in the public Downloads folder. The id returned by enqueue is
     * kept in downloadID, which downloadedReceiver uses to recognise this download among all
     * completion broadcasts.
     */
    private fun downloadAndInstall() {
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
        i(TAG, "downloadAndInstall $url")
        request.setMimeType("application/vnd.android.package-archive")
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Channel.apk")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        dm = Objects.requireNonNull(getSystemService(DOWNLOAD_SERVICE)) as DownloadManager?
        downloadID = dm!!.enqueue(request)
    }

    /**
     * Zero means no download has been enqueued, and downloadedReceiver treats zero as no match.
     */
    private var downloadID: Long = 0

    /**
     * The download only continues for request code 786 with the first result granted. On denial
     * nothing happens here, and the dialog stays in its progress state.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            w(TAG, "onRequestPermissionsResult Permission granted")
            downloadAndInstall()
        }
    }

    /**
     * Below Android M no request is made. That branch is not reached from the OK button, because
     * canReadWriteExternal already returns true there.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(WRITE_EXTERNAL_STORAGE), REQUEST_WRITE_PERMISSION)
        }
    }

    private fun canReadWriteExternal(): Boolean {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ||
                ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Ignores completion broadcasts for other downloads, including those without an id, which read
     * as 0. After a match it unregisters itself, and the catch in onStop absorbs the second
     * unregister that follows.
     */
    private val downloadedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            i(TAG, "onReceive Downloaded!")
            var downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
            if (downloadID == 0L || downloadID != this@SplashChooserActivity.downloadID) {
                return
            }
            unregisterReceiver(this)
            val cursor = dm!!.query(
                DownloadManager.Query()
                    .setFilterById(downloadID)
            )
            if (cursor.moveToFirst()) {
                val file_uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                var toInstall = File(file_uri)
                Log.d(TAG, "The file has been downloaded to: $file_uri " + toInstall.exists())
                if (!toInstall.exists()) {
                    if (file_uri.contains("file://")) {
                        toInstall = File(file_uri.replace("file:///", ""))
                    }
                }
                Log.d(TAG, "The file exists " + toInstall.exists() + " " + toInstall.absolutePath)
                // The APK is installed only when its package name and signatures match this app.
                // On a mismatch the update is abandoned and startup navigation continues.
                if (!isSignedLikeThisApp(toInstall)) {
                    e(TAG, "Downloaded apk does not match this application's package or signature")
                    newVersionAvailable = false
                    goToLoginOrHomepage()
                    return
                }
                installApk(toInstall)
            }
        }
    }

    /**
     * Returns true only when the archive can be parsed, its package name matches, both signature
     * arrays are present, the archive's array is non-empty, and both hold the same set of
     * signature strings. Comparing sets ignores order and duplicates, and any exception gives
     * false.
     */
    private fun isSignedLikeThisApp(apk: File): Boolean {
        return try {
            val archive = packageManager.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNATURES)
                ?: return false
            if (archive.packageName != packageName) return false
            val installed = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archive.signatures ?: return false
            val installedSigs = installed.signatures ?: return false
            archiveSigs.isNotEmpty() &&
                    archiveSigs.map { it.toCharsString() }.toSet() == installedSigs.map { it.toCharsString() }.toSet()
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * Listens for the package broadcasts registered in installApk and only logs them.
     */
    private val onInstalled: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            i(TAG, "onReceive Installed! " + intent.action)
        }
    }

    /**
     * Shows the message in bold at the regular font size. Setting the spinner to INVISIBLE rather
     * than GONE keeps its layout space, so the labels do not shift.
     */
    fun displayError(msg: String?) {
        e(TAG, "displayError $msg")
        binding.loadingTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.font_size_regular)
        )
        binding.loadingTitle.setTypeface(binding.loadingInfos.typeface, Typeface.BOLD)
        binding.loadingTitle.setText(msg)
        binding.progress.visibility = View.INVISIBLE
    }

    companion object {

        internal val TAG = SplashChooserActivity::class.java.simpleName
        /**
         * Must match the request code checked in onRequestPermissionsResult.
         */
        private const val REQUEST_WRITE_PERMISSION = 786
        /**
         * Remote config keys: the version string is only logged, the code key is the one compared,
         * and the url key supplies the APK address.
         */
        private const val FIREBASE_APP_VERSION = "channel_app_version"
        private const val FIREBASE_APP_VERSION_CODE = "channel_app_version_code"
        private const val FIREBASE_APP_URL = "channel_apk_url"
    }

    /**
     * submit() starts the load without a view target, so the listener does the work. On success
     * the drawable is stored on the application and set on the logo through the UI thread.
     * Returning true marks the result as handled, and on failure the logo keeps its current image.
     */
    fun loadAppDrawable(uri: String) {
        i(TAG, "loadDrawable $uri")
        Glide.with(this)
            .load(uri)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    HCNXLog.e(TAG, "onLoadFailed for loadDrawable!")
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    i(TAG, "loadDrawable onResourceReady, set it in Application!")
                    HumanityApplication.get().appIcon = resource
                    this@SplashChooserActivity.runOnUiThread {
                        this@SplashChooserActivity.binding.logoIv.setImageDrawable(resource)
                    }
                    return true
                }
            })
            .submit()
    }


    private fun fetch() {
    }

}
