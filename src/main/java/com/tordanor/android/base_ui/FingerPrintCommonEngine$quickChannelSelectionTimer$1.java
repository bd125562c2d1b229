/*
 * A one-shot countdown timer that does nothing on each tick and, when it finishes, performs one of
 * three deferred actions on its owner. classId picks the action: 0 advances the fingerprint
 * blinking cycle, 1 redraws a MaskedInputLayout's text, and any other value re-sets a
 * MaskedInputLayoutKeyboardStyle's text. The owner object must match classId, or the cast in
 * onFinish throws ClassCastException.
 */
package com.tordanor.android.base_ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordanor.android.base_ui.stb.maskesedittext.MaskedInputLayout;
import com.tordanor.android.base_ui.stb.maskesedittext.MaskedInputLayoutKeyboardStyle;

public final class FingerPrintCommonEngine$quickChannelSelectionTimer$1 extends CountDownTimer {
    // Selects which kind of owner this timer serves
    public final int classId;
    public final Object owner;

    /**
     * j is the total countdown in milliseconds and j2 is the tick interval, both passed straight
     * to CountDownTimer. obj is the owner and i becomes classId.
     */
    public FingerPrintCommonEngine$quickChannelSelectionTimer$1(long j, long j2, Object obj, int i) {
        super(j, j2);
        this.classId = i;
        this.owner = obj;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        boolean z;
        int i = this.classId;
        boolean z2 = false;
        Object obj = this.owner;
        // The owner is cast only inside its own case, so a mismatch shows up only when the timer
        // finishes.
        switch (i) {
            case 0:
                ((FingerPrintCommonEngine) obj).doBlinking();
                return;
            case 1:
                MaskedInputLayout maskedInputLayout = (MaskedInputLayout) obj;
                TextView textView = maskedInputLayout.editText;
                if (textView != null) {
                    // The flag passed to getFinalText$base_ui_release is true only when the text
                    // is longer than 22 characters. For example, 23 characters gives true and 22
                    // gives false.
                    if (maskedInputLayout.getText().length() > 22) {
                        z2 = true;
                    }
                    textView.setText(maskedInputLayout.getFinalText$base_ui_release(maskedInputLayout.getText(), z2, true), TextView.BufferType.SPANNABLE);
                    return;
                }
                return;
            default:
                MaskedInputLayoutKeyboardStyle maskedInputLayoutKeyboardStyle = (MaskedInputLayoutKeyboardStyle) obj;
                AppCompatTextView appCompatTextView = maskedInputLayoutKeyboardStyle.editText;
                // When editText is null, String.valueOf receives a null reference and returns the
                // four-letter string "null", not an empty string.
                String valueOf = String.valueOf(appCompatTextView != null ? appCompatTextView.getText() : null);
                AppCompatTextView appCompatTextView2 = maskedInputLayoutKeyboardStyle.editText;
                if (appCompatTextView2 != null) {
                    CharSequence text = appCompatTextView2.getText();
                    // z is true only when editText exists and its text is exactly empty. A null
                    // view or a null text leaves z false.
                    if (text != null && text.length() == 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
                AppCompatTextView appCompatTextView3 = maskedInputLayoutKeyboardStyle.editText;
                maskedInputLayoutKeyboardStyle.setText(valueOf, z, false, String.valueOf(appCompatTextView3 != null ? appCompatTextView3.getText() : null), true);
                return;
        }
    }

    /**
     * Ticks carry no work; only finishing the countdown matters.
     */
    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
    }
}
