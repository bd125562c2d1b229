/*
 * Supplies a favorite check that returns false on every call.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose

internal object MobileCatchupPlayerScreenIsSelectedFavorite : () -> Boolean {

    override operator fun invoke(): Boolean = false
}
