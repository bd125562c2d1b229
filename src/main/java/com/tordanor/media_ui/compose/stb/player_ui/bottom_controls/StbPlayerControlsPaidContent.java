/*
 * Captures every argument of one StbPlayerControlsPaid call, so that the call can run again later
 * with a different Composer. The constructor records the handler, controller, focus requester,
 * three callbacks and a flag word. invoke forwards them unchanged together with the composer it is
 * given, and builds the flags it sends from the stored word, not from the flags given to invoke.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.tordanor.media_ui.compose.StbPLayerExtendedStateController;
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function8;

// Restarts the paid controls with the flags they were first composed with
final class StbPlayerControlsPaidContent implements Function2<Composer, Integer, Unit> {
    private final StbPlayerStateHandler handler;
    private final StbPLayerExtendedStateController extendedStateController;
    private final FocusRequester settingsRequester;
    private final Function1 backButtonKeyAction;
    private final Function8 additionalButtons;
    private final Function4 infoContent;
    /**
     * Flag word recorded at construction and reused by every invoke, so each rerun starts from the
     * same value.
     */
    private final int changed;

    /**
     * Records each reference as passed, with no null checks.
     */
    StbPlayerControlsPaidContent(StbPlayerStateHandler handler,
            StbPLayerExtendedStateController extendedStateController, FocusRequester settingsRequester,
            Function1 backButtonKeyAction, Function8 additionalButtons, Function4 infoContent, int changed) {
        this.handler = handler;
        this.extendedStateController = extendedStateController;
        this.settingsRequester = settingsRequester;
        this.backButtonKeyAction = backButtonKeyAction;
        this.additionalButtons = additionalButtons;
        this.infoContent = infoContent;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer changedFlags) {
        changedFlags.intValue();
        // Forwards the stored arguments in order, with the received composer just before the
        // flags. The lowest bit is set before the runtime adjusts the flags, so a stored 2 becomes
        // 3 and a stored 3 stays 3.
        StbPlayerControlsBottomPaidKt.StbPlayerControlsPaid(handler, extendedStateController, settingsRequester,
                backButtonKeyAction, additionalButtons, infoContent, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
