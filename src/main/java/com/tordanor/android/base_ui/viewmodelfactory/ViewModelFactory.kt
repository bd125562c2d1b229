/*
 * Builds ViewModels from an injected map of providers keyed by class, and ignores CreationExtras
 * by delegating to the class-only overload.
 */
package com.tordanor.android.base_ui.viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Provider

class ViewModelFactory(private val creators: MutableMap<Class<*>?, Provider<*>?>) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The key must be the exact class. Exceptions thrown by the provider are rethrown wrapped
        // in RuntimeException.
        val creator = creators[modelClass] ?: throw IllegalArgumentException("unknown model class $modelClass")
        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
