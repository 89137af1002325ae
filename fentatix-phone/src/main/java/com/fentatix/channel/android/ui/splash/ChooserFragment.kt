/*
 * Shows a dialog listing fetched Config entries sorted by name, and on a tap stores the chosen
 * config and its capitalized name in ProjectPreferences, swaps the list for a progress view and
 * requests the theme file for that config's default site id. When the theme arrives it is saved
 * and control returns to SplashChooserActivity, which updates its background and, after one
 * second, its colors before the dialog dismisses itself. The configs list, the adapter and
 * channelName are shared between the request callbacks, the adapter's click handler and the
 * translation step. The adapter must be built in onViewCreated before getConfig runs, because the
 * config callback refreshes it.
 */
package com.fentatix.channel.android.ui.splash

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.CelllChooserBinding
import com.fentatix.channel.android.databinding.FragmentChooserBinding
import com.fentatix.commons.model.Config
import com.fentatix.commons.model.conf.ConfTheme
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Marker text that is replaced, ignoring case, by the chosen channel name inside "cgu" translation
 * values.
 */
const val PLACE_HOLDER = "ChannelSiteName"
class ChooserFragment : AppCompatDialogFragment() {

    private val TAG = "ChooserFragment"
    private lateinit var chooserAdapter: ChooserAdapter
    private lateinit var binding : FragmentChooserBinding
    private lateinit var preferences: ProjectPreferences
    private var channelName: String? = null
    /**
     * Default site id of the last tapped config; it stays 0 until a row is tapped.
     */
    private var thisSiteId: Int = 0

    /**
     * The adapter is given this same list, so appending to it and calling notifyDataSetChanged is
     * how fetched configs reach the screen.
     */
    private val configs = ArrayList<Config>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after the fragment is attached, so context is available here for every
        // later callback that writes preferences.
        preferences = ProjectPreferences.getInstance(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChooserBinding.inflate(inflater)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        chooserAdapter = ChooserAdapter(configs)
        binding.recycler.adapter = chooserAdapter
        // chooserAdapter is assigned just above; the callback in getConfig calls
        // notifyDataSetChanged on it, and a lateinit read before assignment would throw.
        getConfig()
    }

    private fun getConfig() {
        HCNXLog.w(TAG, "getConfig..")
        RequestHelper.getInstance(context).getConfig(object : RequestCallback<List<Config>> {
            override fun onNext(response: List<Config>?) {
                HCNXLog.w(TAG, "onNext getConfig ${response?.size}")
                // A null response leaves the list unchanged, and results are appended rather than
                // replacing earlier ones; names "b", "a" are shown as "a", "b".
                response?.let { list ->
                    configs.addAll(list.sortedBy { it.name })
                    chooserAdapter.notifyDataSetChanged()
                }

            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while getConfig")
                t?.printStackTrace()
                // On failure only a toast appears, and the list stays as it was.
                Toast.makeText(context, "Problem while get Config!", Toast.LENGTH_LONG).show()
            }
        })

    }

    private fun showProgress() {
        HCNXLog.w(TAG, "showProgress $channelName")
        // The loading text is the R.string.loading format filled with channelName, which
        // onItemClick sets before calling this.
        binding.loadingTitle.text = getString(R.string.loading, channelName)
        binding.recycler.visibility = View.GONE
        binding.progressView.visibility = View.VISIBLE
    }


    inner class ChooserAdapter(private val configs: List<Config>) :
        RecyclerView.Adapter<ChooserAdapter.Holder>() {
        /**
         * Holds only the most recently inflated row binding; each Holder keeps its own binding for
         * binding data.
         */
        private lateinit var aBinding: CelllChooserBinding

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {

            aBinding = CelllChooserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Holder(aBinding)
        }

        override fun getItemCount(): Int = configs.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val config = configs[position]

            holder.viewBinding.apply {
                // capitalize uppercases only the first character, so "alpha" is shown as "Alpha".
                nameTv.text = config.name.capitalize()
                siteIdTv.text = config.defaultSiteId.toString()
            }

            // The listener is set again on every bind, so a recycled row reports the config now at
            // its position.
            holder.itemView.setOnClickListener {
                onItemClick(holder, config)
            }

        }

        private fun onItemClick(holder: Holder, conf: Config) {
            HCNXLog.w("Adapter", "onItemClick ${conf.name}")
            // channelName must be assigned before showProgress, which reads it for the loading
            // text.
            preferences.config = conf
            channelName = conf.name.capitalize()
            showProgress()
            preferences.setName(channelName)

            thisSiteId = conf.defaultSiteId
            callConf(conf.defaultSiteId)
        }

