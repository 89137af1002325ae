/*
 * Holds a session's registered objects in insertion order and hands them out by name or by type,
 * under the instance lock. Registering a BroadcastReceiverBean also registers it with the Android
 * context, and AutoStartable beans are started at once. The StateManager is given disableDna,
 * which recycles annotated beans and drops the disposable ones. close recycles every bean, then
 * clears the list and the context reference. Once close has run, every lookup and registration
 * throws BeanStoreClosedException.
 */
package io.dravoza.dna.core.context.bean

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import io.dravoza.dna.core.context.BeanNotFoundException
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.closeSafely
import java.io.Closeable
import java.lang.ref.WeakReference

abstract class BeanStore(val sessionInformation: SessionInformation, context: Context) : AutoCloseable {

    class BeanDefinition(val name: String, val bean: Any)

    val stateManager = StateManager(this::disableDna)

    @Volatile
    private var isClosed = false

    /**
     * The context is held weakly, so androidContext and getAndroidService return null once the
     * context is collected or close has cleared it.
     */
    protected val weakContext = WeakReference<Context>(context)

    val androidContext: Context?
        get() = weakContext.get()

    private val beans = ArrayList<BeanDefinition>()

    fun getAndroidService(serviceName: String): Any? {
        if (isClosed) throw BeanStoreClosedException()
        return weakContext.get()?.getSystemService(serviceName)
    }

    /**
     * This method is not synchronized itself; the lock is taken inside getOptionalBean, where the
     * earliest registered bean that is an instance of clazz wins.
     */
    fun <T> getBean(clazz: Class<T>): T {
        if (isClosed) throw BeanStoreClosedException()
        return getOptionalBean(clazz) ?:
                throw BeanNotFoundException("No Bean found for type ${clazz.simpleName}")
    }

    @Synchronized
    fun <T> getBean(name: String): T {
        if (isClosed) throw BeanStoreClosedException()
        // Names need not be unique, since registerBean never checks for duplicates, so the
        // earliest bean with that name is returned. The cast to T is unchecked, so a wrong T only
        // fails where the caller uses the result.
        return (beans.firstOrNull { it.name == name }?.bean ?:
                throw BeanNotFoundException("No Bean found for name $name")) as T
    }

    @Synchronized
    fun <T> getOptionalBean(clazz: Class<T>): T? {
        if (isClosed) throw BeanStoreClosedException()
        return beans.firstOrNull {
            clazz.isInstance(it.bean)
        }?.let {
            clazz.cast(it.bean)
        }
    }

    @Synchronized
    fun <T> getBeans(clazz: Class<T>): List<T> {
        if (isClosed) throw BeanStoreClosedException()
        return beans.filter {
            clazz.isInstance(it.bean)
        }.map {
            clazz.cast(it.bean)
        }
    }

    @Synchronized
    fun registerBean(newBean: Any) {
        if (isClosed) throw BeanStoreClosedException()
        // The default name is the simple class name with its first letter lowered, so an instance
        // of FooService is stored as fooService.
        registerBean(name(newBean), newBean)
    }

    @Synchronized
    fun registerBean(name: String, newBean: Any) {
        if (isClosed) throw BeanStoreClosedException()
        beans.add(BeanDefinition(name, newBean))
        if (newBean is BroadcastReceiverBean) {
            // The receiver is registered only while the context is still alive. Otherwise this
            // step is skipped and the bean is still stored.
            androidContext?.registerReceiver(newBean as BroadcastReceiver, newBean.intentFilter())
        }
        (newBean as? AutoStartable)?.start()
    }

    override fun close() {
        synchronized(this) {
            isClosed = true
            stateManager.close()
            beans.forEach { recycleBean(it.bean) }
            beans.clear()
            weakContext.clear()
        }
    }

    // Recycles every bean annotated with DnaBean; disposable ones are also dropped from the store.
    open fun disableDna() {
        synchronized(this) {
            val beansIterator = beans.iterator()
            while (beansIterator.hasNext()) {
                val bean = beansIterator.next()
                // The annotation lookup is wrapped so that a reflection failure leaves that bean
                // untouched, neither recycled nor removed.
                runCatching {
                    bean.bean::class.annotations.firstOrNull { it is DnaBean } as DnaBean?
                }.getOrNull()?.let {
                    recycleBean(bean.bean)
                    if (it.disposable) {
                        // Removing through the iterator keeps the ArrayList iteration valid. A
                        // recycled bean that is not disposable stays registered.
                        beansIterator.remove()
                    }
                }
            }
        }
    }

    private fun recycleBean(bean: Any) {
        // A failed unregister is logged only when the log level is WARN or lower. The finally
        // block still closes AutoCloseable or Closeable beans.
        try {
            (bean as? BroadcastReceiver)?.let { androidContext?.unregisterReceiver(it) }
        } catch (err: Throwable) {
            if (Logger.LOG_LEVEL.level <= Log.WARN)
                Log.w("[DNA]", "[DNA] Error when unregister broadcast receiver ${bean::class.simpleName}", err)
        } finally {
            when (bean) {
                is AutoCloseable -> bean.closeSafely()
                is Closeable -> bean.closeSafely()
            }
        }
    }

    private fun name(newBean: Any) = newBean.javaClass.simpleName.decapitalize()

}
