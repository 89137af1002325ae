/*
 * Builds ViewModels for a ViewModelProvider from a map of classes to providers. It tries an exact
 * class match first, then falls back to a subtype match.
 */
package com.zalvilin.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Provider

class TVPlayerViewModelFactory(private val viewModelsMap: Map<Class<out ViewModel>, Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key wins. Otherwise the first key that is the requested class or a subclass of
        // it is used, so a request for a base type gets whichever matching entry the map yields
        // first.
        val provider: Provider<ViewModel>? =
            viewModelsMap[modelClass] ?: viewModelsMap.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value

        if (provider != null) {
            try {
                return provider.get() as T
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        } else {
            throw IllegalArgumentException("unknown model class $modelClass")

        }
    }
}
