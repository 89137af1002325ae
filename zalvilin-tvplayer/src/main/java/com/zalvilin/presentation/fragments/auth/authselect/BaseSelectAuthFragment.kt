/*
 * Shows the actions a viewer can take to get access to a Playable, chosen by an integer play
 * status, and routes each button to AuthActivity or a WebPackDialog. The playable and status
 * arrive through newInstance arguments, are read in onCreate, and can later be replaced with
 * updateState, which redraws the buttons. The view is wired in onViewCreated, the presenter is
 * attached in onActivityCreated and detached in onDestroyView, and onPause resets the status to -1
 * so that only the progress bar shows. Only the login path asks the presenter anything, to pick
 * the AuthActivity mode.
 */
package com.zalvilin.presentation.fragments.auth.authselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.squareup.otto.Bus
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.datasources.remote.models.Playable
import com.zalvilin.common.data.datasources.remote.models.Startup
import com.zalvilin.common.utils.TVPlayerUtils
import com.zalvilin.common.utils.glide.GlideApp
import com.zalvilin.presentation.activities.auth.AuthActivity
import com.zalvilin.presentation.activities.detail.DetailComponent
import com.zalvilin.presentation.base.BaseFragment
import dagger.Lazy

public open class BaseSelectAuthFragment : BaseFragment(), SelectAuthFragmentContract.SelectAuthFragmentView {
    /**
     * Replaced by updateState. A recreated fragment goes back to the newInstance argument, since
     * updateState never writes the bundle.
     */
    private var playable: Playable? = null
    /**
     * 0 matches no branch in updateButtonVisibility. onCreate sets it from the arguments, using -1
     * when the key is missing.
     */
    private var playStatus: Int = 0
    lateinit  var eventBus: Bus
    lateinit  var startup: Lazy<Startup>
    /**
     * lateinit, so reading it before it is assigned throws. onActivityCreated reads it right after
     * the DetailComponent injection.
     */
    lateinit var presenter: SelectAuthFragmentContract.SelectAuthFragmentPresenter

