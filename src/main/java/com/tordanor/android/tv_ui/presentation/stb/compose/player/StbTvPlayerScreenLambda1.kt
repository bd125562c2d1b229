/*
 * Composable that takes an StbPlayerStateHandler, emits no UI and calls nothing on the handler.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.compose.runtime.Composable
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

@Suppress("unused")
@Composable
internal fun StbTvPlayerScreenLambda1(onContentState: StbPlayerStateHandler) {
}
