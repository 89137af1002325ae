/*
 * Renders StatsView under Robolectric and feeds it onInformation reports. The main looper is idled
 * after each report so the view updates posted there appear. The test checks byte formatting, peer
 * count, the offload share, the progress bar, and that a failed state shows its description.
 */
package io.dravoza.dna.utils.stats

import android.os.Looper
import android.view.View
import android.widget.TextView
import io.dravoza.dna.core.State
import io.dravoza.dna.utils.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatsViewTest {

    @Test
    fun statsShowTransfersOffloadAndState() {
        val view = StatsView(RuntimeEnvironment.getApplication())
        // Before any report, the progress bar is visible.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progressBar).visibility)

        // 3000 CDN bytes, 1000 P2P bytes, 500 uploaded bytes and 2 peers.
        view.onInformation(State.RUNNING, 3000L, 1000L, 500L, 2)
        shadowOf(Looper.getMainLooper()).idle()

        // 3000 shows as 3.0 kB, so a kB here is 1000 bytes; 500 stays in B.
        assertEquals("CDN: 3.0 kB", view.findViewById<TextView>(R.id.cdnTextView).text.toString())
        assertEquals("P2P: 1.0 kB", view.findViewById<TextView>(R.id.dnaTextView).text.toString())
        assertEquals("Upload: 500 B", view.findViewById<TextView>(R.id.uploadTextView).text.toString())
        assertEquals("Peers: 2", view.findViewById<TextView>(R.id.peerCountTextView).text.toString())
        // Offload is P2P over all downloaded bytes: 1000 / (3000 + 1000) = 25.0%. The first report
        // also hides the progress bar.
        assertEquals("Offload: 25.0%", view.findViewById<TextView>(R.id.offloadTextView).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.progressBar).visibility)

        view.onInformation(State.LOADING_FAILED, 0L, 0L, 0L, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // With zero bytes in total, offload shows 0.0% rather than failing on a zero divisor.
        assertEquals("Offload: 0.0%", view.findViewById<TextView>(R.id.offloadTextView).text.toString())
        // The chronometer field shows the failed state's description.
        assertEquals(State.LOADING_FAILED.description, view.findViewById<TextView>(R.id.activationChronometer).text.toString())
    }
}
