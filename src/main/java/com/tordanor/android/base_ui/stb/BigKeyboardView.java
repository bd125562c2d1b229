/*
 * A ConstraintLayout keyboard view whose key handling is centered in dispatchKeyEvent. The back
 * key is consumed there and never reaches the default ConstraintLayout dispatch. Null events, and
 * keys other than back and the vertical D-pad keys, pass straight to super.
 */
package com.tordanor.android.base_ui.stb;

import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class BigKeyboardView extends ConstraintLayout {

    private final boolean getIsSubmitEnabled() {
        throw null;
    }

    public final void setListener(BigKeyboardView$BigKeyboardKeyEventListener keyEventListener) {
        Intrinsics.checkNotNullParameter(keyEventListener, "keyEventListener");
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        Intrinsics.checkNotNullParameter(changedView, "changedView");
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Back returns true for every action, down and up alike, because the action is read but
        // never compared.
        if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK))) {
            event.getAction();
            return true;
        } else if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
            Intrinsics.checkNotNull(null);
            throw null;
        } else if ((event == null) || (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN)) {
            return super.dispatchKeyEvent(event);
        } else {
            Intrinsics.checkNotNull(null);
            throw null;
        }
    }

    protected BigKeyboardView() {
        super(null);
    }
}
