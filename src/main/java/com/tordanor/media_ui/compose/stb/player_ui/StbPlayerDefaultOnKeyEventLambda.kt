/*
 * Dispatches each key event for the set-top-box player. The external filter sees every event
 * first. If it declines, Up and Down switch items only for TV content with no extended panel open.
 * Back closes the panel or resets the description before falling back to backButtonKeyAction. All
 * other keys go to the ControlsHelper and are then mapped to seek, item-switch or playback
 * actions. Whether a panel is open is read once per event and steers every branch. The returned
 * Boolean tells Compose whether the event was consumed.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.entity.PlayerDescriptionState
import com.tordanor.media_ui.compose.stb.ControlsHelper
import com.tordanor.media_ui.compose.stb.StbControlsState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

class StbPlayerDefaultOnKeyEventLambda(
    private val extendedStateController: StbPLayerExtendedStateController,
    private val onExternalKeyEvents: Function1<android.view.KeyEvent, Boolean>,
    private val playerStateHandler: StbPlayerStateHandler,
    private val visibleControlHelper: ControlsHelper,
    private val progressRequester: FocusRequester,
    private val mainPlayerRequester: FocusRequester,
    private val backButtonKeyAction: Function1<KeyEvent, Unit>,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        with(keyEvent) {
            // Read before the external filter runs, so a panel change made inside
            // onExternalKeyEvents does not alter this event's routing.
            val extendedControllerHasContent =
                extendedStateController.extendedState.value.state != PlayerExtendedState.Disable
            // The filter gets the raw android.view.KeyEvent. When it returns true, nothing below
            // runs, not even the ControlsHelper.
            if (onExternalKeyEvents(nativeKeyEvent)) {
                return true
            } else when (Key(nativeKeyEvent.keyCode)) {
                Key.DirectionUp -> {
                    // Up is left unconsumed when a panel is open or the item is not TV. A null
                    // current item also counts as not TV, because null is not equal to TV.
                    if (extendedControllerHasContent ||
                        playerStateHandler.currentPlayerItem.value?.mediaStatisticsType != MediaStatisticsType.TV) {
                        // The ControlsHelper sees only key-down and only with no panel open. With
                        // a panel open, the event is neither reported nor consumed.
                        if (keyEvent.type == KeyEventType.KeyDown && !extendedControllerHasContent) {
                            visibleControlHelper.onKeyEventNew(
                                keyEvent,
                                playerStateHandler.errorState.value is ErrorState.Locked,
                                playerStateHandler.errorState.value is ErrorState.Blocked,
                                playerStateHandler.errorState.value is ErrorState.PaidContent
                            )
                        }
                        return false
                    }
                    // For a TV item with no panel, key-down moves to the next item unless the
                    // controls are in Rewind. Both key-down and key-up are consumed.
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        if (visibleControlHelper.controlsState.value != StbControlsState.Rewind) {
                            playerStateHandler.doMediaAction(MediaAction.Next)
                        }
                    }
                    return true
                }
                Key.DirectionDown -> {
                    if (extendedControllerHasContent ||
                        playerStateHandler.currentPlayerItem.value?.mediaStatisticsType != MediaStatisticsType.TV
                    ) {
                        if (keyEvent.type == KeyEventType.KeyDown && !extendedControllerHasContent) {
                            visibleControlHelper.onKeyEventNew(
                                keyEvent,
                                playerStateHandler.errorState.value is ErrorState.Locked,
                                playerStateHandler.errorState.value is ErrorState.Blocked,
                                playerStateHandler.errorState.value is ErrorState.PaidContent
                            )
                        }
                        return false
                    }
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        if (visibleControlHelper.controlsState.value != StbControlsState.Rewind) {
                            playerStateHandler.doMediaAction(MediaAction.Prev)
                        }
                        return true
                    }
                    // Unlike Up, the key-up of Down for a TV item is returned unconsumed.
                    return false
                }
                // Back is always consumed, down or up, but acts only on key-down.
                Key.Back -> {
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        // The panel state is saved before onBack so its prevRequester can take
                        // focus afterwards. If it has none, focus goes to progressRequester.
                        if (extendedControllerHasContent) {
                            val lastState = extendedStateController.extendedState.value.state
                            extendedStateController.onBack()
                            // requestFocus throws when the requester is not attached to a composed
                            // node. In that case, focus falls back to the main player Box.
                            try {
                                val currentRequester = lastState.prevRequester ?: progressRequester
                                currentRequester.requestFocus()
                            } catch (t: Exception) {
                                mainPlayerRequester.requestFocus()
                            }
                        } else {
                            // With no panel open, Back reaches backButtonKeyAction only when the
                            // description is Default. Otherwise the first Back resets the
                            // description to Default and notifies the ControlsHelper, so a second
                            // Back is needed to reach the back action.
                            if (playerStateHandler.playerDescriptionState.value is PlayerDescriptionState.Default) {
                                backButtonKeyAction(KeyEvent(nativeKeyEvent))
                            } else {
                                playerStateHandler._playerDescriptionState.value = PlayerDescriptionState.Default
                                visibleControlHelper.onKeyEventNew(
                                    keyEvent,
                                    playerStateHandler.errorState.value is ErrorState.Locked,
                                    playerStateHandler.errorState.value is ErrorState.Blocked,
                                    playerStateHandler.errorState.value is ErrorState.PaidContent
                                )
                            }
                        }
                    }
                    return true
                }
                else -> {
                    // Every remaining key, down and up alike, is reported to the ControlsHelper
                    // unless a panel is open. The inner when then decides whether the key is
                    // consumed.
                    if (!extendedControllerHasContent) {
                        visibleControlHelper.onKeyEventNew(
                            keyEvent,
                            playerStateHandler.errorState.value is ErrorState.Locked,
                            playerStateHandler.errorState.value is ErrorState.Blocked,
                            playerStateHandler.errorState.value is ErrorState.PaidContent
                        )
                    }
                    return when (Key(nativeKeyEvent.keyCode)) {
                        Key.DirectionRight -> {
                            // Right seeks only while the seek component has focus. Otherwise it
                            // returns false and the key stays unconsumed.
                            if (playerStateHandler.isSeekComponentFocusActive) {
                                // Seeking is allowed when seek is enabled, when the offset is
                                // null, or when the offset is non-zero. Only a disabled seek with
                                // an offset of exactly 0L blocks it. For example, isSeekEnable
                                // false with offset 0L does nothing but still consumes the key.
                                if (playerStateHandler.seekStateController.videoState.value.isSeekEnable || playerStateHandler.seekStateController.videoState.value.offset == null || playerStateHandler.seekStateController.videoState.value.offset != 0L) {
                                    playerStateHandler.seekStateController.doFastForward(keyEvent)
                                }
                                true
                            } else false
                        }
                        // The dedicated fast-forward and rewind keys apply the same check but
                        // ignore seek focus. Both key-down and key-up are passed to the seek
                        // controller.
                        Key.MediaFastForward -> {
                            if (playerStateHandler.seekStateController.videoState.value.isSeekEnable || playerStateHandler.seekStateController.videoState.value.offset == null || playerStateHandler.seekStateController.videoState.value.offset != 0L) {
                                playerStateHandler.seekStateController.doFastForward(keyEvent)
                            }
                            true
                        }
                        Key.MediaRewind -> {
                            if (playerStateHandler.seekStateController.videoState.value.isSeekEnable || playerStateHandler.seekStateController.videoState.value.offset == null || playerStateHandler.seekStateController.videoState.value.offset != 0L) {
                                playerStateHandler.seekStateController.doRewind(keyEvent)
                            }
                            true
                        }
                        // Next/Previous and the channel keys act on key-down through
                        // onMediaAction, while the Up/Down and play keys use doMediaAction.
                        Key.MediaNext, Key.ChannelUp -> {
                            if (keyEvent.type == KeyEventType.KeyDown) {
                                playerStateHandler.onMediaAction(MediaAction.Next)
                            }
                            true
                        }
                        Key.MediaPrevious, Key.ChannelDown -> {
                            if (keyEvent.type == KeyEventType.KeyDown) {
                                playerStateHandler.onMediaAction(MediaAction.Prev)
                            }
                            true
                        }
                        Key.MediaStop -> {
                            // Stop and Pause act only while videoState.isPlaying is true, and Play
                            // only while it is false. PlayPause is sent on every key-down
                            // regardless.
                            if (keyEvent.type == KeyEventType.KeyDown && playerStateHandler.seekStateController.videoState.value.isPlaying) {
                                playerStateHandler.doMediaAction(MediaAction.Stop)
                            }
                            true
                        }
                        Key.MediaPause -> {
                            if (keyEvent.type == KeyEventType.KeyDown && playerStateHandler.seekStateController.videoState.value.isPlaying) {
                                playerStateHandler.doMediaAction(MediaAction.Pause)
                            }
                            true
                        }
                        Key.MediaPlay -> {
                            if (keyEvent.type == KeyEventType.KeyDown && !playerStateHandler.seekStateController.videoState.value.isPlaying) {
                                playerStateHandler.doMediaAction(MediaAction.Play)
                            }
                            true
                        }
                        Key.MediaPlayPause -> {
                            if (keyEvent.type == KeyEventType.KeyDown) {
                                playerStateHandler.doMediaAction(MediaAction.PlayPause)
                            }
                            true
                        }
                        // Left mirrors Right, using doRewind.
                        Key.DirectionLeft -> {
                            if (playerStateHandler.isSeekComponentFocusActive) {
                                if (playerStateHandler.seekStateController.videoState.value.isSeekEnable || playerStateHandler.seekStateController.videoState.value.offset == null || playerStateHandler.seekStateController.videoState.value.offset != 0L) {
                                    playerStateHandler.seekStateController.doRewind(keyEvent)
                                }
                                true
                            } else false
                        }
                        else -> false
                    }
                }
            }
        }
    }
}
