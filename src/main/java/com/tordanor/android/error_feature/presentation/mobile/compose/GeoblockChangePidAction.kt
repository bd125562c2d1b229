/*
 * Adapts a no-argument click callback into a plain function object.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

class GeoblockChangePidAction(private val onChangePidClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onChangePidClick()
    }
}
