/*
 * Registers a configuration listener on the activity for as long as the disposable effect that
 * runs it is active, and removes it on dispose.
 */
package com.tordanor.android.base_ui.compose.common

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.util.Consumer

internal class OrientationEffect(
    private val activity: ComponentActivity?,
    private val listener: (Configuration) -> Unit
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * When the activity is null, nothing is registered and disposal does nothing. Each run wraps
     * the listener in a new Consumer that is paired with its own removal.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // the same instance has to be passed to remove
        val consumer = Consumer<Configuration> { listener(it) }
        activity?.addOnConfigurationChangedListener(consumer)
        return scope.onDispose { activity?.removeOnConfigurationChangedListener(consumer) }
    }
}