    companion object {
        /**
         * These keys must match the ones read in onCreate.
         */
        fun newInstance(playable: Playable, playStatus: Int): BaseSelectAuthFragment {
            val args = Bundle()
            args.putParcelable("PLAYABLE", playable)
            args.putInt("PLAY_STATUS", playStatus)
            val fragment = BaseSelectAuthFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was made without newInstance or a bundle of its own.
        playable = arguments!!.getParcelable("PLAYABLE")
        playStatus = arguments!!.getInt("PLAY_STATUS", -1)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
             savedInstanceState: Bundle?): View {
        return bindViews(inflater.inflate(R.layout.fragment_select_auth, container, false))
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        updateButtonVisibility()
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DaggerUtils.getComponent(activity, DetailComponent::class.java).inject(this)
        presenter.attachView(this)
    }

    public override fun onResume() {
        super.onResume()
        trackScreen(activity, "Auth select")
    }

    public override fun onPause() {
        super.onPause()
        // Puts the screen back into its loading state each time it pauses; the playable is kept.
        updateState(playable, -1)
    }

    /**
     * Requires the view to exist, since requireView throws otherwise. The progress bar is hidden
     * first and only -1 shows it again; a status with no branch, such as 0, leaves the buttons as
     * they were. Example: 5 and 6 show signup, login and the subscription label; 2 and 3 show
     * upgrade with the label; 1 shows only postcode; 4 shows signup and login without the label.
     */
    private fun updateButtonVisibility() {
        val view = requireView()
        view.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        if (playable != null) {
            // The thumbnail is loaded only when there is a show; the placeholder covers both
            // loading and failed loads.
            if (playable?.show != null) {
                GlideApp.getGlideRequests(this)
                    .load(playable!!.show!!.thumbnail())
                    .placeholder(R.drawable.tvppro_show_placeholder)
                    .error(R.drawable.tvppro_show_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(view.findViewById<ImageView>(R.id.thumbnail))
            }
        }
        if (isAdded()) {
            when (playStatus) {
                4 -> {
                    view.findViewById<Button>(R.id.buttonSignup).setVisibility(View.VISIBLE)
                    view.findViewById<Button>(R.id.buttonLogin).setVisibility(View.VISIBLE)
                    view.findViewById<Button>(R.id.buttonUpgrade).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonPostcode).setVisibility(View.GONE)
                    view.findViewById<TextView>(R.id.labelNeedSubscription).setVisibility(View.GONE)
                }
                5 -> {
                    view.findViewById<Button>(R.id.buttonSignup).setVisibility(View.VISIBLE)
                    view.findViewById<Button>(R.id.buttonLogin).setVisibility(View.VISIBLE)
                    view.findViewById<Button>(R.id.buttonUpgrade).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonPostcode).setVisibility(View.GONE)
                    view.findViewById<TextView>(R.id.labelNeedSubscription).setVisibility(View.VISIBLE)
                }
                1 -> {
                    view.findViewById<Button>(R.id.buttonSignup).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonLogin).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonUpgrade).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonPostcode).setVisibility(View.VISIBLE)
                    view.findViewById<TextView>(R.id.labelNeedSubscription).setVisibility(View.GONE)
                }
                6 -> {
                    view.findViewById<Button>(R.id.buttonSignup).setVisibility(View.VISIBLE)
                    view.findViewById<Button>(R.id.buttonLogin).setVisibility(View.VISIBLE)
                    view.findViewById<Button>(R.id.buttonUpgrade).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonPostcode).setVisibility(View.GONE)
                    view.findViewById<TextView>(R.id.labelNeedSubscription).setVisibility(View.VISIBLE)
                }
                2 -> {
                    view.findViewById<Button>(R.id.buttonSignup).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonLogin).setVisibility(View.GONE)
                    // In this case we will offer to upgrade packages
                    view.findViewById<Button>(R.id.buttonUpgrade).setVisibility(View.VISIBLE)
                    view.findViewById<Button>(R.id.buttonPostcode).setVisibility(View.GONE)
                    view.findViewById<TextView>(R.id.labelNeedSubscription).setVisibility(View.VISIBLE)
                }
                3 -> {
                    view.findViewById<Button>(R.id.buttonSignup).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonLogin).setVisibility(View.GONE)
                    // In this case we will offer to upgrade packages
                    view.findViewById<Button>(R.id.buttonUpgrade).setVisibility(View.VISIBLE)
                    view.findViewById<Button>(R.id.buttonPostcode).setVisibility(View.GONE)
                    view.findViewById<TextView>(R.id.labelNeedSubscription).setVisibility(View.VISIBLE)
                }
                -1 -> {
                    // No play status yet: hide every action and show the progress bar
                    view.findViewById<Button>(R.id.buttonSignup).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonLogin).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonUpgrade).setVisibility(View.GONE)
                    view.findViewById<Button>(R.id.buttonPostcode).setVisibility(View.GONE)
                    view.findViewById<TextView>(R.id.labelNeedSubscription).setVisibility(View.GONE)
                    view.findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Each button's action is decided at click time from the current playStatus, so updateState
     * changes what a later click does.
     */
    private fun setupClickListeners() {
        requireView().findViewById<Button>(R.id.buttonLogin).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                launchAuthFlow(playStatus)
            }
        })

        requireView().findViewById<Button>(R.id.buttonSignup).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
               launchPrimaryAuth()
            }
        })

        requireView().findViewById<Button>(R.id.buttonUpgrade).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
             launchSecondaryAuth()
            }
        })

        requireView().findViewById<Button>(R.id.buttonPostcode).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                // Postcode always opens AuthActivity in mode 2, the same mode launchAuthActivity
                // picks when a postcode is required.
                AuthActivity.start(activity!!, 2)
            }
        })
    }

    /**
     * Signup: 4 and 5 open AuthActivity in mode 0, with 5 also passing the channel; 6 opens the
     * web pack dialog; other statuses do nothing.
     */
    private fun launchPrimaryAuth() {
        when (playStatus) {
            4 -> AuthActivity.start(context!!, 0, false)
            5 -> AuthActivity.start(context!!,
                    0, true, false, false, false, playable?.channel)
            6 -> WebPackDialog.newInstance().show(childFragmentManager, "WEBPACK")
        }
    }

    /**
     * Upgrade: 2 opens the web pack dialog and 3 opens AuthActivity in mode 3 with the channel;
     * other statuses do nothing.
     */
    private fun launchSecondaryAuth() {
        when (playStatus) {
            2 -> WebPackDialog.newInstance().show(childFragmentManager, "WEBPACK")
            3 -> AuthActivity.start(context!!,
                    3, false, false, false, false, playable?.channel)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with attachView in onActivityCreated.
        presenter.detachView()
    }

    /**
     * The login path never skips the check below.
     */
    override fun launchAuthFlow(playStatus: Int) {
        launchAuthActivity(playStatus, false)
    }

    /**
     * The mode is 0 when skipCheck is set. It is 2 when the presenter reports an authenticated
     * user and the playable is not catch-up but needs a postcode, and 1 otherwise. Example: a
     * signed-in user on a live channel that needs a postcode gets 2. Because of the !! reads, the
     * playable must be non-null whenever the user is authenticated.
     */
    override fun launchAuthActivity(playStatus: Int, skipCheck: Boolean) {
        val numberToAuth = if (skipCheck) 0
        else if (presenter.isAuthenticated() &&
                !playable!!.isCatchup &&
                playable!!.isPostcodeRequired) 2
        else
            1

        AuthActivity.start(activity!!, numberToAuth,
                TVPlayerUtils.isPlayerOrientationCode(playStatus))
    }

    /**
     * Public way for other code to change the status. It redraws at once, so the view must exist
     * when it is called.
     */
    fun updateState(playable: Playable?, playStatus: Int) {
        this.playable = playable
        this.playStatus = playStatus

        updateButtonVisibility()
    }
}
