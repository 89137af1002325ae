/*
 * Adds QoS-related beans on top of the initial ones, in order: buffer health, QoS module, CPU
 * observer, network, system, session information and analytics module.
 */
package io.dravoza.dna.core.context.injection

import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.analytics.registerSessionInformationBean
import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.DnaConfiguration
import io.dravoza.dna.core.media.DefaultQosModule
import io.dravoza.dna.core.media.PlayerWrapper
import io.dravoza.dna.core.media.QosAnalyticsReporter

import kotlin.coroutines.CoroutineContext

internal fun registerQosTesterBeans(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    registerBufferHealthReporterBean(beanStore, dnaConfiguration)
    registerQosModuleBean(beanStore, dnaConfiguration)
    registerCpuObserver(beanStore, dnaConfiguration)

    registerNetworkBean(beanStore)
    registerSystemBean(beanStore)
    registerSessionInformationBean(beanStore, dnaConfiguration)
    registerAnalyticsModuleBean(beanStore, dnaConfiguration)
}

internal fun registerQosModuleBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    // Reuses the caller's QoS module if registerInitialBeans stored one. Otherwise it builds a
    // DefaultQosModule from the PlayerWrapper and CoroutineContext beans, which must already
    // exist.
    val qosModule = beanStore.getOptionalBean(QosModule::class.java)
            ?: run {
              DefaultQosModule(
                  beanStore.getBean(PlayerWrapper::class.java),
                  beanStore.getBean(CoroutineContext::class.java)
              ).apply { beanStore.registerBean(this) }
            }

    // The reporter wraps whichever module was chosen and carries the configuration's isQosTester
    // flag.
    beanStore.registerBean(
        QosAnalyticsReporter(
            qosModule,
            dnaConfiguration.isQosTester
        )
    )
}
