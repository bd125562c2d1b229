/*
 * Stores the arguments of one StbPlayerControls call so it can be run again: invoking this object
 * with a Composer calls CoilLoader.StbPlayerControls with the stored state handler, focus
 * requester, extended state controller, presenter and callbacks.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.media_core.MediaExternalPresenter
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

/**
 * The four optional content slots, additionalButtons, extendedStateContent, infoContent and
 * playlistContent, may be null and are forwarded unchanged.
 */
class StbPlayerControlsOverlay(
    private val handler: StbPlayerStateHandler,
    private val requester: FocusRequester,
    private val controller: StbPLayerExtendedStateController,
    private val backButtonKeyAction: Function1<*, *>,
    private val additionalButtons: Function8<*, *, *, *, *, *, *, *, *>?,
    private val extendedStateContent: Function4<*, *, *, *, *>?,
    private val presenter: MediaExternalPresenter,
    private val infoContent: Function4<*, *, *, *, *>?,
    private val onSuccessLockedAction: Function1<*, *>,
    private val playlistContent: Function3<*, *, *, *>?,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Only the stored changed mask matters: changedFlags is unused, and changed or 1 goes through
     * updateChangedFlags, so a stored 6 becomes 7.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        CoilLoader.StbPlayerControls(
            handler,
            requester,
            controller,
            backButtonKeyAction,
            additionalButtons,
            extendedStateContent,
            presenter,
            infoContent,
            onSuccessLockedAction,
            playlistContent,
            composer,
            EffectsKt.updateChangedFlags(changed or 1)
        )
    }
}
