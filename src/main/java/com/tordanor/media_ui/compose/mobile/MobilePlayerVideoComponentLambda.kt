/*
 * Builds the composable content of the mobile player's video area and its on-screen buttons, all
 * reading one MobilePlayerStateHandler. The Function3 entry casts its first argument to
 * BoxWithConstraintsScope for classId 0 and to Boolean otherwise, so each caller must pass the
 * matching type or the cast throws. Every body first folds its parameter's change state into the
 * changed mask and returns early when Compose can skip, and each button keeps its click action in
 * a remembered slot.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.decode.DecodeUtils
import coil.util._Logs
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.errors.MobilePlayerLockedComponentContentAction
import com.tordanor.media_ui.compose.mobile.player_buttons.MobilePlayerBaseOnScreenButton
import com.tordanor.media_ui.compose.mobile.player_buttons.MobilePlayerOnScreenRewindButtons
import com.thundernettvgo.android.R
import okio.Utf8

// classId 0 renders the video box content, 1 the rewind button, 2 the forward button, others the play/pause button
class MobilePlayerVideoComponentLambda(
    private val playerStateHandler: MobilePlayerStateHandler,
    private val classId: Int,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Composer,
        p3: Int,
    ) {
        when (classId) {
            0 -> invokeVideoContent(p1 as BoxWithConstraintsScope, p2, p3)
            else -> invoke(p1 as Boolean, p2, p3)
        }
    }

    fun invoke(
        lockedContent: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        // The bits 0xe carry lockedContent's state. When they are zero the state is unknown, so
        // the composer compares the value with the last composition and records 4 for changed or 2
        // for unchanged. Example: changed=16 with an unchanged value gives dirty=18.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.changed(lockedContent)) 4 else 2)
        } else {
            changed
        }
        // Continuing the example, 18 and 0x5b is 18, so a skipping composer reuses the previous
        // output. With changed=16 and a new value, dirty=20, which masks to 16, so the body runs.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (classId) {
            1 -> {
                // A true lockedContent shows the rewind button and a false one only a spacer; each
                // branch has its own group key so their slot contents stay apart.
                if (lockedContent) {
                    // outer group for the branch, inner group for the remembered action
                    composer.startReplaceableGroup(1091697121)
                    composer.startReplaceableGroup(1091697162)
                    // Composer.Empty marks the first composition at this slot, and only then is
                    // the action built and stored; later recompositions reuse the same object.
                    var rewindClickAction = composer.rememberedValue()
                    if (rewindClickAction === Composer.Empty) {
                        rewindClickAction = MobilePlayerLiveComponentAction(playerStateHandler, 5)
                        composer.updateRememberedValue(rewindClickAction)
                    }
                    composer.endReplaceableGroup()
                    MobilePlayerBaseOnScreenButton(
                        null,
                        rewindClickAction as () -> Unit,
                        R.drawable.ic_redesign_backward_filled,
                        true,
                        0f,
                        0f,
                        0L,
                        composer,
                        3120,
                        113
                    )
                    composer.endReplaceableGroup()
                } else {
                    // Reserves the app's value48dp width, so a gap of that width remains when the
                    // button is not drawn.
                    composer.startReplaceableGroup(1091697438)
                    Spacer(Modifier.width(_Logs.getAppDimens(composer).value48dp), composer)
                    composer.endReplaceableGroup()
                }
            }

            2 -> {
                if (lockedContent) {
                    // outer group for the branch, inner group for the remembered action
                    composer.startReplaceableGroup(1091698686)
                    composer.startReplaceableGroup(1091698752)
                    // Same remembered pattern as the rewind branch, with 7 passed as the last
                    // argument instead of 5.
                    var forwardClickAction = composer.rememberedValue()
                    if (forwardClickAction === Composer.Empty) {
                        forwardClickAction = MobilePlayerLiveComponentAction(playerStateHandler, 7)
                        composer.updateRememberedValue(forwardClickAction)
                    }
                    composer.endReplaceableGroup()
                    MobilePlayerBaseOnScreenButton(
                        null,
                        forwardClickAction as () -> Unit,
                        R.drawable.ic_redesign_forward_filled,
                        true,
                        0f,
                        0f,
                        0L,
                        composer,
                        3120,
                        113
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(1091699112)
                    Spacer(Modifier.width(_Logs.getAppDimens(composer).value48dp), composer)
                    composer.endReplaceableGroup()
                }
            }

            else -> {
                composer.startReplaceableGroup(487911021)
                // The action is built once, while the slot is still Composer.Empty, and reused on
                // every later recomposition.
                var playPauseAction = composer.rememberedValue()
                if (playPauseAction === Composer.Empty) {
                    playPauseAction = MobilePlayerLockedComponentContentAction(lockedContent, playerStateHandler, 4)
                    composer.updateRememberedValue(playPauseAction)
                }
                composer.endReplaceableGroup()
                MobilePlayerBaseOnScreenButton(
                    null,
                    playPauseAction as () -> Unit,
                    if (!lockedContent) R.drawable.ic_redesign_pause_filled
                    else R.drawable.ic_redesign_play_filled,
                    true,
                    0f,
                    0f,
                    0L,
                    composer,
                    3120,
                    113
                )
            }
        }
    }

    private fun invokeVideoContent(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        if ((dirty and 0xe) == 0) {
            // Same change check as the button bodies, applied to the scope, so the content is
            // skipped only when the scope is known unchanged.
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // align is only reachable inside the box scope, hence scope.run; the resulting modifier
        // centres the error component.
        val componentModifier = scope.run {
            Modifier.align(Alignment.Center)
        }

        // Children of the box are drawn in call order, so the error component is at the bottom,
        // followed by the video and the progress, with the rewind buttons on top.
        DecodeUtils.MobilePlayerErrorComponent(playerStateHandler, componentModifier, composer, 0)

        Utf8.ComposeTordanorVideo(null, playerStateHandler, composer, 0, 1)

        CoilLoader.`_access$MobilePlayerProgress`(playerStateHandler, composer, 0)

        // Only the scope's change bits are forwarded, in the first-parameter slot that matches
        // scope; the height and width come from the box constraints.
        MobilePlayerOnScreenRewindButtons(
            scope,
            playerStateHandler,
            scope.maxHeight,
            scope.maxWidth,
            composer,
            dirty and 0xe
        )
    }
}
