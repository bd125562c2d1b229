/*
 * Builds and drives an on-screen keyboard inside a LinearLayout. setKeyboardType stores the
 * requested style and spacebar flag, then setUpKeyboard picks a builder by the style's enum
 * position. The numeric builder turns the nums_alphabet string array into one key view per entry.
 * Letter case comes from isUpperCase, which falls back to the register state when given null.
 * dispatchKeyEvent consumes the digit keys and delete itself and leaves every other key to
 * LinearLayout.
 */
package com.tordanor.android.base_ui.stb;

import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tordanor.android.base_ui.common.AlphabetHelperKt;
import com.tordanor.android.base_ui.common.KeyboardKeyHelperKt;
import com.thundernettvgo.android.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import okio.internal.ZipFilesKt;

public final class CustomKeyboard extends LinearLayout {
    /**
     * Spacebar flag of the last build; setKeyboardType compares it to the new value to decide
     * whether to rebuild.
     */
    public boolean isNeedShowSpacebar;

    /**
     * Style of the current build, not set by the constructor; setUpKeyboard switches on its
     * ordinal.
     */
    public CustomKeyboard$KeyBoardStyle keyBoardStyle;

    /**
     * Holds the nums_alphabet strings read by the last numeric build.
     */
    public String[] numsStr;

    public final boolean isUpperCase(CustomKeyboard$RegisterLettersState registerState) {
        // Null means use the current register state, which getRegisterState reports as DEFAULT, so
        // a null argument yields false.
        if (registerState == null) {
            registerState = getRegisterState();
        }

        if (registerState != CustomKeyboard$RegisterLettersState.SINGLE_UPPER_CASE
                && registerState != CustomKeyboard$RegisterLettersState.PERMANENT_UPPER_CASE) {
            return false;
        } else {
            return true;
        }
    }

    private final void setUpKeyboard(boolean isUpperCase) {
        // Dispatch is by enum position, so reordering the CustomKeyboard$KeyBoardStyle constants
        // changes which builder runs; ordinals above 2 match no case and build nothing.
        switch (keyBoardStyle.ordinal()) {
            case 0:
                setUpSearchKeyboard(isUpperCase);
                return;
            case 1:
                setUpNumKeyboard();
                return;
            case 2:
                AlphabetHelperKt.getAlphabetByLocale(null, false);
                throw null;
        }
    }

    private final void setUpNumKeyboard() {
        Resources res = getResources();
        String[] nums = res.getStringArray(R.array.nums_alphabet);
        numsStr = nums;
        if (numsStr != null) {
            List<String> letters = MathKt.toList(nums);
            Intrinsics.checkNotNull(numsStr);
            Intrinsics.checkNotNull(letters);
            boolean upperCase = isUpperCase(null);

            int index = 0;
            // The loop visits indices 0 through lastIndex once each, so for a lastIndex of 2 keys
            // are built for items 0, 1 and 2; a negative value skips the loop and builds no keys.
            int lastIndex = ZipFilesKt.getLastIndex(letters);
            if (lastIndex >= 0) {
                do {
                    String item = letters.get(index);
                    // Every key uses the case computed once before the loop, which is false under
                    // the DEFAULT register state.
                    View view = KeyboardKeyHelperKt.setUpTextView(item, null, upperCase, false);

                    view.setOnKeyListener(null);
                    view.setOnLongClickListener(null);
                    view.setOnClickListener(null);

                    // The exit test runs after the item is built, so the entry at lastIndex is
                    // included before returning.
                    if (index == lastIndex) {
                        return;
                    }

                    index++;
                } while (true);
            }
        }
    }

    private final void setUpSearchKeyboard(boolean isUpperCase) {
        AlphabetHelperKt.getAlphabetByLocale(null, false);
        throw null;
    }

    /**
     * The keyboard is rebuilt when the style or the spacebar flag differs from the stored
     * one, or when force is true.
     */
    public final void setKeyboardType(CustomKeyboard$KeyBoardStyle keyboardType, boolean isNeedShowSpacebar, boolean force) {
        Intrinsics.checkNotNullParameter(keyboardType, "keyboardType");
        if (force || (keyBoardStyle != keyboardType) || (isNeedShowSpacebar != this.isNeedShowSpacebar)) {

            // Both fields are stored before setUpKeyboard runs because it reads keyBoardStyle to
            // choose the builder; reversing the order would build the previous style.
            this.isNeedShowSpacebar = isNeedShowSpacebar;
            keyBoardStyle = keyboardType;
            setUpKeyboard(isUpperCase(null));
        }
    }

    private final CustomKeyboard$RegisterLettersState getRegisterState() {
        return CustomKeyboard$RegisterLettersState.DEFAULT;
    }

    private final void setStateRegisterSwitcherView(CustomKeyboard$RegisterLettersState state) {
        switch (state) {
            case SINGLE_UPPER_CASE:
                return;
            case PERMANENT_UPPER_CASE:
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Integer kc;
        if (event != null) {
            kc = event.getKeyCode();
        } else {
            kc = null;
        }

        // kc is a boxed Integer that is null for a null event, so each test checks null before
        // unboxing. Codes 8 to 16 are KEYCODE_1 to KEYCODE_9, 7 is KEYCODE_0 and 67 is
        // KEYCODE_DEL. All of them return true for any action, so LinearLayout never sees them.
        // Every other code, or no event, goes to super.
        if (!((kc != null) && (kc == 8))) {
            if (!((kc != null) && (kc == 9))) {
                if (!((kc != null) && (kc == 10))) {
                    if (!((kc != null) && (kc == 11))) {
                        if (!((kc != null) && (kc == 12))) {
                            if (!((kc != null) && (kc == 13))) {
                                if (!((kc != null) && (kc == 14))) {
                                    if (!((kc != null) && (kc == 15))) {
                                        if (!((kc != null) && (kc == 16))) {
                                            if ((kc != null) && (kc == 7)) {
                                                event.getAction();
                                                return true;
                                            } else if ((kc != null) && (kc == 67)) {
                                                event.getAction();
                                                return true;
                                            } else return super.dispatchKeyEvent(event);
                                        } else {
                                            event.getAction();
                                            return true;
                                        }
                                    } else {
                                        event.getAction();
                                        return true;
                                    }
                                } else {
                                    event.getAction();
                                    return true;
                                }
                            } else {
                                event.getAction();
                                return true;
                            }
                        } else {
                            event.getAction();
                            return true;
                        }
                    } else {
                        event.getAction();
                        return true;
                    }
                } else {
                    event.getAction();
                    return true;
                }
            } else {
                event.getAction();
                return true;
            }
        } else {
            event.getAction();
            return true;
        }
    }

    protected CustomKeyboard() {
        super(null);
    }
}
