/*
 * Adapts ReLinker to the WebRTC NativeLibraryLoader interface, loading through the application
 * context and turning any exception into a logged false result.
 */
package io.dravoza.dna.core.utils

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import io.dravoza.dna.core.log.Logger
import java.lang.ref.WeakReference
import org.webrtc.NativeLibraryLoader

internal class RelinkerLibraryLoader(context: Context) : NativeLibraryLoader {
    /**
     * Held weakly so the loader does not keep the context alive; once it is collected, null is
     * passed to ReLinker.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun load(libraryName: String): Boolean {
        return try {
            ReLinker.loadLibrary(
                    contextRef.get()?.applicationContext,
                    libraryName
            )
            true
        } catch (e: Exception) {
            Logger.error(e)
            false
        }
    }
}
