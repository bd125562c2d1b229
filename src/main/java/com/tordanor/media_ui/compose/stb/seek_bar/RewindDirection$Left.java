/*
 * A single shared instance named Left that extends ResultKt. Any instance of this class is equal
 * to it, and hashCode returns a fixed value that stays consistent with that equality.
 */
package com.tordanor.media_ui.compose.stb.seek_bar;

import kotlin.ResultKt;

public final class RewindDirection$Left extends ResultKt {
    public static final RewindDirection$Left INSTANCE = new RewindDirection$Left();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof RewindDirection$Left;
    }

    @Override
    public final int hashCode() {
        return -266091115;
    }

    @Override
    public final String toString() {
        return "Left";
    }
}
