/*
 * Shows streaming statistics in an inflated layout: byte counts for CDN, DNA and upload traffic,
 * the peer count, the offload percentage and the current state. Reports may come from any thread,
 * because onInformation moves each update onto the main looper before it touches views. Only a
 * change of state toggles the progress bar and switches the chronometer between counting and
 * showing a static description. Pending updates are cancelled when the view leaves the window.
 */
package io.dravoza.dna.utils.stats

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.LinearLayout
import android.widget.TextView
import io.dravoza.dna.core.InformationCallback
import io.dravoza.dna.core.State
import io.dravoza.dna.utils.PrettyConverter
import io.dravoza.dna.utils.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.asCoroutineDispatcher

 class StatsView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributes, defStyleAttr), InformationCallback {

    private val activationChronometer: Chronometer
    private val cdnTV: TextView
    private val p2pTV: TextView
    private val uploadTV: TextView
    private val connectedCountTV: TextView
    private val offloadTV: TextView
    private val statsLayout: View
    private val progressBar: View

    private var latestState: State? = null

    /**
     * Parent of every update coroutine; being a SupervisorJob, one failed update does not cancel
     * it, so later updates still run.
     */
    private val supervisor = SupervisorJob()
    /**
     * Runs update coroutines on the main thread, where views may be changed.
     */
    private val dispatcher = Handler(Looper.getMainLooper()).asCoroutineDispatcher()

    init {

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.stats_view_element, this, true)

        activationChronometer = findViewById(R.id.activationChronometer)
        cdnTV = findViewById(R.id.cdnTextView)
        p2pTV = findViewById(R.id.dnaTextView)
        uploadTV = findViewById(R.id.uploadTextView)
        connectedCountTV = findViewById(R.id.peerCountTextView)
        offloadTV = findViewById(R.id.offloadTextView)
        statsLayout = findViewById(R.id.statsLayout)

        progressBar = findViewById(R.id.progressBar)

        // Shows zeroed figures and the STARTING state before any real report arrives; latestState
        // is still null, so the state branch runs.
        onInformation(State.STARTING, 0, 0, 0, 0)
    }

    override fun onInformation(state: State, cdnBytes: Long, p2pBytes: Long, uploadBytes: Long, connectedPeerCount: Int) {
        GlobalScope.launch(context = supervisor + dispatcher) {
            cdnTV.text = resources.getString(R.string.cdn, PrettyConverter.bytesToReadableFormat(cdnBytes))
            p2pTV.text = resources.getString(R.string.dna, PrettyConverter.bytesToReadableFormat(p2pBytes))
            uploadTV.text = resources.getString(R.string.upload, PrettyConverter.bytesToReadableFormat(uploadBytes))

            connectedCountTV.text = resources.getString(R.string.connection_count, connectedPeerCount)
            offloadTV.text =
                    resources.getString(
                            R.string.offload,
                            if (cdnBytes + p2pBytes > 0) ((p2pBytes.toFloat() / (cdnBytes + p2pBytes)) * 100f) else 0f
                    )
            // Repeated reports of the same state skip this block, so they neither restart nor stop
            // the chronometer.
            if (latestState != state) {
                latestState = state
                // The progress bar is hidden once the state has reached RUNNING or beyond
                progressBar.visibility = if ((latestState?.ordinal ?: -1) >= State.RUNNING.ordinal) View.GONE else View.VISIBLE
                if (isActivate()) {
                    // Chronometer fills %s with its elapsed time, so the description stays ahead
                    // of the running duration.
                    activationChronometer.format = state.description + ", duration: %s"
                    activationChronometer.start()
                } else {
                    activationChronometer.stop()
                    activationChronometer.text = state.description
                }
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels updates still pending at detach; the supervisor itself stays active for a later reattach.
        supervisor.cancelChildren()
    }

    /**
     * Both RUNNING and TEMPORARY_DISABLED count as active and keep the chronometer counting.
     */
    private fun isActivate() = State.RUNNING == latestState || latestState == State.TEMPORARY_DISABLED

}
