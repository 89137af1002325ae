/*
 * Builds an accordion-style FAQ page. onCreate reads the faq list from StringHelper, and on a
 * fresh view onViewCreated adds one QuestionReponseFragment per entry into the container,
 * registering itself as each child's listener. When a child reports through onExpanded, the
 * previously expanded child is collapsed with slideUp and the new one is remembered in
 * expandedFragment. That field is the only shared state, and only onExpanded sets it.
 */
package com.fentatix.channel.android.ui.faq

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentatix.channel.android.databinding.FragmentFaqBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.model.Faq
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper
import java.util.ArrayList

/**
 * Fragment qui affiche des questions. il contient une liste de fragment: [QuestionReponseFragment]
 */

internal class FAQFragment : BaseFragment(), OnExpanded {

    val TAG = "FAQFragment"

    private lateinit var binding: FragmentFaqBinding
    private var expandedFragment: QuestionReponseFragment? = null
    /**
     * Assigned in onCreate, which runs before onViewCreated iterates it.
     */
    private lateinit var faqs: ArrayList<Faq>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        faqs = StringHelper.getInstance(requireContext()).faqs
        HCNXLog.i(TAG, "onCreate ${faqs.size}")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFaqBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TextUtils.isEmpty rejects both null and blank values, so parseColor only receives a set
        // color; otherwise the layout's own background stays.
        if (!TextUtils.isEmpty(preferences.colors.bodyBg)) {
            binding.root.setBackgroundColor(Color.parseColor(preferences.colors.bodyBg))
        }

        // Fragments already restored by the child manager are kept; they only need the listener again.
        val restored = childFragmentManager.fragments.filterIsInstance<QuestionReponseFragment>()
        // Returning early keeps a restored view from adding a second copy of every question.
        if (restored.isNotEmpty()) {
            restored.forEach { it.setOnExpandedListener(this) }
            return
        }

        // Charger chaque fragment QuestionReponseFragment et l'afficher dans la vue
        for (faq in faqs) {
            val args = Bundle().apply {
                putParcelable("faq", faq)
            }
            val f = QuestionReponseFragment.newInstance(args)
            f.setOnExpandedListener(this)
            // Each child is committed in its own transaction, in list order.
            // commitAllowingStateLoss does not throw if state was already saved, but the add can
            // then be lost.
            childFragmentManager.beginTransaction().add(binding.container.id, f).commitAllowingStateLoss()
        }
    }

    override fun onExpanded(fragment: QuestionReponseFragment?) {
        // If A is open and B expands, A's answer slides up and B is tracked. If B reports again,
        // nothing collapses, and a null argument clears the tracking without closing anything.
        if (expandedFragment != null && expandedFragment != fragment) {
            expandedFragment!!.apply { slideUp(answerTv) }
        }

        expandedFragment = fragment
    }
}
