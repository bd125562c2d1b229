/*
 * Holds the Empty state of a bundle list, which carries only a non-null bundle state. Two
 * instances are equal exactly when their states are equal, and the hash is the state's own hash,
 * so equal instances always hash alike.
 */
package com.tordanor.android.base_ui.bundles.stb;

import com.tordanor.android.base_core.domain.bundles.BundleState;

import kotlin.jvm.internal.Intrinsics;

public final class BundleUiStateList$Empty extends BundleUiStateList {
    public final BundleState state;

    public BundleUiStateList$Empty(BundleState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        super();
        this.state = state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BundleUiStateList$Empty)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, ((BundleUiStateList$Empty) obj).state)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode();
    }

    @Override
    public final String toString() {
        return "Empty(state=" + this.state + ')';
    }
}
