/*
 * Holds a shared callback that does nothing when it is invoked.
 */
package com.tordanor.android.base_ui.compose.stb

internal object StbSettingsItemEmptyLambda : () -> Unit {
    override fun invoke() {}
}
