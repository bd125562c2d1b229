/*
 * Suspending block that, only when scrollingResult is true, marks the image as set, waits 100 ms
 * and then enqueues a prepared Coil ImageRequest.
 */
package com.tordanor.android.base_ui.compose.stb.coil

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import coil.Coil
import coil.request.ImageRequest
import com.tordanor.android.base_ui.compose.CoilLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ImageCoilComponentScrollDependsRequestLambda(
    private val context: Context,
    private val imageRequest: ImageRequest,
    private val scrollingResult: State<Boolean>,
    private val imageWasSet: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (!scrollingResult.value) {
            return
        }
        // The flag is set before the delay. If the coroutine is cancelled during the delay, the
        // flag stays true and no request is enqueued.
        imageWasSet.value = true
        delay(100L)

        // Uses the shared CoilLoader.loader when it is set, and Coil's default loader for the
        // context otherwise.
        val coilImageLoader = CoilLoader.loader ?: Coil.imageLoader(context)
        coilImageLoader.enqueue(imageRequest)
    }
}
