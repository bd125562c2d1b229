/*
 * A single shared instance named Right that extends ResultKt. Any instance of this class is equal
 * to it, and hashCode returns a fixed value that stays consistent with that equality.
 */
package com.tordanor.media_ui.compose.stb.seek_bar;

import kotlin.ResultKt;

public final class RewindDirection$Right extends ResultKt {
    public static final RewindDirection$Right INSTANCE = new RewindDirection$Right();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof RewindDirection$Right;
    }

    @Override
    public final int hashCode() {
        return 346771022;
    }

    @Override
    public final String toString() {
        return "Right";
    }
}
