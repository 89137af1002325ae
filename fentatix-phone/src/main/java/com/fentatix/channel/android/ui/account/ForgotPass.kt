/*
 * Shows a dialog that asks for the account login and requests a password-reset message for it.
 * onCreate must run first, because it fetches the preference and string singletons that
 * onViewCreated reads for labels, the prefilled login and optional theme colors. Both the OK
 * button and the keyboard Done action pass the input text to sendForgotPassword, which checks its
 * length before calling the request helper. A reply comes back through a callback that shows a
 * toast, and only a success dismisses the dialog.
 */
package com.fentatix.channel.android.ui.account

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.DialogForgotPwdBinding
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper

class ForgotPass : DialogFragment() {

    private lateinit var binding: DialogForgotPwdBinding

    lateinit var preferences: ProjectPreferences
    lateinit var stringHelper: StringHelper

    //Vars
    val TAG = "ForgotPass"

    /**
     * Both fields are set here because onViewCreated reads them without a null check, and
     * requireContext throws if the fragment is not attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = ProjectPreferences.getInstance(context)
        stringHelper = StringHelper.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogForgotPwdBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.dialogTitle.setText(stringHelper.forgotTitle)
        binding.dialogMessage.setText(stringHelper.forgotMsg)
        binding.okBtn.setText(stringHelper.ok)
        binding.cancelBtn.setText(stringHelper.cancel)


        binding.dialogInput.setText(preferences.login)
        // Only IME_ACTION_DONE is consumed: the keyboard is hidden first, then the request is
        // sent. Other actions return false, so their default handling still runs.
        binding.dialogInput.setOnEditorActionListener { textView, actionId, keyEvent ->

            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(textView.windowToken, 0)
                sendForgotPassword(binding.dialogInput.text.toString())
                true
            } else false

        }

        // Each color block runs only when the colors object and that field are present. bodyBg is
        // used both for the button text and, further down, for the whole dialog background.
        if (preferences.colors != null && !TextUtils.isEmpty(preferences.colors.btnPrimaryBg)) {
            val colorInt = Color.parseColor(preferences.colors.btnPrimaryBg)
            val colorState = ColorStateList.valueOf(colorInt)
            // Tinting keeps the existing background drawable's shape, while older releases replace
            // the background with a flat color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.okBtn.background.setTintList(colorState)
                binding.cancelBtn.background.setTintList(colorState)

            } else {
                binding.okBtn.setBackgroundColor(colorInt)
                binding.cancelBtn.setBackgroundColor(colorInt)
            }
        }
        if (preferences.colors != null && !TextUtils.isEmpty(preferences.colors.bodyBg)) {
            val colorInt = Color.parseColor(preferences.colors.bodyBg)
            binding.okBtn.setTextColor(colorInt)
            binding.cancelBtn.setTextColor(colorInt)
        }
        if (preferences.colors != null && !TextUtils.isEmpty(preferences.colors.txtPrimary)) {
            val colorInt = Color.parseColor(preferences.colors.txtPrimary)
            binding.dialogTitle.setTextColor(colorInt)
            binding.dialogMessage.setTextColor(colorInt)
            binding.dialogInput.setTextColor(colorInt)
        }
        if (preferences.colors != null && !TextUtils.isEmpty(preferences.colors.bodyBg)) {
            view.setBackgroundColor(Color.parseColor(preferences.colors.bodyBg))
        }
        // setBackgroundTintList is only called from Lollipop on, so older releases leave the input
        // untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (preferences.colors != null && !TextUtils.isEmpty(preferences.colors.primary)) {
                val colorInt = Color.parseColor(preferences.colors.primary)
                val colorState = ColorStateList.valueOf(colorInt)
                binding.dialogInput.setBackgroundTintList(colorState)
            }
        }


        binding.okBtn.setOnClickListener {
            sendForgotPassword(binding.dialogInput.text.toString())
        }
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses only log and never call super, so the back key does not close the dialog.
        // Cancel or a successful send are the ways out.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                HCNXLog.w(TAG, "onBackPressed")
            }
        }
    }

    private fun sendForgotPassword(email: String?) {
        HCNXLog.w(TAG, "sendForgotPassword $email")

        if (email != null && email.length >= 5) {
            RequestHelper.getInstance(context).forgotPassword(
                email,
                object : RequestCallback<String> {
                    override fun onNext(response: String?) {
                        HCNXLog.w(TAG, "onNext $response")
                        // The reply can arrive after the dialog is gone. The toast and dismiss
                        // need an attached fragment, so they are skipped when it is detached.
                        if (!isAdded) return
                        Toast.makeText(context, R.string.onboarding_password_forgotten_sent, Toast.LENGTH_SHORT).show()
                        dismiss()
                    }

                    // An error leaves the dialog open, so the user can correct the address and
                    // retry.
                    override fun onError(t: Throwable) {
                        HCNXLog.e(TAG, "onError")
                        if (isAdded) Toast.makeText(context, R.string.onboarding_email_bad, Toast.LENGTH_SHORT).show()
                        t.printStackTrace()
                    }
                }
            )
        } else {
            Toast.makeText(
                context,
                getString(R.string.onboarding_bad_combination),
                Toast.LENGTH_SHORT).show()
        }
    }

}
