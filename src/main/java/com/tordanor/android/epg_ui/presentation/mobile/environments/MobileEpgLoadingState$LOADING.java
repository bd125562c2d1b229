/*
 * Singleton for the LOADING loading state; every instance compares equal by type and shares one
 * fixed hash.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments;

public final class MobileEpgLoadingState$LOADING extends MobileEpgLoadingState {
    public static final MobileEpgLoadingState$LOADING INSTANCE = new MobileEpgLoadingState$LOADING();

    public final boolean equals(Object other) {
        return this == other || (other instanceof MobileEpgLoadingState$LOADING);
    }

    /**
     * A constant is enough because equals matches any instance of this class.
     */
    public final int hashCode() {
        return -1337050507;
    }

    public final String toString() {
        return "LOADING";
    }
}
