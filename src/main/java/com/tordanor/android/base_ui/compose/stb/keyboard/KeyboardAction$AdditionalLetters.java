/*
 * Keyboard action carrying an extra symbol and the x and y position that go with it, with
 * value-style equality, hashing and text form over those three fields. The symbol has no null
 * check, and the hash maps a null symbol to 0.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard;

import androidx.camera.core.impl.Config$_CC;

import kotlin.ResultKt;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class KeyboardAction$AdditionalLetters extends KeyboardAction {
    public final float x;
    public final float y;
    public final String symbol;

    public KeyboardAction$AdditionalLetters(String symbol, float x, float y) {
        this.x = x;
        this.y = y;
        this.symbol = symbol;
    }

    @Override
    public final int hashCode() {
        // The hash begins with the bits of x times 31 and takes in y through a helper call given
        // 31. It then adds the symbol hash, or 0 when symbol is null.
        int partialHash = Config$_CC.m(this.y, Float.floatToIntBits(this.x) * 31, 31);
        String symbol = this.symbol;
        return partialHash + (symbol == null ? 0 : symbol.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AdditionalLetters(x=");
        builder.append(this.x);
        builder.append(", y=");
        builder.append(this.y);
        builder.append(", symbol=");
        return StbVodComponentsKt$$ExternalSyntheticOutline0.m(builder, this.symbol, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardAction$AdditionalLetters)) {
            return false;
        }
        KeyboardAction$AdditionalLetters letters = (KeyboardAction$AdditionalLetters) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==, so
        // positions holding those values compare accordingly.
        return Float.compare(this.x, letters.x) == 0 && Float.compare(this.y, letters.y) == 0 && ResultKt.areEqual(this.symbol, letters.symbol);
    }
}
