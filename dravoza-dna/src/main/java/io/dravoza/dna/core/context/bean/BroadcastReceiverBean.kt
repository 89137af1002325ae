package io.dravoza.dna.core.context.bean

import android.content.BroadcastReceiver
import android.content.IntentFilter

/**
 * A receiver the store registers on the Android context with its own filter.
 */
abstract class BroadcastReceiverBean : BroadcastReceiver() {
    abstract fun intentFilter(): IntentFilter
}
