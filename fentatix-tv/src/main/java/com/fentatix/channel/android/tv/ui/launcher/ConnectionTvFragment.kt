/*
 * Shows either a login form or a create-account form on TV, chosen by the int "pageType" argument
 * read in onCreate. onViewCreated binds the layout, applies the logo and the colors stored in
 * preferences, then displayConnexion fills in texts, sets visibility for the chosen mode and wires
 * the listeners. The host activity must implement OnActionClicked, because onAttach casts it. Both
 * buttons send the typed mail and password to that listener in a Bundle, tagged with the clicked
 * button's view id.
 */
package com.fentatix.channel.android.tv.ui.launcher

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.BounceInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.ConnexionFragmentBinding
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.channel.android.tv.extensions.setLogo
import com.fentatix.channel.android.tv.extensions.tintAsLoginEd
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.interfaces.OnActionClicked
import com.fentatix.commons.extensions.hideKeyboard
import com.fentatix.commons.utils.HCNXLog

class ConnectionTvFragment : BaseFragment(R.layout.connexion_fragment) {

    /**
     * Starts at 0 until onCreate reads it; any value other than TYPE_LOGIN is shown as the
     * create-account form.
     */
    private var pageType: Int = 0
    /**
     * Starts false, so the password begins masked; passwordToggle flips it after each swap of the
     * transformation method.
     */
    private var showPassword: Boolean = false

    /**
     * Set in onAttach; both button handlers dereference it with !!, so they rely on the fragment
     * being attached.
     */
    private var listener: OnActionClicked? = null
    private lateinit var binding: ConnexionFragmentBinding

