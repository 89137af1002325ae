/*
 * Provides the application object, which owns the channel database and its three repositories and
 * acts as a LifecycleOwner for observing LiveData. The database is created lazily on first access
 * to it or to any repository, and all repositories share that one instance. The database is built
 * with an application-wide coroutine scope. The lifecycle is supplied by a
 * ServiceLifecycleDispatcher that onCreate drives. A static reference lets any code reach the
 * instance through get().
 */
package com.fentatix.commons.app

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.multidex.MultiDexApplication
import com.fentatix.commons.database.ChannelDatabase
import com.fentatix.commons.database.ChannelRepository
import com.fentatix.commons.database.PlaylistRepository
import com.fentatix.commons.database.VideoRepository
import com.fentatix.commons.utils.HCNXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@SuppressLint("Registered")
/**
 * FentatixBaseApplication
 *
 *
 * Main Application class for the application
 */
open class FentatixBaseApplication : MultiDexApplication(), LifecycleOwner {

    /**
     * SupervisorJob stops one failed child coroutine from cancelling the others in this scope.
     * Because no dispatcher is given, launches run on Dispatchers.Default.
     */
    private val applicationScope = CoroutineScope(SupervisorJob())

    val database:ChannelDatabase by lazy {
        ChannelDatabase.getDatabase(this, applicationScope)
    }

    val playlistRepository: PlaylistRepository by lazy {
        PlaylistRepository(database.playlistDao())
    }

    val videosRepository: VideoRepository by lazy {
        VideoRepository(database.videoDao())
    }

    val channelRepository: ChannelRepository by lazy {
        ChannelRepository(database.channelDao())
    }

    /**
     * Backs the lifecycle property below, so observers registered with this application follow the
     * events this dispatcher posts.
     */
    private val mDispatcher = ServiceLifecycleDispatcher(this)

    @JvmField
    var deviceHaveNotch = false
    @JvmField
    var deviceNotchHeight = 0
    var appIcon: Drawable? = null

    init {
        // Assigned at construction so that get() works even before onCreate runs. onCreate assigns
        // the same instance again.
        sInstance = this
    }

    override fun onCreate() {
        // Posts the ON_CREATE lifecycle event. The call comes before super.onCreate to keep the
        // dispatcher's pre-super call order.
        mDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        sInstance = this
    }

    fun check() {
        HCNXLog.w(TAG,"check!!")
        // Registers one observer from a coroutine on the main thread and a second one directly
        // below it, so each change to allVideos is logged by both.
        CoroutineScope(Dispatchers.Main).launch {
            videosRepository.allVideos.observe(this@FentatixBaseApplication) { words ->
                HCNXLog.w(TAG,"App videosRepository observe ${words.size}")
            }
        }
        videosRepository.allVideos.observe(this) { words ->
            HCNXLog.w(TAG,"videosRepository Bis observe ${words.size}")
        }
    }

    fun checkTest(repo:VideoRepository) {

        // The observer is bound to this application's lifecycle rather than to a screen's.
        repo.allVideos.observe(this) { words ->
            HCNXLog.w(TAG,"checkTest videosRepository Bis observe ${words.size}")
        }
    }

    override val lifecycle: Lifecycle
        get() = mDispatcher.lifecycle

    open val appVersion: String
        get() = "Test"

    companion object {

        internal val TAG = FentatixBaseApplication::class.java.simpleName

        /**
         * Because this is lateinit, get() throws UninitializedPropertyAccessException if it is
         * called before any instance has been constructed.
         */
        protected lateinit var sInstance: FentatixBaseApplication

        /**
         * Get the application instance from any part of the application.
         *
         * @return (Application) current instance of the application.
         */
        fun get(): FentatixBaseApplication {
            return sInstance
        }
    }

}
