/*
 * Builds a SessionInformationAnalyticsReporter from the bean store's state manager and session
 * information, plus the configuration's infrastructure, customer properties and sender flags, and
 * registers it in that same store.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.context.bean.BeanStore
import io.dravoza.dna.core.context.config.DnaConfiguration

fun registerSessionInformationBean(beanStore: BeanStore, dnaConfiguration: DnaConfiguration) {
    with(beanStore) {
        registerBean(
            SessionInformationAnalyticsReporter(
                stateManager,
                sessionInformation,
                dnaConfiguration.infrastructure,
                dnaConfiguration.customerProperties,
                dnaConfiguration.isStatsSender,
                dnaConfiguration.isControlSender
            )
        )
    }
}
