/*
 * Boolean callback that does nothing with the value it receives.
 */
package com.tordanor.media_ui.compose.stb.player_ui

internal object VideoBooleanIgnore : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
