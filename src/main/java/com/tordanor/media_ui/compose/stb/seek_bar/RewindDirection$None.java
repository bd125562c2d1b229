/*
 * A single shared instance named None that extends ResultKt. Any instance of this class is equal
 * to it, and hashCode returns a fixed value that stays consistent with that equality.
 */
package com.tordanor.media_ui.compose.stb.seek_bar;

import kotlin.ResultKt;

public final class RewindDirection$None extends ResultKt {
    public static final RewindDirection$None INSTANCE = new RewindDirection$None();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof RewindDirection$None;
    }

    @Override
    public final int hashCode() {
        return -266021690;
    }

    @Override
    public final String toString() {
        return "None";
    }
}
