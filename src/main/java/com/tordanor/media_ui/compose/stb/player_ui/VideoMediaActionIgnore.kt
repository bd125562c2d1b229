/*
 * Media-action callback that discards every action passed to it.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_ui.compose.MediaAction

internal object VideoMediaActionIgnore : Function1<MediaAction, Unit> {
    override fun invoke(action: MediaAction) {
    }
}