    companion object {
        private const val TAG = "ConnectionTvFragment"
        const val TYPE_LOGIN = 1
        const val TYPE_CREATE_ACCOUNT = 2

        /**
         * The args should hold an int under "pageType"; getInt returns 0 when the key is missing,
         * which selects the create-account form.
         */
        fun newInstance(args: Bundle): ConnectionTvFragment {
            val fragment = ConnectionTvFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(si: Bundle?) {
        super.onCreate(si)
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance arguments.
        pageType = requireArguments().getInt("pageType")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ConnexionFragmentBinding.bind(view)
        binding.logo.setLogo()
        setColors()
        displayConnexion()
        // Logs only whether a token exists, never its value.
        HCNXLog.i(TAG, "AppToken: " + if (preferences.appToken.isNullOrEmpty()) "none" else "***")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host context does not implement OnActionClicked.
        listener = context as OnActionClicked
    }

    private fun displayConnexion() {
        // In login mode btnAction2 is hidden, so the "no account" path is the noAccountUrl text
        // rather than a button; the else branch shows btnAction2 to switch to sign-in.
        if (pageType == TYPE_LOGIN) {
            binding.textConnexionTitle.text = stringHelper.connection
            binding.btnAction2.text = stringHelper.register
            binding.labelBtnAction2.text = stringHelper.noAccount
            binding.forgotPassword.visibility = VISIBLE
            binding.textConfidentiality.visibility = GONE

            binding.forgotPasswordUrl.text = stringHelper.passwordResetUrl
            binding.noAccountUrl.text = stringHelper.domainUrl
            binding.noAccountUrl.visibility = VISIBLE
            binding.btnAction2.visibility = GONE

        } else {
            binding.textConnexionTitle.text = stringHelper.register
            binding.labelBtnAction2.text = stringHelper.alreadyRegister
            binding.btnAction2.text = stringHelper.signIn
            binding.forgotPassword.visibility = GONE
            binding.textConfidentiality.visibility = VISIBLE
            binding.btnAction2.visibility = VISIBLE
        }
        binding.mailEd.hint = stringHelper.appMail
        binding.passEd.hint = stringHelper.password
        binding.textConfidentiality.text = stringHelper.rgpdTxt
        binding.btnAction1.text = stringHelper.mainContinue
        binding.forgotPassword.text = stringHelper.forgotMsgGoHere
        // mailCheck is visible only while the field has text: typing "a" shows it, deleting back
        // to empty hides it.
        binding.mailEd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) { }
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) { }
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isEmpty()) {
                    binding.mailCheck.visibility = GONE
                } else {
                    binding.mailCheck.visibility = VISIBLE
                }
            }
        })
        binding.passEd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) { }
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) { }
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isEmpty()) {
                    binding.passCheck.visibility = GONE
                } else {
                    binding.passCheck.visibility = VISIBLE
                }
            }
        })
        // HideReturnsTransformationMethod shows the characters in plain text, while
        // PasswordTransformationMethod masks them again.
        binding.passwordToggle.setOnClickListener {
            if (showPassword) {
                binding.passEd.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                binding.passEd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            showPassword = !showPassword
        }

        binding.mailEd.requestFocus()
        // The watcher is already registered, so prefilling a saved login also makes mailCheck
        // visible.
        if (preferences.login != null) {
            binding.mailEd.setText(preferences.login)
        }
        // The keyboard's send action on the password field runs the same validation and submit
        // path as btnAction1.
        binding.passEd.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                binding.btnAction1.performClick()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.btnAction1.setOnClickListener {
            val mail = binding.mailEd.text.toString()
            val pass = binding.passEd.text.toString()

            // The login is saved before validation, so a non-empty mail is remembered even when
            // the password is missing. It is stored untrimmed.
            if (mail.isNotEmpty()) preferences.login = mail
            // Every empty field is marked, so with both empty both shake, but only one toast is
            // shown.
            if (mail.isEmpty() || pass.isEmpty()) {
                if (mail.isEmpty()) showError(binding.mailEd)
                if (pass.isEmpty()) showError(binding.passEd)
                Toast.makeText(activity, getString(R.string.onboarding_bad_combination), Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putString("mail", mail.trim { it <= ' ' })
            bundle.putString("pass", pass)
            listener!!.onActionClicked(it.id, bundle)
            view?.let { fragmentView -> hideKeyboard(fragmentView) }
        }

        // This button skips the empty-field checks, so the listener may receive empty strings.
        binding.btnAction2.setOnClickListener {
            val mail = binding.mailEd.text.toString()
            val pass = binding.passEd.text.toString()
            val bundle = Bundle()
            bundle.putString("mail", mail.trim { it <= ' ' })
            bundle.putString("pass", pass)
            listener!!.onActionClicked(it.id, bundle)
        }
        // Runs after all listeners are wired, even though mailEd has just requested focus.
        hideKeyboard(binding.root)
    }

    private fun setColors() {
        // Each color group is applied only when every string it needs is non-empty.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (preferences.haveColors()) {
            val txtSecondary = preferences.colors!!.txtSecondary
            val bodyBg = preferences.colors!!.bodyBg
            val secondaryBg = preferences.colors!!.secondaryBg
            val primary = preferences.colors!!.primary
            val btnPrimaryBg = preferences.colors!!.btnPrimaryBg
            val btnSecondaryBg = preferences.colors!!.btnSecondaryBg
            val btnTxtPrimary = preferences.colors!!.btnTxtPrimary
            val btnTxtSecondary = preferences.colors!!.btnTxtSecondary
            val navTextPrimary = preferences.colors!!.navTextPrimary

            if (!txtSecondary.isNullOrEmpty()) {
                binding.mailEd.setHintTextColor(Color.parseColor(txtSecondary))
                binding.passEd.setHintTextColor(Color.parseColor(txtSecondary))
                binding.forgotPassword.setTextColor(Color.parseColor(txtSecondary))
                binding.labelBtnAction2.setTextColor(Color.parseColor(txtSecondary))
            }
            if (!bodyBg.isNullOrEmpty() && !secondaryBg.isNullOrEmpty() && !primary.isNullOrEmpty()) {
                binding.mailEd.tintAsLoginEd(Color.parseColor(primary), Color.parseColor(bodyBg), Color.parseColor(secondaryBg))
                binding.passEd.tintAsLoginEd(Color.parseColor(primary), Color.parseColor(bodyBg), Color.parseColor(secondaryBg))
            }
            if (!btnPrimaryBg.isNullOrEmpty() && !btnSecondaryBg.isNullOrEmpty() && !btnTxtPrimary.isNullOrEmpty() && !btnTxtSecondary.isNullOrEmpty()) {
                // These four checks only gate the call, because the extension takes no color
                // arguments.
                binding.btnAction1.tintWithPreferencesColors()
                binding.btnAction2.tintWithPreferencesColors()
            }
            if (!navTextPrimary.isNullOrEmpty()){
                binding.forgotPasswordUrl.setTextColor(Color.parseColor(navTextPrimary))
                binding.noAccountUrl.setTextColor(Color.parseColor(navTextPrimary))
            }
        }
    }

    private fun showError(v: View) {
        // Slides the view 80 px to the right over 4000 ms with a bouncing curve. fillBefore
        // applies the animation's start state before it begins.
        val animation = TranslateAnimation(0f, 80f, 0f, 0f)
        animation.duration = 4000
        animation.interpolator = BounceInterpolator()
        animation.fillBefore = true
        // The error background stays after the animation; nothing in this class restores the
        // original one.
        v.setBackgroundResource(R.drawable.shape_btn_error)
        v.startAnimation(animation)
    }

}
