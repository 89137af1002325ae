/*
 * Full-screen dialog that shows a titled grid of channel logos. Callers build it with newInstance,
 * which stores the title and the channel list in the fragment arguments. onActivityCreated reads
 * them back, wires the close button and hands the list to a ChannelAdapter under a vertical grid.
 * onStart then stretches the dialog window to fill the screen.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvilin.R
import com.zalvilin.common.data.datasources.remote.models.Channel

class ChannelListDialog: DialogFragment() {
    companion object {
        /**
         * The keys "title" and "channels" must match the ones read in onActivityCreated. Keeping
         * them in the arguments lets them come back when the fragment is recreated.
         */
        fun newInstance(title: String, channels: ArrayList<Channel>): ChannelListDialog {
            val args = Bundle()
            args.putString("title", title)
            args.putSerializable("channels", channels)
            val fragment = ChannelListDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_full_screen_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val title = requireView().findViewById<TextView>(R.id.title)
        title.text = arguments?.getString("title")
        requireView().findViewById<ImageButton>(R.id.buttonClose).setOnClickListener { dismiss() }

        val channels:ArrayList<Channel> = (arguments?.getSerializable("channels") ?: null) as ArrayList<Channel>
        requireView().findViewById<RecyclerView>(R.id.channelGridView).adapter = ChannelAdapter(channels)
        // The column count comes from the column_count integer resource, so it can differ between
        // resource configurations.
        requireView().findViewById<RecyclerView>(R.id.channelGridView).layoutManager = GridLayoutManager(requireActivity(), requireActivity().resources.getInteger(R.integer.column_count), RecyclerView.VERTICAL, false)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the full-screen size is set again each time the dialog is
        // started.
        dialog?.let {
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

}
