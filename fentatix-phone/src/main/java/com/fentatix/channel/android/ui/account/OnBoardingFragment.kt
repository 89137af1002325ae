/*
 * Shows the onboarding screen offering registration or login, with texts from stringHelper and
 * colors from the palette in preferences. onCreateView inflates the binding, and onViewCreated
 * then applies colors, texts and click listeners and updates the header. Both buttons share one
 * click handler, which picks a path from the view tag and swaps an AuthFragment into the auth
 * container. The exception is registration outside multi-channel mode, which sends the user to the
 * home URL instead.
 */
package com.fentatix.channel.android.ui.account

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentOnboardingBinding
import com.fentatix.channel.android.extensions.setLogo
import com.fentatix.channel.android.extensions.tintAsMainButton
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.extensions.redirectToUrl
import com.fentatix.commons.utils.HCNXLog

class OnBoardingFragment : BaseFragment() {

    companion object {
        private const val TAG = "OnBoardingFragment"
        fun newInstance(): OnBoardingFragment {
            return OnBoardingFragment()
        }
    }

    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: FragmentOnboardingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentOnboardingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setColors()
        // The baseline and monthly texts are parsed as HTML so their markup renders; the other
        // labels are set as plain text.
        binding.mainBaseline.text = Html.fromHtml(stringHelper.baseline)
        binding.mainSubtilte.text = stringHelper.subBaseline
        binding.monthlyPlanSubtitle.text = Html.fromHtml(stringHelper.monthlyBaseline)
        binding.registerBtn.text = stringHelper.register
        binding.onboardingno.text = stringHelper.noAccount
        binding.onboardingalready.text = stringHelper.alreadyRegister
        binding.loginBtn.text = stringHelper.login

        binding.registerBtn.setOnClickListener { onclick(it) }
        binding.loginBtn.setOnClickListener { onclick(it) }
        binding.header.toolbarBack.visibility = View.GONE

        updateBackground()
    }

    /**
     * The view's tag must be a String: "register" picks registration and any other tag picks
     * login. The tag also names the replacing fragment and its back-stack entry, so Back pops back
     * to this screen.
     */
    private fun onclick(it: View) {
        HCNXLog.i(TAG, "onclick ..." + it.tag)
        val args = Bundle()
        when (val tag = it.tag as String) {
            "register" -> {
                // In multi-channel mode registration opens in-app with login set to false;
                // otherwise the user is sent to the home URL.
                if (preferences.isMultiChannel) {
                    args.putBoolean("login", false)
                    // A detached fragment has no activity, and then no transaction is made.
                    this.activity?.let {
                        it.supportFragmentManager.beginTransaction()
                            .replace(R.id.authFragment, AuthFragment.newInstance(args, null), tag)
                            .addToBackStack(tag)
                            .commit()
                    }
                } else {
                    redirectToUrl(stringHelper.homeUrl)
                }

            }
            else -> {
                val authActivity = activity as? AuthActivity
                val authFragment = AuthFragment.newInstance(args, authActivity)
                // If the host is not an AuthActivity the cast yields null, so null goes to
                // newInstance and no result listener is set.
                authActivity?.setAuthResultListener(authFragment)
                args.putBoolean("login", true)
                this.activity?.let {
                    it.supportFragmentManager.beginTransaction()
                        .replace(R.id.authFragment, authFragment, tag)
                        .addToBackStack(tag)
                        .commit()
                }
            }
        }
    }

    /**
     * Returns early in multi-channel mode. Otherwise it picks the wide background in landscape and
     * the small one in portrait, logs it and sets the header logo.
     */
    private fun updateBackground() {
        if (preferences.isMultiChannel) {
            HCNXLog.e(TAG, "no updateBackground for multichannnel!")
            return
        }

        val isLandscape:Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val image = if (isLandscape)
            preferences.getBackground()
        else
            preferences.getBackgroundSM()


        HCNXLog.i(TAG, "setBackground: $image")

        val logoBackground = binding.header.logoBackIv
        logoBackground.setLogo()
    }

    /**
     * Does nothing without a palette. Each entry is used only when non-empty, and Color.parseColor
     * throws on text it cannot parse as a color. The secondary text color covers three labels,
     * while the primary one covers only the already-registered label.
     */
    private fun setColors() {
        if (preferences.haveColors()) {

            val textColor2 = preferences.getColors().txtSecondary
            val textColor = preferences.getColors().txtPrimary
            val btn1 = preferences.getColors().btnTxtPrimary
            val btn2 = preferences.getColors().btnTxtSecondary
            val btnPrimaryBg = preferences.getColors().btnPrimaryBg
            val btnSecondaryBg = preferences.getColors().btnSecondaryBg

            if(!TextUtils.isEmpty(textColor2)) {
                val color = Color.parseColor(textColor2)
                binding.mainSubtilte.setTextColor(color)
                binding.monthlyPlanSubtitle.setTextColor(color)
                binding.onboardingno.setTextColor(color)
            }

            if(!TextUtils.isEmpty(textColor)) {
                val color = Color.parseColor(textColor)
                binding.onboardingalready.setTextColor(color)
            }

            if(!TextUtils.isEmpty(btn1)) {
                val color = Color.parseColor(btn1)
                binding.registerBtn.setTextColor(color)
            }
            if(!TextUtils.isEmpty(btn2)) {
                val color = Color.parseColor(btn2)
                binding.loginBtn.setTextColor(color)
            }

            // Background entries tint the buttons: primary for register, secondary for login.
            if(!TextUtils.isEmpty(btnPrimaryBg)) {
                val color = Color.parseColor(btnPrimaryBg)
                binding.registerBtn.tintAsMainButton(color)
            }
            if(!TextUtils.isEmpty(btnSecondaryBg)) {
                val color = Color.parseColor(btnSecondaryBg)
                binding.loginBtn.tintAsMainButton(color)
            }

        }
    }
}
