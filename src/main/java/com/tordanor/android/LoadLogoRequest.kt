/*
 * Starts an asynchronous Coil load of a logo and passes the drawable to a callback on success; the
 * state is cleared first so that no stale image shows.
 */
package com.tordanor.android

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.compose.runtime.MutableState

import coil.ImageLoader
import coil.request.ImageRequest

import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

fun loadLogoRequest(
    loader: ImageLoader,
    context: Context,
    logoUrl: LogoUrlDto,
    drawableValue: MutableState<Drawable?>,
    updateDrawableValue: (Drawable?) -> Unit,
) {
    drawableValue.value = null
    val request: ImageRequest = ImageRequest.Builder(context)
        .data(logoUrl.logoUrl)
        .target(
            onSuccess = { result -> updateDrawableValue(result) },
        )
        .build()
    // enqueue returns at once; because only onSuccess is set, a failed load leaves the state null.
    loader.enqueue(request)
}
