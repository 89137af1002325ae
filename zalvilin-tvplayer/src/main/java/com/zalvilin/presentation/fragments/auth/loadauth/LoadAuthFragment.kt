package com.zalvilin.presentation.fragments.auth.loadauth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import com.squareup.otto.Bus
import com.zalvilin.IAPConstants
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.datasources.remote.models.Startup
import com.zalvilin.common.data.models.events.IAPSubscribeDetailActivityEvent
import com.zalvilin.common.data.models.events.IAPSubscribeEvent
import com.zalvilin.common.data.models.events.IAPSubscribeMainActivityEvent
import com.zalvilin.common.data.models.events.RefreshUIEvent
import com.zalvilin.common.viewmodel.AuthViewModel
import com.zalvilin.presentation.activities.StartupActivity
import com.zalvilin.presentation.activities.auth.AuthComponent
import com.zalvilin.presentation.base.BaseFragment
import com.zalvilin.presentation.fragments.auth.BaseAuthFragment
import javax.inject.Inject

/**
 * A fragment where there is a Progress Bar spinner
 * indicating that the account is being created
 * or login is in process
 */
class LoadAuthFragment : BaseFragment() {

    private var authCallback : BaseAuthFragment.OnAuthCallback? = null
    private lateinit var viewModel: AuthViewModel
    @JvmField @BindView(R.id.tvProgressAction) var mTvProgressAction: TextView? = null

    /**
     * Kotlin does not have statics so we use a companion
     * object as a replacement
     */
    companion object {

        /**
         * If the login / signup failed, go back to the login selector
         */
        @JvmStatic
        fun onPreviousStepRequested(fragment: LoadAuthFragment) {
            fragment.returnToPreviousStep()
        }

        /**
         * End auth flow on logged or successful trial subscription
         */
        @JvmStatic
        fun onEndSequenceRequested(fragment: LoadAuthFragment) {
            fragment.finishAuthFlow()
        }

        /**
         * Kotlin equivalent of public static method
         * One could use @JvmStatic before the method
         */
        fun newInstance() = LoadAuthFragment()
    }

    /**
     * The annotation targets the setter, so Dagger injects through it.
     */
    @set:Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @set:Inject
    lateinit var bus : Bus

    @set:Inject
    lateinit var startup: Startup

    /**
     * Determines from the available data whether this load fragment
     * logs the user in or creates an account
     */
    private fun isSignUpFlow() =
            viewModel.activationCode != null

    /**
     * @see Fragment.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        attachAuthCallback()

    }

    /**
     * Attaches the OnAuthCallback;
     */
    private fun attachAuthCallback() {
        try {
            // Nullable cast: a null activity leaves the callback null, while an activity lacking
            // OnAuthCallback throws, and the exception is rethrown with a clearer message.
            authCallback = (activity as BaseAuthFragment.OnAuthCallback?)
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.javaClass.simpleName + " needs to implement " + BaseAuthFragment.OnAuthCallback::class.java.simpleName)
        }

    }
    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_load_auth, container, false)
        return bindViews(view)
    }


    /**
     * @see Fragment.onActivityCreated
     * This is where we make the call to the viewmodel to perform the
     * account creation or authorization call.
     * We also register the interest in success or failure
     * the viewmodel may bubble up
     */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injected properties stay uninitialized until this line; reading bus or startup earlier
        // throws.
        DaggerUtils.getComponent(activity, AuthComponent::class.java).inject(this@LoadAuthFragment)
        viewModel = ViewModelProviders.of(activity!!).get(AuthViewModel::class.java)
        // Must follow the viewModel assignment because isSignUpFlow reads it. The ViewModel is
        // scoped to the activity, so activationCode comes from earlier auth steps sharing it.
        view!!.findViewById<TextView>(R.id.mTvProgressAction).text = getString(if (isSignUpFlow()) R.string.signing_up else R.string.logining)
        viewModel.errorVisible.observe(this,
                Observer<Boolean> { toPreviousStep ->
                    if (toPreviousStep!!) {
                        onPreviousStepRequested(this@LoadAuthFragment)
                    }
                })
        viewModel.accountReady.observe(this,
                Observer<Boolean> { endSequence ->
                    if (endSequence!!) {
                        onEndSequenceRequested(this@LoadAuthFragment)
                    }
                })
        viewModel.message.observe(this, Observer<String> { status ->

            if ( status != null ) {
                // Unrecognized statuses are shown verbatim as a toast without leaving the screen.
                when(status) {
                    "error-no-network" -> {
                        this.showStatusAndExit(R.string.IDS_ERR_MISSING_DATA_CONNECTION)
                    }
                    "success" -> {
                        this.showStatusAndExit(R.string.subscribe_success_message)
                    }
                    "login-success" -> {
                        this.showStatusAndExit(R.string.login_success)
                    }
                    "error-creating-account" -> {
                        this.showStatusAndExit(R.string.error_creating_account)
                    }
                    "login-error" -> {
                        this.showStatusAndExit(R.string.error_login_credentials)
                    }
                    else -> {
                        this.showToast(status)
                    }
                }
            }
        })

        // Runs on every onActivityCreated, so a recreated fragment issues the request again.
        if (isSignUpFlow()) {
            viewModel.createAccount()
        } else {
            viewModel.login()
        }
    }


    /**
     * Shows the status message and, unless the login succeeded,
     * restarts the StartupActivity
     */
    fun showStatusAndExit(id: Int) {
        this.showToast(this.getString(id))
        // Only a successful login stays here. Every other status leaves the screen and restarts
        // StartupActivity, clearing activities above it if it is already in the task.
        if (id != R.string.login_success) {
            // Back pops this fragment at once, so the host is held for the restart.
            val host = activity!!
            host.onBackPressed()
            val intent = Intent(host, StartupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            host.startActivity(intent)
        }
    }

    fun showToast(msg: String?) {
        // Observers may fire after the fragment is detached; the toast is skipped then.
        if (!isAdded) {
            return
        }
        if (activity != null && msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * @see Fragment.onDestroyView
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Return user to previous step
     */
    private fun returnToPreviousStep() {
        // Does nothing when no callback was attached.
        authCallback?.onUpgradeRequested()
    }

    /**
     * End authorization flow by triggering onAuthCompleted method on listener
     */
    private fun finishAuthFlow() {

        // A product with a non-zero index hands off to login and returns early, so no bus events
        // are posted and onAuthCompleted is not called.
        if (viewModel.product != null && viewModel.product!!.index != 0 ) {
            // Throws if the activity was null when onCreate attached the callback.
            authCallback!!.onLoginRequested()
            return
        }

        // Trial and restored are exclusive branches; the new-account refresh below is posted
        // independently of both.
        if (viewModel.trialActive ) {

            if ( viewModel.accountLinked ) {
                bus.post(IAPSubscribeMainActivityEvent())
            }
            else {
                bus.post(IAPSubscribeDetailActivityEvent())
            }
        }
        else if ( viewModel.restored ) {
            val active = IAPConstants.getActiveIAP(startup)
            bus.post(IAPSubscribeEvent(active));
        }
        if ( viewModel.newAccount ) {
            bus.post(RefreshUIEvent())
        }
        // Called last, after all bus events are posted.
        authCallback?.onAuthCompleted()
    }

}
