/*
 * Singleton for the EMPTY loading state; every instance compares equal and hashes to one fixed
 * constant.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments;

public final class MobileEpgLoadingState$EMPTY extends MobileEpgLoadingState {
    public static final MobileEpgLoadingState$EMPTY INSTANCE = new MobileEpgLoadingState$EMPTY();

    public final boolean equals(Object other) {
        return this == other || (other instanceof MobileEpgLoadingState$EMPTY);
    }

    /**
     * A fixed constant stays consistent with equals, which treats every instance as equal.
     */
    public final int hashCode() {
        return -638067514;
    }

    public final String toString() {
        return "EMPTY";
    }
}
