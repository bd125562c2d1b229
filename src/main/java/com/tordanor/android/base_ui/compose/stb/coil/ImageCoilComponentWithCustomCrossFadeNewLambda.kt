/*
 * Suspending block that copies logoUrl?.logoUrl into urlDelegate; a null logoUrl sets it to null.
 */
package com.tordanor.android.base_ui.compose.stb.coil

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ImageCoilComponentWithCustomCrossFadeNewLambda(
    private val logoUrl: LogoUrlDto?,
    private val urlDelegate: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val newUrl = logoUrl?.logoUrl
        // Writing only when the value differs avoids a state write, and recomposition of its
        // readers, when the URL is unchanged.
        if (newUrl != urlDelegate.value) {
            urlDelegate.value = newUrl as String?
        }
    }
}
