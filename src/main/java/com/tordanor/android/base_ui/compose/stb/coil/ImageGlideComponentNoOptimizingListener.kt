/*
 * Glide request listener that writes the outcome of a Drawable load into a Compose MutableState:
 * true after a failure and false once a resource is ready.
 */
package com.tordanor.android.base_ui.compose.stb.coil

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageGlideComponentNoOptimizingListener(private val isError: MutableState<Boolean>) : RequestListener<Drawable> {

    /**
     * Returning true marks the failure as handled, so Glide skips the target's own failure
     * handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        isError.value = true
        return true
    }

    /**
     * Returning false lets Glide hand the drawable to the target as usual.
     */
    override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        isError.value = false
        return false
    }
}
