/*
 * Keeps the player's extended state as a Compose MutableState of PlayerExtendedStateData and moves
 * it between states. updateExtendedState makes a new state current while remembering the one it
 * replaces, or resets both slots to Disable; onBack makes the remembered state current again. Both
 * hand focus back to a stored FocusRequester before writing and ignore any exception from
 * requestFocus.
 */
package com.tordanor.media_ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.internal.Intrinsics;

public final class StbPLayerExtendedStateController {
    public final MutableState<PlayerExtendedStateData> _extendedState;
    /**
     * This is the same object as _extendedState, not a read-only view; both names read and write
     * one value.
     */
    public final MutableState<PlayerExtendedStateData> extendedState;

    public StbPLayerExtendedStateController() {
        PlayerExtendedState.Disable disable = PlayerExtendedState.Disable.INSTANCE;
        // Starts as (Disable, Disable). Under structuralEqualityPolicy, writing a value equal to
        // the current one is not treated as a change by readers.
        _extendedState = SnapshotStateKt.mutableStateOf(new PlayerExtendedStateData(disable, disable),
                SnapshotStateKt.structuralEqualityPolicy());
        extendedState = _extendedState;
    }

    /**
     * Only one step of history is kept. After Settings(r2) has replaced EPG(r1), onBack focuses r2
     * and leaves (EPG(r1), Disable); a second onBack focuses r1 and leaves (Disable, Disable).
     */
    public final void onBack() {
        MutableState<PlayerExtendedStateData> extendedState = this.extendedState;
        try {
            FocusRequester prevRequester = extendedState.getValue().state.getPrevRequester();
            if (prevRequester != null) {
                prevRequester.requestFocus();
            }
        } catch (Exception e) {
        }
        _extendedState.setValue(new PlayerExtendedStateData(extendedState.getValue().oldState,
                PlayerExtendedState.Disable.INSTANCE));
    }

    public final void updateExtendedState(PlayerExtendedState newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        MutableState<PlayerExtendedStateData> extendedState = this.extendedState;
        // Asking for the state that is already current does nothing: focus stays put and no value
        // is written.
        if (!Intrinsics.areEqual(newState, extendedState.getValue().state)) {
            if (Intrinsics.areEqual(newState, PlayerExtendedState.Disable.INSTANCE)) {
                // Return focus to the current state's requester, falling back to the previous state's one
                FocusRequester prevRequester = extendedState.getValue().state
                        .getPrevRequester();
                if (prevRequester == null) {
                    prevRequester = extendedState.getValue().oldState.getPrevRequester();
                }
                if (prevRequester != null) {
                    try {
                        prevRequester.requestFocus();
                    } catch (Exception e) {
                    }
                }
                // Closing clears both slots, so a later onBack has no earlier state to return to.
                _extendedState.setValue(new PlayerExtendedStateData(newState, newState));
            } else {
                // Any other state becomes current, and the previous current state moves into
                // oldState without any focus change. For example, (EPG(r1), Disable) with
                // Settings(r2) becomes (Settings(r2), EPG(r1)).
                _extendedState.setValue(new PlayerExtendedStateData(newState,
                        extendedState.getValue().state));
            }
        }
    }
}
