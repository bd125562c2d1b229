/*
 * Builds the logo URL by putting a fixed size into the template and publishes it through the
 * shared state as a LogoUrlDto.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

class StbPlayerInfoLogoUrlLoader(private val logoUrl: String?, private val logoUrlDto: MutableState<LogoUrlDto?>) {

    operator fun invoke() {

        // Fill the "{{size}}" placeholder of the logo url template
        val finalUrl = logoUrl.orEmpty().let {
            val size = "530x720"
            if (size.isEmpty()) null
            else it.replace("{{size}}", size)
        }

        // A new object is assigned on every call, even when the URL has not changed.
        logoUrlDto.value = LogoUrlDto(finalUrl)
    }
}
