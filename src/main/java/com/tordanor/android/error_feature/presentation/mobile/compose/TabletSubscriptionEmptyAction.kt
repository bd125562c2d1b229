/*
 * A shared callback that does nothing when run.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

object TabletSubscriptionEmptyAction : () -> Unit {
    override fun invoke() {

    }
}
