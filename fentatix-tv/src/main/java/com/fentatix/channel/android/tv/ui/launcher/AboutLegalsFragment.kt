/*
 * Shows the about and legal screen, filling each label from stringHelper and a fixed app version
 * text. The view binding is created in onCreateView and read in onViewCreated, so that order is
 * required. The back button is the only interactive control: it hands back navigation to the host
 * activity and takes initial focus.
 */
package com.fentatix.channel.android.tv.ui.launcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentAboutLegalsBinding
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.interfaces.OnActionClicked

class AboutLegalsFragment: BaseFragment(R.layout.fragment_about_legals) {

    private var listener: OnActionClicked? = null

    /**
     * Set in onCreateView. Any access before the view exists throws, because the property is
     * lateinit.
     */
    private lateinit var binding: FragmentAboutLegalsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through the binding rather than letting BaseFragment inflate its layout id, so
        // the fields below can reach each view by name.
        binding = FragmentAboutLegalsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textAppVersion.text = "TVPlayer v6.0.110"
        binding.aboutlegalsTitle.text = stringHelper.legals
        binding.aboutlegalsTermsTitle.text = stringHelper.cgusTitle
        binding.aboutlegalsTermsofuse.text = stringHelper.aboutlegalstermsofuse
        binding.aboutlegalsTermsUrl.text = stringHelper.termsUrl
        binding.aboutlegalsPrivacyPolicy.text = stringHelper.aboutlegalsprivacytitle
        binding.aboutlegalsConsult.text = stringHelper.privaciesConsult
        binding.policyUrl.text = stringHelper.privaciesUrl
        binding.aboutlegalsAppversion.text = stringHelper.aboutlegalsversion
        binding.btnBack.text = stringHelper.back
        // Delegates to the host activity's back handling. If the fragment is detached, activity is
        // null and the click does nothing.
        binding.btnBack.setOnClickListener {
                activity?.onBackPressed()
        }
        binding.btnBack.tintWithPreferencesColors()
        // Puts focus on the back button when the screen opens, so remote or D-pad input starts
        // there.
        binding.btnBack.requestFocus()
    }
}