        inner class Holder(var viewBinding: CelllChooserBinding) :
            RecyclerView.ViewHolder(viewBinding.root)

    }

    private fun callConf(siteId: Int) {
        // The progress screen shows each request step as text, so a stalled step stays visible.
        binding.loadingInfos.text = "call ConfFileBySiteId $siteId"
        RequestHelper.getInstance(context).getConfFileBySiteId(siteId, object : RequestCallback<ConfTheme> {
            override fun onNext(response: ConfTheme?) {
                HCNXLog.w(TAG, "onNext get conf File $siteId")
                binding.loadingInfos.text = "onNext get conf File $siteId"
                // The theme is stored before returnToSplash hands control back to the activity.
                preferences.setConfTheme(response)
                returnToSplash()
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError conf File for $siteId")
                // On error the progress view stays up with red text and the dialog is not
                // dismissed.
                binding.loadingInfos.text = "onError conf File for $siteId"
                binding.loadingInfos.setTextColor(Color.RED)
                Toast.makeText(context, "onError conf File for $siteId", Toast.LENGTH_SHORT).show()
                t.printStackTrace()
            }
        })
    }

    private fun returnToSplash(){
        HCNXLog.w(TAG, "returnToSplash")
        (activity as SplashChooserActivity).updateBackground()
        // The icon path is read from preferences that the chosen config and theme have just
        // filled.
        val path = preferences.confIcon
        if(!TextUtils.isEmpty(path)){
            HumanityApplication.get().appIcon
        }
        (activity as SplashChooserActivity).updateBackground()
        // The delay runs on the main thread; after 1000 ms the safe cast skips callColors if the
        // activity is gone, and isAdded keeps dismiss from running on a fragment no longer
        // attached.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            (activity as? SplashChooserActivity)?.callColors()
            if (isAdded) dismiss()
        }
    }

    private fun loadTranslations() {
        // The translation URL comes from preferences rather than from the chosen Config.
        val uri: String = ProjectPreferences.getInstance(activity as Context?).confTranslationUrl
        HCNXLog.w(TAG, "loadTranslations.. $uri")
        binding.loadingInfos.text = "loadTranslations.. $uri"
        RequestHelper.getInstance(context).getJsonObject(uri, object : RequestCallback<JsonElement> {
            override fun onNext(response: JsonElement) {
                HCNXLog.w(TAG, "onNext loadTranslations ")
                binding.loadingInfos.text = "onNext loadTranslations"

                // Gson's asJsonObject throws if the response is not a JSON object.
                translate(response.asJsonObject)
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError loadTranslations")
                t.printStackTrace()
                Toast.makeText(context, "Error while get Translations", Toast.LENGTH_SHORT).show()
               // Even without translations the flow still returns to the splash screen.
               returnToSplash()
            }
        })
    }

    // Stores every translation; "cgu" entries are also joined into one HTML text saved as "cgus".
    private fun translate(json: JsonObject){
        HCNXLog.w(TAG, "translate ")
        binding.loadingInfos.text = "Translate..."

        // context!! throws if the fragment is no longer attached when the response arrives.
        val helper = StringHelper.getInstance(context!!)

        var cgu = ""
        // Example: with channel "Alpha", key "cgu_title" holding "Terms of ChannelSiteName"
        // becomes "<h4><b>Terms of Alpha</b></h4>" and is appended to cgu; an empty "cgu" value
        // becomes "</BR>".
        for (key in json.keySet()) {
            var str = json[key].asString

            if (key.contains("cgu") && !key.contains("header")) {
                if (key.contains("header")) {
                    str = ""
                } else if (str.contains(PLACE_HOLDER)) {
                    str = str.replace(PLACE_HOLDER, channelName!!, true)
                } else if (str.isEmpty()) {
                    str = "</BR>"
                }

                if (key.contains("title"))
                    str = "<h4><b>$str</b></h4>"

                cgu = cgu + str
            } else if (str.contains('"')) {
                str = str.substring(1, str.length - 1)
            }
            // Each "cgu" key is also stored on its own with its transformed value.
            helper.add(key, str)
        }
        // If no key contains "cgu", "cgus" is stored as an empty string.
        helper.add("cgus", cgu)
        returnToSplash()
    }


}
